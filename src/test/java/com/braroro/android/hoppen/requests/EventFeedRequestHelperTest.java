package com.braroro.android.hoppen.requests;

import com.braroro.android.hoppen.models.Filter;
import com.braroro.android.hoppen.models.Interest;
import com.braroro.android.hoppen.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The query that the event feeds build from a Filter: which criteria are sent, when, and in which order. */
@RunWith(RobolectricTestRunner.class)
public class EventFeedRequestHelperTest {
    private static final String ALL_DAYS = "days_of_week[0]=1&days_of_week[1]=2&days_of_week[2]=3"
            + "&days_of_week[3]=4&days_of_week[4]=5&days_of_week[5]=6&days_of_week[6]=7";

    private static String url(EventFeedRequestHelper helper, Filter filter) {
        helper.setFilter(filter);
        return helper.getURL();
    }

    @Test
    public void newFilterSendsAllDaysTimezoneAndPageOnly() {
        assertEquals("GET:/events?" + ALL_DAYS + "&timezone=America/New_York&page=0&page_size=20",
                url(EventFeedRequestHelper.getFilterEvents, new Filter()));
    }

    @Test
    public void everyCriterionInItsOrder() {
        Filter filter = new Filter();
        Interest music = new Interest();
        music.setId(3);
        Interest games = new Interest();
        games.setId(9);
        filter.getInterests().add(music);
        filter.getInterests().add(games);
        filter.setUseDistance(true);
        filter.setProximity(10);
        filter.setLatitude(40.5);
        filter.setLongitude(-74.25);
        filter.setDaysofweek(Filter.DaysOfWeek.WEEKENDS);
        User ben = new User();
        ben.setId(2);
        filter.getUsers().add(ben);
        filter.setTimeOfDay(Filter.TimeOfDay.NIGHT);
        filter.setQuery("jazz");
        filter.setPage(1);
        filter.setPageSize(5);
        assertEquals("GET:/events?interest_ids[0]=3&interest_ids[1]=9&proximity=10&latitude=40.5&longitude=-74.25"
                + "&days_of_week[0]=6&days_of_week[1]=7&user_ids[0]=2&timezone=America/New_York"
                + "&min_time=16:00:00&max_time=03:59:59&query=jazz&page=1&page_size=5",
                url(EventFeedRequestHelper.getFilterEvents, filter));
    }

    @Test
    public void proximityNeedsTheDistanceInUseAndALocation() {
        Filter filter = new Filter();
        filter.setProximity(10);
        filter.setLongitude(-74.25);
        filter.setDaysofweek(Filter.DaysOfWeek.NOT_WEEKENDS);
        filter.setTimeOfDay(Filter.TimeOfDay.DAY);
        filter.setQuery("  ");
        String rest = "latitude=0.0&longitude=-74.25&days_of_week[0]=1&days_of_week[1]=2&days_of_week[2]=3"
                + "&days_of_week[3]=4&days_of_week[4]=5&timezone=America/New_York&min_time=04:00:00"
                + "&max_time=15:59:59&page=0&page_size=20";
        // useDistance off: the search and the public feed leave proximity out
        assertEquals("GET:/events?" + rest, url(EventFeedRequestHelper.getFilterEvents, filter));
        assertEquals("GET:/events/public?" + rest, url(EventFeedRequestHelper.getFilterPublicEvents, filter));
        filter.setUseDistance(true);
        assertEquals("GET:/events/public?proximity=10&" + rest, url(EventFeedRequestHelper.getFilterPublicEvents, filter));
        assertEquals("GET:/events/myAndFriendEvent?" + rest, url(EventFeedRequestHelper.getFilterMyAndFriendsEvents, filter));
        // without a location neither proximity nor coordinates are sent
        filter.setLongitude(0);
        assertEquals("GET:/events?" + rest.substring(rest.indexOf("days_of_week")),
                url(EventFeedRequestHelper.getFilterEvents, filter));
    }
}
