package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;
import com.braroro.android.hoppen.models.Token;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: news, plans, a user's events and the invitations inbox (a tall screen, so that each list shows all its rows). */
@Config(qualifiers = "w360dp-h1400dp")
public class NewsPlansTest extends AppJob {

    /** Logs in as a seeded user and keeps the profile as it is. */
    private void logInAs(String number) throws Exception {
        logIn(number);
        see("eTMyProfileEditFirstName");
        run("tap bDone");
        see("activity: MainActivity");
    }

    /** Calls the server with a user's token, as that user's own device would; answers data. */
    private Object api(String token, String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + phone.server.getPort() + path)
                .openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("X-Access-Token", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).opt("data");
    }

    /** The token of a seeded user who logs in on their own device. */
    private String tokenOf(String number) throws Exception {
        api(null, "POST", "/authenticate/phone/register", "phone=" + number);
        return ((JSONObject) api(null, "POST", "/authenticate/phone/login",
                "phone=" + number + "&code=" + phone.server.lastCode(number))).getString("token");
    }

    /** The part of the screen shown by the pager page at index, each page starting with pageId. */
    private String page(String pageId, int index) {
        String[] pages = phone.screen().split(pageId);
        assertTrue(phone.screen(), pages.length > index + 1);
        return pages[index + 1];
    }

    @Test
    public void newsShowsWhatFriendsDidAndWhatHappenedAtMyEvents() throws Exception {
        logInAs("15550100002");
        // Carla comments on Ben's soccer game from her phone
        api(tokenOf("15550100003"), "POST", "/events/2/comments", "body=Bringing+cones");
        // and Dev on a public event that is not Ben's
        api(tokenOf("15550100004"), "POST", "/events/5/comments", "body=Popcorn");
        run("drawer", "tap lLDrawerNews");
        see("[header_news]");
        see("Carla Lind commented on Saturday pickup soccer");
        String friends = page("sRFeedFriends", 0);
        String myEvents = page("sRFeedFriends", 1);
        assertTrue(friends, friends.contains("Carla Lind commented on Saturday pickup soccer"));
        assertTrue(friends, friends.contains("Dev Patel commented on Open-air movie: classics week"));
        assertTrue(myEvents, myEvents.contains("Carla Lind commented on Saturday pickup soccer"));
        assertFalse(myEvents, myEvents.contains("Open-air movie"));
        run("tap Carla Lind commented on Saturday pickup soccer");
        see("[header_event]");
        see("Saturday pickup soccer");
    }

    @Test
    public void plansSplitUpcomingAndPastEvents() throws Exception {
        logInAs("15550100002");
        run("drawer", "tap lLDrawerPlans");
        see("[header_plans]");
        see("Gallery walk");
        String upcoming = page("sRPlansList", 0);
        String past = page("sRPlansList", 1);
        assertTrue(upcoming, upcoming.contains("Rooftop jazz night") && upcoming.contains("Saturday pickup soccer"));
        assertFalse(upcoming, upcoming.contains("Gallery walk"));
        assertTrue(past, past.contains("Gallery walk"));
        assertFalse(past, past.contains("Rooftop jazz night"));
    }

    @Test
    public void aUsersEventsListWhatThatUserHostsAndTheirPlansWhatTheyAttend() throws Exception {
        logInAs("15550100002");
        run("drawer", "tap lLDrawerNews");
        see("Carla Lind");
        run("tap Carla Lind");
        see("tVUserProfileName AppCompatTextView \"Carla Lind\"");
        run("tap lLUserProfileOtherEventsInternal");
        see("Dumpling dinner");
        // Carla goes to the jazz night, but Ana hosts it
        assertFalse(phone.screen(), phone.screen().contains("Rooftop jazz night"));
        run("back", "tap lLUserProfileOtherPlansInternal");
        see("title: Carla's Plans");
        see("Rooftop jazz night");
    }

    @Test
    public void acceptingMovesTheEventIntoPlansAndDecliningRemovesIt() throws Exception {
        logInAs("15550100002");
        run("drawer", "tap lLDrawerInvitations");
        see("[header_invitations]");
        see("Dumpling dinner");
        see("Board game afternoon");
        // the rows are in time order: the dinner's buttons come first
        run("tap iBItemEventInviteAccept");
        see("You're going to Dumpling dinner");
        assertFalse(phone.screen(), phone.screen().contains("\"Dumpling dinner\""));
        run("tap iBItemEventInviteDecline");
        phone.settle(2000);
        assertFalse(phone.screen(), phone.screen().contains("\"Board game afternoon\""));
        String ben = Token.getToken();
        assertEquals("attending", ((JSONObject) api(ben, "GET", "/events/3", null)).getString("my_attendance"));
        assertEquals("not_attending", ((JSONObject) api(ben, "GET", "/events/4", null)).getString("my_attendance"));
        run("drawer", "tap lLDrawerPlans");
        see("Dumpling dinner");
        assertFalse(phone.screen(), phone.screen().contains("Board game afternoon"));
    }
}
