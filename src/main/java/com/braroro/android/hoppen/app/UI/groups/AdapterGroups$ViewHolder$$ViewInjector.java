/*
 * Binds the platform view android.R.id.text1 of a group row to ViewHolder.tVGroups and nulls it in
 * reset, so the row layout must contain that id.
 */
package com.braroro.android.hoppen.app.UI.groups;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AdapterGroups$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdapterGroups.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.text1, "field 'tVGroups'");
    target.tVGroups = (TextView) view;
  }

  public static void reset(AdapterGroups.ViewHolder target) {
    target.tVGroups = null;
  }
}
