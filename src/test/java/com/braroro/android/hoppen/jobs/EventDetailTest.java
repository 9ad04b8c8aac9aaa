package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;

import org.junit.Test;

/** Job: an event's detail, attending, flagging, attendees and comments. */
public class EventDetailTest extends AppJob {

    private void d(String tag) {
        System.out.println("DBG" + tag + "\n" + phone.screen().replaceAll("(?m)^.*(ItemEvent|ItemFriend|ItemCount|Header).*\n", ""));
    }

    @Test
    public void explore() throws Exception {
        logIn("15550100002");
        see("eTMyProfileEditFirstName");
        run("tap bDone");
        see("activity: MainActivity");
        phone.settle(3000);
        run("tap Rooftop jazz night");
        see("3 attending");
        run("tap More");
        d("A");
        run("tap Flag");
        d("B");
        run("tap OK", "tap More", "tap Unflag");
        d("C");
        run("tap 3 attending");
        d("D");
        run("back");
        run("tap 2 comments");
        d("E");
    }
}
