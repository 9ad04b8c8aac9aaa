package com.braroro.android.hoppen.app.utils;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

public class ContactsQueryTools {

    /**
     * Contacts query settings. The columns used for display name, thumbnail and
     * sort order differ between Android 3.0 (Honeycomb) and later, and previous versions.
     */
    public interface ContactsQuery {

        // An identifier for the loader
        public static final int QUERY_ID = 1;

        // A content URI for the Contacts table
        static final Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;

        /**
         * SORT_ORDER also serves as the fifth projection column, so SORT_KEY (4) reads the same
         * column the rows are sorted by.
         */
        @SuppressLint("InlinedApi")
        static final String SORT_ORDER =
                hasHoneycomb()
                        ? ContactsContract.Contacts.SORT_KEY_PRIMARY
                        : ContactsContract.Contacts.DISPLAY_NAME;

        // The query projection (columns to fetch from the provider)
        @SuppressLint("InlinedApi")
        static final String[] PROJECTION = {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.LOOKUP_KEY,
                hasHoneycomb() ?
                        ContactsContract.Contacts.DISPLAY_NAME_PRIMARY :
                        ContactsContract.Contacts.DISPLAY_NAME,
                hasHoneycomb() ?
                        ContactsContract.Contacts.PHOTO_THUMBNAIL_URI : ContactsContract.Contacts._ID,
                SORT_ORDER

        };

        // The query column numbers which map to each value in the projection
        static final int ID = 0;
        /**
         * These indexes must follow the order of PROJECTION. Reordering or inserting a column
         * without updating them shifts every read.
         */
        static final int LOOKUP_KEY = 1;
        static final int DISPLAY_NAME = 2;
        /**
         * Below Honeycomb this position holds _ID again rather than a thumbnail URI, so check
         * hasHoneycomb before treating it as a URI.
         */
        static final int PHOTO_THUMBNAIL_DATA = 3;
        static final int SORT_KEY = 4;

        // The query selection criteria. Matching rows are selected only if the
        // display name has a value and the contact is in a visible group
        @SuppressLint("InlinedApi")
        static final String SELECTION =
                (hasHoneycomb() ?
                        ContactsContract.Contacts.DISPLAY_NAME_PRIMARY :
                        ContactsContract.Contacts.DISPLAY_NAME) + "<>''" +
                " AND " + ContactsContract.Contacts.IN_VISIBLE_GROUP + "=1";
    }

    /**
     * Evaluated when ContactsQuery is initialised, so the chosen columns stay fixed for the life
     * of the process.
     */
    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasHoneycombMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean hasICS(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

}
