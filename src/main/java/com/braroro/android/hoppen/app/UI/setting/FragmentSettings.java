/*
 * Inflates the settings view and sets the calendar switch from the stored sync flag. It then wires
 * three rows to navigation methods of the hosting MainActivity. The switch writes its new state
 * back through CalendarEventManager.
 */
package com.braroro.android.hoppen.app.UI.setting;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.utils.calendars.CalendarEventManager;

/**
 * Settings screen: the notification settings, the calendar sync switch, the terms of use and log
 * out.
 */
public class FragmentSettings extends BaseFragment {

    public static final String TAG = FragmentSettings.class.getSimpleName();

    SwitchCompat sCCalendarSync;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        sCCalendarSync = (SwitchCompat) rootView.findViewById(R.id.sCSettingsCalendarSync);
        // initViews runs before initListeners, so setting the switch's starting state does not
        // call updateSyncEvents with the value it already holds.
        initViews();
        initListeners(rootView);
        return rootView;
    }

    private void initViews() {
        // The flag is read on every view creation, so coming back to this screen shows it as last
        // stored.
        sCCalendarSync.setChecked(CalendarEventManager.syncEventsEnabled());
    }

    private void initListeners(View rootView) {
        // Each click casts the activity at click time, so the fragment must then be attached to a
        // MainActivity.
        rootView.findViewById(R.id.tVSettingsNotifications).setOnClickListener(
                v -> ((MainActivity) getActivity()).goToSettingsNotifications());
        rootView.findViewById(R.id.tVSettingsTerms).setOnClickListener(
                v -> ((MainActivity) getActivity()).goToTerms());
        rootView.findViewById(R.id.tVSettingsLogOut).setOnClickListener(
                v -> ((MainActivity) getActivity()).logOut());
        // Only the stored flag changes here; attending and creating events read it when they run.
        sCCalendarSync.setOnCheckedChangeListener(
                (button, isChecked) -> CalendarEventManager.updateSyncEvents(isChecked));
    }
}
