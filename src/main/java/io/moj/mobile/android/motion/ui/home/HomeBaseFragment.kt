/*
 * Base for home-screen fragments: once the host activity is created, it starts geofence loading by
 * registering a GeofencesLoaderCallback under a fixed loader id, with this fragment as listener.
 */
package io.moj.mobile.android.motion.ui.home

import android.os.Bundle

import androidx.loader.app.LoaderManager

import io.moj.mobile.android.motion.data.loader.GeofencesLoaderCallback
import io.moj.mobile.android.motion.data.model.Geofence
import io.moj.motion.base.core.BaseFragment

abstract class HomeBaseFragment : BaseFragment(), GeofencesLoaderCallback.Listener {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initLoader reuses an existing loader with this id, so recreating the activity does not
        // restart the load.
        LoaderManager.getInstance(this).initLoader(
            LOADER_ID_GEOFENCES,
            Bundle.EMPTY,
            GeofencesLoaderCallback(requireContext(), this)
        )
    }

    /**
     * Null when the fragment is detached or hosted by another activity.
     */
    protected fun getHomeActivity(): HomeActivity? {
        return activity as? HomeActivity
    }

    /**
     * Empty by default; subclasses override it to receive the loaded list, which may be null.
     */
    override fun onGeofenceListLoaded(geofenceList: List<Geofence>?) {}

    companion object {
        private const val LOADER_ID_GEOFENCES = 1
        private const val REQUEST_CODE_BOTTOM_FRAGMENT = 100
    }
}
