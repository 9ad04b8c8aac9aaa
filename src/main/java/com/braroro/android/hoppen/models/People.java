/*
 * Pairs a user with a contact. At construction it records which side the entry stands for and the
 * name to show for it.
 */
package com.braroro.android.hoppen.models;

import android.util.Pair;

import java.io.Serializable;

public class People extends Pair<User, Contact> implements Serializable {

    public String getLabelName() {
        return labelName;
    }

    private String labelName;

    public UserOrContactType getContactType() {
        return contactType;
    }

    private UserOrContactType contactType;
    public People(User first, Contact second) {
        super(first, second);
        // A null user marks a contact entry named after the contact. Otherwise the user's display
        // name is used, even when a contact is also given. Two nulls throw NullPointerException.
        if (first == null) {
            contactType = UserOrContactType.CONTACT;
            labelName = second.getName();
        } else {
            contactType = UserOrContactType.USER;
            labelName = first.getDisplay_name();
        }

    }

    public enum UserOrContactType {
        USER,
        CONTACT
    }

}
