package io.moj.mobile.android.motion.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.moj.mobile.android.motion.data.DatabaseHelper;

import nl.qbusict.cupboard.Cupboard;

/**
 * The SQL side of the content provider: each entity class is a Cupboard table named after the
 * class, and rows are identified by their {@code Id} column (the entity's server id). Values are
 * always passed as arguments.
 */
public class DatabaseWrapper {
    private static final String COLUMN_ID = "Id";
    private static final String SELECTION_BY_ID = COLUMN_ID + " = ?";

    private final SQLiteDatabase db;
    private final Cupboard cupboard;

    private DatabaseWrapper(SQLiteDatabase db) {
        this.db = db;
        this.cupboard = DatabaseHelper.cupboard();
    }

    public static DatabaseWrapper wrap(Context context, SQLiteDatabase db) {
        return new DatabaseWrapper(db);
    }

    public QueryBuilderWrapper query(Class<?> entity) {
        return new QueryBuilderWrapper(table(entity));
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    /**
     * Commits what was done since {@link #beginTransaction()}.
     */
    public void endTransaction() {
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Inserts the row, or replaces the stored row with the same Id.
     *
     * @return the Id of the row
     */
    public String put(Context context, Class<?> entity, ContentValues values) {
        String table = table(entity);
        // Cupboard's own row id is never taken from outside; the Id column identifies the row.
        values.remove("_id");
        String id = values.getAsString(COLUMN_ID);
        if (!TextUtils.isEmpty(id) && db.update(table, values, SELECTION_BY_ID, new String[]{id}) > 0) {
            return id;
        }
        long rowId = db.insert(table, null, values);
        return TextUtils.isEmpty(id) ? String.valueOf(rowId) : id;
    }

    public int update(Class<?> entity, ContentValues values, String selection, String[] selectionArgs) {
        values.remove("_id");
        return db.update(table(entity), values, selection, selectionArgs);
    }

    public int delete(Class<?> entity, String id) {
        return db.delete(table(entity), SELECTION_BY_ID, new String[]{id});
    }

    public int delete(Class<?> entity, @Nullable String selection, @Nullable String[] selectionArgs) {
        return db.delete(table(entity), selection, selectionArgs);
    }

    /**
     * Empties every table of the registered entities.
     */
    public void clearTables(Context context) {
        beginTransaction();
        try {
            for (Class<?> entity : DatabaseHelper.getEntities()) {
                db.delete(table(entity), null, null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void createTables(Context context) {
        cupboard.withDatabase(db).createTables();
    }

    public void dropAllTables() {
        cupboard.withDatabase(db).dropAllTables();
    }

    private String table(Class<?> entity) {
        return cupboard.getTable(entity);
    }

    /**
     * Builds one query on a table; every value is bound as an argument.
     */
    public class QueryBuilderWrapper {
        private final String table;
        private String[] projection;
        private String selection;
        private String[] selectionArgs;
        private String order;
        private String limit;

        private QueryBuilderWrapper(String table) {
            this.table = table;
        }

        public QueryBuilderWrapper withProjection(@Nullable String[] projection) {
            this.projection = projection;
            return this;
        }

        public QueryBuilderWrapper orderBy(@Nullable String order) {
            this.order = order;
            return this;
        }

        public QueryBuilderWrapper byId(@NonNull String id) {
            return withSelection(SELECTION_BY_ID, new String[]{id});
        }

        public QueryBuilderWrapper withSelection(@Nullable String selection, @Nullable String[] selectionArgs) {
            this.selection = selection;
            this.selectionArgs = selectionArgs;
            return this;
        }

        public QueryBuilderWrapper limit(int limit) {
            this.limit = String.valueOf(limit);
            return this;
        }

        public Cursor getCursor() {
            return db.query(table, projection, selection, selectionArgs, null, null, order, limit);
        }
    }
}
