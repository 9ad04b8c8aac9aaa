package com.lorretor.android.network;

/**
 * Handed to a Request to be told of a slow connection.
 */
public interface RequestTimerCallback {
}
