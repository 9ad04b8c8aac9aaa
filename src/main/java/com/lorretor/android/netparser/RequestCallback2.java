package com.lorretor.android.netparser;

import com.lorretor.android.network.Request;
import com.lorretor.android.network.RequestCallback;
import com.lorretor.android.network.RequestResponse;

import java.lang.reflect.Field;
import java.util.ArrayList;

/***
 * Request callback that keeps track of pending requests so that they can be cancelled.
 * @param <T>
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class RequestCallback2<T> extends AbsRequestCallback2<T> {
    // Every instance joins on construction and leaves in done() or cancelAll(). An instance whose
    // done() never runs stays referenced here.
    private static final ArrayList<RequestCallback2> QUEUE = new ArrayList<>(5);

    private boolean mCancelled;

    /***
     * Due to external events or findings a request can be cancelled.  This method cancels all requests submitted to this particular handler.
     * Requests will still return, but will just be ignored by the handler
     */
    public static void cancelAll() {
        // The copy lets the queue be cleared before the flags flip. Callbacks created afterwards
        // are not cancelled.
        ArrayList<RequestCallback2> list = new ArrayList<>(QUEUE);
        QUEUE.clear();

        for(int i = 0; i < list.size(); i++)
            list.get(i).mCancelled = true;
    }

    public RequestCallback2() {
        super();
    }

    public RequestCallback2(Class<T> dataClass) {
        super(dataClass);
    }

    public RequestCallback2(Class dataClass, Class parameterizedClass) {
        super(dataClass, parameterizedClass);
    }

    // Runs from every constructor, so construction alone queues the instance; setDataClass does
    // not.
    @Override
    protected void init(Class dataClass, Class parameterizedClass) {
        super.init(dataClass, parameterizedClass);
        QUEUE.add(this);
    }

    /***
     * When the request has finished, notifies success or failure, falling back to cached results when there is no network connection
     * @param responseRequest the response, or null when the request failed
     * @param throwable error
     * @param errorMessage error message
     */
    @Override
    public final void done(RequestResponse responseRequest, Throwable throwable, String errorMessage) {
        // Removed even when cancelled. A cancelled callback receives neither onSuccess nor
        // onFailure.
        QUEUE.remove(this);
        if (!mCancelled) {
            if (responseRequest != null) {
                // Same handshake as process(): onSuccess runs only on the later of done() and
                // parse completion.
                if (mNotifySuccess)
                    onSuccess(getData());
                mNotifySuccess = true;
            } else if(throwable instanceof Request.NoNetworkConnection && shouldUseCachedResultsIfNetworkIsUnavailable()) {
                if(hasCachedResult()) {
                    String data = getCachedResult();
                    mByPassSave = true;
                    _processBackground(data);
                    mByPassSave = false;
                    onSuccess(getData());
                } else
                    onFailure(throwable, errorMessage);
            } else {
                onFailure(throwable, errorMessage);
            }
        }

    }

    // Reads the outer-instance field of an inner or anonymous class. For any other class,
    // NoSuchFieldException is logged and null is returned.
    private static String getHostClassName(Object object) {
        String className = null;
        try{
            Field hostObject = object.getClass().getDeclaredField("this$0");
            if(hostObject!=null) {
                className = hostObject.getType().getSimpleName();
            }
        } catch (NoSuchFieldException e){
            e.printStackTrace();
        }
        return className;
    }

    /***
     * Wraps a RequestCallback2 so that parsing is delegated to it, while both callbacks are notified when the request is done.
     */
    public static AbsRequestCallback2 createWrapper(final RequestCallback requestCallback, final RequestCallback2 callback) {
        // Parsing and the results belong to the wrapped callback; this wrapper's own onSuccess and
        // onFailure do nothing. The wrapper is not a RequestCallback2, so it is never queued or
        // cancelled itself.
        return new AbsRequestCallback2() {

            @Override
            public RequestResponse process(String string) {
                callback.process(string);
                return this;
            }

            @Override
            public Object getData() {
                return callback.getData();
            }

            @Override
            public boolean strip() {
                return callback.strip();
            }

            @Override
            public String[] pathToData() {
                return callback.pathToData();
            }

            @Override
            public void done(RequestResponse requestResponse, Throwable throwable, String errorMessage) {
                // The wrapped callback finishes first, so its data is set before requestCallback
                // is told.
                callback.done(requestResponse, throwable, errorMessage);
                requestCallback.done(requestResponse, throwable, errorMessage);
            }

            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(Throwable throwable, String errorMessage) {
            }

            @Override
            public String toString() {
                return getHostClassName(callback);
            }

        };
    }
}
