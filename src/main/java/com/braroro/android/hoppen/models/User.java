package com.braroro.android.hoppen.models;

import com.lorretor.android.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A Hoppen user, the profile counterpart of UserSearch. The signed-in user is kept on disk through
 * DiskObject: saveToDisk() stores it and makes it the current user, getCurrentUser() reads it back
 * after a restart.
 */
public class User extends DiskObject<User> implements Serializable {
    private static final long serialVersionUID = -2871309164772359218L;
    private static User instance = null;

    private int id;
    private String first_name;
    private String last_name;
    private String display_name;
    private String email;
    private String image;
    private String connection_status;
    private boolean is_friend;
    private ArrayList<Photo> four_photos;
    private int company_id;
    private Company company;
    private String imagePath;
    private String facebookToken;
    /**
     * False when the signed-in user has blocked this user. Starts true, so a user that the server
     * sends without the flag counts as not blocked.
     */
    private boolean isActive = true;

    /**
     * Makes the saved user the current one.
     */
    @Override
    public void onSaved(User user) {
        instance = user;
    }

    @Override
    public void onDeleted() {
        instance = null;
    }

    /**
     * Reads the saved user on first use. Returns null while no user has been saved, and then every
     * call reads the file again.
     */
    public static User getCurrentUser() {
        if (instance == null) {
            instance = new User().loadFromDisk();
        }
        return instance;
    }

    public static void deleteCurrentUser() {
        new User().deleteCurrentObject();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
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

    public String getConnection_status() {
        return connection_status;
    }

    public boolean isIs_friend() {
        return is_friend;
    }

    public ArrayList<Photo> getFour_photos() {
        return four_photos;
    }

    public int getCompany_id() {
        return company_id;
    }

    public Company getCompany() {
        return company;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getFacebookToken() {
        return facebookToken;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * The "@" token that stands for this user in a search text: "@" and the display name (or
     * first and last name) with the spaces removed, e.g. "@AnnaSmith".
     */
    public String getSearchName() {
        String name = StringUtils.getFirstStringNotNullOrEmpty(display_name,
                StringUtils.excludeAllNullOrEmpty("", first_name, last_name));
        return "@" + name.replaceAll("\\s", "");
    }

    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", first_name='" + first_name + '\'' +
                ", last_name='" + last_name + '\'' +
                ", display_name='" + display_name + '\'' +
                ", email='" + email + '\'' +
                ", image='" + image + '\'' +
                ", connection_status='" + connection_status + '\'' +
                ", is_friend=" + is_friend +
                ", company_id=" + company_id +
                ", company=" + company +
                ", isActive=" + isActive +
                '}';
    }
}
