/*
 * Stores a vehicle through the Koin-provided updater, suspending in the caller's coroutine instead
 * of launching its own.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit

import io.moj.java.sdk.model.Vehicle
import io.moj.motion.data.util.VehiclesAndMojioUpdater

internal suspend fun storeVehicleInDatabase(vehicle: Vehicle) {
    getKoinScope()
        .let { scope ->
            val updater: VehiclesAndMojioUpdater = scope.get()
            updater.storeVehicle(vehicle)
        }
}
