package com.lorretor.android.parser.json;

import com.lorretor.android.parser.FieldParsible;
import com.lorretor.android.reflection.ReflectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that convert between objects and org.json values by reflection.
 */
public final class JSON {

	/**
	 * A FieldParsible object gets the first say on each field. When parseField returns false, the
	 * default conversion is used.
	 */
	public static JSONObject toJSON(Object object) {
		Field[] fields = ReflectionUtils.getAllFields(object.getClass());
		JSONObject jsonObject = new JSONObject();

		if (object instanceof FieldParsible) {

			FieldParsible parsible = (FieldParsible) object;

			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				if (Modifier.isStatic(field.getModifiers())
						|| ReflectionUtils.fieldHasAnnotation(field,
								JSONIgnore.class))
					continue;
				String fieldName = field.getName();
				// "this$0" is the synthetic reference an inner class holds to its enclosing
				// instance. Skipping it keeps the outer object out of the output.
				if (fieldName.equals("this$0"))
					continue;
				Object o = null;
				try {
					field.setAccessible(true);
					o = field.get(object);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

				if (!parsible
						.parseField(
								fieldName,
								new JSONSetter(
										field,
										jsonObject),
								o)) {
					setValue(field, object, jsonObject);
				}
			}

		} else {
			// This branch does not check for JSONIgnore.
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				if (Modifier.isStatic(field.getModifiers())
						|| field.getName().equals("this$0"))
					continue;
				setValue(field, object, jsonObject);
			}
		}

