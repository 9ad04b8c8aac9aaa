/*
 * Builds and caches, for each class, a map from JSON key to FieldWrapper for that class's fields.
 * The first call for a class reflects over its fields and stores the map in a static shared map.
 * Later calls return the same map, so handlers attached through putHandler stay in place for every
 * later lookup of that class.
 */
package com.lorretor.android.parser;

import com.lorretor.android.parser.json.JSONKey;
import com.lorretor.android.reflection.ReflectionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassFieldMap {
    private static HashMap<Class, HashMap<String, FieldWrapper>> sClassFieldMap;

    /**
     * Created lazily on first access; the shared map is never cleared, so entries live for the
     * life of the process.
     */
    public static HashMap<Class, HashMap<String, FieldWrapper>> getSharedInstance() {
        if (sClassFieldMap == null) {
            sClassFieldMap = new HashMap<Class, HashMap<String, FieldWrapper>>();
        }
        return sClassFieldMap;
    }

    public static HashMap<String, FieldWrapper> getFieldMap(Class inDataObject) {
        HashMap<String, FieldWrapper> fieldList;
        fieldList = getSharedInstance().get(inDataObject);
        if (fieldList == null) {
            List<Field> list = ReflectionUtils.getAllFields(new ArrayList<Field>(), inDataObject);
            fieldList = new HashMap<String, FieldWrapper>();
            for (int i = 0; i < list.size(); i++) {
                Field curField = list.get(i);
                // A field annotated with a non-empty name is keyed by that name, e.g. userName
                // with @JSONKey(name="user_name") maps under "user_name"; an empty name or no
                // annotation keeps "userName".
                JSONKey keyName = curField.getAnnotation(JSONKey.class);
                String name = curField.getName();
                if (keyName != null && !keyName.name().equals("")) {
                    name = keyName.name();
                }
                // If two fields resolve to the same key, the later one in the list replaces the
                // earlier.
                fieldList.put(name, new FieldWrapper(curField));
            }
            getSharedInstance().put(inDataObject, fieldList);
        }


        return fieldList;

    }

    public static HashMap<String, FieldWrapper> getFieldMap(Object object) {
        Class inDataObject = object.getClass();
        return getFieldMap(inDataObject);
    }

    /**
     * inFieldName must be the JSON key, not necessarily the Java field name; an unknown key gives
     * a null wrapper and a NullPointerException here.
     */
    public static void putHandler(Class inDataObject, String inFieldName, FieldHandler inHandler) {
        FieldWrapper fieldWrapper = getFieldMap(inDataObject).get(inFieldName);
        fieldWrapper.setHandler(inHandler);
    }
}
