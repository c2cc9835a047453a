/*
 * Connects a LoaderManager to a VehicleSoundSettingsLoader for one vehicle. Callers build the
 * argument bundle with newArguments, the manager passes it to onCreateLoader, and each finished
 * result goes unchanged to the Listener.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import io.moj.mobile.android.motion.data.model.VehicleSound

class VehicleSoundSettingsLoaderCallbacks(
    private val context: Context,
    private val listener: Listener
) : LoaderManager.LoaderCallbacks<VehicleSound> {

    companion object {

        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"

        fun newInstance(context: Context, listener: Listener) =
            VehicleSoundSettingsLoaderCallbacks(context, listener)

        fun newArguments(vehicleId: String) =
            bundleOf(ARG_VEHICLE_ID to vehicleId)
    }

    interface Listener {
        fun onVehicleSoundSettingsLoaded(vehicleSound: VehicleSound?)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<VehicleSound> =
        VehicleSoundSettingsLoader(context, args?.getString(ARG_VEHICLE_ID)!!)

    override fun onLoadFinished(loader: Loader<VehicleSound>, data: VehicleSound?) =
        listener.onVehicleSoundSettingsLoaded(data)

    /**
     * No loaded data is kept here, so a reset has nothing to release.
     */
    override fun onLoaderReset(loader: Loader<VehicleSound>) =
        Unit
}
