/*
 * Binds the terms fragment's toolbar, web view and two buttons from the source view, and sends the
 * accept and decline clicks to the fragment's handlers; reset clears those fields again. Each
 * lookup is required, so a missing view fails during binding, and the error message carries the
 * quoted field and method names.
 */
package com.braroro.android.hoppen.app.UI.init.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braroro.android.hoppen.R;

public class FragmentTerms$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentTerms target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'drawerTool'");
    target.drawerTool = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.wVTermsContent, "field 'wVTermsContent'");
    target.wVTermsContent = (WebView) view;
    view = finder.findRequiredView(source, R.id.bLoginTermsAccept, "field 'bAccept' and method 'onAceptClick'");
    target.bAccept = (Button) view;
    // The debouncing listener drops a repeat tap that arrives while an earlier one is still being
    // handled, so the accept handler is not run twice for one double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAceptClick();
        }
      });
    view = finder.findRequiredView(source, R.id.bLoginTermsDecline, "field 'bDecline' and method 'onDeclineClick'");
    target.bDecline = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDeclineClick();
        }
      });
  }

  public static void reset(FragmentTerms target) {
    target.drawerTool = null;
    target.wVTermsContent = null;
    target.bAccept = null;
    target.bDecline = null;
  }
}
