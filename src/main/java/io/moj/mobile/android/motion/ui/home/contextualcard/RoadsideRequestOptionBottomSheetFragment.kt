/*
 * Bottom sheet that offers three actions for an active roadside request: call Allstate, call the
 * provider, and cancel the request. newInstance stores the phone number, provider name and cancel
 * flag as arguments, and the lazy properties read them back. onCreateDialog creates the call
 * helper, inflates the layout and shows or hides each button from those arguments. It also
 * dismisses the fragment when the sheet is dragged to hidden. Each click logs an analytics event
 * first. Call buttons then go through CallAllstateHelper, while cancel reports RESULT_OK to the
 * target fragment.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.CallAllstateHelper
import io.moj.mobile.module.utility.android.extension.boolean_
import io.moj.mobile.module.utility.android.extension.string
import io.moj.motion.base.analytics.Event

class RoadsideRequestOptionBottomSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var root: View
    /**
     * Set in onCreateDialog, so onClick and onRequestPermissionsResult depend on the dialog having
     * been created first.
     */
    lateinit var helper: CallAllstateHelper

    /**
     * Read from arguments on first access, which is after newInstance has filled the bundle.
     */
    private val providerName by lazy {
        arguments.string(ARG_PROVIDER_NAME)
    }

    private val providerPhoneNumber by lazy {
        arguments.string(ARG_PHONE_NUMBER)
    }

    private val cancelEnabled by lazy {
        arguments.boolean_(ARG_CANCEL_ENABLED)
    }

    companion object {
        val TAG: String = RoadsideRequestOptionBottomSheetFragment::class.java.simpleName
        private const val ARG_PHONE_NUMBER = "ARG_PHONE_NUMBER"
        private const val ARG_PROVIDER_NAME = "ARG_PROVIDER_NAME"

        private const val ARG_CANCEL_ENABLED = "ARG_CANCEL_ENABLED"

        /**
         * phoneNumber may be null. A null or empty number hides the provider button.
         */
        fun newInstance(phoneNumber: String?, providerName: String, cancelEnabled: Boolean): RoadsideRequestOptionBottomSheetFragment {
            return RoadsideRequestOptionBottomSheetFragment().apply {
                this.arguments = Bundle().apply {
                    this.putString(ARG_PHONE_NUMBER, phoneNumber)
                    this.putString(ARG_PROVIDER_NAME, providerName)
                    this.putBoolean(ARG_CANCEL_ENABLED, cancelEnabled)
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The helper receives this fragment, so any permission result for its request code comes
        // back through onRequestPermissionsResult below.
        helper = CallAllstateHelper(this)

        root = View.inflate(
            context,
            R.layout.fragment_roadside_request_option_bottom_sheet,
            null
        )

        dialog.setContentView(root)

        (root.findViewById<View>(R.id.btn_call_allstate)).setOnClickListener(this)

        // The provider button gets a listener and becomes visible only when a number exists, and
        // its title shows the provider name.
        if (providerPhoneNumber.isNullOrEmpty()) {
            root.findViewById<View>(R.id.btn_call_provider).visibility = View.GONE
        } else {
            root.findViewById<View>(R.id.btn_call_provider).run {
                setOnClickListener(this@RoadsideRequestOptionBottomSheetFragment)
                visibility = View.VISIBLE
            }
            root.findViewById<TextView>(R.id.tv_provider_call_title).text = providerName
        }

        // When cancel is disabled, the button is hidden and never given a listener, so btn_cancel
        // clicks cannot reach onClick.
        root.findViewById<View>(R.id.btn_cancel).run {
            if (cancelEnabled) {
                visibility = View.VISIBLE
                setOnClickListener(this@RoadsideRequestOptionBottomSheetFragment)
            } else {
                visibility = View.GONE
            }
        }

        // After setContentView, root's parent is the sheet container, and its CoordinatorLayout
        // params hold the behavior.
        val parent = root.parent as View
        val bottomSheetBehavior = (parent.layoutParams as CoordinatorLayout.LayoutParams).behavior
        if (bottomSheetBehavior != null && bottomSheetBehavior is BottomSheetBehavior<*>) {
            bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int
                ) {
                    // Hiding the sheet by dragging leaves the dialog fragment open, so dismiss()
                    // is called here to close it.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }

        return dialog
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_call_allstate -> {
                Event.DRA_HOME_CONTEXTUAL_CARD_CALL_ALLSTATE_TAPPED.track(requireContext())
                helper.tryCallingAllstate()
            }
            R.id.btn_call_provider -> {
                Event.DRA_HOME_CONTEXTUAL_CARD_CALL_PROVIDER_TAPPED.track(requireContext())
                helper.tryCallingNumber(providerPhoneNumber)
            }
            R.id.btn_cancel -> {
                Event.DRA_HOME_CONTEXTUAL_CARD_CANCEL_REQUEST_TAPPED.track(requireContext())
                // Cancelling is not done here. The target fragment is told through
                // onActivityResult with its request code, RESULT_OK and an empty Intent. With no
                // target fragment nothing is sent, but the sheet still closes.
                targetFragment?.onActivityResult(
                    targetRequestCode,
                    Activity.RESULT_OK,
                    Intent()
                )
                dismiss()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the helper's request code is forwarded to the helper, and the sheet closes once the
        // helper has handled it. Any other code goes to super alone.
        when (requestCode) {
            // Permission request issued by the call helper
            CallAllstateHelper.REQUEST_CODE_REQUEST_PERMISSIONS -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                helper.onRequestPermissionsResult(requestCode)
                dismiss()
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
