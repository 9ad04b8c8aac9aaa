package com.braroro.android.hoppen.requests;

import android.net.Uri;

import com.lorretor.android.util.StringUtils;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.models.UserRequest;
import com.braroro.android.hoppen.models.UserSearch;

import java.util.HashMap;

/**
 * Each constant pairs an endpoint string, written as method and path joined by a colon, with the
 * URL and parameters it builds. The static methods below share their constant's name; inside them
 * the qualified name refers to the constant.
 */
public enum NetworkRequestHelper {
    
    /**
     * With query "bob" the URL is "GET:/user/search?query=bob&page=0&page_size=40"; page and size
     * are fixed here and ignore setPage.
     */
    getNetworkSearchResults("GET:/user/search") {
        @Override public String getURL() {
            String addURL = "";
            // addURL starts empty, so this first pair gets "?" and the later ones get "&". A null
            // query appends the text "null".
            addURL = addToURL(addURL, "query=" + Uri.encode(getQuery()));
            addURL = addToURL(addURL, "page=0");
            addURL = addToURL(addURL, "page_size=40");
            return super.getURL() + addURL;
        }

        private String addToURL(String url, String addToURL) {
            return StringUtils.stringNotNullOrEmpty(url) ? url + "&" + addToURL : url + "?" + addToURL;
        }
    },
    getUserInvitationIncomingList("GET:/user/invitation/incoming/list") {
    	@Override public String getURL() {
    		return super.getURL();
    	}
    },
    acceptRequest("GET:/user/invitation/accept") {
    	@Override public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<String, String>();
            // The code is read from the shared static field, so setRequestCode must run before
            // this; a null code is sent as "null".
            params.put("code", "" + getRequestCode());

            return params;
        }
    },
    declineRequest("GET:/user/invitation/decline") {
    	@Override public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<String, String>();
            // The code is read from the shared static field, so setRequestCode must run before
            // this; a null code is sent as "null".
            params.put("code", "" + getRequestCode());

            return params;
        }
    },
    sendRequest("POST:/user/invitation/create") {
    	@Override public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<String, String>();
            // userId is static and shared by sendRequest and cancelRequest; the last setUserId
            // call wins.
            params.put("user_id", "" + getUserId());

            return params;
        }
    },
    cancelRequest("GET:/user/invitation/cancel") {
    	@Override public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("user_id", "" + getUserId());

            return params;
        }
    };

    private final String mEndpoint;

    NetworkRequestHelper(String endpoint) {
        mEndpoint = endpoint;
    }

    public String getURL() {
        return mEndpoint;
    }
    
    public HashMap<String, String> getParams() {
        return new HashMap<String, String>();
    }
    //
    // Parameters
    //
    
    private static String query;
    
    private int page;
    /**
     * requestCode and userId are static, so a value set through any constant is seen through every
     * constant. query is static too, while page belongs to each constant.
     */
    private static String requestCode;
    private static int userId;

    public static String getQuery() {
    	return query;
    }
    
    public String getRequestCode() {
    	return requestCode;
    }
    
    public int getUserId() {
    	return userId;
    }
    
    public static void setQuery(String pQuery) {
    	query = pQuery;
    }

    //
    // Methods which execute the requests
    //
    
    public static void getNetworkSearchResults(String query, HoppenCallback inCallback) {
    	// getURL reads the static query, so it must be set before the URL is built.
    	setQuery(query);
        NetworkRequestHelper helper = NetworkRequestHelper.getNetworkSearchResults;
        System.out.println("-------helper.getURL " + helper.getURL());
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    
    public static void getUserInvitationIncomingList(HoppenCallback inCallback) {
    	NetworkRequestHelper helper = NetworkRequestHelper.getUserInvitationIncomingList;
    	HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    
    public static void acceptRequest(UserRequest userRequest, HoppenCallback inCallback) {
    	NetworkRequestHelper helper = NetworkRequestHelper.acceptRequest;
    	// Must precede getParams, which reads the code set here.
    	helper.setRequestCode(userRequest.getCode());
    	HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    
    public static void declineRequest(UserRequest userRequest, HoppenCallback inCallback) {
    	NetworkRequestHelper helper = NetworkRequestHelper.declineRequest;
    	helper.setRequestCode(userRequest.getCode());
    	HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    
    public static void sendRequest(UserSearch userSearch, HoppenCallback inCallback) {
    	NetworkRequestHelper helper = NetworkRequestHelper.sendRequest;
    	helper.setUserId(userSearch.getId());
    	HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    
    /**
     * Same request as the UserSearch overload; only the source of the id differs.
     */
    public static void sendRequest(User user, HoppenCallback inCallback) {
    	NetworkRequestHelper helper = NetworkRequestHelper.sendRequest;
    	helper.setUserId(user.getId());
    	HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    
    public static void cancelRequest(UserSearch userSearch, HoppenCallback inCallback) {
    	NetworkRequestHelper helper = NetworkRequestHelper.cancelRequest;
    	helper.setUserId(userSearch.getId());
    	HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    
    public static void cancelRequest(User user, HoppenCallback inCallback) {
    	NetworkRequestHelper helper = NetworkRequestHelper.cancelRequest;
    	helper.setUserId(user.getId());
    	HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    
    public void setPage(int page) {
    	this.page = page;
    }
    
    /**
     * Instance method writing a static field, so calling it on any constant changes the code for
     * all of them.
     */
    public void setRequestCode(String requestCode) {
    	NetworkRequestHelper.requestCode = requestCode;
    }
    
    public void setUserId(int userId) {
    	NetworkRequestHelper.userId = userId;
    }
    
    public int getPage() {
    	return this.page;
    }
}
