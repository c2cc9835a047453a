/*
 * Loads the stored active-request records for one vehicle through LoaderManager and passes the
 * first one to the listener as RoadsideHomeData. Callers start the loader with the Bundle from
 * newArguments(vin). onCreateLoader reads the VIN back into vehicleVin and filters the ListLoader
 * query by it.
 */
package io.moj.mobile.android.motion.ui.features.common.roadside

import android.content.Context
import android.os.Bundle

import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import io.moj.mobile.android.motion.data.loader.ListLoader
import io.moj.motion.base.core.model.AllstateActiveRequestResponse

class AllstateLoaderCallbacks(private val context: Context, private val listener: Listener) : LoaderManager.LoaderCallbacks<List<AllstateActiveRequestResponse>> {

    override fun onLoadFinished(loader: Loader<List<AllstateActiveRequestResponse>>, data: List<AllstateActiveRequestResponse>?) {
        // Only the first record is used and any others are ignored; a null or empty list makes the
        // listener receive null.
        listener.onAllstateLoaded(data?.firstOrNull()?.let { RoadsideHomeData.newInstance(it) })
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<AllstateActiveRequestResponse>> {
        // Without arguments vehicleVin stays null, and the selection binds an empty string in its
        // place, because the bound value must be non-null.
        vehicleVin = args?.getString(ARG_VEHICLE_VIN)
        return ListLoader(
                context, AllstateActiveRequestResponse::class.java)
                .withSelection("vehicleVin = ?", vehicleVin ?: "")
    }

    override fun onLoaderReset(loader: Loader<List<AllstateActiveRequestResponse>>) {
        // do nothing
    }

    private var vehicleVin: String? = null

    interface Listener {
        fun onAllstateLoaded(activeRequest: RoadsideHomeData?)
    }

    companion object {
        fun newInstance(context: Context, listener: Listener): AllstateLoaderCallbacks {
            return AllstateLoaderCallbacks(context, listener)
        }

        /**
         * The same key is written by newArguments and read by onCreateLoader, so both sides must
         * keep using this constant.
         */
        val ARG_VEHICLE_VIN = "ARG_VEHICLE_VIN"

        fun newArguments(vehicleVin: String): Bundle =
                Bundle().apply {
                    putString(ARG_VEHICLE_VIN, vehicleVin)
                }
    }

}
