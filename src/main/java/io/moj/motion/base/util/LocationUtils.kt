/*
 * Geographic helpers convert between the SDK's location model, the app's Location and Maps LatLng
 * values, then answer questions about them: validity, distance, containment, bounding boxes,
 * segment crossing, GPS lock and address text. Distances and headings come from SphericalUtil, so
 * they are spherical, in meters and degrees. Most entry points accept nulls and return null, false
 * or 0.0 rather than throwing. The object holds no state, so calls may come in any order.
 */
package io.moj.motion.base.util

import android.content.Context
import android.location.Address
import android.location.LocationManager

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil

import io.moj.java.sdk.model.enums.GPSStatus
import io.moj.motion.base.core.model.Location
import io.moj.motion.base.core.model.values.Region

import java.util.Locale

object LocationUtils {

    /**
     * Joins every address line from index 0 through maxAddressLineIndex with ", ", so three lines
     * become "a, b, c". A null Address yields null.
     */
    fun getFormattedAddress(geoAddress: Address?): String? = geoAddress?.let {
        if (it.maxAddressLineIndex > 0) {
            StringBuilder(it.getAddressLine(0)).apply {
                for (i in 1..it.maxAddressLineIndex) {
                    append(", ")
                    append(it.getAddressLine(i))
                }
            }.toString()
        } else {
            it.getAddressLine(0)
        }
    }

    /**
     * Return LatLng if the location is valid
     */
    fun toLatLng(location: Location?) = location?.let {
        // Both coordinates must be present; unlike isValid, a 0.0 coordinate is still converted.
        if (it.lat != null && it.lng != null) {
            LatLng(it.lat!!, it.lng!!)
        } else {
            null
        }
    }

    /**
     * Return LatLng if Region is valid
     */
    fun toLatLng(region: Region?) = region?.let {
        LatLng(it.lat, it.lng)
    }

    /**
     * Check if the given location exists
     */
    fun isValid(location: Location?) = location?.let {
        // A coordinate of exactly 0.0 on either axis counts as missing, so points on the equator
        // or prime meridian are rejected.
        it.lat != null && it.lng != null && it.lat != 0.0 && it.lng != 0.0
    } ?: false

    /**
     * Check if the given latlng exists
     */
    fun isValid(latLng: LatLng?) = latLng?.let {
        it.longitude != 0.0 && it.latitude != 0.0
    } ?: false

    /**
     * Radius is compared against a spherical distance in meters. Any invalid endpoint gives false
     * rather than an exception.
     */
    fun isWithinRadius(target: Location?, center: Location?, radius: Float): Boolean {
        return if (isValid(target) && center != null && isValid(center)) {
            distanceBetween(
                lat1 = target!!.lat!!,
                lng1 = target.lng!!,
                lat2 = center.lat!!,
                lng2 = center.lng!!
            ).toFloat() <= radius
        } else {
            false
        }
    }

    /**
     *  Checks if the given [Location] is within the polygon described by [shape]
     */
    fun isWithinShape(target: Location?, shape: List<LatLng>) = target?.lat?.let {
        // Geodesic edges are used for the containment test. A null target or latitude gives false,
        // but a set latitude with a null longitude throws.
        PolyUtil.containsLocation(LatLng(it, target.lng!!), shape, true)
    } ?: false

    private fun moveLatLng(point: LatLng, distance: Double, heading: Double): LatLng {
        return SphericalUtil.computeOffset(LatLng(point.latitude, point.longitude), distance, heading)
    }

    /**
     * Shifts point so that it keeps its distance and heading from the base. For example, a point
     * 100 m due east of oldBase comes out 100 m due east of newBase.
     */
    fun moveLatLngWithBasePoints(point: LatLng, oldBase: LatLng, newBase: LatLng): LatLng {
        val distance = SphericalUtil.computeDistanceBetween(oldBase, point)
        val heading = SphericalUtil.computeHeading(oldBase, point)
        return moveLatLng(newBase, distance, heading)
    }

