/*
 * Loads one Trip by the id carried in the arguments bundle and reports it to a listener, along
 * with whether this is the first result. onCreateLoader stores the id that onLoadFinished later
 * reports, so it must run first on the same instance.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context
import android.os.Bundle

import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import io.moj.java.sdk.model.Trip

class TripLoaderCallbacks(
    private val context: Context,
    private val listener: Listener
) : LoaderManager.LoaderCallbacks<Trip> {

    interface Listener {
        fun onTripLoaded(tripId: String?, trip: Trip?, isFirstLoad: Boolean)
    }

    companion object {
        const val ARG_TRIP_ID = "ARG_TRIP_ID"

        fun newArguments(tripId: String) = Bundle().apply {
            putString(ARG_TRIP_ID, tripId)
        }

        fun newInstance(context: Context, listener: Listener) =
                TripLoaderCallbacks(context, listener)
    }

    /**
     * Per-instance flag: a new callbacks object starts over, while reloads of the same loader on
     * this instance do not reset it.
     */
    private var initialized = false
    private var tripId: String? = null

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Trip> {
        tripId = args?.getString(ARG_TRIP_ID)
        return EntityLoader(context, Trip::class.java, tripId)
    }

    override fun onLoadFinished(loader: Loader<Trip>, data: Trip?) {
        // Example: the first result gives isFirstLoad true, and every later one gives false.
        listener.onTripLoaded(tripId, data, !initialized)
        initialized = true
    }

    override fun onLoaderReset(loader: Loader<Trip>) = Unit
}
