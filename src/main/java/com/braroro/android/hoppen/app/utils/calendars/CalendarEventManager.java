/*
 * Mirrors app events into one local device calendar through the Android Calendar Provider, and
 * only while a shared-preferences flag is on. Calendar and event rows use ids derived from a fixed
 * calendar id, so the same app event always maps to the same provider row. CreateUpdateEvent first
 * looks for the calendar row and creates it through createAccounts when it is absent. It then
 * builds the event values and updates or inserts, depending on isExistingEvent. DeleteEvent
 * removes the row by the same derived id, and updateSyncEvents and syncEventsEnabled write and
 * read the flag.
 */
package com.braroro.android.hoppen.app.utils.calendars;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;

import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.models.User;

import java.util.TimeZone;

public class CalendarEventManager {
    /**
     * Used both as the preferences file name and as the boolean key inside it.
     */
    public static final String SYNC_EVENTS = "SYNC_EVENTS";
    private static int calendarId;

    /**
     * Does nothing while syncing is off. When syncing is on, it deletes by the derived id, so an
     * event that was never written just matches no rows.
     */
    public static void DeleteEvent(Event event) {
        if (syncEventsEnabled()) {
            ContentResolver contentResolver = GlobalContext.getContext().getContentResolver();

            String[] selArgs = new String[]
                    {Long.toString(getEventId(event.getId()))};

            contentResolver.delete(Events.CONTENT_URI, "_id =? ", selArgs);
        }
    }

    public static void CreateUpdateEvent(Event event) {
        if (syncEventsEnabled()) {
            long eventId = getEventId(event.getId());
            long calId = -1;
            String[] projection = new String[]{
                    Calendars._ID,
                    Calendars.NAME,
                    Calendars.ACCOUNT_NAME,
                    Calendars.ACCOUNT_TYPE};
            // Matches only the app's own calendar row, and only if it is visible.
            String selection = "visible = 1 AND _id = " + getCalendarId();
            Cursor cur = GlobalContext.getContext().getContentResolver().query(Calendars.CONTENT_URI, projection, selection, null, "_id ASC");
            // The loop keeps the id of the last row; with the _id filter, at most one row can
            // match.
            if (cur.moveToFirst()) {
                do {
                    calId = cur.getLong(0);
                } while (cur.moveToNext());
            }
            cur.close();
            // No visible calendar with the fixed id was found, so one is inserted before any event
            // refers to it.
            if (calId == -1) {
                createAccounts();
            }

            long startMillis = 0;
            long endMillis = 0;
            startMillis = event.getStarts_at().getMillis();
            endMillis = event.getEnds_at().getMillis();

            ContentValues values = new ContentValues();
            // The event row gets an explicit id instead of a provider-assigned one, which lets
            // later updates and deletes find it from the app event id.
            values.put(Events._ID, eventId);
            values.put(Events.DTSTART, startMillis);
            values.put(Events.DTEND, endMillis);
            values.put(Events.TITLE, event.getTitle());
            values.put(Events.EVENT_LOCATION, event.getLocation());
            values.put(Events.CALENDAR_ID, getCalendarId());
            values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            values.put(Events.DESCRIPTION, event.getDetails());
            values.put(Events.ACCESS_LEVEL, Events.ACCESS_PRIVATE);

            values.put(Events.ALL_DAY, 0);
            String creatorEmail = "";
            // An event without a creator is recorded as organised by the signed-in user.
            if(event.getCreator() == null ) {
                creatorEmail = User.getCurrentUser().getEmail();
            } else  {
                creatorEmail = event.getCreator().getEmail();
            }
            values.put(Events.ORGANIZER, creatorEmail);
            values.put(Events.GUESTS_CAN_INVITE_OTHERS, event.isIs_open());
            values.put(Events.GUESTS_CAN_MODIFY, 0);
            values.put(Events.AVAILABILITY, Events.AVAILABILITY_BUSY);
            // Both paths use the same values; only a new row also marks the user's own attendance
            // as confirmed.
            if (isExistingEvent(eventId)) {
                ContentResolver contentResolver = GlobalContext.getContext().getContentResolver();
                String[] selArgs = new String[]
                        {Long.toString(eventId)};

                contentResolver.update(Events.CONTENT_URI, values, "_id =? ", selArgs);
            } else {
                values.put(Events.SELF_ATTENDEE_STATUS, Events.STATUS_CONFIRMED);
                GlobalContext.getContext().getContentResolver().insert(Events.CONTENT_URI, values);
            }
        }
    }

