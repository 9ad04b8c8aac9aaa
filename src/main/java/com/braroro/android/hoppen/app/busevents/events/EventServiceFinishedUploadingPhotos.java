/*
 * Event with no fields; its type alone is the signal.
 */
package com.braroro.android.hoppen.app.busevents.events;

public class EventServiceFinishedUploadingPhotos {

    public EventServiceFinishedUploadingPhotos() {
    }

}
