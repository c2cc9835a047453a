/*
 * Delegates both repair shop calls to RepairShopsRepository with the arguments in the same order,
 * returning its Flow or Result untouched.
 */
package io.moj.mobile.android.motion.data.interactor.vehicles

import io.moj.mobile.android.motion.data.repository.repairShops.RepairShopsRepository

class DefaultRepairShopsInteractor(private val repository: RepairShopsRepository) : RepairShopsInteractor {
    /**
     * The empty searchQuery default comes from the interface, since an override cannot declare its
     * own.
     */
    override suspend fun getRepairShopsNearby(
        latitude: Double,
        longitude: Double,
        radiusKm: Int,
        userLatitude: Double,
        userLongitude: Double,
        searchQuery: String
    ) = repository.getRepairShopsNearby(latitude, longitude, radiusKm, userLatitude, userLongitude, searchQuery)

    override suspend fun getRepairShopDetails(id: String) = repository.getRepairShopDetails(id)
}
