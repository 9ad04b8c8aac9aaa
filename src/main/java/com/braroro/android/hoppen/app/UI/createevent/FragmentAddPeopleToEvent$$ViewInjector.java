/*
 * Binds the four views of the add-people layout (the progress overlay, its text, the sticky-header
 * list and the search box) into the fragment's fields by id, and nulls them on reset. Each lookup
 * is required, so a layout missing one of these ids fails at inject time.
 */
package com.braroro.android.hoppen.app.UI.createevent;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentAddPeopleToEvent$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentAddPeopleToEvent target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rLAddPeople, "field 'rLAddPeople'");
    target.rLAddPeople = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tVProgressAddPeople, "field 'tVProgressAddPeople'");
    target.tVProgressAddPeople = (TextView) view;
    view = finder.findRequiredView(source, R.id.sLHLVAddPeople, "field 'sLHLVAddPeople'");
    target.sLHLVAddPeople = (StickyListHeadersListView) view;
    view = finder.findRequiredView(source, R.id.eTAddPeople, "field 'eTAddPeople'");
    target.eTAddPeople = (EditText) view;
  }

  /**
   * Called from onDestroyView; afterwards the fragment's null checks on these fields skip view
   * updates.
   */
  public static void reset(FragmentAddPeopleToEvent target) {
    target.rLAddPeople = null;
    target.tVProgressAddPeople = null;
    target.sLHLVAddPeople = null;
    target.eTAddPeople = null;
  }
}
