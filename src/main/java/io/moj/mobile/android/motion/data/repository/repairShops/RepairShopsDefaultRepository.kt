/*
 * Fetches nearby repair shops and a single shop's details from ServiceLinkApi. Any Exception
 * raised during a request becomes Result.failure wrapping Error.GeneralError, and a successful
 * response becomes Result.success. The nearby search is a cold flow moved onto Dispatchers.IO that
 * emits one Result. The details lookup is a plain suspend call. Each request is awaited through an
 * EmptyCallback tagged with this class's simple name and an operation label.
 */
package io.moj.mobile.android.motion.data.repository.repairShops

import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.data.callback.EmptyCallback
import io.moj.mobile.android.motion.migration.domain.model.Error
import io.moj.mobile.android.motion.migration.domain.model.Result
import io.moj.mobile.android.motion.util.extension.await
import io.moj.motion.data.api.ServiceLinkApi
import io.moj.motion.data.model.repairshops.RepairShop
import io.moj.motion.data.model.repairshops.RepairShopDetails

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RepairShopsDefaultRepository(
    private val app: App,
    private val serviceLinkApi: ServiceLinkApi
) : RepairShopsRepository {

    override suspend fun getRepairShopsNearby(
        latitude: Double,
        longitude: Double,
        radiusKm: Int,
        userLatitude: Double,
        userLongitude: Double,
        searchQuery: String
    ): Flow<Result<List<List<RepairShop>>, Error>> = flow {
        // The try is used as an expression, so whichever branch runs yields the single value
        // emitted below, and the flow then completes.
        val result = try {
            // Inside the flow builder, plain this is the FlowCollector, so the class name for the
            // callback tag is taken through this@RepairShopsDefaultRepository.
            val response = serviceLinkApi.getRepairShops(
                latitude,
                longitude,
                radiusKm,
                userLatitude,
                userLongitude,
                searchQuery
            ).await(callbackToWrap = EmptyCallback(app, this@RepairShopsDefaultRepository::class.java.simpleName, "GetRepairShopsNearby"))
            // The nested list of shops from the response is passed through unchanged.
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(Error.GeneralError(e))
        }
        emit(result)
    }.flowOn(Dispatchers.IO)

    /**
     * This runs on the caller's dispatcher, unlike the nearby search, which moves onto IO through
     * flowOn.
     */
    override suspend fun getRepairShopDetails(id: String): Result<RepairShopDetails, Error> {
        return try {
            val details = serviceLinkApi.getRepairShopDetails(id)
                .await(callbackToWrap = EmptyCallback(app, this::class.java.simpleName, "GetRepairShopDetails"))
            Result.success(details)
        } catch (e: Exception) {
            Result.failure(Error.GeneralError(e))
        }
    }
}
