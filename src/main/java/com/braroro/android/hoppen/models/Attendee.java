package com.braroro.android.hoppen.models;

/**
 * One person invited to an event: a user, or a contact when the invitee has no account, with the
 * attendance text.
 */
public class Attendee {
    private int id;
    private User user;
    private Contact contact;
    private String attendance;

    public int getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public Contact getContact() {
        return contact;
    }

    public String getAttendance() {
        return attendance;
    }

    @Override
    public String toString() {
        return "Attendee{" +
                "id=" + id +
                ", user=" + user +
                ", contact=" + contact +
                ", attendance='" + attendance + '\'' +
                '}';
    }
}
