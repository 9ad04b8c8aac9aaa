package com.braroro.android.hoppen.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A device contact as sent to the server: its name, emails and phones. Gson writes the field
 * names as JSON keys, and it is kept inside saved contacts, hence Serializable.
 */
public class FormattedPeopleResponse implements Serializable {
    private static final long serialVersionUID = 3329074116158406276L;

    private String name;
    private ArrayList<String> emails;
    private ArrayList<FormattedPhone> phones;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getEmails() {
        return emails;
    }

    public void setEmails(ArrayList<String> emails) {
        this.emails = emails;
    }

    public ArrayList<FormattedPhone> getPhones() {
        return phones;
    }

    public void setPhones(ArrayList<FormattedPhone> phones) {
        this.phones = phones;
    }
}
