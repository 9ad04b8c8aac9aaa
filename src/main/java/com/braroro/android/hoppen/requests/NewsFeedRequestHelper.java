/*
 * Builds paged news-feed request strings and sends them through HoppenRequest.execute. Each static
 * method stores the page on its enum constant, then reads getURL and getParams from that same
 * constant, so the page must be set before the URL is built. The stored page stays on the shared
 * constant until the next call.
 */
package com.braroro.android.hoppen.requests;

import java.util.HashMap;

public enum NewsFeedRequestHelper {

    getEventsFeed("GET:/feed/events?page=") {
        // Appends the stored page, e.g. page 3 gives "GET:/feed/events?page=3".
        @Override public String getURL() {
            return super.getURL() + getPage();
        }
    },
    getFriendsFeed("GET:/feed/friends?page=") {
        @Override public String getURL() {
            return super.getURL() + getPage();
        }
    };
    
    private final String mEndpoint;

    NewsFeedRequestHelper(String endpoint) {
        mEndpoint = endpoint;
    }

    public String getURL() {
        return mEndpoint;
    }
    
    //
    // Parameters
    //
    private int page;
    
    public void setPage(int page) {
    	this.page = page;
    }
    public int getPage() {
    	return page;
    }
    public HashMap<String, String> getParams() {
        return new HashMap<String, String>();
    }
    
    //
    // Requests
    //
    public static void getEventsFeed(int page, HoppenCallback inCallback) {
    	NewsFeedRequestHelper.getEventsFeed.setPage(page);
    	NewsFeedRequestHelper helper = NewsFeedRequestHelper.getEventsFeed;
    	HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    
    public static void getFriendsFeed(int page, HoppenCallback inCallback) {
    	NewsFeedRequestHelper.getFriendsFeed.setPage(page);
    	NewsFeedRequestHelper helper = NewsFeedRequestHelper.getFriendsFeed;
    	HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
}
