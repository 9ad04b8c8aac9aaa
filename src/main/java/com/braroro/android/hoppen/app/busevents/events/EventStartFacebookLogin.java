/*
 * Event with no fields; posting an instance is the whole message.
 */
package com.braroro.android.hoppen.app.busevents.events;

public class EventStartFacebookLogin {
}
