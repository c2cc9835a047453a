/*
 * Describes a geographic area as a center latitude and longitude, a radius and an optional polygon
 * string, read by Gson from capitalized JSON keys and parcelable.
 */
package io.moj.motion.base.core.model.values

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Region(
    @SerializedName("Latitude")
    var lat: Double = 0.0,
    @SerializedName("Longitude")
    var lng: Double = 0.0,
    @SerializedName("Radius")
    var radius: Float? = 0f,
    @SerializedName("Polygon")
    var polygon: String? = null
) : Parcelable
