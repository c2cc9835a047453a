/*
 * Reads and writes rows of storageV1Table, each holding resource, resourceId, entryKey and a
 * nullable value string. Each write is a suspending call that CoroutinesRoom.execute runs inside
 * one database transaction. replaceResourcesEntries wraps the superclass's own implementation in
 * withTransaction. Each read returns a Flow that runs its query again after any write to the
 * table. The two shared DELETE statements are acquired before use and released in a finally block.
 */
package io.moj.motion.libraries.storageV1.data.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.moj.motion.libraries.storageV1.data.database.entity.StorageDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StorageDao_Impl extends StorageDao {
    // The database that every statement and query runs against. It is also passed to each adapter
    // so they compile their SQL on it.
    private final RoomDatabase __db;

    // Builds and binds the INSERT OR REPLACE for each StorageDB. A row that clashes with an
    // existing one on a unique key replaces it.
    private final EntityInsertionAdapter<StorageDB> __insertionAdapterOfStorageDB;

    // Pooled DELETE by resource and resourceId. Each acquire must be matched by a release, as
    // clearResourcesEntries does.
    private final SharedSQLiteStatement __preparedStmtOfClearResourcesEntries;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public StorageDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStorageDB = new EntityInsertionAdapter<StorageDB>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // This column order fixes the 1-based indexes in bind: resource 1, resourceId 2,
                // entryKey 3, value 4.
                return "INSERT OR REPLACE INTO `storageV1Table` (`resource`,`resourceId`,`entryKey`,`value`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final StorageDB entity) {
                statement.bindString(1, entity.getResource());
                statement.bindString(2, entity.getResourceId());
                statement.bindString(3, entity.getEntryKey());
                // value may be null and is then bound as SQL NULL. The other three columns are
                // bound straight as strings.
                if (entity.getValue() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getValue());
                }
            }
        };
        this.__preparedStmtOfClearResourcesEntries = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM storageV1Table WHERE `resource` = ? AND `resourceId` = ?";
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM storageV1Table";
            }
        };
    }

    @Override
    public Object addOrUpdate(final List<StorageDB> storages, final Continuation<? super Unit> $completion) {
        // The true flag makes Room run the callable on its transaction dispatcher and resume
        // $completion with the Unit result.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The whole list goes in one transaction. If any insert throws, endTransaction
                // runs without setTransactionSuccessful and every row of the call is rolled back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfStorageDB.insert(storages);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object replaceResourcesEntries(final String resource, final String resourceId,
            final List<StorageDB> storages, final Continuation<? super Unit> $completion) {
        // The superclass method runs inside withTransaction, so whatever steps it takes commit or
        // roll back together.
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> StorageDao_Impl.super.replaceResourcesEntries(resource, resourceId, storages, __cont), $completion);
    }

    @Override
    public Object clearResourcesEntries(final String resource, final String resourceId,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The statement comes from the shared pool before binding and goes back in the
                // outer finally, even when the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearResourcesEntries.acquire();
                int _argIndex = 1;
                _stmt.bindString(_argIndex, resource);
                _argIndex = 2;
                // A null resourceId is bound as NULL. In SQL, `resourceId` = NULL is never true,
                // so that call deletes no row.
                if (resourceId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, resourceId);
                }
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfClearResourcesEntries.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object clear(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // This DELETE has no WHERE clause, so it removes every row of storageV1Table.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfClear.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Flow<StorageDB> getEntry(final String resource, final String resourceId, final String entryKey) {
        final String _sql = "SELECT * FROM storageV1Table WHERE `resource` = ? AND `resourceId` = ? AND `entryKey` = ?";
        // The 3 passed here matches the three ? placeholders bound below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindString(_argIndex, resource);
        _argIndex = 2;
        // As with the delete, a null resourceId matches no row, so the Flow emits null.
        if (resourceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, resourceId);
        }
        _argIndex = 3;
        _statement.bindString(_argIndex, entryKey);
        // The false flag means the read runs outside a transaction. The table list tells Room's
        // invalidation tracker to run call() again and emit after each write to storageV1Table.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"storageV1Table"}, new Callable<StorageDB>() {
            @Override
            public StorageDB call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final StorageDB _result;
                    // Only the first matching row is used. No match gives null.
                    if (_cursor.moveToFirst()) {
                        _result = __entityStorageDB(_cursor);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query must outlive every emission because each one runs it again. It returns to
            // Room's pool only when the callable is garbage-collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flow<List<StorageDB>> getResourceEntries(final String resource, final String resourceId) {
        final String _sql = "SELECT * FROM storageV1Table WHERE `resource` = ? AND `resourceId` = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, resource);
        _argIndex = 2;
        if (resourceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, resourceId);
        }
        return CoroutinesRoom.createFlow(__db, false, new String[] {"storageV1Table"}, new Callable<List<StorageDB>>() {
            @Override
            @NonNull
            public List<StorageDB> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The capacity comes from getCount. No match gives an empty list, not null.
                    final List<StorageDB> _result = new ArrayList<StorageDB>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(__entityStorageDB(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Columns are found by name, so the mapping does not depend on the column order of SELECT *.
    // getColumnIndexOrThrow throws if a column is absent.
    private StorageDB __entityStorageDB(@NonNull final Cursor _cursor) {
        final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
        final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
        final int _cursorIndexOfEntryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "entryKey");
        final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
        final String _tmpValue;
        // Only value gets an isNull check, turning NULL into null. The other three columns are
        // read with getString directly.
        if (_cursor.isNull(_cursorIndexOfValue)) {
            _tmpValue = null;
        } else {
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        return new StorageDB(_cursor.getString(_cursorIndexOfResource), _cursor.getString(_cursorIndexOfResourceId),
                _cursor.getString(_cursorIndexOfEntryKey), _tmpValue);
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // The list is empty because every column here is a plain string.
        return Collections.emptyList();
    }
}
