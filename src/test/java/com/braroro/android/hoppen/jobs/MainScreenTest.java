/*
 * Checks that every drawer row opens the screen with its expected header, that both floating menu
 * buttons open their screens, and that a logged-out user stays on the landing screen after a
 * restart.
 */
package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;

import org.junit.Test;

/** Job: the main screen's drawer, titles and floating menu; logging out. */
public class MainScreenTest extends AppJob {

    /** Logs in as the seeded Ana and keeps her profile as it is. */
    private void logInAna() throws Exception {
        logIn("15550100001");
        see("eTMyProfileEditFirstName");
        run("tap bDone");
        see("activity: MainActivity");
    }

    @Test
    public void drawerRowsAndFloatingMenuOpenTheirScreens() throws Exception {
        logInAna();
        // Each pair is a drawer row id and the header that tapping it must show; the event feed
        // comes last so the later steps start from it.
        String[][] rows = {{"lLDrawerprofile", "header_profile"}, {"lLDrawerNews", "header_news"},
                {"lLDrawerPlans", "header_plans"}, {"lLDrawerFindFriends", "header_find_friends"},
                {"lLDrawerInvitations", "header_invitations"}, {"lLDrawerInvite", "header_invite_friends"},
                {"lLDrawerSettings", "header_settings"}, {"lLDrawerEventFeed", "header_events"}};
        for (String[] row : rows) {
            run("drawer", "tap " + row[0]);
            see("[" + row[1] + "]");
        }
        // closing the drawer with back keeps the screen's header
        run("drawer", "back");
        see("[header_events]");
        run("tap fab_expand_menu_button", "tap fABMainEvent");
        see("[header_create_event]");
        run("back");
        see("[header_events]");
        run("tap fab_expand_menu_button", "tap fABMainActivity");
        see("[header_propose_activity]");
    }

    @Test
    public void logOutReturnsToLandingAndRestartStaysThere() throws Exception {
        logInAna();
        run("drawer", "tap lLDrawerSettings", "tap tVSettingsLogOut");
        see("activity: ActivityInit");
        see("bLoginLandingPhone");
        // After the restart and a three-second wait the app must still be on the landing screen,
        // so the logout persists.
        phone.restart();
        run("wait 3000");
        see("activity: ActivityInit");
        see("bLoginLandingPhone");
    }
}
