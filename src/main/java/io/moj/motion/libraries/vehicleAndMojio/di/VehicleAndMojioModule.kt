/*
 * Registers with Koin the vehicle-and-Mojio data source and two fetcher factories, each as a
 * singleton created lazily on first lookup. The data source is reachable under two types, so code
 * asking for either interface shares one instance. Every get() is resolved by its constructor
 * parameter's type from definitions elsewhere in the graph.
 */
package io.moj.motion.libraries.vehicleAndMojio.di

import io.moj.motion.data.util.VehiclesAndMojioUpdater
import io.moj.motion.libraries.vehicleAndMojio.data.repository.DefaultVehicleAndMojioDataSource
import io.moj.motion.libraries.vehicleAndMojio.data.repository.MojioVolatileCoroutineFetcher
import io.moj.motion.libraries.vehicleAndMojio.data.repository.VehicleVolatileCoroutineFetcher
import io.moj.motion.libraries.vehicleAndMojio.domain.datasource.VehicleAndMojioDataSource
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.bind
import org.koin.dsl.module

val vehicleAndMojioModule = module {
    // The bind suffix exposes this same instance as VehiclesAndMojioUpdater; a separate single for
    // that type would create a second, unsynchronised instance.
    single<VehicleAndMojioDataSource> {
        DefaultVehicleAndMojioDataSource(
            androidApplication(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    } bind VehiclesAndMojioUpdater::class

    single {
        // Lookup of either factory fails at runtime if any dependency type is undeclared.
        VehicleVolatileCoroutineFetcher.Factory(
            androidApplication(),
            get(),
            get(),
            get()
        )
    }

    // ----------------------------------------------------------------
    // VOLATILE COROUTINE DELEGATE
    // ----------------------------------------------------------------
    single {
        MojioVolatileCoroutineFetcher.Factory(
            get(),
            get(),
            get()
        )
    }
}
