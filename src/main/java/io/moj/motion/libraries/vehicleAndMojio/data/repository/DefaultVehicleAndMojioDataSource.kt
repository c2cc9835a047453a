/*
 * Keeps vehicles and mojios in a local database and exposes each one as a flow that first resolves
 * a single value, from the cache or from a fetch, and then follows later database changes for that
 * id. Fetches go through per-id fetchers kept in two maps, so a request for an id reuses the
 * fetcher already held for it. Each fetcher removes its own map entry through the callback given
 * when it is created. Decorated vehicles combine the vehicle flow with a per-user storage value,
 * parsed with Gson, to add color, icon and map visibility. Vehicles are converted to database rows
 * before storing, which can fill in a missing address for offline vehicles.
 */
package io.moj.motion.libraries.vehicleAndMojio.data.repository

import android.content.Context
import com.google.gson.Gson
import io.moj.java.sdk.Resource
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.module.utility.android.io.network.NetworkException
import io.moj.motion.base.core.model.AssetColor
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.util.Vehicle.VehiclesStorageUtils
import io.moj.motion.data.util.VehiclesAndMojioUpdater
import io.moj.motion.data.util.VolatileDeferredCoroutinesFetcher
import io.moj.motion.libraries.storageV1.domain.datasource.StorageV1DataSource
import io.moj.motion.libraries.vehicleAndMojio.data.database.MojioDao
import io.moj.motion.libraries.vehicleAndMojio.data.database.VehicleDao
import io.moj.motion.libraries.vehicleAndMojio.data.database.entity.MojioDB
import io.moj.motion.libraries.vehicleAndMojio.data.database.entity.VehicleDB
import io.moj.motion.libraries.vehicleAndMojio.domain.datasource.VehicleAndMojioDataSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.`catch`
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.values.Address
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.location.AndroidGeocoder
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.motion.base.core.model.vehicles.VehicleState
import io.moj.motion.base.util.LocationUtils
import io.moj.motion.base.util.collectDTCs
import java.io.IOException
import java.util.Locale

