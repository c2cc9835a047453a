/*
 * Loads one Vehicle by the id in the arguments bundle and forwards every result, including null,
 * to a listener. It holds no id or flag between calls.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context
import android.os.Bundle

import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import io.moj.java.sdk.model.Vehicle

class VehicleLoaderCallbacks(
    private val context: Context,
    private val listener: Listener
) : LoaderManager.LoaderCallbacks<Vehicle> {

    interface Listener {
        fun onVehicleLoaded(vehicle: Vehicle?)
    }

    companion object {

        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"

        fun newArguments(vehicleId: String?) = Bundle().apply {
            putString(ARG_VEHICLE_ID, vehicleId)
        }

        fun newInstance(context: Context, listener: Listener) =
                VehicleLoaderCallbacks(context, listener)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Vehicle> {
        // A missing bundle or key yields a null id, which is passed to EntityLoader unchanged.
        val vehicleId = args?.getString(ARG_VEHICLE_ID)
        return EntityLoader(context, Vehicle::class.java, vehicleId)
    }

    override fun onLoadFinished(loader: Loader<Vehicle>, data: Vehicle?) {
        listener.onVehicleLoaded(data)
    }

    override fun onLoaderReset(loader: Loader<Vehicle>) = Unit
}