    fun distanceBetween(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        return SphericalUtil.computeDistanceBetween(LatLng(lat1, lng1), LatLng(lat2, lng2))
    }

    /**
     * Returns 0.0 when either side is null, which cannot be told apart from two identical points.
     */
    fun distanceBetween(loc1: LatLng?, loc2: LatLng?) : Double {
        return loc1?.let {
            loc2?.let {
                distanceBetween(
                    lat1 = loc1.latitude,
                    lng1 = loc1.longitude,
                    lat2 = loc2.latitude,
                    lng2 = loc2.longitude
                )
            }
        } ?:run {
            0.0
        }
    }

    /**
     * The SDK timestamp must be non-null or this throws. Coordinates and accuracy are widened to
     * Double, and missing values stay null.
     */
    fun fromMojioLocation(mojioLocation: io.moj.java.sdk.model.values.Location?): Location? {
        if (mojioLocation == null) {
            return null
        }

        val address = mojioLocation.address
        val location = Location()
        location.address = address?.formattedAddress
        location.setTimestampAsLong(mojioLocation.timestamp!!)
        location.lat = mojioLocation.lat?.toDouble()
        location.lng = mojioLocation.lng?.toDouble()
        location.status = mojioLocation.status
        location.accuracy = mojioLocation.accuracy?.baseValue?.toDouble()
        return location
    }

    /**
     * Build a LatLngBounds containing the region that is centered around a point with the offset of
     * [longitudeRadius] and [latitudeRadius]
     *
     * Longitude has limites of -180.0 to +180
     * Latitude has limites of -90.0 to +90
     *
     * NOTE: not sure what will happen around the 180 degree boundary.
     */
    fun buildBoundsAroundPoint(center: LatLng?, latitudeRadius: Double, longitudeRadius: Double): LatLngBounds? {
        if (null == center) {
            return null
        }

        val radiusLatitude = 90.0
        val radiusLongitude = 180.0

        val absLatitudeRadius = Math.abs(latitudeRadius)
        val absLongitudeRadius = Math.abs(longitudeRadius)

        val radiusLatFloat = if (absLatitudeRadius > 90) {
            absLatitudeRadius % 90
        } else {
            absLatitudeRadius
        }

        val radiusLongFloat = if (absLongitudeRadius > 180) {
            absLongitudeRadius % 180
        } else {
            absLongitudeRadius
        }

        // Latitude edges are clamped at the poles, while longitude edges wrap around the
        // antimeridian further down.
        val northRadius = center.latitude + radiusLatFloat
        // An edge past a pole is held at that pole. Center latitude 80 with radius 20
        // gives north 100, which becomes 90.
        val northLatitude = if (northRadius > radiusLatitude) {
            radiusLatitude
        } else {
            northRadius
        }

        val southRadius = center.latitude - radiusLatFloat
        val southLatitude = if (southRadius < (-radiusLatitude)) {
            -radiusLatitude
        } else {
            southRadius
        }

        val westRadius = center.longitude - radiusLongFloat
        val westLongitude = if (westRadius < (-radiusLongitude)) {
            // Wraps past -180 to the other side, so center -170 with radius 20 gives west -190,
            // which becomes 170.
            westRadius + (radiusLongitude * 2)
        } else {
            westRadius
        }


        val eastRadius = center.longitude + radiusLongFloat
        val eastLongitude = if (eastRadius > radiusLongitude) {
            // Center 170 with radius 20 gives east 190, which becomes -170.
            eastRadius - (radiusLongitude * 2)
        } else {
            eastRadius
        }

        val topLeft = LatLng(northLatitude, westLongitude)
        val bottomRight = LatLng(southLatitude, eastLongitude)

        // The builder takes the two corners as points to include and picks its own bounding box
        // from them.
        return LatLngBounds.builder()
            .include(topLeft)
            .include(bottomRight)
            .build()
    }

