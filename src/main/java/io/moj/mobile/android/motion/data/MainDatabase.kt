/*
 * Provides one shared Room database holding the app's cached vehicles, timeline, storage, network
 * logs and analytic events, each reached through its DAO. Callers get it only through getDatabase,
 * which builds it lazily once per process.
 */
package io.moj.mobile.android.motion.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import io.moj.motion.base.analytics.AnalyticEventDao
import io.moj.motion.data.cache.logging.NetworkLogDao
import io.moj.motion.data.cache.timeline.TimelineDao
import io.moj.motion.libraries.storageV1.data.database.StorageDao
import io.moj.motion.libraries.vehicleAndMojio.data.database.MojioDao
import io.moj.motion.libraries.vehicleAndMojio.data.database.VehicleDao

abstract class MainDatabase : RoomDatabase() {

    abstract fun mojioDao(): MojioDao
    abstract fun vehicleDao(): VehicleDao
    abstract fun timelineDAO(): TimelineDao
    abstract fun storageDao(): StorageDao
    abstract fun networkLogDao(): NetworkLogDao
    abstract fun analyticEventDao(): AnalyticEventDao

    companion object {
        /**
         * Volatile so a thread outside the lock sees the instance another thread stored.
         */
        @Volatile
        private var instance: MainDatabase? = null

        fun getDatabase(context: Context): MainDatabase = instance ?: synchronized(this) {
            // Rechecked inside the lock so two racing callers can't build two databases; a schema
            // change without a migration wipes stored data.
            instance ?: Room.databaseBuilder(
                context.applicationContext,
                MainDatabase::class.java,
                "MotionDB"
            )
                .fallbackToDestructiveMigration()
                .build()
                .also { instance = it }
        }
    }
}
