package io.moj.motion.data.model.repairpal

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A repair shop that can do the service asked about, with where it is and how it is rated.
 */
data class ServiceDescription(
    @SerializedName(value = "name", alternate = ["Name"])
    var name: String? = null,

    @SerializedName(value = "displayAddress", alternate = ["DisplayAddress"])
    var displayAddress: String? = null,

    @SerializedName(value = "phoneNumber", alternate = ["PhoneNumber"])
    var phoneNumber: String? = null,

    @SerializedName(value = "rating", alternate = ["Rating"])
    var rating: Double? = null,

    @SerializedName(value = "amenities", alternate = ["Amenities"])
    var amenities: List<String>? = null,

    @SerializedName(value = "location", alternate = ["Location"])
    var location: ServiceLocation? = null
) : Serializable {

    data class ServiceLocation(
        @SerializedName(value = "latitude", alternate = ["Latitude"])
        var latitude: Double? = null,

        @SerializedName(value = "longitude", alternate = ["Longitude"])
        var longitude: Double? = null
    ) : Serializable
}

/**
 * The location as map coordinates; a missing coordinate counts as 0.
 */
fun ServiceDescription.ServiceLocation.toLatLng(): LatLng = LatLng(latitude ?: 0.0, longitude ?: 0.0)
