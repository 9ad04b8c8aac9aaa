/*
 * Holds everything an executor needs to send one call and hands itself to that executor in
 * execute(). Most setters return this, so a request can be built in one chained expression, while
 * setExecutor, setPreprocessor, setContentType and setTimeOut return nothing. Params and headers
 * build up across calls in insertion order, and the getters return the live collections, so code
 * that edits them later still changes this request.
 */
package com.lorretor.android.network;

import com.lorretor.android.network.executor.RequestExecutor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP call as its executor sends it: method type (0 GET, 1 POST, 2 PUT, 3 DELETE), URL,
 * params, headers, an optional body with its content type, and multipart parts. When it has
 * parts, the body sent is made of the parts alone.
 */
public class Request {

    /**
     * Reported to the callback when the device has no network connection.
     */
    public static class NoNetworkConnection extends Exception {
        public NoNetworkConnection() {
            super("No network connection");
        }
    }

    /**
     * A multipart part: a text value, or a file given by its path or URI.
     */
    public static class Part {
        private final String mName;
        private final String mValue;
        private final boolean mIsFile;

        /**
         * Package-private, so code outside this package makes parts only through addPart; the
         * three fields are final, so a part never changes once added.
         */
        Part(String name, String value, boolean isFile) {
            mName = name;
            mValue = value;
            mIsFile = isFile;
        }

        public String getName() {
            return mName;
        }

        public String getValue() {
            return mValue;
        }

        public boolean isFile() {
            return mIsFile;
        }
    }

    /**
     * LinkedHashMap keeps keys in the order first added; putting an existing key again replaces
     * its value but not its position, e.g. adding a=1, b=2, then a=3 iterates as a=3, b=2.
     */
    private final Map<String, String> mParams = new LinkedHashMap<String, String>();
    private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();
    /**
     * Unlike the maps, this list keeps duplicates: two parts with the same name are both kept, in
     * the order added.
     */
    private final List<Part> mParts = new ArrayList<Part>();
    /**
     * Must be set before execute(), which calls it without a check; a null executor there throws
     * NullPointerException.
     */
    private RequestExecutor mExecutor;
    private RequestResponse mPreprocessor;
    private RequestCallback mCallback;
    private RequestTimerCallback mTimerCallback;
    private String mUrl;
    private String mBody;
    private String mContentType;
    private int mMethodType;
    private long mTimeOut;

    public void setExecutor(RequestExecutor executor) {
        mExecutor = executor;
    }

    public void setPreprocessor(RequestResponse preprocessor) {
        mPreprocessor = preprocessor;
    }

    public RequestResponse getPreprocessor() {
        return mPreprocessor;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public String getContentType() {
        return mContentType;
    }

    /**
     * In milliseconds; 0 leaves the executor's default.
     */
    public void setTimeOut(long timeOut) {
        mTimeOut = timeOut;
    }

    public long getTimeOut() {
        return mTimeOut;
    }

    /**
     * Merges rather than replaces: keys already present take the new values and the others stay; a
     * null map throws NullPointerException from putAll.
     */
    public Request addParams(Map<String, String> params) {
        mParams.putAll(params);
        return this;
    }

    /**
     * The map itself, not a copy, so changes made through it change this request.
     */
    public Map<String, String> getParams() {
        return mParams;
    }

    public Request addHeaders(Map<String, String> headers) {
        mHeaders.putAll(headers);
        return this;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public Request setUrl(String url) {
        mUrl = url;
        return this;
    }

    public String getUrl() {
        return mUrl;
    }

    public Request withBody(String body) {
        mBody = body;
        return this;
    }

    public String getBody() {
        return mBody;
    }

    public Request setTimerCallback(RequestTimerCallback timerCallback) {
        mTimerCallback = timerCallback;
        return this;
    }

    public Request setCallback(RequestCallback callback) {
        mCallback = callback;
        return this;
    }

    public RequestCallback getCallback() {
        return mCallback;
    }

    /**
     * Any int is stored without a check; the class lists meanings only for codes 0 to 3.
     */
    public Request setMethodType(int methodType) {
        mMethodType = methodType;
        return this;
    }

    public int getMethodType() {
        return mMethodType;
    }

    public void addPart(String name, String value, boolean isFile) {
        mParts.add(new Part(name, value, isFile));
    }

    /**
     * A text part: isFile is false, so the value is the content itself rather than a path or URI.
     */
    public void addPart(String name, String value) {
        addPart(name, value, false);
    }

    public List<Part> getParts() {
        return mParts;
    }

    public void execute() {
        mExecutor.execute(this);
    }
}
