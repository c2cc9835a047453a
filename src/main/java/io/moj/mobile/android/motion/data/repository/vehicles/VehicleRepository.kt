package io.moj.mobile.android.motion.data.repository.vehicles

import io.moj.mobile.android.motion.data.model.vehicles.VinRecord
import io.moj.motion.base.core.model.vehicles.VehiclesStorage

interface VehicleRepository {
    /**
     * The vehicle's VIN record, from the database unless [forceLoad] (or nothing is stored).
     */
    suspend fun getVinRecord(vehicleId: String, forceLoad: Boolean): VinRecord?

    /**
     * What the user stored about the vehicle (colour, image...), from the cache unless [forceLoad].
     */
    suspend fun getStoredVehicle(userId: String, vehicleId: String, forceLoad: Boolean): VehiclesStorage.Vehicle?
}
