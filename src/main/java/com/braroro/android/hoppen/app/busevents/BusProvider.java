package com.braroro.android.hoppen.app.busevents;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lorretor.android.common.GlobalContext;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's single Otto bus. Handlers run on the main thread: every post is handed to it, from
 * whichever thread it is made.
 */
public class BusProvider {

    private static final BusProvider INSTANCE = new BusProvider();

    private final Bus mBus = new Bus(ThreadEnforcer.MAIN);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private BusProvider() {
    }

    public static BusProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Must be called on the main thread.
     */
    public void register(Object object) {
        mBus.register(object);
    }

    /**
     * Must be called on the main thread, for an object registered before.
     */
    public void unregister(Object object) {
        mBus.unregister(object);
    }

    /**
     * Posts through the activity's UI thread: at once when called on it. A null activity (a
     * fragment already detached) posts on the next turn of the main looper instead.
     */
    public void postOnUIThread(final Object event, Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(() -> mBus.post(event));
        } else {
            postOnNonUIThread(event);
        }
    }

    /**
     * Posts on the next turn of the main looper, from any thread.
     */
    public void postOnNonUIThread(final Object event) {
        GlobalContext.runOnUIThread(() -> mBus.post(event));
    }

    /**
     * Posts on the main thread after the given delay in milliseconds, e.g. so that the event
     * reaches fragments that register only once they are resumed.
     */
    public void postOnUIThreadDelayed(final Object event, long delayMillis) {
        mHandler.postDelayed(() -> mBus.post(event), delayMillis);
    }
}
