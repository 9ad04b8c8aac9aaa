package com.lorretor.android.parser.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSONParser that asks its ClassResolver which class each object, nested ones included, is
 * parsed into; when the resolver gives none, the class asked for is used.
 */
public class GraphParser<T, I extends JSONObject, L extends JSONArray> extends JSONParser<T, I, L> {

    /**
     * Picks the class for a piece of JSON data, or null to keep the one asked for.
     */
    public interface ClassResolver {
        Class getClassToUse(Object data);
    }

    private ClassResolver mClassResolver;

    public void setClassResolver(ClassResolver classResolver) {
        mClassResolver = classResolver;
    }

    @Override
    public T parse(Class inDataClass, I inData) {
        Class resolved = mClassResolver != null ? mClassResolver.getClassToUse(inData) : null;
        return super.parse(resolved != null ? resolved : inDataClass, inData);
    }
}
