package io.moj.mobile.android.motion.util

import android.content.Context
import android.location.Address
import android.location.LocationManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import io.moj.java.sdk.model.enums.GPSStatus
import io.moj.mobile.android.motion.data.model.values.Region
import io.moj.motion.base.core.model.Location
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object LocationUtils {
  /**
   * @return a formatted address from an [Address]
   *
   * Should look like this:
   * Line1, Line2, Line3
   */
  fun getFormattedAddress(geoAddress: Address?): String? {
    if (geoAddress == null) {
      return null
    }

    val addressString: String?
    if (geoAddress.maxAddressLineIndex > 0) {
      // Two or more lines are joined with ", ", e.g. "A", "B", "C" gives "A, B, C".
      val addressBuilder = StringBuilder(geoAddress.getAddressLine(0))
      for (i in 1..geoAddress.maxAddressLineIndex) {
        addressBuilder
            .append(", ")
            .append(geoAddress.getAddressLine(i))
      }
      addressString = addressBuilder.toString()

    } else {
      // With one line, that line is returned as is; with no lines (maxAddressLineIndex -1),
      // getAddressLine(0) returns null.
      addressString = geoAddress.getAddressLine(0)
    }

    return addressString
  }

  fun toLatLng(location: Location?): LatLng? {
    return if (location?.lat != null && location.lng != null)
      // checkNotNull re-reads each property and throws IllegalStateException if it is null at that
      // read.
      LatLng(checkNotNull(location.lat), checkNotNull(location.lng))
    else
      null
  }

  fun toLatLng(region: Region?): LatLng? {
    return region?.let { LatLng(it.lat, it.lng) }
  }

  /**
   * @param location [Location] to validate
   * @return true if latitude and longitude are not null, 0
   */
  fun isValid(location: Location?): Boolean {
    // Zero on either axis counts as invalid, so points exactly on the equator or the prime
    // meridian are rejected too.
    return (location?.lat != null
        && location.lng != null
        && location.lat != 0.0 && location.lng != 0.0)
  }

  /**
   * @return true if lat and long are not null or zero
   */
  fun isValid(latLng: LatLng?): Boolean =
      latLng != null && latLng.longitude != 0.0 && latLng.latitude != 0.0

  /**
   * @param target Location to compare
   * @param center The point to compare to
   * @param radius The distance from center (in meters) to be considered "within"
   * @return true if target is within radius distance of center, false if not within or invalid latitude/longitude are provided
   */
  fun isWithinRadius(target: Location?, center: Location?, radius: Float): Boolean {
    return if (isValid(target) && isValid(center)) {
      // Great-circle distance in meters, narrowed to Float; a point exactly at radius counts as
      // within.
      val distance = distanceBetween(target!!.lat!!, target.lng!!, center!!.lat!!, center.lng!!).toFloat()
      return distance <= radius
    } else {
      false
    }
  }

  /**
   * @param target [Location] to compare
   * @param shape list of points to compare to
   * @return true if target is within the shape, false if not within or invalid latitude/longitude are provided
   */
  fun isWithinShape(target: Location?, shape: List<LatLng>): Boolean {
    if (target != null && target.lat != null) {
      // The true flag makes polygon edges follow great circles rather than straight lines on the
      // map projection.
      return PolyUtil.containsLocation(LatLng(target.lat!!, target.lng!!), shape, true)
    }

    return false
  }

  private fun moveLatLng(point: LatLng, distance: Double, heading: Double): LatLng {
    return SphericalUtil.computeOffset(LatLng(point.latitude, point.longitude), distance, heading)
  }

  /**
   * Returns the point that keeps the same distance and heading from newBase as the given point had
   * from oldBase, moving it along with its base.
   */
  fun moveLatLngWithBasePoints(point: LatLng, oldBase: LatLng, newBase: LatLng): LatLng {
    val distance = SphericalUtil.computeDistanceBetween(oldBase, point)
    val heading = SphericalUtil.computeHeading(oldBase, point)

    return moveLatLng(newBase, distance, heading)
  }

  fun distanceBetween(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    return SphericalUtil.computeDistanceBetween(LatLng(lat1, lng1), LatLng(lat2, lng2))
  }

  fun distanceBetween(loc1: LatLng?, loc2: LatLng?): Double {
    // A null on either side yields 0.0, the same result as two identical points.
    return if (loc1 != null && loc2 != null)
      distanceBetween(loc1.latitude, loc1.longitude, loc2.latitude, loc2.longitude)
    else
      0.0
  }

  fun fromMojioLocation(mojioLocation: io.moj.java.sdk.model.values.Location?): Location? {
    if (mojioLocation == null) {
      return null
    }

    val location = Location()
    // Only the formatted address text is kept from the SDK address; lat and lng are widened to
    // Double and stay null if missing.
    location.address = mojioLocation.address?.formattedAddress
    location.setTimestampAsLong(mojioLocation.timestamp)
    location.lat = mojioLocation.lat?.toDouble()
    location.lng = mojioLocation.lng?.toDouble()
    location.status = mojioLocation.status

    return location
  }

  /**
   * Builds a bounds around the given point
   * @param center The centerpoint around which bounds should be generated
   * @param latitudeRadius The degrees distance the bound should reach in latitude - this will expand on either side of the center point
   * @param longitudeRadius The degrees distance the bound should reach in longitude - this will expand on either side of the center point
   */
  fun buildBoundsAroundPoint(center: LatLng?, latitudeRadius: Double, longitudeRadius: Double): LatLngBounds? {
    if (center == null) return null

    // Normalize the radii to account for wrapping values (ex: if latitudeRadius = 91, we should have it equal a 1 degree change rather than 91)
    val latRadius = abs(latitudeRadius).let { lat ->
      if (lat > 90.0) return@let lat % 90.0

      return@let lat
    }

    val longRadius = abs(longitudeRadius).let { long ->
      if (long > 180.0) return@let long % 180.0

      return@let long
    }

    // Edges past the antimeridian are wrapped: e.g. center longitude 170 with radius 20 gives
    // east 190, stored as -170, and west 150. Edges past a pole are held at that pole.
    val n = center.latitude + latRadius
    val northBound = if (n > 90.0) 90.0 else n
    val southBound = with(center.latitude - latRadius) {
      if (this < -90.0) return@with -90.0

      return@with this
    }
    val westBound = with(center.longitude - longRadius) {
      if (this < -180.0) return@with this + 360.0

      return@with this
    }
    val eastBound = with(center.longitude + longRadius) {
      if (this > 180.0) return@with this - 360.0

      return@with this
    }
    // The bounds are built from the north-west and south-east corners.
    return LatLngBounds.builder()
        .include(LatLng(northBound, westBound))
        .include(LatLng(southBound, eastBound))
        .build()
  }

  /**
   * Builds a bounds around the given point
   * @param center The centerpoint around which bounds should be generated
   * @param latitudeRadius The degrees distance the bound should reach in latitude - this will expand on either side of the center point
   * @param longitudeRadius The degrees distance the bound should reach in longitude - this will expand on either side of the center point
   */
  fun buildRectangularBounds(center: LatLng?, latitudeRadius: Double, longitudeRadius: Double): RectangularBounds? {
    // Radius normalization and edge wrapping match buildBoundsAroundPoint.
    if (center == null) return null

    // Normalize the radii to account for wrapping values (ex: if latitudeRadius = 91, we should have it equal a 1 degree change rather than 91)
    val latRadius = abs(latitudeRadius).let { lat ->
      if (lat > 90.0) return@let lat % 90.0

      return@let lat
    }

    val longRadius = abs(longitudeRadius).let { long ->
      if (long > 180.0) return@let long % 180.0

      return@let long
    }

    val n = center.latitude + latRadius
    val northBound = if (n > 90.0) 90.0 else n
    val southBound = with(center.latitude - latRadius) {
      if (this < -90.0) return@with -90.0

      return@with this
    }
    val westBound = with(center.longitude - longRadius) {
      if (this < -180.0) return@with this + 360.0

      return@with this
    }
    val eastBound = with(center.longitude + longRadius) {
      if (this > 180.0) return@with this - 360.0

      return@with this
    }
    return RectangularBounds.newInstance (
        LatLng(southBound, westBound),
        LatLng(northBound, eastBound)
    )
  }

  fun isGPSLocked(location: io.moj.java.sdk.model.values.Location?): Boolean {
    // Locked if any status entry is LOCKED; a null location or status list gives false.
    return location?.status?.let { gpsStatusList ->
      gpsStatusList.any { it == GPSStatus.LOCKED }
    } ?: false
  }

  fun isGPSLocked(location: Location): Boolean {
    return location.status?.let { gpsStatusList ->
      gpsStatusList.any { it == GPSStatus.LOCKED }
    } ?: false
  }

  /**
   * Determines if the line segment from start1 to end1 intersects the line segment from start2 to end2
   */
  fun intersects(start1: LatLng,
                 end1: LatLng,
                 start2: LatLng,
                 end2: LatLng): Boolean {
    // Build the line equations in the form A*x + B*y = C, with x as longitude and y as latitude
    val seg1A = end1.latitude - start1.latitude
    val seg1B = start1.longitude - end1.longitude
    // C makes the start point satisfy A*x + B*y = C, e.g. (0,0) to (1,1) gives A=1, B=-1, C=0.
    val seg1C = start1.longitude * seg1A + start1.latitude * seg1B

    val seg2A = end2.latitude - start2.latitude
    val seg2B = start2.longitude - end2.longitude
    val seg2C = start2.longitude * seg2A + start2.latitude * seg2B

    // Normalize the x and y bounds for the line segments
    val seg1MinY = min(start1.latitude, end1.latitude)
    val seg1MaxY = max(start1.latitude, end1.latitude)
    val seg2MinY = min(start2.latitude, end2.latitude)
    val seg2MaxY = max(start2.latitude, end2.latitude)

    val seg1MinX = min(start1.longitude, end1.longitude)
    val seg1MaxX = max(start1.longitude, end1.longitude)
    val seg2MinX = min(start2.longitude, end2.longitude)
    val seg2MaxX = max(start2.longitude, end2.longitude)

    // Special case: vertical lines (B = 0) have no slope
    if (seg1B == 0.0 || seg2B == 0.0) {
      // Check seg1 vertical
      if (seg1B == 0.0 && seg2B != 0.0) {
        val longitude = start1.longitude
        // Solves seg2's equation for latitude at seg1's longitude: y = (C - A*x) / B.
        return longitude in seg2MinX..seg2MaxX && (seg2C - seg2A * longitude) / seg2B in seg1MinY..seg1MaxY
      }

      // Both vertical: they only touch if they share a longitude and an end of seg2 lies within seg1
      if (seg1B == 0.0 && seg2B == 0.0) {
        return start1.longitude == start2.longitude
            && (start2.latitude in seg1MinY..seg1MaxY || end2.latitude in seg1MinY..seg1MaxY)
      }

      // Check seg2 vertical
      val longitude = start2.longitude
      return longitude in seg1MinX..seg1MaxX && (seg1C - seg1A * longitude) / seg1B in seg2MinY..seg2MaxY
    }

    // We have slopes for both, use those to determine if the lines would ever touch
    val determinant = seg1A * seg2B - seg2A * seg1B

    // A zero determinant means equal slopes; the exact floating-point comparison below also
    // decides whether they share one line.
    if (determinant == 0.0) {
      // The lines are parallel, so they can only intersect if they lie on the same line
      return seg1A * start2.longitude + seg1B * start2.latitude == seg1C
          && ((seg1MinX < start2.longitude && seg1MaxX > start2.longitude)
              || (seg1MinX < end2.longitude && seg1MaxX > end2.longitude))
    } else {
      // Slopes are different, so the lines cross at a single point
      val x = (seg2B * seg1C - seg1B * seg2C) / determinant
      val y = (seg1A * seg2C - seg2A * seg1C) / determinant

      // Must finally check that this (x,y) location is within the defined line segments
      return x in seg1MinX..seg1MaxX && x in seg2MinX..seg2MaxX
          && y in seg1MinY..seg1MaxY && y in seg2MinY..seg2MaxY
    }
  }

  fun formatAddress(location: io.moj.java.sdk.model.values.Location?): String? {
    return location?.address?.let { address ->
      formatAddress(address)
    }
  }

  // Remove zip code from address for US and CAN addresses
  private fun formatAddress(address: io.moj.java.sdk.model.values.Address?): String? {
    if (address == null || address.formattedAddress == null) return null

    var formattedAddress = address.formattedAddress as String

    val countryCode: String? = address.countryCode
    // Only US and Canadian addresses with a non-empty post code are trimmed; all others come back
    // unchanged.
    if (countryCode == null || (countryCode != Locale.CANADA.country && countryCode != Locale.US.country) || address.postCode == null || address.postCode.isEmpty()) return formattedAddress

    // Everything from the first occurrence of the post code onward is cut, e.g. "12 Elm St, Town,
    // ST 12345, USA" gives "12 Elm St, Town, ST " with its trailing space.
    val postCodeIndex = formattedAddress.indexOf(address.postCode)
    if (postCodeIndex > -1) {
      formattedAddress = formattedAddress.substring(0, postCodeIndex)
    }

    return formattedAddress
  }

  /**
   * Degrees from the user toward location, in [-180, 180); throws if location lat or lng is null.
   */
  fun computeHeading(userLocation: android.location.Location, location: Location): Float {
    return SphericalUtil.computeHeading(
        LatLng(userLocation.latitude, userLocation.longitude),
        LatLng(location.lat!!, location.lng!!)
    ).toFloat()
  }

  /**
   * Checks to see if _either_ GPS or Network location providers are currently enabled
   */
  fun isLocationManagerEnabled(context: Context): Boolean {
    val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
  }

  /**
   * Checks to see if _both_ GPS and Network location providers are currently enabled
   */
  fun isLocationManagerEnabledWithHighAccuracy(context: Context): Boolean {
    val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
  }
}
