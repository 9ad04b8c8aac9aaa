/*
 * Builds request strings for profiles, settings, listings and updates, and sends them through
 * HoppenRequest.execute. Static methods write parameters (a profile id, a page, a past flag, a
 * User or Settings) onto the chosen enum constant, then read getURL and getParams from it. These
 * values live on the shared constant, so every method whose URL uses a profile id sets it
 * explicitly, with 0 meaning no id in the path. The User and Settings constants dereference their
 * object, so that object must be set before getParams is called.
 */
package com.braroro.android.hoppen.requests;

import com.braroro.android.hoppen.models.Settings;
import com.braroro.android.hoppen.models.User;

import java.util.HashMap;

public enum ProfileRequestHelper {

    getProfile("GET:/profile") {
        @Override public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<String, String>();
            // With id 0 no user_id param is added, so the map stays empty.
            if (getProfileId() != 0) {
                params.put("user_id", "" + getProfileId());
            }

            return params;
        }
        @Override public String getURL() {
            // Id 15 gives "GET:/profile/15" plus user_id=15; id 0 gives the plain "GET:/profile".
            return super.getURL() + ((getProfileId() != 0) ? "/" + getProfileId() : "");
        }
    },
    /**
     * The empty body inherits the fixed path and the empty params, so this constant reads no
     * stored state.
     */
    getProfileSettings("GET:/profile/settings") {
    },
    
    updateProfile("POST:/profile") {
        @Override public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<String, String>();
            
            // Only non-null fields are sent, so a User with every field null yields an empty map.
            if(getUser().getFirst_name() != null)
                params.put("first_name", getUser().getFirst_name());
            if(getUser().getLast_name() != null)
                params.put("last_name", getUser().getLast_name());
            if(getUser().getEmail() != null)
                params.put("email", getUser().getEmail());
            if(getUser().getFacebookToken()!= null)
                params.put("facebook_access_token", getUser().getFacebookToken());
            
            return params;
  
        }
    },
    
    updateProfileSettings("POST:/profile/settings") {
        @Override public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<String, String>();
            // Each boolean becomes "1" or "0", and all five keys are always present.
            params.put("notify_invitations", getSettings().isNotify_invitations() ? "1" : "0");
            params.put("notify_cancellations", getSettings().isNotify_cancellations() ? "1" : "0");
            params.put("notify_acceptances", getSettings().isNotify_acceptances() ? "1" : "0");
            params.put("notify_photos", getSettings().isNotify_photos() ? "1" : "0");
            params.put("notify_comments", getSettings().isNotify_comments() ? "1" : "0");
            
            return params;
        }
    },

    getPhotos("GET:/profile/") {
        @Override public String getURL() {
            // Id 0 selects the short form: page 2 gives "GET:/profile/photos?page=2", while id 9
            // gives "GET:/profile/9/photos?page=2".
            return super.getURL() + ((getProfileId() != 0) ? (getProfileId() + "/photos?page=") : ("photos?page=")) + getPage();
        }
    },
    getEvents("GET:/profile/") {
        @Override public String getURL() {
            return super.getURL() + ((getProfileId() != 0) ? (getProfileId() + "/events?page=") : ("events?page=")) + getPage();
        }
    },
    getPlans("GET:/profile/") {
        @Override public String getURL() {
            // Adds the past flag as 1 or 0, e.g. own plans, page 1, past true gives
            // "GET:/profile/plans?page=1&past=1".
            return super.getURL() + ((getProfileId() != 0) ? (getProfileId() + "/plans?page=") : ("plans?page=")) + getPage() + "&past=" + (getPast() ? "1" : "0");
        }
    },
    getUpdates("GET:/profile/updates?since=") {
        @Override public String getURL() {
            // The page field is reused to hold the since value, so setPage(n) yields
            // "GET:/profile/updates?since=n".
            return super.getURL() + getPage();
        }
    },
    getInvitations("GET:/profile/invitations?page=") {
        @Override public String getURL() {
            return super.getURL() + getPage();
        }
    };
    
    /**
     * The verb and path are joined by a colon, e.g. "POST:/profile/settings".
     */
    private final String mEndpoint;
    //
    // Parameters
    //
    
    // Page
    private int page;
    public void setPage(int page) {
        this.page = page;
    }
    public int getPage() {
        return page;
    }
    
    //Settings
    private Settings mSettings;
    public Settings getSettings() {
        return mSettings;
    }
    public void setSettings(Settings mSettings) {
        this.mSettings = mSettings;
    }
    
    //Profile ID
    private int profileId;
    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }
    public int getProfileId() {
        return this.profileId;
    }
    
    //User
    private User user;
    public User getUser(){
        return this.user;
    }
    public void setUser(User user){
        this.user = user;
    }
    
    /**
     * Read only by getPlans; it stays false until set, which is sent as "0".
     */
    private boolean past;
    public boolean getPast(){
        return this.past;
    }
    public void setPast(boolean past){
        this.past = past;
    }

    ProfileRequestHelper(String endpoint) {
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

    public static void getProfile(HoppenCallback inCallback) {
        ProfileRequestHelper helper = ProfileRequestHelper.getProfile;
        // 0 selects the current user's own profile
        helper.setProfileId(0);

        // The id is set on every call because the constant keeps the last one; without this, a
        // prior getProfile(15) would send this call to user 15.
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    
    public static void getProfile(int profileId, HoppenCallback inCallback) {
        ProfileRequestHelper helper = ProfileRequestHelper.getProfile;
        helper.setProfileId(profileId);
        
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    
    public static void updateProfile(User profileToUpdate, HoppenCallback inCallback){
        ProfileRequestHelper helper = ProfileRequestHelper.updateProfile;
        helper.setUser(profileToUpdate);
        // profileToUpdate must be non-null, because its image path is read here and getParams
        // reads its fields; the path is sent under "image".
        String imagePath = profileToUpdate.getImagePath();
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams(), "image", imagePath);
    }
    
    public static void getProfileSettings(HoppenCallback inCallback) {
        ProfileRequestHelper helper = ProfileRequestHelper.getProfileSettings;

        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    
    public static void updateProfileSettings(Settings newSettings, HoppenCallback inCallback) {
        ProfileRequestHelper helper = ProfileRequestHelper.updateProfileSettings;
        // Settings must be non-null, since getParams reads all five flags from it.
        helper.setSettings(newSettings);
        
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }

    public static void getPhotos(int page, HoppenCallback inCallback) {
        ProfileRequestHelper helper = ProfileRequestHelper.getPhotos;
        // Resets the id to 0 because a prior getPhotos(profileId, ...) leaves its id on the shared
        // constant.
        helper.setProfileId(0);
        helper.setPage(page);

        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    
    public static void getPhotos(int profileId, int page, HoppenCallback inCallback) {
        ProfileRequestHelper helper = ProfileRequestHelper.getPhotos;
        helper.setProfileId(profileId);
        helper.setPage(page);

        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    
    public static void getEvents(int page, HoppenCallback inCallback) {
        ProfileRequestHelper helper = ProfileRequestHelper.getEvents;
        helper.setProfileId(0);
        helper.setPage(page);

        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    
    public static void getEvents(User user, int page, HoppenCallback inCallback) {
        ProfileRequestHelper helper = ProfileRequestHelper.getEvents;
        // Uses the User's id, so a User whose id is 0 produces the same URL as getEvents(page,
        // ...).
        helper.setProfileId(user.getId());
        helper.setPage(page);

        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    
    public static void getPlans(int page, boolean past, HoppenCallback inCallback) {
        ProfileRequestHelper helper = ProfileRequestHelper.getPlans;
        helper.setProfileId(0);
        helper.setPage(page);
        // past is stored like the page and nothing else resets it, so every getPlans overload sets
        // it.
        helper.setPast(past);

        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    
    public static void getPlans(User user, int page, boolean past, HoppenCallback inCallback) {
        ProfileRequestHelper helper = ProfileRequestHelper.getPlans;
        helper.setProfileId(user.getId());
        helper.setPage(page);
        helper.setPast(past);

        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    
    public static void getUpdates(int sice, HoppenCallback inCallback) {
        ProfileRequestHelper helper = ProfileRequestHelper.getUpdates;
        // The parameter is the since value, stored via setPage because getUpdates builds its URL
        // from getPage.
        helper.setPage(sice);

        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    
    public static void getInvitations(int page, HoppenCallback inCallback) {
        ProfileRequestHelper helper = ProfileRequestHelper.getInvitations;
        // profileId is left untouched because this URL never reads it.
        helper.setPage(page);

        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
}
