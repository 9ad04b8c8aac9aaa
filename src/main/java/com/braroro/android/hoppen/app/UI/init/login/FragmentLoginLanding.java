/*
 * Entry screen of login, offering Facebook or phone sign-in; either button only hands the chosen
 * LOGIN_TYPE to the hosting ActivityInit's terms step. The Facebook path starts when an
 * EventStartFacebookLogin arrives on the bus: an open session is reused, otherwise the LoginButton
 * is clicked to run the Facebook SDK login. The SDK reports session changes through the
 * UiLifecycleHelper callback into onSessionStateChange, which exchanges the Facebook access token
 * for a backend token in doFacebookLogin. A session error or a failed exchange closes the Facebook
 * session and offers a retry snackbar.
 */
package com.braroro.android.hoppen.app.UI.init.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;
import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.UI.init.splash.ActivityInit;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.app.busevents.events.EventStartFacebookLogin;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.app.utils.FacebookUtils;
import com.braroro.android.hoppen.models.Token;
import com.braroro.android.hoppen.models.UserType;
import com.braroro.android.hoppen.requests.AuthenticationRequestHelper;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.squareup.otto.Subscribe;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Fragment for the Login landing
 */
public class FragmentLoginLanding extends BaseFragment {

    @InjectView(R.id.toolbar)
    Toolbar drawerTool;

    @InjectView(R.id.authButton)
    LoginButton authButton;

    /**
     * Facebook SDK helper that needs each lifecycle call forwarded below, including
     * onActivityResult, which carries the result of the Facebook login screen.
     */
    private UiLifecycleHelper uiHelper;

    public enum LOGIN_TYPE {
        FACEBOOK,
        PHONE
    }

    /**
     * Session listener handed to uiHelper; each state change or error of the Facebook session is
     * routed to onSessionStateChange.
     */
    private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state,
                         Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate and torn down in onDestroy, so the helper lives for the whole fragment
        // rather than for one view; the saved bundle lets it restore session state.
        uiHelper = new UiLifecycleHelper(getActivity(), callback);
        uiHelper.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_login_landing, container, false);
        ButterKnife.inject(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        uiHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    private void initViews() {
        // Set the background of the ImageViews on the Toolbar
        for (int i=0; i<drawerTool.getChildCount(); i++) {
            View v = drawerTool.getChildAt(i);
            if(v != null && v instanceof ImageView)
                ((ImageView)v).setBackgroundResource(R.drawable.header_welcome);
        }

        // Set permission facebook
        authButton.setFragment( this );
        // Hosting the button on this fragment routes the login result to this fragment's
        // onActivityResult; the read permissions ask only for the friends list and email.
        authButton.setReadPermissions(Arrays.asList("user_friends", "email"));

    }

    /**
     * Casts the host to ActivityInit, so this fragment only works inside that activity.
     */
    @OnClick(R.id.bLoginLandingFacebook)
    public void onFacebookClick() {
        ((ActivityInit) getActivity()).goToLoginTerms(LOGIN_TYPE.FACEBOOK);
    }

    @OnClick(R.id.bLoginLandingPhone)
    public void onPhoneClick() {

        ((ActivityInit) getActivity()).goToLoginTerms(LOGIN_TYPE.PHONE);
    }


    /**
     * Otto delivers EventStartFacebookLogin here only while this fragment is registered on the
     * bus. When authButton is clicked, the outcome returns later through the session callback, not
     * through this method.
     */
    @Subscribe
    public void onAceptTermsEvent(EventStartFacebookLogin event) {
        // Reuse an already open Facebook session, otherwise start the Facebook login
        if(Session.getActiveSession() != null && Session.getActiveSession().isOpened()) {
            doFacebookLogin(Session.getActiveSession().getAccessToken());
        } else {
            authButton.performClick();
        }
    }

    /**
     * Method to get the session state of the current session
     * And check if there are any errors
     * @param session current session with Facebook Login
     * @param state State of the current session
     * @param exception Exception thrown by the user interaction with Facebook Login
     */
    private void onSessionStateChange(Session session, SessionState state, Exception exception) {
        // Check if the session dont have error
        if (exception == null) {
            // Only an open state triggers the backend login; a closed state without an exception
            // takes no action.
            if (state.isOpened()) {
                // Log in to the backend with the Facebook token
                AnalyticsUtils.trackScreen(R.string.analytics_screen_login_facebook);
                doFacebookLogin(session.getAccessToken());
            } else if (state.isClosed()) {
                // TODO process log out
            }
        } else {
            // If there is an error logout from FB and show an error
            clearFacebook(session);
        }
    }

    /**
     * Clear the facebook state and show a message
     * @param session Facebook session to close
     */
    private void clearFacebook(Session session) {
        // Closing and clearing the token means a retry finds no open session in onAceptTermsEvent
        // and clicks authButton for a fresh login.
        session.closeAndClearTokenInformation();
        EventSnackbarMessage event = new EventSnackbarMessage();
        event.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
        event.setText(GlobalContext.getString(R.string.hoppen_facebook));
        event.setOnActionListener(new EventSnackbarMessage.OnActionListener() {
            @Override
            public void onActionClicked() {
                onAceptTermsEvent(new EventStartFacebookLogin());
            }
        });
        // Posted with a 500 ms delay and no activity; the snackbar action calls onAceptTermsEvent
        // directly instead of going through the bus.
        BusProvider.getInstance().postOnUIThreadDelayed(event, 500);
    }

    private void doFacebookLogin(String fbToken){
        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.login_code_sending_code)), getActivity());

        AuthenticationRequestHelper.doFacebookLogin(fbToken, new HoppenCallback<JSONObject>(JSONObject.class){
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                Token.setToken(response.optString("token"));

                System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
                System.out.println("user_type_id " + response.optString("user_type_id"));
                System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

                // Stores the user type from the reply next to the token; optString gives an empty
                // string when either key is absent.
                UserType.setUserTypeId(response.optString("user_type_id"));
                FacebookUtils.loggedByFacebook();
                ActivityInit activity = (ActivityInit) getActivity();
                // Skipped when the reply arrives after the fragment is detached from its activity.
                if (activity != null) {
                    activity.getProfile(true);
                }
            }

            @Override
            public void onFailure(Throwable e, String response) {
                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                // A failed backend exchange also closes the Facebook session and shows the retry
                // snackbar, so retrying starts a new Facebook login.
                clearFacebook(Session.getActiveSession());
                super.onFailure(e, response);
            }
        });
    }

}
