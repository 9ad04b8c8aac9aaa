/*
 * Binds the views of FragmentSearchList. inject looks up each required view by id in source
 * through the finder and casts it into the matching field of target. reset sets those same fields
 * back to null. inject needs the inflated layout to exist, and reset drops the view references
 * when the view goes away.
 */
package com.braroro.android.hoppen.app.UI.feeds.network;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentSearchList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentSearchList target, Object source) {
    View view;
    // The last argument names the target field, so the finder can say which field has no matching
    // view.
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
   * Clears exactly the fields that inject set, so no view outlives its layout.
   */
  public static void reset(FragmentSearchList target) {
    target.lLNotData = null;
    target.tVNotDataTitle = null;
    target.tVNotDataLabel = null;
    target.sRPlansList = null;
    target.lVPlansList = null;
    target.tVLoadMore = null;
  }
}
