package com.braroro.android.hoppen.requests;

import java.util.HashMap;

/**
 * Use this class to communicate with the server
 */

public enum GeneralRequestHelper {

    getMetadata("GET:/meta"){};

    //request endpoint format GET:/login or POST:/login
    private final String mEndpoint;

    GeneralRequestHelper(String endpoint){
        mEndpoint = endpoint;
    }
    //request URL
    public String getURL(){
        return mEndpoint;
    }
    //request parameters
    public HashMap<String,String> getParams(){
        return new HashMap<>();
    }

    public HashMap<String,String> getHeaders(){
        return new HashMap<>();
    }

    /**
     * Sends "GET:/meta" with no body and no params. The result arrives through inCallback.
     */
    public static void getMetaData( HoppenCallback inCallback) {
        GeneralRequestHelper helper = getMetadata;
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
}
