/*
 * Fills an AdapterLocation.HeaderViewHolder. inject finds the header title view by id through
 * ButterKnife's Finder and stores it in the title field, and reset clears that field to null.
 */
package com.braroro.android.hoppen.app.UI.createevent;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterLocation$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdapterLocation.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tVHeaderTitle, "field 'title'");
    target.title = (TextView) view;
  }

  public static void reset(AdapterLocation.HeaderViewHolder target) {
    target.title = null;
  }
}
