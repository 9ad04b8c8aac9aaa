package com.braroro.android.hoppen.app.busevents.events;

/**
 * Event to force the service to update all user info
 */

public class EventUpdateUser {
}
