/*
 * Stand-in for the hidden framework interface com.android.internal.util.Predicate, which the
 * android-all 15 jar this build compiles against no longer carries. Collections2.filter uses it.
 */
package com.android.internal.util;

/**
 * A test on one value.
 */
public interface Predicate<T> {

    boolean apply(T t);
}
