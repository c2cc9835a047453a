/*
 * Holds helpers for the app's geofence model: building and resizing round fences, converting to
 * the SDK geofence type, editing encoded polygons, deriving a center and radius, and picking
 * configuration resource ids by measurement unit. A fence's region is either round (lat, lng and
 * radius, with polygon null) or polygonal (an encoded polyline string handled through PolyUtil).
 * setRound and setPolygon switch between the two by replacing the whole region. isRound and
 * isPolygonal test only whether polygon is null. getRadius depends on getCenter for polygons.
 */
package io.moj.mobile.android.motion.util

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil

import io.moj.java.sdk.model.Geofence as JavaGeofence
import io.moj.java.sdk.model.values.Region as JavaRegion
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.java.sdk.model.values.Distance
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Geofence
import io.moj.mobile.android.motion.data.model.values.Region
import io.moj.motion.base.util.MeasurementUnit
import io.moj.motion.data.util.MapUtils

object GeofenceUtils {

    /**
     * Builds a new round fence whose region has no polygon; a null latitude or longitude becomes
     * 0.0.
     */
    fun fromLocation(lat: Float?, lng: Float?, meters: Float): Geofence {
        val fence = Geofence()
        fence.region = Region().apply {
            this.lat = lat?.toDouble() ?: 0.0
            this.lng = lng?.toDouble() ?: 0.0
            radius = meters
        }
        return fence
    }

    /**
     * Creates an empty Region when none exists so the radius can be stored; an existing polygon is
     * left in place, so a polygonal fence stays polygonal.
     */
    fun setRadius(geofence: Geofence, meters: Float) {
        if (geofence.region == null) {
            geofence.region = Region()
        }

        geofence.region?.run {
            radius = meters
        }
    }

    /**
     * Returns six points at the given distance in meters around the center, on headings 0, 60,
     * 120, 180, 240 and 300 degrees clockwise from north; for example, i = 1 gives heading 60.
     */
    fun createSixPointGeofence(lat: Double, lng: Double, radius: Float): List<LatLng> {
        val latLng = LatLng(lat, lng)
        return mutableListOf<LatLng>().apply {
            for (i in 0..5) {
                val offset = SphericalUtil.computeOffset(
                    LatLng(latLng.latitude, latLng.longitude),
                    radius.toDouble(),
                    (i * 60).toDouble()
                )
                this.add(LatLng(offset.latitude, offset.longitude))
            }
        }
    }

    /**
     * Copies the fence into the SDK type; the region is always tagged CIRCLE, narrows lat and lng
     * to Float, and stores the radius as meters in both the base and display fields, and no
     * polygon is copied.
     */
    fun toMojioGeofence(geofence: Geofence): JavaGeofence {
        return JavaGeofence().also {
            it.id = geofence.id
            it.name = geofence.name
            it.description = geofence.description
            it.region = geofence.region?.let { region ->
                JavaRegion().also { reg ->
                    reg.type = JavaRegion.Type.CIRCLE
                    reg.lat = region.lat?.toFloat()
                    reg.lng = region.lng?.toFloat()
                    reg.radius = Distance().apply {
                        baseDistanceUnit = DistanceUnit.METERS
                        distanceUnit = DistanceUnit.METERS
                        baseValue = region.radius
                        value = region.radius
                    }
                }
            }
            // Null asset ids stay null rather than becoming an empty array.
            it.vehicleIds = geofence.assetIds?.toTypedArray()
            // The two notification flags map to ALWAYS, ON_ENTER, ON_EXIT or NEVER; a null
            // notification also gives NEVER.
            it.notificationSetting = geofence.notification?.let { notification ->
                when {
                    notification.onEnter && notification.onExit -> JavaGeofence.State.ALWAYS
                    notification.onEnter && !notification.onExit -> JavaGeofence.State.ON_ENTER
                    !notification.onEnter && notification.onExit -> JavaGeofence.State.ON_EXIT
                    !notification.onEnter && !notification.onExit -> JavaGeofence.State.NEVER
                    else -> JavaGeofence.State.NEVER
                }
            } ?: JavaGeofence.State.NEVER
        }
    }

    fun getPolygonCoordinates(geofence: Geofence?): List<LatLng> {
        // Throws NullPointerException if the geofence, its region or its polygon is null.
        return PolyUtil.decode(geofence?.region?.polygon!!)
    }

    /**
     * Decodes, replaces one vertex and re-encodes, so every vertex is rounded to polyline
     * precision (five decimal places); an index outside the decoded list throws, and a null
     * polygon makes this a no-op.
     */
    fun setCoordinateAtIndex(geofence: Geofence?, index: Int, coordinate: LatLng) {
        geofence?.region?.polygon?.let { polygon ->
            PolyUtil.decode(geofence.region?.polygon!!).toMutableList().apply {
                this[index] = coordinate
                geofence.region?.polygon = PolyUtil.encode(this)
            }
        }
    }

