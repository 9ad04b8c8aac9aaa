package com.lorretor.android.network;

import java.util.Map;

/**
 * Receives the headers of a reply from the executor, before the body is processed.
 */
public interface SetHeaders {

    void setHeaders(Map<String, String> headers);
}