    /**
     * Uses the same folding, clamping and wrapping as buildBoundsAroundPoint, but returns
     * south-west and north-east corners for a Places RectangularBounds.
     */
    fun buildRectangularBounds(center: LatLng?, latitudeRadius: Double, longitudeRadius: Double): RectangularBounds? {
        if (null == center) {
            return null
        }

        val radiusLatitude = 90.0
        val radiusLongitude = 180.0

        val absLatitudeRadius = Math.abs(latitudeRadius)
        val absLongitudeRadius = Math.abs(longitudeRadius)

        val radiusLatFloat = if (absLatitudeRadius > 90) {
            absLatitudeRadius % 90
        } else {
            absLatitudeRadius
        }

        val radiusLongFloat = if (absLongitudeRadius > 180) {
            absLongitudeRadius % 180
        } else {
            absLongitudeRadius
        }

        val northRadius = center.latitude + radiusLatFloat
        val northLatitude = if (northRadius > radiusLatitude) {
            radiusLatitude
        } else {
            northRadius
        }

        val southRadius = center.latitude - radiusLatFloat
        val southLatitude = if (southRadius < (-radiusLatitude)) {
            -radiusLatitude
        } else {
            southRadius
        }

        val westRadius = center.longitude - radiusLongFloat
        val westLongitude = if (westRadius < (-radiusLongitude)) {
            westRadius + (radiusLongitude * 2)
        } else {
            westRadius
        }


        val eastRadius = center.longitude + radiusLongFloat
        val eastLongitude = if (eastRadius > radiusLongitude) {
            eastRadius - (radiusLongitude * 2)
        } else {
            eastRadius
        }

        val bottomLeft = LatLng(southLatitude, westLongitude)
        val topRight = LatLng(northLatitude, eastLongitude)

        return RectangularBounds.newInstance(bottomLeft, topRight)
    }

    /**
     * True when any entry in the status collection is LOCKED. A null status is false.
     */
    fun isGPSLocked(location: io.moj.java.sdk.model.values.Location): Boolean {
        if (location.status == null) {
            return false
        }

        var locked = false
        location.status!!.forEach {
            if (it == GPSStatus.LOCKED) {
                locked = true
            }
        }

        return locked
    }

    /**
     * Same check as the overload above, for the app's Location model.
     */
    fun isGPSLocked(location: Location): Boolean {
        if (location.status == null) {
            return false
        }

        var locked = false
        location.status!!.forEach {
            if (it == GPSStatus.LOCKED) {
                locked = true
            }
        }

        return locked
    }

