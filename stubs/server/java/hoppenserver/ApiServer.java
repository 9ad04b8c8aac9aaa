/*
 * Stand-in for the app's API server, which can't be had here: a small working replacement of its
 * REST API on 127.0.0.1, serving every endpoint the app's request helpers name, on its own
 * in-memory state (see Store) seeded from stubs/server/seed.json.
 */
package hoppenserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The HTTP side of the server: parses requests (query, form, multipart, JSON body and the
 * X-Access-Token header), routes them, and answers in the envelope the app reads
 * ({@code success, code, pagination, data}). Errors are answered with a non-2xx status.
 */
public class ApiServer {

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Store mStore = new Store();
    private final Images mImages = new Images();
    private final SecureRandom mRandom = new SecureRandom();

    private ApiServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        mStore.base = "http://127.0.0.1:" + mServer.getAddress().getPort();
        try {
            mStore.seed(new JSONObject(new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException("bad seed file", e);
        }
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 at the given port (0 picks a free one). */
    public static ApiServer start(int port) {
        try {
            ApiServer server = new ApiServer(port);
            server.mServer.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** The push token that a device of this user sent, or null. */
    public String pushToken(int userId) {
        synchronized (mStore) {
            for (Map.Entry<String, int[]> device : mStore.devices.entrySet()) {
                if (device.getValue()[0] == userId) {
                    return mStore.deviceTokens.get(device.getKey());
                }
            }
            return null;
        }
    }

    /** The emails and phone numbers that this user invited to the app. */
    public List<String> appInvitations(int userId) {
        synchronized (mStore) {
            List<String> out = new ArrayList<>();
            for (int infoId : mStore.appInvites.getOrDefault(userId, new HashSet<>())) {
                out.add(mStore.infos.get(infoId).value);
            }
            return out;
        }
    }

    /** The last one-time code sent to this phone number, or null. */
    public String lastCode(String phone) {
        synchronized (mStore) {
            return mStore.codes.get(Store.digits(phone));
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        ApiServer server = start(port);
        System.out.println("Hoppen API server stand-in listening on " + server.mStore.base);
    }

    /** The seed file: system property hoppen.seed, else stubs/server/seed.json from here upwards. */
    private static File seedFile() throws IOException {
        String prop = System.getProperty("hoppen.seed");
        if (prop != null) {
            return new File(prop);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/seed.json");
            if (f.isFile()) {
                return f;
            }
        }
        throw new IOException("stubs/server/seed.json not found");
    }

    // ---- request plumbing ----

    /** An error answered with a non-2xx status. */
    static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A page of a list, answered with a pagination object. */
    static class Paged {
        final JSONArray items;
        final JSONObject pagination;

        Paged(JSONArray items, JSONObject pagination) {
            this.items = items;
            this.pagination = pagination;
        }
    }

    interface Render<T> {
        Object apply(T t) throws JSONException;
    }

    /** One parsed request. */
    static class Req {
        String method, path, token;
        final Map<String, List<String>> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        Object json;
        int[] ids = new int[4];

        String p(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(v.size() - 1);
        }

        int i(String name, int def) {
            String v = p(name);
            try {
                return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String name) {
            try {
                return p(name) == null ? 0 : Double.parseDouble(p(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        boolean flag(String name) {
            String v = p(name);
            return "1".equals(v) || "true".equalsIgnoreCase(v);
        }

        List<Integer> intList(String name) {
            List<Integer> out = new ArrayList<>();
            if (json instanceof JSONObject && ((JSONObject) json).optJSONArray(name) != null) {
                JSONArray a = ((JSONObject) json).optJSONArray(name);
                for (int k = 0; k < a.length(); k++) {
                    out.add(a.optInt(k));
                }
                return out;
            }
            for (String v : params.getOrDefault(name, new ArrayList<>())) {
                for (String s : v.split(",")) {
                    try {
                        out.add(Integer.parseInt(s.trim()));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            return out;
        }

        /** Matches "VERB /a/#/b"; each # takes an int and lands in ids. */
        boolean is(String pattern) {
            int sp = pattern.indexOf(' ');
            if (!method.equals(pattern.substring(0, sp))) {
                return false;
            }
            String[] want = pattern.substring(sp + 1).split("/");
            String[] got = path.split("/");
            if (want.length != got.length) {
                return false;
            }
            int n = 0;
            for (int k = 0; k < want.length; k++) {
                if (want[k].equals("#")) {
                    try {
                        ids[n++] = Integer.parseInt(got[k]);
                    } catch (NumberFormatException e) {
                        return false;
                    }
                } else if (!want[k].equals(got[k])) {
                    return false;
                }
            }
            return true;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            if (r.method.equals("GET") && !r.path.startsWith("/events") && mImages.serve(ex, mStore, r.path + "?" + rawQuery(ex))) {
                return;
            }
            int status = 200;
            JSONObject body = new JSONObject();
            try {
                Object data;
                synchronized (mStore) {
                    data = route(r);
                    Store.User me = mStore.byToken(r.token);
                    if (me != null) {
                        body.put("pending_invitations", pendingInvitations(me));
                    }
                }
                body.put("success", true);
                body.put("code", 200);
                body.put("seconds", 0.0);
                if (data instanceof Paged) {
                    body.put("pagination", ((Paged) data).pagination);
                    data = ((Paged) data).items;
                }
                if (data != null) {
                    body.put("data", data);
                }
            } catch (ApiError e) {
                status = e.status;
                body = new JSONObject();
                body.put("success", false);
                body.put("code", e.status);
                body.put("error", e.getMessage());
            }
            send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", ("{\"success\":false,\"code\":500,\"error\":"
                    + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String rawQuery(HttpExchange ex) {
        String q = ex.getRequestURI().getRawQuery();
        return q == null ? "" : q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void addParams(Req r, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            addParam(r, k, v);
        }
    }

    /** "interest_ids[0]" and "interest_ids" land in the same list. */
    private static void addParam(Req r, String k, String v) {
        int br = k.indexOf('[');
        if (br > 0) {
            k = k.substring(0, br);
        }
        r.params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getRawPath();
        r.path = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        r.token = ex.getRequestHeaders().getFirst("X-Access-Token");
        addParams(r, rawQuery(ex));
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (body.length == 0) {
            return r;
        }
        if (type.startsWith("multipart/")) {
            parseMultipart(r, body, type);
            return r;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.contains("json") || text.startsWith("{") || text.startsWith("[")) {
            try {
                r.json = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
                if (r.json instanceof JSONObject) {
                    JSONObject o = (JSONObject) r.json;
                    for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                        String k = it.next();
                        if (!(o.get(k) instanceof JSONArray)) {
                            addParam(r, k, String.valueOf(o.get(k)));
                        }
                    }
                }
                return r;
            } catch (JSONException e) {
                throw new ApiError(400, "bad JSON body");
            }
        }
        addParams(r, text);
        return r;
    }

    private static void parseMultipart(Req r, byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2;
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (headers.contains("filename=") || headers.toLowerCase().contains("content-type: image")) {
                    r.files.put(name.group(1), data);
                } else {
                    addParam(r, name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The uploaded image of the request (a file part), or null. */
    private byte[] image(Req r, String name) {
        return r.files.get(name);
    }

    // ---- helpers on the state ----

    private Store.User me(Req r) {
        Store.User me = mStore.byToken(r.token);
        if (me == null) {
            throw new ApiError(401, "invalid or missing X-Access-Token");
        }
        return me;
    }

    private Store.Event event(Store.User me, int id) {
        Store.Event e = mStore.events.get(id);
        if (e == null || !mStore.canSee(me, e)) {
            throw new ApiError(404, "no such event");
        }
        return e;
    }

    private Store.Event ownEvent(Store.User me, int id) {
        Store.Event e = event(me, id);
        if (e.creatorId != me.id) {
            throw new ApiError(403, "not the event's creator");
        }
        return e;
    }

    private Store.User user(int id) {
        Store.User u = mStore.users.get(id);
        if (u == null) {
            throw new ApiError(404, "no such user");
        }
        return u;
    }

    private int pendingInvitations(Store.User me) {
        int n = 0;
        for (Store.Event e : mStore.events.values()) {
            if (!e.deleted && Store.PENDING.equals(mStore.attendance(me, e))) {
                n++;
            }
        }
        return n;
    }

    /** PUT flags the thing for the user, DELETE unflags it; tells whether it was a PUT. */
    /** A comment or photo is removed by its author or by the event's creator. */
    private static void mayRemove(Store.User me, Store.Event e, int authorId) {
        if (authorId != me.id && e.creatorId != me.id) {
            throw new ApiError(403, "not yours");
        }
    }

    private static boolean flag(Req r, Set<Integer> flags, int userId) {
        boolean put = r.method.equals("PUT");
        if (put) {
            flags.add(userId);
        } else {
            flags.remove(userId);
        }
        return put;
    }

    private static <T> Paged paged(Req r, List<T> items, Render<T> render) throws JSONException {
        int page = Math.max(0, r.i("page", 0));
        int size = r.i("page_size", 0);
        if (size <= 0) {
            size = 20;
        }
        JSONArray a = new JSONArray();
        for (int k = page * size; k < items.size() && k < (page + 1) * size; k++) {
            a.put(render.apply(items.get(k)));
        }
        JSONObject p = new JSONObject();
        p.put("page", page);
        p.put("per_page", size);
        p.put("total", items.size());
        return new Paged(a, p);
    }

    private static <T> JSONArray list(Iterable<T> items, Render<T> render) throws JSONException {
        JSONArray a = new JSONArray();
        for (T t : items) {
            a.put(render.apply(t));
        }
        return a;
    }

    private static boolean contains(String hay, String q) {
        return hay != null && hay.toLowerCase().contains(q.toLowerCase());
    }

    private String imagePath(byte[] data) {
        return mImages.save(data);
    }

    // ---- routes ----

    private Object route(Req r) throws JSONException {
        Store s = mStore;
        if (r.path.startsWith("/authenticate")) {
            return auth(r);
        }
        if (r.is("GET /meta")) {
            JSONObject o = new JSONObject(s.meta.toString());
            o.put("interests", list(s.interests.keySet(), s::interestJson));
            return o;
        }
        Store.User me = me(r);
        if (r.is("POST /push/android")) {
            if (r.p("devtoken") == null) {
                throw new ApiError(400, "devtoken missing");
            }
            String udid = r.p("udid") == null ? "unknown" : r.p("udid");
            s.devices.put(udid, new int[]{me.id});
            s.deviceTokens.put(udid, r.p("devtoken"));
            return true;
        }
        if (r.is("GET /feed/events") || r.is("GET /feed/friends")) {
            boolean mine = r.path.endsWith("events");
            List<Store.FeedEntry> out = new ArrayList<>();
            for (Store.FeedEntry f : s.feed) {
                Store.Event e = s.events.get(f.eventId);
                if (e == null || !s.canSee(me, e) || f.actorId == me.id || me.blocked.contains(f.actorId)) {
                    continue;
                }
                boolean myEvent = e.creatorId == me.id || e.invites.containsKey(me.id);
                if (mine ? myEvent : me.friends.contains(f.actorId)) {
                    out.add(f);
                }
            }
            out.sort(Comparator.comparingInt((Store.FeedEntry f) -> f.created).reversed());
            return paged(r, out, f -> s.feedJson(me, f));
        }
        if (r.path.startsWith("/events")) {
            return events(r, me);
        }
        if (r.path.startsWith("/groups")) {
            return groups(r, me);
        }
        if (r.path.startsWith("/user")) {
            return network(r, me);
        }
        if (r.path.startsWith("/profile")) {
            return profile(r, me);
        }
        if (r.path.startsWith("/social")) {
            return social(r, me);
        }
        throw new ApiError(404, "no route for " + r.method + " " + r.path);
    }

    private Object auth(Req r) throws JSONException {
        Store s = mStore;
        if (r.is("POST /authenticate/phone/register")) {
            String phone = Store.digits(r.p("phone"));
            if (phone == null || phone.length() < 7) {
                throw new ApiError(400, "invalid phone number");
            }
            String code = String.format("%06d", mRandom.nextInt(1000000));
            s.codes.put(phone, code);
            System.out.println("SMS to " + r.p("phone") + ": " + code);
            return true;
        }
        if (r.is("POST /authenticate/phone/login")) {
            String phone = Store.digits(r.p("phone"));
            String code = phone == null ? null : s.codes.get(phone);
            if (code == null || !code.equals(r.p("code") == null ? null : r.p("code").trim())) {
                throw new ApiError(401, "wrong code");
            }
            s.codes.remove(phone);
            Store.User u = s.byPhone(phone);
            if (u == null) {
                u = s.newUser();
                u.phone = phone;
            }
            return tokenJson(u);
        }
        if (r.is("POST /authenticate/facebook")) {
            String fb = r.p("facebook_access_token");
            if (fb == null || fb.isEmpty() || fb.equals("null")) {
                throw new ApiError(400, "facebook_access_token missing");
            }
            Store.User u = null;
            for (Store.User x : s.users.values()) {
                if (fb.equals(x.fbToken)) {
                    u = x;
                }
            }
            if (u == null) {
                u = s.newUser();
                u.fbToken = fb;
            }
            return tokenJson(u);
        }
        if (r.is("DELETE /authenticate")) {
            me(r);
            s.tokens.remove(r.token);
            return "logged out";
        }
        throw new ApiError(404, "no route for " + r.method + " " + r.path);
    }

    private JSONObject tokenJson(Store.User u) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("token", mStore.newToken(u));
        o.put("user_type_id", u.userType);
        return o;
    }

    private Object events(Req r, Store.User me) throws JSONException {
        Store s = mStore;
        int now = Store.now();
        if (r.is("GET /events/trending") || r.is("GET /events/trending/1/public") || r.is("GET /events/trending/2/meandmyfriends")) {
            List<Store.Event> out = new ArrayList<>();
            for (Store.Event e : s.events.values()) {
                if (!s.canSee(me, e) || e.canceled || e.ends < now) {
                    continue;
                }
                if (r.path.endsWith("public") && !"1".equals(e.visibility)) {
                    continue;
                }
                if (r.path.endsWith("meandmyfriends") && e.creatorId != me.id && !s.activeFriend(me, e.creatorId)) {
                    continue;
                }
                out.add(e);
            }
            out.sort(Comparator.comparingInt((Store.Event e) -> -(2 * s.count(e, Store.ATTENDING)
                    + s.commentCount(e.id) + s.eventPhotos(e.id).size())).thenComparingInt(e -> e.starts));
            return list(out.subList(0, Math.min(10, out.size())), e -> s.eventJson(me, e, false));
        }
        if (r.is("GET /events") || r.is("GET /events/public") || r.is("GET /events/myAndFriendEvent")) {
            List<Store.Event> out = new ArrayList<>();
            for (Store.Event e : s.events.values()) {
                if (!s.canSee(me, e) || e.canceled || e.ends < now) {
                    continue;
                }
                if (r.path.endsWith("public") && !"1".equals(e.visibility)) {
                    continue;
                }
                if (r.path.endsWith("myAndFriendEvent") && !mineOrFriends(me, e)) {
                    continue;
                }
                if (matches(r, e)) {
                    out.add(e);
                }
            }
            out.sort(Comparator.comparingInt(e -> e.starts));
            return paged(r, out, e -> s.eventJson(me, e, false));
        }
        if (r.is("POST /events") || r.is("POST /events/#")) {
            Store.Event e;
            if (r.path.equals("/events")) {
                e = new Store.Event();
                e.id = s.newId();
                e.creatorId = me.id;
                e.created = now;
            } else {
                e = ownEvent(me, r.ids[0]);
            }
            e.title = r.p("title") == null ? e.title : r.p("title");
            e.details = r.p("details") == null ? e.details : r.p("details");
            e.location = r.p("location") == null ? e.location : r.p("location");
            e.visibility = r.p("visibility_id") == null ? e.visibility : r.p("visibility_id");
            e.companyId = r.p("company_id") == null ? e.companyId : r.p("company_id");
            if (r.p("latitude") != null) {
                e.lat = r.d("latitude");
                e.lon = r.d("longitude");
            }
            e.starts = r.i("starts_at", e.starts == 0 ? now + 3600 : e.starts);
            e.ends = r.i("ends_at", e.ends == 0 ? e.starts + 7200 : e.ends);
            e.proposed = r.p("is_proposed") == null ? e.proposed : r.flag("is_proposed");
            e.suggested = r.p("is_hoppen_suggested") == null ? e.suggested : r.flag("is_hoppen_suggested") && "2".equals(me.userType);
            e.open = r.p("is_open") == null ? e.open : r.flag("is_open");
            if (r.p("interest_ids") != null) {
                e.interests = r.intList("interest_ids");
            }
            if (e.title == null || e.title.trim().isEmpty()) {
                throw new ApiError(422, "title missing");
            }
            e.updated = now;
            boolean created = !s.events.containsKey(e.id);
            s.events.put(e.id, e);
            if (created) {
                s.invite(e, me.id, me.id, Store.ATTENDING, now);
                s.addFeed(me.id, e.id, Store.FEED_CREATE, now, null);
            }
            byte[] img = image(r, "image");
            if (img != null) {
                Store.Photo p = newPhoto(me, e, img);
                p.committed = true;
                e.primaryPhotoId = p.id;
            } else if (r.i("primary_photo_id", 0) != 0 && s.photos.containsKey(r.i("primary_photo_id", 0))) {
                e.primaryPhotoId = r.i("primary_photo_id", 0);
            }
            return s.eventJson(me, e, true);
        }
        if (r.is("GET /events/#")) {
            return s.eventJson(me, event(me, r.ids[0]), true);
        }
        if (r.is("DELETE /events/#")) {
            ownEvent(me, r.ids[0]).deleted = true;
            return "deleted";
        }
        if (r.is("PUT /events/#/cancel")) {
            Store.Event e = ownEvent(me, r.ids[0]);
            e.canceled = true;
            e.updated = now;
            s.addFeed(me.id, e.id, Store.FEED_CANCEL, now, null);
            return "canceled";
        }
        if (r.is("PUT /events/#/flag") || r.is("DELETE /events/#/flag")) {
            return flag(r, event(me, r.ids[0]).flags, me.id) ? "flagged" : "unflagged";
        }
        if (r.is("GET /events/#/invited")) {
            return s.attendeesJson(me, event(me, r.ids[0]));
        }
        if (r.is("POST /events/#/invited")) {
            Store.Event e = event(me, r.ids[0]);
            Set<Integer> invitees = new java.util.LinkedHashSet<>(r.intList("user_ids"));
            for (int gid : r.intList("group_ids")) {
                Store.Group g = s.groups.get(gid);
                if (g != null && g.ownerId == me.id) {
                    invitees.addAll(g.members);
                }
            }
            for (int infoId : r.intList("contact_info_ids")) {
                Store.Info info = s.infos.get(infoId);
                Store.Contact c = info == null ? null : s.contactOf(info);
                Store.User u = c == null ? null : s.resolve(c);
                if (u != null) {
                    invitees.add(u.id);
                } else if (info != null) {
                    e.contactInvites.add(infoId);
                    System.out.println("Event invitation to " + info.value + ": " + e.title);
                }
            }
            List<Integer> added = new ArrayList<>();
            for (int uid : invitees) {
                if (uid != me.id && s.users.containsKey(uid) && !e.invites.containsKey(uid)) {
                    s.invite(e, uid, me.id, Store.PENDING, now);
                    added.add(uid);
                }
            }
            if (!added.isEmpty()) {
                s.addFeed(me.id, e.id, Store.FEED_INVITE, now, added);
            }
            e.updated = now;
            return s.attendeesJson(me, e);
        }
        if (r.is("PUT /events/#/attending") || r.is("DELETE /events/#/attending")) {
            Store.Event e = event(me, r.ids[0]);
            boolean attend = r.method.equals("PUT");
            if (attend && e.canceled) {
                throw new ApiError(409, "event canceled");
            }
            Store.Invite i = s.invite(e, me.id, e.creatorId, attend ? Store.ATTENDING : Store.NOT_ATTENDING, now);
            s.addFeed(me.id, e.id, attend ? Store.FEED_ACCEPT : Store.FEED_DECLINE, now, null);
            JSONObject o = new JSONObject();
            o.put("event_id", e.id);
            o.put("attendance", i.attendance);
            return o;
        }
        if (r.is("GET /events/#/comments")) {
            Store.Event e = event(me, r.ids[0]);
            List<Store.Comment> out = new ArrayList<>();
            for (Store.Comment c : s.comments.values()) {
                if (c.eventId == e.id) {
                    out.add(0, c);
                }
            }
            return paged(r, out, c -> s.commentJson(me, c));
        }
        if (r.is("POST /events/#/comments")) {
            Store.Event e = event(me, r.ids[0]);
            if (r.p("body") == null || r.p("body").trim().isEmpty()) {
                throw new ApiError(422, "body missing");
            }
            Store.Comment c = new Store.Comment();
            c.id = s.newId();
            c.eventId = e.id;
            c.userId = me.id;
            c.body = r.p("body");
            c.created = now;
            s.comments.put(c.id, c);
            s.addFeed(me.id, e.id, Store.FEED_COMMENT, now, null);
            return s.commentJson(me, c);
        }
        if (r.is("PUT /events/#/comments/#/flag") || r.is("DELETE /events/#/comments/#/flag") || r.is("DELETE /events/#/comments/#")) {
            Store.Event e = event(me, r.ids[0]);
            Store.Comment c = s.comments.get(r.ids[1]);
            if (c == null || c.eventId != e.id) {
                throw new ApiError(404, "no such comment");
            }
            if (r.path.endsWith("/flag")) {
                flag(r, c.flags, me.id);
                return "ok";
            }
            mayRemove(me, e, c.userId);
            s.comments.remove(c.id);
            return "deleted";
        }
        if (r.is("POST /events/#/batches")) {
            Store.Event e = event(me, r.ids[0]);
            Store.Batch b = new Store.Batch();
            b.id = s.newId();
            b.eventId = e.id;
            b.userId = me.id;
            s.batches.put(b.id, b);
            JSONObject o = new JSONObject();
            o.put("id", b.id);
            o.put("batch_id", b.id);
            o.put("event_id", e.id);
            return o;
        }
        if (r.is("POST /events/#/batches/#/photos") || r.is("PUT /events/#/batches/#") || r.is("DELETE /events/#/batches/#")) {
            Store.Event e = event(me, r.ids[0]);
            Store.Batch b = s.batches.get(r.ids[1]);
            if (b == null || b.eventId != e.id || b.userId != me.id) {
                throw new ApiError(404, "no such batch");
            }
            if (r.method.equals("POST")) {
                byte[] img = image(r, "image");
                if (img == null) {
                    throw new ApiError(422, "image missing");
                }
                newPhoto(me, e, img).batchId = b.id;
                return "added";
            }
            List<Store.Photo> batch = new ArrayList<>();
            for (Store.Photo p : s.photos.values()) {
                if (p.batchId == b.id && !p.committed) {
                    batch.add(p);
                }
            }
            s.batches.remove(b.id);
            if (r.method.equals("DELETE")) {
                for (Store.Photo p : batch) {
                    s.photos.remove(p.id);
                }
                return "rolled back";
            }
            photosPosted(me, e, batch);
            return list(batch, p -> s.photoJson(me, p, false));
        }
        if (r.is("GET /events/#/photos")) {
            Store.Event e = event(me, r.ids[0]);
            return paged(r, s.eventPhotos(e.id), p -> s.photoJson(me, p, false));
        }
        if (r.is("POST /events/#/photos")) {
            Store.Event e = event(me, r.ids[0]);
            byte[] img = image(r, "image");
            if (img == null) {
                throw new ApiError(422, "image missing");
            }
            Store.Photo p = newPhoto(me, e, img);
            List<Store.Photo> one = new ArrayList<>();
            one.add(p);
            photosPosted(me, e, one);
            return s.photoJson(me, p, false);
        }
        if (r.is("PUT /events/#/photos/#/flag") || r.is("DELETE /events/#/photos/#/flag") || r.is("DELETE /events/#/photos/#")) {
            Store.Event e = event(me, r.ids[0]);
            Store.Photo p = s.photos.get(r.ids[1]);
            if (p == null || p.eventId != e.id) {
                throw new ApiError(404, "no such photo");
            }
            if (r.path.endsWith("/flag")) {
                flag(r, p.flags, me.id);
                return "ok";
            }
            mayRemove(me, e, p.userId);
            s.photos.remove(p.id);
            if (e.primaryPhotoId == p.id) {
                e.primaryPhotoId = 0;
            }
            return "deleted";
        }
        throw new ApiError(404, "no route for " + r.method + " " + r.path);
    }

    private boolean mineOrFriends(Store.User me, Store.Event e) {
        if (e.creatorId == me.id || e.invites.containsKey(me.id) || mStore.activeFriend(me, e.creatorId)) {
            return true;
        }
        for (Store.Invite i : e.invites.values()) {
            if (Store.ATTENDING.equals(i.attendance) && mStore.activeFriend(me, i.userId)) {
                return true;
            }
        }
        return false;
    }

    /** The filter query of the event feeds. Proximity is in miles. */
    private boolean matches(Req r, Store.Event e) {
        List<Integer> wanted = r.intList("interest_ids");
        if (!wanted.isEmpty() && java.util.Collections.disjoint(wanted, e.interests)) {
            return false;
        }
        double prox = r.d("proximity");
        if (prox > 0 && (r.d("latitude") != 0 || r.d("longitude") != 0)) {
            double dLat = Math.toRadians(e.lat - r.d("latitude")), dLon = Math.toRadians(e.lon - r.d("longitude"));
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(e.lat))
                    * Math.cos(Math.toRadians(r.d("latitude"))) * Math.pow(Math.sin(dLon / 2), 2);
            if (3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) > prox) {
                return false;
            }
        }
        java.time.ZoneId zone;
        try {
            zone = java.time.ZoneId.of(r.p("timezone") == null ? "America/New_York" : r.p("timezone"));
        } catch (Exception ex) {
            zone = java.time.ZoneId.of("UTC");
        }
        java.time.ZonedDateTime start = java.time.Instant.ofEpochSecond(e.starts).atZone(zone);
        List<Integer> days = r.intList("days_of_week");
        if (!days.isEmpty() && !days.contains(start.getDayOfWeek().getValue())
                && !(days.contains(0) && start.getDayOfWeek().getValue() == 7)) {
            return false;
        }
        if (r.p("min_time") != null && r.p("max_time") != null) {
            try {
                java.time.LocalTime t = start.toLocalTime(), min = java.time.LocalTime.parse(r.p("min_time")),
                        max = java.time.LocalTime.parse(r.p("max_time"));
                boolean in = min.isAfter(max) ? !t.isBefore(min) || !t.isAfter(max) : !t.isBefore(min) && !t.isAfter(max);
                if (!in) {
                    return false;
                }
            } catch (Exception ignored) {
            }
        }
        List<Integer> userIds = r.intList("user_ids");
        if (!userIds.isEmpty()) {
            boolean any = userIds.contains(e.creatorId);
            for (int u : userIds) {
                any |= Store.ATTENDING.equals(e.invites.get(u) == null ? null : e.invites.get(u).attendance);
            }
            if (!any) {
                return false;
            }
        }
        String q = r.p("query");
        return q == null || q.trim().isEmpty() || contains(e.title, q.trim()) || contains(e.details, q.trim())
                || contains(e.location, q.trim());
    }

    private Store.Photo newPhoto(Store.User me, Store.Event e, byte[] img) {
        Store.Photo p = new Store.Photo();
        p.id = mStore.newId();
        p.eventId = e.id;
        p.userId = me.id;
        p.image = imagePath(img);
        p.created = Store.now();
        mStore.photos.put(p.id, p);
        return p;
    }

    private void photosPosted(Store.User me, Store.Event e, List<Store.Photo> ps) {
        if (ps.isEmpty()) {
            return;
        }
        Store.FeedEntry f = mStore.addFeed(me.id, e.id, Store.FEED_PHOTO, Store.now(), null);
        for (Store.Photo p : ps) {
            p.committed = true;
            f.photos.add(p.image);
        }
        e.updated = Store.now();
    }

    private Object groups(Req r, Store.User me) throws JSONException {
        Store s = mStore;
        int now = Store.now();
        if (r.is("GET /groups")) {
            return myGroups(me);
        }
        if (r.is("POST /groups")) {
            if (r.p("label") == null || r.p("label").trim().isEmpty()) {
                throw new ApiError(422, "label missing");
            }
            Store.Group g = new Store.Group();
            g.id = s.newId();
            g.ownerId = me.id;
            g.label = r.p("label");
            g.created = g.updated = now;
            s.groups.put(g.id, g);
            return s.groupJson(me, g);
        }
        if (!r.is("POST /groups/#") && !r.is("DELETE /groups/#") && !r.is("GET /groups/#/members")
                && !r.is("PUT /groups/#/members") && !r.is("POST /groups/#/members/#") && !r.is("DELETE /groups/#/members/#")) {
            throw new ApiError(404, "no route for " + r.method + " " + r.path);
        }
        Store.Group g = s.groups.get(r.ids[0]);
        if (g == null || g.ownerId != me.id) {
            throw new ApiError(404, "no such group");
        }
        g.updated = now;
        if (r.is("POST /groups/#")) {
            if (r.p("label") != null && !r.p("label").trim().isEmpty()) {
                g.label = r.p("label");
            }
            return s.groupJson(me, g);
        }
        if (r.is("DELETE /groups/#")) {
            s.groups.remove(g.id);
            return myGroups(me);
        }
        if (r.is("PUT /groups/#/members")) {
            if (r.json instanceof JSONObject && ((JSONObject) r.json).has("user_ids") || r.p("user_ids") != null) {
                g.members.clear();
                for (int uid : r.intList("user_ids")) {
                    if (s.users.containsKey(uid) && !g.members.contains(uid)) {
                        g.members.add(uid);
                    }
                }
            }
        } else if (r.is("POST /groups/#/members/#")) {
            user(r.ids[1]);
            if (!g.members.contains(r.ids[1])) {
                g.members.add(r.ids[1]);
            }
        } else if (r.is("DELETE /groups/#/members/#")) {
            g.members.remove(Integer.valueOf(r.ids[1]));
        }
        return s.usersJson(me, g.members);
    }

    private JSONArray myGroups(Store.User me) throws JSONException {
        List<Store.Group> out = new ArrayList<>();
        for (Store.Group g : mStore.groups.values()) {
            if (g.ownerId == me.id) {
                out.add(g);
            }
        }
        return list(out, g -> mStore.groupJson(me, g));
    }

    private Object network(Req r, Store.User me) throws JSONException {
        Store s = mStore;
        if (r.is("GET /user/search")) {
            String q = r.p("query");
            q = q == null || q.equals("null") ? "" : q.trim();
            List<Store.User> out = new ArrayList<>();
            for (Store.User u : s.users.values()) {
                if (u.id == me.id || u.blocked.contains(me.id)) {
                    continue;
                }
                String name = s.displayName(u);
                boolean hit = q.isEmpty() ? !name.isEmpty() : contains(name, q) || contains(u.email, q)
                        || (Store.digits(q).length() >= 7 && Store.samePhone(q, u.phone));
                if (hit) {
                    out.add(u);
                }
            }
            return paged(r, out, u -> s.userSearchJson(me, u));
        }
        if (r.is("GET /user/invitation/incoming/list")) {
            List<Store.ConnRequest> out = new ArrayList<>();
            for (Store.ConnRequest c : s.requests.values()) {
                if (c.toId == me.id && s.users.containsKey(c.fromId)) {
                    out.add(c);
                }
            }
            return list(out, c -> {
                Store.User u = s.users.get(c.fromId);
                JSONObject o = new JSONObject();
                o.put("id", u.id);
                o.put("code", c.code);
                o.put("first_name", u.first);
                o.put("last_name", u.last);
                o.put("display_name", s.displayName(u));
                o.put("image", s.url(u.image));
                return o;
            });
        }
        if (r.is("GET /user/invitation/accept") || r.is("GET /user/invitation/decline")) {
            Store.ConnRequest found = null;
            for (Store.ConnRequest c : s.requests.values()) {
                if (c.toId == me.id && c.code.equals(r.p("code"))) {
                    found = c;
                }
            }
            if (found == null) {
                throw new ApiError(404, "no such request");
            }
            s.requests.remove(found.id);
            if (r.path.endsWith("accept")) {
                s.befriend(me, s.users.get(found.fromId));
                Store.ConnRequest back = s.pendingRequest(me.id, found.fromId);
                if (back != null) {
                    s.requests.remove(back.id);
                }
                return "accepted";
            }
            return "declined";
        }
        if (r.is("POST /user/invitation/create")) {
            Store.User u = user(r.i("user_id", 0));
            if (u.id == me.id) {
                throw new ApiError(422, "cannot connect to yourself");
            }
            Store.ConnRequest back = s.pendingRequest(u.id, me.id);
            if (back != null) {
                s.requests.remove(back.id);
                s.befriend(me, u);
            } else if (!me.friends.contains(u.id) && s.pendingRequest(me.id, u.id) == null) {
                Store.ConnRequest c = new Store.ConnRequest();
                c.id = s.newId();
                c.fromId = me.id;
                c.toId = u.id;
                c.code = Long.toHexString(mRandom.nextLong() & Long.MAX_VALUE);
                c.created = Store.now();
                s.requests.put(c.id, c);
            }
            return "sent";
        }
        if (r.is("GET /user/invitation/cancel")) {
            Store.ConnRequest c = s.pendingRequest(me.id, r.i("user_id", 0));
            if (c != null) {
                s.requests.remove(c.id);
            }
            return "canceled";
        }
        throw new ApiError(404, "no route for " + r.method + " " + r.path);
    }

    private Object profile(Req r, Store.User me) throws JSONException {
        Store s = mStore;
        int now = Store.now();
        if (r.is("GET /profile")) {
            return s.userJson(me, me);
        }
        if (r.is("POST /profile")) {
            if (r.p("first_name") != null) {
                me.first = r.p("first_name").trim();
            }
            if (r.p("last_name") != null) {
                me.last = r.p("last_name").trim();
            }
            if (r.p("email") != null) {
                me.email = r.p("email").trim();
            }
            if (r.p("facebook_access_token") != null) {
                me.fbToken = r.p("facebook_access_token");
            }
            byte[] img = image(r, "image");
            if (img != null) {
                me.image = imagePath(img);
            }
            me.updated = now;
            return s.userJson(me, me);
        }
        if (r.is("GET /profile/settings") || r.is("POST /profile/settings")) {
            String[] keys = {"notify_invitations", "notify_cancellations", "notify_acceptances", "notify_photos", "notify_comments"};
            JSONObject o = new JSONObject();
            for (int k = 0; k < keys.length; k++) {
                if (r.method.equals("POST") && r.p(keys[k]) != null) {
                    me.notify[k] = r.flag(keys[k]);
                }
                o.put(keys[k], me.notify[k] ? 1 : 0);
            }
            return o;
        }
        if (r.is("GET /profile/updates")) {
            int since = r.i("since", 0);
            List<Store.Event> out = new ArrayList<>();
            for (Store.Event e : s.events.values()) {
                if (s.canSee(me, e) && e.updated >= since && (e.creatorId == me.id || e.invites.containsKey(me.id))) {
                    out.add(e);
                }
            }
            return list(out, e -> s.eventJson(me, e, false));
        }
        if (r.is("GET /profile/invitations")) {
            List<Store.Event> out = new ArrayList<>();
            for (Store.Event e : s.events.values()) {
                if (!e.deleted && e.ends >= now && Store.PENDING.equals(s.attendance(me, e))) {
                    out.add(e);
                }
            }
            out.sort(Comparator.comparingInt(e -> e.starts));
            return paged(r, out, e -> s.eventJson(me, e, false));
        }
        Store.User u = me;
        String rest = r.path.substring("/profile".length());
        Matcher m = Pattern.compile("^/(\\d+)(/.*)?$").matcher(rest);
        if (m.matches()) {
            u = user(Integer.parseInt(m.group(1)));
            rest = m.group(2) == null ? "" : m.group(2);
        }
        if (!r.method.equals("GET")) {
            throw new ApiError(404, "no route for " + r.method + " " + r.path);
        }
        final Store.User who = u;
        if (rest.isEmpty()) {
            JSONObject o = s.userJson(me, u);
            JSONArray four = new JSONArray();
            for (Store.Photo p : userPhotos(me, u)) {
                if (four.length() < 4) {
                    four.put(s.photoJson(me, p, false));
                }
            }
            o.put("four_photos", four);
            return o;
        }
        if (rest.equals("/photos")) {
            return paged(r, userPhotos(me, u), p -> s.photoJson(me, p, true));
        }
        if (rest.equals("/events") || rest.equals("/plans")) {
            boolean plans = rest.equals("/plans");
            boolean past = r.flag("past");
            List<Store.Event> out = new ArrayList<>();
            for (Store.Event e : s.events.values()) {
                if (!s.canSee(me, e)) {
                    continue;
                }
                if (plans ? Store.ATTENDING.equals(s.attendance(who, e)) && (past ? e.ends < now : e.ends >= now)
                        : e.creatorId == who.id) {
                    out.add(e);
                }
            }
            out.sort(plans && past ? Comparator.comparingInt((Store.Event e) -> -e.starts) : Comparator.comparingInt(e -> e.starts));
            return paged(r, out, e -> s.eventJson(me, e, false));
        }
        throw new ApiError(404, "no route for " + r.method + " " + r.path);
    }

    private List<Store.Photo> userPhotos(Store.User me, Store.User u) {
        List<Store.Photo> out = new ArrayList<>();
        for (Store.Photo p : mStore.photos.values()) {
            Store.Event e = mStore.events.get(p.eventId);
            if (p.userId == u.id && p.committed && e != null && mStore.canSee(me, e)) {
                out.add(0, p);
            }
        }
        return out;
    }

    private Object social(Req r, Store.User me) throws JSONException {
        Store s = mStore;
        int now = Store.now();
        if (r.is("POST /social/contacts")) {
            if (!(r.json instanceof JSONArray)) {
                throw new ApiError(400, "expected a JSON array of contacts");
            }
            JSONArray a = (JSONArray) r.json;
            List<Store.Contact> synced = new ArrayList<>();
            for (int k = 0; k < a.length(); k++) {
                JSONObject o = a.optJSONObject(k);
                if (o == null) {
                    continue;
                }
                String name = o.optString("name", "");
                Store.Contact c = null;
                for (Store.Contact x : s.contacts.values()) {
                    if (x.ownerId == me.id && x.name.equals(name)) {
                        c = x;
                    }
                }
                if (c == null) {
                    c = new Store.Contact();
                    c.id = s.newId();
                    c.ownerId = me.id;
                    c.name = name;
                    c.created = now;
                    s.contacts.put(c.id, c);
                }
                c.updated = now;
                JSONArray emails = o.optJSONArray("emails");
                for (int j = 0; emails != null && j < emails.length(); j++) {
                    addInfo(c, "email", "Email", emails.optString(j));
                }
                JSONArray phones = o.optJSONArray("phones");
                for (int j = 0; phones != null && j < phones.length(); j++) {
                    JSONObject ph = phones.optJSONObject(j);
                    if (ph != null) {
                        addInfo(c, "phone", ph.optString("title", "Phone"), ph.optString("value"));
                    }
                }
                if (!synced.contains(c)) {
                    synced.add(c);
                }
            }
            if (!r.flag("limit_to_synced")) {
                synced = myContacts(me);
            }
            Store.Event e = r.i("event_id", 0) != 0 ? event(me, r.i("event_id", 0)) : null;
            return list(synced, c -> s.contactJson(me, c, e, 0, 0));
        }
        if (r.is("GET /social/contacts")) {
            Store.Event e = r.i("event_id", 0) != 0 ? event(me, r.i("event_id", 0)) : null;
            int bs = r.i("busy_start", 0), be = r.i("busy_end", 0);
            return list(myContacts(me), c -> s.contactJson(me, c, e, bs, be));
        }
        if (r.is("GET /social/contacts/invite")) {
            boolean noPhones = r.flag("no_phones");
            JSONArray out = new JSONArray();
            for (Store.Contact c : myContacts(me)) {
                if (s.resolve(c) != null) {
                    continue;
                }
                JSONObject o = s.contactJson(me, c, null, 0, 0);
                if (noPhones) {
                    JSONArray emails = new JSONArray();
                    for (Store.Info i : c.infos) {
                        if ("email".equals(i.type)) {
                            emails.put(s.infoJson(i));
                        }
                    }
                    if (emails.length() == 0) {
                        continue;
                    }
                    o.put("infos", emails);
                }
                out.put(o);
            }
            return out;
        }
        if (r.is("POST /social/contacts/invite")) {
            Set<Integer> invited = s.appInvites.computeIfAbsent(me.id, k -> new HashSet<>());
            for (int id : r.intList("contact_info_ids")) {
                Store.Info i = s.infos.get(id);
                if (i != null && invited.add(id)) {
                    System.out.println("App invitation to " + i.value + " from " + s.displayName(me));
                }
            }
            return "invited";
        }
        if (r.is("POST /social/facebook")) {
            String fb = r.p("facebook_access_token");
            if (fb == null || fb.isEmpty()) {
                throw new ApiError(400, "facebook_access_token missing");
            }
            me.fbToken = fb;
            return true;
        }
        if (r.is("GET /social/facebook/status")) {
            if (me.fbToken == null) {
                throw new ApiError(404, "facebook not linked");
            }
            return "linked";
        }
        if (r.is("GET /social/friends/all") || r.is("GET /social/friends") || r.is("GET /social/friends/blocked")) {
            String q = r.p("query") == null ? "" : r.p("query").trim();
            List<Integer> out = new ArrayList<>();
            for (int id : me.friends) {
                Store.User u = s.users.get(id);
                boolean blocked = me.blocked.contains(id);
                if (u == null || (r.path.endsWith("/friends") && blocked) || (r.path.endsWith("blocked") && !blocked)) {
                    continue;
                }
                if (q.isEmpty() || contains(s.displayName(u), q) || contains(u.email, q)) {
                    out.add(id);
                }
            }
            out.sort(Comparator.comparing(id -> s.displayName(s.users.get(id)).toLowerCase()));
            return s.usersJson(me, out);
        }
        if (r.is("DELETE /social/friends/#") || r.is("PUT /social/friends/#")) {
            Store.User u = user(r.ids[0]);
            if (r.method.equals("DELETE")) {
                me.blocked.add(u.id);
            } else {
                me.blocked.remove(u.id);
            }
            return true;
        }
        throw new ApiError(404, "no route for " + r.method + " " + r.path);
    }

    private List<Store.Contact> myContacts(Store.User me) {
        List<Store.Contact> out = new ArrayList<>();
        for (Store.Contact c : mStore.contacts.values()) {
            if (c.ownerId == me.id) {
                out.add(c);
            }
        }
        return out;
    }

    private void addInfo(Store.Contact c, String type, String title, String value) {
        if (value == null || value.trim().isEmpty()) {
            return;
        }
        for (Store.Info i : c.infos) {
            if (i.type.equals(type) && (type.equals("email") ? i.value.equalsIgnoreCase(value.trim())
                    : Store.digits(i.value).equals(Store.digits(value)))) {
                i.title = title;
                return;
            }
        }
        Store.Info i = new Store.Info();
        i.id = mStore.newId();
        i.type = type;
        i.title = title;
        i.value = value.trim();
        c.infos.add(i);
        mStore.infos.put(i.id, i);
    }
}
