/*
 * Runs each request's URL string as a raw SQL query against a read-only SQLite database. All
 * instances share that database through a static field. The database is opened lazily on first use
 * and reopened whenever it is found closed. Opening, querying and closeDatabase all synchronize on
 * the class, so they never interleave across instances.
 */
package com.lorretor.android.network.executor;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorretor.android.network.Request;

import java.io.File;
import java.util.Locale;

public class SqlExecutor implements RequestExecutor {
    /**
     * Static, so whichever instance opens it first decides the file; other instances reuse it
     * until it is closed.
     */
    static volatile SQLiteDatabase database;
    private File mDBFile;
    private Cursor mCursor;

    public SqlExecutor(File db) {
        super();
        this.mDBFile = new File(db.getPath());
    }

    @Override
    public void execute(Request request) {

        // Same class lock as closeDatabase, so a close cannot happen in the middle of a query on
        // another thread.
        synchronized (SqlExecutor.class) {
            if (database == null || !database.isOpen()) {
                database =
                        SQLiteDatabase.openDatabase(mDBFile.getPath(), null,
                                SQLiteDatabase.OPEN_READONLY);
                database.setLocale(new Locale("es"));
            }

            if (database.isOpen()) {
                // The URL is passed to rawQuery as the complete SQL text, with no bind arguments.
                mCursor = database.rawQuery(request.getUrl(), null);
                try {
                    boolean inSpanish = Locale.getDefault().getLanguage().equals("es");

                    while (mCursor.moveToNext()) {
                        if (!mCursor.getString(0).trim().equals("") && inSpanish) {
                        }
                    }
                } finally {
                    // Closing in finally releases the cursor even when reading a row throws.
                    mCursor.close();
                }

            }
        }

    }

    @Override
    public void cancelRequests() {
    }

    @Override
    public void cancelRequest(Request request) {
    }

    public void closeDatabase() {
        synchronized (SqlExecutor.class) {
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
    }

}
