/*
 * Fetches nearby repair shops and single shop details through ServiceLinkApi. Both methods build a
 * call and await it with an EmptyCallback made from the app, the class name and a label. Any
 * Exception is turned into Error.GeneralError, so callers get a Result instead of a thrown error.
 * The list lookup is a cold flow that emits exactly one Result on the IO dispatcher. The details
 * lookup is a plain suspend call with no dispatcher switch of its own.
 */
package io.moj.mobile.android.motion.ui.dealers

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

class DealersNearbyDefaultRepository(private val app: App, private val serviceLinkApi: ServiceLinkApi) : DealersNearbyRepository {

    override suspend fun getDealersNearby(latitude: Double, longitude: Double, radiusKm: Int, userLatitude: Double, userLongitude: Double, searchString: String): Flow<Result<List<List<RepairShop>>, Error>> = flow {

        // Creating the call happens inside the flow block, so it runs on each collection and not
        // when the method is called.
        val call = serviceLinkApi.getRepairShops(latitude, longitude, radiusKm, userLatitude, userLongitude, searchString)
        val callbackGetDealersNearby = EmptyCallback<List<List<RepairShop>>>(app, this@DealersNearbyDefaultRepository::class.java.simpleName, "GetDealersNearby")

        // Because the exception is caught here, emit always receives a value, and the flow
        // finishes after one emission without throwing.
        val result: Result<List<List<RepairShop>>, Error> = try {
                val serviceLinkServices :List<List<RepairShop>> = call.await(callbackToWrap = callbackGetDealersNearby)
                Result.success(serviceLinkServices)
        } catch (exception: Exception) {
            Result.failure(Error.GeneralError(exception))
        }
        emit(result)
    }.flowOn(Dispatchers.IO)



    /**
     * The call, callback and await are all inside try, so an exception from building the call also
     * becomes a failure Result.
     */
    override suspend fun getDealerDetails(id: String): Result<RepairShopDetails, Error> {
        return try{
                val call = serviceLinkApi.getRepairShopDetails(id)
                val callback = EmptyCallback<RepairShopDetails>(app, this::class.java.simpleName, "GetDealerDetails")
                val details = call.await(callbackToWrap = callback)
                Result.success(details)
        }catch (exception: Exception){
            Result.failure(Error.GeneralError(exception))
        }
    }

 }
