/*
 * Binds the fragment's views from a source view hierarchy. inject looks up each required view by
 * id, casts it and stores it in the matching fragment field, then attaches debounced click
 * listeners that call the fragment's onFriendClick and onFacebookClick. reset nulls the stored
 * view fields, so inject must run before the fragment reads them.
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

public class FragmentEventFeedTabFriends$$ViewInjector {
  /**
   * Each description string names the field or method being bound and is used in the error
   * ButterKnife raises when the id is absent, so one missing view fails the whole injection.
   */
  public static void inject(ButterKnife.Finder finder, final FragmentEventFeedTabFriends target, Object source) {
    View view;
    // The field iVNotData is bound to the logo id, so the field name and the id name differ here.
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
    // The two click targets are looked up only to attach listeners; no field keeps them.
    view = finder.findRequiredView(source, R.id.tVEventFeedNotDataFriends, "method 'onFriendClick'");
    // DebouncingOnClickListener drops clicks that arrive before an earlier debounced click has
    // finished posting, so rapid taps reach the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onFriendClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tVEventFeedNotDataFacebook, "method 'onFacebookClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onFacebookClick();
        }
      });
  }

  /**
   * Only the eight field references are cleared; the listeners set by inject are left on their
   * views.
   */
  public static void reset(FragmentEventFeedTabFriends target) {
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
