/*
 * Binds the sticky-header holder's two text views by resource ID from a source object, and reset
 * sets both holder fields back to null.
 */
package com.braroro.android.hoppen.app.UI.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterInviteFriendsHoppen$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdapterInviteFriendsHoppen.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tVHeaderTitle, "field 'tVHeaderTitle'");
    target.tVHeaderTitle = (TextView) view;
    // The view with ID tVHeaderDate goes into the tVHeaderEventDate field, and the label passed to
    // findRequiredView names that field.
    view = finder.findRequiredView(source, R.id.tVHeaderDate, "field 'tVHeaderEventDate'");
    target.tVHeaderEventDate = (TextView) view;
  }

  public static void reset(AdapterInviteFriendsHoppen.HeaderViewHolder target) {
    target.tVHeaderTitle = null;
    target.tVHeaderEventDate = null;
  }
}
