package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job: settings: notifications, calendar sync, terms, log out. */
public class SettingsTest extends AppJob {

    /** Logs in as a seeded user, keeps the profile, and opens the settings. */
    private void openSettingsAs(String number) throws Exception {
        logIn(number);
        see("eTMyProfileEditFirstName");
        run("tap bDone");
        see("activity: MainActivity");
        run("drawer", "tap lLDrawerSettings");
        see("[header_settings]");
    }

    @Test
    public void notificationSwitchIsKeptByTheServer() throws Exception {
        openSettingsAs("15550100002");
        run("tap tVSettingsNotifications");
        see("\"New photos\" [x]");
        // back saves the switches, then leaves
        run("tap sVSettingsNotificationPhotos", "back");
        see("tVSettingsNotifications");
        run("tap tVSettingsNotifications");
        see("\"New photos\" [ ]");
        see("\"All notifications\" [ ]");
    }

    @Test
    public void calendarSyncDecidesWhetherAttendingReachesThePhoneCalendar() throws Exception {
        openSettingsAs("15550100002");
        run("tap sCSettingsCalendarSync", "drawer", "tap lLDrawerEventFeed");
        see("Rooftop jazz night");
        run("tap Rooftop jazz night", "tap iBEventDetailNotAttend", "tap iBEventDetailAttend");
        assertEquals("Rooftop jazz night\n", EventDetailTest.phoneCalendar());
        run("drawer", "tap lLDrawerSettings", "tap sCSettingsCalendarSync", "drawer", "tap lLDrawerEventFeed");
        see("Rooftop jazz night");
        // with sync off, not attending leaves the phone's calendar as it is
        run("tap Rooftop jazz night", "tap iBEventDetailNotAttend");
        assertEquals("Rooftop jazz night\n", EventDetailTest.phoneCalendar());
    }
}
