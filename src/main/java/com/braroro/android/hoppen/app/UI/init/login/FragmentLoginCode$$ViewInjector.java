/*
 * Binds the login code screen's views to FragmentLoginCode. The code input goes into the target's
 * field, the sign-in button is wired to onSignInClick and the resend text to onAceptClick. reset
 * clears the stored field once the view is gone.
 */
package com.braroro.android.hoppen.app.UI.init.login;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braroro.android.hoppen.R;

/**
 * ViewInjector for the login code fragment
 */
public class FragmentLoginCode$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.braroro.android.hoppen.app.UI.init.login.FragmentLoginCode target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eTLoginCode, "field 'eTCode'");
    target.eTCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.bLoginCodeSingIn, "method 'onSignInClick'");
    // The listener is debounced, so a second rapid tap is dropped until the first has been
    // handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSignInClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tVLoginCodeReSend, "method 'onAceptClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAceptClick();
        }
      });
  }

  public static void reset(com.braroro.android.hoppen.app.UI.init.login.FragmentLoginCode target) {
    target.eTCode = null;
  }
}
