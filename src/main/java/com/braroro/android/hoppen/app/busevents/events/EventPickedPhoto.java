package com.braroro.android.hoppen.app.busevents.events;

import java.util.ArrayList;

/**
 * Event with the photo the user took or picked: one cropped file, or several picked files
 */
public class EventPickedPhoto {

    private final String filePath;
    private final ArrayList<String> photos;

    /**
     * One picture, already cropped.
     */
    public EventPickedPhoto(String filePath) {
        this.filePath = filePath;
        this.photos = null;
    }

    /**
     * Several pictures picked at once.
     */
    public EventPickedPhoto(ArrayList<String> photos) {
        this.filePath = null;
        this.photos = photos;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Null for a single picture.
     */
    public ArrayList<String> getPhotos() {
        return photos;
    }
}
