/*
 * Wires a LoaderManager to VehiclesSoundSettingsLoader, which takes no arguments. onCreateLoader
 * ignores both the loader id and the bundle, and each finished map, keyed by String, goes
 * unchanged to the Listener.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context
import android.os.Bundle

import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import io.moj.mobile.android.motion.data.model.VehicleSound

class VehiclesSoundSettingsLoaderCallbacks(
    private val context: Context,
    private val listener: Listener
) : LoaderManager.LoaderCallbacks<Map<String, VehicleSound>> {

    companion object {

        fun newInstance(context: Context, listener: Listener) =
            VehiclesSoundSettingsLoaderCallbacks(context, listener)
    }

    interface Listener {
        /**
         * The parameter is nullable to match LoaderCallbacks, though the loader itself returns an
         * empty map instead of null.
         */
        fun onVehiclesSoundSettingsLoaded(vehiclesSound: Map<String, VehicleSound>?)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Map<String, VehicleSound>> =
        VehiclesSoundSettingsLoader(context)

    override fun onLoadFinished(loader: Loader<Map<String, VehicleSound>>, data: Map<String, VehicleSound>?) =
        listener.onVehiclesSoundSettingsLoaded(data)

    override fun onLoaderReset(loader: Loader<Map<String, VehicleSound>>) =
        Unit
}
