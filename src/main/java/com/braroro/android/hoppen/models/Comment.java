/*
 * Model of one comment on an event, filled from a server JSON object shaped like the sample below.
 * Its fields use the JSON key names, and a static block registers parser handlers under two of
 * those names. The handlers turn the server's second-based timestamps into DateTime values before
 * they are stored, and the nested user object becomes a User.
 */
package com.braroro.android.hoppen.models;

import com.lorretor.android.parser.ClassFieldMap;
import com.lorretor.android.parser.FieldHandler;

import org.joda.time.DateTime;

public class Comment {
    /*
    {
    "id":16,"body":"booya","appuser_id":10,
    "event_id":20,"updated_at":1402091033,
    "created_at":1402091033,"flag_count":0,
    "user":{
        "id":10,
        "is_public":1,
        "is_fb":1,
        "is_busy":0
        }
    }
     */

    static {
        // Runs once when the class loads, so the handlers are in place before any Comment is
        // parsed; each is registered by class and field name and receives the raw JSON value.
        ClassFieldMap.putHandler(Comment.class, "updated_at", new FieldHandler() {
            @Override
            public Object handleData(Object o) {
                // The raw value must be an Integer; any other type fails this cast, and null fails
                // on unboxing.
                Integer time = (Integer) o;

                // Widening to long before multiplying by 1000 avoids int overflow: 1402091033
                // seconds becomes 1402091033000 milliseconds, well past the int limit of about 2.1
                // billion.
                return new DateTime((long)time * 1000);
            }
        });
        ClassFieldMap.putHandler(Comment.class, "created_at", new FieldHandler() {
            @Override
            public Object handleData(Object o) {
                Integer time = (Integer) o;
                // Same seconds-to-milliseconds conversion as for updated_at, applied to the
                // creation time.
                return new DateTime((long) time * 1000);
            }
        });
    }

    private int id;
    private String body;
    private int appuser_id;
    private int event_id;
    /**
     * Holds the converted DateTime produced by the handler above, not the raw seconds from the
     * JSON.
     */
    private DateTime updated_at;
    private DateTime created_at;
    private int flag_count;
    private User user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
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

    public DateTime getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(DateTime updated_at) {
        this.updated_at = updated_at;
    }

    public DateTime getCreated_at() {
        return created_at;
    }

    public void setCreated_at(DateTime created_at) {
        this.created_at = created_at;
    }

    public int getFlag_count() {
        return flag_count;
    }

    public void setFlag_count(int flag_count) {
        this.flag_count = flag_count;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "Comment{" +
                "id=" + id +
                ", body='" + body + '\'' +
                ", appuser_id=" + appuser_id +
                ", event_id=" + event_id +
                ", updated_at=" + updated_at +
                ", created_at=" + created_at +
                ", flag_count=" + flag_count +
                ", user=" + user +
                '}';
    }
}
