/*
 * Builds URLs for event feed requests and sends them. Trending constants send their endpoint
 * unchanged. The three filter constants each override getURL to turn the stored Filter into a
 * query string of interests, location, days of week, users, time window, search text and paging.
 * Each static filter method stores the Filter on its constant with setFilter before getURL reads
 * it. Every request goes to HoppenRequest.execute with no body and an empty parameter map, so the
 * filter reaches the server only through the URL.
 */
package com.braroro.android.hoppen.requests;

import android.net.Uri;

import com.lorretor.android.util.StringUtils;
import com.braroro.android.hoppen.models.Filter;
import com.braroro.android.hoppen.models.Interest;
import com.braroro.android.hoppen.models.User;

import java.util.HashMap;

import org.json.JSONArray;

public enum EventFeedRequestHelper {
    /**
     * No override: the URL is the endpoint as written.
     */
    getTrendingEvents("GET:/events/trending"){

    },
    getTrendingPublicEvents("GET:/events/trending/1/public"){

    },
    getTrendingMyAndFriendsEvents("GET:/events/trending/2/meandmyfriends"){

    },
    getFilterEvents("GET:/events"){
        @Override
        public String getURL(){
            // Starts empty so the first addToURL adds "?" and later ones add "&". For example,
            // interests 3 and 9 with page 1 and page size 20 give
            // "GET:/events?interest_ids[0]=3&interest_ids[1]=9&page=1&page_size=20".
            String addURL = "";
            if(getFilter().getInterests() != null){
                int count = 0;
                for (Interest interest : getFilter().getInterests()) {
                    // Indexed keys keep each id's list position; count restarts at 0 for each
                    // list.
                    addURL = addToURL(addURL, "interest_ids[" + count + "]=" + interest.getId());
                    count++;
                }
            }
            // Proximity needs distance turned on, a location and a non-zero radius; a location of
            // exactly 0,0 counts as no location.
            if(getFilter().isUseDistance() && (getFilter().getLatitude() != 0 || getFilter().getLongitude() != 0) && getFilter().getProximity() != 0) {
                addURL = addToURL(addURL, "proximity=" + getFilter().getProximity());
            }
            // Latitude and longitude are sent together whenever either is non-zero, even with
            // distance turned off.
            if(getFilter().getLatitude() != 0 || getFilter().getLongitude() != 0){
                addURL = addToURL(addURL, "latitude=" + getFilter().getLatitude());
                addURL = addToURL(addURL, "longitude=" + getFilter().getLongitude());
            }
            if(getFilter().getDaysofweek() != null){
                // Only the null check on the list gates this step; the JSON form is what gets
                // sent, and optInt turns a non-integer entry into 0.
                JSONArray daysofweek = getFilter().getDaysofweekJSON();
                for(int i=0; i<daysofweek.length(); i++){
                    // Example: days [1,5] give days_of_week[0]=1 and days_of_week[1]=5.
                    addURL = addToURL(addURL, "days_of_week["+i+"]="+ daysofweek.optInt(i));
                }
            }
            if(getFilter().getUsers() != null){
                int count = 0;
                for (User user : getFilter().getUsers()) {
                    addURL = addToURL(addURL, "user_ids[" + count + "]=" + user.getId());
                    count++;
                }
            }
            if(getFilter().getTimeOfDay() != null){
                // Added with any time of day; a value other than DAY or NIGHT adds only the
                // timezone.
                addURL = addToURL(addURL, "timezone=America/New_York");
                switch (getFilter().getTimeOfDay()){
                    case DAY:
                        addURL = addToURL(addURL, "min_time=04:00:00");
                        addURL = addToURL(addURL, "max_time=15:59:59");
                        break;
                    case NIGHT:
                        addURL = addToURL(addURL, "min_time=16:00:00");
                        // The night max is earlier than its min, so the DAY and NIGHT windows
                        // split the 24 hours with no overlap.
                        addURL = addToURL(addURL, "max_time=03:59:59");
                        break;
                }
            }
            if(StringUtils.stringNotNullOrEmpty(getFilter().getQuery())) {
                // Only the search text is URL-encoded; the other values are numbers or fixed
                // strings.
                addURL = addToURL(addURL, "query=" + Uri.encode(getFilter().getQuery()));
            }

            // Paging is appended unconditionally, so every filter URL has a query string.
            addURL = addToURL(addURL, "page=" + getFilter().getPage());
            addURL = addToURL(addURL, "page_size=" + getFilter().getPageSize());

            return super.getURL() + addURL;
        }

        // first parameter starts the query string, the rest are joined with '&'
        private String addToURL(String url, String addToURL){
            return StringUtils.stringNotNullOrEmpty(url) ? url + "&" + addToURL : url + "?" + addToURL;
        }
    },
    getFilterPublicEvents("GET:/events/public"){
        @Override
        public String getURL(){
            // Same steps and order as getFilterEvents, sent to the public endpoint.
            String addURL = "";
            if(getFilter().getInterests() != null){
                int count = 0;
                for (Interest interest : getFilter().getInterests()) {
                    addURL = addToURL(addURL, "interest_ids[" + count + "]=" + interest.getId());
                    count++;
                }
            }
            // As in getFilterEvents, proximity is sent only when the distance is in use.
            if(getFilter().isUseDistance() && (getFilter().getLatitude() != 0 || getFilter().getLongitude() != 0) && getFilter().getProximity() != 0) {
                addURL = addToURL(addURL, "proximity=" + getFilter().getProximity());
            }
            if(getFilter().getLatitude() != 0 || getFilter().getLongitude() != 0){
                addURL = addToURL(addURL, "latitude=" + getFilter().getLatitude());
                addURL = addToURL(addURL, "longitude=" + getFilter().getLongitude());
            }
            if(getFilter().getDaysofweek() != null){
                JSONArray daysofweek = getFilter().getDaysofweekJSON();
                for(int i=0; i<daysofweek.length(); i++){
                    addURL = addToURL(addURL, "days_of_week["+i+"]="+ daysofweek.optInt(i));
                }
            }
            if(getFilter().getUsers() != null){
                int count = 0;
                for (User user : getFilter().getUsers()) {
                    addURL = addToURL(addURL, "user_ids[" + count + "]=" + user.getId());
                    count++;
                }
            }
            if(getFilter().getTimeOfDay() != null){
                addURL = addToURL(addURL, "timezone=America/New_York");
                switch (getFilter().getTimeOfDay()){
                    case DAY:
                    addURL = addToURL(addURL, "min_time=04:00:00");
                    addURL = addToURL(addURL, "max_time=15:59:59");
                    break;
                    case NIGHT:
                    addURL = addToURL(addURL, "min_time=16:00:00");
                    addURL = addToURL(addURL, "max_time=03:59:59");
                    break;
                }
            }
            if(StringUtils.stringNotNullOrEmpty(getFilter().getQuery())) {
                addURL = addToURL(addURL, "query=" + Uri.encode(getFilter().getQuery()));
            }

            addURL = addToURL(addURL, "page=" + getFilter().getPage());
            addURL = addToURL(addURL, "page_size=" + getFilter().getPageSize());

            return super.getURL() + addURL;
        }

        private String addToURL(String url, String addToURL){
            return StringUtils.stringNotNullOrEmpty(url) ? url + "&" + addToURL : url + "?" + addToURL;
        }
    },
    getFilterMyAndFriendsEvents("GET:/events/myAndFriendEvent"){
        @Override
        public String getURL(){
            // Unlike the other two filter URLs, this one never sends proximity, only latitude and
            // longitude.
            String addURL = "";
            if(getFilter().getInterests() != null){
                int count = 0;
                for (Interest interest : getFilter().getInterests()) {
                    addURL = addToURL(addURL, "interest_ids[" + count + "]=" + interest.getId());
                    count++;
                }
            }
            if(getFilter().getLatitude() != 0 || getFilter().getLongitude() != 0){
                addURL = addToURL(addURL, "latitude=" + getFilter().getLatitude());
                addURL = addToURL(addURL, "longitude=" + getFilter().getLongitude());
            }
            if(getFilter().getDaysofweek() != null){
                JSONArray daysofweek = getFilter().getDaysofweekJSON();
                for(int i=0; i<daysofweek.length(); i++){
                    addURL = addToURL(addURL, "days_of_week["+i+"]="+ daysofweek.optInt(i));
                }
            }
            if(getFilter().getUsers() != null){
                int count = 0;
                for (User user : getFilter().getUsers()) {
                    addURL = addToURL(addURL, "user_ids[" + count + "]=" + user.getId());
                    count++;
                }
            }
            if(getFilter().getTimeOfDay() != null){
                addURL = addToURL(addURL, "timezone=America/New_York");
                switch (getFilter().getTimeOfDay()){
                    case DAY:
                        addURL = addToURL(addURL, "min_time=04:00:00");
                        addURL = addToURL(addURL, "max_time=15:59:59");
                        break;
                    case NIGHT:
                        addURL = addToURL(addURL, "min_time=16:00:00");
                        addURL = addToURL(addURL, "max_time=03:59:59");
                        break;
                }
            }
            if(StringUtils.stringNotNullOrEmpty(getFilter().getQuery())) {
                addURL = addToURL(addURL, "query=" + Uri.encode(getFilter().getQuery()));
            }

            addURL = addToURL(addURL, "page=" + getFilter().getPage());
            addURL = addToURL(addURL, "page_size=" + getFilter().getPageSize());

            return super.getURL() + addURL;
        }

        private String addToURL(String url, String addToURL){
            return StringUtils.stringNotNullOrEmpty(url) ? url + "&" + addToURL : url + "?" + addToURL;
        }
    };

