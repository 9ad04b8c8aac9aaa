/*
 * Fills all twelve view fields of the row holder by looking up each resource id in a view source
 * and casting the result to the field's type. reset nulls the same twelve fields. The holder
 * constructor reaches inject through ButterKnife.inject, so every field is set before getView
 * reads it.
 */
package com.braroro.android.hoppen.app.UI.feeds;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterNetworkFeed$ViewHolder$$ViewInjector {
  /**
   * Lookups run in order and stop at the first id missing from the layout, with that field named
   * in the error text. A view of the wrong type fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final AdapterNetworkFeed.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lLItemEventContent, "field 'lLContent'");
    target.lLContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iVItemEvent, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tVItemEventDate, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVItemEventTitle, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVItemEventInfo, "field 'info'");
    target.info = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVItemEventParticipants, "field 'participants'");
    target.participants = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVItemEventAttenders, "field 'attenders'");
    target.attenders = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVItemEventComments, "field 'comments'");
    target.comments = (TextView) view;
    view = finder.findRequiredView(source, R.id.lLItemEventFriends, "field 'friends'");
    target.friends = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iVItemEventStatus, "field 'status'");
    target.status = (ImageView) view;
    // The invite control is cast to ImageView and the status control to TextView, so the layout's
    // widgets must be those types or subclasses of them.
    view = finder.findRequiredView(source, R.id.iBInviteAction, "field 'plusButton'");
    target.plusButton = (ImageView) view;
    view = finder.findRequiredView(source, R.id.bStatus, "field 'statusButton'");
    target.statusButton = (TextView) view;
  }

  /**
   * After this runs, inject must run again before any field is used.
   */
  public static void reset(AdapterNetworkFeed.ViewHolder target) {
    target.lLContent = null;
    target.image = null;
    target.date = null;
    target.title = null;
    target.info = null;
    target.participants = null;
    target.attenders = null;
    target.comments = null;
    target.friends = null;
    target.status = null;
    target.plusButton = null;
    target.statusButton = null;
  }
}
