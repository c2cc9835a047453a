/*
 * Loads one TripPolyline by the trip id in the arguments bundle and hands it to a listener on
 * every load, together with that id. onCreateLoader records the id, which onLoadFinished then
 * reads back.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context
import android.os.Bundle

import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import io.moj.mobile.android.motion.data.model.TripPolyline

class TripPolylineLoaderCallbacks(
    private val context: Context,
    private val listener: Listener
) : LoaderManager.LoaderCallbacks<TripPolyline> {

    interface Listener {
        fun onTripPolylineLoaded(tripId: String?, tripPolyline: TripPolyline?)
    }

    companion object {
        const val ARG_TRIP_ID = "ARG_TRIP_ID"

        fun newArguments(tripId: String) = Bundle().apply {
            putString(ARG_TRIP_ID, tripId)
        }

        fun newInstance(context: Context, listener: Listener) =
                TripPolylineLoaderCallbacks(context, listener)
    }

    /**
     * Holds the id of the most recently created loader on this instance, and it is public and
     * mutable.
     */
    var tripId: String? = null

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<TripPolyline> {
        // A missing bundle or key leaves tripId null; that null still goes to EntityLoader and
        // later to the listener.
        tripId = args?.getString(ARG_TRIP_ID)
        return EntityLoader(context, TripPolyline::class.java, tripId)
    }

    override fun onLoadFinished(loader: Loader<TripPolyline>, data: TripPolyline?) {
        listener.onTripPolylineLoaded(tripId, data)
    }

    override fun onLoaderReset(loader: Loader<TripPolyline>) = Unit
}
