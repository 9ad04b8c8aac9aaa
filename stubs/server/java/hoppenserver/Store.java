/*
 * Stand-in for the app's API server, which can't be had here: the in-memory state of the
 * replacement server (users, tokens, events, invitations, comments, photos, groups, friends,
 * contacts, settings, news feed, push devices) and its JSON forms. Seeded from stubs/server/seed.json.
 */
package hoppenserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's state and the JSON the app's models read. Not thread-safe: the server calls it
 * while holding the store's lock.
 */
public class Store {

    // Texts the app compares with its string resources.
    static final String ATTENDING = "attending";
    static final String NOT_ATTENDING = "not_attending";
    static final String PENDING = "pending";
    static final String NOT_INVITED = "not_invited";
    static final String CONNECTED = "connected";
    static final String INVITED = "invited";
    static final String NA = "N/A";
    static final String FEED_CREATE = "my_event_create";
    static final String FEED_CANCEL = "my_event_delete";
    static final String FEED_COMMENT = "event_comment";
    static final String FEED_PHOTO = "event_photo";
    static final String FEED_INVITE = "event_invite";
    static final String FEED_ACCEPT = "invitation_accept";
    static final String FEED_DECLINE = "invitation_decline";

    /** A user of the app. */
    static class User {
        int id, companyId, created, updated;
        String first = "", last = "", email, phone, fbToken, userType = "1", image;
        boolean[] notify = {true, true, true, true, true};
        Set<Integer> friends = new LinkedHashSet<>(), blocked = new HashSet<>();
    }

    /** An event with its invitations (the creator is one of them, attending). */
    static class Event {
        int id, creatorId, starts, ends, created, updated, primaryPhotoId;
        String title = "", details = "", location = "", visibility = "1", companyId = "";
        double lat, lon;
        boolean proposed, suggested, open = true, canceled, deleted;
        List<Integer> interests = new ArrayList<>();
        Set<Integer> flags = new HashSet<>();
        Map<Integer, Invite> invites = new LinkedHashMap<>();
        Set<Integer> contactInvites = new LinkedHashSet<>();
    }

    static class Invite {
        int id, userId, inviterId, created, updated;
        String attendance;
    }

    static class Comment {
        int id, eventId, userId, created;
        String body;
        Set<Integer> flags = new HashSet<>();
    }

    static class Photo {
        int id, eventId, userId, batchId, created;
        String image;
        boolean committed;
        Set<Integer> flags = new HashSet<>();
    }

    static class Batch {
        int id, eventId, userId;
    }

    static class Group {
        int id, ownerId, created, updated;
        String label;
        List<Integer> members = new ArrayList<>();
    }

    static class ConnRequest {
        int id, fromId, toId, created;
        String code;
    }

    static class Contact {
        int id, ownerId, created, updated;
        String name;
        List<Info> infos = new ArrayList<>();
    }

    static class Info {
        int id;
        String type, title, value;
    }

    static class FeedEntry {
        int id, actorId, eventId, created;
        String action;
        List<Integer> users = new ArrayList<>();
        List<String> photos = new ArrayList<>();
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<Integer, Event> events = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Photo> photos = new LinkedHashMap<>();
    final Map<Integer, Batch> batches = new HashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<Integer, ConnRequest> requests = new LinkedHashMap<>();
    final Map<Integer, Contact> contacts = new LinkedHashMap<>();
    final Map<Integer, Info> infos = new HashMap<>();
    final Map<Integer, Set<Integer>> appInvites = new HashMap<>();
    final List<FeedEntry> feed = new ArrayList<>();
    final Map<String, int[]> devices = new HashMap<>();
    final Map<String, String> deviceTokens = new HashMap<>();
    final Map<Integer, String> interests = new LinkedHashMap<>();
    final Map<Integer, String> companies = new LinkedHashMap<>();
    final List<Integer> greeters = new ArrayList<>();
    JSONObject meta = new JSONObject();
    private int nextId = 1000;
    /** Absolute URL of the server, without a trailing slash. */
    String base;