    /**
     * True when the provider returns at least one row for the id; the projected columns are not
     * read.
     */
    private static boolean isExistingEvent(long eventId) {
        boolean result = false;
        String[] projection = new String[]{
                Events._ID,
                Events.DTSTART,
                Events.DTEND,
                Events.RRULE,
                Events.TITLE};
        Cursor cursor = GlobalContext.getContext().getContentResolver().query(Events.CONTENT_URI, projection, "_id = ? ", new String[]{Long.toString(eventId)}, null);
        if (cursor.moveToFirst()) {
            result = true;
        }
        cursor.close();
        return result;
    }

    /**
     * Inserts the app's calendar row with the fixed id, owner access and sync enabled. Inserting a
     * calendar needs a sync-adapter URI, so the account name and type also go in as query
     * parameters, with CALLER_IS_SYNCADAPTER set.
     */
    private static void createAccounts() {
        ContentValues cv = new ContentValues();
        cv.put(Calendars._ID, getCalendarId());
        cv.put(Calendars.ACCOUNT_NAME, GlobalContext.getContext().getString(R.string.app_name));
        cv.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        cv.put(Calendars.NAME, GlobalContext.getContext().getString(R.string.calendar_name));
        cv.put(Calendars.CALENDAR_DISPLAY_NAME, GlobalContext.getContext().getString(R.string.calendar_display_name));
        cv.put(Calendars.CALENDAR_COLOR, GlobalContext.getContext().getResources().getColor(R.color.hoppen_green));
        cv.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        cv.put(Calendars.OWNER_ACCOUNT, User.getCurrentUser().getEmail());
        cv.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        cv.put(Calendars.SYNC_EVENTS, 1);
        Uri calSyncUri = Calendars.CONTENT_URI;
        Uri.Builder builder = calSyncUri.buildUpon();
        builder.appendQueryParameter(Calendars.ACCOUNT_NAME,
                GlobalContext.getContext().getString(R.string.calendar_account_name));
        builder.appendQueryParameter(Calendars.ACCOUNT_TYPE,
                CalendarContract.ACCOUNT_TYPE_LOCAL);
        builder.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true");
        GlobalContext.getContext().getContentResolver().insert(builder.build(), cv);
    }

    // The stored hash is not used; the calendar id is always fixed.
    private static int getCalendarId() {
        if (calendarId == 0) {
            calendarId = GlobalContext.getContext().getString(R.string.calendar_name).hashCode();
        }
        return 5566;
    }

    /**
     * Joins the decimal digits: calendar 5566 and event 12 give 556612. Negative ids give a "-"
     * inside the digits, which makes parseLong throw NumberFormatException.
     */
    private static long getEventId(int evenId) {
        return Long.parseLong(""+getCalendarId()+evenId);
    }

    public static boolean syncEventsEnabled() {
        // The default is false, so syncing stays off until enabled.
        SharedPreferences settings = GlobalContext.getContext().getSharedPreferences(SYNC_EVENTS, Context.MODE_PRIVATE);
        return settings.getBoolean(SYNC_EVENTS, false);
    }

    /**
     * commit writes the preference synchronously before returning, so a following
     * syncEventsEnabled call sees the new value.
     */
    public static void updateSyncEvents(boolean enable) {
        SharedPreferences settings = GlobalContext.getContext().getSharedPreferences(SYNC_EVENTS, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = settings.edit();
        prefEditor.putBoolean(SYNC_EVENTS, enable);
        prefEditor.commit();
    }
}
