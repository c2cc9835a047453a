/*
 * Creates a ListLoader for VehicleAggregate rows filtered by the given Selection and sorted
 * ascending by DATE, and passes each finished list to the Listener. Instances come from
 * newInstance. The loader id and Bundle are ignored, so any id the LoaderManager uses gets the
 * same query.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context
import android.os.Bundle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import io.moj.mobile.android.motion.data.model.VehicleAggregate
import io.moj.mobile.module.utility.android.io.db.Selection

/**
 * Loads the stored aggregates (e.g. battery readings) matching a selection, oldest first, and
 * loads again when they change.
 */
class AggregationLoaderCallback private constructor(
    private val context: Context,
    private val selection: Selection,
    private val listener: Listener
) : LoaderManager.LoaderCallbacks<List<VehicleAggregate>> {

    interface Listener {
        fun onVehicleAggregateListLoaded(aggregations: List<VehicleAggregate>?)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<VehicleAggregate>> =
        ListLoader(context, VehicleAggregate::class.java)
            .withSelection(selection)
            .withAscending(VehicleAggregate.DATE)

    /**
     * A null result is passed on as it is.
     */
    override fun onLoadFinished(loader: Loader<List<VehicleAggregate>>, data: List<VehicleAggregate>?) =
        listener.onVehicleAggregateListLoaded(data)

    /**
     * This class keeps no loaded data, so a reset has nothing to release.
     */
    override fun onLoaderReset(loader: Loader<List<VehicleAggregate>>) = Unit

    companion object {
        fun newInstance(context: Context, selection: Selection, listener: Listener) =
            AggregationLoaderCallback(context, selection, listener)
    }
}
