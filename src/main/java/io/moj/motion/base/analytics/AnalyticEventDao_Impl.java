/*
 * Room implementation of the analytic event DAO: inserts run in a transaction through an insertion
 * adapter that binds the four columns, and reads map each cursor row back to an AnalyticEvent in
 * timestamp order. Both methods first assert they are not inside a suspending transaction and then
 * block until the database work is done.
 */
package io.moj.motion.base.analytics;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.moj.motion.base.core.model.AnalyticEvent;
import java.lang.Class;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalyticEventDao_Impl implements AnalyticEventDao {
    private final RoomDatabase __db;

    // Built once per DAO and reused for every insert.
    private final EntityInsertionAdapter<AnalyticEvent> __insertionAdapterOfAnalyticEvent;

    public AnalyticEventDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAnalyticEvent = new EntityInsertionAdapter<AnalyticEvent>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // The column order here fixes the bind indices 1 to 4 used in bind below.
                return "INSERT OR REPLACE INTO `analyticEvent` (`timestamp`,`analytics`,`properties`,`timeElapsed`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final AnalyticEvent entity) {
                // The timestamp is a primitive long and is bound as is; the other three fields
                // bind NULL when absent.
                statement.bindLong(1, entity.getTimestamp());
                if (entity.getAnalytics() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getAnalytics());
                }
                if (entity.getProperties() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getProperties());
                }
                if (entity.getTimeElapsed() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getTimeElapsed());
                }
            }
        };
    }

    @Override
    public void insert(final AnalyticEvent event) {
        __db.assertNotSuspendingTransaction();
        // Without setTransactionSuccessful, endTransaction in finally rolls the insert back, so an
        // exception from insert leaves the table unchanged.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAnalyticEvent.insert(event);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<AnalyticEvent> getAll() {
        final String _sql = "SELECT * FROM analyticEvent ORDER BY timestamp ASC";
        // Zero arguments, since the query has no placeholders; the pooled statement is released in
        // finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // False skips copying the cursor; null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name once, before the loop, and a missing column throws.
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
            final int _cursorIndexOfTimeElapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "timeElapsed");
            // Sized to the row count; an empty table gives an empty list, not null.
            final List<AnalyticEvent> _result = new ArrayList<AnalyticEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                // Each nullable column is checked with isNull first so a SQL NULL comes back as
                // null.
                final String _tmpAnalytics = _cursor.isNull(_cursorIndexOfAnalytics) ? null : _cursor.getString(_cursorIndexOfAnalytics);
                final String _tmpProperties = _cursor.isNull(_cursorIndexOfProperties) ? null : _cursor.getString(_cursorIndexOfProperties);
                final Long _tmpTimeElapsed = _cursor.isNull(_cursorIndexOfTimeElapsed) ? null : _cursor.getLong(_cursorIndexOfTimeElapsed);
                _result.add(new AnalyticEvent(_tmpTimestamp, _tmpAnalytics, _tmpProperties, _tmpTimeElapsed));
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Empty because all four columns map to plain long and string types.
        return Collections.emptyList();
    }
}
