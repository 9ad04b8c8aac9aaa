/*
 * Carries a list of people through the event bus; the constructor keeps the caller's list
 * reference as given.
 */
package com.braroro.android.hoppen.app.busevents.events;

import com.braroro.android.hoppen.models.People;

import java.util.ArrayList;

public class EventContactsToInvite {

    private ArrayList<People> people = new ArrayList<People>();

    public EventContactsToInvite(ArrayList<People> people) {
        this.people = people;
    }
}
