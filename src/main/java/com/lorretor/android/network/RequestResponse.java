package com.lorretor.android.network;

/**
 * Turns the body of a reply into data. The executor calls process() with the body before it
 * calls the RequestCallback.
 */
public interface RequestResponse<T> {

    RequestResponse process(String body);

    T getData();

    String[] pathToData();
}
