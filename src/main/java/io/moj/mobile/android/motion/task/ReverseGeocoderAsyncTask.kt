/*
 * Does the same reverse geocoding as a platform AsyncTask. doInBackground resolves the address on
 * a worker thread, and onPostExecute hands it, with the original coordinate, to a weakly held
 * listener on the main thread. A cleared context or a null coordinate skips the lookup and reports
 * null.
 */
package io.moj.mobile.android.motion.task

import android.content.Context
import android.os.AsyncTask

import com.google.android.gms.maps.model.LatLng

import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.enums.UnnamedRoadTranslation
import io.moj.mobile.android.motion.util.LocationUtils
import io.moj.mobile.module.utility.android.location.AndroidGeocoder

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale

class ReverseGeocoderAsyncTask(
    listener: Listener,
    context: Context,
    private val latLng: LatLng?
) : AsyncTask<Void, Void, String?>() {
    private val contextRef = WeakReference(context)
    private val listenerRef = WeakReference(listener)

    /**
     * The nested lets give null unless both the context and latLng are present.
     */
    override fun doInBackground(vararg params: Void): String? {
        val context = contextRef.get()
        return context?.let { ctx ->
            latLng?.let {
                getAddress(ctx, it)
            }
        }
    }

    /**
     * Takes the first of at most one geocoder match; no match, or an IOException, which is logged,
     * yields null.
     */
    private fun getAddress(context: Context, latLng: LatLng): String? {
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

    override fun onPostExecute(result: String?) {
        // No callback happens if the listener has been collected.
        listenerRef.get()?.onReverseGeocodeCompleted(result, latLng)
    }

    interface Listener {

        fun onReverseGeocodeCompleted(address: String?, latLng: LatLng?)
    }

    companion object {
        private const val TAG = "ReverseGeocoderAsyncTask"
    }
}
