/*
 * Connects a LoaderManager to an EntityLoader that reads one VehicleStatistics entity by vehicle
 * id. newArguments builds the bundle that onCreateLoader reads, and onLoadFinished forwards the
 * result, which may be null, straight to the Listener.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import io.moj.mobile.android.motion.data.model.VehicleStatistics

class VehicleStatisticsLoaderCallback(
    private val context: Context,
    private val listener: Listener
) : LoaderManager.LoaderCallbacks<VehicleStatistics> {

    companion object {

        val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"

        fun newInstance(context: Context, listener: Listener) =
            VehicleStatisticsLoaderCallback(context, listener)

        fun newArguments(vehicleId: String) =
            bundleOf(ARG_VEHICLE_ID to vehicleId)
    }

    interface Listener {
        fun onStatisticsLoaded(statistics: VehicleStatistics?)
    }

    /**
     * A missing bundle or key is not rejected here: a null id is passed on to EntityLoader as it
     * is.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<VehicleStatistics> =
        EntityLoader(
            context = context,
            modelClass = VehicleStatistics::class.java,
            id = args?.getString(ARG_VEHICLE_ID)
        )

    override fun onLoadFinished(loader: Loader<VehicleStatistics>, data: VehicleStatistics?) =
        listener.onStatisticsLoaded(data)

    /**
     * No loaded data is kept here, so a reset needs no cleanup.
     */
    override fun onLoaderReset(loader: Loader<VehicleStatistics>) =
        Unit
}
