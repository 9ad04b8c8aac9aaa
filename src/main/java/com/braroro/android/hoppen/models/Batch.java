package com.braroro.android.hoppen.models;

/**
 * An upload batch of photos for one event, opened before the photos are sent and committed after.
 */
public class Batch {
    private int batch_id;
    private int event_id;

    public int getBatch_id() {
        return batch_id;
    }

    public void setBatch_id(int batch_id) {
        this.batch_id = batch_id;
    }

    public int getEvent_id() {
        return event_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    @Override
    public String toString() {
        return "Batch{" +
                "batch_id=" + batch_id +
                ", event_id=" + event_id +
                '}';
    }
}
