package com.braroro.android.hoppen.app.busevents.events;

import com.braroro.android.hoppen.models.LocationAddress;

/**
 * Event to let any interest class input address info
 */
public class EventSelectLocation {

    private final LocationAddress selectLocation;

    /**
     * The field is final and set only here; a null argument stays null.
     */
    public EventSelectLocation(LocationAddress location) {
        selectLocation = location;
    }

    public LocationAddress getSelectLocation() {
        return selectLocation;
    }

}
