/*
 * Builds one HTTP call. A url with an optional verb prefix, plus params, headers and a body, is
 * collected on the instance. At execute time these are handed to the wrapped Request together with
 * the shared configuration's authorization and timeout. Method codes are 0 GET, 1 POST, 2 PUT and
 * 3 DELETE. Static state holds the fallback base url, the shared configuration and a list of
 * executor classes; the last class added supplies the executor for new instances and for
 * makeRequest.
 */
package com.lorretor.android.network;

import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.network.authorization.Authorization;
import com.lorretor.android.network.executor.RequestExecutor;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class DataRequest implements DataRequestInterface {

    /**
     * Fallback base url, used only when the configuration's base url is null; setGlobalBaseUrl
     * turns null into an empty string.
     */
    static String API_BASE_URL = "";
    static DataRequestConfiguration sConfig;
    // Must be initialized before NULL_REQUEST, whose constructor looks up an executor
    private static final LinkedList<Class> sAvailableExecutors = new LinkedList<Class>();
    /**
     * Shared instance whose overridden methods do nothing, for places that need a request object
     * but should send nothing.
     */
    public static final DataRequest NULL_REQUEST = new NullRequest();


    /**
     * Insertion-ordered, so params reach the Request in the order they were added; a repeated key
     * keeps its first position but takes the last value.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    /**
     * Unordered; a repeated header name keeps only its last value.
     */
    private final Map<String, String> headers = new HashMap<String, String>();

    private String mBody;
    private String mURL = "";
    /**
     * Verb text taken from a prefixed url by setUrl; null makes getMethod report GET.
     */
    private String mMethod;
    private boolean mIncognito;
    private RequestTimerCallback mTimerCallback;
    /**
     * Package-visible. It receives the executor, preprocessor, timer callback and content type at
     * once, while params, headers, url and body reach it only on execute.
     */
    Request mRequest;

    /**
     * Takes its executor from getExecutor, which can be null when no executor class can be loaded
     * or instantiated.
     */
    public DataRequest() {
        mRequest = new Request();
        mRequest.setExecutor(getExecutor());
    }

    public DataRequest(RequestExecutor executor) {
        mRequest = new Request();
        mRequest.setExecutor(executor);
    }

    /**
     * setUrl runs before mRequest exists, which works because setUrl touches only mURL and
     * mMethod.
     */
    public DataRequest(String url, RequestExecutor executor) {
        setUrl(url);
        mRequest = new Request();
        mRequest.setExecutor(executor);
    }

    public static void setConfig(DataRequestConfiguration config) {
        sConfig = config;
    }

    /**
     * Lazily creates an empty configuration on first use, and synchronized so concurrent first
     * callers share one instance; setConfig is not synchronized and can replace it at any time.
     */
    public synchronized static DataRequestConfiguration getConfig() {
        if (sConfig == null) {
            sConfig = new DataRequestConfiguration();
        }
        return sConfig;
    }

    /**
     * Resolves a url against the base without touching any instance. A leading verb is cut through
     * the first colon, so with base B, "GET:/items" gives B + "/items". A verb-prefixed url with
     * no colon keeps its text, because indexOf gives -1 and substring starts at 0. An empty base,
     * or a url containing "http" or "www" anywhere, returns the url unchanged, so "/httpstatus" is
     * not prefixed.
     */
    public static String formatURL(String url) {
        if (url.startsWith("GET") || url.startsWith("POST") || url.startsWith("PUT") || url.startsWith("DELETE")) {
            int index = url.indexOf(":");
            url = url.substring(index + 1, url.length());
        }

        String baseURL = getConfig().getBaseURL();
        if (baseURL == null) {
            baseURL = API_BASE_URL;
        }
        String mURL = new String(baseURL);

        if (mURL.length() > 0 && !url.contains("http") && !url.contains("www")) {
            mURL += url;
        } else {
            mURL = url;
        }
        return mURL;
    }

    public static void setGlobalBaseUrl(String base) {
        String s = base;
        if(base == null)
            s = "";
        API_BASE_URL = new String(s);
    }

    @Override
    public void addParam(String key, String value) {
        params.put(key, value);
    }

    @Override
    public void addParams(Map<String, String> map) {
        params.putAll(map);
    }

    @Override
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    @Override
    public void addHeaders(Map<String, String> map) {
        headers.putAll(map);
    }

    @Override
    public void withBody(String inBody) {
        mBody = inBody;
    }

    @Override
    public String getBody() {
        return mBody;
    }

    @Override
    public String getBaseURL() {
        String baseURL = getConfig().getBaseURL();
        if (baseURL == null) {
            baseURL = new String(API_BASE_URL);
        }
        return baseURL;
    }

    @Override
    public String getURL() {
        return mURL;
    }

    @Override
    public void setUrl(String url) {

        // Same verb handling as formatURL, but the verb is also recorded: "PUT:/a" stores "PUT"
        // and keeps "/a". A url that starts with a verb must hold a colon after it, since the
        // method is cut at the first colon.
        if (url.startsWith("GET") || url.startsWith("POST") || url.startsWith("PUT") || url.startsWith("DELETE")) {
            int index = url.indexOf(":");
            mMethod = url.substring(0, index);
            url = url.substring(index + 1, url.length());
        }

        // The base is read now, so a later change to the configuration's base url does not affect
        // a url already set.
        mURL = new String(getBaseURL());

        if (mURL.length() > 0 && !url.contains("http") && !url.contains("www")) {
            mURL += url;
        } else {
            mURL = url;
        }
    }

    @Override
    public void setSlowConnectionCallback(RequestTimerCallback callback) {
        // Kept on the instance as well, because execute(callback, body, methodType) passes
        // mTimerCallback again and sets it on the Request once more.
        mTimerCallback = callback;
        mRequest.setTimerCallback(callback);
    }

    @Override
    public DataRequestInterface addPreprocessor(RequestResponse preprocessor) {
        mRequest.setPreprocessor(preprocessor);
        return this;
    }

    @Override
    public DataRequestInterface setExecutor(RequestExecutor executor) {
        mRequest.setExecutor(executor);
        return this;
    }

    @Override
    public DataRequestInterface setAuthorization(Authorization authorization) {
        // Applied to the current Request at once; the authorization must be non-null.
        authorization.authorize(mRequest);
        return this;
    }

    @Override
    public DataRequestInterface setContentType(String contentType) {
        mRequest.setContentType(contentType);
        return this;
    }

    @Override
    public Request getRequest() {
        return mRequest;
    }

    @Override
    public void get(RequestCallback callback) {
        execute(callback, null, 0);
    }

    @Override
    public void post(RequestCallback callback) {
        // Sends the body stored by withBody, which may be null.
        post(callback, mBody);
    }

    @Override
    public void post(RequestCallback callback, String body) {
        execute(callback, body, 1);
    }

    @Override
    public void put(RequestCallback callback, String body) {
        execute(callback, body, 2);
    }

    @Override
    public void delete(RequestCallback callback) {
        execute(callback, null, 3);
    }

    @Override
    public void execute(RequestCallback callback, String body, int methodType) {
        // Passes the timer callback set by setSlowConnectionCallback, if any.
        execute(callback, mTimerCallback, body, methodType);
    }

    @Override
    public void execute(RequestCallback callback, RequestTimerCallback timerCallback, String body, int methodType) {
        // A callback that is also a RequestResponse is installed as the preprocessor too.
        if (callback instanceof RequestResponse) {
            addPreprocessor((RequestResponse) callback);
        }

        // Incognito requests skip the shared header authorization and timeout.
        // getHeaderAuthorization creates an empty one on demand, so the null check does not skip
        // it. A timeout of 0 leaves the Request's own timeout in place.
        if (!isIncognito()) {
            if (getConfig().getHeaderAuthorization() != null) {
                getConfig().getHeaderAuthorization().authorize(mRequest);
            }
            if (getConfig().getTimeout() != 0) {
                mRequest.setTimeOut(getConfig().getTimeout());
            }
        }

        // Params, headers, url and body reach the Request only here, so anything added to this
        // object after execute is passed on only at the next execute.
        mRequest.addParams(params)
                .addHeaders(headers)
                .setUrl(getURL())
                .withBody(body)
                .setTimerCallback(timerCallback)
                .setCallback(callback)
                .setMethodType(methodType)
                .execute();
    }

    @Override
    public void execute(RequestCallback callback) {
        execute(callback, mBody, getMethod());
    }

    /**
     * Maps the stored verb to a method code: "POST" gives 1, "PUT" 2 and "DELETE" 3, while no verb
     * or any other text gives 0.
     */
    @Override
    public int getMethod() {
        int method = 0;
        if (mMethod != null) {
            if (mMethod.startsWith("POST")) {
                method = 1;
            } else if (mMethod.startsWith("PUT")) {
                method = 2;
            } else if (mMethod.startsWith("DELETE")) {
                method = 3;
            }
        }
        return method;
    }

    @Override
    public boolean isIncognito() {
        return mIncognito;
    }

    @Override
    public void setIsIncognito(boolean incognito) {
        mIncognito = incognito;
    }

    /**
     * Registered classes are never removed; getExecutor uses only the last one added.
     */
    public static void addExecutorClass(Class volleyExecutorClass) {
        sAvailableExecutors.add(volleyExecutorClass);
    }

    /**
     * Goes through DataRequestFactory, so the factory's current request class is built, with a
     * fresh executor from getExecutor.
     */
    public static DataRequestInterface makeRequest(String link) {
        return DataRequestFactory.newDataRequest(link, getExecutor());
    }

    public static DataRequestInterface makeRequest(int link, Object... args) {
        // The resource string is passed whole, so a verb prefix is kept for getMethod().
        return DataRequestFactory.newDataRequest(GlobalContext.getContext().getString(link, args), getExecutor());
    }

    /**
     * Picks the last registered executor class, or else tries to load the Volley executor by name.
     * The class needs an accessible no-argument constructor. When loading or instantiation fails,
     * the stack trace is printed and null is returned.
     */
    private static RequestExecutor getExecutor() {
        Class executorClass = null;
        if (!sAvailableExecutors.isEmpty()) {
            executorClass = sAvailableExecutors.getLast();
        } else {
            try {
                executorClass = Class.forName("com.lorretor.android.volley.VolleyExecutor");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (executorClass != null) {
            try {
                return (RequestExecutor) executorClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
