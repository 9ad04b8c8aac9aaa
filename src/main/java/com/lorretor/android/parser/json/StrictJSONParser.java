package com.lorretor.android.parser.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The JSONParser over JSONObject and JSONArray, used to update an existing instance with
 * parse(object, json).
 */
public class StrictJSONParser<T> extends JSONParser<T, JSONObject, JSONArray> {
}
