package io.moj.mobile.android.motion.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Provides a writable {@link SQLiteDatabase} from the given helper.
 */
public class DatabaseFactory {
    private static final String TAG = "DatabaseFactory";

    private final Context context;
    private final SQLiteOpenHelper databaseHelper;

    public DatabaseFactory(Context context, SQLiteOpenHelper databaseHelper) {
        this.context = context;
        this.databaseHelper = databaseHelper;
    }

    /**
     * Synchronized so concurrent callers do not race on close and reopen. When the helper is
     * DatabaseHelper, close() also deletes the database file, so the retry opens a newly created,
     * empty database.
     */
    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            return databaseHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            // Close the helper and try opening the database once more.
            databaseHelper.close();
            return databaseHelper.getWritableDatabase();
        }
    }
}
