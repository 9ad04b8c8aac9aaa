package com.braroro.android.hoppen.app.busevents.events;

import com.braroro.android.hoppen.models.Photo;

import java.util.ArrayList;

/**
 * Event to hand the photo list, its loaded page and total back to the photo grid
 */
public class EventUpdatePhotos {

    private final ArrayList<Photo> data;
    private final int currentPage;
    private final int totalCount;

    public EventUpdatePhotos(ArrayList<Photo> data, int currentPage, int totalCount) {
        this.data = data;
        this.currentPage = currentPage;
        this.totalCount = totalCount;
    }

    public ArrayList<Photo> getData() {
        return data;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
