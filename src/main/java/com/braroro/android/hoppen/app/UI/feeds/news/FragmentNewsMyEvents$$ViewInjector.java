/*
 * Fills and clears the four view fields of the events-feed fragment. inject finds each view by id
 * in source and casts it to LinearLayout, SwipeRefreshLayout, RecyclerView or TextView; reset sets
 * them back to null.
 */
package com.braroro.android.hoppen.app.UI.feeds.news;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class FragmentNewsMyEvents$$ViewInjector {
  /**
   * The fragment reuses the friends-feed layout ids, so these lookups match the other fragment's.
   * A missing id makes findRequiredView fail with the quoted field name.
   */
  public static void inject(ButterKnife.Finder finder, final com.braroro.android.hoppen.app.UI.feeds.news.FragmentNewsMyEvents target, Object source) {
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

  public static void reset(com.braroro.android.hoppen.app.UI.feeds.news.FragmentNewsMyEvents target) {
    target.lLNotData = null;
    target.sRFeedFriends = null;
    target.rVFeedFriends = null;
    target.tVLoadMore = null;
  }
}
