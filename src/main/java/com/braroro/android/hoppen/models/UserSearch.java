/*
 * Represents a user returned by a search: name fields, email, an image reference, an image path
 * and a raw connection status, plus creation and update times. The static block registers
 * converters so integer second counts become Joda DateTime values in the two timestamp fields.
 * getConnection maps the raw status onto an enum by comparing it, ignoring case, with string
 * resources read at call time. newInstance makes a shallow copy through clone.
 */
package com.braroro.android.hoppen.models;

import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.parser.ClassFieldMap;
import com.lorretor.android.parser.FieldHandler;
import com.braroro.android.hoppen.R;

import java.io.Serializable;

import org.joda.time.DateTime;

public class UserSearch implements Serializable, Cloneable {

    /**
     * getConnection returns null, not one of these constants, for a null status or one that
     * matches none of its three resources.
     */
    public enum Connection {
        CONNECTED,
        INVITED, NA, OTHER
    }

    static {
        ClassFieldMap.putHandler(UserSearch.class, "created_at", new FieldHandler() {
            @Override
            public Object handleData(Object millis) {
                // Treats the integer as seconds and scales it to milliseconds in long arithmetic,
                // so 1600000000 becomes 1600000000000. A value that is not an Integer throws
                // ClassCastException.
                return new DateTime(((Integer) millis).longValue() * 1000);
            }
        });

        // Applies the same seconds-to-DateTime conversion to updated_at.
        ClassFieldMap.putHandler(UserSearch.class, "updated_at", new FieldHandler() {
            @Override
            public Object handleData(Object millis) {
                return new DateTime(((Integer) millis).longValue() * 1000);
            }
        });
    }

    private static final long serialVersionUID = 999342051376809830L;
    private int id;
    private DateTime created_at;
    private DateTime updated_at;
    private String first_name;
    private String last_name;
    private String email;
    private String image;
    private String display_name;
    private String connection_status;
    private String imagePath;
    /**
     * Copies the object through Object.clone, so the strings and DateTime references are shared
     * with the original. The catch can only return null if cloning fails, which Object.clone does
     * not do for a class implementing Cloneable. A null argument throws NullPointerException.
     */
    public static UserSearch newInstance(UserSearch oldUserSearch){
        UserSearch clone = null;
        try{
            clone = (UserSearch) oldUserSearch.clone();
        }
        catch(CloneNotSupportedException e){
            e.printStackTrace();
        }
        return clone;
    }
    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getConnection_status() {
        return connection_status;
    }

    public void setConnection_status(String connection_status) {
        this.connection_status = connection_status;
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

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public String toString() {
        // The image path is left out of the text.
        return "UserSearch{" +
                "id=" + id +
                ", created_at=" + created_at +
                ", updated_at=" + updated_at +
                ", first_name='" + first_name + '\'' +
                ", last_name=" + last_name +
                ", email=" + email +
                ", image=" + image +
                ", display_name=" + display_name +
                ", connection_status=" + connection_status +
                '}';
    }

    /**
     * Checks the status against three string resources in order, ignoring case, and the first
     * match wins. A null status, or one matching none of them, returns null, so callers must
     * handle null. The resource text is looked up on each call, so the comparison uses whatever
     * strings the resources resolve to for the current configuration.
     */
    public Connection getConnection() {
        Connection connection = null;
        if (getConnection_status() != null) {
            if (getConnection_status().equalsIgnoreCase(GlobalContext.getContext().getString(R.string.user_search_connected))) {
                connection = Connection.CONNECTED;
            } else if (getConnection_status().equalsIgnoreCase(GlobalContext.getContext().getString(R.string.user_search_invited))) {
                connection =  Connection.INVITED;
            } else if (getConnection_status().equalsIgnoreCase(GlobalContext.getContext().getString(R.string.user_search_NA))) {
                connection =  Connection.NA;
            }
        }
        return connection;
    }

    /**
     * Delegates to Object.clone, which copies each field value as is, so reference fields end up
     * shared between the original and the copy.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
