/*
 * Geofence-loading base for home fragments backed by a view model of type VM: after the activity
 * is created, it registers a GeofencesLoaderCallback under a fixed id, with this fragment as
 * listener.
 */
package io.moj.mobile.android.motion.ui.home

import android.os.Bundle

import androidx.loader.app.LoaderManager

import io.moj.mobile.android.motion.data.loader.GeofencesLoaderCallback
import io.moj.mobile.android.motion.data.model.Geofence
import io.moj.motion.base.core.BaseMVVMFragment
import io.moj.motion.base.core.BaseVM

abstract class HomeBaseMVVMFragment<VM : BaseVM> : BaseMVVMFragment<VM>(), GeofencesLoaderCallback.Listener {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loader ids are scoped to this fragment's own LoaderManager, so reusing id 1 in other
        // fragments does not collide.
        LoaderManager.getInstance(this).initLoader(
            LOADER_ID_GEOFENCES,
            Bundle.EMPTY,
            GeofencesLoaderCallback(requireContext(), this)
        )
    }

    protected fun getHomeActivity(): HomeActivity? {
        return activity as? HomeActivity
    }

    /**
     * No-op hook; subclasses override it to react to the loaded list, which may be null.
     */
    override fun onGeofenceListLoaded(geofenceList: List<Geofence>?) {}

    companion object {
        private const val LOADER_ID_GEOFENCES = 1
        private const val REQUEST_CODE_BOTTOM_FRAGMENT = 100
    }
}
