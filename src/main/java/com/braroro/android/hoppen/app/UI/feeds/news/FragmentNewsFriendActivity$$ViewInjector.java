/*
 * Copies four views from an inflated layout into the fields of a friends-feed fragment and clears
 * them again. inject looks each view up by resource id and casts it to the field's type; reset
 * nulls the same four fields.
 */
package com.braroro.android.hoppen.app.UI.feeds.news;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class FragmentNewsFriendActivity$$ViewInjector {
  /**
   * findRequiredView fails on any id absent from source, and the quoted text names the field in
   * that error. The list field is bound from the lVFeedFriends id.
   */
  public static void inject(ButterKnife.Finder finder, final com.braroro.android.hoppen.app.UI.feeds.news.FragmentNewsFriendActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lLFeedFriendsNotData, "field 'lLNotData'");
    target.lLNotData = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sRFeedFriends, "field 'sRFeedFriends'");
    target.sRFeedFriends = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.lVFeedFriends, "field 'rVFeedFriends'");
    target.rVFeedFriends = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tVFeedFriendsLoadMore, "field 'tVLoadMore'");
    target.tVLoadMore = (TextView) view;
  }

  public static void reset(com.braroro.android.hoppen.app.UI.feeds.news.FragmentNewsFriendActivity target) {
    target.lLNotData = null;
    target.sRFeedFriends = null;
    target.rVFeedFriends = null;
    target.tVLoadMore = null;
  }
}
