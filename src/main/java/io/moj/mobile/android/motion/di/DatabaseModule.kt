/*
 * Registers a Koin module that builds one MainDatabase from the Android application and exposes
 * its DAOs, plus an AnalyticEventPersist, as singletons.
 */
package io.moj.mobile.android.motion.di

import io.moj.mobile.android.motion.data.MainDatabase
import io.moj.motion.base.analytics.AnalyticEventDao
import io.moj.motion.base.analytics.AnalyticEventPersist
import io.moj.motion.data.cache.logging.NetworkLogDao
import io.moj.motion.data.cache.timeline.TimelineDao
import io.moj.motion.libraries.storageV1.data.database.StorageDao
import io.moj.motion.libraries.vehicleAndMojio.data.database.MojioDao
import io.moj.motion.libraries.vehicleAndMojio.data.database.VehicleDao
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val roomModule = module {
    // Koin creates this lazily on first request, and every DAO binding below resolves this same
    // instance.
    single<MainDatabase> { MainDatabase.getDatabase(androidApplication()) }
    single<TimelineDao> { get<MainDatabase>().timelineDAO() }
    single<NetworkLogDao> { get<MainDatabase>().networkLogDao() }
    single<AnalyticEventDao> { get<MainDatabase>().analyticEventDao() }
    single<StorageDao> { get<MainDatabase>().storageDao() }
    single<MojioDao> { get<MainDatabase>().mojioDao() }
    single<VehicleDao> { get<MainDatabase>().vehicleDao() }
    // get() resolves the constructor argument by its declared type from Koin's registered
    // bindings.
    single { AnalyticEventPersist(get()) }
}