    int newId() {
        return nextId++;
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    // ---- seed ----

    void seed(JSONObject s) throws JSONException {
        int t = now();
        JSONObject m = s.optJSONObject("meta");
        if (m != null) {
            for (java.util.Iterator<String> it = m.keys(); it.hasNext(); ) {
                String k = it.next();
                meta.put(k, m.getString(k).replace("{base}", base));
            }
        }
        JSONArray a = s.optJSONArray("interests");
        for (int i = 0; a != null && i < a.length(); i++) {
            interests.put(a.getJSONObject(i).getInt("id"), a.getJSONObject(i).getString("label"));
        }
        a = s.optJSONArray("companies");
        for (int i = 0; a != null && i < a.length(); i++) {
            companies.put(a.getJSONObject(i).getInt("id"), a.getJSONObject(i).getString("name"));
        }
        a = s.optJSONArray("users");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            User u = new User();
            u.id = o.getInt("id");
            u.first = o.optString("first_name", "");
            u.last = o.optString("last_name", "");
            u.email = o.optString("email", null);
            u.phone = digits(o.optString("phone", null));
            u.fbToken = o.optString("facebook_token", null);
            u.userType = o.optString("user_type_id", "1");
            u.companyId = o.optInt("company_id");
            u.image = "/avatars/" + u.id + ".png";
            u.created = u.updated = t - 86400 * 30;
            users.put(u.id, u);
        }
        a = s.optJSONArray("friendships");
        for (int i = 0; a != null && i < a.length(); i++) {
            befriend(users.get(a.getJSONArray(i).getInt(0)), users.get(a.getJSONArray(i).getInt(1)));
        }
        a = s.optJSONArray("greeters");
        for (int i = 0; a != null && i < a.length(); i++) {
            greeters.add(a.getInt(i));
        }
        a = s.optJSONArray("events");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Event e = new Event();
            e.id = o.getInt("id");
            e.creatorId = o.getInt("creator");
            e.title = o.getString("title");
            e.details = o.optString("details", "");
            e.location = o.optString("location", "");
            e.lat = o.optDouble("latitude", 0);
            e.lon = o.optDouble("longitude", 0);
            e.visibility = o.optString("visibility_id", "1");
            e.starts = t + (int) (o.getDouble("starts_in_hours") * 3600);
            e.ends = e.starts + (int) (o.optDouble("duration_hours", 2) * 3600);
            e.suggested = o.optBoolean("suggested");
            e.companyId = o.has("company_id") ? o.get("company_id").toString() : "";
            e.created = e.updated = Math.min(t, e.starts) - 86400 * 3;
            JSONArray ia = o.optJSONArray("interests");
            for (int j = 0; ia != null && j < ia.length(); j++) {
                e.interests.add(ia.getInt(j));
            }
            events.put(e.id, e);
            invite(e, e.creatorId, e.creatorId, ATTENDING, e.created);
            addFeed(e.creatorId, e.id, FEED_CREATE, e.created, null);
            ia = o.optJSONArray("attending");
            for (int j = 0; ia != null && j < ia.length(); j++) {
                invite(e, ia.getInt(j), e.creatorId, ATTENDING, e.created + 3600);
                addFeed(ia.getInt(j), e.id, FEED_ACCEPT, e.created + 3600 * (j + 1), null);
            }
            ia = o.optJSONArray("invited");
            for (int j = 0; ia != null && j < ia.length(); j++) {
                invite(e, ia.getInt(j), e.creatorId, PENDING, e.created + 1800);
            }
            ia = o.optJSONArray("comments");
            for (int j = 0; ia != null && j < ia.length(); j++) {
                Comment c = new Comment();
                c.id = newId();
                c.eventId = e.id;
                c.userId = ia.getJSONArray(j).getInt(0);
                c.body = ia.getJSONArray(j).getString(1);
                c.created = e.created + 7200 * (j + 1);
                comments.put(c.id, c);
                addFeed(c.userId, e.id, FEED_COMMENT, c.created, null);
            }
            // photos: the ids of the users who posted one; it shows their drawn avatar
            ia = o.optJSONArray("photos");
            for (int j = 0; ia != null && j < ia.length(); j++) {
                Photo p = new Photo();
                p.id = newId();
                p.eventId = e.id;
                p.userId = ia.getInt(j);
                p.image = users.get(p.userId).image;
                p.created = e.created + 5400 * (j + 1);
                p.committed = true;
                photos.put(p.id, p);
            }
        }
    }

