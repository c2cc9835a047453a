package io.moj.mobile.android.motion.data.model

import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.Polygon

/**
 * What a geofence is drawn as on the map: a circle or a polygon.
 */
class GeofenceShape {
    var circle: Circle? = null
    var polygon: Polygon? = null

    /** Takes the shape off the map. */
    fun remove() {
        circle?.remove()
        polygon?.remove()
    }
}