    private final String mEndpoint;
    /**
     * Each constant holds its own filter, kept after the call until the next setFilter replaces
     * it; getURL on a filter constant throws NullPointerException while it is null.
     */
    private Filter filter;

    /**
     * @param endpoint String defining the API endpoint in the following format: "<HTTP verb>:/<endpoint>"
     */
    EventFeedRequestHelper(String endpoint){
        mEndpoint = endpoint;
    }

    public String getURL(){
        return mEndpoint;
    }

    public HashMap<String, String> getParams(){
        return new HashMap<>();
    }

    public HashMap<String, String> getHeaders(){
        return new HashMap<>();
    }

    public static void getTrendingEvents(HoppenCallback inCallback) {
        EventFeedRequestHelper helper = getTrendingEvents;
        // No filter and no parameters: the URL is just the verb and path.
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }

    public static void getTrendingPublicEvents(HoppenCallback inCallback) {
        EventFeedRequestHelper helper = getTrendingPublicEvents;
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }

    public static void getTrendingMyAndFriendsEvents(HoppenCallback inCallback) {
        EventFeedRequestHelper helper = getTrendingMyAndFriendsEvents;
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }

    public static void getFilterEvents(Filter filter, HoppenCallback inCallback){
        EventFeedRequestHelper helper = getFilterEvents;
        helper.setFilter(filter);
        // getURL runs here and again for execute, so the query string is built twice from the same
        // filter.
        System.out.println("XXXEEEEEEEEEEEEEEVENTFeedRequest "+ helper.getURL());
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    public static void getFilterPublicEvents(Filter filter, HoppenCallback inCallback){
        EventFeedRequestHelper helper = getFilterPublicEvents;
        helper.setFilter(filter);
        // As above, the URL is printed and then rebuilt for the request.
        System.out.println("getFilterPublicEvents "+ helper.getURL());
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    public static void getFilterMyAndFriendsEvents(Filter filter, HoppenCallback inCallback){
        EventFeedRequestHelper helper = getFilterMyAndFriendsEvents;
        helper.setFilter(filter);
        System.out.println("getFilterMyAndFriendsEvents "+ helper.getURL());
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }

    public void setFilter(Filter filter){this.filter = filter;}
    public Filter getFilter(){return filter;}

}
