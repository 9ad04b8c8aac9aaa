package com.lorretor.android.netparser;

import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.network.DataRequest;
import com.lorretor.android.network.RequestCallback;
import com.lorretor.android.network.RequestResponse;
import com.lorretor.android.network.SetHeaders;
import com.lorretor.android.parser.json.GraphParser;
import com.lorretor.android.parser.json.JSONParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a response string on a shared background pool and reports the result on the UI thread.
 * The type registry and the default class are static, so they are shared by every callback.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
abstract class AbsRequestCallback2<T> implements RequestCallback<RequestResponse>, RequestResponse<T>, SetHeaders {

    // Maps a JSON field value to a class. With addType("kind", "user", User.class), the object
    // {"kind":"user"} resolves to User.class. Values are matched with HashMap equals, so a JSON 1
    // (Integer) does not match a registered 1L. Keys are tried in the order they were first added.
    public static void addType(String key, Object value, Class type) {
        if(sTypeMap == null) {
            sTypeMap = new HashMap<>();
            sKeys = new ArrayList<>();
        }

        HashMap<Object, Class> map = sTypeMap.get(key);
        if(map == null) {
            map = new HashMap<>();
            sTypeMap.put(key, map);
        }

        map.put(value, type);

        if(!sKeys.contains(key))
            sKeys.add(key);
    }

    private static HashMap<String, HashMap<Object, Class>> sTypeMap;
    private static ArrayList<String> sKeys;
    private static Class sDefaultClass;

    // Returns the first registered class whose key and value match. If nothing matches, it returns
    // sDefaultClass, but only when the last key tried was present. Example: keys ["kind","type"]
    // and the object {"kind":"x"}, where x is unmapped: "type" is absent, so the result is null,
    // not the default. Non-object data gets the default.
    static Class getTypeToUse(Object data) {
        Class classToUse = null;
        boolean hasKey = true;

        if(sKeys != null && data instanceof JSONObject) {
            for (int i = 0; i < sKeys.size(); i++) {
                hasKey = true;
                try {
                    String key = sKeys.get(i);
                    Object object = ((JSONObject) data).get(key);
                    HashMap<Object, Class> type = sTypeMap.get(key);
                    classToUse = type.get(object);
                    if (classToUse != null)
                        break;
                } catch (JSONException e) {
                    hasKey = false;
                }
            }
        }

        if(classToUse == null && hasKey)
            classToUse = sDefaultClass;

        return classToUse;
    }

    // Handed to GraphParser so nested objects resolve through the same registry.
    public static GraphParser.ClassResolver sClassResolver = new GraphParser.ClassResolver() {

        @Override
        public Class getClassToUse(Object data){
            return getTypeToUse(data);
        }
    };

    private boolean mGraphParser;

    private Class<T> mDataClass;
    private Class mParameterizedClass;
    private String mUrl;

    String[] mPathToData;

    // Two threads are shared by all callbacks, so the order in which separate requests finish
    // parsing is not fixed.
    private static final ExecutorService PARSE_SERVICE = Executors.newFixedThreadPool(2);

    private volatile T mData; //probably don't need to worry about volatile since it is accessed before we do the UI notify command

    protected volatile boolean mByPassSave;

    public AbsRequestCallback2() {
        init(null, null);
    }

    public AbsRequestCallback2(Class<T> dataClass) {
        init(dataClass, null);
    }

    public AbsRequestCallback2(Class dataClass, Class parameterizedClass) {
        init(dataClass, parameterizedClass);
    }

    public void setDataClass(Class dataClass, Class parameterizedClass) {
        mDataClass = dataClass;
        mParameterizedClass = parameterizedClass;
    }

    public void setDataClassIfNotSet(Class dataClass, Class parameterizedClass) {
        if(mDataClass == null)
            mDataClass = dataClass;

        if(mParameterizedClass == null)
            mParameterizedClass = parameterizedClass;
    }

    protected void init(Class dataClass, Class parameterizedClass) {
        mDataClass = dataClass;
        mParameterizedClass = parameterizedClass;
    }

    /***
     * When called, returns the data class for this request
     * @return Class
     */
    public Class getDataClass() {
        return mDataClass;
    }

    /***
     * When called, returns the class type that defines the list of objects
     * @return Class
     */
    public Class getParameterizedClass() {
        return mParameterizedClass;
    }

    /***
     * When called, returns whether or not this request is for an arraylist of data objects
     * @return Boolean
     */
    public boolean isArrayList() {
        // True when mDataClass is ArrayList or any supertype of it, for example List, Collection
        // or Object.
        return mDataClass != null && mDataClass.isInstance(new ArrayList<>());
    }

