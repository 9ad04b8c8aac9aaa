/*
 * Second step of phone login: the user types the numeric code for a phone number that arrives as a
 * fragment argument. Tapping sign in normalises the input and runs the Saripaar validator, whose
 * success callback sends the phone and code to the backend. A successful reply stores the token
 * and asks the hosting ActivityInit to load the profile. The resend control registers the same
 * stored phone again. Progress and error feedback go out as events on the shared bus, not as
 * direct UI calls.
 */
package com.braroro.android.hoppen.app.UI.init.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.UI.init.splash.ActivityInit;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.app.busevents.events.EventToastMessage;
import com.braroro.android.hoppen.models.Token;
import com.braroro.android.hoppen.requests.AuthenticationRequestHelper;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import java.util.List;

import org.json.JSONObject;

/**
 * Fragment for the login code
 */
public class FragmentLoginCode extends BaseFragment implements Validator.ValidationListener {

    /**
     * Saripaar rule built from the constant below, meaning exactly six digits. "123456" passes,
     * while "12345" or "12a456" fail and reach onValidationFailed with the
     * login_alert_code_invalid text.
     */
    @InjectView(R.id.eTLoginCode)
    @Pattern(regex = "^[0-9]{" + MAX_CODE_NUMBER_CHARACTERS + "}$", messageResId = R.string.login_alert_code_invalid, sequence = 1)
    EditText eTCode;

    private static final int MAX_CODE_NUMBER_CHARACTERS = 6;

    private static final String PARAMETER_PHONE_NUMBER = "PHONE_NUMBER";

    private String mPhone;
    private Validator validator;

    /**
     * This is the only creator that sets the phone argument; a fragment built any other way leaves
     * mPhone null, and both login and resend then send null as the phone.
     */
    public static Fragment newInstance(String phone) {
        FragmentLoginCode fragment = new FragmentLoginCode();
        Bundle args = new Bundle();
        args.putString(PARAMETER_PHONE_NUMBER, phone);
        fragment.setArguments(args);
        return fragment;
    }

    private void initVars() {
        if(getArguments() != null && getArguments().containsKey(PARAMETER_PHONE_NUMBER)) {
            mPhone = getArguments().getString(PARAMETER_PHONE_NUMBER);
        }
        // The validator is bound to this fragment as its listener, so validate() answers through
        // onValidationSucceeded or onValidationFailed below.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVars();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_login_code, container, false);
        // Fills eTCode and hooks the click handlers; onDestroyView's reset nulls the field again,
        // so eTCode must only be touched while the view exists.
        ButterKnife.inject(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void initViews() {

    }

    @OnClick(R.id.bLoginCodeSingIn)
    public void onSignInClick() {
        // Removes every space, trims other surrounding whitespace and writes the result back, so
        // the validator and doLogin read the same text; for example " 12 34 56" becomes "123456".
        eTCode.setText(eTCode.getText().toString().replace(" ", "").trim());
        validator.validate();
    }

    @OnClick(R.id.tVLoginCodeReSend)
    public void onAceptClick() {
        doRegisterPhone();
    }

    @Override
    public void onValidationSucceeded() {
        cleanErrorMessages();
        doLogin();
    }

    private void doLogin() {
        // Shows a progress dialog; only the failure path below posts the matching
        // EventProgressDialog(false).
        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.login_code_sending_code)), getActivity());
        AuthenticationRequestHelper.doLogin(mPhone, eTCode.getText().toString(), new HoppenCallback<JSONObject>(JSONObject.class){
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // optString yields an empty string instead of throwing when the reply has no token
                // key.
                Token.setToken(response.optString("token"));
                ActivityInit activity = (ActivityInit) getActivity();
                // The reply can arrive after the fragment has left its activity; getActivity() is
                // then null and the profile load is skipped.
                if (activity != null) {
                    activity.getProfile(true);
                }
            }

            @Override
            public void onFailure(Throwable e, String response) {
                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                EventSnackbarMessage event = new EventSnackbarMessage();
                event.setText(GlobalContext.getString(R.string.login_code_alert_error));
                BusProvider.getInstance().postOnUIThread(event, getActivity());
                super.onFailure(e, response);
            }
        });
    }

    private void doRegisterPhone() {
        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.login_phone_sending_phone)), getActivity());
        // Same registration call as the phone screen, but success only dismisses the dialog and
        // keeps the user here to enter the new code.
        AuthenticationRequestHelper.registerPhone(mPhone, new HoppenCallback<Boolean>(boolean.class){
            @Override
            public void onSuccess(Boolean response) {
                super.onSuccess(response);
                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
            }

            @Override
            public void onFailure(Throwable e, String response) {
                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                super.onFailure(e, response);
            }
        });
    }

    private void cleanErrorMessages() {
        eTCode.setError(null);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failed rule has its own entry; text inputs show the collated message inline, and
        // any other view falls back to a toast event.
        for (ValidationError error : errors) {
            final View view = error.getView();
            final String message = error.getCollatedErrorMessage(getActivity());

            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                BusProvider.getInstance().postOnUIThread(new EventToastMessage(message), getActivity());
            }
        }
    }

}
