package io.moj.motion.feature.app_review.domain.repository

import io.moj.motion.data.api.V2Api
import retrofit2.await

class DefaultVehicleTripsCountRepository(private val v2Api: V2Api) : VehicleTripsCountRepository {

    /**
     * Any failure, including a cancelled await, becomes 0, so callers cannot tell an error from no
     * trips.
     */
    override suspend fun loadTripsCount(vehicleId: String, limit: Int): Int =
        runCatching {
            v2Api.getVehicleTrips(vehicleId, mapOf("limit" to limit.toString())).await()
        }.fold(
            { it.results },
            { 0 }
        )
}
