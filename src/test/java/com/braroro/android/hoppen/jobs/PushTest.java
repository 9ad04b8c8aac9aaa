package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

/** Job: push notifications: the device token reaches the server, a push shows and opens its screen. */
public class PushTest extends AppJob {

    @Test
    public void eventAndInvitationPushesOpenTheirScreens() throws Exception {
        logIn("15550100001");
        see("eTMyProfileEditFirstName AppCompatEditText \"Ana\"");
        run("tap bDone");
        see("activity: MainActivity");
        assertNotNull(phone.server.pushToken(1));

        run("push type=event href=/api/events/1 alert=Ana, Rooftop jazz night starts soon");
        see("notification: Hoppen | Ana, Rooftop jazz night starts soon");
        run("tap Ana, Rooftop jazz night starts soon");
        see("tVEventDetailTitle AppCompatTextView \"Rooftop jazz night\"");

        run("push type=invitation href=/api/profile/invitations alert=You have a new invitation",
                "tap You have a new invitation");
        see("title:  [header_invitations]");
        // a push of a type the app doesn't know is left alone
        run("push type=other alert=Unknown push");
        see("title:  [header_invitations]");
    }
}
