/*
 * Starts two loaders once the activity exists. One loads the decorated vehicle for vehicleId and
 * hands non-null results to onDecoratedVehicleLoaded. The other loads the primary user and reports
 * to this fragment as UserLoaderCallbacks.Listener.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance

import android.os.Bundle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import io.moj.mobile.android.motion.data.loader.DecoratedVehicleLoader
import io.moj.mobile.android.motion.data.loader.UserLoaderCallbacks
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.preferences.Preference

abstract class BaseAllstateVehicleUserFragment : BaseAllstateFragment(), UserLoaderCallbacks.Listener {

    protected var vehicleId: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        LoaderManager.getInstance(this).initLoader(LOADER_ID_VEHICLES, Bundle.EMPTY, vehicleLoaderCallbacks)
        LoaderManager.getInstance(this).initLoader(
            BaseAllstateFragment.LOADER_ID_USER, UserLoaderCallbacks.newArguments(Preference.PRIMARY_USER.getValue(requireContext())),
            UserLoaderCallbacks(requireContext(), this)
        )
    }

    abstract fun onDecoratedVehicleLoaded(decoratedVehicle: DecoratedVehicle)

    private val vehicleLoaderCallbacks = object : LoaderManager.LoaderCallbacks<DecoratedVehicle?> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<DecoratedVehicle?> {
            // vehicleId is read only when the loader is first created. initLoader reuses an
            // existing loader with the same ID, so a later change to vehicleId does not reload.
            return DecoratedVehicleLoader(requireContext(), vehicleId)
        }

        override fun onLoadFinished(loader: Loader<DecoratedVehicle?>, data: DecoratedVehicle?) {
            // A null result is dropped, so subclasses only ever receive a vehicle.
            data?.let { onDecoratedVehicleLoaded(it) }
        }

        override fun onLoaderReset(loader: Loader<DecoratedVehicle?>) {
            // No-op
        }
    }

    companion object {
        private const val LOADER_ID_VEHICLES = 1
    }
}
