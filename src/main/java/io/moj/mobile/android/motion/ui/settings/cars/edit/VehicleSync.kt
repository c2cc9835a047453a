package io.moj.mobile.android.motion.ui.settings.cars.edit

import io.moj.java.sdk.model.Vehicle
import io.moj.motion.data.util.VehiclesAndMojioUpdater
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Writes a vehicle the server returned into the local vehicle store, replacing the stored copy
 * (used by [VehicleSyncCallback] after a vehicle update).
 */
internal suspend fun Vehicle.syncVehicle() {
    object : KoinComponent {}.get<VehiclesAndMojioUpdater>().storeVehicle(this)
}