@OptIn(ExperimentalCoroutinesApi::class)
internal class DefaultVehicleAndMojioDataSource(
    private val context: Context,
    private val vehicleDao: VehicleDao,
    private val mojioDao: MojioDao,
    private val storageV1DataSource: StorageV1DataSource,
    private val gson: Gson,
    private val vehicleVolatileCoroutineFetcherFactory: VehicleVolatileCoroutineFetcher.Factory,
    private val mojioVolatileCoroutineFetcherFactory: MojioVolatileCoroutineFetcher.Factory
) : VehicleAndMojioDataSource,
    VehiclesAndMojioUpdater {

    /**
     * Maps an id to the fetcher currently held for it. An entry lives until the removal callback
     * passed to the factory runs.
     */
    private val vehiclesRequestHashMap = HashMap<String, VolatileDeferredCoroutinesFetcher<VehicleDB>>()
    private val mojiosRequestHashMap = HashMap<String, VolatileDeferredCoroutinesFetcher<MojioDB>>()

    /**
     * Without forceUpdate, the network is used only when the cached row is null. With forceUpdate,
     * the cache is still read but its value is ignored. In the follow-up flow, drop(1) skips the
     * first non-null row the DAO emits, so that row does not repeat the value just emitted; null
     * rows, such as after a delete, are filtered out.
     */
    override fun getVehicle(id: String, forceUpdate: Boolean): Flow<Vehicle> = flow {
        val cachedVehicle = vehicleDao.getById(id).first()
        emit(if (forceUpdate) fetchAndStoreVehicle(id) else cachedVehicle ?: fetchAndStoreVehicle(id))
    }.flatMapLatest {
        // Emit the resolved value first, then follow later database updates
        vehicleDao.getById(id).filterNotNull().drop(1).onStart { emit(it) }
    }.map { toVehicle(it) }

    override fun getDecoratedVehicle(
        id: String,
        mapWithMojio: Boolean,
        forceUpdate: Boolean
    ): Flow<DecoratedVehicle> {
        val vehicleFlow = getVehicle(id, forceUpdate)
        // Needs a primary user preference. The non-null assertion throws if it is absent.
        val storageFlow = storageV1DataSource.getStorageValue(
            Resource.USER.path,
            Preference.PRIMARY_USER.getValue(context)!!,
            vehicleStorageKey,
            forceUpdate
        ).catch<String?> { error ->
            if (error is NetworkException) {
                // A network failure turns into a null storage value, so the vehicle is still
                // emitted with default decoration. Any other error propagates to the collector.
                emit(null)
            } else {
                throw error
            }
        }
        // Emits again whenever either the vehicle or the storage value changes.
        return combine(vehicleFlow, storageFlow) { vehicle, storage ->
            // Clear the mojio id unless a matching mojio is stored
            if (mapWithMojio && !vehicle.mojioId.isNullOrEmpty()) {
                // Reads the stored mojio once per combination. For example, mojioId "m1" with no
                // stored row gives null != "m1", so the emitted vehicle's mojioId is set to null
                // in place.
                val mojio = mojioDao.getById(vehicle.mojioId).first()
                if (vehicle.mojioId != mojio?.mojioId) {
                    vehicle.mojioId = null
                }
            }
            // A null storage value leaves storageVehicle null, so color and icon come from
            // fromString(null) and the vehicle shows on the map.
            val storageVehicle = storage?.let { storageValue ->
                VehiclesStorageUtils.fromStorage(storageValue, gson).getVehicle(id)
            }
            val color = AssetColor.fromString(storageVehicle?.color)
            // The last argument is the stored showOnMap when one exists; otherwise it is true.
            DecoratedVehicle(
                vehicle,
                DecoratedVehicle.Decoration(
                    color,
                    DecoratedVehicle.Model.fromString(storageVehicle?.icon)
                ),
                if (storageVehicle?.showOnMap != null) storageVehicle.showOnMap ?: false else true
            )
        }
    }

    /**
     * Unlike getVehicle, the cache is read only when forceUpdate is false.
     */
    override fun getMojio(id: String, forceUpdate: Boolean): Flow<Mojio> = flow {
        emit(if (forceUpdate) fetchAndStoreMojio(id) else mojioDao.getById(id).first() ?: fetchAndStoreMojio(id))
    }.flatMapLatest {
        // Emit the resolved value first, then follow later database updates
        mojioDao.getById(id).filterNotNull().drop(1).onStart { emit(it) }
    }.map { toMojio(it) }

    /**
     * The current rows are passed so that conversion can reuse addresses already stored. If the
     * DAO flow completes without emitting, an empty list is used.
     */
    override suspend fun replaceAllVehicles(vehicles: List<Vehicle>) {
        val currentVehicles = vehicleDao.getAll().firstOrNull()
        val vehiclesDb = vehicles.map { it.toVehicleDB(context, currentVehicles ?: listOf()) }
        vehicleDao.replaceAll(vehiclesDb)
    }

    override suspend fun storeVehicle(vehicle: Vehicle) {
        val currentVehicle = vehicleDao.getById(vehicle.id).first()
        // Only the stored row with the same id is offered for address reuse.
        vehicleDao.addOrUpdate(listOf(vehicle.toVehicleDB(context, listOfNotNull(currentVehicle))))
    }

    override suspend fun storeVehicles(vehicles: List<Vehicle>) {
        val currentVehicles = vehicleDao.getAll().firstOrNull() ?: listOf()
        vehicleDao.addOrUpdate(vehicles.map { it.toVehicleDB(context, currentVehicles) })
    }

    override suspend fun removeStoredVehicle(id: String) {
        vehicleDao.removeVehicle(id)
    }

    override suspend fun storeMojios(mojios: List<Mojio>) {
        mojioDao.addOrUpdate(mojios.map { it.toMojioDB() })
    }

    /**
     * A held fetcher is reused only when its get returns non-null. Otherwise a new fetcher
     * replaces the map entry and its result is returned.
     */
    private suspend fun fetchAndStoreVehicle(id: String): VehicleDB {
        val currentRequest = vehiclesRequestHashMap[id]
        val vehicleDb = currentRequest?.get()
        if (vehicleDb != null) return vehicleDb
        val fetcher = vehicleVolatileCoroutineFetcherFactory.create(id) {
            vehiclesRequestHashMap.remove(id)
        }
        vehiclesRequestHashMap[id] = fetcher
        return fetcher.get()
    }

    private suspend fun fetchAndStoreMojio(id: String): MojioDB {
        val currentRequest = mojiosRequestHashMap[id]
        val mojioDb = currentRequest?.get()
        if (mojioDb != null) return mojioDb
        mojiosRequestHashMap[id] = mojioVolatileCoroutineFetcherFactory.create(id) {
            mojiosRequestHashMap.remove(id)
        }
        // The recursive call goes back through the lookup with the new fetcher in place and
        // returns its result when that result is non-null.
        return fetchAndStoreMojio(id)
    }

    private fun toVehicle(vehicleDB: VehicleDB): Vehicle = vehicleDB.vehicle

    private fun toMojio(mojioDB: MojioDB): Mojio = mojioDB.mojio
}

