package com.lorretor.android.parser;

/**
 * Converts the raw JSON value of one field into the value the field holds. Registered with
 * ClassFieldMap.putHandler.
 */
public interface FieldHandler {

    Object handleData(Object raw);
}
