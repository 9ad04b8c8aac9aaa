package com.lorretor.android.network.executor;

import com.lorretor.android.network.Request;

/**
 * Sends a Request and reports the reply to its callback. Executors that are created by name need
 * a public no-argument constructor.
 */
public interface RequestExecutor {

    void execute(Request request);

    void cancelRequest(Request request);

    void cancelRequests();
}
