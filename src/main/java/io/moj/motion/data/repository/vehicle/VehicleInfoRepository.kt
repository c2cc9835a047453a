package io.moj.motion.data.repository.vehicle

import io.moj.java.sdk.model.Vehicle

/**
 * Vehicles as stored on the phone.
 */
interface VehicleInfoRepository {
    /**
     * The stored vehicle, or null; reads the database, so call it off the main thread.
     */
    fun getVehicleById(vehicleId: String): Vehicle?
}
