/*
 * Carries what a map card needs (a coordinate, an optional marker image, an optional address and
 * two flags) and lets it travel in a Parcel. writeToParcel and createFromParcel must keep the same
 * field order. The booleans are written as 1 or 0 and read back as true for any nonzero value.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.repairpal.details

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

data class MapLocation(
    val location: LatLng,
    val markerBitmap: Bitmap?,
    val address: String? = null,
    val openNavigationApp: Boolean = false,
    val isMapViewRounded: Boolean = false
) : PhotoMapCard(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(location, flags)
        parcel.writeParcelable(markerBitmap, flags)
        parcel.writeString(address)
        parcel.writeInt(if (openNavigationApp) 1 else 0)
        parcel.writeInt(if (isMapViewRounded) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MapLocation> {
        override fun createFromParcel(parcel: Parcel): MapLocation {
            // The location is read with a non-null assertion, so a parcel without one throws here.
            // The marker bitmap and the address may come back null.
            return MapLocation(
                parcel.readParcelable(MapLocation::class.java.classLoader)!!,
                parcel.readParcelable(MapLocation::class.java.classLoader),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MapLocation?> {
            return arrayOfNulls(size)
        }
    }
}
