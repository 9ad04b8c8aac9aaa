/*
 * Binds six views from a ButterKnife source into the fields of a FragmentRequestsList, and later
 * clears them. Each view is looked up by resource id through the finder and cast to the field's
 * type. Calls to inject and reset are paired with the fragment's view lifecycle.
 */
package com.braroro.android.hoppen.app.UI.feeds.network;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentRequestsList$$ViewInjector {
  /**
   * Each lookup is required, so ButterKnife fails with the given field description if the id is
   * absent. The casts assume the layout declares those widget types; any other type throws
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.braroro.android.hoppen.app.UI.feeds.network.FragmentRequestsList target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lLPlansListNotData, "field 'lLNotData'");
    target.lLNotData = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tVPlansListNotDataTitle, "field 'tVNotDataTitle'");
    target.tVNotDataTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVPlansListNotDataLabel, "field 'tVNotDataLabel'");
    target.tVNotDataLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.sRPlansList, "field 'sRPlansList'");
    target.sRPlansList = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.lVPlansList, "field 'lVPlansList'");
    target.lVPlansList = (StickyListHeadersListView) view;
    view = finder.findRequiredView(source, R.id.tVPlansListLoadMore, "field 'tVLoadMore'");
    target.tVLoadMore = (TextView) view;
  }

  /**
   * Nulls the same six fields so the fragment keeps no references to a destroyed view hierarchy.
   */
  public static void reset(com.braroro.android.hoppen.app.UI.feeds.network.FragmentRequestsList target) {
    target.lLNotData = null;
    target.tVNotDataTitle = null;
    target.tVNotDataLabel = null;
    target.sRPlansList = null;
    target.lVPlansList = null;
    target.tVLoadMore = null;
  }
}
