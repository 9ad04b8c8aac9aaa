package com.lorretor.android.parser.json;

import com.lorretor.android.parser.ClassFieldMap;
import com.lorretor.android.parser.FieldWrapper;
import com.lorretor.android.parser.Parser;
import com.lorretor.android.parser.ParserUtils;
import com.lorretor.android.util.FZLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fills objects from org.json data by reflection. An object is made with its no-argument
 * constructor, and each key sets the field of that name (or of that JSONKey name) through
 * ClassFieldMap: a field with a FieldHandler gets the handler's result for the raw value, a
 * nested object or List of objects is parsed the same way, and other values go through
 * ParserUtils.getValue. Null values, unknown keys and static fields are skipped; a value that
 * fails to convert leaves its field as it was.
 */
public class JSONParser<T, I extends JSONObject, L extends JSONArray> implements Parser<T, I, L> {

    private static final String TAG = "JSONParser";

    @Override
    public T parse(Class inDataClass, I inData) {
        try {
            Constructor constructor = inDataClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = (T) constructor.newInstance();
            parse(object, inData);
            return object;
        } catch (Exception e) {
            FZLog.throwable(TAG, e);
            return null;
        }
    }

    @Override
    public void parse(T objectToParse, I inData) {
        HashMap<String, FieldWrapper> fields = ClassFieldMap.getFieldMap(objectToParse.getClass());
        Iterator<String> keys = inData.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            FieldWrapper field = fields.get(key);
            Object value = inData.opt(key);
            if (field == null || value == null || value == JSONObject.NULL
                    || Modifier.isStatic(field.toField().getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object fieldValue = field.hasHandler() ? value : getValue(field, value);
                if (fieldValue != null) {
                    field.set(objectToParse, fieldValue);
                }
            } catch (Throwable e) {
                FZLog.throwable(TAG, e);
            }
        }
    }

    private Object getValue(FieldWrapper field, Object value) {
        Class type = field.getType();
        if (type.isInstance(value)) {
            return value;
        }
        if (value instanceof JSONObject && !Map.class.isAssignableFrom(type)) {
            return parse(type, (I) value);
        }
        if (value instanceof JSONArray && List.class.isAssignableFrom(type)) {
            Type generic = field.toField().getGenericType();
            Class itemClass = generic instanceof ParameterizedType
                    ? (Class) ((ParameterizedType) generic).getActualTypeArguments()[0] : Object.class;
            return parseList(type.isInterface() ? ArrayList.class : type, itemClass, (L) value);
        }
        return ParserUtils.getValue(field, type, value);
    }

    /**
     * Items that are objects are parsed into itemClass, other items go through
     * ParserUtils.getValue. Returns null when the list can't be made.
     */
    @Override
    public <P extends List<T>> P parseList(Class listClass, Class inDataClass, L inData) {
        try {
            return (P) ParserUtils.parse(this, inData, listClass, inDataClass);
        } catch (Throwable e) {
            FZLog.throwable(TAG, e);
            return null;
        }
    }

    @Override
    public <Q extends Map> Q parseMap(FieldWrapper field, I inData) {
        try {
            return (Q) ParserUtils.parseHashMap(field, inData);
        } catch (Exception e) {
            FZLog.throwable(TAG, e);
            return null;
        }
    }

    @Override
    public <P> P[] parseArray(Class<P> arrayClass, L inData) {
        List list = parseList(ArrayList.class, arrayClass, inData);
        return list == null ? null : (P[]) list.toArray((Object[]) Array.newInstance(arrayClass, list.size()));
    }
}