		return jsonObject;
	}

	/**
	 * Sets the JSONObject with the proper data type for the field's content
	 * 
	 * @param field
	 *            - Field to extract
	 * @param object
	 *            - Object which holds the data
	 * @param j
	 *            - JSONObject to be affected
	 */
	static void setValue(Field field, Object object, JSONObject j) {
		setValue(field, object, j, null);
	}

	/**
	 * Sets the JSONObject with the proper data type for the field's content
	 * 
	 * @param field
	 *            - Field to extract
	 * @param object
	 *            - Object which holds the data
	 * @param j
	 *            - JSONObject to be affected
	 */
	static void setValue(Field field, Object object, JSONObject j,
			Class annotationClass) {
		// A null field value is never written.
		field.setAccessible(true);
		try {
			Object temp = field.get(object);

			// Strings, numbers and booleans are stored as their text, so an int 5 is written as
			// "5".
			if (temp instanceof String || temp instanceof Number
					|| temp instanceof Boolean) {
				try {
					j.put(field.getName(), temp.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (temp instanceof List) {
				try {
					j.put(field.getName(),
							JSON.toJSONArray((List) temp, annotationClass));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (temp instanceof Map) {
				Map tempMap = (Map) temp;
				Iterator it = tempMap.keySet().iterator();
				JSONObject jTemp = new JSONObject();

				while (it.hasNext()) {
					// Map keys are written through toString, and the values are put as they are.
					Object mapKey = it.next();
					String key = mapKey.toString();
					try {
						jTemp.put(key, tempMap.get(mapKey));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				try {
					j.put(field.getName(), jTemp);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (temp != null) {
				try {
					// Any other non-null value becomes a nested object through toJSON.
					j.put(field.getName(), JSON.toJSON(temp));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a JSONArray from a List of primitives, String, or POJOs.
	 * 
	 * @param list
	 *            - list of primitives, String, or POJOs to be converted to a
	 *            JSONArray
	 * @return
	 */
	public static JSONArray toJSONArray(List list) {
		JSONArray j = new JSONArray();
		for (Object o : list) {
			if (o instanceof String || o instanceof Number
					|| o instanceof Boolean) {
				j.put(o);
			} else {
				j.put(toJSON(o));
			}

		}
		return j;
	}

	/**
	 * Creates a JSONArray from a List of primitives, String, or POJOs. When
	 * annotationClass is not null, POJOs only contribute their required fields.
	 * 
	 * @param list
	 *            - list of primitives, String, or POJOs to be converted to a
	 *            JSONArray
	 * @return
	 */
	public static JSONArray toJSONArray(List list, Class annotationClass) {
		JSONArray j = new JSONArray();
		for (Object o : list) {
			if (o instanceof String || o instanceof Number
					|| o instanceof Boolean) {
				j.put(o);
			} else if (annotationClass != null) {
				JSONObject jTemp = JSON.getRequired(o);
				j.put(jTemp);
			} else {
				j.put(toJSON(o));
			}

		}
		return j;
	}

	/**
	 * Collects all values of a JSONObject and throws them into a JSONArray
	 * 
	 * @param inData
	 *            - Object to be cleaned
	 * @return - Cleansed JSONArray
	 */
	public static JSONArray itemize(JSONObject inData) {
		Iterator it = inData.keys();

		JSONArray cleansedObject = new JSONArray();

		while (it.hasNext()) {
			String key = (String) it.next();

			try {
				Object o = inData.get(key);
				cleansedObject.put(o);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cleansedObject;
	}

	/**
	 * Collects all values of a JSONObject and throws them into a JSONArray.
	 * Foreach value that is a JSONObject, it will inject its key into the
	 * object.
	 * 
	 * @param keyForIndex
	 *            - Key to be used to inject index into objects
	 * @param inData
	 *            - Object to be cleaned
	 * @return - Cleansed JSONArray
	 */
	public static JSONArray itemizeWithIndices(String keyForIndex,
			JSONObject inData) {
		Iterator it = inData.keys();

		JSONArray cleansedObject = new JSONArray();

		while (it.hasNext()) {
			String key = (String) it.next();

			try {
				Object o = inData.get(key);
				// Nested objects in inData are changed in place: each one receives its own key
				// under keyForIndex.
				if (o instanceof JSONObject) {
					((JSONObject) o).put(keyForIndex, key);
				}
				cleansedObject.put(o);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cleansedObject;
	}

	/**
	 * Converts list in JSONArray to an ArrayList
	 * 
	 * @param inData
	 *            - JSONArray to convert
	 * @param dataClass
	 *            - Class of the objects within the JSONArray
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> ArrayList<T> toArrayList(JSONArray inData,
			Class<T> dataClass) {
		JSONParser<T, JSONObject, JSONArray> parser = new JSONParser<T, JSONObject, JSONArray>();
		return (ArrayList<T>) parser.parseList(ArrayList.class, dataClass,
				inData);
	}

	/**
	 * Converts a JSONObject to a POJO
	 * 
	 * @param inData
	 *            - JSONObject to convert
	 * @param dataClass
	 *            - Class to convert into
	 * @return
	 */
	public static <T> T toObject(JSONObject inData, Class<T> dataClass) {
		JSONParser<T, JSONObject, JSONArray> parser = new JSONParser<T, JSONObject, JSONArray>();
		return parser.parse(dataClass, inData);
	}

	/**
	 * A quick and dirty copy method that converts a given object to a JSON and
	 * then back into an instance of that very object. This uses JSON as a
	 * standard between the object being copied to preserve the same class.
	 * Keep this in mind in case the object uses interfaces instead of actual
	 * classes
	 * 
	 * @param inData
	 *            - Object to copy
	 * @param dataClass
	 *            - Class of the copy
	 * @return
	 */
	public static <T> T copyObject(T inData, Class<T> dataClass) {
		// The copy carries only what toJSON writes. Null fields are left out, and numbers and
		// booleans pass through as strings.
		JSONObject temp = JSON.toJSON(inData);
		return JSON.toObject(temp, dataClass);
	}

	/**
	 * Generates a JSONObject with only required fields filled with data. Fields
	 * with a JSONRequired annotation are required
	 * 
	 * @param inObject
	 * @return JSONObject which has all field data seen as required
	 */
	public static JSONObject getRequired(Object inObject) {
		List<Field> requiredFields = ReflectionUtils.getFieldsWithAnnotation(
				inObject.getClass(), JSONRequired.class);
		JSONObject jsonObject = new JSONObject();

		for (Field f : requiredFields) {
			setValue(f, inObject, jsonObject, JSONRequired.class);
		}

		return jsonObject;
	}

	public static JSONObject merge(JSONObject json1, JSONObject json2) {
		JSONObject mergedJSON = null;
		try {
			// json1 is copied through its string form, so neither input is changed.
			mergedJSON = new JSONObject(json1.toString());
			Iterator<String> it = json2.keys();
			while (it.hasNext()) {
				String key = it.next();
				// Values from json2 overwrite those from json1 and keep their types.
				try {
					mergedJSON.put(key, json2.get(key));
				} catch (JSONException e) {
					mergedJSON.put(key, json2.getString(key));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mergedJSON;
	}

	/**
	 * Generates a JSONObject with ONLY data that differs. Only the keys of
	 * obj2 are checked.
	 * 
	 * @param obj1
	 *            - JSONObject whose values are taken
	 * @param obj2
	 *            - JSONObject to compare against
	 * @return JSONObject with the values of obj1 for every key of obj2 whose
	 *         value differs
	 */
	public static JSONObject valueDifference(JSONObject obj1, JSONObject obj2) {
		JSONObject diff = new JSONObject();
		Iterator<String> it = obj2.keys();

		while (it.hasNext()) {
			Object value1 = null;
			Object value2 = null;
			String key = it.next();

			// Get values
			try {
				value1 = obj1.get(key);
			} catch (JSONException e) {
			}

			try {
				value2 = obj2.get(key);
			} catch (JSONException e) {
			}

			// Check for difference
			if (value1 != null && !value1.equals(value2)) {
				try {
					diff.put(key, value1);
				} catch (JSONException e) {
				}
			}
		}

		return diff;
	}

	public static JSONObject getValueDifferenceAndRequired(Object inObject,
			JSONObject json1, JSONObject json2) {
		JSONObject required = getRequired(inObject);
		JSONObject diff = valueDifference(json1, json2);
		// For a key present in both, the value comes from diff.
		JSONObject merge = merge(required, diff);

		return merge;
	}

	public static JSONObject getValueDifferenceAndRequired(Object inObject,
			JSONObject json1) {
		JSONObject required = getRequired(inObject);
		// The result holds json1's values wherever they differ from the object's current state.
		JSONObject json2 = toJSON(inObject);
		JSONObject diff = valueDifference(json1, json2);
		JSONObject merge = merge(required, diff);

		return merge;
	}

	public static <T> T get(String key, Object obj) {

		T retval = null;
		if (obj instanceof JSONObject) {
			try {
				// The cast is unchecked, so a wrong T shows up as a ClassCastException where the
				// caller uses the result.
				retval = (T) ((JSONObject) obj).get(key);
			} catch (JSONException e) {
			}
		}

		return retval;
	}

	public static int getInt(String key, Object obj) {
		// 0 is returned for a stored 0, for a missing key and for input that is not a JSONObject
		// alike.
		int retval = 0;
		if (obj instanceof JSONObject) {
			try {
				retval = ((JSONObject) obj).getInt(key);
			} catch (JSONException e) {
			}
		}

		return retval;
	}

	public static <T> T updateObject(T object, JSONObject update) {
		// Fields are set on the given instance, and that same instance is returned.
		StrictJSONParser<T> parser = new StrictJSONParser<T>();
		parser.parse(object, update);
		return object;
	}

	/**
	 * Removes all null vales from a JSONObject
	 * @param jsonObject - to be stripped
	 */
	public static void removeAllNulls(JSONObject jsonObject) {

	    final Iterator<String> keys = jsonObject.keys();
	    while (keys.hasNext()) {
	        // isNull is also true for JSONObject.NULL. On Android, removing through the keys
	        // iterator removes the mapping from the object.
	        if (jsonObject.isNull(keys.next())) {
	            keys.remove();
	        }
	    }
	}

}
