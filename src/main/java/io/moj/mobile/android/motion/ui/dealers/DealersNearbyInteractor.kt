/*
 * Declares the dealer operations that screens call: a Flow-based nearby search and a one-shot
 * details lookup. Both return Result values that carry an Error.
 */
package io.moj.mobile.android.motion.ui.dealers

import io.moj.mobile.android.motion.migration.domain.model.Error
import io.moj.mobile.android.motion.migration.domain.model.Result
import io.moj.motion.data.model.repairshops.RepairShop
import io.moj.motion.data.model.repairshops.RepairShopDetails
import kotlinx.coroutines.flow.Flow

interface DealersNearbyInteractor {
    /**
     * The defaults are a radius of 5 and an empty search query. Latitude, longitude and the user's
     * position must always be passed.
     */
    suspend fun getDealers(latitude: Double, longitude: Double, radiusKm: Int = 5, userLatitude: Double, userLongitude: Double, searchQuery: String = ""): Flow<Result<List<List<RepairShop>>, Error>>
    suspend fun getDealer(id: String): Result<RepairShopDetails, Error>
}
