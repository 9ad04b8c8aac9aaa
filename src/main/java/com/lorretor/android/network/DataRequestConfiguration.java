/*
 * Keeps process-wide request settings and persists them with Java serialization to an app-private
 * file: a base url, a HeaderAuthorization holding default headers, a timeout and parsed cookies.
 * setBaseURL, setHeader, addHeader, setTimeout and removeHeader write the whole object through
 * save(); addCookie and clear do not. restore reads the file back into this instance and reports
 * the outcome to its listener. Cookie header values live in the HeaderAuthorization, so
 * hasSetCookies tests that header rather than the cookie list.
 */
package com.lorretor.android.network;

import android.content.Context;
import android.util.Base64;

import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.network.authorization.HeaderAuthorization;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class DataRequestConfiguration implements Serializable {

    /**
     * Volatile makes each reference visible across threads, but the list itself is not
     * synchronized. clear sets it to null, which addCookie and the lookups tolerate.
     */
    private volatile ArrayList<Cookie> mCookies = new ArrayList<Cookie>();
    private volatile String mBaseURL;
    private volatile HeaderAuthorization mHeaderAuthorization;
    /**
     * 0 means DataRequest applies no timeout.
     */
    private volatile int mTimeOut;
    /**
     * Name of the private file holding the serialized configuration.
     */
    private static final String DISK_KEY = "__DATA_REQUEST_CONFIG";

    /**
     * Serializes the whole object, cookies and headers included; any failure is ignored, so
     * callers cannot tell whether the write happened.
     */
    public void save() {
        ObjectOutputStream objectOut = null;
        try {
            FileOutputStream out = GlobalContext.getContext().openFileOutput(DISK_KEY, Context.MODE_PRIVATE);
            objectOut = new ObjectOutputStream(out);
            objectOut.writeObject(this);
        } catch (Throwable e) {
            //Failed
        } finally {
            try {
                objectOut.close();
            } catch (Throwable e) {

            }
        }
    }

    public void addBasicAuthentication(String username, String password) {
        // Joins name and password with a colon and Base64-encodes the bytes in the platform
        // charset without line breaks. The result is stored as the Authorization header: "a" and
        // "b" give "Basic YTpi".
        String token = "Basic " + Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
        addHeader("Authorization", token);
    }

    /**
     * Creates an empty HeaderAuthorization when none exists, so even a query can change state.
     */
    public boolean hasHeader(String name) {
        return getHeaderAuthorization().has(name);
    }

    public void removeHeader(String key) {
        getHeaderAuthorization().removeHeader(key);
        save();
    }

    /**
     * Only a cookie whose domain equals the argument exactly is used; its toString form becomes
     * the Cookie header, saved through addHeader.
     */
    public void addCookieWithDomain(String domain) {
        Cookie cookie = getCookieWithDomain(domain);
        if (cookie != null) {
            addHeader("Cookie", cookie.toString());
        }
    }

    /**
     * Removing the header also saves, which persists the emptied list.
     */
    public void clearCookies() {
        if (mCookies != null) {
            mCookies.clear();
        }
        removeHeader("Cookie");
    }

    /**
     * Copies each stored header onto the connection except Content-Type. It reads the field
     * directly, so with no HeaderAuthorization nothing is set and none is created.
     */
    public void updateConnection(URLConnection urlConnection) {
        if (mHeaderAuthorization != null) {
            for (int i = 0; i < mHeaderAuthorization.size(); i++) {
                String key = mHeaderAuthorization.getKeyAt(i);
                if (!key.equals("Content-Type")) {
                    String value = mHeaderAuthorization.getValueAt(i);
                    urlConnection.setRequestProperty(key, value);
                }
            }
        }
    }

    public interface OnRestore {
        void onRestore(boolean successful);
    }

    /**
     * Reads the file into a temporary object and copies its four fields over this one only after
     * the whole read succeeds. A missing or corrupt file therefore leaves current values
     * untouched. The listener must be non-null and is called on the calling thread.
     */
    public void restore(OnRestore listener) {
        FileInputStream in = null;
        boolean successful = false;
        try {
            in = GlobalContext.getContext().openFileInput(DISK_KEY);
            ObjectInputStream objectIn = new ObjectInputStream(in);
            DataRequestConfiguration temp = (DataRequestConfiguration) objectIn.readObject();
            this.mBaseURL = temp.mBaseURL;
            this.mHeaderAuthorization = temp.mHeaderAuthorization;
            this.mTimeOut = temp.mTimeOut;
            this.mCookies = temp.mCookies;
            successful = true;
        } catch (Throwable e) {
            //Failed
        } finally {
            try {
                in.close();
            } catch (Throwable e) {

            }
        }
        listener.onRestore(successful);
    }

    /**
     * Deletes the file and resets fields in memory without saving; afterwards
     * getHeaderAuthorization builds a new empty header set on demand.
     */
    public void clear() {
        try {
            GlobalContext.getContext().deleteFile(DISK_KEY);
        } catch (Throwable t) {

        }
        mCookies = null;
        mBaseURL = null;
        mHeaderAuthorization = null;
        mTimeOut = 0;
    }

    public DataRequestConfiguration setBaseURL(String baseURL) {
        mBaseURL = baseURL;
        save();
        return this;
    }

    public DataRequestConfiguration setHeader(HeaderAuthorization header) {
        mHeaderAuthorization = header;
        save();
        return this;
    }

    public DataRequestConfiguration addHeader(String key, String value) {
        getHeaderAuthorization().addHeader(key, value);
        save();
        return this;
    }

    public DataRequestConfiguration setTimeout(int timeout) {
        mTimeOut = timeout;
        save();
        return this;
    }

    /**
     * Returns true when no Cookie header is set. Otherwise the first cookie with exactly this
     * domain decides, and no match counts as not expired. An expired match is dropped from the
     * list, and the whole Cookie header is removed and saved, whichever domain it came from.
     */
    public boolean isCookieWithDomainExpired(String domain) {
        Cookie expiredCokie = null;
        boolean hasExpired = true;
        if (hasSetCookies()) {
            hasExpired = false;
            for (Cookie cookie : mCookies) {
                if (cookie.getDomain() != null && cookie.getDomain().equals(domain)) {
                    hasExpired = cookie.isExpired();
                    if (hasExpired) {
                        //remove cookie
                        expiredCokie = cookie;
                    }
                    break;
                }
            }
        }

        if (expiredCokie != null && mCookies != null) {
            mCookies.remove(expiredCokie);
            removeHeader("Cookie");
        }

        return hasExpired;
    }

    /**
     * First cookie, in list order, whose domain equals the argument exactly, or null.
     */
    public Cookie getCookieWithDomain(String domain) {
        Cookie foundCookie = null;
        if(mCookies != null) {
            for (Cookie cookie : mCookies) {
                String value = cookie.getDomain();
                if (value != null && value.equals(domain)) {
                    foundCookie = cookie;
                    break;
                }
            }
        }
        return foundCookie;
    }

    /**
     * Unlike getCookieWithDomain, this matches when the url contains the cookie's domain anywhere;
     * the first such cookie in list order wins, and no match gives an empty string.
     */
    public String getCookieStringForDomain(String url){
        Cookie foundCookie = null;
        if(mCookies != null) {
            for (Cookie cookie : mCookies) {
                String value = cookie.getDomain();
                if (value != null && url.contains(value)) {
                    foundCookie = cookie;
                    break;
                }
            }
        }
        return foundCookie != null ? foundCookie.toString() : "";
    }

    public boolean hasSetCookies() {
        return hasHeader("Cookie");
    }

    /**
     * Keeps only non-empty strings that contain "expires" and do not contain "deleted"; both tests
     * are case-sensitive and look at the whole string. So "id=1; expires=X" is stored and "id=1;
     * path=/" is dropped. remove then add replaces a cookie with the same domain and path and
     * moves it to the end. The list change is not saved here.
     */
    public void addCookie(String cookie) {
        if (cookie != null && cookie.length() > 0 && !cookie.contains("deleted") && cookie.contains("expires")) {
            Cookie cook = new Cookie(cookie);
            if (mCookies == null) {
                mCookies = new ArrayList<Cookie>();
            }
            mCookies.remove(cook);
            mCookies.add(cook);
        }
    }

    public String getBaseURL() {
        return mBaseURL;
    }

    /**
     * Created lazily, so this never returns null.
     */
    public HeaderAuthorization getHeaderAuthorization() {
        if (mHeaderAuthorization == null) {
            mHeaderAuthorization = new HeaderAuthorization();
        }
        return mHeaderAuthorization;
    }

    public int getTimeout() {
        return mTimeOut;
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    class Cookie implements Serializable {
        /**
         * Attribute names to values, including the cookie's own name=value pair. Keys are
         * case-sensitive, so getDomain finds only a lowercase "domain".
         */
        HashMap<String, String> mData = new HashMap<String, String>();

        public Cookie(String cookie) {
            String[] parts = cookie.split(";");
            for (int i = 0; i < parts.length; i++) {
                // Limit -1 keeps empty trailing pieces, so "x=" gives ["x", ""] and stores an
                // empty value; a bare flag such as "secure" also stores "". Keys are trimmed,
                // values are not.
                String[] entries = parts[i].split("=", -1);
                if (entries.length == 2) {
                    mData.put(entries[0].trim(), entries[1]);
                } else if (entries.length == 1) {
                    mData.put(entries[0].trim(), "");
                } else if (entries.length > 2) {
                    // Rejoins values that contain '=': "a=b=c" builds "b=c=", and the trailing '='
                    // is cut to store "b=c".
                    String concat = "";
                    for (int j = 1; j < entries.length; j++) {
                        concat += entries[j] + "=";
                    }
                    if (concat.endsWith("=")) {
                        concat = concat.substring(0, concat.length() - 1);
                    }
                    mData.put(entries[0].trim(), concat);
                }
            }
        }


        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }

            if (o instanceof Cookie) {
                Cookie cookie = (Cookie) o;
                if (mData != null) {
                    String domain = getDomain();
                    String path = mData.get("path");
                    boolean equals = false;
                    try {
                        equals = domain.equals(cookie.getDomain());
                    } catch (Throwable t) {

                    }
                    if (equals) {
                        try {
                            equals = path.equals(cookie.get("path"));
                        } catch (Throwable t) {

                        }
                    }
                    return equals;
                }
            }

            return false;
        }

        @Override
        public String toString() {
            String s = "";
            if (mData != null && !mData.isEmpty()) {
                for (String key : mData.keySet()) {
                    String value = mData.get(key);
                    s += key;
                    if (value != null && value.length() > 0) {
                        s += "=" + value;
                    }
                    s += "; ";
                }
            } else {
                s = super.toString();
            }
            return s;
        }

        public boolean isExpired() {
            String expires = mData.get("expires");
            boolean expired = false;
            if (expires != null && expires.length() > 0) {
                try {
                    // Parsed with an English locale, in dashed or spaced form. A missing or
                    // unparseable date counts as not expired.
                    Date date;
                    try {
                        date = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss z", Locale.US).parse(expires);
                    } catch (ParseException dashed) {
                        date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US).parse(expires);
                    }
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    long expiresTime = date.getTime();
                    // An expiry equal to the current millisecond already counts as expired.
                    expired = currentTime >= expiresTime;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return expired;
        }

        public String getDomain() {
            return mData.get("domain");
        }

        public String getPath() {
            return mData.get("path");
        }

        public String get(String key) {
            return mData.get(key);
        }

        public ArrayList<String> getAllKeysWithValue(String value) {
            ArrayList<String> list = new ArrayList<String>();
            Iterator<String> it = mData.keySet().iterator();
            while (it.hasNext()) {

            }
            return list;
        }
    }
}
