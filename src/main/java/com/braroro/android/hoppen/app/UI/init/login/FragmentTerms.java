/*
 * Shows the terms of use from an HTML asset in a WebView and, when opened for a login flow, lets
 * the user accept or decline them. The login type arrives as a serialized argument, is read in
 * onCreate, and in onCreateView decides whether the toolbar and buttons are shown at all.
 * Accepting a Facebook login leaves the screen and posts a bus event to start that login.
 * Accepting a phone login asks the hosting ActivityInit to open phone entry, and declining just
 * goes back.
 */
package com.braroro.android.hoppen.app.UI.init.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.UI.init.splash.ActivityInit;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventStartFacebookLogin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Fragment that shows the terms of use and lets the user accept or decline them
 */
public class FragmentTerms extends BaseFragment {

    private static final String PARAMETER_LOGIN_TYPE = "LOGIN_TYPE";

    @InjectView(R.id.toolbar)
    Toolbar drawerTool;
    @InjectView(R.id.wVTermsContent)
    WebView wVTermsContent;
    @InjectView(R.id.bLoginTermsAccept)
    Button bAccept;
    @InjectView(R.id.bLoginTermsDecline)
    Button bDecline;

    private FragmentLoginLanding.LOGIN_TYPE mLoginType;

    /**
     * The login type is kept in the arguments bundle so it is still there when the system
     * recreates the fragment; passing null gives a read-only terms screen without buttons.
     */
    public static Fragment newInstance(FragmentLoginLanding.LOGIN_TYPE loginType) {
        FragmentTerms fragment = new FragmentTerms();
        Bundle args = new Bundle();
        args.putSerializable(PARAMETER_LOGIN_TYPE, loginType);
        fragment.setArguments(args);
        return fragment;
    }

    private void initVars() {
        if (getArguments() != null && getArguments().containsKey(PARAMETER_LOGIN_TYPE)) {
            mLoginType = (FragmentLoginLanding.LOGIN_TYPE) getArguments().getSerializable(PARAMETER_LOGIN_TYPE);
        }
    }

    /**
     * This must run before onCreateView, because initViews reads mLoginType to decide which
     * controls to hide.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVars();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_terms, container, false);

        ButterKnife.inject(this, rootView);

        initViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields so the fragment holds no views that are being torn down; the
        // next onCreateView binds them again.
        ButterKnife.reset(this);
    }

    private void initViews() {
        for (int i = 0; i < drawerTool.getChildCount(); i++) {
            View v = drawerTool.getChildAt(i);
            if (v != null && v instanceof ImageView) {
                ImageView iv = (ImageView) v;
                iv.setBackgroundResource(R.drawable.header_terms_of_service);
            }
        }
        // Without a login type there is nothing to accept, so the toolbar and both buttons are
        // removed from the layout and only the text remains.
        if (mLoginType == null) {
            drawerTool.setVisibility(View.GONE);
            bDecline.setVisibility(View.GONE);
            bAccept.setVisibility(View.GONE);
        }

        StringBuilder buf = new StringBuilder();
        InputStream inputStream = null;
        String content = "";
        try {
            inputStream = getActivity().getAssets().open("HOPPEN_TOU_NEW.html");

            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            // readLine drops line endings, so the lines of the file are appended directly after
            // one another with no separator.
            while ((content = in.readLine()) != null) {
                buf.append(content);
            }

            in.close();

            content = buf.toString();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The asset base URL lets relative references inside the HTML, such as images or
        // stylesheets, resolve against the app's assets folder.
        wVTermsContent.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null);
    }

    @OnClick(R.id.bLoginTermsAccept)
    public void onAceptClick() {
        switch (mLoginType) {
            case FACEBOOK:
                doFacebookLogin();
                break;
            case PHONE:
                //go to screen to enter phone
                ((ActivityInit) getActivity()).goToLoginPhone();
                break;
            default:
                break;
        }
    }

    /**
     * Pops the terms screen first, then posts the start-login event on a non-UI thread for
     * whichever bus subscriber handles it.
     */
    private void doFacebookLogin() {
        getActivity().onBackPressed();
        BusProvider.getInstance().postOnNonUIThread(new EventStartFacebookLogin());
    }

    @OnClick(R.id.bLoginTermsDecline)
    public void onDeclineClick() {
        getActivity().onBackPressed();
    }

}
