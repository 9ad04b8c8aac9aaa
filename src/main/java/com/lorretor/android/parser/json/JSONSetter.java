package com.lorretor.android.parser.json;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * Lets a FieldParsible put the value of one field into the JSONObject being written.
 */
public class JSONSetter {

    private final Field mField;
    private final JSONObject mJSONObject;

    public JSONSetter(Field field, JSONObject jsonObject) {
        mField = field;
        mJSONObject = jsonObject;
    }
}
