/*
 * Sends screen views and events to Google Analytics through one lazily created tracker. Screen
 * names, categories, actions and labels are given as string resource ids and resolved through
 * GlobalContext.
 */
package com.braroro.android.hoppen.app.utils;

import com.lorretor.android.common.GlobalContext;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.braroro.android.hoppen.R;

public class AnalyticsUtils {

    private static Tracker mTrackers;

    /**
     * Synchronized so concurrent first calls create only one tracker, which all later calls share.
     */
    synchronized static Tracker getTracker() {
        if (mTrackers == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(GlobalContext.getContext());
            mTrackers = analytics.newTracker(GlobalContext.getString(R.string.analytics_app_id));
        }
        return mTrackers;
    }

    public static void trackScreen(int screenName) {
        Tracker t = getTracker();
        // The screen name is set on the shared tracker, so it stays attached to hits sent later.
        t.setScreenName(GlobalContext.getString(screenName));
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackEvent(int categoryId, int actionId, int labelId) {
        Tracker t = getTracker();
        // Each of the three ids is resolved to text before the hit is built.
        t.send(new HitBuilders.EventBuilder()
                        .setCategory(GlobalContext.getString(categoryId))
                        .setAction(GlobalContext.getString(actionId))
                        .setLabel(GlobalContext.getString(labelId))
                        .build()
        );
    }

}
