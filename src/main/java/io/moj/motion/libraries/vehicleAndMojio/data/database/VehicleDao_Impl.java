/*
 * Keeps VehicleDB rows in vehicleTable. Each row holds a vehicleId, a nullable mojioId and a
 * Vehicle object stored as the string VehicleTypeConverter makes of it. The three writes
 * (addOrUpdate, clear and removeVehicle) are suspending calls that CoroutinesRoom.execute runs in
 * one transaction each. The deletes borrow pooled statements and release them in a finally block.
 * getAll and getById return Flows that run their query again after any write to vehicleTable.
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

import io.moj.java.sdk.model.Vehicle;
import io.moj.motion.libraries.vehicleAndMojio.data.database.entity.VehicleDB;
import io.moj.motion.libraries.vehicleAndMojio.data.database.entity.VehicleTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDao_Impl extends VehicleDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<VehicleDB> __insertionAdapterOfVehicleDB;

    // One converter shared by bind on write and __entityVehicleDB on read, so both use the same
    // string form.
    private final VehicleTypeConverter __vehicleTypeConverter = new VehicleTypeConverter();

    private final SharedSQLiteStatement __preparedStmtOfClear;

    // Pooled DELETE by vehicleId, bound afresh on each removeVehicle call.
    private final SharedSQLiteStatement __preparedStmtOfRemoveVehicle;

    public VehicleDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVehicleDB = new EntityInsertionAdapter<VehicleDB>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // This column order fixes the bind indexes: vehicleId 1, mojioId 2, vehicle 3.
                return "INSERT OR REPLACE INTO `vehicleTable` (`vehicleId`,`mojioId`,`vehicle`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final VehicleDB entity) {
                statement.bindString(1, entity.getVehicleId());
                // mojioId may be null and is bound as SQL NULL. vehicleId is bound directly.
                if (entity.getMojioId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMojioId());
                }
                // The Vehicle is stored as the converter's string output, bound at index 3.
                final String _tmp = __vehicleTypeConverter.serialize(entity.getVehicle());
                statement.bindString(3, _tmp);
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM vehicleTable";
            }
        };
        this.__preparedStmtOfRemoveVehicle = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Deletes the rows whose vehicleId equals the bound id. An unknown id deletes
                // nothing and the call still completes.
                return "DELETE  FROM vehicleTable WHERE vehicleId == ?";
            }
        };
    }

    @Override
    public Object addOrUpdate(final List<VehicleDB> vehicles, final Continuation<? super Unit> $completion) {
        // The true flag makes Room run the callable on its transaction dispatcher and resume
        // $completion with Unit.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // All vehicles go in one transaction. If one insert throws, none of the list is
                // committed.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfVehicleDB.insert(vehicles);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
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
                // The pooled statement is released in the outer finally, whether or not the delete
                // throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // This DELETE has no WHERE clause, so it empties vehicleTable.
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
    public Object removeVehicle(final String id, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // Acquire comes first, then the id is bound. The statement may have been used
                // before, so it is bound again on each call.
                final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveVehicle.acquire();
                _stmt.bindString(1, id);
                try {
                    // The single-row delete still runs in a transaction, so it commits like the
                    // other writes.
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // Release hands the statement back to the pool for the next removeVehicle
                    // call.
                    __preparedStmtOfRemoveVehicle.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<VehicleDB>> getAll() {
        final String _sql = "SELECT * FROM vehicleTable";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The Flow runs call() again and emits a fresh list after each change to vehicleTable. An
        // empty table emits an empty list.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"vehicleTable"}, new Callable<List<VehicleDB>>() {
            @Override
            public List<VehicleDB> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The capacity comes from getCount. Rows are mapped one by one in cursor
                    // order.
                    final List<VehicleDB> _result = new ArrayList<VehicleDB>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(__entityVehicleDB(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query must outlive every emission because each one runs it again. It returns
                // to Room's pool only when the callable is garbage-collected.
                _statement.release();
            }
        });
    }

    @Override
    public Flow<VehicleDB> getById(final String id) {
        final String _sql = "SELECT * FROM vehicleTable WHERE vehicleId == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // id is bound with no null branch, unlike the nullable columns.
        _statement.bindString(1, id);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"vehicleTable"}, new Callable<VehicleDB>() {
            @Override
            public VehicleDB call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The first matching row, or null when no vehicleId matches. The Flow then
                    // emits that null.
                    return _cursor.moveToFirst() ? __entityVehicleDB(_cursor) : null;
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
    private VehicleDB __entityVehicleDB(@NonNull final Cursor _cursor) {
        final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
        final int _cursorIndexOfMojioId = CursorUtil.getColumnIndexOrThrow(_cursor, "mojioId");
        final int _cursorIndexOfVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle");
        final String _tmpMojioId;
        if (_cursor.isNull(_cursorIndexOfMojioId)) {
            _tmpMojioId = null;
        } else {
            _tmpMojioId = _cursor.getString(_cursorIndexOfMojioId);
        }
        // The stored string is turned back into a Vehicle. A null result stops with
        // IllegalStateException rather than build a VehicleDB without its object.
        final Vehicle _tmpVehicle = __vehicleTypeConverter.deserialize(_cursor.getString(_cursorIndexOfVehicle));
        if (_tmpVehicle == null) {
            throw new IllegalStateException("Expected NON-NULL 'io.moj.java.sdk.model.Vehicle', but it was NULL.");
        }
        return new VehicleDB(_cursor.getString(_cursorIndexOfVehicleId), _tmpMojioId, _tmpVehicle);
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // The list is empty because the one converter used here is created directly in a field.
        return Collections.emptyList();
    }
}
