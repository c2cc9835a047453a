/*
 * Implements NetworkLogDao over a RoomDatabase. The constructor prepares an insertion adapter and
 * a shared DELETE statement. Each suspend method wraps its work in a Callable handed to
 * CoroutinesRoom.execute, which suspends the caller until the work has run and returns its result.
 * Inserts and deletes run inside an explicit transaction, while load walks a cursor and maps each
 * row back to a NetworkLog. The body is the only field passed through NetworkLogConverter, written
 * as text and read back with fromString.
 */
package io.moj.motion.data.cache.logging;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NetworkLogDao_Impl implements NetworkLogDao {
    // The database every statement runs against; it also opens and closes the transactions.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<NetworkLog> __insertionAdapterOfNetworkLog;

    // One converter instance is shared by insert and load, turning the body into its column text
    // and back.
    private final NetworkLogConverter __networkLogConverter = new NetworkLogConverter();

    // Acquired and released around each deleteAll, so the compiled statement is reused across
    // calls.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public NetworkLogDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNetworkLog = new EntityInsertionAdapter<NetworkLog>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // INSERT OR REPLACE matches the DAO's REPLACE strategy: a row whose key collides
                // is deleted and the new one written. The nine placeholders follow the column
                // list, and bind fills them 1 to 9 in the same order.
                return "INSERT OR REPLACE INTO `networkLog` (`timestamp`,`screenName`,`methodName`,`request`,`requestHeaders`,`code`,`response`,`roundTripTimeInMs`,`body`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final NetworkLog entity) {
                // Primitive columns (timestamp, code, round-trip time) are bound directly;
                // nullable strings go through bindString.
                statement.bindLong(1, entity.getTimestamp());
                bindString(statement, 2, entity.getScreenName());
                bindString(statement, 3, entity.getMethodName());
                bindString(statement, 4, entity.getRequest());
                bindString(statement, 5, entity.getRequestHeaders());
                statement.bindLong(6, entity.getCode());
                bindString(statement, 7, entity.getResponse());
                statement.bindLong(8, entity.getRoundTripTimeInMs());
                // The body is converted first; if the converter returns null, the column is bound
                // as NULL.
                bindString(statement, 9, __networkLogConverter.toString(entity.getBody()));
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM networkLog";
            }
        };
    }

    // Routes null to bindNull, since the statement's bindString takes only non-null text.
    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public Object insert(final NetworkLog networkLog, final Continuation<? super Unit> $completion) {
        // true marks the call as transactional, matching the begin and end pair inside call().
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfNetworkLog.insert(networkLog);
                    // Without this call, endTransaction rolls the insert back; an exception from
                    // insert skips it and so discards the row.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The shared statement is acquired outside the transaction and released in the
                // outer finally, so it goes back even if the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // Removes every row; the returned count of deleted rows is not used.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object load(final Continuation<? super List<NetworkLog>> $completion) {
        final String _sql = "SELECT * FROM networkLog ORDER BY timestamp ASC";
        // 0 bind arguments, because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Lets the read be interrupted when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false marks this read as not transactional.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NetworkLog>>() {
            @Override
            @NonNull
            public List<NetworkLog> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indices are looked up once by name before the loop; a missing column
                    // throws instead of reading the wrong data.
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screenName");
                    final int _cursorIndexOfMethodName = CursorUtil.getColumnIndexOrThrow(_cursor, "methodName");
                    final int _cursorIndexOfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "request");
                    final int _cursorIndexOfRequestHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "requestHeaders");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
                    final int _cursorIndexOfRoundTripTimeInMs = CursorUtil.getColumnIndexOrThrow(_cursor, "roundTripTimeInMs");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    // Sized to the row count; an empty table yields an empty list, not null.
                    final List<NetworkLog> _result = new ArrayList<NetworkLog>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NetworkLog _item = new NetworkLog();
                        // Non-null primitives are read directly, while each string column is
                        // checked with isNull so that SQL NULL becomes null.
                        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
                        _item.setScreenName(_cursor.isNull(_cursorIndexOfScreenName) ? null : _cursor.getString(_cursorIndexOfScreenName));
                        _item.setMethodName(_cursor.isNull(_cursorIndexOfMethodName) ? null : _cursor.getString(_cursorIndexOfMethodName));
                        _item.setRequest(_cursor.isNull(_cursorIndexOfRequest) ? null : _cursor.getString(_cursorIndexOfRequest));
                        _item.setRequestHeaders(_cursor.isNull(_cursorIndexOfRequestHeaders) ? null : _cursor.getString(_cursorIndexOfRequestHeaders));
                        _item.setCode(_cursor.getInt(_cursorIndexOfCode));
                        _item.setResponse(_cursor.isNull(_cursorIndexOfResponse) ? null : _cursor.getString(_cursorIndexOfResponse));
                        _item.setRoundTripTimeInMs(_cursor.getLong(_cursorIndexOfRoundTripTimeInMs));
                        // The body's text, or null, is handed to the converter, which rebuilds the
                        // body object.
                        _item.setBody(__networkLogConverter.fromString(_cursor.isNull(_cursorIndexOfBody) ? null : _cursor.getString(_cursorIndexOfBody)));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the pooled query happen even when mapping a
                    // row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Nothing has to be supplied from outside; NetworkLogConverter is instantiated directly in
        // this class.
        return Collections.emptyList();
    }
}
