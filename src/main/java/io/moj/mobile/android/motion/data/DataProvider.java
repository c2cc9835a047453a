/*
 * Exposes the entity classes registered with the app's data manager as a ContentProvider. The
 * entity name, id, limit, delete flag and selection are all read from the URI through ContentUri.
 * Each call resolves the entity class through entityMap and opens the writable database from
 * DatabaseFactory. It does its work through DatabaseWrapper, then notifies observers of the URI
 * with its query string removed. onCreate must run before any other call, because it fills
 * entityMap and creates the factory. Insert and bulk insert can first delete matching rows inside
 * the same transaction when the URI carries the delete flag.
 */
package io.moj.mobile.android.motion.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import io.moj.java.sdk.logging.Log;
import io.moj.mobile.android.motion.App;
import io.moj.mobile.android.motion.data.database.DatabaseWrapper;
import io.moj.mobile.android.motion.data.util.ContentUri;
import io.moj.mobile.module.utility.android.io.db.Selection;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DataProvider extends ContentProvider {
    private static final String TAG = "DataProvider";

    /**
     * Keyed by simple class name, so the entity segment of a URI must equal that name. If two
     * registered classes share a simple name, the later one replaces the earlier.
     */
    private final Map<String, Class<?>> entityMap = new HashMap<>();
    /**
     * Null until onCreate runs; every data method depends on it.
     */
    private DatabaseFactory databaseFactory;

    @Override
    public boolean onCreate() {
        // getApp casts the application context, so this requires the application object to be an
        // App.
        DatabaseHelper databaseHelper = new DatabaseHelper(getContext());
        databaseFactory = new DatabaseFactory(getContext(), databaseHelper);

        for (Class<?> entityClass : getApp().getDataManager().getRegisteredEntities()) {
            entityMap.put(entityClass.getSimpleName(), entityClass);
        }

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final Class<?> entity = parseEntity(uri);
        if (entity == null) {
            throw new IllegalArgumentException("Invalid URI '" + uri + "' supplied to query()method.");
        }

        final String id = ContentUri.parseId(uri);

        SQLiteDatabase db = databaseFactory.getWritableDatabase();
        DatabaseWrapper.QueryBuilderWrapper builder = DatabaseWrapper.wrap(getContext(), db)
                .query(entity)
                .withProjection(projection)
                .orderBy(sortOrder);

        StringBuilder log = new StringBuilder("Query [").append(entity.getSimpleName()).append("]: ");

        if (!TextUtils.isEmpty(id)) {
            log.append("Id = ").append(id);
            builder.byId(id);
        } else {
            log.append(selection).append("; args: ").append(Arrays.toString(selectionArgs));
            builder.withSelection(selection, selectionArgs);
        }
        // A limit is applied only when the URI carries one; otherwise all matching rows are
        // returned.
        final Integer limit = ContentUri.parseLimit(uri);
        if (limit != null) {
            log.append("; limit = ").append(limit);
            builder.limit(limit);
        }

        Log.d(TAG, log.toString());

        // A NullPointerException raised while building the cursor reaches the caller as a null
        // cursor instead of an exception.
        try {
            return builder.getCursor();
        } catch (NullPointerException ignored) {
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, final ContentValues values) {
        Log.d(TAG, "[Insert] " + uri);

        DatabaseWrapper db = DatabaseWrapper.wrap(getContext(), databaseFactory.getWritableDatabase());
        final boolean delete = ContentUri.parseDelete(uri);
        if (delete) {
            db.beginTransaction();
        }

        final Uri inserted;
        try {
            if (delete) {
                doDelete(db, uri);
            }
            inserted = doInsert(db, uri, values);
        } finally {
            if (delete) {
                db.endTransaction();
            }
        }

        notify(uri);

        return inserted;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        Log.d(TAG, "[Bulk Insert] " + uri);

        DatabaseWrapper db = DatabaseWrapper.wrap(getContext(), databaseFactory.getWritableDatabase());
        // The delete flag is read directly with a default of false, rather than through
        // ContentUri.parseDelete as insert does.
        final boolean delete = uri.getBooleanQueryParameter(ContentUri.PARAM_DELETE, false);

        db.beginTransaction();
        try {
            if (delete) {
                doDelete(db, uri);
            }
            for (ContentValues value : values) {
                doInsert(db, uri, value);
            }
        } finally {
            db.endTransaction();
        }

        notify(uri);

        // Reports the number of values passed in. For example, five values return 5, whatever the
        // database did with each.
        return values.length;
    }

    /**
     * Builds the result URI from the entity class and the id that DatabaseWrapper.put returns for
     * the stored row.
     */
    private Uri doInsert(DatabaseWrapper dbWrapper, Uri uri, final ContentValues values) {
        final Class<?> entity = parseEntity(uri);
        if (entity == null) {
            throw new IllegalArgumentException("Invalid URI '" + uri + "' supplied to insert()method.");
        }
        String id = dbWrapper.put(getContext(), entity, values);

        return new ContentUri(entity).id(id).toUri();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Log.d(TAG, "[Update] " + uri);

        final Class<?> entity = parseEntity(uri);
        if (entity == null) {
            throw new IllegalArgumentException("Invalid URI '" + uri + "' supplied to update()method.");
        }

        DatabaseWrapper dbWrapper = DatabaseWrapper.wrap(getContext(), databaseFactory.getWritableDatabase());
        int result = dbWrapper.update(entity, values, selection, selectionArgs);
        notify(uri);
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = databaseFactory.getWritableDatabase();
        DatabaseWrapper dbWrapper = DatabaseWrapper.wrap(getContext(), db);
        return doDelete(dbWrapper, uri, selection, selectionArgs);
    }

    /**
     * Used by the insert paths: passing a null selection makes the selection come from the URI
     * itself.
     */
    private int doDelete(DatabaseWrapper dbWrapper, Uri uri) {
        return doDelete(dbWrapper, uri, null, null);
    }

    private int doDelete(DatabaseWrapper dbWrapper, Uri uri, String selection, String[] selectionArgs) {
        Log.d(TAG, "[Delete] " + uri);

        // An explicit selection wins; the URI's selection is used only when none was passed.
        if (selection == null) {
            Selection parsedSelection = ContentUri.parseSelection(uri);
            if (parsedSelection != null) {
                selection = parsedSelection.getStatement();
                selectionArgs = parsedSelection.getArgs();
            }
        }

        int result;

        // A URI with no entity segment clears every table through the wrapper and returns 0, not
        // the number of rows removed.
        if (TextUtils.isEmpty(ContentUri.parseEntity(uri))) {
            dbWrapper.clearTables(getContext());
            result = 0;
        } else {
            final Class<?> entity = parseEntity(uri);
            if (entity == null) {
                throw new IllegalArgumentException("Invalid URI '" + uri + "' supplied to delete()method.");
            }

            // As in query, an id in the URI takes precedence over any selection.
            final String id = ContentUri.parseId(uri);
            if (!TextUtils.isEmpty(id)) {
                //noinspection unchecked
                result = dbWrapper.delete(entity, id);
            } else {
                //noinspection unchecked
                result = dbWrapper.delete(entity, selection, selectionArgs);
            }
        }

        // Because doDelete notifies on its own, an insert carrying the delete flag notifies twice:
        // once here and once after the insert.
        notify(uri);

        return result;
    }

    /**
     * With no Context the change is only logged and observers are not told.
     */
    private void notify(Uri uri) {
        Context context = getContext();
        if (context == null) {
            Log.e(TAG, "Tried notifying " + uri + " but context was null!");
        } else {
            // Removing the query makes a URI that carries limit, delete or selection parameters
            // match observers registered on the bare entity URI.
            if (!TextUtils.isEmpty(uri.getQuery())) {
                uri = uri.buildUpon().clearQuery().build();
            }
            Log.v(TAG, "Notifying " + uri + " of changes...");
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Returns null for a missing or unregistered entity name; each public caller turns that null
     * into an IllegalArgumentException.
     */
    private Class<?> parseEntity(Uri uri) {
        return entityMap.get(ContentUri.parseEntity(uri));
    }

    /**
     * Returns null when the provider has no Context.
     */
    private App getApp() {
        Context context = getContext();
        return (App) (context == null ? null : context.getApplicationContext());
    }
}
