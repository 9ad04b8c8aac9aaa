package com.lorretor.android.network.authorization;

import com.lorretor.android.network.Request;

/**
 * Adds credentials to a Request before it is sent.
 */
public interface Authorization {

    void authorize(Request request);
}
