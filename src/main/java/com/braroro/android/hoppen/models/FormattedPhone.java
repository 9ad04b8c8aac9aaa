package com.braroro.android.hoppen.models;

import java.io.Serializable;

/**
 * A phone number read from the device contacts, with its type label (e.g. "Mobile") as title.
 * Serializable because it is kept inside saved contacts.
 */
public class FormattedPhone implements Serializable {
    private static final long serialVersionUID = -1583920672374198531L;

    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
