/*
 * Holds one activity-feed entry: ids, the raw action string, a creation time, a count and the
 * related photos, friends, event and user. A static handler registered in ClassFieldMap turns
 * created_at from epoch seconds into a Joda DateTime, and getAction translates the stored string
 * into the Action enum by comparing it with localized string resources fetched through
 * GlobalContext.
 */
package com.braroro.android.hoppen.models;

import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.parser.ClassFieldMap;
import com.braroro.android.hoppen.R;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class Feed {
    public enum Action {
        INVITATION_ACCEPT,
        INVITATION_DECLINE,
        EVENT_COMMENT,
        EVENT_PHOTO,
        EVENT_INVITE,
        MY_EVENT_CREATE,
        MY_EVENT_DELETE
    }

    // The timestamp arrives as epoch seconds.
    static {
        // The value must be an Integer or the cast throws; 1000L keeps the product long, so
        // 1600000000 seconds becomes 1600000000000 ms without int overflow.
        ClassFieldMap.putHandler(Feed.class, "created_at", o -> {
            Integer time = (Integer)o;
            return new DateTime(time.intValue() * 1000L);
        });
    }

    private int id;
    private int appuser_id;
    private int event_id;
    /**
     * Kept as the raw text; setAction stores it unchecked and only getAction interprets it.
     */
    private String action;
    private DateTime created_at;
    private int count;
    /**
     * Plain strings, unlike the Photo objects that Event holds.
     */
    private ArrayList<String> photos;
    private ArrayList<User> my_friends;
    private Event event;
    private User user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAppuser_id() {
        return appuser_id;
    }

    public void setAppuser_id(int appuser_id) {
        this.appuser_id = appuser_id;
    }

    public int getEvent_id() {
        return event_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    /**
     * Tests the stored text case-insensitively against each localized action resource in enum
     * order and returns the first match, so text equal to the comment resource in any letter case
     * gives EVENT_COMMENT. Text matching none gives null, and a null action throws
     * NullPointerException. Every call fetches the strings through GlobalContext, so a context
     * must be available.
     */
    public Action getAction() {
        return action.equalsIgnoreCase(GlobalContext.getContext().getString(R.string.feed_action_invitation_accept)) ? Action.INVITATION_ACCEPT :
                action.equalsIgnoreCase(GlobalContext.getContext().getString(R.string.feed_action_invitation_decline)) ? Action.INVITATION_DECLINE :
                 action.equalsIgnoreCase(GlobalContext.getContext().getString(R.string.feed_action_event_comment)) ? Action.EVENT_COMMENT :
                 action.equalsIgnoreCase(GlobalContext.getContext().getString(R.string.feed_action_event_photo)) ? Action.EVENT_PHOTO :
                 action.equalsIgnoreCase(GlobalContext.getContext().getString(R.string.feed_action_event_invite)) ? Action.EVENT_INVITE :
                 action.equalsIgnoreCase(GlobalContext.getContext().getString(R.string.feed_action_my_event_create)) ? Action.MY_EVENT_CREATE :
                 action.equalsIgnoreCase(GlobalContext.getContext().getString(R.string.feed_action_my_event_delete)) ? Action.MY_EVENT_DELETE : null;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public DateTime getCreated_at() {
        return created_at;
    }

    public void setCreated_at(DateTime created_at) {
        this.created_at = created_at;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public ArrayList<User> getMy_friends() {
        return my_friends;
    }

    public void setMy_friends(ArrayList<User> my_friends) {
        this.my_friends = my_friends;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Leaves out created_at and prints action as the raw string, not the enum.
     */
    @Override
    public String toString() {
        return "Feed{" +
                "id=" + id +
                ", appuser_id=" + appuser_id +
                ", event_id=" + event_id +
                ", action='" + action + '\'' +
                ", count=" + count +
                ", photos=" + photos +
                ", my_friends=" + my_friends +
                ", event=" + event +
                ", user=" + user +
                '}';
    }
}
