/*
 * Builds and sends event attendance requests: creating invitations, marking attending or not
 * attending, and listing invitees. Each static method loads its enum constant's fields, then
 * passes that constant's getURL, body and getParams to HoppenRequest.execute. Constants override
 * getURL to append the event id and a path, and createInvitations also overrides getBody to send
 * id arrays as JSON. Enum constants are single instances, so their fields stay set between calls,
 * and each static method sets them right before building the request.
 */
package com.braroro.android.hoppen.requests;

import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.models.Group;
import com.braroro.android.hoppen.models.Info;
import com.braroro.android.hoppen.models.User;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public enum AttendeesRequestHelper {
    createInvitations("POST:/events/") {
        // A key is written only when its array is non-null, but setUsers and setGroups store an
        // empty array in place of a null list. For example, users [5] with no groups and no
        // contacts gives {"user_ids":[5],"group_ids":[]}.
        public String getBody(){
            JSONObject json = new JSONObject();
            try {
                if (getContactInfoIds() != null) {
                    json.put("contact_info_ids", getContactInfoIds());
                }
                if (getUserIds() != null) {
                    json.put("user_ids", getUserIds());
                }
                if (getGroupIds() != null) {
                    json.put("group_ids", getGroupIds());
                }
            } catch (JSONException e) {
                // On a JSONException the keys already added stay in the object, and that partial
                // object is still returned.
                e.printStackTrace();
            }
            return json.toString();
        }
        public String getURL(){
            // Example: event 42 gives "POST:/events/42/invited".
            return super.getURL() + getEventId() + "/invited";
        }
    },
    attendEvent("PUT:/events/") {
        public HashMap<String, String> getParams(){
            HashMap<String, String> map = new HashMap<>();
            // The event id goes both in the path and as a string parameter.
            map.put("event_id", "" + getEventId());
            return map;
        }
        public String getURL(){
            return super.getURL() + getEventId() + "/attending";
        }
    },
    doNotAttendEvent("DELETE:/events/") {
        public HashMap<String, String> getParams(){
            HashMap<String, String> map = new HashMap<>();
            map.put("event_id", "" + getEventId());
            return map;
        }
        public String getURL(){
            return super.getURL() + getEventId() + "/attending";
        }
    },
    getAttendees("GET:/events/") {
        public HashMap<String, String> getParams(){
            HashMap<String, String> map = new HashMap<>();
            map.put("event_id", "" + getEventId());
            return map;
        }
        public String getURL(){
            return super.getURL() + getEventId() + "/invited";
        }
    };
    private final String mEndpoint;

    /**
     * Each constant holds its own copy, set by its static method and kept until the next call
     * overwrites it.
     */
    private int eventId;
    public int getEventId(){return eventId;}
    public void setEventId(int eventId){this.eventId = eventId;}

    private JSONArray contactInfoIds;
    public JSONArray getContactInfoIds(){return contactInfoIds;}
    /**
     * Appends to the existing array rather than replacing it, so the caller nulls the field first
     * to keep ids from an earlier call out of the body.
     */
    private void setContactInfoIds(ArrayList<Info> infos){
        if(getContactInfoIds() == null){
            contactInfoIds = new JSONArray();
        }
        for ( Info info : infos) {
            getContactInfoIds().put(info.getId());
        }
    }

    private JSONArray userIds;
    public JSONArray getUserIds(){return userIds;}
    /**
     * Replaces any previous user ids with just this one.
     */
    private void setUser(User user){
        userIds = new JSONArray();
        getUserIds().put(user.getId());
    }
    private void setUsers(ArrayList<User> users){
        // A fresh array on every call, so a null list yields an empty array rather than leaving
        // the key out of the body.
        userIds = new JSONArray();
        if(users != null) {
            for (User user : users) {
                getUserIds().put(user.getId());
            }
        }
    }

    private JSONArray groupIds;
    public JSONArray getGroupIds(){return groupIds;}
    private void setGroup(Group group){
        groupIds = new JSONArray();
        getGroupIds().put(group.getId());
    }
    private void setGroups(ArrayList<Group> groups){
        // As in setUsers, a null list gives an empty array.
        groupIds = new JSONArray();
        if(groups != null) {
            for (Group group : groups) {
                getGroupIds().put(group.getId());
            }
        }
    }

    /**
     * @param endpoint String defining the API endpoint in the following format: "<HTTP verb>:/<endpoint>"
     */
    AttendeesRequestHelper(String endpoint){
        mEndpoint = endpoint;
    }

    public String getURL(){
        return mEndpoint;
    }
    public HashMap<String, String> getParams(){
        return new HashMap<>();
    }
    public String getBody(){
        return null;
    }

    /**
     * Create invitations for an event
     * @param inCallback defines the callback methods to be invoked when the request completes (or errors)
     */
    public static void createInvitations(Event event, ArrayList<Info> contactInfoIds, ArrayList<User> users, ArrayList<Group> groups, HoppenCallback inCallback) {
        AttendeesRequestHelper helper = createInvitations;
        helper.setEventId(event.getId());
        // the helper is shared, so drop contacts left over from an earlier call
        helper.contactInfoIds = null;
        // With no contacts passed the field stays null, so contact_info_ids is left out of the
        // body.
        if(contactInfoIds != null){
            helper.setContactInfoIds(contactInfoIds);
        }
        helper.setGroups(groups);
        helper.setUsers(users);

        // This is the only request in this helper that sends a body; its params map is the empty
        // default from the base getParams.
        HoppenRequest.execute(helper.getURL(), helper.getBody(), inCallback, helper.getParams());
    }
    public static void attendEvent(Event event, HoppenCallback inCallback){
        AttendeesRequestHelper helper = attendEvent;
        helper.setEventId(event.getId());
        // No body; the event id travels in the URL and in the params map.
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    public static void doNotAttendEvent(Event event, HoppenCallback inCallback){
        AttendeesRequestHelper helper = doNotAttendEvent;
        helper.setEventId(event.getId());
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    public static void getAttendees(Event event, HoppenCallback inCallback) {
        AttendeesRequestHelper helper = getAttendees;
        helper.setEventId(event.getId());
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
}
