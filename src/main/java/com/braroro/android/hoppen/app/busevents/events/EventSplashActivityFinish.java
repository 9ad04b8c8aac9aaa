package com.braroro.android.hoppen.app.busevents.events;

/**
 * Event to emit when splash has been loaded and user can start using app after
 */

public class EventSplashActivityFinish {
}
