package io.moj.mobile.module.utility.android.location

import android.content.Context
import android.location.Address
import android.location.Geocoder
import java.util.Locale

/**
 * Reverse geocoding through the platform Geocoder. Blocking: call it off the main thread.
 */
class AndroidGeocoder(context: Context, locale: Locale) {

    private val geocoder = Geocoder(context, locale)

    /**
     * At most maxResults addresses, nearest first; empty when none is found or no geocoder service
     * is present. Throws IOException on network failure, IllegalArgumentException on a bad
     * latitude or longitude.
     */
    @Suppress("DEPRECATION")
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
        if (!Geocoder.isPresent()) return emptyList()
        return geocoder.getFromLocation(latitude, longitude, maxResults) ?: emptyList()
    }
}
