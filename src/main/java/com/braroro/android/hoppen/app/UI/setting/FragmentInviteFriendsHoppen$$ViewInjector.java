/*
 * Copies the invite-friends fragment's views out of an inflated layout into its package-private
 * fields, and routes taps on the share label to onInviteFriends; reset clears the same fields.
 */
package com.braroro.android.hoppen.app.UI.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class FragmentInviteFriendsHoppen$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.braroro.android.hoppen.app.UI.setting.FragmentInviteFriendsHoppen target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is missing, so every listed
    // view must exist in fragment_add_people.
    view = finder.findRequiredView(source, R.id.rLAddPeople, "field 'rLAddPeople'");
    target.rLAddPeople = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tVProgressAddPeople, "field 'tVProgressAddPeople'");
    target.tVProgressAddPeople = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.sLHLVAddPeople, "field 'sLHLVAddPeople'");
    target.sLHLVAddPeople = (se.emilsjolander.stickylistheaders.StickyListHeadersListView) view;
    view = finder.findRequiredView(source, R.id.eTAddPeople, "field 'eTAddPeople'");
    target.eTAddPeople = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tVAddPeopleFacebook, "field 'tVAddPeopleFacebook' and method 'onInviteFriends'");
    target.tVAddPeopleFacebook = (android.widget.TextView) view;
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // starts one share flow.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.onInviteFriends();
        }
      });
  }

  /**
   * Run from onDestroyView through ButterKnife.reset; afterwards, null checks on these fields tell
   * callers the view is gone.
   */
  public static void reset(com.braroro.android.hoppen.app.UI.setting.FragmentInviteFriendsHoppen target) {
    target.rLAddPeople = null;
    target.tVProgressAddPeople = null;
    target.sLHLVAddPeople = null;
    target.eTAddPeople = null;
    target.tVAddPeopleFacebook = null;
  }
}
