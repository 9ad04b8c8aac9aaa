/*
 * Base class that stores one Serializable object per subclass in app-private storage, using Java
 * serialization. The file name is the subclass's simple name, so every instance of one subclass
 * shares a single file. saveToDisk writes the object and then calls onSaved; loadFromDisk returns
 * the stored object or null. deleteCurrentObject overwrites the file so that nothing loads, then
 * calls onDeleted. Subclasses use these callbacks to keep their own cached copy in step with the
 * file.
 */
package com.braroro.android.hoppen.models;

import android.content.Context;

import com.lorretor.android.common.GlobalContext;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class DiskObject<T> implements Serializable, DiskStrategy<T> {
    /**
     * The simple class name also serves as the file name, so renaming a subclass leaves the file
     * written under the old name unread.
     */
    public final String TAG = this.getClass().getSimpleName();

    /* Should be called after the object is set to the desired value */
    public void saveToDisk(){
        FileOutputStream fileOutputStream = null;
        try {
            // MODE_PRIVATE truncates any existing file, so each save fully replaces the last one.
            fileOutputStream = GlobalContext.getContext().openFileOutput(TAG, Context.MODE_PRIVATE);
            ObjectOutputStream objectOutputStream =
                    new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(this);
            objectOutputStream.close();
            fileOutputStream.close();

        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        // Runs even when the write failed, so the subclass cache is updated either way.
        this.onSaved((T) this);
    }

    /**
     * Returns null when the file is missing or cannot be read as an object; GlobalContext must
     * already hold a context.
     */
    public T loadFromDisk(){
        T object = null;
        FileInputStream fis = null;
        try {
            fis = GlobalContext.getContext().openFileInput(TAG);
            ObjectInputStream is = new ObjectInputStream(fis);
            object = (T) is.readObject();
            is.close();

        } catch (IOException | ClassNotFoundException e) {
            // Nothing saved or unreadable; null is returned
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }

        return object;
    }

    public void deleteCurrentObject() {
        try {
            FileOutputStream fileOutputStream = GlobalContext.getContext().openFileOutput(TAG, Context.MODE_PRIVATE);
            ObjectOutputStream objectOutputStream =
                    new ObjectOutputStream(fileOutputStream);
            // The file is truncated on open and gets only stream headers with no object, so a
            // later loadFromDisk finds no object and returns null.
            objectOutputStream.reset();
            objectOutputStream.close();
            fileOutputStream.close();

        } catch (IOException e) {
        }
        // Called even if the overwrite failed, so the subclass cache is cleared regardless.
        onDeleted();
    }
}
