/*
 * Binds the event filter fragment's views and listeners from a root view. inject looks up each
 * required view ID through the finder, casts it to the field's type and stores it on the target.
 * It also attaches listeners to the distance switch and the reset button that forward to the
 * target's methods. reset clears the same eight fields; the fragment calls inject from
 * onCreateView and reset from onDestroyView.
 */
package com.braroro.android.hoppen.app.UI.feeds.eventfeed;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.utils.views.AnimationLinearLayout;
import com.braroro.android.hoppen.app.utils.views.SelectInterestsView;

public class FragmentEventFilter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentEventFilter target, Object source) {
    View view;
    // findRequiredView throws when the ID is absent from source and puts the quoted description in
    // its message, so a layout lacking any of these views fails here instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.tVEventFilterDistance, "field 'tVDistance'");
    target.tVDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.sCEventFilterDistance, "field 'cBDistance' and method 'onDistanceChecked'");
    target.cBDistance = (SwitchCompat) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onDistanceChecked(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.lLEventFilterDistance, "field 'lLDistancia'");
    target.lLDistancia = (AnimationLinearLayout) view;
    view = finder.findRequiredView(source, R.id.sBEventFilterDistance, "field 'sBDistance'");
    target.sBDistance = (SeekBar) view;
    view = finder.findRequiredView(source, R.id.sIVEventFilterInterests, "field 'sIVInterests'");
    target.sIVInterests = (SelectInterestsView) view;
    view = finder.findRequiredView(source, R.id.rGEventFilterDays, "field 'rGDays'");
    target.rGDays = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.rGEventFilterDayTime, "field 'rGDayTime'");
    target.rGDayTime = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.bEventFilterReset, "field 'bResetFilter' and method 'onApplyClick'");
    target.bResetFilter = (Button) view;
    // The reset button is wired to onApplyClick, and DebouncingOnClickListener suppresses repeated
    // clicks that arrive in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onApplyClick();
        }
      });
  }

  /**
   * After this, any use of these fields throws a NullPointerException until inject runs again on a
   * new view.
   */
  public static void reset(FragmentEventFilter target) {
    target.tVDistance = null;
    target.cBDistance = null;
    target.lLDistancia = null;
    target.sBDistance = null;
    target.sIVInterests = null;
    target.rGDays = null;
    target.rGDayTime = null;
    target.bResetFilter = null;
  }
}
