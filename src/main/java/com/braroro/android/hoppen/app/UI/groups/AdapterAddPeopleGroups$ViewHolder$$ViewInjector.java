/*
 * Finds the five views of a person row by id, casts each one and stores it on a ViewHolder. Reset
 * nulls the same five fields so the holder lets go of the row's views.
 */
package com.braroro.android.hoppen.app.UI.groups;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterAddPeopleGroups$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdapterAddPeopleGroups.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing from the inflated
    // view, so every one of these ids must exist in the row layout.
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

  public static void reset(AdapterAddPeopleGroups.ViewHolder target) {
    target.tVItemUserName = null;
    target.tVItemUserLabel = null;
    target.tVItemUserInfo = null;
    target.iVItemUserStatus = null;
    target.iVItemUserImage = null;
  }
}
