/*
 * Passes dealer requests straight to the repository. Arguments go through unchanged, and the
 * repository's Flow or Result is returned with no mapping, caching or error handling added.
 */
package io.moj.mobile.android.motion.ui.dealers

import io.moj.mobile.android.motion.migration.domain.model.Error
import io.moj.mobile.android.motion.migration.domain.model.Result
import io.moj.motion.data.model.repairshops.RepairShop
import io.moj.motion.data.model.repairshops.RepairShopDetails
import kotlinx.coroutines.flow.Flow

class DealersNearbyDefaultInteractor(private val dealersRepository: DealersNearbyRepository) : DealersNearbyInteractor {

    /**
     * The default radius and search query come from DealersNearbyInteractor. The returned Flow is
     * cold, so no request runs until it is collected.
     */
    override suspend fun getDealers(latitude: Double, longitude: Double, radiusKm: Int, userLatitude: Double, userLongitude: Double, searchQuery: String): Flow<Result<List<List<RepairShop>>, Error>> {
        return dealersRepository.getDealersNearby(latitude, longitude, radiusKm, userLatitude, userLongitude, searchQuery)
    }

    override suspend fun getDealer(id: String): Result<RepairShopDetails, Error> {
        return dealersRepository.getDealerDetails(id)
    }
}
