/*
 * Declares a suspending lookup of a vehicle's trip count, given a limit.
 */
package io.moj.motion.feature.app_review.domain.repository

interface VehicleTripsCountRepository {

    suspend fun loadTripsCount(vehicleId: String, limit: Int): Int
}
