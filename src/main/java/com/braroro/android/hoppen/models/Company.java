/*
 * Serializable holder of an id, name and image, exposed through getters only; toString prints all
 * three.
 */
package com.braroro.android.hoppen.models;

import java.io.Serializable;

/**
 * The company a user belongs to and an event is hosted by.
 */
public class Company implements Serializable {
    /**
     * Keeping this value fixed lets earlier serialized instances deserialize; changing it makes
     * them fail.
     */
    private static final long serialVersionUID = 6190458213840716421L;

    private int id;
    private String name;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    @Override
    public String toString() {
        return "Company{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
