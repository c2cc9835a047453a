/*
 * Turns a LatLng into a one-line street address off the main thread and hands it to a listener.
 * execute launches in the caller's scope, runs getAddress on the IO context, then calls the
 * listener back in the scope's own context with the address or null. The context and the listener
 * are held only through weak references, so either may be gone by the time it is needed.
 */
package io.moj.mobile.android.motion.task

import android.content.Context

import com.google.android.gms.maps.model.LatLng

import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.enums.UnnamedRoadTranslation
import io.moj.mobile.android.motion.util.LocationUtils
import io.moj.mobile.module.utility.android.arch.coroutines.CoroutineContextProvider
import io.moj.mobile.module.utility.android.location.AndroidGeocoder

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReverseGeocoder(listener: Listener, context: Context, internal val latLng: LatLng?) {

    internal val contextRef = WeakReference(context)
    private val listenerRef = WeakReference(listener)

    fun execute(scope: CoroutineScope) {
        scope.launch {
            // Yields null without geocoding when the context has been collected or no coordinate
            // was given.
            val address = withContext(CoroutineContextProvider.io) {
                val context = contextRef.get()
                val latLng = latLng
                return@withContext when {
                    context != null && latLng != null -> getAddress(context, latLng)
                    else -> null
                }
            }
            // Skipped silently if the listener has been collected; latLng is passed back even when
            // it is null.
            listenerRef.get()?.onReverseGeocodeCompleted(address, latLng)
        }
    }

    /**
     * Returns null on an empty result list or on a logged IOException; other exceptions reach the
     * caller.
     */
    internal fun getAddress(context: Context, latLng: LatLng): String? {
        try {
            val geocoder = AndroidGeocoder(context, Locale.getDefault())
            val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)

            if (addresses.isNotEmpty()) {
                val address = addresses[0]
                return UnnamedRoadTranslation.replaceAnyUnnamedRoadWithLocalizedString(
                    LocationUtils.getFormattedAddress(address)
                )
            }
        } catch (e: IOException) {
            Log.w(TAG, "Unable to reverse geocode $latLng", e)
        }

        return null
    }

    interface Listener {
        fun onReverseGeocodeCompleted(address: String?, latLng: LatLng?)
    }

    companion object {
        private const val TAG = "ReverseGeocoder"
    }
}
