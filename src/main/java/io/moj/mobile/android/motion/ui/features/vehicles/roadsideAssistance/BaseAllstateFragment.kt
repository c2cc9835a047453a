/*
 * Shared base for Allstate screens: on resume it sets the activity title, and it carries the "call
 * Allstate" path. showCallAllstateDialog makes the target fragment receive the dialog result in
 * onActivityResult under REQUEST_CODE_CALL_ALLSTATE, and a positive result calls
 * tryCallingAllstate. That method asks for CALL_PHONE if it is not granted; the answer returns
 * through onRequestPermissionsResult. callAllState then starts the dial intent only on devices
 * with telephony.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance

import android.Manifest.permission.CALL_PHONE
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment

abstract class BaseAllstateFragment : BaseFragment() {
    @StringRes
    abstract fun getTitleResId(): Int
    override fun onResume() {
        super.onResume()
        val titleResId: Int = getTitleResId()
        // A subclass returns 0 to keep whatever title the activity already shows.
        if (titleResId != 0) {
            requireActivity().setTitle(titleResId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only RESULT_OK from the dialog starts a call; any other result is tracked as the
            // dialog being closed.
            REQUEST_CODE_CALL_ALLSTATE -> if (resultCode == Activity.RESULT_OK) {
                trackEvent(Event.DRA_SERVICE_UNAVAILABLE_DIALOG_CALL_ALLSTATE_TAPPED)
                tryCallingAllstate()
            } else {
                trackEvent(Event.DRA_SERVICE_UNAVAILABLE_DIALOG_CLOSE_TAPPED)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // The permission is checked again rather than reading grantResults; if it was denied,
            // nothing happens.
            REQUEST_CODE_REQUEST_PERMISSIONS -> if (hasCallPhonePermissions()) {
                callAllState()
            }
            else -> {
                Log.d(TAG, "Got unexpected permission result: $requestCode")
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * The cast throws if the fragment is hosted by any other activity.
     */
    protected val allstateActivity: RoadsideAssistanceActivity
        get() = activity as RoadsideAssistanceActivity

    /**
     * Strings are resolved through targetFragment, and the dialog goes in that fragment's parent
     * manager under a fixed tag, with its result tied to REQUEST_CODE_CALL_ALLSTATE.
     */
    fun showCallAllstateDialog(targetFragment: Fragment, @StringRes titleId: Int, @StringRes messageId: Int, @StringRes callString: Int, @StringRes quitStringId: Int) {
        val dialog = AlertDialogFragment.newInstance(titleId,
                targetFragment.getString(messageId),
                targetFragment.getString(quitStringId),
                null,
                targetFragment.getString(callString),
                false
        )
        dialog.setTargetFragment(targetFragment, REQUEST_CODE_CALL_ALLSTATE)
        dialog.show(targetFragment.parentFragmentManager, TAG_CALL_ALLSTATE_DIALOG)
    }

    protected fun callAllState() {
        // A missing context, a missing package manager or no telephony feature shows a toast
        // instead of starting the call intent.
        if (context == null || context!!.packageManager == null
                || !context!!.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            Toast.makeText(context,
                    R.string.error_hardware_not_available_on_device,
                    Toast.LENGTH_SHORT).show()
        } else {
            trackEvent(Event.SETTINGS_ROADSIDE_ASSISTANCE_TAP_CALL_NOW)
            startActivity(CallAllstateHelper.getCallAllstateIntent(requireContext()))
        }
    }

    protected fun tryCallingAllstate() {
        if (hasCallPhonePermissions()) {
            callAllState()
        } else {
            requestPermissions(arrayOf(CALL_PHONE), REQUEST_CODE_REQUEST_PERMISSIONS)
        }
    }

    protected fun hasCallPhonePermissions(): Boolean {
        return ContextCompat.checkSelfPermission(requireActivity(), CALL_PHONE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The request codes 97 to 100 differ, so permission and activity results routed through the
     * `when` blocks cannot be confused.
     */
    companion object {
        const val TAG_CALL_ALLSTATE_DIALOG: String = "TAG_CALL_ALLSTATE_DIALOG"
        const val REQUEST_CODE_REQUEST_PERMISSIONS: Int = 97
        const val REQUEST_CODE_TOS: Int = 98
        const val REQUEST_CODE_CALL_ALLSTATE: Int = 99
        const val REQUEST_CODE_PRIVACY_POLICY: Int = 100
        const val LOADER_ID_USER: Int = 0
    }
}
