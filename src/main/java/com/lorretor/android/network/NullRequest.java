/*
 * A DataRequest whose overridden methods ignore their input. Its setters and senders do nothing,
 * fluent methods return this, getters return null and getMethod returns 0, the GET code. Members
 * it does not override, such as setSlowConnectionCallback, isIncognito and the four-argument
 * execute, keep DataRequest's behaviour on the inherited Request.
 */
package com.lorretor.android.network;

import com.lorretor.android.network.authorization.Authorization;
import com.lorretor.android.network.executor.RequestExecutor;

import java.util.Map;

public class NullRequest extends DataRequest {

    @Override
    public void addParam(String key, String value) {

    }

    @Override
    public void addParams(Map<String, String> map) {

    }

    @Override
    public void addHeader(String key, String value) {

    }

    @Override
    public void addHeaders(Map<String, String> map) {

    }

    @Override
    public void withBody(String inBody) {

    }

    @Override
    public String getBaseURL() {
        return null;
    }

    @Override
    public String getURL() {
        return null;
    }

    @Override
    public void setUrl(String url) {

    }

    @Override
    public DataRequestInterface addPreprocessor(RequestResponse preprocessor) {
        return this;
    }

    @Override
    public DataRequestInterface setExecutor(RequestExecutor executor) {
        return this;
    }

    @Override
    public DataRequestInterface setAuthorization(Authorization authorization) {
        return this;
    }

    @Override
    public DataRequestInterface setContentType(String contentType) {
        return this;
    }

    @Override
    public Request getRequest() {
        // Null even though the inherited constructor built a Request, so factory code that sets an
        // executor through getRequest skips this class.
        return null;
    }

    @Override
    public void get(RequestCallback callback) {

    }

    @Override
    public void post(RequestCallback callback) {

    }

    @Override
    public void post(RequestCallback callback, String body) {

    }

    @Override
    public void put(RequestCallback callback, String body) {

    }

    @Override
    public void delete(RequestCallback callback) {

    }

    @Override
    public void execute(RequestCallback callback, String body, int methodType) {

    }

    @Override
    public void execute(RequestCallback callback) {

    }

    @Override
    public int getMethod() {
        return 0;
    }
}
