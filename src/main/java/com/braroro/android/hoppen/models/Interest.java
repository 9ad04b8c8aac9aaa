package com.braroro.android.hoppen.models;

import java.io.Serializable;

/**
 * An event category. Serializable because events and the saved Filter hold lists of them.
 */
public class Interest implements Serializable {
    private static final long serialVersionUID = -4306712586377281250L;

    private int id;
    private String label;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return "Interest{" +
                "id=" + id +
                ", label='" + label + '\'' +
                '}';
    }
}
