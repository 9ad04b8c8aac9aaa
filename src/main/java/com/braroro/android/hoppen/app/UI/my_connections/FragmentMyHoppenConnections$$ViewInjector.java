/*
 * Binds the three views of FragmentMyHoppenConnections from an inflated layout by resource id and
 * nulls them again, so inject must run before the fragment touches these fields.
 */
package com.braroro.android.hoppen.app.UI.my_connections;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentMyHoppenConnections$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here with the quoted
   * field name instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final FragmentMyHoppenConnections target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rLAddPeople, "field 'rLAddPeople'");
    target.rLAddPeople = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.sLHLVAddPeople, "field 'sLHLVAddPeople'");
    target.sLHLVAddPeople = (StickyListHeadersListView) view;
    view = finder.findRequiredView(source, R.id.eTAddPeople, "field 'eTAddPeople'");
    target.eTAddPeople = (EditText) view;
  }

  /**
   * Called when the fragment's view is destroyed, so the fragment keeps no references to views
   * that are gone.
   */
  public static void reset(FragmentMyHoppenConnections target) {
    target.rLAddPeople = null;
    target.sLHLVAddPeople = null;
    target.eTAddPeople = null;
  }
}
