package com.lorretor.android.parser;

import com.lorretor.android.parser.json.JSONSetter;

/**
 * An object that writes some of its own fields to JSON. parseField returns false to leave a field
 * to the default conversion.
 */
public interface FieldParsible {

    boolean parseField(String fieldName, JSONSetter setter, Object value);
}
