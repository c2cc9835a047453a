/*
 * Connects LoaderManager to a Listener for decorated vehicles. onCreateLoader ignores id and args
 * and builds a DecoratedVehicleMapLoader. Each finished load is passed straight on, with no
 * first-load tracking, and reset does nothing.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context
import android.os.Bundle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import io.moj.motion.base.core.model.DecoratedVehicle

class DecoratedVehicleMapLoaderCallbacks(
    private val context: Context,
    private val listener: Listener
) : LoaderManager.LoaderCallbacks<List<DecoratedVehicle>> {

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<DecoratedVehicle>> {
        return DecoratedVehicleMapLoader(context)
    }

    /**
     * Declared non-null, matching the non-null list that DecoratedVehicleMapLoader returns.
     */
    override fun onLoadFinished(loader: Loader<List<DecoratedVehicle>>, data: List<DecoratedVehicle>) {
        listener.onDecoratedVehiclesLoaded(data)
    }

    override fun onLoaderReset(loader: Loader<List<DecoratedVehicle>>) {}

    interface Listener {
        fun onDecoratedVehiclesLoaded(decoratedVehicles: List<DecoratedVehicle>)
    }
}
