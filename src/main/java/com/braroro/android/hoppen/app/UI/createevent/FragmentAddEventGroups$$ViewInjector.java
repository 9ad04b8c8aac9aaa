/*
 * Copies the four views of the add-groups layout into the fragment's fields by id, and clears them
 * again. inject must run after the layout is inflated, and each lookup is required, so a layout
 * lacking one of these ids fails there rather than leaving a null field.
 */
package com.braroro.android.hoppen.app.UI.createevent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class FragmentAddEventGroups$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentAddEventGroups target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pBAddGroups, "field 'pBAddGroups'");
    target.pBAddGroups = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.rVAddGroups, "field 'rVAddGroups'");
    target.rVAddGroups = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tVAddGroupsNoGroup, "field 'tVAddGroupsNoGroup'");
    target.tVAddGroupsNoGroup = (TextView) view;
    view = finder.findRequiredView(source, R.id.eTAddGroup, "field 'eTAddGroup'");
    target.eTAddGroup = (EditText) view;
  }

  /**
   * Drops every view reference so the fragment holds none once its view is gone.
   */
  public static void reset(FragmentAddEventGroups target) {
    target.pBAddGroups = null;
    target.rVAddGroups = null;
    target.tVAddGroupsNoGroup = null;
    target.eTAddGroup = null;
  }
}
