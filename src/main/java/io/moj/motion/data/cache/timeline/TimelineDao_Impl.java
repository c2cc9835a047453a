/*
 * Stores timeline items in one flat table: each item has ten columns of its own, followed by seven
 * blocks of 27 columns, one block per embedded element. The names of all 199 columns are built
 * once from three arrays. Writes bind positional parameters whose indexes follow those arrays,
 * while reads find each column by name, so the arrays, bindItem and bindElement must keep the same
 * order. Every write runs inside a single transaction through write. Every load returns LiveData
 * that re-runs its query when the table changes.
 */
package io.moj.motion.data.cache.timeline;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.moj.java.sdk.model.TirePressureObject;
import io.moj.motion.data.cache.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the `timelineItem` table (schema in MainDatabase_Impl): each TimelineElement of an
 * item is embedded as a group of columns named after the element (actor, origin...).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TimelineDao_Impl implements TimelineDao {
    // These are the item-level columns. Their order fixes bind indexes 1 to 10, which bindItem
    // hard-codes, so reordering them shifts every element block.
    private static final String[] ITEM_COLUMNS = {"id", "type", "name", "summary", "published", "startTime",
            "vehicleId", "startTimeAsLong", "embeddedItems", "refId"};
    // These are the element prefixes, in the same order bindItem builds its elements array and
    // readItem hands elements to the constructor. A column name is a prefix plus an element
    // column, for example actorid or icontripDetailsnotes.
    private static final String[] ELEMENTS = {"actor", "origin", "target", "result", "location", "obj", "icon"};
    // These are the 27 columns of one element. bindElement writes them at offsets 0 to 26 in
    // exactly this order.
    private static final String[] ELEMENT_COLUMNS = {"id", "name", "summary", "latitude", "longitude", "duration",
            "polyline", "radius", "tags", "tripActivities", "notes", "purpose", "scoreErrorReason", "driverScore",
            "averageDriverScore", "timelineElementId", "tripDetailsvehicleId", "tripDetailspurpose",
            "tripDetailsnotes", "tripDetailstripDetailsId", "tirePressureObjecttpWrn", "tirePressureObjectrftpSt",
            "tirePressureObjectrrtpSt", "tirePressureObjectrrotpSt", "tirePressureObjectlftpSt",
            "tirePressureObjectlrtpSt", "tirePressureObjectlrotpSt"};
    // These three strings are built once in the static block: backticked names, one ? per column,
    // and the `name` = ? pairs used by the update.
    private static final String COLUMN_LIST;
    private static final String PLACEHOLDERS;
    private static final String ASSIGNMENTS;

    static {
        // Item columns come first, then each element's 27 columns in turn, giving 10 + 7 × 27 =
        // 199 names.
        List<String> columns = new ArrayList<>();
        Collections.addAll(columns, ITEM_COLUMNS);
        for (String element : ELEMENTS) {
            for (String column : ELEMENT_COLUMNS) {
                columns.add(element + column);
            }
        }
        StringBuilder list = new StringBuilder();
        StringBuilder placeholders = new StringBuilder();
        StringBuilder assignments = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            // No comma goes before the first entry, so the list starts as `id`,`type` without a
            // leading separator.
            String separator = i == 0 ? "" : ",";
            list.append(separator).append('`').append(columns.get(i)).append('`');
            placeholders.append(separator).append('?');
            assignments.append(separator).append('`').append(columns.get(i)).append("` = ?");
        }
        COLUMN_LIST = list.toString();
        PLACEHOLDERS = placeholders.toString();
        ASSIGNMENTS = assignments.toString();
    }

    // There are 199 columns in total, so the update binds its WHERE id parameter at COLUMN_COUNT +
    // 1 = 200.
    private static final int COLUMN_COUNT = ITEM_COLUMNS.length + ELEMENTS.length * ELEMENT_COLUMNS.length;

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<TimelineItem> __insertionAdapterOfTimelineItem;

    // Converts the type, tags, trip activities and score error reason to text for storage, and
    // back again on reads.
    private final Converters __converters = new Converters();

    private final EntityDeletionOrUpdateAdapter<TimelineItem> __updateAdapterOfTimelineItem;

    // Each shared statement is compiled once and reused; every call acquires it and releases it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

    public TimelineDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // An insert overwrites a row whose key already exists instead of failing.
        this.__insertionAdapterOfTimelineItem = new EntityInsertionAdapter<TimelineItem>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `timelineItem` (" + COLUMN_LIST + ") VALUES (" + PLACEHOLDERS + ")";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TimelineItem entity) {
                bindItem(statement, entity);
            }
        };
        // Rewrites all 199 columns of the row whose id matches, including nulls for embeddedItems
        // and refId. If no row matches, nothing changes.
        this.__updateAdapterOfTimelineItem = new EntityDeletionOrUpdateAdapter<TimelineItem>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "UPDATE OR ABORT `timelineItem` SET " + ASSIGNMENTS + " WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TimelineItem entity) {
                bindItem(statement, entity);
                // The id comes after the 199 SET values. For example, bindItem fills 1 to 199 and
                // the id lands at 200.
                statement.bindString(COLUMN_COUNT + 1, entity.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM timelineItem";
            }
        };
        this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM timelineItem WHERE type = ?";
            }
        };
    }

    // Binds parameters 1 to 199. It is shared by insert and update, so both write the same layout.
    private void bindItem(SupportSQLiteStatement statement, TimelineItem entity) {
        // The id must be non-null, because it is bound directly rather than through the null-aware
        // helper.
        statement.bindString(1, entity.getId());
        bindString(statement, 2, __converters.fromTimelineType(entity.getType()));
        bindString(statement, 3, entity.getName());
        bindString(statement, 4, entity.getSummary());
        bindString(statement, 5, entity.getPublished());
        bindString(statement, 6, entity.getStartTime());
        bindString(statement, 7, entity.getVehicleId());
        // startTimeAsLong is the sort key of every load and the filter of the range load.
        statement.bindLong(8, entity.getStartTimeAsLong());
        // embeddedItems and refId are not persisted (ignored by the entity).
        statement.bindNull(9);
        statement.bindNull(10);
        // This order must match ELEMENTS, because index i selects both the element and its column
        // block.
        TimelineElement[] elements = {entity.getActor(), entity.getOrigin(), entity.getTarget(), entity.getResult(),
                entity.getLocation(), entity.getObj(), entity.getIcon()};
        for (int i = 0; i < elements.length; i++) {
            // Element i starts at 10 + i × 27 + 1. Actor starts at 11 and origin at 38; icon (i =
            // 6) starts at 173, so its last column lands on 199.
            bindElement(statement, ITEM_COLUMNS.length + i * ELEMENT_COLUMNS.length + 1, elements[i]);
        }
    }

    private void bindElement(SupportSQLiteStatement statement, int first, TimelineElement element) {
        // A missing element becomes 27 nulls, which readElement turns back into null.
        if (element == null) {
            for (int i = 0; i < ELEMENT_COLUMNS.length; i++) {
                statement.bindNull(first + i);
            }
            return;
        }
        bindString(statement, first, element.getId());
        bindString(statement, first + 1, element.getName());
        bindString(statement, first + 2, element.getSummary());
        // Coordinates and radius go through the null-aware helper, so an absent value stays NULL
        // rather than becoming 0.
        bindDouble(statement, first + 3, element.getLatitude());
        bindDouble(statement, first + 4, element.getLongitude());
        bindString(statement, first + 5, element.getDuration());
        bindString(statement, first + 6, element.getPolyline());
        bindDouble(statement, first + 7, element.getRadius());
        bindString(statement, first + 8, __converters.toString(element.getTags()));
        bindString(statement, first + 9, __converters.fromTripActivities(element.getTripActivities()));
        bindString(statement, first + 10, element.getNotes());
        bindString(statement, first + 11, element.getPurpose());
        bindString(statement, first + 12, __converters.fromScoreErrorReason(element.getScoreErrorReason()));
        // Scores are floats on the element. They are widened to double for SQLite and narrowed
        // back in readElement.
        bindDouble(statement, first + 13, element.getDriverScore() == null ? null : (double) element.getDriverScore());
        bindDouble(statement, first + 14, element.getAverageDriverScore() == null ? null : (double) element.getAverageDriverScore());
        // This column is always bound for a present element. Its block therefore never reads back
        // as all null, and the element survives the round trip even when every other field is
        // null.
        statement.bindLong(first + 15, element.getTimelineElementId());
        TripDetails details = element.getTripDetails();
        // Without details, the four detail columns are nulled. readElement rebuilds the details
        // only when the id at offset 19 is non-null, which bindLong guarantees whenever details
        // exist.
        if (details == null) {
            for (int i = 16; i < 20; i++) {
                statement.bindNull(first + i);
            }
        } else {
            bindString(statement, first + 16, details.getVehicleId());
            bindString(statement, first + 17, details.getPurpose());
            bindString(statement, first + 18, details.getNotes());
            statement.bindLong(first + 19, details.getTripDetailsId());
        }
        TirePressureObject tires = element.getTirePressureObject();
        // The warning flag has no field on TirePressureObject; its column stays empty.
        statement.bindNull(first + 20);
        // Each tire status is bound on its own. An object whose six statuses are all null is read
        // back as no object at all.
        bindString(statement, first + 21, tires == null ? null : tires.getRftpSt());
        bindString(statement, first + 22, tires == null ? null : tires.getRrtpSt());
        bindString(statement, first + 23, tires == null ? null : tires.getRrotpSt());
        bindString(statement, first + 24, tires == null ? null : tires.getLftpSt());
        bindString(statement, first + 25, tires == null ? null : tires.getLrtpSt());
        bindString(statement, first + 26, tires == null ? null : tires.getLrotpSt());
    }

    // Turns null into SQL NULL, because the statement's own bind methods take only non-null
    // values.
    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    // Follows the same null rule as bindString, for the boxed Double fields.
    private static void bindDouble(SupportSQLiteStatement statement, int index, Double value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindDouble(index, value);
        }
    }

    // Columns are looked up by name, so their position in SELECT * does not matter. Icon, element
    // 6, is passed after startTimeAsLong, following the constructor's parameter order.
    private TimelineItem readItem(Cursor cursor) {
        TimelineElement[] elements = new TimelineElement[ELEMENTS.length];
        for (int i = 0; i < ELEMENTS.length; i++) {
            elements[i] = readElement(cursor, ELEMENTS[i]);
        }
        return new TimelineItem(
                cursor.getString(cursor.getColumnIndexOrThrow("id")),
                __converters.toTimelineType(string(cursor, "type")),
                string(cursor, "name"),
                string(cursor, "summary"),
                elements[0], elements[1], elements[2], elements[3], elements[4], elements[5],
                string(cursor, "published"),
                string(cursor, "startTime"),
                string(cursor, "vehicleId"),
                cursor.getLong(cursor.getColumnIndexOrThrow("startTimeAsLong")),
                elements[6],
                null,
                null);
    }

    /**
     * An embedded element whose columns are all null was null when stored.
     */
    private TimelineElement readElement(Cursor cursor, String prefix) {
        // The scan stops at the first non-null column. An element with only timelineElementId set
        // still counts as present.
        boolean empty = true;
        for (String column : ELEMENT_COLUMNS) {
            if (!cursor.isNull(cursor.getColumnIndexOrThrow(prefix + column))) {
                empty = false;
                break;
            }
        }
        if (empty) {
            return null;
        }
        TripDetails details = null;
        // Whether details exist is decided only by the detail id column, which is non-null exactly
        // when details were stored.
        if (!cursor.isNull(cursor.getColumnIndexOrThrow(prefix + "tripDetailstripDetailsId"))) {
            details = new TripDetails(string(cursor, prefix + "tripDetailsvehicleId"),
                    string(cursor, prefix + "tripDetailspurpose"), string(cursor, prefix + "tripDetailsnotes"));
            details.setTripDetailsId(cursor.getInt(cursor.getColumnIndexOrThrow(prefix + "tripDetailstripDetailsId")));
        }
        TirePressureObject tires = null;
        // Any one of the six status columns is enough to build the object. The warning column is
        // not checked, because it is always stored as null.
        if (string(cursor, prefix + "tirePressureObjectrftpSt") != null || string(cursor, prefix + "tirePressureObjectlftpSt") != null
                || string(cursor, prefix + "tirePressureObjectrrtpSt") != null || string(cursor, prefix + "tirePressureObjectlrtpSt") != null
                || string(cursor, prefix + "tirePressureObjectrrotpSt") != null || string(cursor, prefix + "tirePressureObjectlrotpSt") != null) {
            tires = new TirePressureObject();
            tires.setRftpSt(string(cursor, prefix + "tirePressureObjectrftpSt"));
            tires.setRrtpSt(string(cursor, prefix + "tirePressureObjectrrtpSt"));
            tires.setRrotpSt(string(cursor, prefix + "tirePressureObjectrrotpSt"));
            tires.setLftpSt(string(cursor, prefix + "tirePressureObjectlftpSt"));
            tires.setLrtpSt(string(cursor, prefix + "tirePressureObjectlrtpSt"));
            tires.setLrotpSt(string(cursor, prefix + "tirePressureObjectlrotpSt"));
        }
        // Activities are converted only when present, while tags go to the converter even when
        // null.
        String activities = string(cursor, prefix + "tripActivities");
        Double driverScore = real(cursor, prefix + "driverScore");
        Double averageDriverScore = real(cursor, prefix + "averageDriverScore");
        TimelineElement element = new TimelineElement(
                string(cursor, prefix + "id"),
                string(cursor, prefix + "name"),
                string(cursor, prefix + "summary"),
                real(cursor, prefix + "latitude"),
                real(cursor, prefix + "longitude"),
                string(cursor, prefix + "duration"),
                string(cursor, prefix + "polyline"),
                real(cursor, prefix + "radius"),
                __converters.fromString(string(cursor, prefix + "tags")),
                details,
                activities == null ? null : __converters.toTripActivities(activities),
                tires,
                string(cursor, prefix + "notes"),
                string(cursor, prefix + "purpose"),
                __converters.toScoreErrorReason(string(cursor, prefix + "scoreErrorReason")),
                driverScore == null ? null : driverScore.floatValue(),
                averageDriverScore == null ? null : averageDriverScore.floatValue());
        // The element id is set after construction, as on the write path. It is stored through
        // bindLong but read with getInt.
        element.setTimelineElementId(cursor.getInt(cursor.getColumnIndexOrThrow(prefix + "timelineElementId")));
        return element;
    }

    // Returns null for SQL NULL instead of whatever the cursor would return for a null column.
    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    // Returns null for SQL NULL, so a missing latitude or score is not read as 0.
    private static Double real(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getDouble(index);
    }

    // Runs the work inside one transaction through Room's coroutine support, and $completion
    // resumes the caller. setTransactionSuccessful is reached only if the work returns. An
    // exception therefore rolls everything back: a failure partway through save leaves none of the
    // list written.
    private Object write(final Callable<Unit> work, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    work.call();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insert(final TimelineItem item, final Continuation<? super Unit> $completion) {
        return write(() -> {
            __insertionAdapterOfTimelineItem.insert(item);
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public Object update(final TimelineItem item, final Continuation<? super Unit> $completion) {
        return write(() -> {
            __updateAdapterOfTimelineItem.handle(item);
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public Object save(final List<TimelineItem> items, final Continuation<? super Unit> $completion) {
        return write(() -> {
            // The whole list is written in one transaction, so either all the items are stored or
            // none are.
            __insertionAdapterOfTimelineItem.insert(items);
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        return write(() -> {
            // The release sits in finally, so the shared statement goes back for reuse even if
            // execution throws.
            final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
            try {
                _stmt.executeUpdateDelete();
            } finally {
                __preparedStmtOfDeleteAll.release(_stmt);
            }
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public Object deleteByType(final TimelineType type, final Continuation<? super Unit> $completion) {
        return write(() -> {
            final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
            // If the converter gives null, NULL is bound. Because type = NULL matches no row in
            // SQL, nothing is deleted.
            bindString(_stmt, 1, __converters.fromTimelineType(type));
            try {
                _stmt.executeUpdateDelete();
            } finally {
                __preparedStmtOfDeleteByType.release(_stmt);
            }
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public LiveData<List<TimelineItem>> load() {
        // This query takes no parameters, so it is acquired with an argument count of 0.
        return query(RoomSQLiteQuery.acquire("SELECT * FROM timelineItem ORDER BY startTimeAsLong DESC", 0));
    }

    @Override
    public LiveData<List<TimelineItem>> load(final long startTimestamp, final long endTimestamp) {
        // BETWEEN is inclusive. With 100 and 200, rows at exactly 100 and 200 are included. If
        // start is greater than end, no rows match.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM timelineItem WHERE startTimeAsLong BETWEEN ? AND ? ORDER BY startTimeAsLong DESC", 2);
        _statement.bindLong(1, startTimestamp);
        _statement.bindLong(2, endTimestamp);
        return query(_statement);
    }

    @Override
    public LiveData<List<TimelineItem>> load(final String vehicleId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM timelineItem WHERE vehicleId = ? ORDER BY startTimeAsLong DESC", 1);
        _statement.bindString(1, vehicleId);
        return query(_statement);
    }

    private LiveData<List<TimelineItem>> query(final RoomSQLiteQuery _statement) {
        // Ties the LiveData to the timelineItem table. The callable runs the same statement again
        // whenever Room sees that table change, so observers receive a fresh list after each
        // insert, update or delete. Reads run outside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"timelineItem"}, false, new Callable<List<TimelineItem>>() {
            @Override
            public List<TimelineItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The list is sized from the row count, and rows keep the statement's ORDER
                    // BY, newest first.
                    final List<TimelineItem> _result = new ArrayList<TimelineItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(readItem(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is reused on every re-run. It goes back to the pool only when this
            // callable is garbage-collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Returns an empty list because the class creates its own Converters instance.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
