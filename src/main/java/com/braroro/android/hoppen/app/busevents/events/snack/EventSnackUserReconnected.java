package com.braroro.android.hoppen.app.busevents.events.snack;

import com.braroro.android.hoppen.models.User;

/**
 * Event to show snack with information when user reconection has happened
 */

public class EventSnackUserReconnected {

    private final User lastUserReconnected;

    public User getLastUserReconnected() {
        return lastUserReconnected;
    }

    /**
     * Final fixes only this reference; the User's own fields can still change after posting.
     */
    public EventSnackUserReconnected(User mLastUserReconnected) {
        this.lastUserReconnected = mLastUserReconnected;
    }
}
