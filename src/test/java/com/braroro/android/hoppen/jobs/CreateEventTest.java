package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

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

    private String api(String method, String path, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:"
                + phone.server.getPort() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Access-Token", com.braroro.android.hoppen.models.Token.getToken());
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void explore() throws Exception {
        File img = File.createTempFile("cover", ".png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", img);
        logIn("15550100001");
        see("eTMyProfileEditFirstName");
        run("tap bDone");
        see("activity: MainActivity");
        step("tap fABMainEvent", "type eTCreateEventTitle Picnic in the park", "tap eTCreateEventStartDate");
        step("tap tVMessageDialogOK");
        step("tap iVCreateEventPhoto");
        dbg("photo");
        step("tap Choose from gallery", "photo " + img.getPath());
        dbg("cropper");
        step("menu menu_action_done");
        step("tap eTCreateEventLocation");
        step("type search_src_text sol");
        dbg("location2");
        step("tap Puerta del Sol, Madrid");
        step("tap tVCreateEventInterests", "tap music", "tap arts", "menu action_done");
        dbg("form");
        api("POST", "/groups/" + new org.json.JSONObject(api("POST", "/groups", "label=Climbers")).getJSONObject("data").getInt("id") + "/members/3", "");
        step("menu action_next");
        step("tap Ben Okafor", "type eTAddPeople Bruno");
        dbg("friends");
        step("tap Bruno Diaz", "tap Groups");
        dbg("groups");
        step("tap Climbers");
        dbg("groups2");
        step("menu action_done");
        dbg("done");
    }
}
