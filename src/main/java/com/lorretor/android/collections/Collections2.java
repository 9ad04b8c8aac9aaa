/*
 * Copies into a new ArrayList every element of the given collection that the predicate accepts, in
 * iteration order, without changing the input.
 */
package com.lorretor.android.collections;

import com.android.internal.util.Predicate;

import java.util.ArrayList;
import java.util.Collection;

public class Collections2 {
    public static <E> Collection<E> filter(Collection<E> unfiltered, Predicate<? super E> predicate) {
        ArrayList<E> list = new ArrayList<E>();
        for(E e : unfiltered) {
            if(predicate.apply(e))
                list.add(e);
        }
        return list;
    }
}
