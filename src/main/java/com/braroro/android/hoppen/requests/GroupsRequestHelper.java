/*
 * Each constant maps a group operation to a "METHOD:/path" endpoint and builds its URL, its
 * parameters or a JSON body from state held on the enum. That state is a Group, a User (for adding
 * or removing one member) and a JSONArray of member ids (for replacing the whole member list). The
 * static helpers fill in the state they need on the chosen singleton constant and then call
 * HoppenRequest.execute. Values stay on a constant after the call, so a later call sees whatever
 * an earlier one left there unless it sets them again.
 */
package com.braroro.android.hoppen.requests;

import com.braroro.android.hoppen.models.Group;
import com.braroro.android.hoppen.models.User;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use this class to communicate with the server
 */

public enum GroupsRequestHelper {

    //Gives all the groups you are in
    //param: none
    getGroups("GET:/groups"){},
    //Create a new group
    //param: label =  Yes
    createGroup("POST:/groups"){
        @Override
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();
            // Only the label is sent, because the server assigns the id of a new group.
            params.put("label", getGroup().getLabel());
            return params;
        }
    },
    //Rename a existent group
    //param: group_id = Yes, label = Yes
    renameGroup("POST:/groups/"){
        @Override
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();
            params.put("group_id", getGroup().getId() + "");
            params.put("label", getGroup().getLabel());
            return params;
        }
        @Override
        public String getURL() {
            // Rename uses POST with the id in the path, e.g. "POST:/groups/5".
            return super.getURL() + getGroup().getId();
        }
    },
    //Deletes a existent group
    //param: group_id = Yes
    deleteGroup("DELETE:/groups/"){
        @Override
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();
            params.put("group_id", getGroup().getId() + "");
            return params;
        }
        @Override
        public String getURL() {
            return super.getURL() + getGroup().getId();
        }
    },
    //Add a member to the group
    //param: group_id = Yes, user_id = Yes
    addGroupMember("POST:/groups/"){
        // The trailing slash is there so the user id can be appended after it.
        private String urlAdd = "/members/";
        @Override
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();
            params.put("group_id", getGroup().getId() + "");
            params.put("user_id", getIdMemberToAdd() + "");
            return params;
        }
        @Override
        public String getURL() {
            // For group 5 and user 9 this gives "POST:/groups/5/members/9".
            return super.getURL() + getGroup().getId() + urlAdd + getIdMemberToAdd();
        }
        // Reads the User stored by setUser, so setUser must run first or this throws
        // NullPointerException.
        private int getIdMemberToAdd(){
            return getUser().getId();
        }
    },
    //Gives the members of a group
    //param: group_id = Yes
    getGroupMembers("GET:/groups/"){
        private String urlAdd = "/members";
        @Override
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();
            params.put("group_id", getGroup().getId() + "");
            return params;
        }

        @Override
        public String getURL() {
            return super.getURL() + getGroup().getId() + urlAdd;
        }
    },
    //Sets the members of the group
    //body: user_ids, group_id
    setGroupMembers("PUT:/groups/"){
        private String urlAdd = "/members";

        // Builds a JSON body such as {"user_ids":[3,9],"group_id":5}. user_ids is left out when no
        // array has been set. If a JSONException occurs, its trace is printed and whatever the
        // object holds so far is returned.
        @Override
        public String getBody() {
            JSONObject jsonObject = new JSONObject();
            try {
                if(getUserIds() != null){
                    jsonObject.put("user_ids", getUserIds());
                }
                jsonObject.put("group_id", getGroup().getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        @Override
        public String getURL() {
            // Gives "PUT:/groups/5/members", with the member list carried in the body rather than
            // in the URL.
            return super.getURL() + getGroup().getId() + urlAdd;
        }
    },
    //Removes a group member
    //param: group_id = Yes, user_id = Yes
    removeGroupMember("DELETE:/groups/"){
        private String urlAdd = "/members/";
        @Override
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();
            params.put("group_id", getGroup().getId() + "");
            params.put("user_id", getIdMemberToRemove() + "");
            return params;
        }
        @Override
        public String getURL() {
            // For group 5 and user 9 this gives "DELETE:/groups/5/members/9".
            return super.getURL() + getGroup().getId() + urlAdd + getIdMemberToRemove();
        }
        private int getIdMemberToRemove(){
            return getUser().getId();
        }
    };

    private final String mEndpoint;
    private Group mGroup;
    /**
     * JSON array of user ids used by setGroupMembers. It is replaced with a fresh array on each
     * setMembersToEdit call.
     */
    private JSONArray membersToEdit;
    private User user;

    public Group getGroup() {
        return mGroup;
    }

    public void setGroup(Group mGroup) {
        this.mGroup = mGroup;
    }

    public JSONArray getUserIds() {
        return membersToEdit;
    }

    /**
     * Collects each user's id in list order. An empty list produces [], which is still sent
     * because the array is non-null, and a null list throws NullPointerException in the for-each
     * loop.
     */
    private void setMembersToEdit(ArrayList<User> users) {
        membersToEdit = new JSONArray();
        for (User user : users) {
            getUserIds().put(user.getId());
        }
    }

    /**
     * Single-user form that produces a one-element id array.
     */
    private void setMembersToEdit(User user) {
        membersToEdit = new JSONArray();
        getUserIds().put(user.getId());
    }

    GroupsRequestHelper(String endpoint){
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
     * The default is null, which makes HoppenRequest send no body; only setGroupMembers overrides
     * it.
     */
    public String getBody(){
        return null;
    }

    public static void getGroups(HoppenCallback inCallback){
        GroupsRequestHelper helper = GroupsRequestHelper.getGroups;
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }

    public static void createGroup(Group newGroup, HoppenCallback inCallback) {
        GroupsRequestHelper createGroup = GroupsRequestHelper.createGroup;
        createGroup.setGroup(newGroup);
        HoppenRequest.execute(createGroup.getURL(), null, inCallback, createGroup.getParams());
    }

    public static void renameGroup(Group renameGroup, HoppenCallback inCallback) {
        GroupsRequestHelper helper = GroupsRequestHelper.renameGroup;
        helper.setGroup(renameGroup);
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }

    public static void deleteGroup(Group deleteGroup, HoppenCallback inCallback) {
        GroupsRequestHelper helper = GroupsRequestHelper.deleteGroup;
        helper.setGroup(deleteGroup);
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }

    public static void getGroupMembers(Group group, HoppenCallback inCallback) {
        GroupsRequestHelper helper = getGroupMembers;
        helper.setGroup(group);
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }

    public static void addGroupMember(Group group, User userToAdd, HoppenCallback inCallback) {
        GroupsRequestHelper helper = GroupsRequestHelper.addGroupMember;
        // The user must be stored before getURL and getParams run, since both read the member id
        // from it.
        helper.setUser(userToAdd);
        helper.setGroup(group);
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }

    public static void setGroupMembers(Group group, ArrayList<User> userToSet, HoppenCallback inCallback) {
        GroupsRequestHelper helper = GroupsRequestHelper.setGroupMembers;
        // The id array has to be built before getBody is called, and the body is then sent as JSON
        // along with the group parameters.
        helper.setMembersToEdit(userToSet);
        helper.setGroup(group);
        HoppenRequest.execute(helper.getURL(), helper.getBody(), inCallback, helper.getParams());
    }

    public static void removeGroupMember(Group group, User userToRemove, HoppenCallback inCallback) {
        GroupsRequestHelper helper = GroupsRequestHelper.removeGroupMember;
        helper.setUser(userToRemove);
        helper.setGroup(group);
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }

    public User getUser() {
        return user;
    }

    /**
     * Stores the member used by the add and remove operations. It stays on the constant after the
     * call.
     */
    public void setUser(User user) {
        this.user = user;
    }
}
