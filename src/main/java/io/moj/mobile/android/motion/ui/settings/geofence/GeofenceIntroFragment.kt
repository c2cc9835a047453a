/*
 * Shows the empty-state screen, with a title, a description and a bottom bar whose right button
 * starts creating a geofence. The button calls GeofenceActivity.onAddGeofence, which pushes the
 * add screen onto the back stack so back returns here. Back pressed on this screen closes the
 * activity.
 */
package io.moj.mobile.android.motion.ui.settings.geofence

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.BottomViewPresenter

/**
 * A Fragment that appears when the user has no geofences yet.
 */
class GeofenceIntroFragment : GeofenceFragment(), BottomViewPresenter.OnRightButtonClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_geofence_intro, container, false).also { rootView ->
            // Title
            setTitle(getString(R.string.geofence_title))

            // Description
            rootView.findViewById<TextView>(R.id.txt_description).setText(R.string.geofence_description_normal)

            // Bottom View
            rootView.findViewById<View>(R.id.container_bottom_view).let { view ->
                BottomViewPresenter
                        .Builder(view)
                        .withRightButton(R.string.geofence_intro_create_button, false, this)
                        .build()
            }
        }
    }

    /**
     * The intro is a root screen with no back stack entry, so back finishes the whole activity
     * instead of popping a fragment.
     */
    override fun onBackPressed(): Boolean {
        geofenceActivity?.finish()

        return true
    }

    /**
     * Default arguments give isOnboarding false and put the add screen on the back stack.
     */
    override fun onRightButtonClicked() {
        geofenceActivity?.onAddGeofence()
    }

    companion object {
        fun newInstance(): GeofenceIntroFragment {
            return GeofenceIntroFragment()
        }
    }
}
