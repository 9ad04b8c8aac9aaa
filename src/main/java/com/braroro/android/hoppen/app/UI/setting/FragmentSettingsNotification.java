/*
 * Shows the user's four notification preferences as switches plus an "all" switch, loads them
 * through the profile settings request when the view is created, and writes them back when the
 * user leaves with back or the home button. onCreateView binds the views, enables or disables them
 * according to NotificationsUtils.isNotificationEnabled(), then fetches the stored values. The
 * topic switches and the "all" switch update each other through onNotificationChecked,
 * verifyChecks and onAllChecked, with verifyFlag suppressing the cascade when "all" is cleared
 * only to mirror one topic. Saving shows a progress dialog and, on success or failure, leaves the
 * screen through the activity's back handling.
 */
package com.braroro.android.hoppen.app.UI.setting;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;

import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventActivateDrawer;
import com.braroro.android.hoppen.app.busevents.events.EventAlertDialog;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.app.utils.notifications.NotificationsUtils;
import com.braroro.android.hoppen.models.Settings;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.ProfileRequestHelper;

public class FragmentSettingsNotification extends BaseFragment {

    public static final String TAG = FragmentSettingsNotification.class.getSimpleName();

    // Views
    @InjectView(R.id.sVSettingsNotificationInvited)         SwitchCompat sVSettingsNotificationInvited;
    @InjectView(R.id.sVSettingsNotificationCancelled)       SwitchCompat sVSettingsNotificationCancelled;
    @InjectView(R.id.sVSettingsNotificationAccepts)         SwitchCompat sVSettingsNotificationAccepts;
    @InjectView(R.id.sVSettingsNotificationPhotos)          SwitchCompat sVSettingsNotificationPhotos;
    @InjectView(R.id.sVSettingsNotificationAll)             SwitchCompat sVSettingsNotificationAll;

