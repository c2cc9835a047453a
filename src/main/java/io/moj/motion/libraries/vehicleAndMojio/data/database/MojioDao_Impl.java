/*
 * Keeps MojioDB rows in mojioTable. Each row holds a mojioId, a nullable vehicleId and a Mojio
 * object stored as the string MojioTypeConverter makes of it. addOrUpdate and clear are blocking
 * calls that run on the caller's thread, each in its own transaction. getAll and getById return
 * Flows that query again after each write to the table. The converter is used in both directions,
 * in bind on write and in __entityMojioDB on read.
 */
package io.moj.motion.libraries.vehicleAndMojio.data.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.moj.java.sdk.model.Mojio;
import io.moj.motion.libraries.vehicleAndMojio.data.database.entity.MojioDB;
import io.moj.motion.libraries.vehicleAndMojio.data.database.entity.MojioTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MojioDao_Impl extends MojioDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<MojioDB> __insertionAdapterOfMojioDB;

    // One converter shared by bind on write and __entityMojioDB on read, so both use the same
    // string form.
    private final MojioTypeConverter __mojioTypeConverter = new MojioTypeConverter();

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public MojioDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMojioDB = new EntityInsertionAdapter<MojioDB>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // This column order fixes the bind indexes: mojioId 1, vehicleId 2, mojio 3.
                return "INSERT OR REPLACE INTO `mojioTable` (`mojioId`,`vehicleId`,`mojio`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MojioDB entity) {
                statement.bindString(1, entity.getMojioId());
                // vehicleId may be null and is bound as SQL NULL. mojioId is bound directly.
                if (entity.getVehicleId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getVehicleId());
                }
                // The Mojio is stored as the converter's string output, bound at index 3.
                final String _tmp = __mojioTypeConverter.serialize(entity.getMojio());
                statement.bindString(3, _tmp);
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM mojioTable";
            }
        };
    }

    @Override
    public void addOrUpdate(final List<MojioDB> mojios) {
        // Room throws here if a suspending transaction is active and this thread is not its
        // thread, since this blocking call would wait on the same lock.
        __db.assertNotSuspendingTransaction();
        // The whole list is written in one transaction. A failing row rolls back the rows before
        // it.
        __db.beginTransaction();
        try {
            __insertionAdapterOfMojioDB.insert(mojios);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // The pooled statement is released in the outer finally, whether or not the delete
        // succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public Flow<List<MojioDB>> getAll() {
        final String _sql = "SELECT * FROM mojioTable";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The Flow runs call() again and emits a fresh list after each change to mojioTable. An
        // empty table emits an empty list.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"mojioTable"}, new Callable<List<MojioDB>>() {
            @Override
            public List<MojioDB> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<MojioDB> _result = new ArrayList<MojioDB>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(__entityMojioDB(_cursor));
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

    @Override
    public Flow<MojioDB> getById(final String id) {
        final String _sql = "SELECT * FROM mojioTable WHERE mojioId == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // id is bound with no null branch, unlike the nullable columns.
        _statement.bindString(1, id);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"mojioTable"}, new Callable<MojioDB>() {
            @Override
            public MojioDB call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The first matching row, or null when no mojioId matches. The Flow then emits
                    // that null.
                    return _cursor.moveToFirst() ? __entityMojioDB(_cursor) : null;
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

    // Columns are found by name, so the column order of SELECT * does not matter. A missing column
    // throws.
    private MojioDB __entityMojioDB(@NonNull final Cursor _cursor) {
        final int _cursorIndexOfMojioId = CursorUtil.getColumnIndexOrThrow(_cursor, "mojioId");
        final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
        final int _cursorIndexOfMojio = CursorUtil.getColumnIndexOrThrow(_cursor, "mojio");
        final String _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
            _tmpVehicleId = null;
        } else {
            _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        }
        // The stored string is turned back into a Mojio. A null result stops with
        // IllegalStateException rather than build a MojioDB without its object.
        final Mojio _tmpMojio = __mojioTypeConverter.deserialize(_cursor.getString(_cursorIndexOfMojio));
        if (_tmpMojio == null) {
            throw new IllegalStateException("Expected NON-NULL 'io.moj.java.sdk.model.Mojio', but it was NULL.");
        }
        return new MojioDB(_cursor.getString(_cursorIndexOfMojioId), _tmpVehicleId, _tmpMojio);
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // The list is empty because the one converter used here is created directly in a field.
        return Collections.emptyList();
    }
}
