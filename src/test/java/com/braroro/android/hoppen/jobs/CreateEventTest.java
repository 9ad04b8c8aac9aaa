/*
 * Drives the app through event jobs with UI commands, then checks the outcome both at the server
 * and in the phone's calendar. The api helper calls the local server directly with the logged-in
 * token, and myEvents filters what it returns; calendarTitles reads the phone's calendar rows.
 * Every test logs in first, because the token and the app's screens depend on it. Tests that check
 * the calendar switch sync on in settings before creating or saving events.
 */
package com.braroro.android.hoppen.jobs;

import android.database.Cursor;

import com.braroro.android.hoppen.AppJob;
import com.braroro.android.hoppen.models.Token;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import hoppendevice.PhoneData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: create, edit, copy, cancel and delete an event; invite people. */
public class CreateEventTest extends AppJob {

    /**
     * Keeps the seeded profile by tapping Done without typing, then settles 2 s so the feed has
     * loaded before the next command.
     */
    private void logInAs(String number) throws Exception {
        logIn(number);
        see("eTMyProfileEditFirstName");
        run("tap bDone");
        see("activity: MainActivity");
        phone.settle(2000);
    }

    /** Calls the server as the logged-in user, as the app's other device would; answers data. */
    private Object api(String method, String path, String body) throws Exception {
        // Token.getToken supplies the token the app saved at login, so this must run after logging
        // in.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + phone.server.getPort() + path)
                .openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Access-Token", Token.getToken());
        if (body != null) {
            c.setDoOutput(true);
            // Bodies are form-style pairs such as label=Climbers, written as UTF-8.
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status and fails the test; opt returns the "data"
        // member, a JSONObject or JSONArray, or null if absent.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).opt("data");
    }

    /** The events the logged-in user created with this title, as the server holds them. */
    private List<JSONObject> myEvents(String title) throws Exception {
        // Only the first page of 50 events is read.
        JSONArray all = (JSONArray) api("GET", "/profile/events?page=0&page_size=50", null);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            // Titles must match exactly, so "Rooftop jazz night" does not match "Rooftop jazz
            // night II".
            if (all.getJSONObject(i).getString("title").equals(title)) {
                out.add(all.getJSONObject(i));
            }
        }
        return out;
    }

    private List<String> calendarTitles() {
        List<String> titles = new ArrayList<>();
        // try-with-resources closes the cursor; column 1 holds the title these tests compare.
        try (Cursor c = PhoneData.calendarEvents(RuntimeEnvironment.getApplication())) {
            while (c.moveToNext()) {
                titles.add(c.getString(1));
            }
        }
        return titles;
    }

    @Test
    public void createsEventWithCoverPlaceInterestsAndInvitees() throws Exception {
        // A blank 64×48 PNG written to a temp file serves as the cover photo.
        File cover = File.createTempFile("cover", ".png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", cover);
        logInAs("15550100001");
        // Ana's group with Carla in it, made on her other device
        int group = ((JSONObject) api("POST", "/groups", "label=Climbers")).getInt("id");
        api("POST", "/groups/" + group + "/members/3", "");
        // Toggles calendar sync in settings and returns to the feed, so the new event reaches the
        // calendar.
        run("drawer", "tap lLDrawerSettings", "tap sCSettingsCalendarSync", "drawer", "tap lLDrawerEventFeed");

        // Tapping tVMessageDialogOK accepts the start date the picker proposes.
        run("tap fABMainEvent", "type eTCreateEventTitle Picnic in the park",
                "tap iVCreateEventPhoto", "tap Choose from gallery", "photo " + cover.getPath(), "menu menu_action_done",
                "tap eTCreateEventStartDate", "tap tVMessageDialogOK",
                "tap eTCreateEventLocation", "type search_src_text sol");
        see("Puerta del Sol, Madrid");
        run("tap Puerta del Sol, Madrid", "tap tVCreateEventInterests", "tap music", "tap arts", "menu action_done");
        see("Music, Arts");
        run("menu action_next");
        see("Ben Okafor");
        run("tap Ben Okafor", "type eTAddPeople Bruno", "tap Bruno Diaz", "tap Groups");
        see("Climbers (1)");
        run("tap Climbers (1)", "menu action_done");
        see("Picnic in the park");
        assertTrue(calendarTitles().contains("Picnic in the park"));
        JSONObject event = myEvents("Picnic in the park").get(0);
        assertTrue(event.has("primary_photo"));
        // Compares the exact serialized text, so both the ids (1 and 5) and their order must
        // match.
        assertEquals("[{\"id\":1,\"label\":\"Music\"},{\"id\":5,\"label\":\"Arts\"}]", event.getJSONArray("interests").toString());

        run("tap Picnic in the park");
        see("at Puerta del Sol, Madrid");
        // Ana, Ben, Carla through the group, and the contact Bruno
        see("4 invited");
        // The invitee list must show people invited directly and those invited through the group.
        run("tap lLEventDetailInvites");
        see("Ben Okafor");
        see("Carla Lind");

        // Logs out and in as the second user, whose invitations list must contain the event.
        run("back", "drawer", "tap lLDrawerSettings", "tap tVSettingsLogOut");
        logInAs("15550100002");
        run("drawer", "tap lLDrawerInvitations");
        see("Picnic in the park");
    }

