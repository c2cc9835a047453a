/*
 * Declares a Koin module that binds each repository interface to its default implementation, so
 * callers ask for the interface and Koin builds the concrete class. Every binding is a factory, so
 * each injection creates a fresh instance and nothing is shared between callers except what the
 * constructor arguments hold. The get() calls resolve from other modules when an instance is
 * created, so those modules must be loaded alongside this one.
 */
package io.moj.mobile.android.motion.di

import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.data.repository.AssetDeviceRepository
import io.moj.mobile.android.motion.data.repository.repairShops.RepairShopsDefaultRepository
import io.moj.mobile.android.motion.data.repository.repairShops.RepairShopsRepository
import io.moj.mobile.android.motion.data.repository.user.CcpaDefaultRepository
import io.moj.mobile.android.motion.data.repository.user.CcpaRepository
import io.moj.mobile.android.motion.data.repository.user.UserDefaultRepository
import io.moj.mobile.android.motion.data.repository.user.UserRepository
import io.moj.mobile.android.motion.data.repository.vehicles.ServiceScheduleDefaultRepository
import io.moj.mobile.android.motion.data.repository.vehicles.ServiceScheduleRepository
import io.moj.mobile.android.motion.data.repository.vehicles.TireDefaultRepository
import io.moj.mobile.android.motion.data.repository.vehicles.TireRepository
import io.moj.mobile.android.motion.data.repository.vehicles.VehicleDefaultRepository
import io.moj.mobile.android.motion.data.repository.vehicles.VehicleRepository
import io.moj.mobile.android.motion.data.repository.incident.IncidentDefaultRepository
import io.moj.mobile.android.motion.ui.dealers.DealersNearbyDefaultRepository
import io.moj.mobile.android.motion.ui.dealers.DealersNearbyRepository
import io.moj.mobile.android.motion.ui.ecall.countdown.repository.EmergencyRepository
import io.moj.motion.data.repository.incident.IncidentRepository
import io.moj.motion.data.repository.vehicle.VehicleInfoRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

internal val repositoryModule = module {
    // Passes a prebuilt definition value instead of an inline block; Koin still resolves it per
    // request as a factory.
    factory<AssetDeviceRepository>(definition = assetDeviceRepositoryDefinition)

    factory<VehicleRepository> {
        // androidApplication() is cast to App here and in the other bindings, so resolution throws
        // ClassCastException if the running Application is not App. Each get() is resolved by the
        // parameter's declared type, not by the argument name.
        VehicleDefaultRepository(
            app = androidApplication() as App,
            gson = get(),
            provider = get(),
            v2Api = get(),
            v1Api = get()
        )
    }

    factory<UserRepository> {
        UserDefaultRepository(
            app = androidApplication() as App
        )
    }

    factory<TireRepository> {
        TireDefaultRepository(
            app = androidApplication() as App,
            imageApi = get(),
            sfApi = get()
        )
    }

    factory<CcpaRepository> {
        CcpaDefaultRepository(
            app = androidApplication() as App,
            v2Api = get()
        )
    }

    factory<RepairShopsRepository> {
        RepairShopsDefaultRepository(
            app = androidApplication() as App,
            serviceLinkApi = get()
        )
    }

    factory<EmergencyRepository>(definition = emergencyRepositoryDefinition)

    factory<ServiceScheduleRepository> {
        // Needs four dependencies; if any has no binding, Koin fails when this repository is first
        // requested, not when the module loads.
        ServiceScheduleDefaultRepository(
            app = androidApplication() as App,
            sfApi = get(),
            v2Api = get(),
            vehiclesAndMojioUpdater = get()
        )
    }

    factory<VehicleInfoRepository>(definition = vehicleInfoRepositoryDefinition)

    factory<IncidentRepository> {
        // Built without the application context; it takes only the injected client.
        IncidentDefaultRepository(
            mojioClient = get()
        )
    }

    factory<DealersNearbyRepository> {
        // Takes the same two dependencies as the repair-shop repository, but each request still
        // yields a separate instance.
        DealersNearbyDefaultRepository(
            app = androidApplication() as App,
            serviceLinkApi = get(),
        )
    }
}
