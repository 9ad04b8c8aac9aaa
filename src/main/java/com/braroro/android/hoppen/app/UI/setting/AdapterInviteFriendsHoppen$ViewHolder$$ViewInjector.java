/*
 * Binds the five row views of the list-item holder by resource ID: three text views and two image
 * views. Reset nulls the same five fields so the holder stops pointing at the old row layout.
 */
package com.braroro.android.hoppen.app.UI.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterInviteFriendsHoppen$ViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a layout without one of these IDs fails at
   * binding time instead of leaving a null field. The string names the field in that failure
   * message.
   */
  public static void inject(ButterKnife.Finder finder, final AdapterInviteFriendsHoppen.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tVItemUserName, "field 'tVItemUserName'");
    target.tVItemUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVItemUserLabel, "field 'tVItemUserLabel'");
    target.tVItemUserLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVItemUserInfo, "field 'tVItemUserInfo'");
    target.tVItemUserInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.iVItemUserStatus, "field 'iVItemUserStatus'");
    target.iVItemUserStatus = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iVItemUserImage, "field 'iVItemUserImage'");
    target.iVItemUserImage = (ImageView) view;
  }

  /**
   * Only the holder's references are cleared; the views themselves are left untouched.
   */
  public static void reset(AdapterInviteFriendsHoppen.ViewHolder target) {
    target.tVItemUserName = null;
    target.tVItemUserLabel = null;
    target.tVItemUserInfo = null;
    target.iVItemUserStatus = null;
    target.iVItemUserImage = null;
  }
}
