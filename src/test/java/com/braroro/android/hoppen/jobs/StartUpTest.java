package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;
import com.braroro.android.hoppen.models.ContactListDiskObject;
import com.braroro.android.hoppen.models.User;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job: start-up, splash and session routing. */
public class StartUpTest extends AppJob {

    @Test
    public void loggedInRestartGoesStraightToMainScreen() throws Exception {
        see("bLoginLandingPhone");
        logInNew("34611222666", "Marta", "Vidal");
        phone.restart();
        see("activity: MainActivity");
        run("drawer");
        see("Marta Vidal");
        assertNotNull(phone.server.pushToken(User.getCurrentUser().getId()));
        assertEquals(4, ContactListDiskObject.getInstance().getContacts().size());
    }

    @Test
    public void serverDownShowsNoServerMessage() throws Exception {
        phone.server.stop();
        phone.restart();
        see("Can't reach the Hoppen server");
    }
}
