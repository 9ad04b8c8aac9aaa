package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: invite the phone's contacts to the app, and share the app on Facebook. */
public class InviteFriendsTest extends AppJob {

    @Test
    public void pickedContactsAreInvitedAndFacebookShareStarts() throws Exception {
        logIn("15550100001");
        see("eTMyProfileEditFirstName");
        run("tap bDone");
        see("activity: MainActivity");
        run("drawer", "tap Invite Friends");
        // the contacts of stubs/device/contacts.csv, found through the search field
        for (String name : new String[]{"Ana Torres", "Bruno Diaz", "Carla Ruiz", "Diego Marin"}) {
            run("type eTAddPeople " + name);
            see(name);
        }
        run("type eTAddPeople");

        // nothing picked: the contacts sync runs, no invitation goes out
        run("menu action_send_invites");
        assertTrue(phone.server.appInvitations(1).isEmpty());
        assertFalse(phone.screen().contains("Invitations sent"));

        // Ana Torres has a phone and an email: the phone is chosen
        run("type eTAddPeople Ana", "tap Ana Torres", "tap Mobile: +34600111222", "tap tVMessageDialogOK",
                "type eTAddPeople Carla", "tap Carla Ruiz", "menu action_send_invites");
        see("Invitations sent");
        assertEquals(new HashSet<>(Arrays.asList("+34600111222", "carla@example.com")),
                new HashSet<>(phone.server.appInvitations(1)));

        // no Facebook app on the phone: the web share page opens
        run("tap tVAddPeopleFacebook");
        see("sent: android.intent.action.VIEW https://www.facebook.com/sharer/sharer.php?u=");
    }
}
