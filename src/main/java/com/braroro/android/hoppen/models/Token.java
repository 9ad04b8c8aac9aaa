/*
 * Keeps one token string in memory and mirrors it in the app's private shared preferences under a
 * fixed key, so it survives restarts. Reads load the value once and then cache it. Setting writes
 * through to storage, and deleting clears both copies.
 */
package com.braroro.android.hoppen.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorretor.android.common.GlobalContext;

public class Token {
    private static String TAG = "HOPPEN";
    private static String USER_SAVED_FILE_NAME = "TOKEN";
    private static String token = null;

    public static String getToken() {
        // When nothing is stored, the null result leaves the cache empty, so each call queries
        // preferences again.
        if (token == null) {
            token = Token.getSavedToken();
        }
        return token;
    }

    public static void setToken(String name) {
        token = name;
        SharedPreferences settings = GlobalContext.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_SAVED_FILE_NAME, name);
        // commit writes synchronously and blocks until the value is stored.
        editor.commit();

    }

    private static String getSavedToken() {
        SharedPreferences settings = GlobalContext.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return settings.getString(USER_SAVED_FILE_NAME, null);
    }

    public static void deleteToken() {
        // The in-memory copy is cleared first, so it is gone even if the preferences update below
        // fails.
        token = null;
        try {
            SharedPreferences settings = GlobalContext.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.remove(USER_SAVED_FILE_NAME);
            editor.commit();
        } catch (Exception e) {
        }
    }
}
