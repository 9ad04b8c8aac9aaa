/*
 * Binds the five notification switches of the settings fragment from a layout source and routes
 * their check changes back to the fragment. inject looks up each switch by id, stores it in the
 * matching fragment field and installs a listener. The four single-topic switches forward the
 * button itself to onNotificationChecked, while the "all" switch forwards only the new checked
 * state to onAllChecked. reset clears the same five fields once the fragment's layout is torn
 * down.
 */
package com.braroro.android.hoppen.app.UI.setting;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class FragmentSettingsNotification$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of the five ids fails here with the
   * quoted description instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final FragmentSettingsNotification target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sVSettingsNotificationInvited, "field 'sVSettingsNotificationInvited' and method 'onNotificationChecked'");
    target.sVSettingsNotificationInvited = (SwitchCompat) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        // The new state p1 is not passed on here; onNotificationChecked reads it back from the
        // button p0 itself.
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onNotificationChecked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sVSettingsNotificationCancelled, "field 'sVSettingsNotificationCancelled' and method 'onNotificationChecked'");
    target.sVSettingsNotificationCancelled = (SwitchCompat) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onNotificationChecked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sVSettingsNotificationAccepts, "field 'sVSettingsNotificationAccepts' and method 'onNotificationChecked'");
    target.sVSettingsNotificationAccepts = (SwitchCompat) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onNotificationChecked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sVSettingsNotificationPhotos, "field 'sVSettingsNotificationPhotos' and method 'onNotificationChecked'");
    target.sVSettingsNotificationPhotos = (SwitchCompat) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onNotificationChecked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sVSettingsNotificationAll, "field 'sVSettingsNotificationAll' and method 'onAllChecked'");
    target.sVSettingsNotificationAll = (SwitchCompat) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        // Only the boolean is forwarded, matching the onAllChecked(boolean) signature.
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onAllChecked(p1);
        }
      });
  }

  /**
   * Must mirror the five assignments in inject; the fragment checks one of these fields against
   * null to detect that its view is gone.
   */
  public static void reset(FragmentSettingsNotification target) {
    target.sVSettingsNotificationInvited = null;
    target.sVSettingsNotificationCancelled = null;
    target.sVSettingsNotificationAccepts = null;
    target.sVSettingsNotificationPhotos = null;
    target.sVSettingsNotificationAll = null;
  }
}
