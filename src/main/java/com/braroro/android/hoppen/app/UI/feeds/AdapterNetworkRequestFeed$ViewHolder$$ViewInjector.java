/*
 * Looks up each row view of AdapterNetworkRequestFeed.ViewHolder in the source by resource id,
 * casts it to the field's widget type and stores it in the holder. reset clears the same eight
 * fields, so inject and reset must stay in step when a field is added.
 */
package com.braroro.android.hoppen.app.UI.feeds;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterNetworkRequestFeed$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails with the given field description when an id is absent, so the row
   * layout must hold all eight ids. A view of another widget type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final AdapterNetworkRequestFeed.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lLItemEventContent, "field 'lLContent'");
    target.lLContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iVItemEvent, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tVItemEventDate, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVFirstName, "field 'firstName'");
    target.firstName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVLastName, "field 'lastName'");
    target.lastName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iVItemEventStatus, "field 'status'");
    target.status = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iBAcceptAction, "field 'acceptButton'");
    target.acceptButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.iBRejectAction, "field 'rejectButton'");
    target.rejectButton = (ImageButton) view;
  }

  /**
   * Drops every view reference that inject set, leaving the holder with no ties to the row's
   * views.
   */
  public static void reset(AdapterNetworkRequestFeed.ViewHolder target) {
    target.lLContent = null;
    target.image = null;
    target.date = null;
    target.firstName = null;
    target.lastName = null;
    target.status = null;
    target.acceptButton = null;
    target.rejectButton = null;
  }
}
