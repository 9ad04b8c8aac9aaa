/*
 * Each enum constant pairs a "METHOD:/path" endpoint string with its own request fields and may
 * override getURL, getParams or getBody to build that request. A static method of the same name
 * fills the constant's fields through setters and then passes the URL, body, callback and params
 * to HoppenRequest.execute. Each constant is a single shared instance, so its fields keep the
 * values from the last call until the next call overwrites them. A request's fields must be set
 * before getURL or getBody reads them.
 */
package com.braroro.android.hoppen.requests;

import com.lorretor.android.util.StringUtils;
import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.models.Info;
import com.braroro.android.hoppen.models.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public enum SocialRequestHelper {

	/**
	 * limit_to_synced=1 is always sent, and event_id is added only when nonzero; for example,
	 * event 42 gives "POST:/social/contacts?limit_to_synced=1&event_id=42".
	 */
	syncContacts("POST:/social/contacts") {

		@Override
		public String getURL() {

			String optionalParams = "?limit_to_synced=1";
			if (getEventId() != 0) {
				optionalParams = optionalParams + "&event_id="
						+ getEventId();
			}
			return super.getURL() + optionalParams;

		}

	},

	linkFacebook("POST:/social/facebook") {

		// The token stored by setCode goes out as a request param, not in the URL or body.
		public HashMap<String, String> getParams() {

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("facebook_access_token", getCode());

			return (params);

		};

	},

	/**
	 * With no overrides, this uses the bare endpoint, empty params and a null body.
	 */
	checkFacebook("GET:/social/facebook/status") {

	},

	getContacts("GET:/social/contacts") {

		@Override
		public String getURL() {

			// An event id, when nonzero, takes precedence and the busy window is not sent; with id
			// 0 and both bounds zeroed, the URL ends "?busy_start=0&busy_end=0".
			String query = "";
			if (getEventId() != 0) {
				query = "event_id=" + getEventId();
			} else {
				query = "busy_start=" + getBusyStart() + "&busy_end=" + getBusyEnd();
			}
			if (StringUtils.stringNotNullOrEmpty(query)) {
				return super.getURL() + "?" + query;
			} else return super.getURL();
		}

	},

	getInvitableContacts("GET:/social/contacts/invite?no_phones=") {

		@Override
		public String getURL() {
			// The endpoint already ends in "no_phones=", so appending 1 or 0 completes that query
			// value.
			return (super.getURL() + (getNoPhones() == true ? 1 : 0));
		}
	},

	sendAppInvitations("POST:/social/contacts/invite") {

		@Override
		public String getBody() {

			// contact_info_ids is included only when set; otherwise the body is "{}".
			JSONObject json = new JSONObject();

			try {
				if (getContactInfoIds() != null) {
					json.put("contact_info_ids", getContactInfoIds());
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return json.toString();

		}

	},

	getAllFriends("GET:/social/friends/all") {

		@Override
		public String getURL() {
			// getQuery is already URL-encoded by setQuery, so it is appended as is; a null or
			// empty query leaves the URL bare.
			if (StringUtils.stringNotNullOrEmpty(getQuery())) {
				return super.getURL() + "?query=" + getQuery();
			} else {
				return super.getURL();
			}
		}

	},

	getUnblockedFriends("GET:/social/friends") {

		@Override
		public String getURL() {
			if (StringUtils.stringNotNullOrEmpty(getQuery())) {
				return super.getURL() + "?query=" + getQuery();
			}
			return super.getURL();
		}

	},

	getBlockedFriends("GET:/social/friends/blocked") {

		@Override
		public String getURL() {
			if (StringUtils.stringNotNullOrEmpty(getQuery())) {
				return super.getURL() + "?query=" + getQuery();
			}
			return super.getURL();
		}

	},

	blockFriend("DELETE:/social/friends/") {

		@Override
		public String getURL() {

			// The endpoint ends in a slash, so the user id becomes the last path segment; for
			// example, user 7 gives "DELETE:/social/friends/7".
			return (super.getURL() + getUserId());

		};

	},

	unBlockFriend("PUT:/social/friends/") {

		@Override
		public String getURL() {

			return (super.getURL() + getUserId());

		};

	};

	/**
	 * mEndpoint is fixed per constant; the other fields are per-call inputs that the static
	 * methods write before building a request.
	 */
	private final String mEndpoint;
	private String mCode;
	private int eventId;
	private String query;
	private boolean noPhones;
	private int userId;
	private JSONArray contactInfoIds;
    private long busyStart;
    private long busyEnd;

	SocialRequestHelper(String endpoint) {
		this.mEndpoint = endpoint;
	}

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public String getURL() {

		return (mEndpoint);

	}

	public HashMap<String, String> getParams() {

		return (new HashMap<String, String>());

	}

	public HashMap<String, String> getHeaders() {

		return (new HashMap<String, String>());

	}

	public String getBody() {

		return (null);

	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		try {
			// Encoding here means every getURL override can concatenate the query directly; on
			// UnsupportedEncodingException the raw text is kept.
			this.query = URLEncoder.encode(query, "utf-8");
		} catch (UnsupportedEncodingException e) {
			this.query = query;
		}
	}

	public String getCode() {
		return mCode;
	}

	public void setCode(String inCode) {
		this.mCode = inCode;
	}

	/**
	 * A null event resets the id to 0 so a previous call's event id is not sent again on this
	 * shared constant.
	 */
	public static void syncContacts(Event inCurrentEvent, String inContacts, HoppenCallback inCallback) {

		if (inCurrentEvent != null) {
			syncContacts.setEventId(inCurrentEvent.getId());
		} else {
			syncContacts.setEventId(0);
		}
		HoppenRequest.execute(syncContacts.getURL(),
				inContacts, inCallback, syncContacts.getParams());

	}

	public static void linkFacebook(String inCode, HoppenCallback inCallback) {

		linkFacebook.setCode(inCode);
		HoppenRequest.execute(linkFacebook.getURL(),
				null, inCallback, linkFacebook.getParams());

	}

	public static void checkFacebook(HoppenCallback inCallback) {

		HoppenRequest.execute(checkFacebook.getURL(),
				null, inCallback, checkFacebook.getParams());

	}

	public static void getContacts(Event inCurrentEvent, HoppenCallback inCallback) {

		if (inCurrentEvent != null) {
			getContacts.setEventId(inCurrentEvent.getId());
			// Joda-style millis are divided by 1000 to give seconds, so 1,500,000 ms becomes 1500;
			// these bounds only reach the URL when the event id is 0.
			getContacts.setBusyStart(inCurrentEvent.getStarts_at().getMillis()/1000);
			getContacts.setBusyEnd(inCurrentEvent.getEnds_at().getMillis()/1000);
		} else {
			// All three fields are zeroed so that values from an earlier event do not carry over.
			getContacts.setEventId(0);
			getContacts.setBusyStart(0);
			getContacts.setBusyEnd(0);
		}
		HoppenRequest.execute(getContacts.getURL(),
				null, inCallback, getContacts.getParams());

	}

	public static void getInvitableContacts(boolean noPhones, HoppenCallback inCallback) {

		getInvitableContacts.setNoPhones(noPhones);
		HoppenRequest.execute(getInvitableContacts.getURL(),
				null, inCallback, getInvitableContacts.getParams());

	}

	public static void sendAppInvitations(ArrayList<Info> contacts, HoppenCallback inCallback) {

		sendAppInvitations.setContactInfoIds(contacts);
		HoppenRequest.execute(sendAppInvitations.getURL(), sendAppInvitations.getBody(),
				inCallback, sendAppInvitations.getParams());

	}

	public static void getAllFriends(String query, HoppenCallback inCallback) {

		getAllFriends.setQuery(query);
		HoppenRequest.execute(getAllFriends.getURL(),
				getAllFriends.getBody(), inCallback, getAllFriends.getParams());

	}

	public static void getUnblockedFriends(String query, HoppenCallback inCallback) {

		getUnblockedFriends.setQuery(query);
		HoppenRequest.execute(getUnblockedFriends.getURL(),
				getUnblockedFriends.getBody(), inCallback, getUnblockedFriends.getParams());

	}

	public static void getBlockedFriends(String query, HoppenCallback inCallback) {

		getBlockedFriends.setQuery(query);
		HoppenRequest.execute(getBlockedFriends.getURL(),
				getBlockedFriends.getBody(), inCallback, getBlockedFriends.getParams());

	}

	public static void blockFriend(User inUserToBlock, HoppenCallback inCallback) {

		// inUserToBlock must be non-null, since its id is read directly.
		blockFriend.setUserId(inUserToBlock.getId());
		HoppenRequest.execute(blockFriend.getURL(), blockFriend.getBody(),
				inCallback, blockFriend.getParams());

	}

	public static void unBlockFriend(User inUserToBlock, HoppenCallback inCallback) {

		unBlockFriend.setUserId(inUserToBlock.getId());
		HoppenRequest.execute(unBlockFriend.getURL(), unBlockFriend.getBody(),
				inCallback, unBlockFriend.getParams());

	}

	public boolean getNoPhones() {
		return noPhones;
	}

	public void setNoPhones(boolean noPhones) {
		this.noPhones = noPhones;
	}

	public JSONArray getContactInfoIds() {
		return contactInfoIds;
	}

	private void setContactInfoIds(final ArrayList<Info> contactInfoIds) {
		// A fresh array is built on every call, so ids never accumulate across calls; infos with
		// ids 3 and 5 give a body of {"contact_info_ids":[3,5]}, and the list itself must be
		// non-null.
		this.contactInfoIds = new JSONArray();
		for (Info info : contactInfoIds) {
			getContactInfoIds().put(info.getId());
		}
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

    public void setBusyStart(long inBusyStart) {
        this.busyStart = inBusyStart;
    }

    public void setBusyEnd(long inBusyEnd) {
        this.busyEnd = inBusyEnd;
    }

    public long getBusyStart() {
        return this.busyStart;
    }

    public long getBusyEnd() {
        return this.busyEnd;
    }
}
