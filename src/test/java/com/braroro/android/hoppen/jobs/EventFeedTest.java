package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: browse, filter and search events (a tall screen, so that each feed shows all its rows). */
@Config(qualifiers = "w360dp-h1400dp")
public class EventFeedTest extends AppJob {

    /** Logs in as the seeded Ana and keeps her profile as it is. */
    private void logInAna() throws Exception {
        logIn("15550100001");
        see("eTMyProfileEditFirstName");
        run("tap bDone");
        see("activity: MainActivity");
    }

    /** Waits until the screen no longer shows the text. */
    private void gone(String text) {
        for (int i = 0; i < 50 && phone.screen().contains(text); i++) {
            phone.settle(200);
        }
        assertFalse(phone.screen(), phone.screen().contains(text));
    }

    /** The dumps of the friends page and of the explore page, in the pager's order. */
    private String[] tabs() {
        String screen = phone.screen();
        int explore = screen.indexOf("sREventFeed", screen.indexOf("sREventFeed") + 1);
        assertTrue(screen, explore > 0);
        return new String[]{screen.substring(0, explore), screen.substring(explore)};
    }

    @Test
    public void tabsListFriendsAndPublicEventsAndRowOpensDetail() throws Exception {
        logInAna();
        see("Open-air movie: classics week");
        see("Dumpling dinner");
        String[] tabs = tabs();
        // Carla's private dinner is a friend's event; the Hoppen screening is public only
        assertTrue(tabs[0], tabs[0].contains("Dumpling dinner") && tabs[0].contains("Rooftop jazz night"));
        assertFalse(tabs[0], tabs[0].contains("Open-air movie"));
        assertTrue(tabs[1], tabs[1].contains("Open-air movie") && tabs[1].contains("Rooftop jazz night"));
        assertFalse(tabs[1], tabs[1].contains("Dumpling dinner"));
        run("tap Dumpling dinner");
        see("[header_event]");
        see("Small group dinner, private.");
    }

    @Test
    public void interestFilterNarrowsBothTabs() throws Exception {
        logInAna();
        see("Saturday pickup soccer");
        // Music only, distance left off (the phone stand-in is in Madrid, the seeded events in New York)
        run("menu action_feed_filter", "tap music", "menu action_save_filter");
        see("[header_events]");
        gone("Saturday pickup soccer");
        String[] tabs = tabs();
        for (String tab : tabs) {
            assertTrue(tab, tab.contains("Rooftop jazz night"));
            assertFalse(tab, tab.contains("Saturday pickup soccer") || tab.contains("Dumpling dinner")
                    || tab.contains("Open-air movie"));
        }
    }

    @Test
    public void searchFindsTitleWordAndFriendsEventsOrShowsEmptyState() throws Exception {
        logInAna();
        run("menu action_feed_search");
        see("Rooftop jazz night");
        run("type search_src_text dinner");
        gone("Rooftop jazz night");
        see("Dumpling dinner");
        run("type search_src_text zzzz");
        see("No results");
        gone("Dumpling dinner");
        // "@" picks a friend (the lookup runs while the text grows); then the events Ben hosts or attends
        run("type search_src_text @", "type search_src_text @Be", "tap Ben Okafor");
        see("Saturday pickup soccer");
        see("Rooftop jazz night");
        gone("Dumpling dinner");
    }
}
