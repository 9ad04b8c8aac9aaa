package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Job: browse, filter and search events. */
@Config(qualifiers = "w360dp-h1400dp")
public class EventFeedTest extends AppJob {

    @Test
    public void explore() throws Exception {
        logIn("15550100001");
        see("eTMyProfileEditFirstName");
        run("tap bDone");
        see("activity: MainActivity");
        phone.settle(3000);
        System.out.println("DBG1\n" + phone.screen());
        run("menu action_feed_filter");
        System.out.println("DBG2\n" + phone.screen());
        run("tap music", "menu action_save_filter");
        phone.settle(3000);
        System.out.println("DBG3\n" + phone.screen());
        run("menu action_feed_search");
        System.out.println("DBG4\n" + phone.screen());
        run("type search_src_text dinner");
        phone.settle(2000);
        System.out.println("DBG5\n" + phone.screen());
        run("type search_src_text zzzz");
        phone.settle(2000);
        System.out.println("DBG6\n" + phone.screen());
    }
}
