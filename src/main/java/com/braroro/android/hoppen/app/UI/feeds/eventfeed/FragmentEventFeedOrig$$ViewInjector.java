/*
 * Binds the event feed fragment's views from an inflated layout. inject looks up eight views by id
 * and stores them in the fragment's package-private fields, then attaches click handlers to two
 * more views that forward to the fragment's click methods. reset nulls the eight stored fields so
 * the fragment drops its view references; the click listeners stay on the views themselves.
 */
package com.braroro.android.hoppen.app.UI.feeds.eventfeed;

import android.view.View;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class FragmentEventFeedOrig$$ViewInjector {
    /**
     * source is the inflated root passed in by ButterKnife.inject; each findRequiredView fails if
     * the id is absent, and the quoted string names the field or method in that failure message.
     */
    public static void inject(ButterKnife.Finder finder, final FragmentEventFeedOrig target, Object source) {
        View view;
        // The view with id iVEventFeedLogo is stored in iVNotData; the field name and the id name
        // differ here.
        view = finder.findRequiredView(source, R.id.iVEventFeedLogo, "field 'iVNotData'");
        //noinspection ConstantConditions
        target.iVNotData = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.lLEventFeedProgress, "field 'lLEventFeedProgress'");
        //noinspection ConstantConditions
        target.lLEventFeedProgress = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lLEventFeedNotDataFriends, "field 'lLNotDataFriends'");
        //noinspection ConstantConditions
        target.lLNotDataFriends = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lLEventFeedNotDataFilter, "field 'lLNotDataFilter'");
        //noinspection ConstantConditions
        target.lLNotDataFilter = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lLEventFeedNotDataFacebook, "field 'lLNotDataFacebook'");
        //noinspection ConstantConditions
        target.lLNotDataFacebook = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.sREventFeed, "field 'sREvents'");
        //noinspection ConstantConditions
        target.sREvents = (android.support.v4.widget.SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.lVEventFeed, "field 'lVEventFeed'");
        //noinspection ConstantConditions
        target.lVEventFeed = (se.emilsjolander.stickylistheaders.StickyListHeadersListView) view;
        view = finder.findRequiredView(source, R.id.tVEventFeedLoadMore, "field 'tVLoadMore'");
        //noinspection ConstantConditions
        target.tVLoadMore = (android.widget.TextView) view;
        // These two views are not kept in fields; only their listener refers to target, so they
        // need no entry in reset.
        view = finder.findRequiredView(source, R.id.tVEventFeedNotDataFriends, "method 'onFriendClick'");
        //noinspection ConstantConditions
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onFriendClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tVEventFeedNotDataFacebook, "method 'onFacebookClick'");
        //noinspection ConstantConditions
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onFacebookClick();
            }
        });
    }

    /**
     * Called through the fragment's onDestroyView; afterwards the fragment's view fields are null,
     * which its network callbacks check for before touching views.
     */
    public static void reset(FragmentEventFeedOrig target) {
        target.iVNotData = null;
        target.lLEventFeedProgress = null;
        target.lLNotDataFriends = null;
        target.lLNotDataFilter = null;
        target.lLNotDataFacebook = null;
        target.sREvents = null;
        target.lVEventFeed = null;
        target.tVLoadMore = null;
    }
}
