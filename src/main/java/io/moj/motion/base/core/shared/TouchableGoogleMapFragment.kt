package io.moj.motion.base.core.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import io.moj.motion.base.widget.TouchPassthroughLayout
import java.lang.ref.WeakReference

class TouchableGoogleMapFragment : SupportMapFragment(), View.OnTouchListener {
    companion object {
        /**
         * Create an instance of this class
         *
         * @return an instance of this class
         */
        fun newInstance(): TouchableGoogleMapFragment {
            return TouchableGoogleMapFragment()
        }

        /**
         * Create an instance of this class
         *
         * @param options the options for the map
         * @return an instance of this class
         */
        fun newInstance(options: GoogleMapOptions): TouchableGoogleMapFragment {
            // Builds the arguments through SupportMapFragment.newInstance so the options are
            // stored in the bundle format the superclass reads.
            val fragment: SupportMapFragment = SupportMapFragment.newInstance(options)
            return TouchableGoogleMapFragment().apply {
                arguments = fragment.arguments
            }
        }
    }

    private var touchLayout: TouchPassthroughLayout? = null
    private var listener: WeakReference<View.OnTouchListener>? = null

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {

        val superView: View = super.onCreateView(layoutInflater, viewGroup, bundle)
        // Wrapping the map view lets touches reach this fragment's onTouch before the map handles
        // them.
        touchLayout = TouchPassthroughLayout(requireActivity())

        touchLayout?.addView(superView)
        touchLayout?.setOnTouchListener(this)

        return touchLayout!!
    }

    /**
     * @param v     passed through the view
     * @param event passed through the touch action
     * @return whether touch was handled
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean =
            listener?.get()?.onTouch(v, event) ?: false


    /**
     * Set a [android.view.View.OnTouchListener].
     *
     * @param listener a [android.view.View.OnTouchListener]
     */
    fun setOnTouchListener(listener: View.OnTouchListener) {
        // Held weakly; the caller must keep its own reference or touches stop being forwarded
        // without notice.
        this.listener = WeakReference(listener)
    }
}
