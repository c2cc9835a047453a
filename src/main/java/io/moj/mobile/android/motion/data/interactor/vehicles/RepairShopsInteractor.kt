/*
 * Repair shop search around a point and one shop's details, both typed with the migration domain's
 * Result and Error.
 */
package io.moj.mobile.android.motion.data.interactor.vehicles

import io.moj.mobile.android.motion.migration.domain.model.Error
import io.moj.mobile.android.motion.migration.domain.model.Result
import io.moj.motion.data.model.repairshops.RepairShop
import io.moj.motion.data.model.repairshops.RepairShopDetails
import kotlinx.coroutines.flow.Flow

/**
 * Repair shops near a place, and one shop's details.
 */
interface RepairShopsInteractor {
    /**
     * The search point and the user's own position are separate coordinate pairs; results arrive
     * as a Flow of Result values, each wrapping a list of shop lists.
     */
    suspend fun getRepairShopsNearby(
        latitude: Double,
        longitude: Double,
        radiusKm: Int,
        userLatitude: Double,
        userLongitude: Double,
        searchQuery: String = ""
    ): Flow<Result<List<List<RepairShop>>, Error>>

    suspend fun getRepairShopDetails(id: String): Result<RepairShopDetails, Error>
}
