/*
 * A plain holder for attendees split into three groups: the current user's own entry, the user's
 * friends, and everyone else. It has a no-arg constructor, a getter and setter per group, and a
 * toString that prints all three.
 */
package com.braroro.android.hoppen.requests.customresponse;

import com.braroro.android.hoppen.models.Attendee;

import java.util.ArrayList;

public class AttendeesResponse {

    public AttendeesResponse() {

    }

    private Attendee me;

    public Attendee getMe() {
        return me;
    }

    public void setMe(Attendee me) {
        this.me = me;
    }

    /**
     * Each group stays null until its setter is called, and toString then prints "null" for it.
     */
    private ArrayList<Attendee> my_friends;

    public ArrayList<Attendee> getMy_friends() {
        return my_friends;
    }

    public void setMy_friends(ArrayList<Attendee> my_friends) {
        this.my_friends = my_friends;
    }

    private ArrayList<Attendee> others;

    public ArrayList<Attendee> getOthers() {
        return others;
    }

    public void setOthers(ArrayList<Attendee> others) {
        this.others = others;
    }

    @Override
    public String toString() {
        return "AttendeesResponse{" +
                "me=" + me +
                ", my_friends=" + my_friends +
                ", others=" + others +
                '}';
    }
}
