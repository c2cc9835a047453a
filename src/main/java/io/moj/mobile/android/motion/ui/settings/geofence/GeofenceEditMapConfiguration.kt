package io.moj.mobile.android.motion.ui.settings.geofence

import com.google.android.gms.maps.model.LatLng

/**
 * How the geofence edit map starts: the camera target it opens on (null: the map's default until a
 * geofence is framed).
 */
class GeofenceEditMapConfiguration private constructor(val initialCamera: LatLng?) {

    class Builder {
        private var initialCamera: LatLng? = null

        fun initialCamera(target: LatLng?): Builder = apply { initialCamera = target }

        fun build(): GeofenceEditMapConfiguration = GeofenceEditMapConfiguration(initialCamera)
    }
}
