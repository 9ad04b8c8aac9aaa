/*
 * Maps rows of delimited text onto object fields by reflection. A row is read byte by byte up to a
 * newline, split on the escaped delimiter, and each piece is turned into the field's type through
 * that type's String constructor. Columns are matched to fields either by position in the field
 * map's iteration order or, once a schema is set, by field name. Schema and delimiter are instance
 * state, so they should be set before parsing and then apply to every later row.
 */
package com.lorretor.android.parser.csv;

import android.os.AsyncTask;

import com.lorretor.android.parser.ClassFieldMap;
import com.lorretor.android.parser.FieldWrapper;
import com.lorretor.android.parser.Parser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CSVParser<T> implements Parser<T, ArrayList<String>, InputStream> {

	/**
	 * Field name to column index; while null, columns are taken in field iteration order.
	 */
	private Map<String, Integer> mColumnToFieldMap;
	private String mDelimiter = ",";

	public CSVParser() {}
	public CSVParser(String delimiter) {
		setCustomDelimiter(delimiter);
	}
	
	/**
	 * Each regex metacharacter gets a backslash so split matches it literally; a delimiter of "|"
	 * is stored as backslash-pipe, so "a|b" splits into "a" and "b".
	 */
	CSVParser setCustomDelimiter(String delimiter) {
		if (mDelimiter == null || delimiter == null) return this;
		
		// Escape regex metacharacters, since the delimiter is used with String.split
		StringBuilder stringBuilder = new StringBuilder();
		for (int i= 0; i < delimiter.length(); i++) {
			char c = delimiter.charAt(i);
			if (c == '[' || c == '{'
				|| c == '\\'
					|| c == '^'
					|| c == '$'
					|| c == '.'
					|| c == '|'
					|| c == '?'
					|| c == '*'
					|| c == '+'
					|| c == '('
					|| c == ')') {
				stringBuilder.append("\\");
			}
			stringBuilder.append(c);
		}
		mDelimiter = new String(stringBuilder.toString());
		return this;
	}
	
	public CSVParser setColumnNumberToFieldNameMap(Map<String, Integer> schema) {
		mColumnToFieldMap = schema;
		return this;
	}

	/**
	 * Argument position becomes the column index, so ("id", "name") maps id to 0 and name to 1; a
	 * repeated name keeps its last index, and a null array leaves any earlier schema in place.
	 */
	public CSVParser setColumnNumberToFieldNameMap(String... schema) {
		if (schema != null) {
			mColumnToFieldMap = new HashMap<String, Integer>(schema.length);

			for (int i = 0; i < schema.length; i++) {
				mColumnToFieldMap.put(schema[i], i);
			}
		}
		return this;
	}

	@Override
	public T parse(Class inDataClass, ArrayList<String> inData) {
		Object o = null;
		try {
			o = inDataClass.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {}
		parse((T) o, inData);
		return (T) o;
	}
	
	@Override
	public void parse(T objectToParse, ArrayList<String> inData) {
		// Fields are visited in the key set order of this HashMap, which need not match
		// declaration order.
		HashMap<String, FieldWrapper> fieldMap = ClassFieldMap.getFieldMap(objectToParse.getClass());
		Set<String> keys = fieldMap.keySet();
		Iterator<String> it = keys.iterator();
		// Without a schema this counts up once per field, so the n-th field visited reads column
		// n.
		Integer inDataIndex = 0;
		while (it.hasNext()) {
			FieldWrapper f = fieldMap.get(it.next());

			// If using the schema, then we should skip CSV fields in which the
			// object does not have the associated field
			if (mColumnToFieldMap != null) {
				// A null result means the field has no column in the schema, so it is left
				// untouched.
				inDataIndex = mColumnToFieldMap.get(f.toField().getName());

				if (inDataIndex == null)
					continue;
			}

			f.setAccessible(true);
			String value = "";
			try {
				// A row with fewer columns than fields leaves value empty instead of failing.
				value = inData.get(inDataIndex);
			} catch (IndexOutOfBoundsException e) {}
			try {
				Constructor constructor;

				if (f.getType().isPrimitive()) {
					// Builds the wrapper class name from the primitive name: "double" becomes
					// "Double", while "int" becomes "Int" and is then corrected to "Integer".
					String className = f.getType().getName();
					className = className.replaceFirst("" + className.charAt(0),
							new String("" + className.charAt(0)).toUpperCase());

					if (className.equals("Int")) {
						className = "Integer";
					} else if (className.equals("Char")) {
						className = "Character";
						// Character has no String constructor, so the first character is set directly.
						if (value.length() > 0) {
							f.set(objectToParse, value.charAt(0));
						}
					}

					// A char field was already set above, so no constructor is looked up for it.
					constructor = className.equals("Character") ? null : Class.forName("java.lang." + className)
							.getConstructor(String.class);

				} else if (f.getType().equals("java.util.Date")) { // Is this a
																	// date?

					f.set(objectToParse, DateFormat.getInstance().parse(
							value));
					continue;
				} else {
					constructor = f.getType().getConstructor(String.class);
				}

				if (constructor != null) {
					f.set(objectToParse, constructor.newInstance(value));
				}

			} catch (InstantiationException e) {
				// A failed conversion, such as Integer of an empty string surfacing as
				// InvocationTargetException, is only printed and the field keeps its prior value.
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

			// The schema path looks up a fresh index per field, so the counter only advances
			// without a schema.
			if(mColumnToFieldMap != null){
				inDataIndex = null;
			} else {
				inDataIndex++;
			}
		}
	}

	@Override
	public <P extends List<T>> P parseList(Class listClass, Class inDataClass, InputStream inData) {
		// Skips the first row so that only data rows are parsed.
		getNextRow(inData); // when working without a schema, this will be the header row.
		String s = "";

		P list = null;
		try {
			list = (P) listClass.newInstance();

			while(true){
				s = getNextRow(inData);
				// An empty string marks both a blank line and the end of the stream, so reading
				// stops at whichever comes first; the stream is left open.
				if(s.length() > 0){
					list.add(parse(inDataClass, getListFromRow(s)));
				} else {
					break;
				}
			}

		} catch (InstantiationException | IllegalAccessException e) {}

		return list;
	}

	@Override
	public <Q extends Map> Q parseMap(FieldWrapper field, ArrayList<String> inData) {
		return null;
	}

	@Override
	public <P> P[] parseArray(Class<P> arrayClass, InputStream inputStream) {
		return null;
	}

	private void parse(InputStream is){
			getNextRow(is); // when working without a schema, this will be the header row
			
			// Reads rows until an empty row or the end of the stream
			String s;
			while(true){
				s = getNextRow(is);
				if(s.length() <= 0){
					break;
				}
			}		
	}
	
	/**
	 * With doInBackground the rows are read on an AsyncTask worker thread, otherwise on the
	 * caller's thread.
	 */
	private void parseCSVFromInputStream(final InputStream is, final boolean doInBackground) {
		
		if(doInBackground){
			new AsyncTask<Object, Object, Object>() {
				@Override
				protected Object doInBackground(Object... params) {
					parse(is);
					return null;
				}
				@Override
				protected void onPostExecute(Object result) {}
			}.execute();
		} else {
			parse(is);
		}
	}
	
	/**
	 * Returns null when the file cannot be opened.
	 */
	private InputStream openFile(String fileName) {

		InputStream is = null;
		try {
			is = new FileInputStream(new File(fileName));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}
	
	private String getNextRow(InputStream is){

		byte[] b = new byte[1];
		LinkedList<Byte> bytes = new LinkedList<Byte>();

		try {
			// Reads one byte per call until newline or end of stream; the newline is dropped but a
			// preceding carriage return stays in the row.
			while (is.read(b) != -1 && b[0] != '\n') {
				bytes.add(b[0]);
			}

			b = new byte[bytes.size()];

			for (int i = 0; i < b.length; i++) {
				b[i] = bytes.get(i);
			}
		} catch (Exception e) {
			return "";
		}

		String s = null;
		try {
			// Bytes are decoded only after the whole row is collected, so multi-byte UTF-8
			// characters decode intact.
			s = new String(b, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s;
	}

	private ArrayList<String> getListFromRow(String row) {
		// String.split drops trailing empty strings, so "a,b,," yields two values and the missing
		// columns later read as empty.
		String[] values = row.split(mDelimiter);
		ArrayList<String> list = null;

		if(values != null){
			list = new ArrayList<String>(values.length);
			for (int i = 0; i < values.length; i++) {
				list.add(values[i]);
			}
		}

		return list;
	}
}
