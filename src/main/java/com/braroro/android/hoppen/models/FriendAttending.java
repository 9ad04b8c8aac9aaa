package com.braroro.android.hoppen.models;

import com.lorretor.android.parser.ClassFieldMap;
import com.lorretor.android.parser.FieldHandler;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * Serializable model of one attendance record. The static block registers field handlers that
 * convert its timestamp fields before they are assigned.
 */
public class FriendAttending implements Serializable {

    /**
     * Changing this value makes previously serialized instances unreadable, so keep it fixed while
     * the field layout stays compatible.
     */
    private static final long serialVersionUID = -2539929413532830170L;


    static {
        // The incoming value is taken as whole seconds and must be an Integer, or the cast throws
        // ClassCastException. It is widened to long before multiplying, so 1400000000 becomes
        // 1400000000000 ms without int overflow.
        ClassFieldMap.putHandler(FriendAttending.class, "updated_at", new FieldHandler() {
            @Override
            public Object handleData(Object millis) {
                return new DateTime(((Integer) millis).longValue() * 1000);
            }
        });

        // Same conversion as updated_at: seconds cast from Integer, widened to long, then scaled
        // to milliseconds.
        ClassFieldMap.putHandler(FriendAttending.class, "created_at", new FieldHandler() {
            @Override
            public Object handleData(Object millis) {
                return new DateTime(((Integer) millis).longValue() * 1000);
            }
        });
    }

    private int id;
    private DateTime updated_at;
    private DateTime created_at;
    private int appuser_id;
    private int event_id;
    private int inviter_id;
    private String attendance;
    /**
     * Serializing this object also serializes user, so a non-null user must itself be
     * Serializable.
     */
    private User user;

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the updated_at
     */
    public DateTime getUpdated_at() {
        return updated_at;
    }

    /**
     * @param updated_at the updated_at to set
     */
    public void setUpdated_at(DateTime updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * @return the created_at
     */
    public DateTime getCreated_at() {
        return created_at;
    }

    /**
     * @param created_at the created_at to set
     */
    public void setCreated_at(DateTime created_at) {
        this.created_at = created_at;
    }

    /**
     * @return the appuser_id
     */
    public int getAppuser_id() {
        return appuser_id;
    }

    /**
     * @param appuser_id the appuser_id to set
     */
    public void setAppuser_id(int appuser_id) {
        this.appuser_id = appuser_id;
    }

    /**
     * @return the event_id
     */
    public int getEvent_id() {
        return event_id;
    }

    /**
     * @param event_id the event_id to set
     */
    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    /**
     * @return the inviter_id
     */
    public int getInviter_id() {
        return inviter_id;
    }

    /**
     * @param inviter_id the inviter_id to set
     */
    public void setInviter_id(int inviter_id) {
        this.inviter_id = inviter_id;
    }

    /**
     * @return the attendance
     */
    public String getAttendance() {
        return attendance;
    }

    /**
     * @param attendance the attendance to set
     */
    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    /**
     * @return the user
     */
    public User getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "FriendAttending{" +
                "id=" + id +
                ", updated_at=" + updated_at +
                ", created_at=" + created_at +
                ", appuser_id=" + appuser_id +
                ", event_id=" + event_id +
                ", inviter_id=" + inviter_id +
                ", attendance='" + attendance + '\'' +
                ", user=" + user +
                '}';
    }


}