    /**
     * Each segment is turned into line coefficients A, B and C built from its latitude and
     * longitude differences. B is zero exactly when a segment's two longitudes are equal. Cramer's
     * rule then gives the crossing point, which is accepted only if it lies inside both segments'
     * coordinate ranges.
     */
    fun intersects(start1: LatLng, end1: LatLng, start2: LatLng, end2: LatLng): Boolean {
        val A1 = end1.latitude - start1.latitude
        val B1 = start1.longitude - end1.longitude
        val C1 = A1 * start1.longitude + B1 * start1.latitude

        val A2 = end2.latitude - start2.latitude
        val B2 = start2.longitude - end2.longitude
        val C2 = A2 * start2.longitude + B2 * start2.latitude


        val min1x = Math.min(start1.latitude, end1.latitude)
        val max1x = Math.max(start1.latitude, end1.latitude)
        val min2x = Math.min(start2.latitude, end2.latitude)
        val max2x = Math.max(start2.latitude, end2.latitude)
        val min1y = Math.min(start1.longitude, end1.longitude)
        val max1y = Math.max(start1.longitude, end1.longitude)
        val min2y = Math.min(start2.longitude, end2.longitude)
        val max2y = Math.max(start2.longitude, end2.longitude)


        // At least one segment has a constant longitude, so the general solve below would divide
        // by a zero coefficient.
        if (B1 == 0.0 || B2 == 0.0) {
            if (B1 == 0.0 && B2 != 0.0) {
                val xi = start1.longitude

                if (xi >= min2y && xi <= max2y) {
                    val yi = (C2 - A2 * xi) / B2

                    if (yi >= min1x && yi <= max1x) {
                        return true
                    }
                }
            } else if (B1 != 0.0 && B2 == 0.0) {
                val xi = start2.longitude
                if (xi >= min1y && xi <= max1y) {
                    val yi = (C1 - A1 * xi) / B1
                    if (yi >= min2x && yi <= max2x) {
                        return true
                    }
                }
            } else if (start1.longitude == start2.longitude) {
                if (start2.latitude >= min1x && start2.latitude <= max1x) {
                    return true
                }
                if (end2.latitude >= min1x && end2.latitude <= max1x) {
                    return true
                }
            }

            return false
        }

        val delta = A1 * B2 - A2 * B1
        if (delta == 0.0) {
            if (B1 * start2.latitude + A1 * start2.longitude == C1) {
                if (Math.min(start1.longitude, end1.longitude) < start2.longitude && Math.max(start1.longitude, end1.longitude) > start2.longitude) {
                    return true
                }
                if (Math.min(start1.longitude, end1.longitude) < end2.longitude && Math.max(start1.longitude, end1.longitude) > end2.longitude) {
                    return true
                }
                return false
            }
            return false
        }


        // This is the Cramer's-rule solution of the two line equations.
        val x = (B2 * C1 - B1 * C2) / delta
        val y = (A1 * C2 - A2 * C1) / delta

        if (x >= Math.min(start1.longitude, end1.longitude) && x <= Math.max(start1.longitude, end1.longitude)) {
            if (y >= Math.min(start1.latitude, end1.latitude) && y <= Math.max(start1.latitude, end1.latitude)) {
                if (x >= Math.min(start2.longitude, end2.longitude) && x <= Math.max(start2.longitude, end2.longitude)) {
                    if (y >= Math.min(start2.latitude, end2.latitude) && y <= Math.max(start2.latitude, end2.latitude)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Returns null when the location or its address is missing, and otherwise hands off to the
     * private address formatter.
     */
    fun formatAddress(location: io.moj.java.sdk.model.values.Location?) : String? {
        if (location == null) {
            return null
        }

        if (location.address == null) {
            return null
        }

        return formatAddress(location.address!!)
    }

    private fun formatAddress(address: io.moj.java.sdk.model.values.Address?) : String? {
        if (address == null) {
            return null
        }

        // no address, return null.
        if (address.formattedAddress == null) {
            return null
        }

        var formattedAddress = address.formattedAddress!!

        // No country code, just return full address
        if (address.countryCode == null) {
            return formattedAddress
        }

        val countryCode = address.countryCode

        // For US and Canada
        if ((countryCode == Locale.CANADA.country) || (countryCode == Locale.US.country)) {

            // We have a postcode / zip, proceed
            if (address.postCode != null) {
                if (address.postCode!!.length > 0) {
                    val zipCodeIndex = address.postCode?.let {
                        // The search is case-sensitive and finds the first occurrence, which may
                        // sit earlier in the string than the postal-code field itself.
                        formattedAddress.indexOf(it,0,false)
                    }

                    // The post code was found in the address, cut the address off at the post code
                    if ((zipCodeIndex != null) && (zipCodeIndex > -1)) {
                        formattedAddress = formattedAddress.substring(0, zipCodeIndex.toInt())
                    }
                }
            }
        }

        return formattedAddress
    }

    /**
     * Returns the heading in degrees clockwise from north, from the device location toward the
     * target. The target's lat and lng must be non-null.
     */
    fun computeHeading(userLocation: android.location.Location, location: Location) : Float {
        return SphericalUtil.computeHeading(
            LatLng(userLocation.latitude, userLocation.longitude),
            LatLng(location.lat!!, location.lng!!)
        ).toFloat()
    }

    /**
     * True if either the GPS or the network provider is enabled. Whether location permission has
     * been granted is not checked.
     */
    fun isLocationManagerEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        //getting GPS status
        val isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        //getting network status
        val isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return isGPSEnabled || isNetworkEnabled
    }

}
