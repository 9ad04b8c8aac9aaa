package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;

import org.junit.Test;

/** Job: news, plans, a user's events and the invitations inbox. */
public class NewsPlansTest extends AppJob {

    private void logInAs(String number) throws Exception {
        logIn(number);
        see("eTMyProfileEditFirstName");
        run("tap bDone");
        see("activity: MainActivity");
    }

    @Test
    public void explore() throws Exception {
        logInAs("15550100002");
        run("drawer", "tap lLDrawerNews");
        phone.settle(3000);
        System.out.println("DBG NEWS\n" + phone.screen());
        run("drawer", "tap lLDrawerPlans");
        phone.settle(3000);
        System.out.println("DBG PLANS\n" + phone.screen());
        run("drawer", "tap lLDrawerInvitations");
        phone.settle(3000);
        System.out.println("DBG INV\n" + phone.screen());
    }
}
