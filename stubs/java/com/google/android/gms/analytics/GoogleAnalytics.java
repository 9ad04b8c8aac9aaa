/*
 * Stand-in for Google Play services' analytics (GoogleAnalytics): it needs the Play services host
 * and Google's analytics servers, which this machine lacks. Trackers keep their hits on the
 * device instead of sending them.
 */
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Entry point of analytics; hands out trackers.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
