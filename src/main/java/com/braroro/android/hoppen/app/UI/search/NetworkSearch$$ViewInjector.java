/*
 * Binds the search layout's list and empty-state views into a NetworkSearch by id and clears them
 * again. findRequiredView fails on a missing id instead of returning null, and reset nulls both
 * fields once the views are gone.
 */
package com.braroro.android.hoppen.app.UI.search;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NetworkSearch$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NetworkSearch target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lVSearch, "field 'lVSearch'");
    target.lVSearch = (StickyListHeadersListView) view;
    view = finder.findRequiredView(source, R.id.lLSearchNotData, "field 'lLNotData'");
    target.lLNotData = (LinearLayout) view;
  }

  public static void reset(NetworkSearch target) {
    target.lVSearch = null;
    target.lLNotData = null;
  }
}
