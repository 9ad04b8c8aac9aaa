package com.braroro.android.hoppen.app.utils;

import android.util.SparseArray;

import java.io.Serializable;

/**
 * The SparseArray superclass is not Serializable, so default serialization does not write its
 * fields.
 */
public class MySparseArray<T> extends SparseArray implements Serializable{

    private static final long serialVersionUID = 3549004938160731080L;
}
