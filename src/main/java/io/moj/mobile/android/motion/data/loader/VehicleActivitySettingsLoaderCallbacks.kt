/*
 * Loads VehicleActivitySettings for the vehicle id in the arguments bundle and forwards them to a
 * listener. The one exception is a null result on the very first delivery, which is dropped.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context
import android.os.Bundle

import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import io.moj.mobile.android.motion.data.model.VehicleActivitySettings

class VehicleActivitySettingsLoaderCallbacks(
    private val context: Context,
    private val listener: Listener
) : LoaderManager.LoaderCallbacks<VehicleActivitySettings> {

    interface Listener {
        fun onVehicleActivitySettingsListLoaded(vehicleActivitySettings: VehicleActivitySettings?)
    }

    companion object {
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"

        fun newArguments(vehicleId: String?) = Bundle().apply {
            putString(ARG_VEHICLE_ID, vehicleId)
        }

        fun newInstance(context: Context, listener: Listener) =
                VehicleActivitySettingsLoaderCallbacks(context, listener)
    }

    /**
     * Stays true until the first onLoadFinished on this instance and is never set back, so only
     * that first delivery can be skipped.
     */
    private var initialLoad = true

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<VehicleActivitySettings> {
        val vehicleId = args?.getString(ARG_VEHICLE_ID)
        return EntityLoader(context, VehicleActivitySettings::class.java, vehicleId)
    }

    override fun onLoadFinished(loader: Loader<VehicleActivitySettings>, data: VehicleActivitySettings?) {
        // Example: the results null, null, S reach the listener as null, S. The results S, null
        // reach it as S, null.
        if (data == null && initialLoad) {
            initialLoad = false
            return
        }
        listener.onVehicleActivitySettingsListLoaded(data)
        initialLoad = false
    }

    override fun onLoaderReset(loader: Loader<VehicleActivitySettings>) = Unit
}
