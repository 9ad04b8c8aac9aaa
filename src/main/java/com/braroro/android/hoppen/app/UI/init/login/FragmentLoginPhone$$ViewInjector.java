/*
 * Binds the phone login views to FragmentLoginPhone. The toolbar and phone input go into the
 * target's fields, and the send button gets a debounced listener calling onAceptClick. reset nulls
 * both fields when the view is destroyed.
 */
package com.braroro.android.hoppen.app.UI.init.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braroro.android.hoppen.R;

/**
 * ViewInjector for the phone login fragment
 */
public class FragmentLoginPhone$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.braroro.android.hoppen.app.UI.init.login.FragmentLoginPhone target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'drawerTool'");
    target.drawerTool = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.eTLoginPhone, "field 'eTPhone'");
    target.eTPhone = (EditText) view;
    // Fails with the quoted description if fragment_login_phone has no bLoginPhone view.
    view = finder.findRequiredView(source, R.id.bLoginPhone, "method 'onAceptClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAceptClick();
        }
      });
  }

  public static void reset(com.braroro.android.hoppen.app.UI.init.login.FragmentLoginPhone target) {
    target.drawerTool = null;
    target.eTPhone = null;
  }
}
