/*
 * Keeps a per-device flag, in the SYNC_FACEBOOK preferences file, that records whether the user's
 * Facebook link is synced, and closes the Facebook SDK session on logout. The flag under SYNCED_FB
 * has three states: missing, true or false. When it is missing, isFacebookConnect asks the server
 * through SocialRequestHelper and reports the answer later on the event bus. Once any path has
 * written the flag, it answers from the stored value. loggedByFacebook sets the flag directly.
 */
package com.braroro.android.hoppen.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.Session;
import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventFacebookStatus;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.SocialRequestHelper;

public class FacebookUtils {

    /**
     * Both names are shared with every reader and writer of the flag, so renaming either one
     * orphans values already stored on devices.
     */
    public static final String SYNC_FACEBOOK = "SYNC_FACEBOOK";
    public static final String SYNCED_FB = "SYNCED_FB";

    public static boolean isFacebookConnect() {

        boolean connected = false;
        SharedPreferences settings =
                GlobalContext.getContext().getSharedPreferences(SYNC_FACEBOOK, Context.MODE_PRIVATE);

        // When no answer is stored yet, this path starts an asynchronous check and falls through
        // to return false. The real answer arrives later as an EventFacebookStatus, and callers
        // must listen for it.
        if (!settings.contains(SYNCED_FB)) {
            BusProvider.getInstance().postOnNonUIThread(new EventProgressDialog(true,
                    GlobalContext.getString(R.string.hoppen_loading)));
            SocialRequestHelper.checkFacebook(new HoppenCallback<String>(String.class) {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);

                    // commit writes synchronously, so the flag is on disk before subscribers
                    // receive the status event and call back into this class.
                    SharedPreferences settings = GlobalContext.getContext().getSharedPreferences(SYNC_FACEBOOK, Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefEditor = settings.edit();
                    prefEditor.putBoolean(SYNCED_FB, true);
                    prefEditor.commit();
                    BusProvider.getInstance().postOnNonUIThread(new EventFacebookStatus(true));
                    BusProvider.getInstance().postOnNonUIThread(new EventProgressDialog(false));
                }

                @Override
                public void onFailure(Throwable t, String error) {
                    super.onFailure(t, error);

                    // A failed check is also stored, as false. Later calls return false without
                    // asking the server again.
                    SharedPreferences settings = GlobalContext.getContext().getSharedPreferences(SYNC_FACEBOOK, Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefEditor = settings.edit();
                    prefEditor.putBoolean(SYNCED_FB, false);
                    prefEditor.commit();
                    BusProvider.getInstance().postOnNonUIThread(new EventFacebookStatus(false));
                    BusProvider.getInstance().postOnNonUIThread(new EventProgressDialog(false));
                }
            });
        } else {
            // On this path the flag is present, so the stored boolean is the answer.
            if (settings.contains(SYNCED_FB) && settings.getBoolean(SYNCED_FB, false)) {
                connected = true;
            }
        }
        return connected;
    }

    public static void callFacebookLogout() {
        Session session = Session.getActiveSession();
        if (session != null) {
            if (!session.isClosed()) {
                session.closeAndClearTokenInformation();
            }
        } else {
            // With no active session, a new one is created and made active so that closing it
            // still clears any cached token.
            session = new Session(GlobalContext.getContext());
            Session.setActiveSession(session);
            session.closeAndClearTokenInformation();
        }
    }

    /**
     * Marks the link as synced, so later isFacebookConnect calls return true without a server
     * request.
     */
    public static void loggedByFacebook() {
        SharedPreferences settings = GlobalContext.getContext().getSharedPreferences(SYNC_FACEBOOK, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = settings.edit();
        prefEditor.putBoolean(SYNCED_FB, true);
        prefEditor.commit();
    }
}
