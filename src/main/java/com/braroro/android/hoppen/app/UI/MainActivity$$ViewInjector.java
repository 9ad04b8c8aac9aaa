/*
 * Binds MainActivity's view fields and click handlers when ButterKnife.inject(this) runs. inject
 * looks up each view by ID in source, casts it to its field type and assigns it on target. Three
 * of the views also get a click listener that calls a target method. reset sets the same six
 * fields back to null so the activity no longer holds the views.
 */
package com.braroro.android.hoppen.app.UI;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.braroro.android.hoppen.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.braroro.android.hoppen.app.UI.MainActivity target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the ID is not in the
    // layout, so every binding here needs its view to exist.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'drawerTool'");
    target.drawerTool = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = (DrawerLayout) view;
    view = finder.findRequiredView(source, R.id.rLFloatingBlock, "field 'rLFloatingBlock' and method 'onBlockTouch'");
    target.rLFloatingBlock = (RelativeLayout) view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // runs onBlockTouch once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onBlockTouch();
        }
      });
    // The menu gets only a field here; its expand and collapse behaviour is wired in
    // MainActivity.initListeners.
    target.fAMenu = (FloatingActionsMenu) finder.findRequiredView(source, R.id.fAMMainMenu, "field 'fAMenu'");
    view = finder.findRequiredView(source, R.id.fABMainEvent, "field 'fABEvent' and method 'onCreateEventClick'");
    target.fABEvent = (FloatingActionButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onCreateEventClick();
        }
      });
    view = finder.findRequiredView(source, R.id.fABMainActivity, "field 'fABActivity' and method 'onCreateActivityClick'");
    target.fABActivity = (FloatingActionButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onCreateActivityClick();
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners set in inject stay attached to the views.
   */
  public static void reset(com.braroro.android.hoppen.app.UI.MainActivity target) {
    target.drawerTool = null;
    target.mDrawerLayout = null;
    target.rLFloatingBlock = null;
    target.fAMenu = null;
    target.fABEvent = null;
    target.fABActivity = null;
  }
}
