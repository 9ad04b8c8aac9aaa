package com.braroro.android.hoppen.app.busevents.events;

/**
 * Event telling whether the user is connected with Facebook
 */
public class EventFacebookStatus {

    private final boolean connected;

    public EventFacebookStatus(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
