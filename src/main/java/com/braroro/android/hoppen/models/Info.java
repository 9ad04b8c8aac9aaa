package com.braroro.android.hoppen.models;

import java.io.Serializable;

/**
 * One email or phone of a contact. Built locally from the device contacts without an id; the id
 * comes from the server through update().
 */
public class Info implements Serializable {
    private static final long serialVersionUID = -7740365521986413307L;

    private static final String TYPE_EMAIL = "email";
    private static final String TYPE_PHONE = "phone";

    private int id;
    private String type;
    private String title;
    private String value;

    public Info() {}

    public Info(String email) {
        this.type = TYPE_EMAIL;
        this.value = email;
    }

    public Info(String title, String value) {
        this.type = TYPE_PHONE;
        this.title = title;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public boolean isEmail() {
        return TYPE_EMAIL.equalsIgnoreCase(type);
    }

    /**
     * Takes the server's id and type for this info; the local title and value are kept.
     */
    public void update(Info newInfo) {
        this.id = newInfo.getId();
        this.type = newInfo.getType();
    }

    @Override
    public String toString() {
        return "Info{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
