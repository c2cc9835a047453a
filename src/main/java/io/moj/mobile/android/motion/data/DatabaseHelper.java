/*
 * Opens the app's local SQLite database through SQLiteOpenHelper. The static block runs once on
 * class load. It builds the fixed entity set and registers each class with a Cupboard that uses a
 * Gson-backed field converter, then installs that Cupboard globally for cupboard() to return.
 * Table creation and upgrades go through DatabaseWrapper, and an upgrade drops every table and
 * recreates it instead of migrating data. close() also deletes the database file, so when
 * DatabaseFactory closes and reopens after a SQLiteException, it gets a new, empty database.
 */
package io.moj.mobile.android.motion.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import io.moj.java.sdk.model.Mojio;
import io.moj.java.sdk.model.MojioObject;
import io.moj.java.sdk.model.Trip;
import io.moj.java.sdk.model.User;
import io.moj.java.sdk.model.Vehicle;
import io.moj.mobile.android.motion.data.database.DatabaseWrapper;
import io.moj.mobile.android.motion.data.database.GsonFieldConverterFactory;
import io.moj.mobile.android.motion.data.model.DeviceConfigurationLocal;
import io.moj.mobile.android.motion.data.model.Geofence;
import io.moj.motion.base.core.model.Storage;
import io.moj.mobile.android.motion.data.model.TripPolyline;
import io.moj.mobile.android.motion.data.model.VehicleActivitySettings;
import io.moj.mobile.android.motion.data.model.VehicleAggregate;
import io.moj.mobile.android.motion.data.model.VehicleStatistics;
import io.moj.mobile.android.motion.data.model.payment.PaymentMethod;
import io.moj.mobile.android.motion.data.model.vehicles.VinRecord;
import io.moj.motion.base.core.model.AllstateActiveRequestResponse;
import io.moj.motion.base.core.model.AllstateRequestResponse;
import io.moj.motion.data.model.glovebox.Document;
import io.moj.motion.data.model.sos.SosContact;
import io.moj.motion.data.model.sos.SosMessage;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.CupboardBuilder;
import nl.qbusict.cupboard.CupboardFactory;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";

    /**
     * Unmodifiable, so callers of getEntities cannot change which entities are registered.
     */
    private static final Set<Class<? extends MojioObject>> ENTITIES;

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade for an existing database with a
     * lower stored version, which wipes its data.
     */
    private static final int DATABASE_VERSION = 77;

    /**
     * The same name is used to locate the file that close and deleteDatabase remove.
     */
    private static final String DATABASE_NAME = "motion13.db";

    static {
        // A HashSet, so the order in which entities are registered with Cupboard is not defined.
        Set<Class<? extends MojioObject>> entities = new HashSet<>();
        entities.add(User.class);
        entities.add(Vehicle.class);
        entities.add(Mojio.class);
        entities.add(Storage.class);
        entities.add(Geofence.class);
        entities.add(VinRecord.class);
        entities.add(Trip.class);
        entities.add(TripPolyline.class);
        entities.add(PaymentMethod.class);
        entities.add(VehicleAggregate.class);
        entities.add(VehicleActivitySettings.class);
        entities.add(DeviceConfigurationLocal.class);
        entities.add(VehicleStatistics.class);
        entities.add(Document.class);
        entities.add(AllstateRequestResponse.class);
        entities.add(AllstateActiveRequestResponse.class);
        entities.add(SosContact.class);
        entities.add(SosMessage.class);

        ENTITIES = Collections.unmodifiableSet(entities);

        CupboardBuilder builder = new CupboardBuilder();
        builder.registerFieldConverterFactory(new GsonFieldConverterFactory(new Gson()));
        Cupboard cupboard = builder.build();
        for (Class<? extends MojioObject> entityClass : ENTITIES) {
            cupboard.register(entityClass);
        }
        // This sets process-wide state; a later call to CupboardFactory.setCupboard elsewhere
        // would replace this configuration.
        CupboardFactory.setCupboard(cupboard);
    }

    private Context context;

    /**
     * Package-private; in this package it is built by DataProvider.onCreate.
     */
    DatabaseHelper(Context context) {
        super(
            context,
            DATABASE_NAME,
            null,
            DATABASE_VERSION);

        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database does not exist yet.
        DatabaseWrapper.wrap(context, db).createTables(context);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every version change takes the same path, whether from 76 to 77 or across many steps:
        // all stored rows are lost and the empty tables are rebuilt.
        DatabaseWrapper.wrap(context, db).dropAllTables();
        DatabaseWrapper.wrap(context, db).createTables(context);
    }

    @Override
    public synchronized void close() {
        super.close();
        // The path is resolved through the Context, so it follows the app's database directory.
        String databasePath = context.getDatabasePath(DATABASE_NAME).getPath();
        File dbFile = new File(databasePath);
        if (dbFile.exists()) {
            dbFile.delete();
        }
    }

    public static Set<Class<? extends MojioObject>> getEntities() {
        return ENTITIES;
    }

    /**
     * The Cupboard that knows the app's entities. Going through this class makes sure they are
     * registered before the first use, even when the content provider was not created yet.
     */
    public static Cupboard cupboard() {
        return CupboardFactory.cupboard();
    }

    public synchronized void deleteDatabase() {
        // Removes the database named DATABASE_NAME through the Context.
        context.deleteDatabase(DATABASE_NAME);
    }
}
