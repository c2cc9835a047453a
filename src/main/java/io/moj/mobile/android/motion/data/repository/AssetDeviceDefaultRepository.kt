/*
 * Supplies a live AssetDeviceMap read from a content provider through Cupboard. The live-data
 * object is given the Vehicle, Mojio and single-Storage-item URIs. Its value getter queries every
 * Vehicle and the Storage record stored under VehiclesStorage.STORAGE_KEY, decorates the vehicles
 * with that record, and pairs the result with every Mojio.
 */
package io.moj.mobile.android.motion.data.repository

import android.content.Context

import com.google.gson.Gson

import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.model.Storage
import io.moj.mobile.android.motion.data.util.ContentUri
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.livedata.ContentProviderLiveData

import nl.qbusict.cupboard.ProviderCompartment
import io.moj.motion.base.core.model.vehicles.VehiclesStorage

class AssetDeviceDefaultRepository(
    private val context: Context,
    private val provider: ProviderCompartment,
    private val gson: Gson
) : AssetDeviceRepository {
    override fun getAssetDeviceMapLive(): ContentProviderLiveData<AssetDeviceMap> {
        val resolver = context.contentResolver
        val vehiclesUri = ContentUri.forEntity(Vehicle::class.java)
        val mojiosUri = ContentUri.forEntity(Mojio::class.java)
        // Besides the two entity tables, the single Storage item under VehiclesStorage.STORAGE_KEY
        // is passed as a third URI, so that record is tied to this live data as well.
        val assetAliasUri = ContentUri.forEntityItem(Storage::class.java, VehiclesStorage.STORAGE_KEY)

        return object : ContentProviderLiveData<AssetDeviceMap>(
            resolver,
            vehiclesUri,
            mojiosUri,
            assetAliasUri
        ) {
            // The getter queries the provider again on each access, so every read builds a fresh
            // AssetDeviceMap instead of returning a cached one.
            override val contentProviderValue: AssetDeviceMap get() {
                val vehicles =
                    provider.query(ContentUri.forEntity(Vehicle::class.java), Vehicle::class.java)
                        .list()
                val remote = provider.get(
                    ContentUri(Storage::class.java).id(VehiclesStorage.STORAGE_KEY).toUri(),
                    Storage::class.java
                )
                // The vehicles are combined with the Storage record through VehicleUtils, which is
                // given gson to work with that record.
                val decoratedVehicles = VehicleUtils.getDecoratedVehicles(gson, vehicles, remote)
                val trackers =
                    provider.query(ContentUri.forEntity(Mojio::class.java), Mojio::class.java)
                        .list()

                return AssetDeviceMap(decoratedVehicles, trackers)
            }
        }
    }
}
