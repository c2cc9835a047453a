/*
 * Loads VIN records and stored vehicle entries, each behind a forceLoad flag that chooses between
 * a network request and a local lookup. When a local lookup finds nothing, the method calls itself
 * with forceLoad set to true. That second call goes straight to the network, so it cannot recurse
 * again. Network results are awaited through persisting callback wrappers around an EmptyCallback.
 */
package io.moj.mobile.android.motion.data.repository.vehicles

import com.google.gson.Gson
import io.moj.java.sdk.Resource
import io.moj.java.sdk.model.values.VinDetails
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.EmptyCallback
import io.moj.mobile.android.motion.data.callback.StorageUpdateDataPersistingCallback
import io.moj.mobile.android.motion.data.model.Storage
import io.moj.mobile.android.motion.data.model.vehicles.VinRecord
import io.moj.mobile.android.motion.data.transformer.VinRecordDataTransformer
import io.moj.mobile.android.motion.data.util.ContentUri
import io.moj.mobile.android.motion.util.extension.await
import io.moj.mobile.module.utility.android.io.db.Selection
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import io.moj.motion.data.api.V1Api
import io.moj.motion.data.api.V2Api
import io.moj.motion.data.util.Vehicle.VehiclesStorageUtils
import nl.qbusict.cupboard.ProviderCompartment

class VehicleDefaultRepository(

    private val app: App,

    private val gson: Gson,

    private val provider: ProviderCompartment,

    private val v2Api: V2Api,

    private val v1Api: V1Api
) : VehicleRepository {

    /**
     * On a forced load, the EmptyCallback is wrapped in DataPersistingCallback. If the VinDetails
     * result is null, the let is skipped and null is returned instead of a transformed record.
     */
    override suspend fun getVinRecord(vehicleId: String, forceLoad: Boolean): VinRecord? = if (forceLoad) {

        (v2Api.getVehicleVinDetails(vehicleId).await(
            callbackToWrap = DataPersistingCallback.wrap(
                app,
                EmptyCallback(app, javaClass.simpleName, "GetVinRecord")
            )
        ) as VinDetails?)?.let {
            VinRecordDataTransformer().transform(it)
        }

    } else {

        // Looks in the provider for a VinRecord whose Id equals vehicleId; if there is none, it
        // falls back to a forced network load.
        provider
            .query(ContentUri.forEntity(VinRecord::class.java), VinRecord::class.java)
            .withSelection(Selection.equals("Id"), vehicleId ?: "")
            .get()
            ?: getVinRecord(vehicleId, true)

    }

    override suspend fun getStoredVehicle(userId: String, vehicleId: String, forceLoad: Boolean): VehiclesStorage.Vehicle? = if (forceLoad) {
        // The V1Api user storage value under STORAGE_KEY is cast to a nullable String, so Storage
        // may hold null when nothing is stored.
        Storage(
            VehiclesStorage.STORAGE_KEY,
            v1Api.getStorageValue(
                Resource.USER.path, userId, VehiclesStorage.STORAGE_KEY
            ).await(
                callbackToWrap = StorageUpdateDataPersistingCallback(
                    app, VehiclesStorage.STORAGE_KEY, EmptyCallback(app, javaClass.simpleName, "GetStoredVehicle")
                )
            ) as String?
        )
            .let {
                // Parses the storage string with gson and picks the entry for vehicleId, which can
                // still be null.
                VehiclesStorageUtils.fromStorage(it, gson).getVehicle(vehicleId)
            }

    } else {

        // The in-memory VehiclesStorage is checked first, and a forced fetch is made only if it
        // holds no vehicle for this id.
        VehiclesStorage.getVehicle(vehicleId) ?: getStoredVehicle(userId, vehicleId, true)

    }

}
