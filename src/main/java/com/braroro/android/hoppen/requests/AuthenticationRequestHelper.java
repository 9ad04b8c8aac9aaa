/*
 * Sends login, phone registration and logout requests. Each static method stores a phone or code
 * on its enum constant, then passes the constant's URL and getParams to HoppenRequest.execute with
 * no body, so credentials travel only as parameters. Constants keep these fields between calls,
 * and each overridden getParams reads only the fields its request needs.
 */
package com.braroro.android.hoppen.requests;

import java.util.HashMap;

public enum AuthenticationRequestHelper {

    doFacebookLogin("POST:/authenticate/facebook") {
        public HashMap<String, String> getParams(){
            HashMap<String, String> hashMap = new HashMap<>();
            // The Facebook token is kept in the code field and sent under its own key.
            hashMap.put("facebook_access_token", getCode());
            return hashMap;
        }
    },
    registerPhone("POST:/authenticate/phone/register") {
        public HashMap<String, String> getParams(){
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("phone", getPhone());
            return hashMap;
        }
    },
    doLogin("POST:/authenticate/phone/login") {
        public HashMap<String, String> getParams(){
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("phone", getPhone());
            hashMap.put("code", getCode());
            return hashMap;
        }
    },
    /**
     * No override, so logout sends the verb and path with an empty parameter map.
     */
    doLogOut("DELETE:/authenticate") {

    };

    private final String mEndpoint;

    private String mPhone;
    public String getPhone() {
        return mPhone;
    }
    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    private String mCode;
    public String getCode() {
        return mCode;
    }
    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    /**
     * @param endpoint String defining the API endpoint in the following format: "<HTTP verb>:/<endpoint>"
     */
    AuthenticationRequestHelper(String endpoint){
        mEndpoint = endpoint;
    }

    public String getURL(){
        return mEndpoint;
    }

    public HashMap<String, String> getParams(){
        return new HashMap<>();
    }

    public static void doFacebookLogin(String code, HoppenCallback inCallback) {
        AuthenticationRequestHelper helper = doFacebookLogin;
        helper.setCode(code);
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }

    public static void registerPhone(String phone, HoppenCallback inCallback) {
        AuthenticationRequestHelper helper = registerPhone;
        // Only the phone is set; a code left over from an earlier call stays on this constant, but
        // this constant's getParams does not read it.
        helper.setPhone(phone);
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }

    public static void doLogin(String phone, String code, HoppenCallback inCallback) {
        AuthenticationRequestHelper helper = doLogin;
        helper.setPhone(phone);
        helper.setCode(code);
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }

    public static void doLogOut(HoppenCallback inCallback) {
        AuthenticationRequestHelper helper = doLogOut;
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
}