    /**
     * Replaces the region outright and clears polygon so isRound becomes true; a null geofence is
     * ignored.
     */
    fun setRound(geofence: Geofence?, center: LatLng, radius: Float) {
        geofence?.let {
            geofence.region = Region().apply {
                lat = center.latitude
                lng = center.longitude
                this.radius = radius
                polygon = null
            }
        }
    }

    /**
     * Stores only the encoded edges; center and radius are zeroed or nulled here and later derived
     * by getCenter and getRadius.
     */
    fun setPolygon(geofence: Geofence?, edges: List<LatLng>) {
        geofence?.let {
            geofence.region = Region().apply {
                lat = 0.0
                lng = 0.0
                radius = null
                polygon = PolyUtil.encode(edges)
            }
        }
    }

    /**
     * Returns null when the region has neither radius nor polygon; a round fence with radius 0
     * also ends in null.
     */
    fun getCenter(geofence: Geofence?): LatLng? {
        if (geofence == null ||
            (geofence.region?.radius == null && geofence.region?.polygon == null)
        ) {
            return null
        }
        return when {
            geofence.isRound() && geofence.region?.radius != null && geofence.region?.radius != 0.0f -> LatLng(
                geofence.region?.lat!!,
                geofence.region?.lng!!
            )
            // Uses the arithmetic mean of the vertices; for example, (0,0), (0,2), (2,2), (2,0)
            // gives (1,1).
            geofence.isPolygonal() -> {
                // Average of the polygon vertices
                var lat = 0.0
                var lng = 0.0
                PolyUtil.decode(geofence.region?.polygon!!).forEach {
                    lat += it.latitude
                    lng += it.longitude
                }
                LatLng(
                    lat / PolyUtil.decode(geofence.region?.polygon!!).size,
                    lng / PolyUtil.decode(geofence.region?.polygon!!).size
                )
            }
            else -> null
        }
    }

    /**
     * Round fences with a non-zero radius return the stored value; polygons return the largest
     * MapUtils.computeDistance from the averaged center to any vertex.
     */
    fun getRadius(geofence: Geofence?): Float? {
        if (geofence == null || (geofence.region?.radius == null && geofence.region?.polygon == null)) {
            return null
        }
        return when {
            geofence.isRound() && geofence.region?.radius != null && geofence.region?.radius != 0.0f ->
                geofence.region?.radius
            geofence.isPolygonal() -> {
                // Largest distance from the center to any vertex
                var radius = 0.0f
                PolyUtil.decode(geofence.region?.polygon!!).forEach {
                    val distanceToCenter = MapUtils.computeDistance(
                        it.latitude,
                        it.longitude,
                        getCenter(geofence)!!.latitude,
                        getCenter(geofence)!!.longitude
                    )
                    // The running maximum starts at 0, so the result is never negative.
                    if (distanceToCenter > radius)
                        radius = distanceToCenter.toFloat()
                }
                radius
            }
            else -> null
        }
    }

    /**
     * Returns a resource id, not the value, so callers must resolve it through Resources; any key
     * other than the metric one, including null, selects the imperial resource.
     */
    fun getConfDefaultRadiusValue(measurementUnit: String?): Int {
        return if (measurementUnit == MeasurementUnit.METRIC.key) {
            R.integer.geofence_vehicles_default_radius_for_metric
        } else {
            R.integer.geofence_vehicles_default_radius_for_imperial
        }
    }

    /**
     * Follows the same metric-or-imperial rule as getConfDefaultRadiusValue.
     */
    fun getConfMinRadiusValue(measurementUnit: String?): Int {
        return if (measurementUnit == MeasurementUnit.METRIC.key) {
            R.integer.geofence_min_radius_meters
        } else {
            R.integer.geofence_min_radius_imperial
        }
    }

    /**
     * Follows the same metric-or-imperial rule, returning the maximum-radius resource id.
     */
    fun getConfMaxRadiusValue(measurementUnit: String?): Int {
        return if (measurementUnit == MeasurementUnit.METRIC.key) {
            R.integer.geofence_max_radius_meters
        } else {
            R.integer.geofence_max_radius_imperial
        }
    }
}

fun Geofence.isPolygonal(): Boolean {
    return this.region?.polygon != null
}

/**
 * Also true when region is null, so isRound and isPolygonal are always exact opposites.
 */
fun Geofence.isRound(): Boolean {
    return this.region?.polygon == null
}
