/*
 * Bottom sheet with an optional description and three labelled options. newInstance stores the
 * texts and the bold flag in the arguments bundle, and onCreateDialog reads them back to fill the
 * layout, wire the clicks and hook the sheet's behavior. A click calls the matching method on the
 * listener given to setListener and then dismisses the sheet. Hiding the sheet by dragging also
 * dismisses it.
 */
package io.moj.motion.base.core.shared

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.moj.motion.base.R

class ThreeOptionBottomSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        val TAG = "ThreeOptionBottomSheetFragment"

        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_OPTION_ONE_LABEL = "ARG_OPTION_ONE_LABEL"
        private const val ARG_OPTION_TWO_LABEL = "ARG_OPTION_TWO_LABEL"
        private const val ARG_OPTION_THREE_LABEL = "ARG_OPTION_THREE_LABEL"
        private const val ARG_OPTION_USE_BOLD_FONT_FOR_LABELS = "ARG_OPTION_USE_BOLD_FONT_FOR_LABELS"

        /**
         * boldFont defaults to true here, so callers get bold labels unless they pass false.
         */
        fun newInstance(
                description: String,
                optionOneLabel: String,
                optionTwoLabel: String,
                optionThreeLabel: String,
                boldFont: Boolean = true
        ): ThreeOptionBottomSheetFragment {
            return ThreeOptionBottomSheetFragment().also {
                it.arguments = Bundle().apply {
                    putString(ARG_TITLE, description)
                    putString(ARG_OPTION_ONE_LABEL, optionOneLabel)
                    putString(ARG_OPTION_TWO_LABEL, optionTwoLabel)
                    putString(ARG_OPTION_THREE_LABEL, optionThreeLabel)
                    putBoolean(ARG_OPTION_USE_BOLD_FONT_FOR_LABELS, boldFont)
                }
            }
        }
    }

    interface OnDeviceOptionListener {
        fun onOptionOneSelected()
        fun onOptionTwoSelected()
        fun onOptionThreeSelected()
    }

    private lateinit var root: View
    /**
     * Because this is lateinit, a click before setListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnDeviceOptionListener

    /**
     * Dragging the sheet to STATE_HIDDEN dismisses the fragment as well as the sheet. Slide
     * offsets are ignored.
     */
    private val callback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        @SuppressLint("InflateParams")
        root = View.inflate(context, R.layout.fragment_bottom_dialog_three_option_selector, null)
        dialog.setContentView(root)

        (root.findViewById<TextView>(R.id.txt_description)).also {
            val title = arguments?.getString(ARG_TITLE)

            // A missing or empty title hides the description with GONE, so it takes no space.
            if (title.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.text = title
            }
        }

        // getBoolean returns false for a missing key and arguments may be null, so either case
        // gives the plain font. newInstance always writes the flag.
        val useBoldLabelFont = arguments?.getBoolean(ARG_OPTION_USE_BOLD_FONT_FOR_LABELS) ?: false
        val font = if (useBoldLabelFont) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

        (root.findViewById<TextView>(R.id.txt_option_one)).also {
            it.text = arguments?.getString(ARG_OPTION_ONE_LABEL)
            it.typeface = font
        }

        (root.findViewById<TextView>(R.id.txt_option_two)).also {
            it.text = arguments?.getString(ARG_OPTION_TWO_LABEL)
            it.typeface = font
        }

        (root.findViewById<TextView>(R.id.txt_option_three)).also {
            it.text = arguments?.getString(ARG_OPTION_THREE_LABEL)
            it.typeface = font
        }

        // All three options share this click handler, which onClick tells apart by view id.
        root.findViewById<View>(R.id.txt_option_one).setOnClickListener(this)
        root.findViewById<View>(R.id.txt_option_two).setOnClickListener(this)
        root.findViewById<View>(R.id.txt_option_three).setOnClickListener(this)

        ((root.parent as View).layoutParams as CoordinatorLayout.LayoutParams)
                .also { layoutParams ->
                    val behavior = layoutParams.behavior
                    // root has a parent only after the setContentView call above. The casts throw
                    // if the container's layout params are not CoordinatorLayout params. A
                    // behavior that is not a BottomSheetBehavior gets no callback.
                    if (behavior is BottomSheetBehavior<*>) {
                        behavior.addBottomSheetCallback(callback)
                    }
                }

        return dialog
    }

    /**
     * An unmatched id calls no listener method, but the sheet is still dismissed.
     */
    override fun onClick(view: View) {
        when {
            view.id == R.id.txt_option_one -> listener.onOptionOneSelected()
            view.id == R.id.txt_option_two -> listener.onOptionTwoSelected()
            view.id == R.id.txt_option_three -> listener.onOptionThreeSelected()
        }

        dismiss()
    }

    /**
     * This must be called before any option is clicked. Each call replaces the previous listener.
     */
    fun setListener(listener : OnDeviceOptionListener) {
        this.listener = listener
    }

}
