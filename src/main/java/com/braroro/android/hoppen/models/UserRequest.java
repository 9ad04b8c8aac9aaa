/*
 * Has only getters and the implicit no-argument constructor, so its six fields can only be filled
 * by reflection or deserialization, as JSONParser does when it writes each key into the field of
 * that name.
 */
package com.braroro.android.hoppen.models;

/**
 * An incoming connection request: the requesting user and the code that accepts or declines it.
 */
public class UserRequest {
    private int id;
    private String code;
    private String first_name;
    private String last_name;
    private String display_name;
    private String image;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Includes code, so a logged request also shows the value that answers it.
     */
    @Override
    public String toString() {
        return "UserRequest{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", first_name='" + first_name + '\'' +
                ", last_name='" + last_name + '\'' +
                ", display_name='" + display_name + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
