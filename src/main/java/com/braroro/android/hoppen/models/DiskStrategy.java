/*
 * Callbacks DiskObject invokes after it saves or deletes its file.
 */
package com.braroro.android.hoppen.models;

public interface DiskStrategy<T> {
    public void onSaved(T disk);
    public void onDeleted();
}
