/*
 * Fetches one vehicle by id from the V2 API and converts it with the context and any vehicle
 * already stored under that id. It then saves the result through the DAO and returns it. The
 * nested Factory holds the shared dependencies, so callers pass only the id and a completion
 * callback.
 */
package io.moj.motion.libraries.vehicleAndMojio.data.repository

import android.content.Context

import com.google.gson.Gson

import io.moj.motion.base.util.await
import io.moj.motion.data.api.V2Api
import io.moj.motion.data.util.VolatileDeferredCoroutinesFetcher
import io.moj.motion.libraries.vehicleAndMojio.data.database.VehicleDao
import io.moj.motion.libraries.vehicleAndMojio.data.database.entity.VehicleDB

import kotlinx.coroutines.flow.first

import org.koin.core.component.KoinComponent

class VehicleVolatileCoroutineFetcher(
    val context: Context,
    val v2Api: V2Api,
    val vehicleDao: VehicleDao,
    val vehicleId: String,
    val gson: Gson,
    onCompletion: () -> Unit,
) : VolatileDeferredCoroutinesFetcher<VehicleDB>(
    onCompletion,
),
    KoinComponent {

    override suspend fun fetch(): VehicleDB {
        val vehicle = v2Api.getVehicle(vehicleId).await(gson)
        // first() takes only the current value of the stored-vehicle flow. listOfNotNull turns a
        // missing row into an empty list, so a vehicle that is not yet stored still converts.
        val vehicleDB = vehicle.toVehicleDB(context, listOfNotNull(vehicleDao.getById(vehicleId).first()))
        vehicleDao.addOrUpdate(listOf(vehicleDB))
        return vehicleDB
    }

    class Factory(
        val context: Context,
        val v2Api: V2Api,
        val vehicleDao: VehicleDao,
        val gson: Gson,
    ) {
        fun create(vehicleId: String, onCompletion: () -> Unit) =
            VehicleVolatileCoroutineFetcher(
                context,
                v2Api,
                vehicleDao,
                vehicleId,
                gson,
                onCompletion,
            )
    }
}
