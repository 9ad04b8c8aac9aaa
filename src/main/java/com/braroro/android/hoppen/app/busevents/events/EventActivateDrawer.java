package com.braroro.android.hoppen.app.busevents.events;

/**
 * Event to tell the navigation drawer whether the home button opens it
 */
public class EventActivateDrawer {

    private final boolean active;

    public EventActivateDrawer(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
