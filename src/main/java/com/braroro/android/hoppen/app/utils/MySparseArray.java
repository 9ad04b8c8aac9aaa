package com.braroro.android.hoppen.app.utils;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The SparseArray superclass is not Serializable, so default serialization does not write its
 * fields; writeObject and readObject carry the entries instead.
 */
public class MySparseArray<T> extends SparseArray implements Serializable{

    private static final long serialVersionUID = 3549004938160731080L;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeInt(size());
        for (int i = 0; i < size(); i++) {
            out.writeInt(keyAt(i));
            out.writeObject(valueAt(i));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        for (int count = in.readInt(); count > 0; count--) {
            put(in.readInt(), in.readObject());
        }
    }
}
