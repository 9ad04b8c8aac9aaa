/*
 * Binds the six views of the events layout into fields of a FragmentEvents and clears them again.
 * inject looks up each id through the finder and casts the view to its field's type, and reset
 * sets the same six fields back to null.
 */
package com.braroro.android.hoppen.app.UI.feeds.events;

import android.view.View;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class FragmentEvents$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.braroro.android.hoppen.app.UI.feeds.events.FragmentEvents target, Object source) {
    View view;
    // The last argument names the field in the error raised when the id is absent from the
    // inflated view, so a missing view fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.lLEventsNotData, "field 'lLNotData'");
    target.lLNotData = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tVEventsNotDataTitle, "field 'tVNotDataTitle'");
    target.tVNotDataTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tVEventsNotDataLabel, "field 'tVNotDataLabel'");
    target.tVNotDataLabel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.sREvents, "field 'sREvents'");
    target.sREvents = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.lVEvents, "field 'lVEvents'");
    target.lVEvents = (se.emilsjolander.stickylistheaders.StickyListHeadersListView) view;
    view = finder.findRequiredView(source, R.id.tVEventsLoadMore, "field 'tVLoadMore'");
    target.tVLoadMore = (android.widget.TextView) view;
  }

  /**
   * Called when the view is destroyed, so the fragment keeps no references to views that are gone.
   */
  public static void reset(com.braroro.android.hoppen.app.UI.feeds.events.FragmentEvents target) {
    target.lLNotData = null;
    target.tVNotDataTitle = null;
    target.tVNotDataLabel = null;
    target.sREvents = null;
    target.lVEvents = null;
    target.tVLoadMore = null;
  }
}
