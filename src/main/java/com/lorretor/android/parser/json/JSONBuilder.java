/*
 * Collects key-value pairs into a JSONObject through chained put calls and returns either a
 * detached copy or its serialized text.
 */
package com.lorretor.android.parser.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONBuilder {
    private JSONObject mObject = new JSONObject();
    private boolean mStrictMode;

    public JSONBuilder() {}

    public JSONBuilder(boolean strictMode) {
        mStrictMode = strictMode;
    }

    public JSONBuilder put(String key, Object value) {
        try {
            mObject.put(key, value);
        } catch (Throwable t) {
            // Strict mode turns a rejected put into a RuntimeException; otherwise the pair is
            // silently skipped.
            if (mStrictMode) {
                throw new RuntimeException(t);
            }
        }

        return this;
    }

    public JSONObject build() {
        JSONObject copy;

        try {
            // Round-tripping through text detaches the copy, so later puts do not change objects
            // already built.
            copy = new JSONObject(mObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            copy = new JSONObject();
        }

        return copy;
    }

    public String buildString() {
        return mObject.toString();
    }
}
