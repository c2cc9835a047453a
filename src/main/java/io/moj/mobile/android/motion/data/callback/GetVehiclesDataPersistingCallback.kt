/*
 * Brings locally stored vehicles in line with a freshly fetched vehicle list before that list is
 * handed on. onBackground first deletes stored vehicles that are missing from the list and
 * collects DTCs for every vehicle. It then fills in a street address for offline vehicles that
 * have a location but no address, reusing the stored copy's address or reverse geocoding. Finally
 * it launches a Room replacement with the same list. onTransform returns the list unchanged, so
 * callers receive the ListResponse as mutated in place here.
 */
package io.moj.mobile.android.motion.data.callback

import android.content.Context
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.response.ListResponse
import io.moj.java.sdk.model.values.Address
import io.moj.mobile.android.motion.data.util.ContentUri
import io.moj.mobile.android.motion.di.ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER
import io.moj.mobile.android.motion.util.LocationUtils
import io.moj.motion.base.util.collectDTCs
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.location.AndroidGeocoder
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.motion.base.core.model.vehicles.VehicleState
import io.moj.motion.data.util.VehiclesAndMojioUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.qbusict.cupboard.ProviderCompartment
import org.koin.android.ext.android.defaultScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.io.IOException
import java.util.Locale

/**
 * A Cupboard datastore for a [DataCallback] reply of a collection of [Vehicle]
 */
class GetVehiclesDataPersistingCallback(val context: Context?, callback: LoggingCallback<ListResponse<Vehicle>>) :
    DataCallback<ListResponse<Vehicle>, ListResponse<Vehicle>>(context, callback, true) {

    override fun onBackground(data: ListResponse<Vehicle>): ListResponse<Vehicle> {
        // With a null context nothing is deleted, geocoded or stored, and the data is returned
        // exactly as received.
        context?.let { context ->
            val newVehicles = data.data
            val cupboard = context.app.defaultScope.get<ProviderCompartment>()
            // The stored list is read once, before any delete. Matching is by id only, so an empty
            // response removes every stored vehicle.
            val existingVehicles = cupboard.query(ContentUri.forEntity(Vehicle::class.java), Vehicle::class.java).list()
            // remove stored vehicles that are no longer in the response
            existingVehicles.filter { existing -> newVehicles.find { existing.id == it.id } == null }
                .forEach { cupboard.delete(ContentUri.forEntityItem(Vehicle::class.java, it.id), it) }
            for (vehicle in newVehicles) {

                vehicle.collectDTCs(context) // save dtcs regardless of offline status

                val state = VehicleState.fromVehicle(vehicle)
                // An address is looked up only when all three hold: the vehicle is OFFLINE, its
                // formatted address is null or empty, and its location is not null. For example,
                // an online vehicle, or an offline one that already has an address, is left as
                // received.
                if (state == VehicleState.OFFLINE && vehicle.location?.address?.formattedAddress.isNullOrEmpty() && !SanityUtils.isNull(vehicle.location)) {
                    // A stored vehicle counts only with the same id and a location with the same
                    // timestamp. An offline vehicle that has moved since it was stored is
                    // therefore geocoded again rather than given its old address.
                    val existingVehicle = existingVehicles.firstOrNull { vehicle.id == it.id && !SanityUtils.isNull(it.location) && vehicle.location?.timestamp == it.location?.timestamp }
                    // The reused Address is a new object carrying only formattedAddress; no other
                    // field of the stored address is copied.
                    if (!existingVehicle?.location?.address?.formattedAddress.isNullOrEmpty()) vehicle.location?.address = Address().apply { formattedAddress = existingVehicle?.location?.address?.formattedAddress }
                    else {
                        val geocoder = AndroidGeocoder(context, Locale.getDefault())

                        // Geocoding failures are logged and swallowed, so one vehicle's failed
                        // lookup does not stop the loop or the Room replacement.
                        try {
                            // Asks for at most one result, and only the first is used.
                            val addresses = geocoder.getFromLocation(
                                vehicle.location!!.lat!!.toDouble(),
                                vehicle.location!!.lng!!.toDouble(), 1
                            )
                            // With no result the address stays empty; the vehicle is still stored
                            // and returned.
                            if (addresses.isNotEmpty()) {
                                vehicle.location!!.address = Address().apply { formattedAddress = LocationUtils.getFormattedAddress(addresses[0]) }
                            }
                        } catch (e: IOException) {
                            Log.e(TAG, "IOException from reverse geocoding Vehicle location", e)
                        } catch (e: IllegalArgumentException) {
                            Log.e(TAG, "IllegalArgumentException from reverse geocoding Vehicle location", e)
                        }
                    }
                }
            }
            // The Room replacement runs in its own launched job and is not awaited, so it may
            // finish after this method returns. It is launched once the loop above has filled in
            // the addresses, so it stores them and does not race with their mutation.
            replaceVehiclesToRoom(data)
        }
        return data
    }

    /**
     * Both the scope and the updater are resolved from Koin when this runs. The scope must be
     * registered under ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER before a response arrives.
     */
    private fun replaceVehiclesToRoom(data: ListResponse<Vehicle>) {
        object : KoinComponent {}.get<CoroutineScope>(ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER).launch {
            object : KoinComponent {}.get<VehiclesAndMojioUpdater>().replaceAllVehicles(data.data)
        }
    }

    /**
     * Returns its input as is; every change is made in place by onBackground.
     */
    override fun onTransform(data: ListResponse<Vehicle>): ListResponse<Vehicle> {
        return data
    }

    companion object {

        private val TAG = "GetVehiclesDataPersistingCallback"
    }

}
