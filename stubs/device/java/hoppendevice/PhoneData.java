/*
 * Stand-in for the phone's own data: a contacts provider filled from stubs/device/contacts.csv and
 * a calendar provider, both on SQLite, and the media store's scanner that hands out content URIs
 * for picture files, registered in Robolectric under the system authorities.
 */
package hoppendevice;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves the contacts, calendar and media authorities with one instance each, and each instance
 * has its own in-memory SQLite tables. install fills only the contacts instance from the CSV,
 * skipping blank lines and lines with fewer than three fields. Queries go straight to the single
 * table the URI path names, unlike the real providers, whose data/phones and data/emails are
 * filtered views.
 */
public class PhoneData extends ContentProvider {
    static final String CONTACTS_FILE = "stubs/device/contacts.csv";

    private SQLiteDatabase mDb;
    /** The files the media scanner has handed out URIs for. */
    private final List<String> mMedia = new ArrayList<>();

    public static void install(Context context) throws IOException {
        PhoneData contacts = Robolectric.setupContentProvider(PhoneData.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(PhoneData.class, CalendarContract.AUTHORITY);
        Robolectric.setupContentProvider(PhoneData.class, MediaStore.AUTHORITY);
        // name,phone,email: one contact a line
        List<String> lines = Files.readAllLines(new File(CONTACTS_FILE).toPath());
        long id = 0;
        for (String line : lines) {
            String[] f = line.split(",", -1);
            if (line.isEmpty() || f.length < 3) {
                continue;
            }
            id++;
            contacts.mDb.execSQL("INSERT INTO contacts (_id, lookup, display_name, sort_key) VALUES (?, ?, ?, ?)",
                    new Object[]{id, "c" + id, f[0], f[0]});
            if (!f[1].isEmpty()) {
                contacts.mDb.execSQL("INSERT INTO phones (contact_id, data1, data2) VALUES (?, ?, 2)", new Object[]{id, f[1]});
            }
            if (!f[2].isEmpty()) {
                contacts.mDb.execSQL("INSERT INTO emails (contact_id, data1) VALUES (?, ?)", new Object[]{id, f[2]});
            }
        }
    }

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, lookup TEXT, display_name TEXT,"
                + " photo_thumb_uri TEXT, sort_key TEXT, in_visible_group INTEGER DEFAULT 1)");
        mDb.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, data1 TEXT, data2 INTEGER)");
        mDb.execSQL("CREATE TABLE emails (_id INTEGER PRIMARY KEY, contact_id INTEGER, data1 TEXT, data2 INTEGER)");
        mDb.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name TEXT, account_name TEXT, account_type TEXT,"
                + " calendar_displayName TEXT, calendar_color INTEGER, calendar_access_level INTEGER,"
                + " ownerAccount TEXT, calendar_timezone TEXT, sync_events INTEGER, visible INTEGER DEFAULT 1)");
        mDb.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, dtstart INTEGER, dtend INTEGER, title TEXT,"
                + " eventLocation TEXT, calendar_id INTEGER, eventTimezone TEXT, description TEXT,"
                + " accessLevel INTEGER, allDay INTEGER, organizer TEXT, guestsCanInviteOthers INTEGER,"
                + " guestsCanModify INTEGER, availability INTEGER, selfAttendeeStatus INTEGER, rrule TEXT)");
        return true;
    }

    /** The table a content URI names: contacts, data/phones, data/emails, calendars, events. */
    private static String table(Uri uri) {
        List<String> path = uri.getPathSegments();
        return path.get(path.size() > 1 && path.get(0).equals("data") ? 1 : 0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return mDb.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, mDb.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return mDb.update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return mDb.delete(table(uri), selection, args);
    }

    /** The media scanner: a file gets a content URI that opens that file. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        if (method.equals("scan_file")) {
            mMedia.add(arg);
            out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mMedia.size() - 1));
        }
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(mMedia.get((int) ContentUris.parseId(uri))),
                ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // This always gives null, unlike the real contacts, calendar and media providers, which
        // return a MIME type for their URIs.
        return null;
    }

    /** The rows of the phone's calendar, for reading what the app wrote there. */
    public static Cursor calendarEvents(Context context) {
        return context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{"_id", "title", "dtstart"}, null, null, "_id");
    }
}