    // Unlike getTypeToUse, this stops at the first key present in the object, even if its value is
    // unmapped, and then leaves mDataClass unchanged. A match overwrites mDataClass on this
    // instance, so later parses start from that class.
    private void reconcileType(Object data) {
        if(sKeys != null && data instanceof JSONObject) {
            for (int i = 0; i < sKeys.size(); i++) {
                try {
                    String key = sKeys.get(i);
                    Object object = ((JSONObject) data).get(key);
                    HashMap<Object, Class> type = sTypeMap.get(key);
                    Class classToUse = type.get(object);
                    if (classToUse != null)
                        mDataClass = classToUse;
                    break;
                } catch (JSONException e) {
                    //continue trying
                }
            }
        }
    }

    // Flattens the values into a JSONArray. An array value contributes only its first element, an
    // empty array contributes nothing, and other values are added as they are. Order follows the
    // JSONObject key iterator.
    protected Object strip(JSONObject object) {

        Iterator<String> it = object.keys();
        
        @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
        JSONArray cleansedObject = new JSONArray();
        
        while (it.hasNext()) {
            String key = it.next();
            try {
                Object temp = object.get(key);
                if (temp instanceof JSONArray) {
                    JSONArray array = (JSONArray) temp;
                    if (array.length() > 0)
                        cleansedObject.put(array.get(0));

                } else {
                    cleansedObject.put(temp);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return cleansedObject;
    }

    // Copies only the parse settings. The path, url and cache flags are left as they are.
    public void setParametersSameAs(AbsRequestCallback2 callback2) {
        mDataClass = callback2.mDataClass;
        mParameterizedClass = callback2.mParameterizedClass;
        mGraphParser = callback2.mGraphParser;
    }

    /***
     * Used to strip an array out of a json object and use the first item in the array to get the object to parse.
     * @return boolean
     */
    public boolean strip() {
        return false;
    }

    public void setUseGraphParser(boolean useGraphParser) {
        mGraphParser = useGraphParser;
    }

    protected boolean useGraphParser() {
        return mGraphParser;
    }

    // Only the value under the exact, case-sensitive key "Set-Cookie" is forwarded. When it is
    // absent, null is passed to addCookie.
    @Override
    public void setHeaders(Map<String, String> headers) {
        if(headers != null) {
            String cookies = headers.get("Set-Cookie");
            DataRequest.getConfig().addCookie(cookies);
        }
    }

    // Returns at once. Parsing runs on PARSE_SERVICE and then posts to the UI thread. Parse
    // completion and done() share mNotifySuccess: whichever arrives first sets it, and the second
    // calls onSuccess. That way onSuccess runs only after both have happened.
    @Override
    public RequestResponse process(final String string) {
        PARSE_SERVICE.execute(new Runnable() {

            @Override
            public void run() {

                _processBackground(string);

                GlobalContext.runOnUIThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mNotifySuccess)
                            onSuccess(getData());
                        mNotifySuccess = true;
                    }
                });
            }
        });
        return this;
    }

    // Starts false and is never reset, so the handshake assumes one response per instance.
    protected volatile boolean mNotifySuccess;

    // The raw body is cached before parsing, so a body that later fails to parse is cached too.
    // mByPassSave is set while a cached body is re-parsed, so it is not written back.
    void _processBackground(String string) {
        if(shouldUseCachedResultsIfNetworkIsUnavailable() && !mByPassSave)
            saveToCache(string);

        JSONObject root = null;
        // Matches by simple name, so any class named String stores the body unparsed.
        if (mDataClass != null && mDataClass.getSimpleName().equals("String")) {
            mData = (T) string;
        } else {
            Object response = null;
            try {
                // Tries an object first, then an array. If both fail, response stays null.
                root = new JSONObject(string);
                response = root;
            } catch (JSONException e) {
                try {
                    response = new JSONArray(string);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            // The path is walked only when the root is an object. A missing key is logged and the
            // walk continues on the same node. On an array, a key must be a decimal index, and a
            // non-numeric key or a scalar ends the walk. Example: ["items","0"] picks the first
            // element of "items".
            if (root != null) {
                String[] path = pathToData();
                if (path != null) {
                    for (String key : path) {
                        try {
                            if (response instanceof JSONObject) {

                                response = (((JSONObject) response).get(key));
                            } else if (response instanceof JSONArray) {
                                try {
                                    int index = Integer.parseInt(key);
                                    response = (((JSONArray) response).get(index));
                                } catch(NumberFormatException e) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Requires response to be a JSONObject here; an array would fail the cast.
            if (strip())
                response = strip((JSONObject) response);

            reconcileType(response);
            
            // mDataClass must be set by now, through a constructor, a setter or reconcileType. The
            // casts below are unchecked generic casts, so a type mismatch surfaces only where the
            // caller uses the data.
            if (mDataClass.getSimpleName().equals("JSONObject") || mDataClass.getSimpleName().equals("JSONArray")) {
                try{
                    mData = (T) response;
                } catch(ClassCastException e){
                    e.printStackTrace();
                }
            } else {
                JSONParser<T, JSONObject, JSONArray> parser = new JSONParser<>();
                if (useGraphParser()) {
                    parser = new GraphParser<>();
                    ((GraphParser) parser).setClassResolver(sClassResolver);
                }
                if (response instanceof JSONObject) {
                    mData = parser.parse(mDataClass, (JSONObject) response);
                } else if (response instanceof JSONArray) {

                    // Elements are parsed as mParameterizedClass, then copied into a new
                    // mDataClass instance. That class needs a no-arg constructor and must
                    // implement List.
                    List temp = parser.parseList(ArrayList.class, mParameterizedClass, (JSONArray) response);

                    try {
                        mData = mDataClass.newInstance();
                        if (mData instanceof List)
                            ((List) mData).addAll(temp);
                        else
                            throw new RuntimeException(mDataClass.getSimpleName() + " does not implement List");
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Scalars are stored as they are. This is also where null lands when the body
                    // was neither an object nor an array.
                    try{
                        mData = (T) response;
                    } catch(ClassCastException e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /***
     * When called, request response was a success. Also notifies when using the cache system.
     * @param data
     */
    public abstract void onSuccess(T data);

    /***
     * When called, clears the cached data stored for this request's url
     */
    public void clearCache() {
        // The cache file is named by mUrl.hashCode(), so setUrl must run first. URLs with equal
        // hashes share one file.
        File file = new File(GlobalContext.getContext().getCacheDir(), "" + mUrl.hashCode());
        file.delete();
    }

    // writeUTF limits the encoded string to 65535 bytes, and a longer body throws. Every error is
    // swallowed, and the file may already exist when it does.
    private void saveToCache(String string) {
        ObjectOutputStream objectOut = null;
        try {
            File file = new File(GlobalContext.getContext().getCacheDir(), "" + mUrl.hashCode());
            FileOutputStream out = new FileOutputStream(file);
            objectOut = new ObjectOutputStream(out);
            objectOut.writeUTF(string);
        } catch (Throwable e) {

        } finally {
            try {
                objectOut.close();
            } catch (Throwable e) {

            }
        }
    }

    // Returns "" on any read failure.
    String getCachedResult() {
        String result = "";
        ObjectInputStream objectIn = null;
        try {
            File file = new File(GlobalContext.getContext().getCacheDir(), "" + mUrl.hashCode());
            FileInputStream in = new FileInputStream(file);
            objectIn = new ObjectInputStream(in);
            result = objectIn.readUTF();
        } catch (Throwable e) {

        } finally {
            try {
                objectIn.close();
            } catch (Throwable e) {

            }
        }
        return result;
    }

    // Checks existence only, so an empty or partial file still counts.
    boolean hasCachedResult() {
        File file = new File(GlobalContext.getContext().getCacheDir(), "" + mUrl.hashCode());
        return file.exists();
    }

    /***
     * When called, returns the object that is going to be parsed out of the first layer.
     * Example:
     * {
     *      "object": {
     *          "data": []
     *      }
     * }
     * In order to parse out data array, specify "object", "data" in that order.  If the root object has the data you want, then return null.
     * @return
     */
    public String[] pathToData() {
        return mPathToData;
    }

    // Keys are object field names, or array indices written as decimal strings.
    public AbsRequestCallback2 setPath(String... keys) {
        mPathToData = keys;
        return this;
    }

    /***
     * Called on a per request basis, to find out if the system should default to using cached results if it fails to connect to the internet
     * @return
     */
    public boolean shouldUseCachedResultsIfNetworkIsUnavailable() {
        return false;
    }

    /***
     * When called, if no type could be found for the JSONDATA when using a GraphParser data set, use this instead
     * @param defaultClass
     */
    public static void addDefaultType(Class defaultClass) {
        // Global for all callbacks. It is read only by getTypeToUse, through GraphParser
        // resolution.
        sDefaultClass = defaultClass;
    }

    /***
     * When called, returns the data.  Note this data returned might be null
     * @return object
     */
    public T getData() {
        return mData;
    }

    /***
     * Sets the url of the request, which is used as the cache key
     * @param url
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    /***
     * Called when the request has finished.  Both success and fail cases happen here
     * @param requestResponse Object that is returned from the server
     * @param throwable error
     * @param errorMessage error message
     */
    @Override
    public abstract void done(RequestResponse requestResponse, Throwable throwable, String errorMessage);

    /***
    * When called, something went wrong.  This class will handle the case if we have a cached result and there is no connection.
    * @param throwable error
    * @param errorMessage error message
    */
    public abstract void onFailure(Throwable throwable, String errorMessage);
}
