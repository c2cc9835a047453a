/*
 * Shows a bottom sheet offering two places to send help, the car's location or another location,
 * and reports the choice through OnClickListener. setupDialog inflates the sheet, wires both rows
 * to onClick and attaches a callback to the sheet's behavior. onClick dismisses the sheet before
 * calling the matching listener method. setListener has to be called before a tap, or the tap is
 * ignored.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.info

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.moj.mobile.android.motion.R

class AllstateSendHelpToFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private var listener: OnClickListener? = null
    /**
     * Dismisses the fragment once the sheet is dragged or swiped fully hidden. Hiding the sheet
     * therefore ends the fragment just as a row tap does.
     */
    private val callback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                this@AllstateSendHelpToFragment.dismiss()
            }
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val root = View.inflate(context, R.layout.fragment_send_help_to_layout, null)
        dialog.setContentView(root)
        root.findViewById<View>(R.id.send_to_my_car_location_layout).setOnClickListener(this)
        root.findViewById<View>(R.id.send_to_another_location_layout).setOnClickListener(this)

        // The root only has a parent after setContentView, so this step has to come after it. The
        // parent's CoordinatorLayout params carry the sheet's behavior.
        val parent = root.parent as View
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior

        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            behavior.addBottomSheetCallback(callback)
        }
    }

    override fun onClick(v: View) {
        // Without a listener, a tap neither dismisses the sheet nor reports anything.
        if (listener == null) return

        when (v.id) {
            R.id.send_to_my_car_location_layout -> {
                this.dismiss()
                listener?.onSendToMyCarSelected()
            }
            R.id.send_to_another_location_layout -> {
                this.dismiss()
                listener?.onSendToAnotherLocationSelected()
            }
        }
    }

    fun setListener(listener: OnClickListener) {
        this.listener = listener
    }

    interface OnClickListener {
        fun onSendToMyCarSelected()
        fun onSendToAnotherLocationSelected()
    }

    companion object {
        val TAG = AllstateSendHelpToFragment::class.java.simpleName

        fun newArguments(): Bundle {
            return Bundle()
        }

        fun newInstance(): AllstateSendHelpToFragment {
            val fragment = AllstateSendHelpToFragment()
            fragment.arguments = newArguments()
            return fragment
        }
    }
}
