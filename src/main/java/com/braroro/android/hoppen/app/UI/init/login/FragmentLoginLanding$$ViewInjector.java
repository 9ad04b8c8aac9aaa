/*
 * Binds the login landing views to FragmentLoginLanding. The toolbar and the Facebook LoginButton
 * go into the target's fields, and the Facebook and phone buttons get debounced listeners that
 * call onFacebookClick and onPhoneClick. reset nulls both fields so the fragment drops its view
 * references after onDestroyView.
 */
package com.braroro.android.hoppen.app.UI.init.login;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.widget.LoginButton;
import com.braroro.android.hoppen.R;

/**
 * ViewInjector for the Login landing fragment
 */
public class FragmentLoginLanding$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.braroro.android.hoppen.app.UI.init.login.FragmentLoginLanding target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'drawerTool'");
    target.drawerTool = (Toolbar) view;
    // Each required lookup fails with its quoted description if fragment_login_landing lacks the
    // id, so renaming a layout id breaks injection here.
    view = finder.findRequiredView(source, R.id.authButton, "field 'authButton'");
    target.authButton = (LoginButton) view;
    view = finder.findRequiredView(source, R.id.bLoginLandingFacebook, "method 'onFacebookClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFacebookClick();
        }
      });
    view = finder.findRequiredView(source, R.id.bLoginLandingPhone, "method 'onPhoneClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPhoneClick();
        }
      });
  }

  public static void reset(com.braroro.android.hoppen.app.UI.init.login.FragmentLoginLanding target) {
    target.drawerTool = null;
    target.authButton = null;
  }
}
