package io.moj.motion.data.model.emergency

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.moj.java.sdk.model.values.Distance
import kotlinx.parcelize.Parcelize

/**
 * A position sent with an incident (the phone's, or the vehicle's as the server knows it).
 */
@Parcelize
data class Location(
    @SerializedName(value = "lat", alternate = ["Lat", "latitude"])
    var lat: Float? = null,
    @SerializedName(value = "lng", alternate = ["Lng", "longitude"])
    var lng: Float? = null,
    @SerializedName(value = "accuracy", alternate = ["Accuracy"])
    var accuracy: Distance? = null
) : Parcelable
