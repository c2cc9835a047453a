package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.home.contextualcard.RoadsideRequestOptionBottomSheetFragment
import io.moj.motion.base.analytics.Event
import java.util.Locale

/**
 * Abstraction that helps a Fragment make a phone call.
 * This is useful in a Fragment because if you want to launch an Intent to make a call,
 * you also need to check CALL_PHONE permissions first.
 */
class CallAllstateHelper(private val fragment: Fragment) {

    private var pendingNumber: String? = null

    /**
     * To be called from the onRequestPermissionsResult call of the Fragment.
     */
    fun onRequestPermissionsResult(requestCode: Int) {
        // A granted result dials the number that was requested, or the roadside assistance number
        // when none was given. A denial does nothing.
        if (requestCode == REQUEST_CODE_REQUEST_PERMISSIONS) {
            if (hasCallPhonePermissions()) {
                callNumber(pendingNumber ?: fragment.requireContext().getString(R.string.roadside_assistance_analog_phone_number))
            }
        } else {
            Log.d(TAG, "Got unexpected permission result: $requestCode")
        }
    }

    /**
     * Calls the given number or requests permissions if not granted.
     */
    fun tryCallingNumber(number: String) {
        if (hasCallPhonePermissions()) {
            (fragment as? RoadsideRequestOptionBottomSheetFragment)?.dismiss()
            callNumber(number)
        } else {
            pendingNumber = number
            fragment.requestPermissions(
                arrayOf(Manifest.permission.CALL_PHONE),
                REQUEST_CODE_REQUEST_PERMISSIONS
            )
        }
    }

    fun tryCallingAllstate() {
        if (hasCallPhonePermissions()) {
            (fragment as? RoadsideRequestOptionBottomSheetFragment)?.dismiss()
            callNumber(fragment.requireContext().getString(R.string.roadside_assistance_analog_phone_number))
        } else {
            pendingNumber = null
            fragment.requestPermissions(
                arrayOf(Manifest.permission.CALL_PHONE),
                REQUEST_CODE_REQUEST_PERMISSIONS
            )
        }
    }

    private fun callNumber(number: String) {
        val context = fragment.context
        // A detached fragment or a device without telephony shows a toast instead of dialling.
        if (context != null && context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            Event.SETTINGS_ROADSIDE_ASSISTANCE_TAP_CALL_NOW.track(context)
            val phoneCall =
                Intent(Intent.ACTION_CALL, Uri.parse(String.format(Locale.US, PHONE_NUMBER, number)))
            fragment.startActivity(phoneCall)
        } else {
            Toast.makeText(
                context,
                R.string.error_hardware_not_available_on_device,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun hasCallPhonePermissions(): Boolean {
        // requireActivity throws if the fragment is not attached.
        return (ContextCompat.checkSelfPermission(
            fragment.requireActivity(),
            Manifest.permission.CALL_PHONE
        ) == PackageManager.PERMISSION_GRANTED)
    }

    companion object {

        private val TAG = "CallAllstateHelper"
        /**
         * The fragment must forward this code unchanged to onRequestPermissionsResult.
         */
        const val REQUEST_CODE_REQUEST_PERMISSIONS = 97

        private const val PHONE_NUMBER = "tel:%s"

        /**
         * Builds the intent without checking the CALL_PHONE permission or telephony support.
         * Callers must check those first.
         */
        fun getCallAllstateIntent(context: Context): Intent {
            return Intent(
                Intent.ACTION_CALL,
                Uri.parse(
                    String.format(
                        Locale.US,
                        PHONE_NUMBER,
                        context.getString(R.string.roadside_assistance_analog_phone_number)
                    )
                )
            )
        }
    }
}
