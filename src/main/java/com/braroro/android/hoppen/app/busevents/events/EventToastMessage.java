/*
 * Immutable holder of one toast's text, set in the constructor and read through the getter.
 */
package com.braroro.android.hoppen.app.busevents.events;

/**
 * Event to show a toast
 */
public class EventToastMessage {

    private final String message;

    public EventToastMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
