/*
 * Registers the device's push token. sendToken stores the token on its enum constant, then
 * getParams builds the fields for "POST:/push/android", with the Android ID as udid and the stored
 * token as devtoken. The token must be set before getParams runs, since it is read from the
 * constant rather than passed in.
 */
package com.braroro.android.hoppen.requests;

import android.provider.Settings;

import com.lorretor.android.common.GlobalContext;

import java.util.HashMap;

public enum PushRequestHelper {

    sendToken("POST:/push/android") {
        @Override public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<String, String>();
            // Reads Settings.Secure.ANDROID_ID through the app-wide context from GlobalContext.
            params.put("udid", Settings.Secure.getString(GlobalContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
            params.put("devtoken", getToken());

            return params;
        }
    };

    private final String mEndpoint;
    
    // token 
    private String mToken;
    public String getToken() {
        return mToken;
    }
    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    PushRequestHelper(String endpoint) {
        mEndpoint = endpoint;
    }

    public String getURL() {
        return mEndpoint;
    }
    
    public HashMap<String, String> getParams() {
        return new HashMap<String, String>();
    }

    public HashMap<String, String> getHeaders() {
        return new HashMap<String, String>();
    }

    public static void sendToken(String token, HoppenCallback inCallback) {
        PushRequestHelper helper = PushRequestHelper.sendToken;
        helper.setToken(token);
        
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
}
