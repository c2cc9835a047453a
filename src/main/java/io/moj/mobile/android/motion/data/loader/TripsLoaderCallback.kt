/*
 * Builds a TripsLoader for the vehicle id in the arguments bundle and forwards each resulting list
 * to a listener. Use newArguments to create the bundle that onCreateLoader reads.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context
import android.os.Bundle

import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import io.moj.java.sdk.model.Trip

class TripsLoaderCallback private constructor(
    private val context: Context, private val listener: Listener
) : LoaderManager.LoaderCallbacks<List<Trip>> {

    interface Listener {
        fun onTripsLoaded(trips: List<Trip>)
    }

    companion object {
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        private const val ARG_COMPLETED = "ARG_COMPLETED"

        fun newArguments(vehicleId: String) = Bundle().apply {
            putString(ARG_VEHICLE_ID, vehicleId)
        }

        fun newInstance(context: Context, listener: Listener) =
                TripsLoaderCallback(context, listener)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Trip>> {
        // A missing bundle or vehicle id falls back to an empty string, because TripsLoader
        // requires a non-null id. The query then runs with an empty selection argument.
        return TripsLoader(context, args?.getString(ARG_VEHICLE_ID) ?: "")
    }

    /**
     * The listener always receives a list here, which may be empty.
     */
    override fun onLoadFinished(loader: Loader<List<Trip>>, data: List<Trip>) {
        listener.onTripsLoaded(data)
    }

    override fun onLoaderReset(loader: Loader<List<Trip>>) = Unit
}
