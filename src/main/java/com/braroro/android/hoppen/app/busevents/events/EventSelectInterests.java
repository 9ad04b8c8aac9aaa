/*
 * Carries a list of interests through the event bus; the getter returns the same list reference
 * the constructor received.
 */
package com.braroro.android.hoppen.app.busevents.events;

import com.braroro.android.hoppen.models.Interest;

import java.util.ArrayList;

public class EventSelectInterests {

    private ArrayList<Interest> interests;

    public EventSelectInterests(ArrayList<Interest> interests) {
        this.interests = interests;
    }

    public ArrayList<Interest> getInterests() {
        return interests;
    }
}
