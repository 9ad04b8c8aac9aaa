/*
 * Holds one event as a serializable, cloneable bean whose field names are the keys used in the
 * handler registrations below, which turn raw values for four timestamp fields into Joda DateTime
 * and for four flag fields into booleans. Beyond plain accessors, a few derived methods read that
 * state: getAttendence maps the my_attendance string onto an enum by comparing it with localized
 * string resources fetched through GlobalContext, two position methods reduce the start time to a
 * number, and getInterest_ids joins interest ids. newInstance gives a shallow copy through clone.
 */
package com.braroro.android.hoppen.models;

import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.parser.ClassFieldMap;
import com.braroro.android.hoppen.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class Event implements Serializable, Cloneable {
    /**
     * Fixed so that serialized Event instances keep matching this class across builds while the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 999342051376809840L;

    // Timestamps arrive as epoch seconds; flags arrive as "1"/1 strings or integers.
    static {
        // The cast means a value that is not an Integer throws ClassCastException. The long
        // literal 1000L makes the product long: 1500000000 seconds becomes 1500000000000 ms,
        // whereas int arithmetic would overflow for any value above Integer.MAX_VALUE / 1000,
        // about 2147483 seconds.
        ClassFieldMap.putHandler(Event.class, "starts_at", o -> {
            Integer time = (Integer)o;
            return new DateTime(time.intValue() * 1000L);
        });
        // Same seconds-to-milliseconds conversion as starts_at; DateTime built from a millisecond
        // count takes the JVM's default time zone.
        ClassFieldMap.putHandler(Event.class, "ends_at", o -> {
            Integer time = (Integer)o;
            return new DateTime(time.intValue() * 1000L);
        });
        ClassFieldMap.putHandler(Event.class, "updated_at", o -> {
            Integer time = (Integer)o;
            return new DateTime(time.intValue() * 1000L);
        });
        ClassFieldMap.putHandler(Event.class, "created_at", o -> {
            Integer time = (Integer)o;
            return new DateTime(time.intValue() * 1000L);
        });
        // A String counts as true only when it equals "1" exactly, so "true" or " 1" give false;
        // any other value is cast to Integer and is true only for 1, so 0 or 2 give false.
        ClassFieldMap.putHandler(Event.class, "is_hoppen_suggested", o -> {
            if(o instanceof String)
                return o.equals("1");
            else
                return ((Integer)o).intValue() == 1;
        });
        // is_open, is_proposed and is_canceled use the same String/Integer rule; is_deleted has no
        // handler registered here.
        ClassFieldMap.putHandler(Event.class, "is_open", o -> {
            if(o instanceof String)
                return o.equals("1");
            else
                return ((Integer)o).intValue() == 1;
        });
        ClassFieldMap.putHandler(Event.class, "is_proposed", o -> {
            if(o instanceof String)
                return o.equals("1");
            else
                return ((Integer)o).intValue() == 1;
        });
        ClassFieldMap.putHandler(Event.class, "is_canceled", o -> {
            if(o instanceof String)
                return o.equals("1");
            else
                return ((Integer)o).intValue() == 1;
        });
    }

    /**
     * Copies through clone, so every field is copied as a value and the lists, photos, users and
     * company are shared with oldEvent: adding to one event's list changes both. A null oldEvent
     * throws NullPointerException; if clone threw, the trace would be printed and null returned,
     * but Event implements Cloneable so Object.clone does not throw here.
     */
    public static Event newInstance(Event oldEvent) {
        Event event = null;
        try {
            event = (Event) oldEvent.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return event;
    }

	private DateTime starts_at;
	private DateTime ends_at;
	private String title;
	private boolean is_hoppen_suggested;
	private String visibility_id;
	/**
	 * Defaults to true, so an event counts as open unless a handler or setIs_open sets it false.
	 */
	private boolean is_open = true;
	private double latitude;
	private double longitude;
	private String location;
	private String details;
	private boolean is_proposed;
	private int primary_photo_id;
	private int appuser_id;
	private DateTime updated_at;
	private DateTime created_at;
	private int id;
	private int attendee_count;
	private int comment_count;
	/**
	 * Free-form attendance text that getAttendence compares case-insensitively against localized
	 * resource strings.
	 */
	private String my_attendance;
	private int flag_count;
	private int photo_count;
	private boolean is_deleted;
	private boolean is_canceled;
	private int invitee_count;
	private Photo primary_photo;
    private User inviter;
    private ArrayList<Integer> conflicting_event_ids;
    private User creator;
    private ArrayList<Interest> interests;
    private ArrayList<FriendAttending> my_friends_attending;
    private String imagePath;
    /**
     * Changed only through setIsTrend; getAttendence treats a trend as not invited and
     * getEventFeedPosition gives it 0.
     */
    private boolean isTrend;
    private ArrayList<Photo> photos;
    private ArrayList<Group> arrayGroups;
    private ArrayList<User> arrayInvites;
    private String company_id;
    private Company company;

    /**
     * getAttendence never returns OTHER; it returns null for unmatched or missing attendance text.
     */
    public enum Attendence {
        ATTENDING,
        NOT_ATTENDING,
        NOT_INVITED,
        PENDING,
        OTHER
    }
	
	public DateTime getStarts_at() {
		return starts_at;
	}
	
	public void setStarts_at(DateTime starts_at) {
		this.starts_at = starts_at;
	}
	
	public DateTime getEnds_at() {
		return ends_at;
	}
	
	public void setEnds_at(DateTime ends_at) {
		this.ends_at = ends_at;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getVisibilityId() {
		return visibility_id;
	}
	
	public void setVisibilityId(String visibility_id) {
		this.visibility_id = visibility_id;
	}

    public boolean isIs_hoppen_suggested() {
        return is_hoppen_suggested;
    }

    public void setIs_hoppen_suggested(boolean is_hoppen_suggested) {
        this.is_hoppen_suggested = is_hoppen_suggested;
    }
	
	public boolean isIs_open() {
		return is_open;
	}
	
	public void setIs_open(boolean is_open) {
		this.is_open = is_open;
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
	
	public String getLocation() {
		return location;
	}
	
	public void setLocation(String location) {
		this.location = location;
	}
	
	public String getDetails() {
		return details;
	}
	
	public void setDetails(String details) {
		this.details = details;
	}
	
	public boolean isIs_proposed() {
		return is_proposed;
	}
	
	/**
	 * Returns this so the call can be chained, unlike the other setters.
	 */
	public Event setIs_proposed(boolean is_proposed) {
		this.is_proposed = is_proposed;
		return this;
	}
	
	public int getPrimary_photo_id() {
		return primary_photo_id;
	}
	
	public void setPrimary_photo_id(int primary_photo_id) {
		this.primary_photo_id = primary_photo_id;
	}
	
	public int getAppuser_id() {
		return appuser_id;
	}
	
	public void setAppuser_id(int appuser_id) {
		this.appuser_id = appuser_id;
	}
	
	public DateTime getUpdated_at() {
		return updated_at;
	}
	
	public void setUpdated_at(DateTime updated_at) {
		this.updated_at = updated_at;
	}
	
	public DateTime getCreated_at() {
		return created_at;
	}
	
	public void setCreated_at(DateTime created_at) {
		this.created_at = created_at;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public int getAttendee_count() {
		return attendee_count;
	}
	
	public void setAttendee_count(int attendee_count) {
		this.attendee_count = attendee_count;
	}
	
	public int getComment_count() {
		return comment_count;
	}
	
	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}
	
	public String getMy_attendance() {
		return my_attendance;
	}
	
	public void setMy_attendance(String my_attendance) {
		this.my_attendance = my_attendance;
	}
	
	public int getFlag_count() {
		return flag_count;
	}
	
	public void setFlag_count(int flag_count) {
		this.flag_count = flag_count;
	}
	
	public int getPhoto_count() {
		return photo_count;
	}
	
	public void setPhoto_count(int photo_count) {
		this.photo_count = photo_count;
	}
	
	public boolean isIs_deleted() {
		return is_deleted;
	}
	
	public void setIs_deleted(boolean is_deleted) {
		this.is_deleted = is_deleted;
	}
	
	public Photo getPrimary_photo() {
		return primary_photo;
	}
	
	public void setPrimary_photo(Photo primary_photo) {
		this.primary_photo = primary_photo;
	}

    public boolean isIs_canceled() {
        return is_canceled;
    }

    public void setIs_canceled(boolean is_canceled) {
        this.is_canceled = is_canceled;
    }

    public int getInvitee_count() {
        return invitee_count;
    }

    public void setInvitee_count(int invitee_count) {
        this.invitee_count = invitee_count;
    }

    public User getInviter() {
        return inviter;
    }

    public void setInviter(User inviter) {
        this.inviter = inviter;
    }

    public ArrayList<Integer> getConflicting_event_ids() {
        return conflicting_event_ids;
    }

    public void setConflicting_event_ids(ArrayList<Integer> conflicting_event_ids) {
        this.conflicting_event_ids = conflicting_event_ids;
    }

    public User getCreator() {
        return creator;
    }

    public void setCreator(User creator) {
        this.creator = creator;
    }

    public ArrayList<Interest> getInterests() {
        return interests;
    }

    public void setInterests(ArrayList<Interest> interests) {
        this.interests = interests;
    }

    public ArrayList<FriendAttending> getMy_friends_attending() {
        return my_friends_attending;
    }

    public void setMy_friends_attending(ArrayList<FriendAttending> my_friends_attending) {
        this.my_friends_attending = my_friends_attending;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isTrend() {
        return isTrend;
    }

    public void setIsTrend(boolean isTrend) { this.isTrend = isTrend; }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    public ArrayList<Group> getArrayGroups() {
        return arrayGroups;
    }

    public void setArrayGroups(ArrayList<Group> arrayGroups) {
        this.arrayGroups = arrayGroups;
    }

    public ArrayList<User> getArrayInvites() {
        return arrayInvites;
    }

    public void setArrayInvites(ArrayList<User> arrayInvites) {
        this.arrayInvites = arrayInvites;
    }

    /**
     * True for any positive flag_count; zero or a negative count gives false.
     */
    public boolean isFlagged() {
        return getFlag_count() > 0;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    /**
     * Leaves out imagePath, isTrend, photos, arrayGroups, arrayInvites, my_friends_attending and
     * is_canceled.
     */
    @Override
    public String toString() {
        return "Event{" +
                "id=" + id +
                ", starts_at=" + starts_at +
                ", ends_at=" + ends_at +
                ", title='" + title + '\'' +
                ", is_hoppen_suggested=" + is_hoppen_suggested +
                ", visibility_id=" + visibility_id +
                ", is_open=" + is_open +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", location='" + location + '\'' +
                ", details='" + details + '\'' +
                ", is_proposed=" + is_proposed +
                ", primary_photo_id=" + primary_photo_id +
                ", appuser_id=" + appuser_id +
                ", updated_at=" + updated_at +
                ", created_at=" + created_at +
                ", attendee_count=" + attendee_count +
                ", comment_count=" + comment_count +
                ", my_attendance='" + my_attendance + '\'' +
                ", flag_count=" + flag_count +
                ", photo_count=" + photo_count +
                ", is_deleted=" + is_deleted +
                ", invitee_count=" + invitee_count +
                ", primary_photo=" + primary_photo +
                ", inviter=" + inviter +
                ", conflicting_event_ids=" + conflicting_event_ids +
                ", creator=" + creator +
                ", company_id=" + company_id +
                ", company=" + company +
                ", interests=" + interests +
                '}';
    }

    /**
     * Joins interest ids with commas and no spaces: ids 3, 7 and 9 give "3,7,9", an empty list
     * gives "". interests must be non-null, or the loop throws NullPointerException.
     */
    public String getInterest_ids() {
        String interests_ids = "";
        for(Interest i: interests) {
            // The comma goes in before every id except the first, so there is no trailing
            // separator.
            if(interests_ids.length() > 0)
                interests_ids += ",";
            interests_ids += i.getId();
        }
        return interests_ids;
    }

    /**
     * A trend gives 0, which is below every day of year (1 to 366); otherwise starts_at must be
     * non-null, and a start on 1 February gives 32.
     */
    public int getEventFeedPosition() {
        return isTrend ? 0 : starts_at.getDayOfYear();
    }

    /**
     * A start already in the past gives Integer.MAX_VALUE, above every day of year. Only the day
     * of year counts, so 5 January of a later year gives 5 while 20 December of this year gives
     * 354. starts_at must be non-null.
     */
    public int getEventsPosition() {
        return starts_at.isBeforeNow() ? Integer.MAX_VALUE : starts_at.getDayOfYear();
    }

    /**
     * Returns null when my_attendance is null. A trend, or text matching the not-invited resource,
     * gives NOT_INVITED; otherwise the text is matched in turn against the attending,
     * not-attending and pending resources. Text matching none of them also leaves null. Each call
     * reads the strings through GlobalContext, so a context must be available.
     */
    public Attendence getAttendence() {
        Attendence attendence = null;
        if(getMy_attendance() != null) {
            // The trend check comes first, so a trend is NOT_INVITED whatever its attendance text
            // says.
            if(!isTrend && !getMy_attendance().equalsIgnoreCase(GlobalContext.getContext().getString(R.string.event_detail_attendence_not_invited))) {
                if (getMy_attendance().equalsIgnoreCase(GlobalContext.getContext().getString(R.string.event_detail_attendence_attending))) {
                    attendence = Attendence.ATTENDING;
                } else if (getMy_attendance().equalsIgnoreCase(GlobalContext.getContext().getString(R.string.event_detail_attendence_not_attending))) {
                    attendence = Attendence.NOT_ATTENDING;
                } else if (getMy_attendance().equalsIgnoreCase(GlobalContext.getContext().getString(R.string.event_detail_attendence_pending))) {
                    attendence = Attendence.PENDING;
                }
            } else {
                attendence = Attendence.NOT_INVITED;
            }
        }
        return attendence;
    }

    /**
     * Widened only to make the copy reachable from newInstance; Object.clone copies each field as
     * is.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
