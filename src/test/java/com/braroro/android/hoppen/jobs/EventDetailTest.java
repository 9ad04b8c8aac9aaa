package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;

import org.junit.Test;

/** Job: an event's detail, attending, flagging, attendees and comments. */
public class EventDetailTest extends AppJob {

    @Test
    public void explore() throws Exception {
        logIn("15550100002");
        see("eTMyProfileEditFirstName");
        run("tap bDone");
        see("activity: MainActivity");
        phone.settle(3000);
        System.out.println("DBG1\n" + phone.screen());
        run("tap Rooftop jazz night");
        phone.settle(3000);
        System.out.println("DBG2\n" + phone.screen());
        run("drawer");
        System.out.println("DBG3\n" + phone.screen());
        run("tap Settings");
        System.out.println("DBG4\n" + phone.screen());
        run("tap sCSettingsCalendarSync", "drawer", "tap Events");
        System.out.println("DBG5\n" + phone.screen());
        run("tap Rooftop jazz night", "tap iBEventDetailNotAttend");
        System.out.println("DBG6\n" + phone.screen() + cal());
        run("tap iBEventDetailAttend");
        System.out.println("DBG7\n" + phone.screen() + cal());
        run("back", "tap Rooftop jazz night");
        System.out.println("DBG8\n" + phone.screen() + cal());
        run("tap iBEventDetailNotAttend");
        System.out.println("DBG9\n" + cal());
    }

    private String cal() {
        android.database.Cursor c = hoppendevice.PhoneData.calendarEvents(org.robolectric.RuntimeEnvironment.getApplication());
        StringBuilder sb = new StringBuilder("CAL:");
        while (c.moveToNext()) {
            sb.append(c.getString(1)).append(';');
        }
        return sb.toString();
    }
}
