/*
 * Binds the header row's title and date text views onto a HeaderViewHolder, and clears both again
 * in reset; inject needs an already inflated header view.
 */
package com.braroro.android.hoppen.app.UI.groups;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterAddPeopleGroups$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdapterAddPeopleGroups.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tVHeaderTitle, "field 'tVHeaderTitle'");
    target.tVHeaderTitle = (TextView) view;
    // The layout id tVHeaderDate is stored in the field tVHeaderEventDate, so the id name and the
    // field name differ here.
    view = finder.findRequiredView(source, R.id.tVHeaderDate, "field 'tVHeaderEventDate'");
    target.tVHeaderEventDate = (TextView) view;
  }

  public static void reset(AdapterAddPeopleGroups.HeaderViewHolder target) {
    target.tVHeaderTitle = null;
    target.tVHeaderEventDate = null;
  }
}
