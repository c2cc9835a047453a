@file:JvmName("VehicleMapPresenterKt")

package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.location

import android.content.Context

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng

import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.core.model.vehicles.VehicleState

fun DecoratedVehicle.toMarker(context: Context): VehicleMapPresenter.MarkerLocation? {
    // Returns null if either latitude or longitude is missing. Otherwise the list holds [lat, lng]
    // in that order.
    val location = listOf<Double?>(vehicle.location?.lat?.toDouble(), vehicle.location?.lng?.toDouble())
        .takeIf { it.all { loc -> loc != null } }
        ?.mapNotNull { loc -> loc }
        ?: return null
    val vehicleState = VehicleState.fromVehicle(vehicle)
    val isOffline = VehicleUtils.isOfflineState(vehicleState)

    // decoration and its model must be non-null and the icon must resolve, or this throws.
    val icon = ContextCompat.getDrawable(
        context,
        if (isOffline) decoration!!.model!!.offlineIconId
        else decoration!!.model!!.onlineIconId
    )!!

    // Returns null when no bubble marker bitmap could be built.
    return location.let { loc ->
        MapMarkerUtils.buildBubbleMarkerBranded(
            context,
            icon
        )?.let {
            VehicleMapPresenter.MarkerLocation(it, LatLng(loc[0], loc[1]))
        }
    }
}
