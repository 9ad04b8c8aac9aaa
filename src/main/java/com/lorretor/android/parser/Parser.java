package com.lorretor.android.parser;

import java.util.List;
import java.util.Map;

/**
 * Turns data of type I (one item) or L (many items) into objects of type T.
 */
public interface Parser<T, I, L> {

    T parse(Class inDataClass, I inData);

    void parse(T objectToParse, I inData);

    <P extends List<T>> P parseList(Class listClass, Class inDataClass, L inData);

    <Q extends Map> Q parseMap(FieldWrapper field, I inData);

    <P> P[] parseArray(Class<P> arrayClass, L inData);
}
