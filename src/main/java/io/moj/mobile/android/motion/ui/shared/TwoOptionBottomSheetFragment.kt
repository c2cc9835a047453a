/*
 * Shows a bottom-sheet dialog with a description line and two tappable options, taking all three
 * texts from the arguments bundle that newInstance builds. onCreateDialog inflates the layout,
 * fills the texts, routes clicks on both options to this fragment, and hooks a state callback onto
 * the sheet's BottomSheetBehavior so that hiding the sheet dismisses the dialog. A tap forwards to
 * the listener and then dismisses. setListener has to be called before any option is tapped,
 * because onClick reads the lateinit listener.
 */
package io.moj.mobile.android.motion.ui.shared

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.moj.mobile.android.motion.R

class TwoOptionBottomSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var root: View
    /**
     * Not stored in the arguments bundle, so a fragment rebuilt from its arguments has no listener
     * until setListener is called on it again.
     */
    private lateinit var listener: OnDeviceOptionListener

    companion object {
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_OPTION_ONE_LABEL = "ARG_OPTION_ONE_LABEL"
        private const val ARG_OPTION_TWO_LABEL = "ARG_OPTION_TWO_LABEL"

        val TAG: String = TwoOptionBottomSheetFragment::class.java.simpleName

        /**
         * The description is stored under ARG_TITLE, and onCreateDialog shows it in
         * txt_description.
         */
        fun newInstance(
            description: String,
            optionOneLabel: String,
            optionTwoLabel: String
        ): TwoOptionBottomSheetFragment {

            return TwoOptionBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, description)
                    putString(ARG_OPTION_ONE_LABEL, optionOneLabel)
                    putString(ARG_OPTION_TWO_LABEL, optionTwoLabel)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Inflated with no parent, because setContentView on the next step places it inside the
        // dialog.
        root = View.inflate(context, R.layout.fragment_bottom_dialog_two_option_selector, null)

        dialog.setContentView(root)

        root.findViewById<TextView>(R.id.txt_description).apply {
            text = arguments?.getString(ARG_TITLE)
        }

        root.findViewById<TextView>(R.id.txt_option_one).apply {
            text = arguments?.getString(ARG_OPTION_ONE_LABEL)
        }

        root.findViewById<TextView>(R.id.txt_option_two).apply {
            text = arguments?.getString(ARG_OPTION_TWO_LABEL)
        }

        // Add clicked listeners
        root.findViewById<View>(R.id.txt_option_one).setOnClickListener(this)
        root.findViewById<View>(R.id.txt_option_two).setOnClickListener(this)

        ((root.parent as View).layoutParams as CoordinatorLayout.LayoutParams)

            .also {
                // The casts on the previous lines work only after setContentView has put root
                // inside the sheet container, whose layout params belong to the CoordinatorLayout.
                val behaviour = it.behavior

                if (behaviour != null && behaviour is BottomSheetBehavior<*>) {
                    behaviour.addBottomSheetCallback(callback)
                }
            }

        return dialog
    }

    /**
     * This property is initialised when the fragment is constructed, so it already exists when
     * onCreateDialog registers it, even though it is declared below that method.
     */
    private val callback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {

            // Swiping the sheet fully down dismisses the fragment, so the dialog does not stay
            // open with its sheet hidden.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // No-op
        }
    }

    /**
     * Only the two option views get this listener, so v.id is always one of the two branches.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.txt_option_one -> listener.onOptionOneSelected()
            R.id.txt_option_two -> listener.onOptionTwoSelected()
        }
        // Runs after either branch, so the sheet closes once the listener has been told which
        // option was picked.
        dismiss()
    }

    fun setListener(listener: OnDeviceOptionListener) {
        this.listener = listener
    }

    /**
     * Interface for listening the clicks on the bottom sheet
     * IDs that are set in [TwoOptionBottomSheetFragment.onCreateDialog]
     */
    interface OnDeviceOptionListener {
        fun onOptionOneSelected()
        fun onOptionTwoSelected()
    }
}
