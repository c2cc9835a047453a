/*
 * Shows a Street View panorama at a location and heading passed in through its arguments.
 * newInstance packs both into the arguments Bundle. onCreateView inflates the layout and keeps the
 * StreetViewPanoramaView. onViewCreated requests the panorama asynchronously, and when it is ready
 * onStreetViewPanoramaReady moves it to the location and turns the camera to the heading. The
 * panorama view needs the host's lifecycle events, so each lifecycle override forwards its call to
 * the view; the safe calls skip this while the field is still null. The fragment also acts as a
 * dialog click listener.
 */
package io.moj.motion.base.map.streetview

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback
import com.google.android.gms.maps.StreetViewPanorama
import com.google.android.gms.maps.StreetViewPanoramaView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.StreetViewPanoramaCamera

import io.moj.motion.base.R
import io.moj.motion.base.core.BaseFragment

class StreetViewFragment :
    BaseFragment(),
    OnStreetViewPanoramaReadyCallback,
    DialogInterface.OnClickListener {

    private var streetViewPanoramaView: StreetViewPanoramaView? = null

    companion object {

        private const val EXTRA_LOCATION = "EXTRA_LOCATION"
        private const val EXTRA_HEADING = "EXTRA_HEADING"

        private const val TAG_ERROR_DIALOG = "ERROR_DIALOG"

        fun newInstance(location: LatLng, heading: Float) =
            StreetViewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_LOCATION, location)
                    putFloat(EXTRA_HEADING, heading)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LayoutInflater.from(context).inflate(R.layout.fragment_street_view, null, false)
        val panoramaView = layout.findViewById<StreetViewPanoramaView>(R.id.panoramaView)
        streetViewPanoramaView = panoramaView
        // The panorama view's onCreate is given the fragment's saved state here, before
        // getStreetViewPanoramaAsync is called in onViewCreated.
        streetViewPanoramaView?.onCreate(savedInstanceState)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        streetViewPanoramaView?.getStreetViewPanoramaAsync(this)
    }

    override fun onStreetViewPanoramaReady(streetViewPanorama: StreetViewPanorama) {
        streetViewPanorama.run {

            // Throws if the fragment was created without the location argument that newInstance
            // stores.
            val streetViewLocation = requireArguments().getParcelable<LatLng>(EXTRA_LOCATION)!!
            setPosition(streetViewLocation)

            // The bearing comes from the heading argument in degrees, or 0 if it is missing. The
            // camera turns to it over 100 milliseconds.
            animateTo(
                StreetViewPanoramaCamera.Builder().bearing(arguments?.getFloat(EXTRA_HEADING) ?: 0f)
                    .build(),
                100
            )

            setOnStreetViewPanoramaChangeListener { }
        }
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Only the positive button finishes the host activity; any other button leaves the screen
        // open.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For a new instance, onCreate runs before onCreateView, so the field is still null here
        // and the safe call does nothing.
        streetViewPanoramaView?.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        streetViewPanoramaView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        streetViewPanoramaView?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        streetViewPanoramaView?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        streetViewPanoramaView?.onLowMemory()
    }

    override fun onStart() {
        super.onStart()
        streetViewPanoramaView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        streetViewPanoramaView?.onStop()
    }
}
