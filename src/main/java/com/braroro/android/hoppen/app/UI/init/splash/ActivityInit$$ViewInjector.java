/*
 * Binds ActivityInit's toolbar field from the required toolbar view, failing with the quoted field
 * name if it is absent, and clears it again in reset.
 */
package com.braroro.android.hoppen.app.UI.init.splash;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class ActivityInit$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActivityInit target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'drawerTool'");
    target.drawerTool = (Toolbar) view;
  }

  public static void reset(ActivityInit target) {
    target.drawerTool = null;
  }
}
