/*
 * Converts values read from org.json into Java field values, choosing the conversion by comparing
 * the target class name. getValue handles scalars, URL, Location, Date and HashMap. parse and
 * parseArray handle lists and arrays: they send JSONObject elements to the Parser and everything
 * else back through getValue. Most conversions swallow failures and return null instead of
 * throwing.
 */
package com.lorretor.android.parser;

import android.location.Location;

import com.lorretor.android.reflection.ReflectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserUtils {

    /**
     * gets value from object
     *
     * @param inClass
     * @param inObject
     * @return
     */
    public static Object getValue(FieldWrapper inField, Class inClass,
                                  Object inObject) {
        Object object = null;
        try {
            String data = null;
            // Strings, numbers and booleans are turned into one string, data, that the scalar
            // branches parse; other inputs leave data null.
            if (inObject instanceof String) {
                data = (String) inObject;
            } else if (inObject instanceof Number
                    || (inObject instanceof Boolean)) {
                data = inObject.toString();
            }
            // The HashMap branch casts the raw inObject, not data; a non-object value throws
            // ClassCastException, which the outer catch turns into null.
            if (ReflectionUtils.isClassChild(inClass, "java.util.HashMap")
                    || inClass.getName().equalsIgnoreCase("java.util.HashMap")) {
                object = parseHashMap(inField, (JSONObject) inObject);
            } else if (inClass.getName().equalsIgnoreCase("java.util.Date")) {
                // Goes through getDateFormat, which returns null here, so dates come out as the
                // epoch.
                object = parseDate(data);
            } else if (inClass.getName().equalsIgnoreCase("java.lang.String")) {
                object = new String(data);
            } else if (inClass.getName().equalsIgnoreCase("int")
                    || inClass.getName().equalsIgnoreCase("java.lang.Integer")) {
                // Null or blank gives 0, e.g. " " gives 0 and "12" gives 12; "1.5" throws
                // NumberFormatException and the catch leaves null.
                object = (data == null || data.trim().isEmpty()) ? new Integer(0)
                        : new Integer(data);
            } else if (inClass.getName().equalsIgnoreCase("boolean")
                    || inClass.getName().equalsIgnoreCase("java.lang.Boolean")) {
                // "1" or "true" in any case gives true, any other text false; a null data (e.g. a
                // JSONObject input) throws and yields null.
                object = (data.equalsIgnoreCase("1") || data
                        .equalsIgnoreCase("true")) ? true : false;
            } else if (inClass.getName().equalsIgnoreCase("float")
                    || inClass.getName().equalsIgnoreCase("java.lang.Float")) {
                object = new Float(data);
            } else if (inClass.getName().equalsIgnoreCase("double")
                    || inClass.getName().equalsIgnoreCase("java.lang.Double")) {
                object = new Double(data);
            } else if (inClass.getName().equalsIgnoreCase("long")
                    || inClass.getName().equalsIgnoreCase("java.lang.Long")) {
                object = new Long(data);
            } else if (inClass.getName().equalsIgnoreCase("java.net.URL")) {
                if (data != null && data != "") {
                    // Removes JSON-escaped backslashes, so "a\/b" becomes "a/b", before building
                    // the URL; this and the Location branch return directly.
                    data = data.replace("\\", "");
                    data = data.trim();
                    return new URL(data);
                }
            } else if (inClass.getName().equalsIgnoreCase("android.location.Location")) {
                return parseLocation(data);
            }
        } catch (Throwable ex) {
        }

        return object;
    }

    /**
     * Returns the format in which dates are parsed from the data model.
     *
     * @return a DateFormat instance, or null to keep the default date.
     */
    protected static DateFormat getDateFormat() {
        return null;
    }

    public static Date processDate(String data) {
        Date dateValue;
        try {
            // Treats data as milliseconds since the epoch, e.g. "1000" is one second after it;
            // non-numeric or null input gives the epoch itself.
            dateValue = new Date(Long.parseLong(data));
        } catch (Throwable ex) {
            dateValue = new Date(0);
        }
        return dateValue;
    }

    private static Date parseDate(String inDateString) {
        // Stays at the epoch when there is no format or the text does not parse.
        Date dateVal = new Date(0);
        final DateFormat df = getDateFormat();
        if (df != null) {
            try {
                dateVal = df.parse(inDateString);
            } catch (ParseException e) {
            }
        }
        return dateVal;
    }

    private static Object parseArray(Parser parser, Field inField,
                                     Class inClass, Object inObject, HashMap<String, Field> inMap)
            throws IllegalAccessException, InstantiationException {
        Object arrayValue = null;
        JSONArray jsonObjects =
                (inObject instanceof JSONArray) ? (JSONArray) inObject : null;
        // inObject must be a JSONArray here; otherwise jsonObjects is null and length() throws
        // NullPointerException to the caller.
        if (inClass.getName().equalsIgnoreCase("[Ljava.lang.String;")) {
            String[] stringArray = new String[jsonObjects.length()];
            arrayValue = stringArray;
            for (int index = 0; index < jsonObjects.length(); index++) {
                try {
                    String data = jsonObjects.getString(index);
                    // Each element is trimmed; an element getString rejects stays null in the
                    // array.
                    stringArray[index] = data.trim();

                } catch (JSONException e) {
                }
            }
        } else {
            try {
                @SuppressWarnings("unused")
                List dummyVal = (List) (inField.getType().newInstance());
                try {
                    arrayValue = parseArrayList(parser, inField, jsonObjects);
                } catch (Throwable ex) {
                    // Used when generic parsing throws; this overload returns null, so the result
                    // is null.
                    arrayValue = parseArrayList(inField.getName(), jsonObjects);
                }
            } catch (Throwable e) {
            }
        }
        return arrayValue;
    }

    /**
     * Parses a list field from the given JSONArray using the field's generic element type.
     *
     * @param parser
     * @param fld
     * @param array
     * @return
     * @throws Throwable
     */
    protected static Object parseArrayList(Parser parser, Field fld, JSONArray array) throws Throwable {
        final ParameterizedType type = (ParameterizedType) fld.getGenericType();
        // Takes the first generic argument, e.g. List<Item> gives Item; a raw List makes the
        // ParameterizedType cast throw to the caller.
        final Class clazz = (Class) type.getActualTypeArguments()[0];
        return parse(parser, array, fld.getType(), clazz);
    }

    /**
     * Fallback list parsing by field name; returns null.
     */
    protected static Object parseArrayList(String name, JSONArray array) {
        return null;
    }

    private static Location parseLocation(String value) {
        // Expects "lat,lon", e.g. "40.5, -3.7" gives latitude 40.5 and longitude -3.7; no comma or
        // a non-number throws, and getValue then returns null.
        String[] split = value.split(",");
        Double lat = Double.valueOf(split[0].trim());
        Double lon = Double.valueOf(split[1].trim());
        Location location = new Location("");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    /**
     * Parses a HashMap from the given JSONObject.
     *
     * @param fld
     * @param json
     * @return
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public static Map parseHashMap(FieldWrapper fld, JSONObject json) throws IllegalAccessException, InstantiationException {
        final ParameterizedType type = (ParameterizedType) fld.toField().getGenericType();
        // Index 1 is the value type; keys stay strings. The field type must be instantiable (e.g.
        // HashMap), not an interface such as Map.
        final Class clazz = (Class) type.getActualTypeArguments()[1];
        final Map map = (Map) fld.getType().newInstance();
        final Iterator<String> it = json.keys();
        while (it.hasNext()) {
            final String key = it.next();
            try {
                // getValue swallows its own failures, so a value that does not convert is stored
                // as a null entry rather than skipped.
                map.put(key, getValue(null, clazz, json.get(key)));
            } catch (Throwable e) {
                continue;
            }
        }
        return map;
    }

    /**
     * Parses a generic list of values.
     *
     * @param parser
     * @param array
     * @param listClazz
     * @param clazz
     * @return
     * @throws Throwable
     */
    public static List<?> parse(Parser parser, JSONArray array,
                                Class listClazz, Class clazz) throws Throwable {
        List list = (List) listClazz.newInstance();
        for (int i = 0; i < array.length(); i++) {
            Object item = array.get(i);
            // JSONObject items go to parser.parse with the element class; everything else goes
            // through getValue. A failed conversion still adds null, so the list is as long as the
            // array.
            Object object = item instanceof JSONObject ? parser.parse(clazz, item) : getValue(null, clazz, item);
            list.add(object);
        }
        return list;
    }
}
