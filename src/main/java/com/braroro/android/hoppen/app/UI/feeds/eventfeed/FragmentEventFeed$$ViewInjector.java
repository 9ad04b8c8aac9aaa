/*
 * Binds the views of an inflated event-feed layout to the fragment's fields and wires two click
 * handlers; reset clears those fields again. inject must run once the layout exists, since every
 * lookup is required, and reset is its counterpart when the fragment's view is torn down.
 */
package com.braroro.android.hoppen.app.UI.feeds.eventfeed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braroro.android.hoppen.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentEventFeed$$ViewInjector {
    /**
     * Each lookup goes through the finder against source, and the quoted text names the field or
     * method so a missing id can be reported. The result is cast to the field's declared type, so
     * an id bound to another widget class fails here.
     */
    public static void inject(ButterKnife.Finder finder, final com.braroro.android.hoppen.app.UI.feeds.eventfeed.FragmentEventFeed target, Object source) {
        View view;
        // The logo id feeds the field iVNotData, and the description string follows the field
        // name, not the id.
        view = finder.findRequiredView(source, R.id.iVEventFeedLogo, "field 'iVNotData'");
        target.iVNotData = (ImageView) view;
        view = finder.findRequiredView(source, R.id.lLEventFeedProgress, "field 'lLEventFeedProgress'");
        target.lLEventFeedProgress = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lLEventFeedNotDataFriends, "field 'lLNotDataFriends'");
        target.lLNotDataFriends = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lLEventFeedNotDataFilter, "field 'lLNotDataFilter'");
        target.lLNotDataFilter = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lLEventFeedNotDataFacebook, "field 'lLNotDataFacebook'");
        target.lLNotDataFacebook = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.sREventFeed, "field 'sREvents'");
        target.sREvents = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.lVEventFeed, "field 'lVEventFeed'");
        target.lVEventFeed = (StickyListHeadersListView) view;
        view = finder.findRequiredView(source, R.id.tVEventFeedLoadMore, "field 'tVLoadMore'");
        target.tVLoadMore = (TextView) view;
        view = finder.findRequiredView(source, R.id.tVEventFeedNotDataFriends, "method 'onFriendClick'");
        // The debouncing wrapper drops a click that arrives right after another, so a quick double
        // tap does not run the handler twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onFriendClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.tVEventFeedNotDataFacebook, "method 'onFacebookClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onFacebookClick();
                    }
                });
    }

    /**
     * Only the eight view fields are nulled; the click listeners stay on the views and go away
     * with the view hierarchy.
     */
    public static void reset(com.braroro.android.hoppen.app.UI.feeds.eventfeed.FragmentEventFeed target) {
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
