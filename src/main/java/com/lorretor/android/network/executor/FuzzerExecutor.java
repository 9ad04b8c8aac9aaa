/*
 * Serves request results from an in-memory cache keyed by request URL and fills the cache from
 * APILoader the first time a URL is seen. Each execute call first gives the request the executor's
 * timeout, then finds or loads the Response. When mFuzzerOn is set, it hands that Response to the
 * pluggable FuzzStrategy. It then reports to the request's callback, either with the positive body
 * wrapped in a SimpleResponseCallback or with an exception and message. The strategy changes the
 * cached object itself, so its edits carry over to later requests for the same URL.
 */
package com.lorretor.android.network.executor;

import com.lorretor.android.network.Request;
import com.lorretor.android.network.RequestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is responsible for keeping track of error responses, and their positive counterparts.
 */
public class FuzzerExecutor implements RequestExecutor {
    private Random mRandom1 = new Random();
    private Random mRandom2 = new Random();
    /**
     * Drawn once at construction; nextTimeOut returns this same value for every request this
     * executor runs.
     */
    private long mTimeOut = mRandom1.nextLong();
    /**
     * Filled lazily by execute; the shown code never removes entries, so each URL is loaded from
     * disk at most once per executor.
     */
    private HashMap<Call, Response> mAPIs = new HashMap<Call, Response>();
    private FuzzStrategy mFuzzStrategy;
    /**
     * When true, execute passes every response, cached or fresh, through fuzzResponse before
     * delivering it.
     */
    protected boolean mFuzzerOn;

    /**
     * Receives the cached Response instance, not a copy, so its changes persist across calls for
     * the same URL and build up on each repeat.
     */
    public interface FuzzStrategy {
        void fuzzResponse(Response response);
    }

    private long nextTimeOut() {
        return mTimeOut;
    }

    /**
     * Wraps the URL so that map lookups compare URLs by string content; a null URL is allowed and
     * equals any other Call with a null URL.
     */
    protected static class Call {
        private final String url;

        public Call(String uri) {
            url = uri;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Call)) {
                return false;
            }
            Call other = (Call) o;
            return url == null ? other.url == null : url.equals(other.url);
        }

        @Override
        public int hashCode() {
            // Returns 0 for a null URL so that hashCode agrees with the null-safe equals above.
            return url == null ? 0 : url.hashCode();
        }
    }

    @Override
    public void execute(Request request) {
        // The timeout is set before the lookup, so even cached responses still stamp the request.
        request.setTimeOut(nextTimeOut());
        Call call = new Call(request.getUrl());
        Response response = mAPIs.get(call);
        // A miss loads from disk and caches the result as returned, including a Response whose
        // fields the loader left null.
        if (response == null) {
            response = APILoader.loadFromDisk(request.getUrl());
            mAPIs.put(call, response);
        }
        if (mFuzzerOn) {
            fuzzResponse(response);
        }
        // done takes (response, exception, message); exactly one side is filled, the other passed
        // as null.
        if (response.isSuccessful()) {
            request.getCallback().done(new SimpleResponseCallback(response.getResponse()), null, null);
        } else {
            request.getCallback().done(null, response.getException(), response.getErrorMessage());
        }
    }

    /**
     * With no strategy set this does nothing, so turning mFuzzerOn on alone leaves responses
     * untouched.
     */
    private void fuzzResponse(Response response) {
        if (mFuzzStrategy != null) {
            mFuzzStrategy.fuzzResponse(response);
        }
    }

    public void setFuzzStrategy(FuzzStrategy strategy) {
        mFuzzStrategy = strategy;
    }

    @Override
    public void cancelRequest(Request request) {
    }

    @Override
    public void cancelRequests() {
    }

    /**
     * Exposes the raw body string through getData; process ignores its input and returns itself,
     * and the JSON accessors give null.
     */
    protected static class SimpleResponseCallback implements RequestResponse {
        private String data;

        public SimpleResponseCallback(String response) {
            data = response;
        }

        @Override
        public RequestResponse process(String json) {
            // ignore everything, just read the data as is.
            return this;
        }

        public JSONObject getJSONObject() {
            return null;
        }

        public JSONArray getJSONArray() {
            return null;
        }

        @Override
        public Object getData() {
            return this.data;
        }

        @Override
        public String[] pathToData() {
            return new String[0];
        }
    }

    /**
     * positive holds the body delivered on success; errors holds whatever list the loader read.
     */
    protected static class Response {
        ArrayList<String> errors;
        String positive;

        public boolean isSuccessful() {
            return true;
        }


        public String getResponse() {
            return positive;
        }

        public Throwable getException() {
            return new RuntimeException("An Error Occurred");
        }

        public String getErrorMessage() {
            return "An Error Occurred.";
        }
    }
}
