/*
 * Sends event comment requests: listing a page of comments, creating, flagging, unflagging and
 * deleting. Each static method sets the constant's fields, then hands its URL and getParams to
 * HoppenRequest.execute with no body. getComments builds its path from eventId and page. The other
 * constants read the event id and comment id from the stored Comment, so that comment must be set
 * before getURL or getParams run.
 */
package com.braroro.android.hoppen.requests;

import com.braroro.android.hoppen.models.Comment;

import java.util.HashMap;

public enum CommentRequestHelper {
    getComments("GET:/events/") {
        // Each constant declares its own path suffix.
        private String urlAdd = "/comments?page=";
        public String getURL(){
            // Example: event 7, page 2 gives "GET:/events/7/comments?page=2"; params stay the
            // empty default.
            return super.getURL() + getEventId() + urlAdd + getPage();
        }
    },
    createComment("POST:/events/") {
        private String urlAdd = "/comments";
        public HashMap<String, String> getParams(){
            HashMap<String, String> map = new HashMap<>();
            // The event id goes as a parameter as well as in the path, alongside the comment body.
            map.put("event_id", "" + getComment().getEvent_id());
            map.put("body", getComment().getBody());
            return map;
        }
        public String getURL(){
            return super.getURL() + getComment().getEvent_id() + urlAdd;
        }
    },
    flagComment("PUT:/events/") {
        private String urlAdd = "/comments/";
        public HashMap<String, String> getParams(){
            HashMap<String, String> map = new HashMap<>();
            map.put("event_id", "" + getComment().getEvent_id());
            map.put("comment_id", "" + getComment().getId());
            return map;
        }
        public String getURL(){
            // Example: comment 3 on event 7 gives "PUT:/events/7/comments/3/flag".
            return super.getURL() + getComment().getEvent_id() + urlAdd + getComment().getId() + "/flag";
        }
    },
    unflagComment("DELETE:/events/") {
        private String urlAdd = "/comments/";
        public HashMap<String, String> getParams(){
            HashMap<String, String> map = new HashMap<>();
            map.put("event_id", "" + getComment().getEvent_id());
            map.put("comment_id", "" + getComment().getId());
            return map;
        }
        public String getURL(){
            // Same path as flagging; only the DELETE verb tells the two apart.
            return super.getURL() + getComment().getEvent_id() + urlAdd + getComment().getId() + "/flag";
        }
    },
    deleteComment("DELETE:/events/") {
        private String urlAdd = "/comments/";
        public HashMap<String, String> getParams(){
            HashMap<String, String> map = new HashMap<>();
            map.put("event_id", "" + getComment().getEvent_id());
            map.put("comment_id", "" + getComment().getId());
            return map;
        }
        public String getURL(){
            // No "/flag" suffix, so the same comment gives "DELETE:/events/7/comments/3".
            return super.getURL() + getComment().getEvent_id() + urlAdd + getComment().getId();
        }
    };

    private final String mEndpoint;

    private int eventId;
    private int page;
    /**
     * Null until a comment method runs; the comment constants dereference it in getURL and
     * getParams, so a null comment throws NullPointerException.
     */
    private Comment comment;
    public void setEventId(int eventId) {
        this.eventId = eventId;
    }
    public int getEventId() {
        return eventId;
    }
    public void setPage(int page) {
        this.page = page;
    }
    public int getPage() {
        return this.page;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public Comment getComment() {
        return this.comment;
    }

    /**
     * @param endpoint String defining the API endpoint in the following format: "<HTTP verb>:/<endpoint>"
     */
    CommentRequestHelper(String endpoint){
        mEndpoint = endpoint;
    }

    public String getURL(){
        return mEndpoint;
    }
    public HashMap<String, String> getParams(){
        return new HashMap<>();
    }
    /**
     * Only eventId and page are set; the stored comment plays no part in this request.
     */
    public static void getComments(int eventId, int page, HoppenCallback inCallback) {
        CommentRequestHelper helper = getComments;
        helper.setEventId(eventId);
        helper.setPage(page);
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }

    public static void createComment(Comment newComment, HoppenCallback inCallback){
        CommentRequestHelper helper = createComment;
        helper.setComment(newComment);
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    public static void flagComment(Comment newComment, HoppenCallback inCallback){
        CommentRequestHelper helper = flagComment;
        helper.setComment(newComment);
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    public static void unflagComment(Comment newComment, HoppenCallback inCallback){
        CommentRequestHelper helper = unflagComment;
        helper.setComment(newComment);
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
    public static void deleteComment(Comment newComment, HoppenCallback inCallback){
        CommentRequestHelper helper = deleteComment;
        helper.setComment(newComment);
        HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
    }
}
