/*
 * Keeps the user type id in a static field backed by private SharedPreferences, stored in the file
 * named by TAG under the key USER_SAVED_FILE_NAME. Reads go through the field and load from
 * storage only while the field is null; set and delete update the field and storage together.
 */
package com.braroro.android.hoppen.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorretor.android.common.GlobalContext;

public class UserType {

    // User Type
    private static String userTypeId = null;

    private static String TAG = "HOPPEN";
    private static String USER_SAVED_FILE_NAME = "USERTYPE";

    public static String getUserTypeId() {
        // With nothing stored the field stays null, so every call re-reads storage until a value
        // is set.
        if (userTypeId == null) {
            userTypeId = getSavedUserTypeId();
        }
        return userTypeId;
    }

    public static void setUserTypeId(String newUserTypeId) {
        userTypeId = newUserTypeId;
        SharedPreferences settings = GlobalContext.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_SAVED_FILE_NAME, newUserTypeId);
        // commit writes synchronously, so a later getSavedUserTypeId sees the new value.
        editor.commit();
    }

    private static String getSavedUserTypeId() {
        SharedPreferences settings = GlobalContext.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return settings.getString(USER_SAVED_FILE_NAME, null);
    }

    public static void deleteUserTypeId() {
        // Cleared before the try, so the cached value is gone even when the storage step throws
        // and the exception is swallowed.
        userTypeId = null;
        try {
            SharedPreferences settings = GlobalContext.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.remove(USER_SAVED_FILE_NAME);
            editor.commit();
        } catch (Exception e) {
        }
    }
}
