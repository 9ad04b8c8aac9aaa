package com.braroro.android.hoppen.app.busevents.events;

/*
 * Event for checking if some fragment has no data
 */

public class EventCheckNoData {
}
