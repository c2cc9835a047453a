package io.moj.mobile.android.motion.ui.settings.cars.edit

import android.os.Bundle
import androidx.loader.app.LoaderManager
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.GetVehiclesDataPersistingCallback
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.java.sdk.Query
import io.moj.mobile.android.motion.data.callback.EmptyCallback
import org.koin.android.ext.android.getDefaultScope

/** Refreshes the user's vehicles from the server (the stored assets reload from the database). */
const val REQUEST_ID_GET_VEICLES = 1000

/**
 * Base of the screens hosted by CarActivity: they follow the stored vehicles and devices (the
 * asset device map) and work on one of the user's vehicles.
 */
abstract class CarFragment : BaseFragment(), AssetDeviceMapLoaderCallbacks.Listener {

    /** The vehicle the screen works on; set once the asset device map has it. */
    lateinit var selectedVehicle: DecoratedVehicle

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        LoaderManager.getInstance(this).initLoader(LOADER_ID_ASSETS, Bundle.EMPTY,
            AssetDeviceMapLoaderCallbacks.newInstance(requireContext(), this))
    }

    override fun syncData(requestCode: Int) {
        if (requestCode == REQUEST_ID_GET_VEICLES) {
            val context = context ?: return
            getDefaultScope().get<MojioClient>().v2Api?.getVehicles(Query().top(VEHICLES_TO_SYNC))
                ?.enqueue(GetVehiclesDataPersistingCallback(context, EmptyCallback(context, javaClass.simpleName, "GetVehicles")))
        } else {
            super.syncData(requestCode)
        }
    }

    protected fun setTitle(title: String?) {
        (activity as? AuthenticatedActivity)?.setToolbarTitle(title)
    }

    companion object {
        private const val LOADER_ID_ASSETS = 100
        private const val VEHICLES_TO_SYNC = 50
    }
}
