package com.lorretor.android.network.authorization;

import com.lorretor.android.network.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headers, in the order they were added, that are copied onto every Request it authorizes. It is
 * kept with the serialized DataRequestConfiguration.
 */
public class HeaderAuthorization implements Authorization, Serializable {

    private final ArrayList<String> mKeys = new ArrayList<String>();
    private final ArrayList<String> mValues = new ArrayList<String>();

    /**
     * Replaces the value of a header that is already there, keeping its position.
     */
    public void addHeader(String key, String value) {
        int index = mKeys.indexOf(key);
        if (index < 0) {
            mKeys.add(key);
            mValues.add(value);
        } else {
            mValues.set(index, value);
        }
    }

    public void removeHeader(String key) {
        int index = mKeys.indexOf(key);
        if (index >= 0) {
            mKeys.remove(index);
            mValues.remove(index);
        }
    }

    public boolean has(String key) {
        return mKeys.contains(key);
    }

    public int size() {
        return mKeys.size();
    }

    public String getKeyAt(int index) {
        return mKeys.get(index);
    }

    public String getValueAt(int index) {
        return mValues.get(index);
    }

    @Override
    public void authorize(Request request) {
        Map<String, String> headers = new LinkedHashMap<String, String>();
        for (int i = 0; i < mKeys.size(); i++) {
            headers.put(mKeys.get(i), mValues.get(i));
        }
        request.addHeaders(headers);
    }
}
