/*
 * Binds the drawer layout's views onto a FragmentNavigationDrawer. It looks up the profile image
 * and the name text, gives each of the eight drawer rows a click listener that forwards to
 * OnListItemClick, and collects the rows and their title texts into two parallel lists. inject
 * must run on the inflated root before the fragment reads these fields, and reset clears them
 * again once the view is gone.
 */
package com.braroro.android.hoppen.app.UI.navigationdrawer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

// Generated code from Butter Knife. Do not modify!
public class FragmentNavigationDrawer$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.braroro.android.hoppen.app.UI.navigationdrawer.FragmentNavigationDrawer target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is absent from the source; the quoted
    // string only names the field or method in that error message.
    view = finder.findRequiredView(source, R.id.iVDrawerProfile, "field 'iVProfile'");
    target.iVProfile = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tVDrawerName, "field 'tVName'");
    target.tVName = (android.widget.TextView) view;
    // Every row gets its own DebouncingOnClickListener, which suppresses repeated clicks in quick
    // succession, and all of them forward the clicked view to the same OnListItemClick handler.
    view = finder.findRequiredView(source, R.id.lLDrawerprofile, "method 'OnListItemClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnListItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lLDrawerEventFeed, "method 'OnListItemClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnListItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lLDrawerNews, "method 'OnListItemClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnListItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lLDrawerPlans, "method 'OnListItemClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnListItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lLDrawerFindFriends, "method 'OnListItemClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnListItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lLDrawerInvitations, "method 'OnListItemClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnListItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lLDrawerInvite, "method 'OnListItemClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnListItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lLDrawerSettings, "method 'OnListItemClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnListItemClick(p0);
        }
      });
    // The order of ids fixes the list index: profile 0, event feed 1, news 2, plans 3, find
    // friends 4, invitations 5, invite 6, settings 7. This must match the positions assigned in
    // OnListItemClick, because updateItem indexes this list by that position.
    target.itemViews = ButterKnife.Finder.listOf(
      finder.findRequiredView(source, R.id.lLDrawerprofile, "itemViews"),
      finder.findRequiredView(source, R.id.lLDrawerEventFeed, "itemViews"),
      finder.findRequiredView(source, R.id.lLDrawerNews, "itemViews"),
      finder.findRequiredView(source, R.id.lLDrawerPlans, "itemViews"),
      finder.findRequiredView(source, R.id.lLDrawerFindFriends, "itemViews"),
      finder.findRequiredView(source, R.id.lLDrawerInvitations, "itemViews"),
      finder.findRequiredView(source, R.id.lLDrawerInvite, "itemViews"),
      finder.findRequiredView(source, R.id.lLDrawerSettings, "itemViews")
    );
    // This list runs parallel to itemViews. Index 0 is tVDrawerName, the same view bound to
    // tVName, so selecting the profile row restyles the user's name.
    target.itemTitles = ButterKnife.Finder.listOf(
      (TextView) finder.findRequiredView(source, R.id.tVDrawerName, "itemTitles"),
      (TextView) finder.findRequiredView(source, R.id.tVDrawerEventFeed, "itemTitles"),
      (TextView) finder.findRequiredView(source, R.id.tVDrawerNews, "itemTitles"),
      (TextView) finder.findRequiredView(source, R.id.tVDrawerPlans, "itemTitles"),
      (TextView) finder.findRequiredView(source, R.id.tVDrawerFindFriends, "itemTitles"),
      (TextView) finder.findRequiredView(source, R.id.tVDrawerInvitations, "itemTitles"),
      (TextView) finder.findRequiredView(source, R.id.tVDrawerInvite, "itemTitles"),
      (TextView) finder.findRequiredView(source, R.id.tVDrawerSettings, "itemTitles")
    );
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views themselves.
   */
  public static void reset(com.braroro.android.hoppen.app.UI.navigationdrawer.FragmentNavigationDrawer target) {
    target.iVProfile = null;
    target.tVName = null;
    target.itemViews = null;
    target.itemTitles = null;
  }
}
