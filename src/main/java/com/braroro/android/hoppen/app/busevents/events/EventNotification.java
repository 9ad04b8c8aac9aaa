package com.braroro.android.hoppen.app.busevents.events;

import java.io.Serializable;

/**
 * A push message: what it is about, the link to it and the text to show. It travels as the
 * "action" extra of the notification's intent, so it is Serializable.
 */
public class EventNotification implements Serializable {

    private final NotificationType type;
    /**
     * The server's link to the subject; for an event, its id is the fourth "/"-separated segment,
     * as in "/x/y/42".
     */
    private final String href;
    private final String alert;

    public EventNotification(NotificationType type, String href, String alert) {
        this.type = type;
        this.href = href;
        this.alert = alert;
    }

    public NotificationType getType() {
        return type;
    }

    public String getHref() {
        return href;
    }

    public String getAlert() {
        return alert;
    }

    /**
     * What a push message is about.
     */
    public enum NotificationType {
        EVENT, INVITATION
    }
}
