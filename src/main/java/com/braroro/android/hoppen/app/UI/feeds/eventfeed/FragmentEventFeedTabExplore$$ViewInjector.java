/*
 * Binds the views of a FragmentEventFeedTabExplore to its fields and click handlers, and later
 * clears those fields. inject looks up each id in source, casts the view to the field's type and
 * assigns it. Two further views are not stored and only get click listeners that forward to the
 * fragment's onFriendClick and onFacebookClick. reset nulls the eight view fields, so inject must
 * run before the fragment reads them and reset after its view is torn down.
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

public class FragmentEventFeedTabExplore$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentEventFeedTabExplore target, Object source) {
    View view;
    // findRequiredView raises an error when the id is missing from source; the quoted text names
    // the field or method in that error.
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
    // This view is not kept in a field; it only receives the click listener below.
    view = finder.findRequiredView(source, R.id.tVEventFeedNotDataFriends, "method 'onFriendClick'");
    // ButterKnife's debouncing listener collapses rapid repeat clicks into a single doClick call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onFriendClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tVEventFeedNotDataFacebook, "method 'onFacebookClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onFacebookClick();
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners set by inject stay on their views.
   */
  public static void reset(FragmentEventFeedTabExplore target) {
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
