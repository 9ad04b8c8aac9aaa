package com.lorretor.android.network;

/**
 * Marks a callback that wants the headers of the reply.
 */
public interface ResponseHeadersHandler {
}
