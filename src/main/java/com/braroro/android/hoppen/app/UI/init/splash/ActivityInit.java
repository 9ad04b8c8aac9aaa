/*
 * Runs the app's start-up screen: it shows a splash fragment, then sends the user either to login
 * or to the main activity, depending on whether a session token is stored. Alongside this it
 * starts the contacts service, fetches metadata, refreshes a logged-in user's profile and
 * registers the device for push messages. Main content replaces the container and clears its
 * stack, while terms, phone and code screens are pushed on top of it. The splash timer is a
 * Handler callback tied to onResume and onPause, and the activity listens on the event bus only
 * while resumed, so it can show the dialogs, toasts and snackbars that other screens post.
 */
package com.braroro.android.hoppen.app.UI.init.splash;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.util.StringUtils;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.braroro.android.hoppen.BraroRo;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.base.BaseActivity;
import com.braroro.android.hoppen.app.UI.init.login.FragmentLoginCode;
import com.braroro.android.hoppen.app.UI.init.login.FragmentLoginLanding;
import com.braroro.android.hoppen.app.UI.init.login.FragmentLoginPhone;
import com.braroro.android.hoppen.app.UI.init.login.FragmentTerms;
import com.braroro.android.hoppen.app.UI.profiles.FragmentMyProfileEdit;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventAlertDialog;
import com.braroro.android.hoppen.app.busevents.events.EventFragmentDialog;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.app.busevents.events.EventToastMessage;
import com.braroro.android.hoppen.app.busevents.events.EventUpdateUser;
import com.braroro.android.hoppen.app.gcm.GCMManager;
import com.braroro.android.hoppen.app.gcm.GCMRegistration;
import com.braroro.android.hoppen.app.services.ContactsService;
import com.braroro.android.hoppen.app.utils.GCMUtils;
import com.braroro.android.hoppen.app.utils.navigation.FragmentNavigator;
import com.braroro.android.hoppen.app.utils.navigation.FragmentNavigatorOptions;
import com.braroro.android.hoppen.models.Meta;
import com.braroro.android.hoppen.models.Token;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.requests.GeneralRequestHelper;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.ProfileRequestHelper;
import com.braroro.android.hoppen.requests.PushRequestHelper;
import com.squareup.otto.Subscribe;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActivityInit extends BaseActivity {

    private static final String TAG = ActivityInit.class.getSimpleName();
    /**
     * Intent extra key; when its boolean value is true, the activity skips the splash and
     * navigates at once.
     */
    public static String LOGIN = "LOGIN";

    @InjectView(R.id.toolbar)
    Toolbar drawerTool;
    /**
     * Set once start-up navigation has been arranged, so initVars does not arrange it a second
     * time; goToMainActivity clears it.
     */
    private boolean hasStarted;
    /**
     * True while the delayed navigation is still owed; onResume schedules it and the runnable
     * clears it when it fires.
     */
    private boolean splashPending;
    Handler handler = new Handler();
    /**
     * postDelayed and removeCallbacks share this one instance, which is what lets onPause cancel a
     * pending post.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            splashPending = false;
            navigateAfterSplash();
        }
    };


    /**
     * Check if the app have an existing session and then navigate to the correct screen
     */
    final void navigateAfterSplash() {
        // With no token, the login landing screen replaces the content; otherwise MainActivity
        // starts and this activity finishes.
        if (isNotLoggedIn()) {
            goToLoginLanding();
        } else {
            goToMainActivity();
        }
    }

    /**
     * Init class variables
     */
    private void initVars() {
        getContacts();
        // Navigation is arranged only while the toolbar is hidden and no earlier call has arranged
        // it; goToMyProfileEdit makes the toolbar visible, which turns this branch off.
        if (drawerTool.getVisibility() == View.GONE && !hasStarted) {
            hasStarted = true;

            if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean(LOGIN, false)) {
                // Runs the callback synchronously, so navigation happens inside onCreate and no
                // delayed post is needed.
                runnable.run();
            } else {
                // Otherwise navigation waits splash_time milliseconds, scheduled by onResume.
                // onPause removes the pending callback and the next onResume schedules it again.
                splashPending = true;
            }

        }

        // Push registration is tried on every start, even before login; updateToken still waits
        // for a current user before it sends anything.
        checkGCM();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BraroRo) getApplication()).checkContext();

        // Logs a Base64 SHA digest of each signing certificate of the package under a debug tag; a
        // missing package or digest algorithm is ignored and start-up continues.
        try {
            PackageInfo info;
            info = getPackageManager().getPackageInfo(
                    "com.braroro.android.hoppen",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.d("KeyHash:", keyHash);
            }
        } catch (PackageManager.NameNotFoundException e1) {
        } catch (NoSuchAlgorithmException e) {
        }
        // Order matters: the layout must be set and its views bound before setSupportActionBar and
        // initVars read drawerTool, and initVars must set splashPending before onResume checks it.
        setContentView(R.layout.activity_init);
        ButterKnife.inject(this);
        setSupportActionBar(drawerTool);
        initVars();
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        if (splashPending) {
            // The full splash_time delay is used on every resume, so time already waited before a
            // pause does not count.
            handler.postDelayed(runnable, GlobalContext.getContext().getResources().getInteger(R.integer.splash_time));
        }
    }

    @Override
    protected void onPause() {
        // The activity is unregistered before super.onPause, so events posted while it is paused
        // are not handled here.
        BusProvider.getInstance().unregister(this);
        super.onPause();
        handler.removeCallbacks(runnable);
    }

    /**
     * Show or not the initial screen
     */
    private void initViews() {
        // The splash is shown unless the LOGIN extra is true, matching the check in initVars that
        // decides on immediate navigation.
        if (getIntent().getExtras() == null || !getIntent().getExtras().getBoolean(LOGIN, false)) {
            goToSplash();
        }
    }

    private void initData() {
        getMetaData();
        // For an existing session the profile is refreshed without navigating; the splash timer
        // still decides where to go.
        if (!isNotLoggedIn())
            getProfile(false);
    }

    public void getContacts() {
        // The service is started only when no instance exists or its last run failed, so repeated
        // calls do not start it again.
        if (ContactsService.instance == null || ContactsService.isFailed) {
            Intent intent = new Intent(this, ContactsService.class);
            startService(intent);
        }

    }

    public void getMetaData() {
        GeneralRequestHelper.getMetaData(new HoppenCallback<Meta>(Meta.class) {
            @Override
            public void onSuccess(Meta response) {
                super.onSuccess(response);
                // Only a successful response is saved; failures go to the base callback alone.
                response.saveMetaData();
            }

            @Override
            public void onFailure(Throwable t, String errorResponse) {
                super.onFailure(t, errorResponse);
            }
        });
    }

    /**
     * Saves the fetched user and announces the update on the bus. When doNavigation is true, it
     * also runs checkGCM again, hides the progress dialog and opens the first-time profile editor.
     */
    public void getProfile(final boolean doNavigation) {
        ProfileRequestHelper.getProfile(new HoppenCallback<User>(User.class) {
            @Override
            public void onSuccess(User user) {
                super.onSuccess(user);
                user.saveToDisk();
                BusProvider.getInstance().postOnNonUIThread(new EventUpdateUser());
                if (doNavigation) {
                    checkGCM();
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), ActivityInit.this);
                    goToMyProfileEdit();
                }
            }

            @Override
            public void onFailure(Throwable t, String errorResponse) {
                super.onFailure(t, errorResponse);
            }
        });
    }

    /**
     * Common method to load the correct fragment on the main container
     */
    private void navigateMainContent(Fragment frg) {
        // The stack is cleared and the new fragment is not added to it, so it becomes the root of
        // the container.
        FragmentNavigator.cleanFragmentStack(getSupportFragmentManager());
        FragmentNavigator.navigateTo(getSupportFragmentManager(), frg, R.id.container, new FragmentNavigatorOptions().setAddingToStack(false));
    }

    /**
     * Public method to show a low level fragment that not exist a direct relation with the main fragments
     */
    public void navigateToLowLevel(Fragment frg, boolean notHistory) {
        // Adds the fragment to the back stack on top of the current screen. notHistory is handed
        // to the navigator as its no-history flag for the current screen; among the calls here,
        // only goToLoginPhone passes true.
        FragmentNavigator.navigateTo(getSupportFragmentManager(), frg, R.id.container, new FragmentNavigatorOptions().setAddingToStack(true).setNoHistoryForCurrent(notHistory));
    }

    /*-----------------------------------------------------------------------------------------*
    ---------------------------------  INITIAL APP FLOW  ----------------------------------------
    -------------------------------------------------------------------------------------------*/

    private void goToSplash() {
        navigateMainContent(new FragmentSplash());
    }

    public void goToLoginLanding() {
        navigateMainContent(new FragmentLoginLanding());
    }

    public void goToLoginTerms(FragmentLoginLanding.LOGIN_TYPE type) {
        navigateToLowLevel(FragmentTerms.newInstance(type), false);
    }

    public void goToLoginPhone() {
        navigateToLowLevel(new FragmentLoginPhone(), true);
    }

    public void goToLoginCode(String phone) {
        navigateToLowLevel(FragmentLoginCode.newInstance(phone), false);
    }

    public void goToMyProfileEdit() {
        // The toolbar is made visible for the profile step; setToggleTitle then swaps its header
        // image, because the title matches the complete-profile string.
        drawerTool.setVisibility(View.VISIBLE);
        setToggleTitle(getString(R.string.fragment_complete_profile_title));
        navigateMainContent(FragmentMyProfileEdit.newInstance(FragmentMyProfileEdit.EditType.FIRTS_TIME));
    }

    /*-----------------------------------------------------------------------------------------*
     ---------------------------------  UTILS METHODS  ----------------------------------------
     -------------------------------------------------------------------------------------------*/

    /**
     * Check if exist a sesion token
     */
    private boolean isNotLoggedIn() {
        // A null token and an empty token both count as logged out.
        return StringUtils.stringNullOrEmpty(Token.getToken());
    }


    /*-----------------------------------------------------------------------------------------*
    ---------------------------------  COMMUNICATION BUS  ----------------------------------------
    -------------------------------------------------------------------------------------------*/

    /**
     * Modified method to show the progress dialog by event
     * The method is handled by event bus implementation
     */
    @Subscribe
    public void onProgressDialogEvent(EventProgressDialog event) {
        handleProgressDialogEvent(event);
    }

    /**
     * Modified method to show the fragment dialog by event
     * The method is handled by event bus implementation
     */
    @Subscribe
    public void onDialogFragmentEvent(EventFragmentDialog event) {
        handleFragmentDialogEvent(event);
    }

    /**
     * Modified method to show the alert dialog by event
     * The method is handled by event bus implementation
     */
    @Subscribe
    public void onAlertDialogEvent(EventAlertDialog event) {
        handleAlertDialogEvent(event);
    }

    /**
     * Modified method to show a toast by event
     * The method is handled by event bus implementation
     */
    @Subscribe
    public void onToastMessageEvent(EventToastMessage event) {
        handleToastMessageEvent(event);
    }

    /**
     * Modified method to show a Snackbar by event
     * The method is handled by event bus implementation
     */
    @Subscribe
    public void onSnackbarMessageEvent(EventSnackbarMessage event) {
        handleSnackbarMessageEvent(event);
    }

    public void goToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        hasStarted = false;
        finish();
    }

    public void setToggleTitle(String title) {
        if (drawerTool != null) {
            drawerTool.setTitle(title);
            // Only child 0 changes, and only when the title equals the complete-profile string: it
            // gets that header image, the toolbar gets a back icon, and the text title is blanked.
            // With any other title, only the title text is set and the header is left as it was.
            for (int i = 0; i < drawerTool.getChildCount(); i++) {
                View v = drawerTool.getChildAt(i);
                if (v != null && v instanceof ImageView) {
                    System.out.println("Child " + i + " Title " + title);
                    ImageView iv = (ImageView) v;
                    if (i == 0) {
                        if (title.equals(getResources().getString(R.string.fragment_complete_profile_title))) {
                            iv.setBackgroundResource(R.drawable.header_complete_profile);
                            drawerTool.setNavigationIcon(R.drawable.btn_back);
                            drawerTool.setTitle("");
                        }
                    }
                }
            }
        }
    }

    private void checkGCM() {
        // Check device for Play Services APK. If check succeeds, proceed with
        // GCM registration.
        if (GCMUtils.checkPlayServices(this)) {
            GoogleCloudMessaging.getInstance(this);
            String regid = GCMUtils.getRegistrationId();
            // With no stored id, a new one is fetched on the io scheduler and delivered on the
            // main thread, and the subscription is handed to setServiceSubscription. onError is
            // empty, so a failed fetch just leaves the device unregistered until the next call. A
            // stored id is reused directly.
            if (regid.isEmpty()) {
                setServiceSubscription(GCMManager.getResitrationId().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GCMRegistration>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(GCMRegistration gcmRegistration) {
                                updateToken(gcmRegistration.getResgistrationID());
                            }
                        }));
            } else {
                updateToken(regid);
            }
        } else {
            Log.i(TAG, "No valid Google Play Services APK found. or user no login");
        }
    }

    private void updateToken(String regid) {
        // The request is skipped once the registered flag is set, and that flag is set on success,
        // so the token is sent until a send succeeds; nothing is sent while User.getCurrentUser()
        // is null.
        if (!GCMUtils.isRegistered() && User.getCurrentUser() != null) {
            PushRequestHelper.sendToken(regid, new HoppenCallback<Boolean>(Boolean.class) {
                @Override
                public void onSuccess(Boolean response) {
                    GCMUtils.setGcmIsRegistered(true);
                }

                @Override
                public void onFailure(Throwable t, String errorResponse) {
                    super.onFailure(t, errorResponse);
                }
            });
        }
    }

}
