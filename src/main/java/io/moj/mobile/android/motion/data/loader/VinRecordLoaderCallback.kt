/*
 * Connects a LoaderManager to an EntityLoader that fetches one VinRecord keyed by the string
 * stored under ARG_VEHICLE_VIN. newArguments builds that bundle, and onLoadFinished forwards the
 * record, possibly null, to the Listener.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import io.moj.mobile.android.motion.data.model.vehicles.VinRecord

class VinRecordLoaderCallback(
    private val context: Context,
    private val listener: Listener
) : LoaderManager.LoaderCallbacks<VinRecord> {

    companion object {

        val ARG_VEHICLE_VIN = "ARG_VEHICLE_VIN"

        fun newInstance(context: Context, listener: Listener) =
            VinRecordLoaderCallback(context, listener)

        /**
         * The value is stored under the VIN key, and onCreateLoader passes it to EntityLoader as
         * the entity id.
         */
        fun newArguments(vehicleId: String) =
            bundleOf(ARG_VEHICLE_VIN to vehicleId)
    }

    interface Listener {
        fun onVinRecordLoaded(vinRecord: VinRecord?)
    }

    /**
     * A null bundle or an absent key gives EntityLoader a null id rather than throwing.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<VinRecord> =
        EntityLoader(
            context = context,
            modelClass = VinRecord::class.java,
            id = args?.getString(ARG_VEHICLE_VIN)
        )

    override fun onLoadFinished(loader: Loader<VinRecord>, data: VinRecord?) =
        listener.onVinRecordLoaded(data)

    override fun onLoaderReset(loader: Loader<VinRecord>) =
        Unit
}
