/*
 * Holds one repair shop as parsed by Gson, which accepts camel-case and capitalized JSON keys and
 * several short names for the coordinates. It can be passed between Android components through
 * Parcel, converted into a Dealership, and turned into a map LatLng when both coordinates are
 * known. Every field is nullable, so the parcel format puts a presence flag before each nullable
 * number. writeToParcel and createFromParcel must keep exactly the same field order.
 */
package io.moj.motion.data.model.repairshops

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

import io.moj.java.sdk.model.MojioObject
import io.moj.motion.data.model.dealership.Dealership

data class RepairShop(
    @SerializedName(value = "id", alternate = ["Id"])
    internal val Id: String? = null,
    @SerializedName(value = "name", alternate = ["Name"])
    val name: String? = null,
    @SerializedName(value = "latitude", alternate = ["Latitude", "lat", "Lat"])
    val lat: Double? = null,
    @SerializedName(value = "longitude", alternate = ["Longitude", "lng", "Lng"])
    val lng: Double? = null,
    @SerializedName(value = "distanceKilometers", alternate = ["DistanceKilometers"])
    val distance: Double? = null,
    @SerializedName(value = "address", alternate = ["Address"])
    val address: String? = null,
    @SerializedName(value = "city", alternate = ["City"])
    val city: String? = null,
    @SerializedName(value = "state", alternate = ["State"])
    val state: String? = null,
    @SerializedName(value = "averageRating", alternate = ["AverageRating"])
    val averageRating: Double? = null,
    @SerializedName(value = "ratingCount", alternate = ["RatingCount"])
    val ratingCount: Int? = null

) : MojioObject, Parcelable {
    companion object CREATOR : Parcelable.Creator<RepairShop> {
        override fun createFromParcel(parcel: Parcel): RepairShop {
            // Reads the fields in the order writeToParcel wrote them. Each number is preceded by
            // an int flag, where 0 means the value was null and nothing follows. Reading the flag
            // therefore decides whether the next slot is consumed.
            return RepairShop(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RepairShop?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Id is nullable but MojioObject needs a non-null String, so this throws NullPointerException
     * for a shop parsed without an id.
     */
    override fun getId(): String = Id!!

    /**
     * A missing lat, lng or distance becomes 0.0, so a shop without coordinates yields a
     * Dealership at 0.0, 0.0 rather than failing. The other fields pass through unchanged, and
     * phoneNumber, which this model lacks, comes from the caller.
     */
    fun buildDealership(phoneNumber: String? = null): Dealership {
        return Dealership(
                lat ?: 0.0,
                lng ?: 0.0,
                distance ?: 0.0,
                Id,
                address,
                averageRating,
                city,
                null,
                name,
                null,
                ratingCount,
                state,
                phoneNumber
        )
    }

    fun toLatLng(): LatLng? {
        val latLongArray = arrayOf(lat, lng)
        // Returns null if either coordinate is missing, for example lat 49.28 with lng null.
        // Otherwise filterNotNull keeps both values in order, so first is latitude and last is
        // longitude.
        return if (latLongArray.any { it == null }) null else latLongArray.filterNotNull().let {
            LatLng(
                it.first(),
                it.last()
            )
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Id)
        dest.writeString(name)
        // Writing flag 1 followed by the value, or flag 0 alone, matches the readInt check in
        // createFromParcel.
        if (lat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lat)
        }
        if (lng == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lng)
        }
        if (distance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(distance)
        }
        dest.writeString(address)
        dest.writeString(city)
        dest.writeString(state)
        if (averageRating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(averageRating)
        }
        if (ratingCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ratingCount)
        }
    }
}
