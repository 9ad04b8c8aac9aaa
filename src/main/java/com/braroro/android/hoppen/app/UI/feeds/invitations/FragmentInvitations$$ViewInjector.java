/*
 * Binds the invitations fragment's view fields to views found by id under a source, and clears
 * them again. inject looks up five ids through the ButterKnife finder, which requires each view to
 * exist, and casts each view to its field's type. reset nulls the same five fields, so the
 * fragment keeps no views once its view is gone.
 */
package com.braroro.android.hoppen.app.UI.feeds.invitations;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class FragmentInvitations$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentInvitations target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lLInvitationsNotData, "field 'lLNotData'");
    target.lLNotData = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tVInvitationsNotData, "field 'tVNotData'");
    target.tVNotData = (TextView) view;
    view = finder.findRequiredView(source, R.id.sRInvitations, "field 'sRInvitations'");
    target.sRInvitations = (SwipeRefreshLayout) view;
    // The RecyclerView field is bound from the id named lVInvitations, and the message string
    // names the field, not the id.
    view = finder.findRequiredView(source, R.id.lVInvitations, "field 'rVInvitations'");
    target.rVInvitations = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tVInvitationsLoadMore, "field 'tVLoadMore'");
    target.tVLoadMore = (TextView) view;
  }

  public static void reset(FragmentInvitations target) {
    target.lLNotData = null;
    target.tVNotData = null;
    target.sRInvitations = null;
    target.rVInvitations = null;
    target.tVLoadMore = null;
  }
}
