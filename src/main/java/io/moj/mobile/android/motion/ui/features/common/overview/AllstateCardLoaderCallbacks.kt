package io.moj.mobile.android.motion.ui.features.common.overview

import android.content.Context
import android.os.Bundle

import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import io.moj.mobile.android.motion.data.loader.ListLoader
import io.moj.mobile.android.motion.ui.home.contextualcard.RoadsideCardData
import io.moj.motion.base.core.model.AllstateActiveRequestResponse

/**
 * A [LoaderManager.LoaderCallbacks] implementation to handle the loading of any allstate request for the given vehicle VIN.
 *
 * Whenever a load occurs this will deliver back another [RoadsideCardData] to the [Listener].
 *
 * @param context The context to use to trigger loads and whatnot.
 * @param listener A listener to avoid binding directly to an activity, this is to allow a more decoupled implementation.
 */
class AllstateCardLoaderCallbacks constructor(
    private val context: Context,
    private val listener: Listener
) : LoaderManager.LoaderCallbacks<List<AllstateActiveRequestResponse>> {

    /**
     * Overwritten by every onCreateLoader call, so it holds the VIN of the most recently created
     * loader.
     */
    private var vehicleVin: String? = null

    override fun onCreateLoader(
        id: Int,
        args: Bundle?
    ): Loader<List<AllstateActiveRequestResponse>> {
        // Null when the loader is started without newArguments; orEmpty below still binds a
        // non-null selection argument.
        vehicleVin = args?.getString(ARG_VEHICLE_VIN)
        // The column name comes from the property name, so renaming vehicleVin in the model also
        // changes this query.
        return ListLoader(context, AllstateActiveRequestResponse::class.java).withSelection(
            "${AllstateActiveRequestResponse::vehicleVin.name} = ?",
            *arrayOf(vehicleVin.orEmpty())
        )
    }

    /**
     * Only the first row is used. A null or empty result delivers null to the listener.
     */
    override fun onLoadFinished(
        loader: Loader<List<AllstateActiveRequestResponse>>,
        data: List<AllstateActiveRequestResponse>?
    ) = listener.onAllstateLoaded(activeRequest = data?.firstOrNull()?.let {
        RoadsideCardData.newInstance(
            it
        )
    })

    /**
     * Nothing is cached from the loader's data, so there is nothing to release on reset.
     */
    override fun onLoaderReset(loader: Loader<List<AllstateActiveRequestResponse>>) {}

    /**
     * A simple listener interface for emitting the latest Allstate active request information.
     */
    interface Listener {

        /**
         * Provide the most recent active request data for display.
         */
        fun onAllstateLoaded(activeRequest: RoadsideCardData?)
    }

    companion object {

        /**
         * The key shared by newArguments and onCreateLoader. Both must use it for the VIN to
         * arrive.
         */
        val ARG_VEHICLE_VIN = "ARG_VEHICLE_VIN"

        /**
         * Create a new factory method for creating this type, will provide a new instance. This can be called multiple times through the
         * app to generate multiple versions of this loader instance.
         *
         * @return A new instance of this loader callbacks to directly bind to.
         */
        fun newInstance(context: Context, listener: Listener): AllstateCardLoaderCallbacks {
            return AllstateCardLoaderCallbacks(context, listener)
        }

        /**
         * Helper for creating an arguments bundle for interacting with this instance of the callbacks.
         *
         * @param vehicleVin The VIN of the vehicle whose active request should be loaded.
         */
        fun newArguments(vehicleVin: String): Bundle {
            return Bundle().also { bundle ->
                bundle.putString(ARG_VEHICLE_VIN, vehicleVin)
            }
        }
    }
}
