/*
 * Defines the concrete Room database behind MainDatabase: it creates, drops, validates and empties
 * ten SQLite tables and hands out one DAO object per data area. createOpenHelper wires a
 * RoomOpenHelper delegate into the platform open helper, so that SQLite's create, upgrade and open
 * events reach createAllTables, dropAllTables, onValidateSchema and the registered callbacks in a
 * fixed order. The schema is spelled out twice: once as CREATE statements and once as TableInfo
 * descriptions. Opening fails unless the two agree column for column. The six DAO getters share
 * the instance lock and volatile fields, so each DAO is built at most once per database object.
 * createInvalidationTracker lists the same ten tables so that observers are told about writes to
 * them.
 */
package io.moj.mobile.android.motion.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import io.moj.motion.base.analytics.AnalyticEventDao;
import io.moj.motion.base.analytics.AnalyticEventDao_Impl;
import io.moj.motion.data.cache.logging.NetworkLogDao;
import io.moj.motion.data.cache.logging.NetworkLogDao_Impl;
import io.moj.motion.data.cache.timeline.TimelineDao;
import io.moj.motion.data.cache.timeline.TimelineDao_Impl;
import io.moj.motion.libraries.storageV1.data.database.StorageDao;
import io.moj.motion.libraries.storageV1.data.database.StorageDao_Impl;
import io.moj.motion.libraries.vehicleAndMojio.data.database.MojioDao;
import io.moj.motion.libraries.vehicleAndMojio.data.database.MojioDao_Impl;
import io.moj.motion.libraries.vehicleAndMojio.data.database.VehicleDao;
import io.moj.motion.libraries.vehicleAndMojio.data.database.VehicleDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MainDatabase_Impl extends MainDatabase {
    // Holds the timeline DAO once timelineDAO() has built it, and is null until then. It is
    // volatile so that a thread reading it outside the lock sees either null or a fully
    // constructed object, never a half-built one. Nothing in this class resets it, so the same
    // instance is kept for the life of the database object, including after clearAllTables.
    private volatile TimelineDao _timelineDao;

    // Holds the network log DAO once networkLogDao() has created it. It is written only inside the
    // synchronized block of that getter and read without the lock on the fast path, which is why
    // it must stay volatile.
    private volatile NetworkLogDao _networkLogDao;

    // Holds the analytics event DAO once analyticEventDao() has created it. It follows the same
    // once-only, lock-guarded assignment as the other DAO fields and is never cleared, so callers
    // may keep the returned reference.
    private volatile AnalyticEventDao _analyticEventDao;

    // Holds the vehicle DAO once vehicleDao() has created it. Because the constructor receives
    // this database object, the DAO is tied to this instance and is never shared across database
    // objects.
    private volatile VehicleDao _vehicleDao;

    // Holds the mojio DAO once mojioDao() has created it. If several threads call the getter at
    // once, only the first to take the lock builds the DAO; the rest see a non-null field and
    // return that same object.
    private volatile MojioDao _mojioDao;

    // Holds the storage DAO once storageDao() has created it. This is the last of the six lazily
    // filled DAO fields; each one pairs with exactly one getter at the end of the class.
    private volatile StorageDao _storageDao;

    // Builds the SQLite open helper that Room uses for every connection. The RoomOpenHelper
    // callback turns raw create, upgrade and open events into calls on the delegate below, and the
    // factory from the builder configuration decides the concrete helper type. The database is not
    // opened here; the first readable or writable request triggers the callbacks.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The number passed to the Delegate is the schema version. A stored file at a lower
        // version goes through migrations or a destructive rebuild before it is validated. The two
        // strings at the end of this call are what RoomOpenHelper checks against the value kept in
        // room_master_table, so changing the schema without changing them makes existing files
        // fail the identity check.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(22) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The `timeline` table uses its own INTEGER `timeline` column as the primary key,
                // so there is at most one row per key value. `type` and `position` are NOT NULL
                // here, which matches the notNull=true flags given for them in the validator.
                db.execSQL("CREATE TABLE IF NOT EXISTS `timeline` (`data` TEXT, `type` INTEGER NOT NULL, `position` INTEGER NOT NULL, `timeline` INTEGER NOT NULL, PRIMARY KEY(`timeline`))");
                // This wide table stores nullable copies of the timeline fields plus one flattened
                // in-progress trip. Each nested field is named by concatenating prefixes, for
                // example `inProgressTrip` + `actor` + `tirePressureObject` + `lrotpSt`. The count
                // is 6 own columns + 10 trip fields + 7 nested groups × 27 columns = 205. Every
                // trip column is nullable, even startTimeAsLong, so a row with no trip stores
                // nulls there. The key is the `timelineEntities` integer.
                db.execSQL("CREATE TABLE IF NOT EXISTS `timelineEntities` (`moreData` INTEGER NOT NULL, `timelineEntities` INTEGER NOT NULL, `data` TEXT, `type` INTEGER, `position` INTEGER, `timeline` INTEGER, `inProgressTripid` TEXT, `inProgressTriptype` TEXT, `inProgressTripname` TEXT, `inProgressTripsummary` TEXT, `inProgressTrippublished` TEXT, `inProgressTripstartTime` TEXT, `inProgressTripvehicleId` TEXT, `inProgressTripstartTimeAsLong` INTEGER, `inProgressTripembeddedItems` TEXT, `inProgressTriprefId` TEXT, `inProgressTripactorid` TEXT, `inProgressTripactorname` TEXT, `inProgressTripactorsummary` TEXT, `inProgressTripactorlatitude` REAL, `inProgressTripactorlongitude` REAL, `inProgressTripactorduration` TEXT, `inProgressTripactorpolyline` TEXT, `inProgressTripactorradius` REAL, `inProgressTripactortags` TEXT, `inProgressTripactortripActivities` TEXT, `inProgressTripactornotes` TEXT, `inProgressTripactorpurpose` TEXT, `inProgressTripactorscoreErrorReason` TEXT, `inProgressTripactordriverScore` REAL, `inProgressTripactoraverageDriverScore` REAL, `inProgressTripactortimelineElementId` INTEGER, `inProgressTripactortripDetailsvehicleId` TEXT, `inProgressTripactortripDetailspurpose` TEXT, `inProgressTripactortripDetailsnotes` TEXT, `inProgressTripactortripDetailstripDetailsId` INTEGER, `inProgressTripactortirePressureObjecttpWrn` INTEGER, `inProgressTripactortirePressureObjectrftpSt` TEXT, `inProgressTripactortirePressureObjectrrtpSt` TEXT, `inProgressTripactortirePressureObjectrrotpSt` TEXT, `inProgressTripactortirePressureObjectlftpSt` TEXT, `inProgressTripactortirePressureObjectlrtpSt` TEXT, `inProgressTripactortirePressureObjectlrotpSt` TEXT, `inProgressTriporiginid` TEXT, `inProgressTriporiginname` TEXT, `inProgressTriporiginsummary` TEXT, `inProgressTriporiginlatitude` REAL, `inProgressTriporiginlongitude` REAL, `inProgressTriporiginduration` TEXT, `inProgressTriporiginpolyline` TEXT, `inProgressTriporiginradius` REAL, `inProgressTriporigintags` TEXT, `inProgressTriporigintripActivities` TEXT, `inProgressTriporiginnotes` TEXT, `inProgressTriporiginpurpose` TEXT, `inProgressTriporiginscoreErrorReason` TEXT, `inProgressTriporigindriverScore` REAL, `inProgressTriporiginaverageDriverScore` REAL, `inProgressTriporigintimelineElementId` INTEGER, `inProgressTriporigintripDetailsvehicleId` TEXT, `inProgressTriporigintripDetailspurpose` TEXT, `inProgressTriporigintripDetailsnotes` TEXT, `inProgressTriporigintripDetailstripDetailsId` INTEGER, `inProgressTriporigintirePressureObjecttpWrn` INTEGER, `inProgressTriporigintirePressureObjectrftpSt` TEXT, `inProgressTriporigintirePressureObjectrrtpSt` TEXT, `inProgressTriporigintirePressureObjectrrotpSt` TEXT, `inProgressTriporigintirePressureObjectlftpSt` TEXT, `inProgressTriporigintirePressureObjectlrtpSt` TEXT, `inProgressTriporigintirePressureObjectlrotpSt` TEXT, `inProgressTriptargetid` TEXT, `inProgressTriptargetname` TEXT, `inProgressTriptargetsummary` TEXT, `inProgressTriptargetlatitude` REAL, `inProgressTriptargetlongitude` REAL, `inProgressTriptargetduration` TEXT, `inProgressTriptargetpolyline` TEXT, `inProgressTriptargetradius` REAL, `inProgressTriptargettags` TEXT, `inProgressTriptargettripActivities` TEXT, `inProgressTriptargetnotes` TEXT, `inProgressTriptargetpurpose` TEXT, `inProgressTriptargetscoreErrorReason` TEXT, `inProgressTriptargetdriverScore` REAL, `inProgressTriptargetaverageDriverScore` REAL, `inProgressTriptargettimelineElementId` INTEGER, `inProgressTriptargettripDetailsvehicleId` TEXT, `inProgressTriptargettripDetailspurpose` TEXT, `inProgressTriptargettripDetailsnotes` TEXT, `inProgressTriptargettripDetailstripDetailsId` INTEGER, `inProgressTriptargettirePressureObjecttpWrn` INTEGER, `inProgressTriptargettirePressureObjectrftpSt` TEXT, `inProgressTriptargettirePressureObjectrrtpSt` TEXT, `inProgressTriptargettirePressureObjectrrotpSt` TEXT, `inProgressTriptargettirePressureObjectlftpSt` TEXT, `inProgressTriptargettirePressureObjectlrtpSt` TEXT, `inProgressTriptargettirePressureObjectlrotpSt` TEXT, `inProgressTripresultid` TEXT, `inProgressTripresultname` TEXT, `inProgressTripresultsummary` TEXT, `inProgressTripresultlatitude` REAL, `inProgressTripresultlongitude` REAL, `inProgressTripresultduration` TEXT, `inProgressTripresultpolyline` TEXT, `inProgressTripresultradius` REAL, `inProgressTripresulttags` TEXT, `inProgressTripresulttripActivities` TEXT, `inProgressTripresultnotes` TEXT, `inProgressTripresultpurpose` TEXT, `inProgressTripresultscoreErrorReason` TEXT, `inProgressTripresultdriverScore` REAL, `inProgressTripresultaverageDriverScore` REAL, `inProgressTripresulttimelineElementId` INTEGER, `inProgressTripresulttripDetailsvehicleId` TEXT, `inProgressTripresulttripDetailspurpose` TEXT, `inProgressTripresulttripDetailsnotes` TEXT, `inProgressTripresulttripDetailstripDetailsId` INTEGER, `inProgressTripresulttirePressureObjecttpWrn` INTEGER, `inProgressTripresulttirePressureObjectrftpSt` TEXT, `inProgressTripresulttirePressureObjectrrtpSt` TEXT, `inProgressTripresulttirePressureObjectrrotpSt` TEXT, `inProgressTripresulttirePressureObjectlftpSt` TEXT, `inProgressTripresulttirePressureObjectlrtpSt` TEXT, `inProgressTripresulttirePressureObjectlrotpSt` TEXT, `inProgressTriplocationid` TEXT, `inProgressTriplocationname` TEXT, `inProgressTriplocationsummary` TEXT, `inProgressTriplocationlatitude` REAL, `inProgressTriplocationlongitude` REAL, `inProgressTriplocationduration` TEXT, `inProgressTriplocationpolyline` TEXT, `inProgressTriplocationradius` REAL, `inProgressTriplocationtags` TEXT, `inProgressTriplocationtripActivities` TEXT, `inProgressTriplocationnotes` TEXT, `inProgressTriplocationpurpose` TEXT, `inProgressTriplocationscoreErrorReason` TEXT, `inProgressTriplocationdriverScore` REAL, `inProgressTriplocationaverageDriverScore` REAL, `inProgressTriplocationtimelineElementId` INTEGER, `inProgressTriplocationtripDetailsvehicleId` TEXT, `inProgressTriplocationtripDetailspurpose` TEXT, `inProgressTriplocationtripDetailsnotes` TEXT, `inProgressTriplocationtripDetailstripDetailsId` INTEGER, `inProgressTriplocationtirePressureObjecttpWrn` INTEGER, `inProgressTriplocationtirePressureObjectrftpSt` TEXT, `inProgressTriplocationtirePressureObjectrrtpSt` TEXT, `inProgressTriplocationtirePressureObjectrrotpSt` TEXT, `inProgressTriplocationtirePressureObjectlftpSt` TEXT, `inProgressTriplocationtirePressureObjectlrtpSt` TEXT, `inProgressTriplocationtirePressureObjectlrotpSt` TEXT, `inProgressTripobjid` TEXT, `inProgressTripobjname` TEXT, `inProgressTripobjsummary` TEXT, `inProgressTripobjlatitude` REAL, `inProgressTripobjlongitude` REAL, `inProgressTripobjduration` TEXT, `inProgressTripobjpolyline` TEXT, `inProgressTripobjradius` REAL, `inProgressTripobjtags` TEXT, `inProgressTripobjtripActivities` TEXT, `inProgressTripobjnotes` TEXT, `inProgressTripobjpurpose` TEXT, `inProgressTripobjscoreErrorReason` TEXT, `inProgressTripobjdriverScore` REAL, `inProgressTripobjaverageDriverScore` REAL, `inProgressTripobjtimelineElementId` INTEGER, `inProgressTripobjtripDetailsvehicleId` TEXT, `inProgressTripobjtripDetailspurpose` TEXT, `inProgressTripobjtripDetailsnotes` TEXT, `inProgressTripobjtripDetailstripDetailsId` INTEGER, `inProgressTripobjtirePressureObjecttpWrn` INTEGER, `inProgressTripobjtirePressureObjectrftpSt` TEXT, `inProgressTripobjtirePressureObjectrrtpSt` TEXT, `inProgressTripobjtirePressureObjectrrotpSt` TEXT, `inProgressTripobjtirePressureObjectlftpSt` TEXT, `inProgressTripobjtirePressureObjectlrtpSt` TEXT, `inProgressTripobjtirePressureObjectlrotpSt` TEXT, `inProgressTripiconid` TEXT, `inProgressTripiconname` TEXT, `inProgressTripiconsummary` TEXT, `inProgressTripiconlatitude` REAL, `inProgressTripiconlongitude` REAL, `inProgressTripiconduration` TEXT, `inProgressTripiconpolyline` TEXT, `inProgressTripiconradius` REAL, `inProgressTripicontags` TEXT, `inProgressTripicontripActivities` TEXT, `inProgressTripiconnotes` TEXT, `inProgressTripiconpurpose` TEXT, `inProgressTripiconscoreErrorReason` TEXT, `inProgressTripicondriverScore` REAL, `inProgressTripiconaverageDriverScore` REAL, `inProgressTripicontimelineElementId` INTEGER, `inProgressTripicontripDetailsvehicleId` TEXT, `inProgressTripicontripDetailspurpose` TEXT, `inProgressTripicontripDetailsnotes` TEXT, `inProgressTripicontripDetailstripDetailsId` INTEGER, `inProgressTripicontirePressureObjecttpWrn` INTEGER, `inProgressTripicontirePressureObjectrftpSt` TEXT, `inProgressTripicontirePressureObjectrrtpSt` TEXT, `inProgressTripicontirePressureObjectrrotpSt` TEXT, `inProgressTripicontirePressureObjectlftpSt` TEXT, `inProgressTripicontirePressureObjectlrtpSt` TEXT, `inProgressTripicontirePressureObjectlrotpSt` TEXT, PRIMARY KEY(`timelineEntities`))");
                // Keyed by a TEXT `id` declared NOT NULL, so an item with a null id cannot be
                // stored. It holds 10 top-level fields plus seven nested groups (actor, origin,
                // target, result, location, obj, icon) of 27 columns each: 10 + 189 = 199 columns.
                // `startTimeAsLong` is NOT NULL here, unlike its nullable copy in
                // `timelineEntities`.
                db.execSQL("CREATE TABLE IF NOT EXISTS `timelineItem` (`id` TEXT NOT NULL, `type` TEXT, `name` TEXT, `summary` TEXT, `published` TEXT, `startTime` TEXT, `vehicleId` TEXT, `startTimeAsLong` INTEGER NOT NULL, `embeddedItems` TEXT, `refId` TEXT, `actorid` TEXT, `actorname` TEXT, `actorsummary` TEXT, `actorlatitude` REAL, `actorlongitude` REAL, `actorduration` TEXT, `actorpolyline` TEXT, `actorradius` REAL, `actortags` TEXT, `actortripActivities` TEXT, `actornotes` TEXT, `actorpurpose` TEXT, `actorscoreErrorReason` TEXT, `actordriverScore` REAL, `actoraverageDriverScore` REAL, `actortimelineElementId` INTEGER, `actortripDetailsvehicleId` TEXT, `actortripDetailspurpose` TEXT, `actortripDetailsnotes` TEXT, `actortripDetailstripDetailsId` INTEGER, `actortirePressureObjecttpWrn` INTEGER, `actortirePressureObjectrftpSt` TEXT, `actortirePressureObjectrrtpSt` TEXT, `actortirePressureObjectrrotpSt` TEXT, `actortirePressureObjectlftpSt` TEXT, `actortirePressureObjectlrtpSt` TEXT, `actortirePressureObjectlrotpSt` TEXT, `originid` TEXT, `originname` TEXT, `originsummary` TEXT, `originlatitude` REAL, `originlongitude` REAL, `originduration` TEXT, `originpolyline` TEXT, `originradius` REAL, `origintags` TEXT, `origintripActivities` TEXT, `originnotes` TEXT, `originpurpose` TEXT, `originscoreErrorReason` TEXT, `origindriverScore` REAL, `originaverageDriverScore` REAL, `origintimelineElementId` INTEGER, `origintripDetailsvehicleId` TEXT, `origintripDetailspurpose` TEXT, `origintripDetailsnotes` TEXT, `origintripDetailstripDetailsId` INTEGER, `origintirePressureObjecttpWrn` INTEGER, `origintirePressureObjectrftpSt` TEXT, `origintirePressureObjectrrtpSt` TEXT, `origintirePressureObjectrrotpSt` TEXT, `origintirePressureObjectlftpSt` TEXT, `origintirePressureObjectlrtpSt` TEXT, `origintirePressureObjectlrotpSt` TEXT, `targetid` TEXT, `targetname` TEXT, `targetsummary` TEXT, `targetlatitude` REAL, `targetlongitude` REAL, `targetduration` TEXT, `targetpolyline` TEXT, `targetradius` REAL, `targettags` TEXT, `targettripActivities` TEXT, `targetnotes` TEXT, `targetpurpose` TEXT, `targetscoreErrorReason` TEXT, `targetdriverScore` REAL, `targetaverageDriverScore` REAL, `targettimelineElementId` INTEGER, `targettripDetailsvehicleId` TEXT, `targettripDetailspurpose` TEXT, `targettripDetailsnotes` TEXT, `targettripDetailstripDetailsId` INTEGER, `targettirePressureObjecttpWrn` INTEGER, `targettirePressureObjectrftpSt` TEXT, `targettirePressureObjectrrtpSt` TEXT, `targettirePressureObjectrrotpSt` TEXT, `targettirePressureObjectlftpSt` TEXT, `targettirePressureObjectlrtpSt` TEXT, `targettirePressureObjectlrotpSt` TEXT, `resultid` TEXT, `resultname` TEXT, `resultsummary` TEXT, `resultlatitude` REAL, `resultlongitude` REAL, `resultduration` TEXT, `resultpolyline` TEXT, `resultradius` REAL, `resulttags` TEXT, `resulttripActivities` TEXT, `resultnotes` TEXT, `resultpurpose` TEXT, `resultscoreErrorReason` TEXT, `resultdriverScore` REAL, `resultaverageDriverScore` REAL, `resulttimelineElementId` INTEGER, `resulttripDetailsvehicleId` TEXT, `resulttripDetailspurpose` TEXT, `resulttripDetailsnotes` TEXT, `resulttripDetailstripDetailsId` INTEGER, `resulttirePressureObjecttpWrn` INTEGER, `resulttirePressureObjectrftpSt` TEXT, `resulttirePressureObjectrrtpSt` TEXT, `resulttirePressureObjectrrotpSt` TEXT, `resulttirePressureObjectlftpSt` TEXT, `resulttirePressureObjectlrtpSt` TEXT, `resulttirePressureObjectlrotpSt` TEXT, `locationid` TEXT, `locationname` TEXT, `locationsummary` TEXT, `locationlatitude` REAL, `locationlongitude` REAL, `locationduration` TEXT, `locationpolyline` TEXT, `locationradius` REAL, `locationtags` TEXT, `locationtripActivities` TEXT, `locationnotes` TEXT, `locationpurpose` TEXT, `locationscoreErrorReason` TEXT, `locationdriverScore` REAL, `locationaverageDriverScore` REAL, `locationtimelineElementId` INTEGER, `locationtripDetailsvehicleId` TEXT, `locationtripDetailspurpose` TEXT, `locationtripDetailsnotes` TEXT, `locationtripDetailstripDetailsId` INTEGER, `locationtirePressureObjecttpWrn` INTEGER, `locationtirePressureObjectrftpSt` TEXT, `locationtirePressureObjectrrtpSt` TEXT, `locationtirePressureObjectrrotpSt` TEXT, `locationtirePressureObjectlftpSt` TEXT, `locationtirePressureObjectlrtpSt` TEXT, `locationtirePressureObjectlrotpSt` TEXT, `objid` TEXT, `objname` TEXT, `objsummary` TEXT, `objlatitude` REAL, `objlongitude` REAL, `objduration` TEXT, `objpolyline` TEXT, `objradius` REAL, `objtags` TEXT, `objtripActivities` TEXT, `objnotes` TEXT, `objpurpose` TEXT, `objscoreErrorReason` TEXT, `objdriverScore` REAL, `objaverageDriverScore` REAL, `objtimelineElementId` INTEGER, `objtripDetailsvehicleId` TEXT, `objtripDetailspurpose` TEXT, `objtripDetailsnotes` TEXT, `objtripDetailstripDetailsId` INTEGER, `objtirePressureObjecttpWrn` INTEGER, `objtirePressureObjectrftpSt` TEXT, `objtirePressureObjectrrtpSt` TEXT, `objtirePressureObjectrrotpSt` TEXT, `objtirePressureObjectlftpSt` TEXT, `objtirePressureObjectlrtpSt` TEXT, `objtirePressureObjectlrotpSt` TEXT, `iconid` TEXT, `iconname` TEXT, `iconsummary` TEXT, `iconlatitude` REAL, `iconlongitude` REAL, `iconduration` TEXT, `iconpolyline` TEXT, `iconradius` REAL, `icontags` TEXT, `icontripActivities` TEXT, `iconnotes` TEXT, `iconpurpose` TEXT, `iconscoreErrorReason` TEXT, `icondriverScore` REAL, `iconaverageDriverScore` REAL, `icontimelineElementId` INTEGER, `icontripDetailsvehicleId` TEXT, `icontripDetailspurpose` TEXT, `icontripDetailsnotes` TEXT, `icontripDetailstripDetailsId` INTEGER, `icontirePressureObjecttpWrn` INTEGER, `icontirePressureObjectrftpSt` TEXT, `icontirePressureObjectrrtpSt` TEXT, `icontirePressureObjectrrotpSt` TEXT, `icontirePressureObjectlftpSt` TEXT, `icontirePressureObjectlrtpSt` TEXT, `icontirePressureObjectlrotpSt` TEXT, PRIMARY KEY(`id`))");
                // This is the only table whose key is INTEGER PRIMARY KEY AUTOINCREMENT. SQLite
                // assigns the next id when a row is inserted without a key value, and
                // AUTOINCREMENT stops ids of deleted rows from being handed out again. The table
                // name starts with a capital T, and the same spelling is used in every drop,
                // delete, tracker and validation list below.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TimelineElement` (`id` TEXT, `name` TEXT, `summary` TEXT, `latitude` REAL, `longitude` REAL, `duration` TEXT, `polyline` TEXT, `radius` REAL, `tags` TEXT, `tripActivities` TEXT, `notes` TEXT, `purpose` TEXT, `scoreErrorReason` TEXT, `driverScore` REAL, `averageDriverScore` REAL, `timelineElementId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tripDetailsvehicleId` TEXT, `tripDetailspurpose` TEXT, `tripDetailsnotes` TEXT, `tripDetailstripDetailsId` INTEGER, `tirePressureObjecttpWrn` INTEGER, `tirePressureObjectrftpSt` TEXT, `tirePressureObjectrrtpSt` TEXT, `tirePressureObjectrrotpSt` TEXT, `tirePressureObjectlftpSt` TEXT, `tirePressureObjectlrtpSt` TEXT, `tirePressureObjectlrotpSt` TEXT)");
                // Shaped like `timelineItem`, but it has no `embeddedItems` or `refId` column and
                // no `result` group. That gives 8 top-level columns + 6 groups × 27 = 170, the
                // same number the validator sizes its map for. The `id` column is again the NOT
                // NULL TEXT key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `timelineActivityItem` (`id` TEXT NOT NULL, `type` TEXT, `name` TEXT, `summary` TEXT, `published` TEXT, `startTime` TEXT, `vehicleId` TEXT, `startTimeAsLong` INTEGER NOT NULL, `actorid` TEXT, `actorname` TEXT, `actorsummary` TEXT, `actorlatitude` REAL, `actorlongitude` REAL, `actorduration` TEXT, `actorpolyline` TEXT, `actorradius` REAL, `actortags` TEXT, `actortripActivities` TEXT, `actornotes` TEXT, `actorpurpose` TEXT, `actorscoreErrorReason` TEXT, `actordriverScore` REAL, `actoraverageDriverScore` REAL, `actortimelineElementId` INTEGER, `actortripDetailsvehicleId` TEXT, `actortripDetailspurpose` TEXT, `actortripDetailsnotes` TEXT, `actortripDetailstripDetailsId` INTEGER, `actortirePressureObjecttpWrn` INTEGER, `actortirePressureObjectrftpSt` TEXT, `actortirePressureObjectrrtpSt` TEXT, `actortirePressureObjectrrotpSt` TEXT, `actortirePressureObjectlftpSt` TEXT, `actortirePressureObjectlrtpSt` TEXT, `actortirePressureObjectlrotpSt` TEXT, `originid` TEXT, `originname` TEXT, `originsummary` TEXT, `originlatitude` REAL, `originlongitude` REAL, `originduration` TEXT, `originpolyline` TEXT, `originradius` REAL, `origintags` TEXT, `origintripActivities` TEXT, `originnotes` TEXT, `originpurpose` TEXT, `originscoreErrorReason` TEXT, `origindriverScore` REAL, `originaverageDriverScore` REAL, `origintimelineElementId` INTEGER, `origintripDetailsvehicleId` TEXT, `origintripDetailspurpose` TEXT, `origintripDetailsnotes` TEXT, `origintripDetailstripDetailsId` INTEGER, `origintirePressureObjecttpWrn` INTEGER, `origintirePressureObjectrftpSt` TEXT, `origintirePressureObjectrrtpSt` TEXT, `origintirePressureObjectrrotpSt` TEXT, `origintirePressureObjectlftpSt` TEXT, `origintirePressureObjectlrtpSt` TEXT, `origintirePressureObjectlrotpSt` TEXT, `targetid` TEXT, `targetname` TEXT, `targetsummary` TEXT, `targetlatitude` REAL, `targetlongitude` REAL, `targetduration` TEXT, `targetpolyline` TEXT, `targetradius` REAL, `targettags` TEXT, `targettripActivities` TEXT, `targetnotes` TEXT, `targetpurpose` TEXT, `targetscoreErrorReason` TEXT, `targetdriverScore` REAL, `targetaverageDriverScore` REAL, `targettimelineElementId` INTEGER, `targettripDetailsvehicleId` TEXT, `targettripDetailspurpose` TEXT, `targettripDetailsnotes` TEXT, `targettripDetailstripDetailsId` INTEGER, `targettirePressureObjecttpWrn` INTEGER, `targettirePressureObjectrftpSt` TEXT, `targettirePressureObjectrrtpSt` TEXT, `targettirePressureObjectrrotpSt` TEXT, `targettirePressureObjectlftpSt` TEXT, `targettirePressureObjectlrtpSt` TEXT, `targettirePressureObjectlrotpSt` TEXT, `locationid` TEXT, `locationname` TEXT, `locationsummary` TEXT, `locationlatitude` REAL, `locationlongitude` REAL, `locationduration` TEXT, `locationpolyline` TEXT, `locationradius` REAL, `locationtags` TEXT, `locationtripActivities` TEXT, `locationnotes` TEXT, `locationpurpose` TEXT, `locationscoreErrorReason` TEXT, `locationdriverScore` REAL, `locationaverageDriverScore` REAL, `locationtimelineElementId` INTEGER, `locationtripDetailsvehicleId` TEXT, `locationtripDetailspurpose` TEXT, `locationtripDetailsnotes` TEXT, `locationtripDetailstripDetailsId` INTEGER, `locationtirePressureObjecttpWrn` INTEGER, `locationtirePressureObjectrftpSt` TEXT, `locationtirePressureObjectrrtpSt` TEXT, `locationtirePressureObjectrrotpSt` TEXT, `locationtirePressureObjectlftpSt` TEXT, `locationtirePressureObjectlrtpSt` TEXT, `locationtirePressureObjectlrotpSt` TEXT, `objid` TEXT, `objname` TEXT, `objsummary` TEXT, `objlatitude` REAL, `objlongitude` REAL, `objduration` TEXT, `objpolyline` TEXT, `objradius` REAL, `objtags` TEXT, `objtripActivities` TEXT, `objnotes` TEXT, `objpurpose` TEXT, `objscoreErrorReason` TEXT, `objdriverScore` REAL, `objaverageDriverScore` REAL, `objtimelineElementId` INTEGER, `objtripDetailsvehicleId` TEXT, `objtripDetailspurpose` TEXT, `objtripDetailsnotes` TEXT, `objtripDetailstripDetailsId` INTEGER, `objtirePressureObjecttpWrn` INTEGER, `objtirePressureObjectrftpSt` TEXT, `objtirePressureObjectrrtpSt` TEXT, `objtirePressureObjectrrotpSt` TEXT, `objtirePressureObjectlftpSt` TEXT, `objtirePressureObjectlrtpSt` TEXT, `objtirePressureObjectlrotpSt` TEXT, `iconid` TEXT, `iconname` TEXT, `iconsummary` TEXT, `iconlatitude` REAL, `iconlongitude` REAL, `iconduration` TEXT, `iconpolyline` TEXT, `iconradius` REAL, `icontags` TEXT, `icontripActivities` TEXT, `iconnotes` TEXT, `iconpurpose` TEXT, `iconscoreErrorReason` TEXT, `icondriverScore` REAL, `iconaverageDriverScore` REAL, `icontimelineElementId` INTEGER, `icontripDetailsvehicleId` TEXT, `icontripDetailspurpose` TEXT, `icontripDetailsnotes` TEXT, `icontripDetailstripDetailsId` INTEGER, `icontirePressureObjecttpWrn` INTEGER, `icontirePressureObjectrftpSt` TEXT, `icontirePressureObjectrrtpSt` TEXT, `icontirePressureObjectrrotpSt` TEXT, `icontirePressureObjectlftpSt` TEXT, `icontirePressureObjectlrtpSt` TEXT, `icontirePressureObjectlrotpSt` TEXT, PRIMARY KEY(`id`))");
                // Each row is keyed by its `timestamp`, so two entries with the same timestamp
                // collide on the primary key. `code` and `roundTripTimeInMs` are NOT NULL, so
                // every stored entry must carry numeric values for them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `networkLog` (`timestamp` INTEGER NOT NULL, `screenName` TEXT, `methodName` TEXT, `request` TEXT, `requestHeaders` TEXT, `code` INTEGER NOT NULL, `response` TEXT, `roundTripTimeInMs` INTEGER NOT NULL, `body` TEXT, PRIMARY KEY(`timestamp`))");
                // Also keyed by `timestamp`, so at most one event is stored per timestamp value.
                // `timeElapsed` is a nullable INTEGER, while the two TEXT columns hold whatever
                // string form the entity uses for its analytics and properties.
                db.execSQL("CREATE TABLE IF NOT EXISTS `analyticEvent` (`timestamp` INTEGER NOT NULL, `analytics` TEXT, `properties` TEXT, `timeElapsed` INTEGER, PRIMARY KEY(`timestamp`))");
                // Maps a vehicle id to the stored `vehicle` text, which is NOT NULL, and to an
                // optional `mojioId` link. The link is an ordinary column with no foreign key, so
                // it may point at a mojio row that does not exist.
                db.execSQL("CREATE TABLE IF NOT EXISTS `vehicleTable` (`vehicleId` TEXT NOT NULL, `mojioId` TEXT, `vehicle` TEXT NOT NULL, PRIMARY KEY(`vehicleId`))");
                // A non-unique index on the nullable link column speeds up lookups by mojio id and
                // lets several vehicle rows share the same value. Its name, column and ASC order
                // are repeated exactly in the validator's index set.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_vehicleTable_mojioId` ON `vehicleTable` (`mojioId`)");
                // The mirror of `vehicleTable`: it is keyed by `mojioId`, holds a nullable
                // `vehicleId` link and requires the `mojio` TEXT value. The two tables are not
                // joined by any constraint, so keeping the links consistent is left to the code
                // that writes them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `mojioTable` (`mojioId` TEXT NOT NULL, `vehicleId` TEXT, `mojio` TEXT NOT NULL, PRIMARY KEY(`mojioId`))");
                // A non-unique index on `vehicleId` lets rows be found from the vehicle side. Like
                // the vehicle index, it must also be declared in the validator or the schema check
                // fails.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_mojioTable_vehicleId` ON `mojioTable` (`vehicleId`)");
                // The composite key means one value per (resource, resourceId, entryKey) triple.
                // For example, the rows ("a","1","k") and ("a","2","k") can both exist, but a
                // second ("a","1","k") collides. `value` may be null, so a stored entry can be
                // present with no value.
                db.execSQL("CREATE TABLE IF NOT EXISTS `storageV1Table` (`resource` TEXT NOT NULL, `resourceId` TEXT NOT NULL, `entryKey` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`resource`, `resourceId`, `entryKey`))");
                // This is Room's bookkeeping table and is not one of the ten entity tables. It is
                // never listed in dropAllTables, clearAllTables or the invalidation tracker, so
                // its contents survive both emptying and dropping the data tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row under that fixed id, even if this method
                // runs again. The stored string is the same one passed as the first hash to
                // RoomOpenHelper below. On later opens the helper reads this row back and compares
                // the two, and a mismatch stops the open.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '53d948f1526cbf517153055c0ae7e108')");
            }

            // Used during a destructive rebuild, after which RoomOpenHelper recreates the schema
            // through createAllTables. It removes all ten entity tables but leaves
            // room_master_table in place. Registered callbacks learn about the data loss only
            // after every drop has run.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The drop order does not matter because none of the tables declares a foreign
                // key, as the empty foreign-key sets in the validator confirm. IF EXISTS lets the
                // drops succeed on a file where some tables were never created.
                db.execSQL("DROP TABLE IF EXISTS `timeline`");
                db.execSQL("DROP TABLE IF EXISTS `timelineEntities`");
                db.execSQL("DROP TABLE IF EXISTS `timelineItem`");
                db.execSQL("DROP TABLE IF EXISTS `TimelineElement`");
                db.execSQL("DROP TABLE IF EXISTS `timelineActivityItem`");
                db.execSQL("DROP TABLE IF EXISTS `networkLog`");
                db.execSQL("DROP TABLE IF EXISTS `analyticEvent`");
                db.execSQL("DROP TABLE IF EXISTS `vehicleTable`");
                db.execSQL("DROP TABLE IF EXISTS `mojioTable`");
                db.execSQL("DROP TABLE IF EXISTS `storageV1Table`");
                // mCallbacks is checked for null before use, so a database with no registered
                // callbacks skips notification entirely.
                if (mCallbacks != null) {
                    // The size is read once before the loop starts, so the loop runs over the list
                    // as it stood when notification began.
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Each callback receives the same connection the tables were just dropped
                        // on, so it can, for example, seed data before createAllTables runs again.
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            // Runs after createAllTables for a newly created database, so callbacks see the full
            // schema. It does not run when an existing file is simply opened.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks is guarded against null in the same way as in dropAllTables; if the
                // builder registered no callbacks there is nothing to notify.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            // Runs each time a connection is opened, after any create or migration has finished.
            // The order inside matters: the database field and invalidation tracking are set up
            // before callbacks run, so writes made by a callback are already observed.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the open connection in the shared RoomDatabase field that the rest of
                // Room reads. This must happen before the tracker is initialised, which works on
                // this same database.
                mDatabase = db;
                // Prepares change tracking on this connection for the tables named in
                // createInvalidationTracker, so DAO observers learn about writes. If this were
                // skipped, queries would still run but observers would not be notified of changes.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Callbacks run last, by which point the connection is assigned and
                        // tracking is active.
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Called before any migration step runs. It removes the sync triggers Room would keep
            // for full-text tables, so migrations do not run into them. None of the tables here is
            // a full-text table, so in practice it finds nothing to drop.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Checks that the file on disk matches what this code expects. For each of the ten
            // tables in turn it builds the expected description, reads the live one with
            // TableInfo.read and compares them. The first difference returns a failure naming that
            // table, and later tables are not checked. RoomOpenHelper refuses the open when the
            // result is false.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The map capacity of 4 equals the number of columns put into it. Keys are column
                // names, and each value records the type affinity, whether the column is NOT NULL,
                // its position in the primary key, its default value and where the description
                // came from.
                final HashMap<String, TableInfo.Column> _columnsTimeline = new HashMap<String, TableInfo.Column>(4);
                // The arguments here are: type TEXT, nullable (false), not part of the key (0) and
                // no default value. This matches the bare `data` TEXT column in the CREATE
                // statement.
                _columnsTimeline.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // notNull is true because the CREATE statement declares `type` INTEGER NOT NULL.
                // If the flag and the DDL disagreed, every open would fail validation.
                _columnsTimeline.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimeline.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Key position 1 marks `timeline` as the first and only primary-key column. For a
                // composite key the positions count up, as in storageV1Table further down.
                _columnsTimeline.put("timeline", new TableInfo.Column("timeline", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // An empty foreign-key set is part of the expected description. A key added only
                // in the DDL would make the live table differ and fail the check.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTimeline = new HashSet<TableInfo.ForeignKey>(0);
                // The table is expected to have no indices. An index created on `timeline` without
                // also being listed here would cause a mismatch.
                final HashSet<TableInfo.Index> _indicesTimeline = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTimeline = new TableInfo("timeline", _columnsTimeline, _foreignKeysTimeline, _indicesTimeline);
                // Reads the live columns, foreign keys and indices from SQLite's schema data. A
                // table that is missing from the file reads back with no columns, so it also fails
                // the comparison below.
                final TableInfo _existingTimeline = TableInfo.read(db, "timeline");
                // TableInfo equality compares the table name, the columns (type, nullability, key
                // position and default), the foreign keys and the indices.
                if (!_infoTimeline.equals(_existingTimeline)) {
                    // The failure text is built as "table(entity class).", then " Expected:" with
                    // the expected description, then " Found:" with the live one, each on its own
                    // line. This lets a developer compare the two descriptions directly.
                    return new RoomOpenHelper.ValidationResult(false, "timeline(io.moj.motion.data.cache.timeline.Timeline).\n"
                            + " Expected:\n" + _infoTimeline + "\n"
                            + " Found:\n" + _existingTimeline);
                }
                // 205 = 6 own columns (moreData, timelineEntities, data, type, position, timeline)
                // + 10 trip fields + 7 nested groups × 27 columns. The capacity matches the number
                // of put calls that follow.
                final HashMap<String, TableInfo.Column> _columnsTimelineEntities = new HashMap<String, TableInfo.Column>(205);
                // `moreData` is the only NOT NULL column in this table apart from the key.
                _columnsTimelineEntities.put("moreData", new TableInfo.Column("moreData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Key position 1 on `timelineEntities` mirrors PRIMARY KEY(`timelineEntities`) in
                // the DDL. It is notNull because the column is declared INTEGER NOT NULL.
                _columnsTimelineEntities.put("timelineEntities", new TableInfo.Column("timelineEntities", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // These four copy the `timeline` table's columns but are all nullable here. For
                // example, `type` has notNull=false, whereas the same column in the `timeline`
                // table is NOT NULL.
                _columnsTimelineEntities.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("timeline", new TableInfo.Column("timeline", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The in-progress trip fields begin here. All of its 10 own fields and its 189
                // nested columns are nullable, because the whole trip may be absent.
                _columnsTimelineEntities.put("inProgressTripid", new TableInfo.Column("inProgressTripid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptype", new TableInfo.Column("inProgressTriptype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripname", new TableInfo.Column("inProgressTripname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripsummary", new TableInfo.Column("inProgressTripsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTrippublished", new TableInfo.Column("inProgressTrippublished", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripstartTime", new TableInfo.Column("inProgressTripstartTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripvehicleId", new TableInfo.Column("inProgressTripvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // startTimeAsLong is nullable inside this table even though `timelineItem`
                // declares it NOT NULL. An absent trip has to be able to store null here as well.
                _columnsTimelineEntities.put("inProgressTripstartTimeAsLong", new TableInfo.Column("inProgressTripstartTimeAsLong", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripembeddedItems", new TableInfo.Column("inProgressTripembeddedItems", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriprefId", new TableInfo.Column("inProgressTriprefId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The first 27-column nested group begins here: 15 plain fields, the
                // timelineElementId link, 4 tripDetails columns and 7 tirePressureObject columns.
                // The other six groups repeat this exact layout under their own prefixes.
                _columnsTimelineEntities.put("inProgressTripactorid", new TableInfo.Column("inProgressTripactorid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactorname", new TableInfo.Column("inProgressTripactorname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactorsummary", new TableInfo.Column("inProgressTripactorsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactorlatitude", new TableInfo.Column("inProgressTripactorlatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactorlongitude", new TableInfo.Column("inProgressTripactorlongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactorduration", new TableInfo.Column("inProgressTripactorduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactorpolyline", new TableInfo.Column("inProgressTripactorpolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactorradius", new TableInfo.Column("inProgressTripactorradius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactortags", new TableInfo.Column("inProgressTripactortags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactortripActivities", new TableInfo.Column("inProgressTripactortripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactornotes", new TableInfo.Column("inProgressTripactornotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactorpurpose", new TableInfo.Column("inProgressTripactorpurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactorscoreErrorReason", new TableInfo.Column("inProgressTripactorscoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactordriverScore", new TableInfo.Column("inProgressTripactordriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactoraverageDriverScore", new TableInfo.Column("inProgressTripactoraverageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // In the standalone `TimelineElement` table this id is the autoincrement key. Here
                // it is a nullable plain column that carries no key role.
                _columnsTimelineEntities.put("inProgressTripactortimelineElementId", new TableInfo.Column("inProgressTripactortimelineElementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactortripDetailsvehicleId", new TableInfo.Column("inProgressTripactortripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactortripDetailspurpose", new TableInfo.Column("inProgressTripactortripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactortripDetailsnotes", new TableInfo.Column("inProgressTripactortripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // This closes the four tripDetails columns in the group, whose names are formed as
                // tripDetails + field name.
                _columnsTimelineEntities.put("inProgressTripactortripDetailstripDetailsId", new TableInfo.Column("inProgressTripactortripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // tpWrn is the INTEGER column in the tire-pressure group; the six columns after it
                // are TEXT. The same 1 INTEGER + 6 TEXT pattern recurs in every group.
                _columnsTimelineEntities.put("inProgressTripactortirePressureObjecttpWrn", new TableInfo.Column("inProgressTripactortirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactortirePressureObjectrftpSt", new TableInfo.Column("inProgressTripactortirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactortirePressureObjectrrtpSt", new TableInfo.Column("inProgressTripactortirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactortirePressureObjectrrotpSt", new TableInfo.Column("inProgressTripactortirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactortirePressureObjectlftpSt", new TableInfo.Column("inProgressTripactortirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactortirePressureObjectlrtpSt", new TableInfo.Column("inProgressTripactortirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripactortirePressureObjectlrotpSt", new TableInfo.Column("inProgressTripactortirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The origin group starts here and uses the same 27-column layout as the actor
                // group, under the prefix inProgressTriporigin.
                _columnsTimelineEntities.put("inProgressTriporiginid", new TableInfo.Column("inProgressTriporiginid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporiginname", new TableInfo.Column("inProgressTriporiginname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporiginsummary", new TableInfo.Column("inProgressTriporiginsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporiginlatitude", new TableInfo.Column("inProgressTriporiginlatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporiginlongitude", new TableInfo.Column("inProgressTriporiginlongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporiginduration", new TableInfo.Column("inProgressTriporiginduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporiginpolyline", new TableInfo.Column("inProgressTriporiginpolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporiginradius", new TableInfo.Column("inProgressTriporiginradius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporigintags", new TableInfo.Column("inProgressTriporigintags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporigintripActivities", new TableInfo.Column("inProgressTriporigintripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporiginnotes", new TableInfo.Column("inProgressTriporiginnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporiginpurpose", new TableInfo.Column("inProgressTriporiginpurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporiginscoreErrorReason", new TableInfo.Column("inProgressTriporiginscoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporigindriverScore", new TableInfo.Column("inProgressTriporigindriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporiginaverageDriverScore", new TableInfo.Column("inProgressTriporiginaverageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The origin group's element id is nullable here, as in every nested group.
                _columnsTimelineEntities.put("inProgressTriporigintimelineElementId", new TableInfo.Column("inProgressTriporigintimelineElementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporigintripDetailsvehicleId", new TableInfo.Column("inProgressTriporigintripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporigintripDetailspurpose", new TableInfo.Column("inProgressTriporigintripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporigintripDetailsnotes", new TableInfo.Column("inProgressTriporigintripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporigintripDetailstripDetailsId", new TableInfo.Column("inProgressTriporigintripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporigintirePressureObjecttpWrn", new TableInfo.Column("inProgressTriporigintirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporigintirePressureObjectrftpSt", new TableInfo.Column("inProgressTriporigintirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporigintirePressureObjectrrtpSt", new TableInfo.Column("inProgressTriporigintirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporigintirePressureObjectrrotpSt", new TableInfo.Column("inProgressTriporigintirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporigintirePressureObjectlftpSt", new TableInfo.Column("inProgressTriporigintirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporigintirePressureObjectlrtpSt", new TableInfo.Column("inProgressTriporigintirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriporigintirePressureObjectlrotpSt", new TableInfo.Column("inProgressTriporigintirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The target group starts here; it is the third of the seven 27-column groups.
                _columnsTimelineEntities.put("inProgressTriptargetid", new TableInfo.Column("inProgressTriptargetid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargetname", new TableInfo.Column("inProgressTriptargetname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargetsummary", new TableInfo.Column("inProgressTriptargetsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargetlatitude", new TableInfo.Column("inProgressTriptargetlatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargetlongitude", new TableInfo.Column("inProgressTriptargetlongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargetduration", new TableInfo.Column("inProgressTriptargetduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargetpolyline", new TableInfo.Column("inProgressTriptargetpolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargetradius", new TableInfo.Column("inProgressTriptargetradius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargettags", new TableInfo.Column("inProgressTriptargettags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargettripActivities", new TableInfo.Column("inProgressTriptargettripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargetnotes", new TableInfo.Column("inProgressTriptargetnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargetpurpose", new TableInfo.Column("inProgressTriptargetpurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargetscoreErrorReason", new TableInfo.Column("inProgressTriptargetscoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargetdriverScore", new TableInfo.Column("inProgressTriptargetdriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargetaverageDriverScore", new TableInfo.Column("inProgressTriptargetaverageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargettimelineElementId", new TableInfo.Column("inProgressTriptargettimelineElementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargettripDetailsvehicleId", new TableInfo.Column("inProgressTriptargettripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargettripDetailspurpose", new TableInfo.Column("inProgressTriptargettripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargettripDetailsnotes", new TableInfo.Column("inProgressTriptargettripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargettripDetailstripDetailsId", new TableInfo.Column("inProgressTriptargettripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargettirePressureObjecttpWrn", new TableInfo.Column("inProgressTriptargettirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargettirePressureObjectrftpSt", new TableInfo.Column("inProgressTriptargettirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargettirePressureObjectrrtpSt", new TableInfo.Column("inProgressTriptargettirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargettirePressureObjectrrotpSt", new TableInfo.Column("inProgressTriptargettirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargettirePressureObjectlftpSt", new TableInfo.Column("inProgressTriptargettirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargettirePressureObjectlrtpSt", new TableInfo.Column("inProgressTriptargettirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriptargettirePressureObjectlrotpSt", new TableInfo.Column("inProgressTriptargettirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The result group starts here. `timelineActivityItem` has no result group, so
                // these columns exist only in this table and in `timelineItem`.
                _columnsTimelineEntities.put("inProgressTripresultid", new TableInfo.Column("inProgressTripresultid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresultname", new TableInfo.Column("inProgressTripresultname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresultsummary", new TableInfo.Column("inProgressTripresultsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresultlatitude", new TableInfo.Column("inProgressTripresultlatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresultlongitude", new TableInfo.Column("inProgressTripresultlongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresultduration", new TableInfo.Column("inProgressTripresultduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresultpolyline", new TableInfo.Column("inProgressTripresultpolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresultradius", new TableInfo.Column("inProgressTripresultradius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresulttags", new TableInfo.Column("inProgressTripresulttags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresulttripActivities", new TableInfo.Column("inProgressTripresulttripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresultnotes", new TableInfo.Column("inProgressTripresultnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresultpurpose", new TableInfo.Column("inProgressTripresultpurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresultscoreErrorReason", new TableInfo.Column("inProgressTripresultscoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresultdriverScore", new TableInfo.Column("inProgressTripresultdriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresultaverageDriverScore", new TableInfo.Column("inProgressTripresultaverageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresulttimelineElementId", new TableInfo.Column("inProgressTripresulttimelineElementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresulttripDetailsvehicleId", new TableInfo.Column("inProgressTripresulttripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresulttripDetailspurpose", new TableInfo.Column("inProgressTripresulttripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresulttripDetailsnotes", new TableInfo.Column("inProgressTripresulttripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresulttripDetailstripDetailsId", new TableInfo.Column("inProgressTripresulttripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresulttirePressureObjecttpWrn", new TableInfo.Column("inProgressTripresulttirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresulttirePressureObjectrftpSt", new TableInfo.Column("inProgressTripresulttirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresulttirePressureObjectrrtpSt", new TableInfo.Column("inProgressTripresulttirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresulttirePressureObjectrrotpSt", new TableInfo.Column("inProgressTripresulttirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresulttirePressureObjectlftpSt", new TableInfo.Column("inProgressTripresulttirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresulttirePressureObjectlrtpSt", new TableInfo.Column("inProgressTripresulttirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripresulttirePressureObjectlrotpSt", new TableInfo.Column("inProgressTripresulttirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The location group starts here; it is the fifth of the seven groups.
                _columnsTimelineEntities.put("inProgressTriplocationid", new TableInfo.Column("inProgressTriplocationid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationname", new TableInfo.Column("inProgressTriplocationname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationsummary", new TableInfo.Column("inProgressTriplocationsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationlatitude", new TableInfo.Column("inProgressTriplocationlatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationlongitude", new TableInfo.Column("inProgressTriplocationlongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationduration", new TableInfo.Column("inProgressTriplocationduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationpolyline", new TableInfo.Column("inProgressTriplocationpolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationradius", new TableInfo.Column("inProgressTriplocationradius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationtags", new TableInfo.Column("inProgressTriplocationtags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationtripActivities", new TableInfo.Column("inProgressTriplocationtripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationnotes", new TableInfo.Column("inProgressTriplocationnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationpurpose", new TableInfo.Column("inProgressTriplocationpurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationscoreErrorReason", new TableInfo.Column("inProgressTriplocationscoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationdriverScore", new TableInfo.Column("inProgressTriplocationdriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationaverageDriverScore", new TableInfo.Column("inProgressTriplocationaverageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationtimelineElementId", new TableInfo.Column("inProgressTriplocationtimelineElementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationtripDetailsvehicleId", new TableInfo.Column("inProgressTriplocationtripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationtripDetailspurpose", new TableInfo.Column("inProgressTriplocationtripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationtripDetailsnotes", new TableInfo.Column("inProgressTriplocationtripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationtripDetailstripDetailsId", new TableInfo.Column("inProgressTriplocationtripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationtirePressureObjecttpWrn", new TableInfo.Column("inProgressTriplocationtirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationtirePressureObjectrftpSt", new TableInfo.Column("inProgressTriplocationtirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationtirePressureObjectrrtpSt", new TableInfo.Column("inProgressTriplocationtirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationtirePressureObjectrrotpSt", new TableInfo.Column("inProgressTriplocationtirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationtirePressureObjectlftpSt", new TableInfo.Column("inProgressTriplocationtirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationtirePressureObjectlrtpSt", new TableInfo.Column("inProgressTriplocationtirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTriplocationtirePressureObjectlrotpSt", new TableInfo.Column("inProgressTriplocationtirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The obj group starts here; it uses the same 27 fields under the prefix
                // inProgressTripobj.
                _columnsTimelineEntities.put("inProgressTripobjid", new TableInfo.Column("inProgressTripobjid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjname", new TableInfo.Column("inProgressTripobjname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjsummary", new TableInfo.Column("inProgressTripobjsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjlatitude", new TableInfo.Column("inProgressTripobjlatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjlongitude", new TableInfo.Column("inProgressTripobjlongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjduration", new TableInfo.Column("inProgressTripobjduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjpolyline", new TableInfo.Column("inProgressTripobjpolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjradius", new TableInfo.Column("inProgressTripobjradius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjtags", new TableInfo.Column("inProgressTripobjtags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjtripActivities", new TableInfo.Column("inProgressTripobjtripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjnotes", new TableInfo.Column("inProgressTripobjnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjpurpose", new TableInfo.Column("inProgressTripobjpurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjscoreErrorReason", new TableInfo.Column("inProgressTripobjscoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjdriverScore", new TableInfo.Column("inProgressTripobjdriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjaverageDriverScore", new TableInfo.Column("inProgressTripobjaverageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjtimelineElementId", new TableInfo.Column("inProgressTripobjtimelineElementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjtripDetailsvehicleId", new TableInfo.Column("inProgressTripobjtripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjtripDetailspurpose", new TableInfo.Column("inProgressTripobjtripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjtripDetailsnotes", new TableInfo.Column("inProgressTripobjtripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjtripDetailstripDetailsId", new TableInfo.Column("inProgressTripobjtripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjtirePressureObjecttpWrn", new TableInfo.Column("inProgressTripobjtirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjtirePressureObjectrftpSt", new TableInfo.Column("inProgressTripobjtirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjtirePressureObjectrrtpSt", new TableInfo.Column("inProgressTripobjtirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjtirePressureObjectrrotpSt", new TableInfo.Column("inProgressTripobjtirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjtirePressureObjectlftpSt", new TableInfo.Column("inProgressTripobjtirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjtirePressureObjectlrtpSt", new TableInfo.Column("inProgressTripobjtirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripobjtirePressureObjectlrotpSt", new TableInfo.Column("inProgressTripobjtirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The icon group starts here and is the last one. After its 27 columns the map
                // holds all 205 entries.
                _columnsTimelineEntities.put("inProgressTripiconid", new TableInfo.Column("inProgressTripiconid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripiconname", new TableInfo.Column("inProgressTripiconname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripiconsummary", new TableInfo.Column("inProgressTripiconsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripiconlatitude", new TableInfo.Column("inProgressTripiconlatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripiconlongitude", new TableInfo.Column("inProgressTripiconlongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripiconduration", new TableInfo.Column("inProgressTripiconduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripiconpolyline", new TableInfo.Column("inProgressTripiconpolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripiconradius", new TableInfo.Column("inProgressTripiconradius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripicontags", new TableInfo.Column("inProgressTripicontags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripicontripActivities", new TableInfo.Column("inProgressTripicontripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripiconnotes", new TableInfo.Column("inProgressTripiconnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripiconpurpose", new TableInfo.Column("inProgressTripiconpurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripiconscoreErrorReason", new TableInfo.Column("inProgressTripiconscoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripicondriverScore", new TableInfo.Column("inProgressTripicondriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripiconaverageDriverScore", new TableInfo.Column("inProgressTripiconaverageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripicontimelineElementId", new TableInfo.Column("inProgressTripicontimelineElementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripicontripDetailsvehicleId", new TableInfo.Column("inProgressTripicontripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripicontripDetailspurpose", new TableInfo.Column("inProgressTripicontripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripicontripDetailsnotes", new TableInfo.Column("inProgressTripicontripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripicontripDetailstripDetailsId", new TableInfo.Column("inProgressTripicontripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripicontirePressureObjecttpWrn", new TableInfo.Column("inProgressTripicontirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripicontirePressureObjectrftpSt", new TableInfo.Column("inProgressTripicontirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripicontirePressureObjectrrtpSt", new TableInfo.Column("inProgressTripicontirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripicontirePressureObjectrrotpSt", new TableInfo.Column("inProgressTripicontirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripicontirePressureObjectlftpSt", new TableInfo.Column("inProgressTripicontirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntities.put("inProgressTripicontirePressureObjectlrtpSt", new TableInfo.Column("inProgressTripicontirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // This is the 205th column. Its name is the longest in the table, built as
                // inProgressTrip + icon + tirePressureObject + lrotpSt.
                _columnsTimelineEntities.put("inProgressTripicontirePressureObjectlrotpSt", new TableInfo.Column("inProgressTripicontirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // As with every table in this database, no foreign keys are expected.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTimelineEntities = new HashSet<TableInfo.ForeignKey>(0);
                // No indices are expected; lookups by anything other than the key scan the table.
                final HashSet<TableInfo.Index> _indicesTimelineEntities = new HashSet<TableInfo.Index>(0);
                // The expected name is taken from the entity table name and must match the CREATE
                // statement exactly.
                final TableInfo _infoTimelineEntities = new TableInfo("timelineEntities", _columnsTimelineEntities, _foreignKeysTimelineEntities, _indicesTimelineEntities);
                // The live description is read from the same connection that onPreMigrate and any
                // migrations have just worked on.
                final TableInfo _existingTimelineEntities = TableInfo.read(db, "timelineEntities");
                // A single wrong nullability flag among the 205 columns is enough to make the two
                // descriptions differ.
                if (!_infoTimelineEntities.equals(_existingTimelineEntities)) {
                    // On failure, the message names the table and its entity class and prints both
                    // descriptions. No checks after this point run.
                    return new RoomOpenHelper.ValidationResult(false, "timelineEntities(io.moj.motion.data.cache.timeline.TimelineEntities).\n"
                            + " Expected:\n" + _infoTimelineEntities + "\n"
                            + " Found:\n" + _existingTimelineEntities);
                }
                // 199 = 10 top-level columns (id through refId) + 7 groups × 27 nested columns.
                final HashMap<String, TableInfo.Column> _columnsTimelineItem = new HashMap<String, TableInfo.Column>(199);
                // `id` is the key at position 1 and notNull, matching `id` TEXT NOT NULL in the
                // DDL.
                _columnsTimelineItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("published", new TableInfo.Column("published", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("vehicleId", new TableInfo.Column("vehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // This is the only NOT NULL column besides the key, so every stored item needs a
                // numeric start time.
                _columnsTimelineItem.put("startTimeAsLong", new TableInfo.Column("startTimeAsLong", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // `embeddedItems` and `refId` appear in this table and in the trip part of
                // `timelineEntities`, but not in `timelineActivityItem`.
                _columnsTimelineItem.put("embeddedItems", new TableInfo.Column("embeddedItems", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("refId", new TableInfo.Column("refId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The actor group for items starts here, without the inProgressTrip prefix used in
                // `timelineEntities`.
                _columnsTimelineItem.put("actorid", new TableInfo.Column("actorid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actorname", new TableInfo.Column("actorname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actorsummary", new TableInfo.Column("actorsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actorlatitude", new TableInfo.Column("actorlatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actorlongitude", new TableInfo.Column("actorlongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actorduration", new TableInfo.Column("actorduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actorpolyline", new TableInfo.Column("actorpolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actorradius", new TableInfo.Column("actorradius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actortags", new TableInfo.Column("actortags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actortripActivities", new TableInfo.Column("actortripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actornotes", new TableInfo.Column("actornotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actorpurpose", new TableInfo.Column("actorpurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actorscoreErrorReason", new TableInfo.Column("actorscoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actordriverScore", new TableInfo.Column("actordriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actoraverageDriverScore", new TableInfo.Column("actoraverageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actortimelineElementId", new TableInfo.Column("actortimelineElementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actortripDetailsvehicleId", new TableInfo.Column("actortripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actortripDetailspurpose", new TableInfo.Column("actortripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actortripDetailsnotes", new TableInfo.Column("actortripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actortripDetailstripDetailsId", new TableInfo.Column("actortripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actortirePressureObjecttpWrn", new TableInfo.Column("actortirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actortirePressureObjectrftpSt", new TableInfo.Column("actortirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actortirePressureObjectrrtpSt", new TableInfo.Column("actortirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actortirePressureObjectrrotpSt", new TableInfo.Column("actortirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actortirePressureObjectlftpSt", new TableInfo.Column("actortirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actortirePressureObjectlrtpSt", new TableInfo.Column("actortirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("actortirePressureObjectlrotpSt", new TableInfo.Column("actortirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The origin group starts here, using the same 27-field layout.
                _columnsTimelineItem.put("originid", new TableInfo.Column("originid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("originname", new TableInfo.Column("originname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("originsummary", new TableInfo.Column("originsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("originlatitude", new TableInfo.Column("originlatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("originlongitude", new TableInfo.Column("originlongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("originduration", new TableInfo.Column("originduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("originpolyline", new TableInfo.Column("originpolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("originradius", new TableInfo.Column("originradius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("origintags", new TableInfo.Column("origintags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("origintripActivities", new TableInfo.Column("origintripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("originnotes", new TableInfo.Column("originnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("originpurpose", new TableInfo.Column("originpurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("originscoreErrorReason", new TableInfo.Column("originscoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("origindriverScore", new TableInfo.Column("origindriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("originaverageDriverScore", new TableInfo.Column("originaverageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("origintimelineElementId", new TableInfo.Column("origintimelineElementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("origintripDetailsvehicleId", new TableInfo.Column("origintripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("origintripDetailspurpose", new TableInfo.Column("origintripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("origintripDetailsnotes", new TableInfo.Column("origintripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("origintripDetailstripDetailsId", new TableInfo.Column("origintripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("origintirePressureObjecttpWrn", new TableInfo.Column("origintirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("origintirePressureObjectrftpSt", new TableInfo.Column("origintirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("origintirePressureObjectrrtpSt", new TableInfo.Column("origintirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("origintirePressureObjectrrotpSt", new TableInfo.Column("origintirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("origintirePressureObjectlftpSt", new TableInfo.Column("origintirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("origintirePressureObjectlrtpSt", new TableInfo.Column("origintirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("origintirePressureObjectlrotpSt", new TableInfo.Column("origintirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The target group starts here.
                _columnsTimelineItem.put("targetid", new TableInfo.Column("targetid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targetname", new TableInfo.Column("targetname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targetsummary", new TableInfo.Column("targetsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targetlatitude", new TableInfo.Column("targetlatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targetlongitude", new TableInfo.Column("targetlongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targetduration", new TableInfo.Column("targetduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targetpolyline", new TableInfo.Column("targetpolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targetradius", new TableInfo.Column("targetradius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targettags", new TableInfo.Column("targettags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targettripActivities", new TableInfo.Column("targettripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targetnotes", new TableInfo.Column("targetnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targetpurpose", new TableInfo.Column("targetpurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targetscoreErrorReason", new TableInfo.Column("targetscoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targetdriverScore", new TableInfo.Column("targetdriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targetaverageDriverScore", new TableInfo.Column("targetaverageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targettimelineElementId", new TableInfo.Column("targettimelineElementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targettripDetailsvehicleId", new TableInfo.Column("targettripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targettripDetailspurpose", new TableInfo.Column("targettripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targettripDetailsnotes", new TableInfo.Column("targettripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targettripDetailstripDetailsId", new TableInfo.Column("targettripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targettirePressureObjecttpWrn", new TableInfo.Column("targettirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targettirePressureObjectrftpSt", new TableInfo.Column("targettirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targettirePressureObjectrrtpSt", new TableInfo.Column("targettirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targettirePressureObjectrrotpSt", new TableInfo.Column("targettirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targettirePressureObjectlftpSt", new TableInfo.Column("targettirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targettirePressureObjectlrtpSt", new TableInfo.Column("targettirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("targettirePressureObjectlrotpSt", new TableInfo.Column("targettirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The result group starts here; this is one of the two tables that carry it.
                _columnsTimelineItem.put("resultid", new TableInfo.Column("resultid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resultname", new TableInfo.Column("resultname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resultsummary", new TableInfo.Column("resultsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resultlatitude", new TableInfo.Column("resultlatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resultlongitude", new TableInfo.Column("resultlongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resultduration", new TableInfo.Column("resultduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resultpolyline", new TableInfo.Column("resultpolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resultradius", new TableInfo.Column("resultradius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resulttags", new TableInfo.Column("resulttags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resulttripActivities", new TableInfo.Column("resulttripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resultnotes", new TableInfo.Column("resultnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resultpurpose", new TableInfo.Column("resultpurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resultscoreErrorReason", new TableInfo.Column("resultscoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resultdriverScore", new TableInfo.Column("resultdriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resultaverageDriverScore", new TableInfo.Column("resultaverageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resulttimelineElementId", new TableInfo.Column("resulttimelineElementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resulttripDetailsvehicleId", new TableInfo.Column("resulttripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resulttripDetailspurpose", new TableInfo.Column("resulttripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resulttripDetailsnotes", new TableInfo.Column("resulttripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resulttripDetailstripDetailsId", new TableInfo.Column("resulttripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resulttirePressureObjecttpWrn", new TableInfo.Column("resulttirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resulttirePressureObjectrftpSt", new TableInfo.Column("resulttirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resulttirePressureObjectrrtpSt", new TableInfo.Column("resulttirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resulttirePressureObjectrrotpSt", new TableInfo.Column("resulttirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resulttirePressureObjectlftpSt", new TableInfo.Column("resulttirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resulttirePressureObjectlrtpSt", new TableInfo.Column("resulttirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("resulttirePressureObjectlrotpSt", new TableInfo.Column("resulttirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The location group starts here.
                _columnsTimelineItem.put("locationid", new TableInfo.Column("locationid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationname", new TableInfo.Column("locationname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationsummary", new TableInfo.Column("locationsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationlatitude", new TableInfo.Column("locationlatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationlongitude", new TableInfo.Column("locationlongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationduration", new TableInfo.Column("locationduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationpolyline", new TableInfo.Column("locationpolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationradius", new TableInfo.Column("locationradius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationtags", new TableInfo.Column("locationtags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationtripActivities", new TableInfo.Column("locationtripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationnotes", new TableInfo.Column("locationnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationpurpose", new TableInfo.Column("locationpurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationscoreErrorReason", new TableInfo.Column("locationscoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationdriverScore", new TableInfo.Column("locationdriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationaverageDriverScore", new TableInfo.Column("locationaverageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationtimelineElementId", new TableInfo.Column("locationtimelineElementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationtripDetailsvehicleId", new TableInfo.Column("locationtripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationtripDetailspurpose", new TableInfo.Column("locationtripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationtripDetailsnotes", new TableInfo.Column("locationtripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationtripDetailstripDetailsId", new TableInfo.Column("locationtripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationtirePressureObjecttpWrn", new TableInfo.Column("locationtirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationtirePressureObjectrftpSt", new TableInfo.Column("locationtirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationtirePressureObjectrrtpSt", new TableInfo.Column("locationtirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationtirePressureObjectrrotpSt", new TableInfo.Column("locationtirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationtirePressureObjectlftpSt", new TableInfo.Column("locationtirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationtirePressureObjectlrtpSt", new TableInfo.Column("locationtirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("locationtirePressureObjectlrotpSt", new TableInfo.Column("locationtirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The obj group starts here.
                _columnsTimelineItem.put("objid", new TableInfo.Column("objid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objname", new TableInfo.Column("objname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objsummary", new TableInfo.Column("objsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objlatitude", new TableInfo.Column("objlatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objlongitude", new TableInfo.Column("objlongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objduration", new TableInfo.Column("objduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objpolyline", new TableInfo.Column("objpolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objradius", new TableInfo.Column("objradius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objtags", new TableInfo.Column("objtags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objtripActivities", new TableInfo.Column("objtripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objnotes", new TableInfo.Column("objnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objpurpose", new TableInfo.Column("objpurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objscoreErrorReason", new TableInfo.Column("objscoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objdriverScore", new TableInfo.Column("objdriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objaverageDriverScore", new TableInfo.Column("objaverageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objtimelineElementId", new TableInfo.Column("objtimelineElementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objtripDetailsvehicleId", new TableInfo.Column("objtripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objtripDetailspurpose", new TableInfo.Column("objtripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objtripDetailsnotes", new TableInfo.Column("objtripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objtripDetailstripDetailsId", new TableInfo.Column("objtripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objtirePressureObjecttpWrn", new TableInfo.Column("objtirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objtirePressureObjectrftpSt", new TableInfo.Column("objtirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objtirePressureObjectrrtpSt", new TableInfo.Column("objtirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objtirePressureObjectrrotpSt", new TableInfo.Column("objtirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objtirePressureObjectlftpSt", new TableInfo.Column("objtirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objtirePressureObjectlrtpSt", new TableInfo.Column("objtirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("objtirePressureObjectlrotpSt", new TableInfo.Column("objtirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The icon group starts here and is the last of the seven, bringing the total to
                // 199.
                _columnsTimelineItem.put("iconid", new TableInfo.Column("iconid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("iconname", new TableInfo.Column("iconname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("iconsummary", new TableInfo.Column("iconsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("iconlatitude", new TableInfo.Column("iconlatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("iconlongitude", new TableInfo.Column("iconlongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("iconduration", new TableInfo.Column("iconduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("iconpolyline", new TableInfo.Column("iconpolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("iconradius", new TableInfo.Column("iconradius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("icontags", new TableInfo.Column("icontags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("icontripActivities", new TableInfo.Column("icontripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("iconnotes", new TableInfo.Column("iconnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("iconpurpose", new TableInfo.Column("iconpurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("iconscoreErrorReason", new TableInfo.Column("iconscoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("icondriverScore", new TableInfo.Column("icondriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("iconaverageDriverScore", new TableInfo.Column("iconaverageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("icontimelineElementId", new TableInfo.Column("icontimelineElementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("icontripDetailsvehicleId", new TableInfo.Column("icontripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("icontripDetailspurpose", new TableInfo.Column("icontripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("icontripDetailsnotes", new TableInfo.Column("icontripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("icontripDetailstripDetailsId", new TableInfo.Column("icontripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("icontirePressureObjecttpWrn", new TableInfo.Column("icontirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("icontirePressureObjectrftpSt", new TableInfo.Column("icontirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("icontirePressureObjectrrtpSt", new TableInfo.Column("icontirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("icontirePressureObjectrrotpSt", new TableInfo.Column("icontirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("icontirePressureObjectlftpSt", new TableInfo.Column("icontirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("icontirePressureObjectlrtpSt", new TableInfo.Column("icontirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineItem.put("icontirePressureObjectlrotpSt", new TableInfo.Column("icontirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys are expected for items.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTimelineItem = new HashSet<TableInfo.ForeignKey>(0);
                // No indices are expected, so queries on `startTimeAsLong` or `vehicleId` have no
                // index to use.
                final HashSet<TableInfo.Index> _indicesTimelineItem = new HashSet<TableInfo.Index>(0);
                // The expected description pairs the 199 columns with the lower-case table name
                // `timelineItem`.
                final TableInfo _infoTimelineItem = new TableInfo("timelineItem", _columnsTimelineItem, _foreignKeysTimelineItem, _indicesTimelineItem);
                final TableInfo _existingTimelineItem = TableInfo.read(db, "timelineItem");
                // A difference in any of the 199 columns fails the open before the later tables
                // are checked.
                if (!_infoTimelineItem.equals(_existingTimelineItem)) {
                    // The entity class named in the message is the one this table is expected to
                    // map to.
                    return new RoomOpenHelper.ValidationResult(false, "timelineItem(io.moj.motion.data.cache.timeline.TimelineItem).\n"
                            + " Expected:\n" + _infoTimelineItem + "\n"
                            + " Found:\n" + _existingTimelineItem);
                }
                // 27 columns: the same fields one nested group carries, stored here without a
                // prefix.
                final HashMap<String, TableInfo.Column> _columnsTimelineElement = new HashMap<String, TableInfo.Column>(27);
                // `id` is a nullable TEXT column here and is not the key; the integer
                // `timelineElementId` is the key instead.
                _columnsTimelineElement.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("polyline", new TableInfo.Column("polyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("radius", new TableInfo.Column("radius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("tripActivities", new TableInfo.Column("tripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("purpose", new TableInfo.Column("purpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("scoreErrorReason", new TableInfo.Column("scoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("driverScore", new TableInfo.Column("driverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("averageDriverScore", new TableInfo.Column("averageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // This is key position 1 and notNull. The column description has no autoincrement
                // flag, so the comparison checks the type, nullability and key position but not
                // the AUTOINCREMENT clause.
                _columnsTimelineElement.put("timelineElementId", new TableInfo.Column("timelineElementId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // The tripDetails columns are flattened here with only the tripDetails prefix.
                _columnsTimelineElement.put("tripDetailsvehicleId", new TableInfo.Column("tripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("tripDetailspurpose", new TableInfo.Column("tripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("tripDetailsnotes", new TableInfo.Column("tripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("tripDetailstripDetailsId", new TableInfo.Column("tripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The tire-pressure group follows the same pattern as the nested copies: one
                // INTEGER tpWrn and six TEXT columns.
                _columnsTimelineElement.put("tirePressureObjecttpWrn", new TableInfo.Column("tirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("tirePressureObjectrftpSt", new TableInfo.Column("tirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("tirePressureObjectrrtpSt", new TableInfo.Column("tirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("tirePressureObjectrrotpSt", new TableInfo.Column("tirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("tirePressureObjectlftpSt", new TableInfo.Column("tirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("tirePressureObjectlrtpSt", new TableInfo.Column("tirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineElement.put("tirePressureObjectlrotpSt", new TableInfo.Column("tirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys are expected for elements.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTimelineElement = new HashSet<TableInfo.ForeignKey>(0);
                // No indices are expected.
                final HashSet<TableInfo.Index> _indicesTimelineElement = new HashSet<TableInfo.Index>(0);
                // The table name keeps its capital T, matching the CREATE, DROP, DELETE and
                // tracker entries that use `TimelineElement`.
                final TableInfo _infoTimelineElement = new TableInfo("TimelineElement", _columnsTimelineElement, _foreignKeysTimelineElement, _indicesTimelineElement);
                // The live description is read under the same capitalised name.
                final TableInfo _existingTimelineElement = TableInfo.read(db, "TimelineElement");
                // A file whose element key lacks NOT NULL or key position 1 fails here.
                if (!_infoTimelineElement.equals(_existingTimelineElement)) {
                    // The message names the `TimelineElement` entity class.
                    return new RoomOpenHelper.ValidationResult(false, "TimelineElement(io.moj.motion.data.cache.timeline.TimelineElement).\n"
                            + " Expected:\n" + _infoTimelineElement + "\n"
                            + " Found:\n" + _existingTimelineElement);
                }
                // 170 = 8 top-level columns + 6 groups × 27. There is no result group and no
                // embeddedItems or refId.
                final HashMap<String, TableInfo.Column> _columnsTimelineActivityItem = new HashMap<String, TableInfo.Column>(170);
                // `id` is the TEXT key and is notNull, as in `timelineItem`.
                _columnsTimelineActivityItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("published", new TableInfo.Column("published", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("vehicleId", new TableInfo.Column("vehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // startTimeAsLong is NOT NULL, as it is for `timelineItem`.
                _columnsTimelineActivityItem.put("startTimeAsLong", new TableInfo.Column("startTimeAsLong", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The actor group for activity items starts here.
                _columnsTimelineActivityItem.put("actorid", new TableInfo.Column("actorid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actorname", new TableInfo.Column("actorname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actorsummary", new TableInfo.Column("actorsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actorlatitude", new TableInfo.Column("actorlatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actorlongitude", new TableInfo.Column("actorlongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actorduration", new TableInfo.Column("actorduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actorpolyline", new TableInfo.Column("actorpolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actorradius", new TableInfo.Column("actorradius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actortags", new TableInfo.Column("actortags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actortripActivities", new TableInfo.Column("actortripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actornotes", new TableInfo.Column("actornotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actorpurpose", new TableInfo.Column("actorpurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actorscoreErrorReason", new TableInfo.Column("actorscoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actordriverScore", new TableInfo.Column("actordriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actoraverageDriverScore", new TableInfo.Column("actoraverageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actortimelineElementId", new TableInfo.Column("actortimelineElementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actortripDetailsvehicleId", new TableInfo.Column("actortripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actortripDetailspurpose", new TableInfo.Column("actortripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actortripDetailsnotes", new TableInfo.Column("actortripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actortripDetailstripDetailsId", new TableInfo.Column("actortripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actortirePressureObjecttpWrn", new TableInfo.Column("actortirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actortirePressureObjectrftpSt", new TableInfo.Column("actortirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actortirePressureObjectrrtpSt", new TableInfo.Column("actortirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actortirePressureObjectrrotpSt", new TableInfo.Column("actortirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actortirePressureObjectlftpSt", new TableInfo.Column("actortirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actortirePressureObjectlrtpSt", new TableInfo.Column("actortirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("actortirePressureObjectlrotpSt", new TableInfo.Column("actortirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The origin group starts here.
                _columnsTimelineActivityItem.put("originid", new TableInfo.Column("originid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("originname", new TableInfo.Column("originname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("originsummary", new TableInfo.Column("originsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("originlatitude", new TableInfo.Column("originlatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("originlongitude", new TableInfo.Column("originlongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("originduration", new TableInfo.Column("originduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("originpolyline", new TableInfo.Column("originpolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("originradius", new TableInfo.Column("originradius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("origintags", new TableInfo.Column("origintags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("origintripActivities", new TableInfo.Column("origintripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("originnotes", new TableInfo.Column("originnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("originpurpose", new TableInfo.Column("originpurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("originscoreErrorReason", new TableInfo.Column("originscoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("origindriverScore", new TableInfo.Column("origindriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("originaverageDriverScore", new TableInfo.Column("originaverageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("origintimelineElementId", new TableInfo.Column("origintimelineElementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("origintripDetailsvehicleId", new TableInfo.Column("origintripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("origintripDetailspurpose", new TableInfo.Column("origintripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("origintripDetailsnotes", new TableInfo.Column("origintripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("origintripDetailstripDetailsId", new TableInfo.Column("origintripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("origintirePressureObjecttpWrn", new TableInfo.Column("origintirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("origintirePressureObjectrftpSt", new TableInfo.Column("origintirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("origintirePressureObjectrrtpSt", new TableInfo.Column("origintirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("origintirePressureObjectrrotpSt", new TableInfo.Column("origintirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("origintirePressureObjectlftpSt", new TableInfo.Column("origintirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("origintirePressureObjectlrtpSt", new TableInfo.Column("origintirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("origintirePressureObjectlrotpSt", new TableInfo.Column("origintirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The target group starts here. After it the layout skips straight to location,
                // because this table has no result group.
                _columnsTimelineActivityItem.put("targetid", new TableInfo.Column("targetid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targetname", new TableInfo.Column("targetname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targetsummary", new TableInfo.Column("targetsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targetlatitude", new TableInfo.Column("targetlatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targetlongitude", new TableInfo.Column("targetlongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targetduration", new TableInfo.Column("targetduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targetpolyline", new TableInfo.Column("targetpolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targetradius", new TableInfo.Column("targetradius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targettags", new TableInfo.Column("targettags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targettripActivities", new TableInfo.Column("targettripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targetnotes", new TableInfo.Column("targetnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targetpurpose", new TableInfo.Column("targetpurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targetscoreErrorReason", new TableInfo.Column("targetscoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targetdriverScore", new TableInfo.Column("targetdriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targetaverageDriverScore", new TableInfo.Column("targetaverageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targettimelineElementId", new TableInfo.Column("targettimelineElementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targettripDetailsvehicleId", new TableInfo.Column("targettripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targettripDetailspurpose", new TableInfo.Column("targettripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targettripDetailsnotes", new TableInfo.Column("targettripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targettripDetailstripDetailsId", new TableInfo.Column("targettripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targettirePressureObjecttpWrn", new TableInfo.Column("targettirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targettirePressureObjectrftpSt", new TableInfo.Column("targettirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targettirePressureObjectrrtpSt", new TableInfo.Column("targettirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targettirePressureObjectrrotpSt", new TableInfo.Column("targettirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targettirePressureObjectlftpSt", new TableInfo.Column("targettirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targettirePressureObjectlrtpSt", new TableInfo.Column("targettirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("targettirePressureObjectlrotpSt", new TableInfo.Column("targettirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The location group follows target directly; the absence of a result group is
                // what keeps the total at 170.
                _columnsTimelineActivityItem.put("locationid", new TableInfo.Column("locationid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationname", new TableInfo.Column("locationname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationsummary", new TableInfo.Column("locationsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationlatitude", new TableInfo.Column("locationlatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationlongitude", new TableInfo.Column("locationlongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationduration", new TableInfo.Column("locationduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationpolyline", new TableInfo.Column("locationpolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationradius", new TableInfo.Column("locationradius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationtags", new TableInfo.Column("locationtags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationtripActivities", new TableInfo.Column("locationtripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationnotes", new TableInfo.Column("locationnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationpurpose", new TableInfo.Column("locationpurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationscoreErrorReason", new TableInfo.Column("locationscoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationdriverScore", new TableInfo.Column("locationdriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationaverageDriverScore", new TableInfo.Column("locationaverageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationtimelineElementId", new TableInfo.Column("locationtimelineElementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationtripDetailsvehicleId", new TableInfo.Column("locationtripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationtripDetailspurpose", new TableInfo.Column("locationtripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationtripDetailsnotes", new TableInfo.Column("locationtripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationtripDetailstripDetailsId", new TableInfo.Column("locationtripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationtirePressureObjecttpWrn", new TableInfo.Column("locationtirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationtirePressureObjectrftpSt", new TableInfo.Column("locationtirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationtirePressureObjectrrtpSt", new TableInfo.Column("locationtirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationtirePressureObjectrrotpSt", new TableInfo.Column("locationtirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationtirePressureObjectlftpSt", new TableInfo.Column("locationtirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationtirePressureObjectlrtpSt", new TableInfo.Column("locationtirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("locationtirePressureObjectlrotpSt", new TableInfo.Column("locationtirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The obj group starts here.
                _columnsTimelineActivityItem.put("objid", new TableInfo.Column("objid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objname", new TableInfo.Column("objname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objsummary", new TableInfo.Column("objsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objlatitude", new TableInfo.Column("objlatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objlongitude", new TableInfo.Column("objlongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objduration", new TableInfo.Column("objduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objpolyline", new TableInfo.Column("objpolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objradius", new TableInfo.Column("objradius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objtags", new TableInfo.Column("objtags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objtripActivities", new TableInfo.Column("objtripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objnotes", new TableInfo.Column("objnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objpurpose", new TableInfo.Column("objpurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objscoreErrorReason", new TableInfo.Column("objscoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objdriverScore", new TableInfo.Column("objdriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objaverageDriverScore", new TableInfo.Column("objaverageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objtimelineElementId", new TableInfo.Column("objtimelineElementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objtripDetailsvehicleId", new TableInfo.Column("objtripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objtripDetailspurpose", new TableInfo.Column("objtripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objtripDetailsnotes", new TableInfo.Column("objtripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objtripDetailstripDetailsId", new TableInfo.Column("objtripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objtirePressureObjecttpWrn", new TableInfo.Column("objtirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objtirePressureObjectrftpSt", new TableInfo.Column("objtirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objtirePressureObjectrrtpSt", new TableInfo.Column("objtirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objtirePressureObjectrrotpSt", new TableInfo.Column("objtirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objtirePressureObjectlftpSt", new TableInfo.Column("objtirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objtirePressureObjectlrtpSt", new TableInfo.Column("objtirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("objtirePressureObjectlrotpSt", new TableInfo.Column("objtirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The icon group starts here and is the sixth and last group.
                _columnsTimelineActivityItem.put("iconid", new TableInfo.Column("iconid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("iconname", new TableInfo.Column("iconname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("iconsummary", new TableInfo.Column("iconsummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("iconlatitude", new TableInfo.Column("iconlatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("iconlongitude", new TableInfo.Column("iconlongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("iconduration", new TableInfo.Column("iconduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("iconpolyline", new TableInfo.Column("iconpolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("iconradius", new TableInfo.Column("iconradius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("icontags", new TableInfo.Column("icontags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("icontripActivities", new TableInfo.Column("icontripActivities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("iconnotes", new TableInfo.Column("iconnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("iconpurpose", new TableInfo.Column("iconpurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("iconscoreErrorReason", new TableInfo.Column("iconscoreErrorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("icondriverScore", new TableInfo.Column("icondriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("iconaverageDriverScore", new TableInfo.Column("iconaverageDriverScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("icontimelineElementId", new TableInfo.Column("icontimelineElementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("icontripDetailsvehicleId", new TableInfo.Column("icontripDetailsvehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("icontripDetailspurpose", new TableInfo.Column("icontripDetailspurpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("icontripDetailsnotes", new TableInfo.Column("icontripDetailsnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("icontripDetailstripDetailsId", new TableInfo.Column("icontripDetailstripDetailsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("icontirePressureObjecttpWrn", new TableInfo.Column("icontirePressureObjecttpWrn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("icontirePressureObjectrftpSt", new TableInfo.Column("icontirePressureObjectrftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("icontirePressureObjectrrtpSt", new TableInfo.Column("icontirePressureObjectrrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("icontirePressureObjectrrotpSt", new TableInfo.Column("icontirePressureObjectrrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("icontirePressureObjectlftpSt", new TableInfo.Column("icontirePressureObjectlftpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineActivityItem.put("icontirePressureObjectlrtpSt", new TableInfo.Column("icontirePressureObjectlrtpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // This is the 170th and final column of the activity item map.
                _columnsTimelineActivityItem.put("icontirePressureObjectlrotpSt", new TableInfo.Column("icontirePressureObjectlrotpSt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys are expected for activity items.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTimelineActivityItem = new HashSet<TableInfo.ForeignKey>(0);
                // No indices are expected.
                final HashSet<TableInfo.Index> _indicesTimelineActivityItem = new HashSet<TableInfo.Index>(0);
                // The expected description is paired with the lower-case name
                // `timelineActivityItem`.
                final TableInfo _infoTimelineActivityItem = new TableInfo("timelineActivityItem", _columnsTimelineActivityItem, _foreignKeysTimelineActivityItem, _indicesTimelineActivityItem);
                final TableInfo _existingTimelineActivityItem = TableInfo.read(db, "timelineActivityItem");
                // A difference here stops validation before the log, analytics, vehicle, mojio and
                // storage tables are checked.
                if (!_infoTimelineActivityItem.equals(_existingTimelineActivityItem)) {
                    // The message names the activity item entity class.
                    return new RoomOpenHelper.ValidationResult(false, "timelineActivityItem(io.moj.motion.data.cache.timeline.TimelineActivityItem).\n"
                            + " Expected:\n" + _infoTimelineActivityItem + "\n"
                            + " Found:\n" + _existingTimelineActivityItem);
                }
                // Nine columns, matching the nine in the networkLog CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsNetworkLog = new HashMap<String, TableInfo.Column>(9);
                // `timestamp` is the sole key (position 1) and is notNull.
                _columnsNetworkLog.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNetworkLog.put("screenName", new TableInfo.Column("screenName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNetworkLog.put("methodName", new TableInfo.Column("methodName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNetworkLog.put("request", new TableInfo.Column("request", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNetworkLog.put("requestHeaders", new TableInfo.Column("requestHeaders", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The response code is notNull, so a stored log entry needs an integer code.
                _columnsNetworkLog.put("code", new TableInfo.Column("code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNetworkLog.put("response", new TableInfo.Column("response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The round-trip time is notNull and stored as INTEGER milliseconds, as the column
                // name states.
                _columnsNetworkLog.put("roundTripTimeInMs", new TableInfo.Column("roundTripTimeInMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // `body` is nullable TEXT, so an entry without a body stores null.
                _columnsNetworkLog.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys are expected.
                final HashSet<TableInfo.ForeignKey> _foreignKeysNetworkLog = new HashSet<TableInfo.ForeignKey>(0);
                // No indices are expected; only the timestamp key is indexed.
                final HashSet<TableInfo.Index> _indicesNetworkLog = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNetworkLog = new TableInfo("networkLog", _columnsNetworkLog, _foreignKeysNetworkLog, _indicesNetworkLog);
                final TableInfo _existingNetworkLog = TableInfo.read(db, "networkLog");
                // Any extra or missing log column makes the descriptions differ.
                if (!_infoNetworkLog.equals(_existingNetworkLog)) {
                    // The message names the network log entity class.
                    return new RoomOpenHelper.ValidationResult(false, "networkLog(io.moj.motion.data.cache.logging.NetworkLog).\n"
                            + " Expected:\n" + _infoNetworkLog + "\n"
                            + " Found:\n" + _existingNetworkLog);
                }
                // Four columns: the key plus three nullable fields.
                final HashMap<String, TableInfo.Column> _columnsAnalyticEvent = new HashMap<String, TableInfo.Column>(4);
                // `timestamp` is the key and notNull, as declared in the DDL.
                _columnsAnalyticEvent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAnalyticEvent.put("analytics", new TableInfo.Column("analytics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAnalyticEvent.put("properties", new TableInfo.Column("properties", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // `timeElapsed` is nullable INTEGER, so an event without an elapsed time stores
                // null.
                _columnsAnalyticEvent.put("timeElapsed", new TableInfo.Column("timeElapsed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys are expected.
                final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticEvent = new HashSet<TableInfo.ForeignKey>(0);
                // No indices are expected.
                final HashSet<TableInfo.Index> _indicesAnalyticEvent = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAnalyticEvent = new TableInfo("analyticEvent", _columnsAnalyticEvent, _foreignKeysAnalyticEvent, _indicesAnalyticEvent);
                final TableInfo _existingAnalyticEvent = TableInfo.read(db, "analyticEvent");
                // A mismatch in the analytics table fails the open here.
                if (!_infoAnalyticEvent.equals(_existingAnalyticEvent)) {
                    // The entity class in this message belongs to a different package than the
                    // analytics DAO imported above.
                    return new RoomOpenHelper.ValidationResult(false, "analyticEvent(io.moj.motion.base.core.model.AnalyticEvent).\n"
                            + " Expected:\n" + _infoAnalyticEvent + "\n"
                            + " Found:\n" + _existingAnalyticEvent);
                }
                // Three columns: the key, the optional mojio link and the stored vehicle text.
                final HashMap<String, TableInfo.Column> _columnsVehicleTable = new HashMap<String, TableInfo.Column>(3);
                // `vehicleId` is the key at position 1 and is notNull.
                _columnsVehicleTable.put("vehicleId", new TableInfo.Column("vehicleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // mojioId is nullable, so a vehicle may have no linked mojio.
                _columnsVehicleTable.put("mojioId", new TableInfo.Column("mojioId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The `vehicle` text is notNull, so it must always be supplied.
                _columnsVehicleTable.put("vehicle", new TableInfo.Column("vehicle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys are expected, so mojioId is not enforced against mojioTable.
                final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleTable = new HashSet<TableInfo.ForeignKey>(0);
                // The set is sized for the single index added next.
                final HashSet<TableInfo.Index> _indicesVehicleTable = new HashSet<TableInfo.Index>(1);
                // The index is non-unique (false), covers the single column mojioId and is in ASC
                // order. Its name must match the CREATE INDEX statement exactly for equality to
                // hold.
                _indicesVehicleTable.add(new TableInfo.Index("index_vehicleTable_mojioId", false, Arrays.asList("mojioId"), Arrays.asList("ASC")));
                // Unlike most tables, this expected description includes a non-empty index set.
                final TableInfo _infoVehicleTable = new TableInfo("vehicleTable", _columnsVehicleTable, _foreignKeysVehicleTable, _indicesVehicleTable);
                // Reading the live table also reads its indices, so a missing or renamed index
                // shows up in the comparison.
                final TableInfo _existingVehicleTable = TableInfo.read(db, "vehicleTable");
                // The comparison fails if the index is missing or declared differently.
                if (!_infoVehicleTable.equals(_existingVehicleTable)) {
                    // The message names the vehicle entity class.
                    return new RoomOpenHelper.ValidationResult(false, "vehicleTable(io.moj.motion.libraries.vehicleAndMojio.data.database.entity.VehicleDB).\n"
                            + " Expected:\n" + _infoVehicleTable + "\n"
                            + " Found:\n" + _existingVehicleTable);
                }
                // Three columns that mirror the vehicle table with the roles swapped.
                final HashMap<String, TableInfo.Column> _columnsMojioTable = new HashMap<String, TableInfo.Column>(3);
                // `mojioId` is the key at position 1 and is notNull.
                _columnsMojioTable.put("mojioId", new TableInfo.Column("mojioId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // The vehicle link is nullable, the mirror of mojioId in vehicleTable.
                _columnsMojioTable.put("vehicleId", new TableInfo.Column("vehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The `mojio` text is notNull.
                _columnsMojioTable.put("mojio", new TableInfo.Column("mojio", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys are expected, so vehicleId is not enforced against vehicleTable.
                final HashSet<TableInfo.ForeignKey> _foreignKeysMojioTable = new HashSet<TableInfo.ForeignKey>(0);
                // The set is sized for the single index added next.
                final HashSet<TableInfo.Index> _indicesMojioTable = new HashSet<TableInfo.Index>(1);
                // The non-unique ASC index on vehicleId matches `index_mojioTable_vehicleId` in
                // the DDL.
                _indicesMojioTable.add(new TableInfo.Index("index_mojioTable_vehicleId", false, Arrays.asList("vehicleId"), Arrays.asList("ASC")));
                // The expected description includes its single index.
                final TableInfo _infoMojioTable = new TableInfo("mojioTable", _columnsMojioTable, _foreignKeysMojioTable, _indicesMojioTable);
                final TableInfo _existingMojioTable = TableInfo.read(db, "mojioTable");
                // A missing or differently declared index causes a mismatch here.
                if (!_infoMojioTable.equals(_existingMojioTable)) {
                    // The message names the mojio entity class.
                    return new RoomOpenHelper.ValidationResult(false, "mojioTable(io.moj.motion.libraries.vehicleAndMojio.data.database.entity.MojioDB).\n"
                            + " Expected:\n" + _infoMojioTable + "\n"
                            + " Found:\n" + _existingMojioTable);
                }
                // Four columns: the three composite key parts and the value.
                final HashMap<String, TableInfo.Column> _columnsStorageV1Table = new HashMap<String, TableInfo.Column>(4);
                // Key position 1: `resource` is the first column of PRIMARY KEY(resource,
                // resourceId, entryKey).
                _columnsStorageV1Table.put("resource", new TableInfo.Column("resource", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // Key position 2 means this is the second key column. Swapping the order in the
                // DDL would give different positions and fail the check.
                _columnsStorageV1Table.put("resourceId", new TableInfo.Column("resourceId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                // Key position 3 completes the composite key, which is why all three columns are
                // notNull.
                _columnsStorageV1Table.put("entryKey", new TableInfo.Column("entryKey", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                // `value` is nullable and takes no part in the key.
                _columnsStorageV1Table.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys are expected.
                final HashSet<TableInfo.ForeignKey> _foreignKeysStorageV1Table = new HashSet<TableInfo.ForeignKey>(0);
                // No separate indices are expected; the composite key is described through the key
                // positions, not through this set.
                final HashSet<TableInfo.Index> _indicesStorageV1Table = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStorageV1Table = new TableInfo("storageV1Table", _columnsStorageV1Table, _foreignKeysStorageV1Table, _indicesStorageV1Table);
                final TableInfo _existingStorageV1Table = TableInfo.read(db, "storageV1Table");
                // This is the last table checked. Passing it means all ten tables matched.
                if (!_infoStorageV1Table.equals(_existingStorageV1Table)) {
                    // The message names the storage entity class.
                    return new RoomOpenHelper.ValidationResult(false, "storageV1Table(io.moj.motion.libraries.storageV1.data.database.entity.StorageDB).\n"
                            + " Expected:\n" + _infoStorageV1Table + "\n"
                            + " Found:\n" + _existingStorageV1Table);
                }
                // A success result carries no message; RoomOpenHelper then continues opening the
                // database.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // Nothing needs to run after migrations: there are no full-text tables to reconnect,
            // and validation already ran.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, "53d948f1526cbf517153055c0ae7e108", "2c43687dc86bef3c8559a3fefc7cfe07");
        // The configuration carries the context, the file name and the RoomOpenHelper callback. A
        // null name gives an in-memory database instead of a file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory comes from the builder configuration, so the underlying SQLite helper can be
        // swapped without changing this class.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        // The helper is returned unopened; the callbacks above run on first access.
        return _helper;
    }

    // Creates the change tracker that DAO observers rely on. It lists the same ten tables as the
    // other methods, with exactly the same spelling.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The shadow-table map is empty because none of the tables is a full-text table.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        // The view map is empty because the database defines no views.
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These names must match the real table names, including the capital T of
        // `TimelineElement`. A wrongly spelled name would break tracking for that table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "timeline","timelineEntities","timelineItem","TimelineElement","timelineActivityItem","networkLog","analyticEvent","vehicleTable","mojioTable","storageV1Table");
    }

    // Deletes every row from all ten data tables in one transaction, then shrinks the file. The
    // schema, the stored identity row and the cached DAOs are kept.
    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, unless the builder allowed queries on the main
        // thread.
        super.assertNotMainThread();
        // The writable connection is needed for the deletes and for the checkpoint and VACUUM that
        // follow.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction is started through the RoomDatabase methods so that Room's own
            // bookkeeping, such as invalidation, is part of it.
            super.beginTransaction();
            // All ten deletes run in the same transaction, so either every table is emptied or, if
            // one delete throws, none is. With no foreign keys, the order of the deletes does not
            // matter.
            _db.execSQL("DELETE FROM `timeline`");
            _db.execSQL("DELETE FROM `timelineEntities`");
            _db.execSQL("DELETE FROM `timelineItem`");
            _db.execSQL("DELETE FROM `TimelineElement`");
            _db.execSQL("DELETE FROM `timelineActivityItem`");
            _db.execSQL("DELETE FROM `networkLog`");
            _db.execSQL("DELETE FROM `analyticEvent`");
            _db.execSQL("DELETE FROM `vehicleTable`");
            _db.execSQL("DELETE FROM `mojioTable`");
            _db.execSQL("DELETE FROM `storageV1Table`");
            // If any DELETE throws, this line is skipped and endTransaction rolls the transaction
            // back, so no table is left half cleared.
            super.setTransactionSuccessful();
        } finally {
            // This runs on both success and failure and either commits or rolls back. When an
            // outer transaction is open, it ends only the inner level.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log into the main file so the VACUUM can
            // reclaim the space. The returned cursor is closed straight away. When the database is
            // not in WAL mode there is nothing to copy.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so if a caller's outer transaction is
            // still open the file is left unshrunk.
            if (!_db.inTransaction()) {
                // VACUUM rebuilds the file without the pages freed by the deletes, which reduces
                // its size on disk.
                _db.execSQL("VACUUM");
            }
        }
    }

    // Maps each DAO interface to the converter classes its implementation reports needing. Room
    // uses this map to check converter instances supplied to the builder.
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // A new map is built on every call, so callers cannot change what later calls return.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each entry pairs a DAO interface with the list returned by the static method of its
        // implementation class.
        _typeConvertersMap.put(TimelineDao.class, TimelineDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(NetworkLogDao.class, NetworkLogDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AnalyticEventDao.class, AnalyticEventDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(VehicleDao.class, VehicleDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MojioDao.class, MojioDao_Impl.getRequiredConverters());
        // The storage DAO is the sixth and final entry, one for each DAO getter.
        _typeConvertersMap.put(StorageDao.class, StorageDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    // No auto-migration specs are declared, so Room needs no spec instances for this database.
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // A new empty set is returned on each call.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    // The map of spec instances is not read because there are no auto-migrations. Upgrades from
    // older versions rely on migrations or a fallback set up in the builder.
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // An empty list means Room has no automatic migration steps from this class.
        return new ArrayList<Migration>();
    }

    // Returns the single timeline DAO for this database object, building it on first use with
    // double-checked locking.
    @Override
    public TimelineDao timelineDAO() {
        // This is the fast path: once the field is set, callers return without taking the lock.
        if (_timelineDao != null) {
            return _timelineDao;
        } else {
            // The lock is on this database object, which the other five getters use too, so
            // building one DAO briefly blocks the first call of another.
            synchronized(this) {
                // The field is checked again under the lock, because another thread may have built
                // the DAO between the first check and acquiring the lock.
                if(_timelineDao == null) {
                    // The DAO receives this database object, through which it runs its queries and
                    // transactions.
                    _timelineDao = new TimelineDao_Impl(this);
                }
                return _timelineDao;
            }
        }
    }

    // Returns the single network log DAO, built on first use in the same locked way.
    @Override
    public NetworkLogDao networkLogDao() {
        // A volatile read without the lock serves every call after the first.
        if (_networkLogDao != null) {
            return _networkLogDao;
        } else {
            synchronized(this) {
                // The second check stops two racing threads from each building a DAO.
                if(_networkLogDao == null) {
                    // The implementation is bound to this database object for its whole life.
                    _networkLogDao = new NetworkLogDao_Impl(this);
                }
                return _networkLogDao;
            }
        }
    }

    // Returns the single analytics event DAO, built on first use.
    @Override
    public AnalyticEventDao analyticEventDao() {
        // Calls after the first skip the lock entirely.
        if (_analyticEventDao != null) {
            return _analyticEventDao;
        } else {
            synchronized(this) {
                // The second check is done under the shared instance lock.
                if(_analyticEventDao == null) {
                    // Assigning the volatile field publishes the new DAO to other threads.
                    _analyticEventDao = new AnalyticEventDao_Impl(this);
                }
                return _analyticEventDao;
            }
        }
    }

    // Returns the single vehicle DAO, built on first use.
    @Override
    public VehicleDao vehicleDao() {
        // Once set, the field is returned without locking.
        if (_vehicleDao != null) {
            return _vehicleDao;
        } else {
            synchronized(this) {
                // Only the first thread into the lock builds the DAO.
                if(_vehicleDao == null) {
                    // The DAO queries vehicleTable through this database object.
                    _vehicleDao = new VehicleDao_Impl(this);
                }
                return _vehicleDao;
            }
        }
    }

    // Returns the single mojio DAO, built on first use.
    @Override
    public MojioDao mojioDao() {
        // Fast path without the lock once the DAO exists.
        if (_mojioDao != null) {
            return _mojioDao;
        } else {
            synchronized(this) {
                // Checked again under the lock, since another thread may have just built it.
                if(_mojioDao == null) {
                    // The new DAO is bound to this database object.
                    _mojioDao = new MojioDao_Impl(this);
                }
                return _mojioDao;
            }
        }
    }

    // Returns the single storage DAO, built on first use.
    @Override
    public StorageDao storageDao() {
        // Later calls return the cached instance without locking.
        if (_storageDao != null) {
            return _storageDao;
        } else {
            synchronized(this) {
                // The recheck under the lock keeps the DAO single even when threads race.
                if(_storageDao == null) {
                    // This is the last lazily built DAO; none of the six fields is ever reset.
                    _storageDao = new StorageDao_Impl(this);
                }
                return _storageDao;
            }
        }
    }
}
