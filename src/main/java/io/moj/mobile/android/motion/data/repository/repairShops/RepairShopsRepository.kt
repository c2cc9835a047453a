/*
 * Declares the repair-shop data contract. It has a nearby search around a point within a radius in
 * kilometres, also given the user's own coordinates and a search text, and a lookup of one shop's
 * details, both reporting Result with Error.
 */
package io.moj.mobile.android.motion.data.repository.repairShops

import io.moj.mobile.android.motion.migration.domain.model.Error
import io.moj.mobile.android.motion.migration.domain.model.Result
import io.moj.motion.data.model.repairshops.RepairShop
import io.moj.motion.data.model.repairshops.RepairShopDetails

import kotlinx.coroutines.flow.Flow

interface RepairShopsRepository {

    /**
     * searchQuery defaults to an empty string, so callers may omit it.
     */
    suspend fun getRepairShopsNearby(
        latitude: Double,
        longitude: Double,
        radiusKm: Int,
        userLatitude: Double,
        userLongitude: Double,
        searchQuery: String = ""
    )
            : Flow<Result<List<List<RepairShop>>, Error>>

    suspend fun getRepairShopDetails(id: String): Result<RepairShopDetails, Error>
}
