package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;

import org.junit.Test;

/** Job: find people and answer connection requests. */
public class NetworkTest extends AppJob {

    @Test
    public void explore() throws Exception {
        logInNew("34600000001", "Lucia", "Gomez");
        run("drawer", "tap lLDrawerFindFriends");
        phone.settle(2000);
        System.out.println("DBG1\n" + phone.screen());
        run("drawer", "tap lLDrawerSettings", "tap tVSettingsLogOut");
        logIn("15550100001");
        see("eTMyProfileEditFirstName");
        run("tap bDone");
        see("activity: MainActivity");
        run("drawer", "tap lLDrawerFindFriends", "menu action_search");
        System.out.println("DBG2\n" + phone.screen());
        run("type search_src_text Luc");
        phone.settle(2000);
        System.out.println("DBG3\n" + phone.screen());
        run("tap iBInviteAction");
        System.out.println("DBG4\n" + phone.screen());
        run("type search_src_text zzzz");
        phone.settle(2000);
        System.out.println("DBG5\n" + phone.screen());
        run("back");
        System.out.println("DBG5b\n" + phone.screen());
        run("drawer", "tap lLDrawerSettings", "tap tVSettingsLogOut");
        logIn("34600000001");
        see("bDone");
        run("tap bDone");
        see("activity: MainActivity");
        System.out.println("DBG6\n" + phone.screen());
        run("drawer", "tap lLDrawerFindFriends", "tap Requests");
        phone.settle(2000);
        System.out.println("DBG7\n" + phone.screen());
        run("tap Accept");
        System.out.println("DBG8\n" + phone.screen());
        run("tap Decline");
        System.out.println("DBG9\n" + phone.screen());
        run("drawer", "tap lLDrawerEventFeed");
        phone.settle(2000);
        System.out.println("DBG10\n" + phone.screen());
    }
}
