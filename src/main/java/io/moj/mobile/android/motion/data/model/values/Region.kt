/*
 * Holds a geographic region as a centre point with an optional radius and an optional polygon
 * string. Gson reads it from JSON using the capitalised field names, and it can be passed between
 * Android components as a Parcelable, so writeToParcel and the private parcel constructor must
 * keep the same field order.
 */
package io.moj.mobile.android.motion.data.model.values

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Region(
        @SerializedName("Latitude")
        var lat: Double = 0.0,
        @SerializedName("Longitude")
        var lng: Double = 0.0,
        @SerializedName("Radius")
        var radius: Float? = 0.0f,
        @SerializedName("Polygon")
        var polygon: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(lat)
        out.writeDouble(lng)
        // A flag int comes before the radius so that null can be restored: 1 followed by the float
        // when present, 0 alone when null.
        radius?.let { out.writeInt(1); out.writeFloat(it) } ?: out.writeInt(0)
        out.writeString(polygon)
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, and radius becomes null when
     * the flag it reads is 0.
     */
    private constructor(parcel: Parcel) : this(
            lat = parcel.readDouble(),
            lng = parcel.readDouble(),
            radius = if (parcel.readInt() == 0) null else parcel.readFloat(),
            polygon = parcel.readString()
    ) {
    }

    companion object CREATOR : Parcelable.Creator<Region> {
        override fun createFromParcel(parcel: Parcel): Region {
            return Region(parcel)
        }

        override fun newArray(size: Int): Array<Region?> {
            return arrayOfNulls(size)
        }
    }
}
