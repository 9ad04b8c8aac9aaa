/*
 * Binds the six views that FragmentPlansList declares with @InjectView, looking each one up by id
 * in the given source and casting it to the field's type. reset nulls the same fields.
 * ButterKnife.inject in onCreateView and ButterKnife.reset in onDestroyView bracket the fragment's
 * view lifetime with these two calls.
 */
package com.braroro.android.hoppen.app.UI.feeds.plans;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentPlansList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentPlansList target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field
    // description is used in that error message.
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
   * Clearing every field keeps the fragment from referring to views after its view hierarchy is
   * destroyed.
   */
  public static void reset(FragmentPlansList target) {
    target.lLNotData = null;
    target.tVNotDataTitle = null;
    target.tVNotDataLabel = null;
    target.sRPlansList = null;
    target.lVPlansList = null;
    target.tVLoadMore = null;
  }
}
