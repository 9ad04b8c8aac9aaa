/*
 * Holds the server's data for one photo. Only id, event_id and flag_count have setters;
 * appuser_id, image, event and owner are only read here, so their values come from whatever built
 * or deserialized the object.
 */
package com.braroro.android.hoppen.models;

import java.io.Serializable;

/**
 * A photo of an event. Profile galleries carry the event it belongs to, event galleries its owner.
 * Serializable because photo lists are passed to the slide screen.
 */
public class Photo implements Serializable {
    private static final long serialVersionUID = 5327710966381742907L;

    private int id;
    private int appuser_id;
    private int event_id;
    private String image;
    private int flag_count;
    /**
     * Stays null when the reply did not include it, and so does owner; a photo from one gallery
     * carries only the one that gallery sends.
     */
    private Event event;
    private User owner;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAppuser_id() {
        return appuser_id;
    }

    public int getEvent_id() {
        return event_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    public String getImage() {
        return image;
    }

    public int getFlag_count() {
        return flag_count;
    }

    public void setFlag_count(int flag_count) {
        this.flag_count = flag_count;
    }

    public Event getEvent() {
        return event;
    }

    public User getOwner() {
        return owner;
    }

    /**
     * Leaves out event and owner, so logging a photo never prints the nested event or user.
     */
    @Override
    public String toString() {
        return "Photo{" +
                "id=" + id +
                ", appuser_id=" + appuser_id +
                ", event_id=" + event_id +
                ", image='" + image + '\'' +
                ", flag_count=" + flag_count +
                '}';
    }
}
