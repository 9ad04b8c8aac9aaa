/*
 * Opens a seeded event as a seeded user and checks its detail screen, attending with the phone
 * calendar, flagging, the attendees list and comments. Most checks wait for text in the screen
 * dump, whose views read as id, class and quoted text. Where something must be absent, the test
 * settles first and then asserts.
 */
package com.braroro.android.hoppen.jobs;

import android.database.Cursor;

import com.braroro.android.hoppen.AppJob;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import hoppendevice.PhoneData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job: an event's detail, attending, flagging, attendees and comments. */
public class EventDetailTest extends AppJob {

    /** Logs in as a seeded user and keeps the profile; ends on the feed. */
    private void logInSeeded(String number) throws Exception {
        logIn(number);
        // Taps Done without typing so the seeded profile stays as it is.
        see("eTMyProfileEditFirstName");
        run("tap bDone");
        // A feed item's title view showing up means the feed has loaded.
        see("tVItemEventTitle");
    }

    /** Logs in as a seeded user and opens an event of the feed. */
    private void openEventAs(String number, String title) throws Exception {
        logInSeeded(number);
        run("tap " + title);
        see("tVEventDetailTitle AppCompatTextView \"" + title + "\"");
    }

    /** The titles in the phone's calendar, one a line. */
    static String phoneCalendar() {
        // Each title is followed by a newline, so an empty calendar gives "" and one event gives
        // "title\n".
        StringBuilder sb = new StringBuilder();
        try (Cursor c = PhoneData.calendarEvents(RuntimeEnvironment.getApplication())) {
            while (c.moveToNext()) {
                sb.append(c.getString(1)).append('\n');
            }
        }
        return sb.toString();
    }

    @Test
    public void detailShowsTheServersEvent() throws Exception {
        openEventAs("15550100002", "Rooftop jazz night");
        see("Live trio, bring a friend.");
        see("tVEventDetailAttenders AppCompatTextView \"3 attending\"");
        see("tVEventDetailComments AppCompatTextView \"2 comments\"");
        run("tap vEventDetailMap");
        // The map opens a VIEW intent with a geo URI whose coordinates have six decimals.
        see("sent: android.intent.action.VIEW geo:40.705600,-74.002500");
        run("tap uLIEventDetailHost");
        see("tVUserProfileName AppCompatTextView \"Ana Reyes\"");
    }

    @Test
    public void attendingChangesCountAndPhoneCalendar() throws Exception {
        logInSeeded("15550100002");
        // Calendar sync must be on before attending, otherwise the calendar stays empty.
        run("drawer", "tap lLDrawerSettings", "tap sCSettingsCalendarSync", "drawer", "tap lLDrawerEventFeed");
        see("Rooftop jazz night");
        // Reopening after not attending reloads the event, so the count drops from 3 to 2.
        run("tap Rooftop jazz night", "tap iBEventDetailNotAttend", "back", "tap Rooftop jazz night");
        see("\"2 attending\"");
        run("tap iBEventDetailAttend");
        assertEquals("Rooftop jazz night\n", phoneCalendar());
        run("tap iBEventDetailNotAttend");
        // Not attending removes the event from the calendar again.
        assertEquals("", phoneCalendar());
    }

    @Test
    public void flagAndUnflagRoundTrip() throws Exception {
        openEventAs("15550100002", "Rooftop jazz night");
        run("tap tVEventDetailMore", "tap Flag");
        see("the event was flagged");
        run("tap OK", "back", "tap Rooftop jazz night");
        // the mark comes back from the server
        see("iVEventDetailFlag");
        run("tap tVEventDetailMore", "tap Unflag", "back", "tap Rooftop jazz night");
        // The flag's absence cannot be waited for, so the test settles before checking.
        phone.settle(3000);
        assertFalse(phone.screen(), phone.screen().contains("iVEventDetailFlag"));
    }

    @Test
    public void attendeesListShowsWhoAttends() throws Exception {
        openEventAs("15550100002", "Rooftop jazz night");
        run("tap lLEventDetailAttenders");
        see("[header_invited]");
        see("Friends");
        see("\"Ana Reyes\"");
        see("\"Carla Lind\"");
        run("tap Carla Lind");
        see("Carla's plans");
    }

    @Test
    public void commentShowsAtTheOtherUserAndCanBeDeleted() throws Exception {
        openEventAs("15550100002", "Rooftop jazz night");
        run("tap lLEventDetailComments");
        see("Who brings snacks?");
        run("type eTCommentsNew See you there", "tap lLCommentsNewPost");
        see("\"See you there\"");
        run("menu action_event_create_comment", "type eTCommentsNew Bringing chips", "tap lLCommentsNewPost");
        see("\"Bringing chips\"");
        // the newest comment is the first row
        run("tap iVItemCommentMenu", "tap Delete");
        // Settles because the deleted comment's absence cannot be waited for.
        phone.settle(2000);
        assertFalse(phone.screen().contains("Bringing chips"));
        // Logs out and opens the event as another user, who must see the kept comment but not the
        // deleted one.
        run("back", "back", "drawer", "tap lLDrawerSettings", "tap tVSettingsLogOut");
        openEventAs("15550100001", "Rooftop jazz night");
        run("tap lLEventDetailComments");
        see("\"See you there\"");
        assertFalse(phone.screen().contains("Bringing chips"));
    }
}
