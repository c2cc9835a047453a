/*
 * Offers up to three photo choices (gallery, camera, or no photo) in a bottom sheet and reports
 * the tapped one to an OnPhotoOptionListener. newInstance stores the option texts and visibility
 * flags in the arguments, and onCreateDialog reads them to fill the texts and show or hide each
 * row. Every row click goes through onClick, which calls the listener and closes the sheet.
 * Dragging the sheet hidden also dismisses it.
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
import io.moj.mobile.module.utility.android.extension.boolean_
import io.moj.mobile.module.utility.android.extension.int_

class RequestPhotoBottomSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Not stored in the arguments, so it is lost when the fragment is recreated and must be set
     * again. With no listener, a tap still dismisses.
     */
    private var listener: OnPhotoOptionListener? = null
    /**
     * Set in onCreateDialog. setCameraOptionEnabled reads it with !!, so it may only be called
     * after the dialog exists.
     */
    private var root: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Inflated with no parent; setContentView then places it inside the sheet container.
        root = View.inflate(context, R.layout.fragment_photo_chooser_layout, null)
        root?.let {
            dialog.setContentView(it)

            it.findViewById<TextView>(R.id.device_option).setText(
                arguments.int_(EXTRA_DEVICE_OPTION_TEXT)
            )

            it.findViewById<TextView>(R.id.camera_option).setText(
                arguments.int_(EXTRA_CAMERA_OPTION_TEXT)
            )

            it.findViewById<TextView>(R.id.without_photo_option).setText(
                arguments.int_(EXTRA_WITHOUT_PHOTO_OPTION_TEXT)
            )
        }
        dialog.setTitle(
            getString(
                R.string.accessibility_glovebox_dialog_title,
                getString(R.string.accessibility_glovebox_add_button_document_title)
            )
        )

        // The camera and gallery rows get a click listener only when their flag is true; otherwise
        // they are GONE.
        root!!.findViewById<View>(R.id.camera_option_layout).apply {
            if (arguments.boolean_(EXTRA_CAMERA)) {
                setOnClickListener(this@RequestPhotoBottomSheetFragment)
                visibility = View.VISIBLE
            } else visibility = View.GONE
        }

        root!!.findViewById<View>(R.id.gallery_option_layout).apply {
            if (arguments.boolean_(EXTRA_GALLERY)) {
                setOnClickListener(this@RequestPhotoBottomSheetFragment)
                visibility = View.VISIBLE
            } else visibility = View.GONE
        }

        root!!.findViewById<View>(R.id.without_photo_option_layout).apply {
            setOnClickListener(this@RequestPhotoBottomSheetFragment)
            if (arguments.boolean_(EXTRA_WITHOUT_PHOTO)) {
                setOnClickListener(this@RequestPhotoBottomSheetFragment)
                visibility = View.VISIBLE
            } else visibility = View.GONE
        }

        // The root has a parent only after setContentView. That parent's layout params are cast to
        // CoordinatorLayout.LayoutParams to reach the sheet's behavior.
        val bottomSheet =
            (root!!.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = bottomSheet.behavior
        // The callback property is initialized at construction, so it is ready here even though it
        // is declared below this method.
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            behavior.setBottomSheetCallback(callback)
        }
        return dialog
    }

    /**
     * The three row ids map to the listener methods, with the gallery row mapping to
     * onDeviceOptionSelected. Any click, even on another id, dismisses the sheet.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.gallery_option_layout -> listener?.onDeviceOptionSelected()
            R.id.camera_option_layout -> listener?.onCameraOptionSelected()
            R.id.without_photo_option_layout ->
                listener?.onWithoutPhotoOptionSelected()
        }
        dismiss()
    }

    fun setCameraOptionEnabled(enabled: Boolean) {
        // Updates the arguments first so the flag survives recreation, then reapplies the same
        // show or hide rule as onCreateDialog. If arguments are null, the put is skipped.
        arguments?.putBoolean(EXTRA_CAMERA, enabled)
        root!!.findViewById<View>(R.id.camera_option_layout).apply {
            if (arguments.boolean_(EXTRA_CAMERA)) {
                setOnClickListener(this@RequestPhotoBottomSheetFragment)
                visibility = View.VISIBLE
            } else visibility = View.GONE
        }
    }

    fun setListener(listener: OnPhotoOptionListener) {
        this.listener = listener
    }

    interface OnPhotoOptionListener {
        fun onDeviceOptionSelected()
        fun onCameraOptionSelected()
        fun onWithoutPhotoOptionSelected()
    }

    /**
     * Dismissing on STATE_HIDDEN closes the dialog when the sheet is swiped away.
     */
    private val callback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

    companion object {
        private const val EXTRA_DEVICE_OPTION_TEXT = "EXTRA_DEVICE_OPTION_TEXT"
        private const val EXTRA_CAMERA_OPTION_TEXT = "EXTRA_CAMERA_OPTION_TEXT"
        private const val EXTRA_WITHOUT_PHOTO_OPTION_TEXT = "EXTRA_WITHOUT_PHOTO_OPTION_TEXT"
        private const val EXTRA_GALLERY = "EXTRA_GALLERY"
        private const val EXTRA_CAMERA = "EXTRA_CAMERA"
        private const val EXTRA_WITHOUT_PHOTO = "EXTRA_WITHOUT_PHOTO"

        val TAG: String = RequestPhotoBottomSheetFragment::class.java.simpleName

        /**
         * The three text parameters are string resource ids passed to TextView.setText, and the
         * booleans choose which rows are shown.
         */
        fun newInstance(
            deviceOptionText: Int,
            cameraOptionText: Int,
            withoutPhotoOptionText: Int,
            isGalleryOption: Boolean,
            isCameraOption: Boolean,
            isWithoutPhotoOption: Boolean
        ): RequestPhotoBottomSheetFragment {
            val fragment = RequestPhotoBottomSheetFragment()
            val args = Bundle()
            args.putInt(EXTRA_DEVICE_OPTION_TEXT, deviceOptionText)
            args.putInt(EXTRA_CAMERA_OPTION_TEXT, cameraOptionText)
            args.putInt(EXTRA_WITHOUT_PHOTO_OPTION_TEXT, withoutPhotoOptionText)
            args.putBoolean(EXTRA_GALLERY, isGalleryOption)
            args.putBoolean(EXTRA_CAMERA, isCameraOption)
            args.putBoolean(EXTRA_WITHOUT_PHOTO, isWithoutPhotoOption)
            fragment.arguments = args
            return fragment
        }
    }
}
