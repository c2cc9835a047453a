package io.moj.mobile.android.motion.data.repository.vehicles

import io.moj.java.sdk.model.Vehicle
import io.moj.motion.data.model.vehicles.CompletedMaintenance

interface ServiceScheduleRepository {
    suspend fun getCompletedServices(vehicleId: String): List<CompletedMaintenance>

    /**
     * Fetches the vehicle from the server and stores it.
     */
    suspend fun getVehicle(vehicleId: String): Vehicle
}
