/*
 * Gates a subclass's service request behind location permission. A subclass's button calls
 * onRequestServiceButtonClicked, which runs the subclass's performServiceRequest when permission
 * is held. Without permission it shows an explanation dialog aimed back at this fragment. A
 * RESULT_OK from that dialog, arriving under REQUEST_CODE_LOCATION_PERMISSION, opens the app's
 * settings screen.
 */
package io.moj.motion.emergency.view.fragment

import android.app.Activity
import android.content.Intent
import androidx.databinding.ViewDataBinding
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.motion.base.core.BaseBindingFragment
import io.moj.motion.base.core.shared.AlertDialogFragment
import io.moj.motion.emergency.R

abstract class ECallBCallBaseFragment<T : ViewDataBinding> : BaseBindingFragment<T>() {


    protected fun onRequestServiceButtonClicked() {
        if (PermissionUtils.hasLocationPermissions(requireContext())) {
            performServiceRequest()
        } else {
            showLocationPermissionExplanationDialog()
        }
    }


    private fun showLocationPermissionExplanationDialog(): AlertDialogFragment {
        val dialogFragment = AlertDialogFragment.newInstance(
            R.string.e_call_b_call_location_permission_dialog_title,
            getString(R.string.e_call_b_call_location_permission_dialog_message),
            getString(R.string.e_call_b_call_location_permission_dialog_button_title),
            null,
            false)
        // Setting the target with the request code sends the dialog's result to onActivityResult
        // below.
        dialogFragment.setTargetFragment(this, REQUEST_CODE_LOCATION_PERMISSION)
        dialogFragment.show(parentFragmentManager, TAG_MISSING_LOCATION_PERMISSIONS_DIALOG)
        return dialogFragment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_LOCATION_PERMISSION && resultCode == Activity.RESULT_OK) {
            // Any other request code or result code is ignored, so dismissing the dialog leaves
            // the screen unchanged.
            context?.startActivity(PermissionUtils.getAppSettingsIntent(requireContext()))
        }
    }

    abstract fun performServiceRequest()

    companion object {
        private const val TAG_MISSING_LOCATION_PERMISSIONS_DIALOG = "TAG_MISSING_LOCATION_PERMISSIONS_DIALOG"
        // Identifies the permission dialog's result in onActivityResult.
        const val REQUEST_CODE_LOCATION_PERMISSION = 1
    }

}
