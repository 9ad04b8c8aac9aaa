package com.braroro.android.hoppen.app.busevents.events;

/**
 * Event to show an alert with a title, a message and one button that closes it
 */
public class EventAlertDialog {

    private final String title;
    private final String message;
    /**
     * Null until set; the alert then uses the platform's OK text.
     */
    private String negativeButtonText;

    public EventAlertDialog(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    public void setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
    }
}
