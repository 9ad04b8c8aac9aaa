/*
 * First step of phone login: the user enters a phone number, which is normalised and validated on
 * tap and then registered with the backend. After a successful registration, the hosting
 * ActivityInit is told to move to the code step with the same number. Failures hide the progress
 * dialog and post a snackbar, and all feedback travels as events through the shared bus.
 */
package com.braroro.android.hoppen.app.UI.init.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.requests.AuthenticationRequestHelper;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import java.util.List;

/**
 * Fragment for the phone login
 */
public class FragmentLoginPhone extends BaseFragment implements Validator.ValidationListener {

    private static final int MIN_PHONE_NUMBER_CHARACTERS = 10;
    private static final int MAX_PHONE_NUMBER_CHARACTERS = 16;

    @InjectView(R.id.toolbar)
    Toolbar drawerTool;

    /**
     * Saripaar rule of 10 to 16 digits only, built from the two constants. "600 123 456 7" becomes
     * "6001234567" after onAceptClick and passes, while a leading "+" or 17 digits fails.
     */
    @InjectView(R.id.eTLoginPhone)
    @Pattern(regex = "^[0-9]{" + MIN_PHONE_NUMBER_CHARACTERS + "," + MAX_PHONE_NUMBER_CHARACTERS + "}$", messageResId = R.string.login_phone_alert_invalid_number, sequence = 2)
    EditText eTPhone;

    private Validator validator;

    private void initVars() {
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
        View rootView = inflater.inflate(R.layout.fragment_login_phone, container, false);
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
        // Set the background of the ImageViews on the Toolbar
        for (int i=0; i<drawerTool.getChildCount(); i++) {
            View v = drawerTool.getChildAt(i);
            if(v != null && v instanceof ImageView)
                ((ImageView)v).setBackgroundResource(R.drawable.header_welcome);
        }

        // Analytics screen tracking
        AnalyticsUtils.trackScreen(R.string.analytics_screen_login_facebook);

        // The validator is built in initViews, so a new one is made each time the view is
        // recreated, and onAceptClick relies on onCreateView having run.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @OnClick(R.id.bLoginPhone)
    public void onAceptClick() {
        // Strips every space and surrounding whitespace and writes the result back, so validation
        // and the request both see the normalised number.
        eTPhone.setText(eTPhone.getText().toString().replace(" ", "").trim());
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        cleanErrorMessages();
        doRegisterPhone();
    }

    private void doRegisterPhone() {
        // Read once into a final local so the anonymous callback hands goToLoginCode exactly the
        // number that was registered, even if the field changes meanwhile.
        final String phoneNunber = eTPhone.getText().toString();
        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.login_phone_sending_phone)), getActivity());
        AuthenticationRequestHelper.registerPhone(phoneNunber, new HoppenCallback<Boolean>(boolean.class){
            @Override
            public void onSuccess(Boolean response) {
                super.onSuccess(response);
                // Hides the dialog before navigating; the getActivity() check covers a reply that
                // arrives after the fragment is detached.
                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                if (getActivity() != null) {
                    ((ActivityInit) getActivity()).goToLoginCode(phoneNunber);
                }
            }

            @Override
            public void onFailure(Throwable e, String response) {
                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                EventSnackbarMessage event = new EventSnackbarMessage();
                event.setText(GlobalContext.getString(R.string.login_code_alert_error));
                BusProvider.getInstance().postOnUIThread(event, getActivity());
                // The dialog and snackbar events are posted before delegating to the base
                // callback's failure handling.
                super.onFailure(e, response);
            }
        });
    }

    private void cleanErrorMessages() {
        eTPhone.setError(null);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // The pattern rule targets the EditText, so its error shows inline; an error on any other
        // view becomes a toast event.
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
