/*
 * Generated Butter Knife binder for FragmentMyProfileEdit. inject fills the fragment's image field
 * and its two name fields from the inflated view, and routes clicks on the done button and on the
 * photo area to doSave and onPhotoClick. reset clears the three fields again.
 */
package com.braroro.android.hoppen.app.UI.profiles;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braroro.android.hoppen.R;

// Generated code from Butter Knife. Do not modify!
public class FragmentMyProfileEdit$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentMyProfileEdit target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source; the quoted text names the member
    // in that error.
    view = finder.findRequiredView(source, R.id.iVMyProfileEdit, "field 'iVPhoto'");
    target.iVPhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.eTMyProfileEditFirstName, "field 'eTFirstName'");
    target.eTFirstName = (EditText) view;
    view = finder.findRequiredView(source, R.id.eTMyProfileEditLastName, "field 'eTLastName'");
    target.eTLastName = (EditText) view;
    view = finder.findRequiredView(source, R.id.bDone, "method 'doSave'");
    // DebouncingOnClickListener drops clicks that follow too closely on one another, so a quick
    // double tap saves once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.doSave();
        }
      });
    view = finder.findRequiredView(source, R.id.lLMyProfileEditPhoto, "method 'onPhotoClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onPhotoClick();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners set in inject stay attached to their views.
   */
  public static void reset(FragmentMyProfileEdit target) {
    target.iVPhoto = null;
    target.eTFirstName = null;
    target.eTLastName = null;
  }
}
