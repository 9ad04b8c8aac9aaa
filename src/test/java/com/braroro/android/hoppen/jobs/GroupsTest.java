package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;

import org.junit.Test;

/** Job: groups of friends, and one's connections. */
public class GroupsTest extends AppJob {

    private void logInAs(String number) throws Exception {
        logIn(number);
        see("eTMyProfileEditFirstName");
        run("tap bDone");
        see("activity: MainActivity");
    }

    @Test
    public void explore() throws Exception {
        logInAs("15550100001");
        run("drawer", "tap lLDrawerprofile");
        phone.settle(2000);
        System.out.println("DBG PROFILE\n" + phone.screen());
        run("tap lLUserProfileMyGroupsInternal");
        phone.settle(2000);
        System.out.println("DBG GROUPS\n" + phone.screen());
        run("menu action_new");
        phone.settle(1000);
        System.out.println("DBG DIALOG\n" + phone.screen());
    }
}