/**
 * Storage key whose value holds the per-vehicle decoration that getDecoratedVehicle parses.
 */
private const val vehicleStorageKey = "Motion.Vehicles"

/**
 * The row keeps the id and vehicleId as separate fields and wraps the whole Mojio.
 */
fun Mojio.toMojioDB(): MojioDB {
    return MojioDB(this.id, this.vehicleId, this)
}

/**
 * apply mutates the receiver, so the caller's Vehicle object gets the DTC and address changes and
 * is the same object stored in the row.
 */
fun Vehicle.toVehicleDB(
    context: Context,
    storedVehicles: List<VehicleDB> = emptyList()
): VehicleDB {
    return VehicleDB(
        vehicleId = this.id,
        mojioId = mojioId,
        vehicle = this.apply {
            collectDTCs(context)
            // if offline and no address and vehicle location not null:
            if (VehicleState.fromVehicle(this) == VehicleState.OFFLINE &&
                location?.address?.formattedAddress.isNullOrEmpty() &&
                !SanityUtils.isNull(location)
            ) {
                // if formatted address is in the database, use it instead of reverse geocoding:
                var formattedAddress = storedVehicles.firstOrNull {
                    // A stored address is reused only for the same vehicle with the same location
                    // timestamp, meaning the same position report.
                    this.id == it.vehicle.id &&
                    !SanityUtils.isNull(it.vehicle.location) &&
                    this.location?.timestamp == it.vehicle.location?.timestamp
                }?.vehicle?.location?.address?.formattedAddress

                if (!formattedAddress.isNullOrEmpty()) {
                    // Replaces the whole address object with one that holds only the formatted
                    // text.
                    location?.address = Address().apply { this.formattedAddress = formattedAddress }
                } else {
                    // fetch gps address:
                    val geocoder = AndroidGeocoder(context, Locale.getDefault())
                    try {
                        // Asks the geocoder for at most one result for the vehicle's coordinates.
                        val addresses = geocoder.getFromLocation(
                            location!!.lat!!.toDouble(),
                            location!!.lng!!.toDouble(),
                            1
                        )
                        // An empty result leaves the address as it was.
                        if (addresses.isNotEmpty()) {
                            location?.address =
                                Address().apply { this.formattedAddress = LocationUtils.getFormattedAddress(addresses[0]) }
                        }
                    } catch (ex: IOException) {
                        // Geocoding failures are only logged, and the vehicle is stored without an
                        // address.
                        Log.e(TAG, "IOException from reverse geocoding Vehicle location", ex)
                    } catch (ex: IllegalArgumentException) {
                        Log.e(
                            TAG,
                            "IllegalArgumentException from reverse geocoding Vehicle location",
                            ex
                        )
                    }
                }
            }
        }
    )
}
