package com.lorretor.android.network;

/**
 * Receives the outcome of a Request on the UI thread: done(response, null, null) on success, or
 * done(null, throwable, message) on failure.
 */
public interface RequestCallback<T extends RequestResponse> {

    void done(T response, Throwable throwable, String errorMessage);
}
