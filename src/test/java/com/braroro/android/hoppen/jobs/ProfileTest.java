/*
 * Opens Ana's own profile and others' profiles and checks what they show. openProfile searches by
 * last name and opens the matching row through the first name, so each test reaches a profile the
 * same way. The tests also send a connection request and see it from the other user's account,
 * disconnect and reconnect, and edit Ana's first name.
 */
package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;

import org.junit.Test;

/** Job: profiles, connecting with a user, disconnect and reconnect, editing one's profile. */
public class ProfileTest extends AppJob {

    /** Logs in as a seeded user and keeps the profile as it is. */
    private void logInSeeded(String number) throws Exception {
        logIn(number);
        see("eTMyProfileEditFirstName");
        run("tap bDone");
        see("activity: MainActivity");
    }

    /** Finds a user by last name and opens their profile from the row with their first name. */
    private void openProfile(String first, String last) throws Exception {
        run("drawer", "tap lLDrawerFindFriends", "menu action_search", "type search_src_text " + last);
        // The quoted form matches the row's exact text, not just any text containing the name.
        see("\"" + first + "\"");
        run("tap " + first);
        see("title: " + first + " " + last);
    }

    @Test
    public void ownAndOtherProfilesShowServerData() throws Exception {
        logInSeeded("15550100001");
        run("drawer", "tap lLDrawerprofile");
        see("[header_profile]");
        see("tVUserProfileName AppCompatTextView \"Ana Reyes\"");
        see("action_edit");
        see("My Connections");
        openProfile("Ben", "Okafor");
        see("Ben's plans");
        see("bUserProfileManage");
        see("vUserProfilePhoto1");
    }

    @Test
    public void connectionRequestIsSeenByTheOtherUser() throws Exception {
        logInSeeded("15550100001");
        openProfile("Dev", "Patel");
        run("tap iBInviteAction");
        see("bStatus AppCompatTextView \"PENDING\"");
        // Ana logs out so the next login can be the user who got the request.
        run("back", "drawer", "tap lLDrawerSettings", "tap tVSettingsLogOut");
        logInSeeded("15550100004");
        run("drawer", "tap lLDrawerFindFriends", "tap Requests");
        see("tVFirstName AppCompatTextView \"Ana\"");
    }

    @Test
    public void disconnectTurnsIntoReconnectAndBack() throws Exception {
        logInSeeded("15550100001");
        openProfile("Ben", "Okafor");
        run("tap bUserProfileManage", "tap Disconnect");
        see("Disconnected");
        // Two backs leave the profile and the search before it is opened anew to read the fresh
        // state.
        run("tap OK", "back", "back");
        openProfile("Ben", "Okafor");
        run("tap bUserProfileManage", "tap Reconnect", "back", "back");
        openProfile("Ben", "Okafor");
        run("tap bUserProfileManage");
        // After reconnecting, the manage menu offers Disconnect again.
        see("\"Disconnect\"");
    }

    @Test
    public void editedNameShowsInDrawer() throws Exception {
        logInSeeded("15550100001");
        run("drawer", "tap lLDrawerprofile", "menu action_edit");
        see("[header_edit_profile]");
        run("type eTMyProfileEditFirstName Anita", "tap bDone");
        see("[header_profile]");
        see("tVUserProfileName AppCompatTextView \"Anita Reyes\"");
        run("drawer");
        // The drawer header shows the edited name, so the edit reached the current user's data as
        // well as the profile screen.
        see("tVDrawerName AppCompatTextView \"Anita Reyes\"");
    }
}
