/*
 * A request builder: callers add params, headers and a body, choose executor, authorization and
 * content type, then send with one of the verb methods or execute, and the outcome goes to the
 * given RequestCallback.
 */
package com.lorretor.android.network;

import com.lorretor.android.network.authorization.Authorization;
import com.lorretor.android.network.executor.RequestExecutor;

import java.util.Map;

/**
 * Builds a request (URL, params, headers, body) and sends it through a RequestExecutor. Method
 * type codes are 0 GET, 1 POST, 2 PUT and 3 DELETE.
 */
public interface DataRequestInterface {

    void addParam(String key, String value);

    void addParams(Map<String, String> map);

    void addHeader(String key, String value);

    void addHeaders(Map<String, String> map);

    void withBody(String body);

    String getBody();

    String getBaseURL();

    String getURL();

    void setUrl(String url);

    void setSlowConnectionCallback(RequestTimerCallback callback);

    /**
     * These four return a DataRequestInterface, so the settings can be chained in one expression
     * before the request is sent.
     */
    DataRequestInterface addPreprocessor(RequestResponse preprocessor);

    DataRequestInterface setExecutor(RequestExecutor executor);

    DataRequestInterface setAuthorization(Authorization authorization);

    DataRequestInterface setContentType(String contentType);

    Request getRequest();

    void get(RequestCallback callback);

    void post(RequestCallback callback);

    void post(RequestCallback callback, String body);

    void put(RequestCallback callback, String body);

    void delete(RequestCallback callback);

    /**
     * The three execute overloads differ in what they take: this one a body and a method code, the
     * next also a slow-connection callback, the last only the callback.
     */
    void execute(RequestCallback callback, String body, int methodType);

    void execute(RequestCallback callback, RequestTimerCallback timerCallback, String body, int methodType);

    void execute(RequestCallback callback);

    int getMethod();

    boolean isIncognito();

    void setIsIncognito(boolean incognito);
}
