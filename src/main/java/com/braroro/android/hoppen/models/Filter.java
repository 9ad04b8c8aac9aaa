package com.braroro.android.hoppen.models;

import org.joda.time.DateTimeConstants;
import org.json.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The criteria of an event search, turned into a query string by EventFeedRequestHelper. The
 * feeds share the current filter, which is kept on disk: saveFilter() stores a filter and makes it
 * the current one, getCurrentFilter() reads it back after a restart.
 */
public class Filter extends DiskObject<Filter> implements Serializable {
    private static final long serialVersionUID = 7395061284473951120L;
    private static Filter instance = null;

    private static final int DEFAULT_PAGE_SIZE = 20;

    public enum DaysOfWeek {
        ALL_DAYS,
        WEEKENDS,
        NOT_WEEKENDS
    }

    public enum TimeOfDay {
        ANYTIME,
        DAY,
        NIGHT
    }

    private int page;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private ArrayList<Interest> interests = new ArrayList<Interest>();
    private ArrayList<User> users = new ArrayList<User>();
    private boolean useDistance;
    /**
     * Distance chosen on the filter screen; 0 means none was chosen.
     */
    private int proximity;
    private double latitude;
    private double longitude;
    private String query;
    private DaysOfWeek daysofweek = DaysOfWeek.ALL_DAYS;
    private TimeOfDay timeOfDay = TimeOfDay.ANYTIME;

    @Override
    public void onSaved(Filter filter) {
        instance = filter;
    }

    @Override
    public void onDeleted() {
        instance = null;
    }

    /**
     * Reads the saved filter on first use; a new filter is used when none is stored or it cannot
     * be read.
     */
    public static Filter getCurrentFilter() {
        if (instance == null) {
            instance = new Filter().loadFromDisk();
            if (instance == null) {
                instance = new Filter();
            }
        }
        return instance;
    }

    public void saveFilter() {
        saveToDisk();
    }

    /**
     * True when the filter narrows nothing: no interests, users or text, all days, any time, and
     * no distance in use.
     */
    public boolean isEmpty() {
        return (interests == null || interests.isEmpty())
                && (users == null || users.isEmpty())
                && (query == null || query.isEmpty())
                && daysofweek == DaysOfWeek.ALL_DAYS
                && timeOfDay == TimeOfDay.ANYTIME
                && !useDistance;
    }

    /**
     * The chosen days as ISO weekday numbers (DateTimeConstants: Monday 1 to Sunday 7), e.g.
     * WEEKENDS gives [6,7]. A null choice gives an empty array.
     */
    public JSONArray getDaysofweekJSON() {
        JSONArray days = new JSONArray();
        if (daysofweek != null) {
            for (int day = DateTimeConstants.MONDAY; day <= DateTimeConstants.SUNDAY; day++) {
                boolean weekend = day == DateTimeConstants.SATURDAY || day == DateTimeConstants.SUNDAY;
                if (daysofweek == DaysOfWeek.ALL_DAYS
                        || (daysofweek == DaysOfWeek.WEEKENDS && weekend)
                        || (daysofweek == DaysOfWeek.NOT_WEEKENDS && !weekend)) {
                    days.put(day);
                }
            }
        }
        return days;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public ArrayList<Interest> getInterests() {
        return interests;
    }

    public void setInterests(ArrayList<Interest> interests) {
        this.interests = interests;
    }

    public ArrayList<User> getUsers() {
        return users;
    }

    public boolean isUseDistance() {
        return useDistance;
    }

    public void setUseDistance(boolean useDistance) {
        this.useDistance = useDistance;
    }

    public int getProximity() {
        return proximity;
    }

    public void setProximity(int proximity) {
        this.proximity = proximity;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public DaysOfWeek getDaysofweek() {
        return daysofweek;
    }

    public void setDaysofweek(DaysOfWeek daysofweek) {
        this.daysofweek = daysofweek;
    }

    public TimeOfDay getTimeOfDay() {
        return timeOfDay;
    }

    public void setTimeOfDay(TimeOfDay timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    @Override
    public String toString() {
        return "Filter{" +
                "page=" + page +
                ", pageSize=" + pageSize +
                ", interests=" + interests +
                ", users=" + users +
                ", useDistance=" + useDistance +
                ", proximity=" + proximity +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", query='" + query + '\'' +
                ", daysofweek=" + daysofweek +
                ", timeOfDay=" + timeOfDay +
                '}';
    }
}