    /**
     * When false, onAllChecked ignores changes to the "all" switch, so clearing it from
     * verifyChecks leaves the four topic switches as they are; it is set back to true right after
     * each such change.
     */
    boolean verifyFlag = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the fragment receives onOptionsItemSelected, where the home item triggers a
        // save.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the deactivation event posted in onPause, so activation follows the resumed
        // state of this screen.
        BusProvider.getInstance().postOnNonUIThread(new EventActivateDrawer(true));
    }

    @Override
    public void onPause() {
        BusProvider.getInstance().postOnNonUIThread(new EventActivateDrawer(false));
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_notifications, container, false);
        // Views must be bound before the init steps below, as initViews and initData call methods
        // on the switch fields.
        ButterKnife.inject(this, rootView);
        initVars();
        initViews();
        initData();
        initListeners();
        catchBackEvent(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the switch fields, which the settings request callback checks before touching the
        // views.
        ButterKnife.reset(this);
    }

    //------------------------------------------------------------------ Menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Saves and still passes the item to super, so the base class can handle the home item
            // as well.
            saveSettings();
        }
        return super.onOptionsItemSelected(item);
    }

    //------------------------------------------------------------ On Checked
    @OnCheckedChanged ({R.id.sVSettingsNotificationInvited,
            R.id.sVSettingsNotificationCancelled,
            R.id.sVSettingsNotificationAccepts,
            R.id.sVSettingsNotificationPhotos })
    public void onNotificationChecked(CompoundButton v) {
        verifyChecks(v);
    }

    @OnCheckedChanged (R.id.sVSettingsNotificationAll)
    public void onAllChecked(boolean checked) {
        // Example with all four topics off and the user turning "all" on: setting Invited runs
        // verifyChecks, which with one topic checked clears "all" under verifyFlag false;
        // Cancelled and Accepts follow, and setting Photos makes all four checked, so verifyChecks
        // sets "all" back to true and the nested onAllChecked changes nothing. Turning "all" off
        // clears each topic, and each one only re-clears the already off "all".
        if (verifyFlag) {
            sVSettingsNotificationInvited.setChecked(checked);
            sVSettingsNotificationCancelled.setChecked(checked);
            sVSettingsNotificationAccepts.setChecked(checked);
            sVSettingsNotificationPhotos.setChecked(checked);
        }
    }

    //--------------------------------------------- Listener and back handler
    private void catchBackEvent(View layout) {
        layout.setFocusableInTouchMode(true);
        // The layout has to be focusable and hold focus for its key listener to receive the back
        // key.
        layout.requestFocus();

        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Only the release of the back key is acted on, so one press and release saves
                // once.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (NotificationsUtils.isNotificationEnabled()) {
                        saveSettings();
                        // The back release is consumed only when saving. The screen is then
                        // closed by the save callbacks.
                        handled = true;
                    }
                }
                return handled;
            }
        });
    }

    //---------------------------------------------------------------- Logic
    private void saveSettings() {

        // The dialog stays up until one of the callbacks below hides it.
        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.hoppen_loading)), getActivity());
        // Only the four topic switches are sent; the "all" switch is derived from them.
        final Settings tempSettings = new Settings();
        tempSettings.setNotify_invitations(sVSettingsNotificationInvited.isChecked());
        tempSettings.setNotify_cancellations(sVSettingsNotificationCancelled.isChecked());
        tempSettings.setNotify_acceptances(sVSettingsNotificationAccepts.isChecked());
        tempSettings.setNotify_photos(sVSettingsNotificationPhotos.isChecked());

        ProfileRequestHelper.updateProfileSettings(tempSettings, new HoppenCallback<Settings>(Settings.class) {
            @Override
            public void onSuccess(Settings response) {
                super.onSuccess(response);
                if (getActivity() != null) {
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                    // Success and failure both hide the dialog and leave the screen; the null
                    // check skips this when the fragment is no longer attached.
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
                if (getActivity() != null) {
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                    getActivity().onBackPressed();
                }
            }
        });


    }

    private void verifyChecks(CompoundButton v) {
        // Example: with all four on, unchecking Photos lands here; "all" is cleared with
        // verifyFlag false, so onAllChecked does not uncheck the other three.
        if (!v.isChecked()) {
            verifyFlag = false;
            sVSettingsNotificationAll.setChecked(false);
            verifyFlag = true;
        } else if (sVSettingsNotificationCancelled.isChecked()
                && sVSettingsNotificationAccepts.isChecked()
                && sVSettingsNotificationInvited.isChecked()
                && sVSettingsNotificationPhotos.isChecked()) {
            // This fires onAllChecked(true) with verifyFlag true, but every topic is already
            // checked, so no switch changes again.
            sVSettingsNotificationAll.setChecked(true);
        } else {
            // Keep the "all" switch from resetting the other switches
            verifyFlag = false;
            sVSettingsNotificationAll.setChecked(false);
            verifyFlag = true;
        }
    }

    //--------------------------------------------------------- Views & Vars
    private void initViews() {
        // With notifications off, an alert is shown and all five switches are disabled, yet
        // initData still loads the stored values into them.
        if (!NotificationsUtils.isNotificationEnabled()) {
            EventAlertDialog eventAlertDialog = new EventAlertDialog("", getString(R.string.settings_no_notifications_enabled));
            BusProvider.getInstance().postOnUIThread(eventAlertDialog,getActivity());

            sVSettingsNotificationInvited.setEnabled(false);
            sVSettingsNotificationCancelled.setEnabled(false);
            sVSettingsNotificationAccepts.setEnabled(false);
            sVSettingsNotificationPhotos.setEnabled(false);
            sVSettingsNotificationAll.setEnabled(false);

        } else {
            sVSettingsNotificationInvited.setEnabled(true);
            sVSettingsNotificationCancelled.setEnabled(true);
            sVSettingsNotificationAccepts.setEnabled(true);
            sVSettingsNotificationPhotos.setEnabled(true);
            sVSettingsNotificationAll.setEnabled(true);
        }

    }

    private void initVars() {

    }

    private void initListeners() {

    }

    private void initData() {
        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.hoppen_loading)), getActivity());
        ProfileRequestHelper.getProfileSettings(new HoppenCallback<Settings>(Settings.class) {
            @Override
            public void onSuccess(Settings response) {
                super.onSuccess(response);
                // Guards a response arriving after onDestroyView has nulled the fields; the dialog
                // is then hidden only if the fragment is still attached.
                if (sVSettingsNotificationInvited == null) {
                    if (getActivity() != null) {
                        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                    }
                    return;
                }
                // Each setChecked that changes a topic runs verifyChecks, so "all" may flip during
                // these four calls; the check below sets its final value.
                sVSettingsNotificationInvited.setChecked(response.isNotify_invitations());
                sVSettingsNotificationCancelled.setChecked(response.isNotify_cancellations());
                sVSettingsNotificationAccepts.setChecked(response.isNotify_acceptances());
                sVSettingsNotificationPhotos.setChecked(response.isNotify_photos());

                if (sVSettingsNotificationInvited.isChecked()
                        && sVSettingsNotificationCancelled.isChecked()
                        && sVSettingsNotificationAccepts.isChecked()
                        && sVSettingsNotificationPhotos.isChecked()) {
                    sVSettingsNotificationAll.setChecked(true);
                } else {
                    sVSettingsNotificationAll.setChecked(false);
                }

                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
            }
        });

    }

}
