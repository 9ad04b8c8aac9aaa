package com.braroro.android.hoppen.jobs;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.braroro.android.hoppen.AppJob;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: find people and answer connection requests. */
public class NetworkTest extends AppJob {

    /** Logs in as a known user and keeps the profile as it is. */
    private void logInAgain(String number) throws Exception {
        logIn(number);
        see("eTMyProfileEditFirstName");
        run("tap bDone");
        see("activity: MainActivity");
    }

    /** Waits until the screen no longer shows the text, then checks it. */
    private void gone(String text) {
        for (int i = 0; i < 50 && phone.screen().contains(text); i++) {
            phone.settle(200);
        }
        assertFalse(phone.screen(), phone.screen().contains(text));
    }

    /** Waits until the event feed's friends page (the pager's first) shows the text. */
    private void seeOnFriendsTab(String text) {
        String friends = "";
        for (int i = 0; i < 50 && !friends.contains(text); i++) {
            phone.settle(200);
            String screen = phone.screen();
            int explore = screen.indexOf("sREventFeed", screen.indexOf("sREventFeed") + 1);
            friends = explore < 0 ? "" : screen.substring(0, explore);
        }
        assertTrue(phone.screen(), friends.contains(text));
    }

    private void logOut() throws Exception {
        run("drawer", "tap lLDrawerSettings", "tap tVSettingsLogOut");
    }

    @Test
    public void searchByNameSendsRequestShownPendingAndCancels() throws Exception {
        logInAgain("15550100001");
        run("drawer", "tap lLDrawerFindFriends", "menu action_search", "type search_src_text Patel");
        see("Dev");
        run("tap iBInviteAction");
        see("PENDING");
        run("type search_src_text zzzz");
        see("No results");
        gone("PENDING");
        // searched anew, the server tells the request is pending; a tap on it cancels it
        run("type search_src_text Patel");
        see("PENDING");
        run("tap PENDING", "type search_src_text zzzz");
        see("No results");
        run("type search_src_text Patel");
        see("Connect");
        gone("PENDING");
        // a full name is searched with its space
        run("type search_src_text zzzz");
        see("No results");
        run("type search_src_text Dev Patel");
        see("\"Dev Patel\"");
        see("Connect");
    }

    @Test
    public void acceptedRequestMakesFriendsDeclinedOneDisappears() throws Exception {
        logInNew("34600000001", "Lucia", "Gomez");
        logOut();
        logInAgain("15550100001");
        run("drawer", "tap lLDrawerFindFriends", "menu action_search", "type search_src_text Lucia");
        see("Gomez");
        run("tap iBInviteAction");
        see("PENDING");
        logOut();
        logInAgain("34600000001");
        // Dev greets every new user with a request, before Ana's
        run("drawer", "tap lLDrawerFindFriends", "tap Requests");
        see("Reyes");
        see("Patel");
        // a drag at the list's end fetches no second copy: the server sends the whole list at once
        int rows = phone.screen().split("Patel", -1).length;
        View row = phone.find("Decline");
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        AbsListView list = (AbsListView) row.getParent();
        long t = SystemClock.uptimeMillis();
        int y = row.getTop() + row.getHeight() / 2;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y + 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, y + 100, 0));
        phone.settle(3000);
        assertEquals(phone.screen(), rows, phone.screen().split("Patel", -1).length);
        run("tap Decline");
        gone("Patel");
        see("Reyes");
        run("tap Accept");
        gone("Reyes");
        run("drawer", "tap lLDrawerEventFeed");
        seeOnFriendsTab("Rooftop jazz night");
        run("drawer", "tap lLDrawerFindFriends", "menu action_search", "type search_src_text Reyes");
        see("CONNECTED");
        run("tap Ana");
        see("Manage connection");
    }
}
