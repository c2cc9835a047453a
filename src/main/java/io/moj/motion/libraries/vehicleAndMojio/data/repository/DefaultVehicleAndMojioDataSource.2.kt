package io.moj.motion.libraries.vehicleAndMojio.data.repository

import android.content.Context

import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.values.Address
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.location.AndroidGeocoder
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.motion.base.core.model.vehicles.VehicleState
import io.moj.motion.base.util.LocationUtils
import io.moj.motion.base.util.collectDTCs
import io.moj.motion.libraries.vehicleAndMojio.data.database.entity.MojioDB
import io.moj.motion.libraries.vehicleAndMojio.data.database.entity.VehicleDB

import java.io.IOException
import java.util.Locale

private const val vehicleStorageKey = "Motion.Vehicles"

fun Mojio.toMojioDB(): MojioDB {
    return MojioDB(this.id, this.vehicleId, this)
}

/**
 * Mutates the receiver through apply, so the returned VehicleDB wraps this same Vehicle instance.
 * The address is filled in only for an OFFLINE vehicle that has a location but no formatted
 * address.
 */
fun Vehicle.toVehicleDB(
    context: Context,
    storedVehicles: List<VehicleDB> = emptyList()
): VehicleDB {
    return VehicleDB(
        vehicleId = this.id,
        mojioId = mojioId,
        vehicle = this.apply {
            // Runs for every vehicle, whatever its state.
            collectDTCs(context)
            // if offline and no address and vehicle location not null:
            if (VehicleState.fromVehicle(this) == VehicleState.OFFLINE &&
                location?.address?.formattedAddress.isNullOrEmpty() &&
                !SanityUtils.isNull(location)
            ) {
                // if formatted address is in the database, use it instead of reverse geocoding:
                var formattedAddress = storedVehicles.firstOrNull {
                    // The id and location timestamp must both match, so a stored address is reused
                    // only when the location has not changed.
                    this.id == it.vehicle.id &&
                    !SanityUtils.isNull(it.vehicle.location) &&
                    this.location?.timestamp == it.vehicle.location?.timestamp
                }?.vehicle?.location?.address?.formattedAddress

                if (!formattedAddress.isNullOrEmpty()) {
                    location?.address = Address().apply { this.formattedAddress = formattedAddress }
                } else {
                    // fetch gps address:
                    val geocoder = AndroidGeocoder(context, Locale.getDefault())
                    // Geocoding failures are only logged, and the vehicle is still saved without
                    // an address. Other exception types propagate to the caller.
                    try {
                        // Asks for at most one result, and only that first address is used.
                        val addresses = geocoder.getFromLocation(
                            location!!.lat!!.toDouble(),
                            location!!.lng!!.toDouble(),
                            1
                        )
                        if (addresses.isNotEmpty()) {
                            location?.address =
                                Address().apply { this.formattedAddress = LocationUtils.getFormattedAddress(addresses[0]) }
                        }
                    } catch (ex: IOException) {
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
