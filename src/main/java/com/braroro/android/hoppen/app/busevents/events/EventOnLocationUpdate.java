/*
 * Event with no fields; its type alone is the message.
 */
package com.braroro.android.hoppen.app.busevents.events;

public class EventOnLocationUpdate {
}
