/*
 * Binds the members fragment's list and its no-people layout from a source by resource id, casting
 * each view to its field type. It can also clear both fields so the fragment drops its view
 * references.
 */
package com.braroro.android.hoppen.app.UI.groups;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class FragmentGroupsMembers$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.braroro.android.hoppen.app.UI.groups.FragmentGroupsMembers target, Object source) {
    View view;
    // Each lookup passes a label naming the field it fills.
    view = finder.findRequiredView(source, R.id.rVGroupsMembers, "field 'rVGroupsMembers'");
    target.rVGroupsMembers = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.lLGroupsMembersNoPeople, "field 'lLMembersNoPeople'");
    target.lLMembersNoPeople = (LinearLayout) view;
  }

  public static void reset(com.braroro.android.hoppen.app.UI.groups.FragmentGroupsMembers target) {
    target.rVGroupsMembers = null;
    target.lLMembersNoPeople = null;
  }
}
