package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;

import org.junit.Test;

/** Job: create, edit, copy, cancel and delete an event; invite people. */
public class CreateEventTest extends AppJob {

    private void dbg(String tag) {
        System.out.println("DBG " + tag + "\n" + phone.screen());
    }

    private void step(String... cmds) throws Exception {
        for (String c : cmds) {
            String a = phone.run(c);
            System.out.println("DBGCMD " + c + " -> " + a);
        }
    }

    @Test
    public void explore() throws Exception {
        logIn("15550100001");
        see("eTMyProfileEditFirstName");
        run("tap bDone");
        see("activity: MainActivity");
        step("tap fABMainEvent", "type eTCreateEventTitle Picnic in the park", "tap eTCreateEventStartDate");
        step("tap tVMessageDialogOK");
        dbg("afterstart");
        step("tap eTCreateEventLocation");
        dbg("location");
        step("type search_src_text Sol");
        step("wait 2000");
        dbg("location2");
        step("back");
        step("tap tVCreateEventInterests");
        dbg("interests");
        step("back");
        step("menu action_next");
        dbg("friends");
    }
}
