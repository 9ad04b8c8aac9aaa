package com.braroro.android.hoppen.app.busevents.events;

/*
 * Event to update the UI that percentage uploading data has progressed
 */

public class EventContactUpdated {

    /**
     * Stored unchecked; nothing here keeps the value within 0 to 100.
     */
    private final int percentage;

    public EventContactUpdated(int percentage) {
        this.percentage = percentage;
    }

    public int getPercentage() {
        return percentage;
    }
}
