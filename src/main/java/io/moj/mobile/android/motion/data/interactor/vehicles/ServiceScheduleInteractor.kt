package io.moj.mobile.android.motion.data.interactor.vehicles

import io.moj.java.sdk.model.Vehicle
import io.moj.motion.data.model.vehicles.CompletedMaintenance

/**
 * A vehicle's maintenance: what was done, and the vehicle it was done on.
 */
interface ServiceScheduleInteractor {
    suspend fun getCompletedServices(vehicleId: String): List<CompletedMaintenance>

    suspend fun getVehicle(vehicleId: String): Vehicle
}
