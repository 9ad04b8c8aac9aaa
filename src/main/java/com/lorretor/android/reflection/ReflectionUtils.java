package com.lorretor.android.reflection;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reflection helpers over a class and its superclasses.
 */
public class ReflectionUtils {

    /**
     * Adds the declared fields of the class, private ones included, and then those of each
     * superclass to the list, and returns it.
     */
    public static List<Field> getAllFields(List<Field> fields, Class type) {
        for (Class current = type; current != null; current = current.getSuperclass()) {
            fields.addAll(Arrays.asList(current.getDeclaredFields()));
        }
        return fields;
    }

    public static Field[] getAllFields(Class type) {
        List<Field> fields = getAllFields(new ArrayList<Field>(), type);
        return fields.toArray(new Field[fields.size()]);
    }

    public static boolean fieldHasAnnotation(Field field, Class<? extends Annotation> annotation) {
        return field.isAnnotationPresent(annotation);
    }

    public static List<Field> getFieldsWithAnnotation(Class type, Class<? extends Annotation> annotation) {
        List<Field> result = new ArrayList<Field>();
        for (Field field : getAllFields(type)) {
            if (fieldHasAnnotation(field, annotation)) {
                result.add(field);
            }
        }
        return result;
    }

    /**
     * True when one of the superclasses of the class has the given name.
     */
    public static boolean isClassChild(Class type, String className) {
        for (Class current = type.getSuperclass(); current != null; current = current.getSuperclass()) {
            if (current.getName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
