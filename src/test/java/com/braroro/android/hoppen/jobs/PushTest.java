package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;

import org.junit.Test;

public class PushTest extends AppJob {

    @Test
    public void dbg() throws Exception {
        logInNew("34611222333", "Lucia", "Gomez");
        dump("after login");
        run("push type=event href=/api/events/1 alert=Hello");
        android.app.NotificationManager nm = (android.app.NotificationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        for (android.app.Notification n : org.robolectric.Shadows.shadowOf(nm).getAllNotifications()) {
            for (android.content.Intent i : org.robolectric.Shadows.shadowOf(n.contentIntent).getSavedIntents()) System.out.println("DBG saved " + i + " flags " + Integer.toHexString(i.getFlags()));
        }
        run("tap Hello");
        phone.settle(3000);
        dump("after tap");
    }

    private void dump(String when) throws Exception {
        java.lang.reflect.Field f = phone.getClass().getDeclaredField("mStack");
        f.setAccessible(true);
        System.out.println("DBG " + when + " stack " + f.get(phone));
        for (Object c : (java.util.List<?>) f.get(phone)) {
            android.app.Activity a = ((org.robolectric.android.controller.ActivityController<?>) c).get();
            System.out.println("DBG  " + a + " finishing=" + a.isFinishing() + " destroyed=" + a.isDestroyed());
        }
        for (String n : android.view.WindowManagerGlobal.getInstance().getViewRootNames()) {
            android.view.View r = android.view.WindowManagerGlobal.getInstance().getRootView(n);
            System.out.println("DBG  root " + n + " shown=" + r.isShown() + " ctx=" + r.getContext());
        }
    }
}
