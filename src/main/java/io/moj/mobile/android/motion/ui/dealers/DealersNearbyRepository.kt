/*
 * Declares the data-access contract for dealers, which the interactor delegates to. It offers a
 * Flow for nearby results and a suspend call for details.
 */
package io.moj.mobile.android.motion.ui.dealers

import io.moj.mobile.android.motion.migration.domain.model.Error
import io.moj.mobile.android.motion.migration.domain.model.Result
import io.moj.motion.data.model.repairshops.RepairShop
import io.moj.motion.data.model.repairshops.RepairShopDetails
import kotlinx.coroutines.flow.Flow

interface DealersNearbyRepository {
    /**
     * Only the search string has a default, an empty string. Unlike the interactor, the radius
     * must be passed explicitly.
     */
    suspend fun getDealersNearby(latitude: Double, longitude: Double, radiusKm: Int, userLatitude: Double, userLongitude: Double, searchString: String = ""): Flow<Result<List<List<RepairShop>>, Error>>
    suspend fun getDealerDetails(id :String) : Result<RepairShopDetails, Error>
}
