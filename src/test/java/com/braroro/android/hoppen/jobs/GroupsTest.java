/*
 * Drives the group and connection screens with scripted steps and checks what the server stored by
 * calling it directly over HTTP. The api helper sends requests to the local test server with the
 * token the app holds, so it only acts as Ana after logInAna has run. The names helper flattens a
 * list answer into one string of entries ending in ";", so a whole list is compared in one
 * assertion and an empty list reads as "". Each test logs in first, then alternates screen steps
 * with server checks.
 */
package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;
import com.braroro.android.hoppen.models.Token;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: groups of friends, and one's connections. */
public class GroupsTest extends AppJob {

    /** Logs in as the seeded Ana and keeps her profile as it is. */
    private void logInAna() throws Exception {
        logIn("15550100001");
        see("eTMyProfileEditFirstName");
        run("tap bDone");
        see("activity: MainActivity");
    }

    /** Calls the server as the logged-in user, as the app's other device would; answers data. */
    private Object api(String method, String path, String body) throws Exception {
        // The server is the local one the app talks to, reached on its own port; path must start
        // with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + phone.server.getPort() + path)
                .openConnection();
        c.setRequestMethod(method);
        // The token is read at each call, so requests carry the session of whoever is logged in at
        // that moment.
        c.setRequestProperty("X-Access-Token", Token.getToken());
        // A null body sends none; an empty string still turns on output and writes zero bytes,
        // which the member POSTs below use.
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Returns the answer's "data" member as it is: an array for lists, an object for a created
        // item, or null when the member is absent.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).opt("data");
    }

    /** The display names in a list of users or the labels in a list of groups the server answers. */
    private String names(String path) throws Exception {
        JSONArray all = (JSONArray) api("GET", path, null);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < all.length(); i++) {
            // Users have display_name and groups have label, so label is the fallback; for example
            // [{"label":"Climbers"}] gives "Climbers;".
            sb.append(all.getJSONObject(i).optString("display_name", all.getJSONObject(i).optString("label"))).append(';');
        }
        return sb.toString();
    }

    @Test
    public void groupIsCreatedWithTwoFriendsAndDeletedBySwipeUnlessUndone() throws Exception {
        logInAna();
        run("drawer", "tap lLDrawerprofile", "tap lLUserProfileMyGroupsInternal");
        see("[header_my_groups]");
        // an empty name is refused by the dialog
        run("menu action_new", "tap tVMessageDialogOK");
        see("error: Enter a group name");
        // The refused dialog must not have created anything on the server.
        assertEquals("", names("/groups"));
        run("type content Climbers", "tap tVMessageDialogOK");
        see("[header_add_people]");
        see("Carla Lind");
        run("tap Ben Okafor", "tap Carla Lind", "menu action_done");
        see("Climbers (2)");
        // At this point Climbers is the only group, so the first entry of /groups holds its id.
        assertEquals("Ben Okafor;Carla Lind;",
                names("/groups/" + ((JSONArray) api("GET", "/groups", null)).getJSONObject(0).getInt("id") + "/members"));
        // an undo in time keeps the group, past the time the app waits for it
        run("swipe Climbers (2)", "tap txt_undo", "wait 4500");
        assertEquals("Climbers;", names("/groups"));
        // Without the undo, the same wait lets the deletion reach the server.
        run("swipe Climbers (2)", "wait 4500");
        see("No groups yet");
        assertEquals("", names("/groups"));
    }

    @Test
    public void membersShowAndOneIsRemovedBySwipe() throws Exception {
        logInAna();
        // The group is built through the server, not the screens; user ids 2 and 3 are the members
        // the next checks expect as Ben Okafor and Carla Lind.
        int group = ((JSONObject) api("POST", "/groups", "label=Climbers")).getInt("id");
        api("POST", "/groups/" + group + "/members/2", "");
        api("POST", "/groups/" + group + "/members/3", "");
        run("drawer", "tap lLDrawerprofile", "tap lLUserProfileMyGroupsInternal", "tap Climbers (2)");
        see("title: Climbers");
        see("Ben Okafor");
        see("Carla Lind");
        run("swipe Ben Okafor", "tap txt_delete");
        // Swiping and deleting must remove only Ben on the server.
        assertEquals("Carla Lind;", names("/groups/" + group + "/members"));
        run("back");
        see("Climbers (1)");
    }

    @Test
    public void disconnectedFriendShowsBlockedAndReconnects() throws Exception {
        logInAna();
        run("drawer", "tap lLDrawerprofile", "tap lLUserProfileMyHoppenConnectionsInternal");
        see("[header_connections]");
        see("Ben Okafor");
        run("swipe Ben Okafor", "tap txt_undo");
        // An undone swipe leaves nobody blocked.
        assertEquals("", names("/social/friends/blocked"));
        run("swipe Ben Okafor", "tap txt_delete");
        see("Disconnected");
        run("tap OK");
        // A confirmed delete puts Ben on the blocked list.
        assertEquals("Ben Okafor;", names("/social/friends/blocked"));
        // Ben's profile offers to reconnect
        run("tap Ben Okafor");
        see("tVUserProfileName AppCompatTextView \"Ben Okafor\"");
        run("tap bUserProfileManage");
        see("Reconnect");
        run("tap tVMessageDialogCancel", "back");
        see("iVItemUserStatus");
        // Tapping the row's status icon reconnects, which empties the blocked list again.
        run("tap iVItemUserStatus");
        see("Reconnected with Ben Okafor");
        assertEquals("", names("/social/friends/blocked"));
    }
}
