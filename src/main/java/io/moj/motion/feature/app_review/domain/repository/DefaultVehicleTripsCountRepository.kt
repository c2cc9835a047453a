package io.moj.motion.feature.app_review.domain.repository

import io.moj.motion.data.api.V2Api
import retrofit2.await
import kotlin.coroutines.cancellation.CancellationException

class DefaultVehicleTripsCountRepository(private val v2Api: V2Api) : VehicleTripsCountRepository {

    /**
     * Any failure other than cancellation becomes 0, so callers cannot tell an error from no
     * trips. Cancellation is rethrown.
     */
    override suspend fun loadTripsCount(vehicleId: String, limit: Int): Int =
        runCatching {
            v2Api.getVehicleTrips(vehicleId, mapOf("limit" to limit.toString())).await()
        }.fold(
            { it.results },
            { if (it is CancellationException) throw it else 0 }
        )
}