    @Test
    public void editShowsNewTitleAndCopyMakesSecondEvent() throws Exception {
        logInAs("15550100001");
        // bEventDetailLeft opens the edit form; saving returns to the feed, where the search
        // action marks arrival.
        run("tap Rooftop jazz night", "tap bEventDetailLeft", "type eTCreateEventTitle Rooftop jazz night II",
                "tap bCreateEvent");
        see("action_feed_search");
        run("tap Rooftop jazz night II");
        see("tVEventDetailTitle AppCompatTextView \"Rooftop jazz night II\"");

        // bEventDetailRight starts a copy that goes through the same form and the invitee step
        // before saving.
        run("tap bEventDetailRight", "tap eTCreateEventStartDate", "tap tVMessageDialogOK", "menu action_next");
        see("pTFriendsTabs");
        run("menu action_done");
        see("action_feed_search");
        // Two events with the new title means the edited original plus its copy.
        assertEquals(2, myEvents("Rooftop jazz night II").size());
    }

    @Test
    public void cancelMarksEventCancelledAndDeleteRemovesIt() throws Exception {
        logInAs("15550100001");
        // an event Ana made on her other device
        int now = (int) (System.currentTimeMillis() / 1000);
        api("POST", "/events", "title=Yoga class&visibility_id=1&starts_at=" + (now + 7200) + "&ends_at=" + (now + 10800));
        run("drawer", "tap lLDrawerSettings", "tap sCSettingsCalendarSync", "drawer", "tap lLDrawerEventFeed");
        // Saves the event through the form unchanged; the check below expects it in the calendar
        // afterwards.
        run("tap Rooftop jazz night", "tap bEventDetailLeft", "tap bCreateEvent");
        see("action_feed_search");
        assertTrue(calendarTitles().contains("Rooftop jazz night"));

        // Delete plus a plain OK cancels the event, leaving it on the server with is_canceled set
        // to 1.
        run("tap Rooftop jazz night", "tap bEventDetailLeft", "menu action_delete", "tap tVMessageDialogOK");
        see("action_feed_search");
        assertEquals(1, myEvents("Rooftop jazz night").get(0).getInt("is_canceled"));
        assertFalse(calendarTitles().contains("Rooftop jazz night"));
        run("drawer", "tap lLDrawerPlans", "tap Rooftop jazz night");
        see("bEventDetailRight AppCompatButton \"Cancelled\"");

        // Choosing "Delete the event" before confirming removes it from the server rather than
        // cancelling it.
        run("back", "tap Yoga class", "tap bEventDetailLeft", "menu action_delete", "tap Delete the event",
                "tap tVMessageDialogOK");
        // An absence cannot be waited for, so the test settles and then checks.
        phone.settle(3000);
        assertTrue(myEvents("Yoga class").isEmpty());
        assertFalse(phone.screen().contains("Yoga class"));
    }

    @Test
    public void formRefusesMissingTitleAndEndWithin15Minutes() throws Exception {
        logInAs("15550100001");
        run("tap fABMainEvent", "tap eTCreateEventLocation", "type search_src_text retiro");
        see("Parque del Retiro, Madrid");
        // toggle_mode switches the time picker to typed input; the start is 8:00.
        run("tap Parque del Retiro, Madrid", "tap eTCreateEventStartDate", "tap toggle_mode",
                "type input_hour 8", "type input_minute 00", "tap tVMessageDialogOK", "menu action_next");
        see("eTCreateEventTitle AppCompatEditText error: Enter a title");

        run("type eTCreateEventTitle Morning run", "tap eTCreateEventEndDate", "tap toggle_mode",
                "type input_hour 8", "type input_minute 10", "tap tVMessageDialogOK", "menu action_next");
        // An end of 8:10 is 10 minutes after the start, under the 15-minute minimum, so the
        // invitee step must not open.
        see("error: The event must end at least 15 minutes after it starts");
        assertFalse(phone.screen().contains("pTFriendsTabs"));

        // 8:15 is exactly 15 minutes after the start and is accepted, so the limit includes the
        // boundary.
        run("tap eTCreateEventEndDate", "tap toggle_mode", "type input_hour 8", "type input_minute 15",
                "tap tVMessageDialogOK", "menu action_next");
        see("pTFriendsTabs");
    }
}