    // ---- users, tokens, friends ----

    static String digits(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Same phone number: equal digits, or equal last ten digits. */
    static boolean samePhone(String a, String b) {
        a = digits(a);
        b = digits(b);
        if (a == null || b == null || a.length() < 7 || b.length() < 7) {
            return false;
        }
        return a.equals(b) || (a.length() >= 10 && b.length() >= 10
                && a.substring(a.length() - 10).equals(b.substring(b.length() - 10)));
    }

    User newUser() {
        User u = new User();
        u.id = newId();
        u.created = u.updated = now();
        users.put(u.id, u);
        for (int g : greeters) {
            if (users.containsKey(g)) {
                ConnRequest r = new ConnRequest();
                r.id = newId();
                r.fromId = g;
                r.toId = u.id;
                r.code = Integer.toHexString(r.id * 7919) + Long.toHexString(System.nanoTime() & 0xffff);
                r.created = now();
                requests.put(r.id, r);
            }
        }
        return u;
    }

    String newToken(User u) {
        String t = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    User byToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (samePhone(u.phone, phone)) {
                return u;
            }
        }
        return null;
    }

    void befriend(User a, User b) {
        if (a != null && b != null && a != b) {
            a.friends.add(b.id);
            b.friends.add(a.id);
        }
    }

    boolean friends(int a, int b) {
        User u = users.get(a);
        return u != null && u.friends.contains(b);
    }

    /** Friend of the viewer and not blocked by the viewer. */
    boolean activeFriend(User me, int other) {
        return me.friends.contains(other) && !me.blocked.contains(other);
    }

    ConnRequest pendingRequest(int from, int to) {
        for (ConnRequest r : requests.values()) {
            if (r.fromId == from && r.toId == to) {
                return r;
            }
        }
        return null;
    }

    String connectionStatus(User me, User u) {
        if (me.friends.contains(u.id)) {
            return CONNECTED;
        }
        return pendingRequest(me.id, u.id) != null ? INVITED : NA;
    }

    String displayName(User u) {
        return (u.first + " " + u.last).trim();
    }

    // ---- events ----

    Invite invite(Event e, int userId, int inviterId, String attendance, int time) {
        Invite i = e.invites.get(userId);
        if (i == null) {
            i = new Invite();
            i.id = newId();
            i.userId = userId;
            i.inviterId = inviterId;
            i.created = time;
            e.invites.put(userId, i);
        }
        if (attendance != null) {
            i.attendance = attendance;
        }
        i.updated = time;
        return i;
    }

    boolean canSee(User me, Event e) {
        if (e.deleted) {
            return false;
        }
        if (e.creatorId == me.id || e.invites.containsKey(me.id)) {
            return true;
        }
        User creator = users.get(e.creatorId);
        if (me.blocked.contains(e.creatorId) || (creator != null && creator.blocked.contains(me.id))) {
            return false;
        }
        return "1".equals(e.visibility) || ("3".equals(e.visibility) && friends(me.id, e.creatorId));
    }

    String attendance(User me, Event e) {
        Invite i = e.invites.get(me.id);
        return i == null ? NOT_INVITED : i.attendance;
    }

    int count(Event e, String attendance) {
        int n = 0;
        for (Invite i : e.invites.values()) {
            if (attendance == null || attendance.equals(i.attendance)) {
                n++;
            }
        }
        return n;
    }

