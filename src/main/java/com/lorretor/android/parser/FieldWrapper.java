/*
 * Wraps a reflected Field together with an optional FieldHandler. When a handler is set, set()
 * runs the incoming JSON value through it before assigning the result; otherwise it assigns the
 * value directly.
 */
package com.lorretor.android.parser;

import java.lang.reflect.Field;

public class FieldWrapper {
    private FieldHandler mHandler;
    private Field mField;

    /**
     * Leaves mField null, so set, getType and setAccessible throw until a field is present.
     */
    public FieldWrapper() {

    }

    public FieldWrapper(Field field) {
        mField = field;
    }

    public boolean hasHandler() {
        return mHandler != null;
    }

    /**
     * sets the value to field
     *
     * @param inDataObject
     * @param valueFromJSON
     * @throws IllegalAccessException
     */
    public void set(Object inDataObject, Object valueFromJSON)
            throws IllegalAccessException {
        if (mHandler != null) {
            try {
                mField.set(inDataObject, mHandler.handleData(valueFromJSON));
            } catch (ClassCastException ex) {
                // Takes the first and last space-separated words of the cast message, e.g.
                // "java.lang.String cannot be cast to java.lang.Integer" gives outputClass
                // java.lang.String and inputClass java.lang.Integer.
                String[] split = ex.getMessage().split(" ");
                final String outputClass = split[0];
                final String inputClass = split[split.length - 1];
                throw new ClassCastException("The Input Type (" + inputClass + ") of the custom FieldHandler for " + mField.getName() + " is of the wrong type (" + outputClass + ").");
            }
        } else {
            mField.set(inDataObject, valueFromJSON);
        }
    }


    public void setHandler(FieldHandler handler) {
        mHandler = handler;
    }

    /**
     * Needed before set for private fields, since Field.set otherwise throws
     * IllegalAccessException.
     */
    public void setAccessible(boolean accessible) {
        mField.setAccessible(accessible);
    }

    public Class getType() {
        return mField.getType();
    }

    public Field toField() {
        return mField;
    }
}
