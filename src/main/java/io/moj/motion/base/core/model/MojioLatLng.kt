package io.moj.motion.base.core.model

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * A point as the roadside service sends and takes it; a missing coordinate reads as 0.
 */
@Parcelize
data class MojioLatLng(val lat: Double?, val lng: Double?) : Parcelable, Serializable {
    constructor(latLng: LatLng?) : this(latLng?.latitude, latLng?.longitude)

    val latLng: LatLng
        get() = LatLng(lat ?: 0.0, lng ?: 0.0)
}