    List<Photo> eventPhotos(int eventId) {
        List<Photo> out = new ArrayList<>();
        for (Photo p : photos.values()) {
            if (p.eventId == eventId && p.committed) {
                out.add(0, p);
            }
        }
        return out;
    }

    int commentCount(int eventId) {
        int n = 0;
        for (Comment c : comments.values()) {
            if (c.eventId == eventId) {
                n++;
            }
        }
        return n;
    }

    // ---- feed ----

    FeedEntry addFeed(int actor, int eventId, String action, int time, Collection<Integer> involved) {
        FeedEntry f = new FeedEntry();
        f.id = newId();
        f.actorId = actor;
        f.eventId = eventId;
        f.action = action;
        f.created = time;
        f.users.add(actor);
        if (involved != null) {
            for (int u : involved) {
                if (!f.users.contains(u)) {
                    f.users.add(u);
                }
            }
        }
        feed.add(f);
        return f;
    }

    // ---- JSON forms ----

    String url(String path) {
        return path == null ? null : path.startsWith("http") ? path : base + path;
    }

    JSONObject userJson(User me, User u) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", u.id);
        o.put("first_name", u.first);
        o.put("last_name", u.last);
        o.put("display_name", displayName(u));
        o.put("email", u.email);
        o.put("image", url(u.image));
        o.put("is_public", 1);
        o.put("is_fb", u.fbToken != null ? 1 : 0);
        o.put("is_busy", 0);
        o.put("created_at", u.created);
        o.put("updated_at", u.updated);
        if (me != null) {
            o.put("connection_status", me.id == u.id ? NA : connectionStatus(me, u));
            o.put("is_friend", me.friends.contains(u.id));
            o.put("isActive", !me.blocked.contains(u.id));
            o.put("is_active", !me.blocked.contains(u.id));
        }
        o.put("company_id", u.companyId);
        if (u.companyId != 0 && companies.containsKey(u.companyId)) {
            o.put("company", companyJson(u.companyId));
        }
        return o;
    }

    JSONObject companyJson(int id) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("name", companies.get(id));
        o.put("image", url("/avatars/c" + id + ".png"));
        return o;
    }

    JSONObject userSearchJson(User me, User u) throws JSONException {
        JSONObject o = userJson(null, u);
        o.put("connection_status", connectionStatus(me, u));
        return o;
    }

    JSONObject interestJson(int id) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("label", interests.get(id));
        return o;
    }

    JSONObject photoJson(User me, Photo p, boolean withEvent) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", p.id);
        o.put("event_id", p.eventId);
        o.put("appuser_id", p.userId);
        o.put("image", url(p.image));
        o.put("flag_count", p.flags.size());
        o.put("created_at", p.created);
        o.put("updated_at", p.created);
        User owner = users.get(p.userId);
        if (owner != null) {
            o.put("owner", userJson(me, owner));
        }
        Event e = events.get(p.eventId);
        if (withEvent && e != null) {
            o.put("event", eventJson(me, e, false));
        }
        return o;
    }

    JSONObject eventJson(User me, Event e, boolean full) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", e.id);
        o.put("title", e.title);
        o.put("details", e.details);
        o.put("location", e.location);
        o.put("latitude", e.lat);
        o.put("longitude", e.lon);
        o.put("visibility_id", e.visibility);
        o.put("is_hoppen_suggested", e.suggested ? 1 : 0);
        o.put("is_open", e.open ? 1 : 0);
        o.put("is_proposed", e.proposed ? 1 : 0);
        o.put("is_canceled", e.canceled ? 1 : 0);
        o.put("is_deleted", e.deleted ? 1 : 0);
        o.put("starts_at", e.starts);
        o.put("ends_at", e.ends);
        o.put("created_at", e.created);
        o.put("updated_at", e.updated);
        o.put("appuser_id", e.creatorId);
        o.put("attendee_count", count(e, ATTENDING));
        o.put("invitee_count", e.invites.size() + e.contactInvites.size());
        o.put("comment_count", commentCount(e.id));
        o.put("flag_count", e.flags.size());
        List<Photo> ps = eventPhotos(e.id);
        o.put("photo_count", ps.size());
        o.put("my_attendance", attendance(me, e));
        o.put("company_id", e.companyId);
        int company = e.companyId.matches("\\d{1,9}") ? Integer.parseInt(e.companyId) : 0;
        if (companies.containsKey(company)) {
            o.put("company", companyJson(company));
        }
        Photo primary = photos.get(e.primaryPhotoId);
        if (primary != null) {
            o.put("primary_photo_id", primary.id);
            o.put("primary_photo", photoJson(me, primary, false));
        }
        o.put("creator", userJson(me, users.get(e.creatorId)));
        Invite mine = e.invites.get(me.id);
        if (mine != null && users.containsKey(mine.inviterId)) {
            o.put("inviter", userJson(me, users.get(mine.inviterId)));
        }
        JSONArray ia = new JSONArray();
        for (int i : e.interests) {
            if (interests.containsKey(i)) {
                ia.put(interestJson(i));
            }
        }
        o.put("interests", ia);
        JSONArray fa = new JSONArray();
        for (Invite i : e.invites.values()) {
            if (ATTENDING.equals(i.attendance) && activeFriend(me, i.userId)) {
                JSONObject f = new JSONObject();
                f.put("id", i.id);
                f.put("appuser_id", i.userId);
                f.put("event_id", e.id);
                f.put("inviter_id", i.inviterId);
                f.put("attendance", i.attendance);
                f.put("created_at", i.created);
                f.put("updated_at", i.updated);
                f.put("user", userJson(me, users.get(i.userId)));
                fa.put(f);
            }
        }
        o.put("my_friends_attending", fa);
        JSONArray conflicts = new JSONArray();
        for (Event other : events.values()) {
            if (other != e && !other.deleted && !other.canceled && ATTENDING.equals(attendance(me, other))
                    && other.starts < e.ends && e.starts < other.ends) {
                conflicts.put(other.id);
            }
        }
        o.put("conflicting_event_ids", conflicts);
        if (full) {
            JSONArray pa = new JSONArray();
            for (int i = 0; i < ps.size() && i < 10; i++) {
                pa.put(photoJson(me, ps.get(i), false));
            }
            o.put("photos", pa);
        }
        return o;
    }

    JSONObject commentJson(User me, Comment c) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", c.id);
        o.put("body", c.body);
        o.put("appuser_id", c.userId);
        o.put("event_id", c.eventId);
        o.put("created_at", c.created);
        o.put("updated_at", c.created);
        o.put("flag_count", c.flags.size());
        o.put("user", userJson(me, users.get(c.userId)));
        return o;
    }

    JSONObject groupJson(User me, Group g) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", g.id);
        o.put("label", g.label);
        o.put("appuser_id", g.ownerId);
        o.put("created_at", g.created);
        o.put("updated_at", g.updated);
        o.put("group_count", g.members.size());
        o.put("owner", userJson(me, users.get(g.ownerId)));
        o.put("members", usersJson(me, g.members));
        return o;
    }

    JSONArray usersJson(User me, Collection<Integer> ids) throws JSONException {
        JSONArray a = new JSONArray();
        for (int id : ids) {
            if (users.containsKey(id)) {
                a.put(userJson(me, users.get(id)));
            }
        }
        return a;
    }

    JSONObject infoJson(Info i) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", i.id);
        o.put("type", i.type);
        o.put("title", i.title);
        o.put("value", i.value);
        return o;
    }

    /** The app user a contact stands for: the first one whose email or phone matches. */
    User resolve(Contact c) {
        for (Info i : c.infos) {
            for (User u : users.values()) {
                if (u.id == c.ownerId) {
                    continue;
                }
                if ("email".equals(i.type) ? i.value.equalsIgnoreCase(u.email == null ? "" : u.email)
                        : samePhone(i.value, u.phone)) {
                    return u;
                }
            }
        }
        return null;
    }

    /** A user is busy when attending an event that overlaps [start, end). */
    boolean busy(int userId, int start, int end) {
        for (Event e : events.values()) {
            Invite i = e.invites.get(userId);
            if (i != null && ATTENDING.equals(i.attendance) && !e.deleted && !e.canceled
                    && e.starts < end && start < e.ends) {
                return true;
            }
        }
        return false;
    }

    JSONObject contactJson(User me, Contact c, Event busyFor, int busyStart, int busyEnd) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", c.id);
        o.put("appuser_id", c.ownerId);
        o.put("name", c.name);
        o.put("created_at", c.created);
        o.put("updated_at", c.updated);
        JSONArray ia = new JSONArray();
        boolean pending = false;
        Set<Integer> invited = appInvites.getOrDefault(me.id, new HashSet<>());
        for (Info i : c.infos) {
            ia.put(infoJson(i));
            pending |= invited.contains(i.id) || (busyFor != null && busyFor.contactInvites.contains(i.id));
        }
        o.put("infos", ia);
        o.put("is_pending", pending ? "1" : "0");
        User u = resolve(c);
        o.put("resolved_appuser_id", u == null ? 0 : u.id);
        boolean busy = false;
        if (u != null) {
            o.put("resolved_user", userJson(me, u));
            o.put("image", url(u.image));
            if (busyFor != null) {
                busy = busy(u.id, busyFor.starts, busyFor.ends)
                        && !ATTENDING.equals(attendance(u, busyFor));
            } else if (busyEnd > busyStart) {
                busy = busy(u.id, busyStart, busyEnd);
            }
        }
        o.put("is_busy", busy ? 1 : 0);
        return o;
    }

    JSONObject feedJson(User me, FeedEntry f) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", f.id);
        o.put("appuser_id", f.actorId);
        o.put("event_id", f.eventId);
        o.put("action", f.action);
        o.put("created_at", f.created);
        o.put("count", Math.max(f.photos.size(), f.users.size()));
        JSONArray pa = new JSONArray();
        for (String p : f.photos) {
            pa.put(url(p));
        }
        o.put("photos", pa);
        o.put("my_friends", usersJson(me, f.users));
        o.put("event", eventJson(me, events.get(f.eventId), false));
        o.put("user", userJson(me, users.get(f.actorId)));
        return o;
    }

    JSONObject attendeeJson(User me, Invite i) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", i.id);
        o.put("user", userJson(me, users.get(i.userId)));
        o.put("attendance", i.attendance);
        return o;
    }

    /** The attendees of an event split into the viewer, the viewer's friends and the others. */
    JSONObject attendeesJson(User me, Event e) throws JSONException {
        JSONObject o = new JSONObject();
        JSONArray friendsA = new JSONArray(), others = new JSONArray();
        for (Invite i : e.invites.values()) {
            if (!users.containsKey(i.userId)) {
                continue;
            }
            if (i.userId == me.id) {
                o.put("me", attendeeJson(me, i));
            } else if (activeFriend(me, i.userId)) {
                friendsA.put(attendeeJson(me, i));
            } else {
                others.put(attendeeJson(me, i));
            }
        }
        for (int infoId : e.contactInvites) {
            Info info = infos.get(infoId);
            Contact c = info == null ? null : contactOf(info);
            if (c != null) {
                JSONObject a = new JSONObject();
                a.put("id", infoId);
                a.put("contact", contactJson(me, c, null, 0, 0));
                a.put("attendance", PENDING);
                others.put(a);
            }
        }
        o.put("my_friends", friendsA);
        o.put("others", others);
        return o;
    }

    Contact contactOf(Info info) {
        for (Contact c : contacts.values()) {
            if (c.infos.contains(info)) {
                return c;
            }
        }
        return null;
    }
}
