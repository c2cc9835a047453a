package io.moj.mobile.android.motion.ui.settings.geofence

import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.motion.base.core.BaseFragment

/**
 * Base class for fragments that reside in [GeofenceActivity].
 */
abstract class GeofenceFragment : BaseFragment() {
    /**
     * Gets the owner [activity] if it is a [GeofenceActivity] type.
     */
    protected val geofenceActivity: GeofenceActivity?
        get() = activity as? GeofenceActivity

    /**
     * Sets the title of the toolbar of the [activity] if it is an instance of
     * [AuthenticatedActivity].
     *
     * @param title The title value.
     */
    protected fun setTitle(title: String?) {
        // Does nothing when detached, since activity is null, or when hosted by an activity
        // without a toolbar title.
        if (activity is AuthenticatedActivity) {
            (activity as AuthenticatedActivity?)?.setToolbarTitle(title)
        }
    }
}
