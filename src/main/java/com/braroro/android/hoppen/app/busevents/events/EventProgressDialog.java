package com.braroro.android.hoppen.app.busevents.events;

/**
 * Event to show or hide the activity's progress dialog
 */
public class EventProgressDialog {

    private final boolean show;
    private final String message;

    /**
     * Without a message; used to hide the dialog.
     */
    public EventProgressDialog(boolean show) {
        this(show, null);
    }

    public EventProgressDialog(boolean show, String message) {
        this.show = show;
        this.message = message;
    }

    public boolean isShow() {
        return show;
    }

    public String getMessage() {
        return message;
    }
}
