/*
 * Abstract base for onboarding screens that claim a device by IMEI. onCreate starts a loader for
 * the asset-device map; each delivery records the last contact time of the device whose IMEI
 * matches imei. Subclasses set imei and the other fields, then call the error handlers. Each
 * handler dismisses the progress indicator and shows either a plain confirmation alert or an
 * OnboardingAlreadyClaimedDialogFragment targeted at this fragment with a request code. A negative
 * or canceled result from such a dialog comes back through onActivityResult and runs
 * onDialogCanceled, and the open hooks let subclasses react to dialogs being shown.
 */
package io.moj.mobile.android.motion.ui.onboarding.shared

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.loader.app.LoaderManager
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.ui.BaseExitFragment
import io.moj.motion.base.util.DialogUtils

abstract class OnboardingBaseFragment : BaseExitFragment(), AssetDeviceMapLoaderCallbacks.Listener {

    companion object {
        private const val LOADER_ID_ASSET_DEVICE_MAP = 0

        private val TAG_DIALOG_CLAIMED_BY_OTHER = "TAG_DIALOG_CLAIMED_BY_OTHER"
        private val TAG_DIALOG_IMEI_NOT_PROVISIONED = "TAG_DIALOG_IMEI_NOT_PROVISIONED"

        /**
         * All three codes are handled the same way in onActivityResult; showDialog in this class
         * only uses the last two.
         */
        protected val REQUEST_CODE_DIALOG_CLAIMING = 9997
        protected val REQUEST_CODE_DIALOG_ALREADY_CLAIMED = 9998
        protected val REQUEST_CODE_DIALOG_IMEI_NOT_PROVISIONED = 9999
    }

    /**
     * Must be non-null before onAlreadyClaimedByOther, onImeiNotProvisioned or onOtherError run,
     * since each dereferences it with !!.
     */
    protected var imei: String? = null
    protected var deviceName: String? = null
    protected var deviceMacAddress: String? = null
    protected var isOnboarding: Boolean = false

    /**
     * Null until the loader delivers a map containing a device with a matching IMEI.
     */
    protected var lastUpdatedTime: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The loader only starts when a context is available, and it gets no arguments.
        context?.let {
            LoaderManager.getInstance(this).initLoader(LOADER_ID_ASSET_DEVICE_MAP, Bundle.EMPTY, AssetDeviceMapLoaderCallbacks(it, this))
        }
    }

    // region Error Handlers
    protected open fun onAlreadyClaimedByUser() {
        dialogHelper?.dismissProgress()
        context?.let {
            // This alert has no request code, so closing it never reaches onActivityResult or
            // onDialogCanceled; onAlertDialogShown is handed to DialogUtils as the callback.
            DialogUtils.newConfirmationDialog(
                it,
                it.getString(R.string.dialog_title_network_error),
                it.getString(R.string.onboarding_already_claimed_by_user_dialog_message),
                it.getString(R.string.ok),
                { onAlertDialogShown() }
            ).show()
        }
    }

    protected open fun onAlreadyClaimedByOther() {
        dialogHelper?.dismissProgress()
        showDialog(
            OnboardingAlreadyClaimedDialogFragment.newInstance(
                imei!!,
                isOnboarding,
                getString(R.string.onboarding_already_claimed_dialog_header),
                getString(R.string.onboarding_already_claimed_dialog_message)
            ),
            TAG_DIALOG_CLAIMED_BY_OTHER, REQUEST_CODE_DIALOG_ALREADY_CLAIMED
        )
    }

    protected fun onImeiNotProvisioned() {
        dialogHelper?.dismissProgress()
        showDialog(
            OnboardingAlreadyClaimedDialogFragment.newInstance(
                imei!!,
                isOnboarding,
                getString(R.string.dialog_title_network_error),
                getString(R.string.onboarding_unprovisioned_dialog_message)
            ),
            TAG_DIALOG_IMEI_NOT_PROVISIONED, REQUEST_CODE_DIALOG_IMEI_NOT_PROVISIONED
        )
    }

    /**
     * Reuses the not-provisioned tag and request code, so canceling this dialog goes through the
     * same onActivityResult branch.
     */
    protected fun onOtherError() {
        dialogHelper?.dismissProgress()
        showDialog(
            OnboardingAlreadyClaimedDialogFragment.newInstance(
                imei!!,
                isOnboarding,
                getString(R.string.onboarding_smth_went_wrong_dialog_header),
                getString(R.string.onboarding_smth_went_wrong_dialog_message)
            ),
            TAG_DIALOG_IMEI_NOT_PROVISIONED, REQUEST_CODE_DIALOG_IMEI_NOT_PROVISIONED
        )
    }
    // endregion

    // region Dialog Listeners

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_DIALOG_CLAIMING, REQUEST_CODE_DIALOG_ALREADY_CLAIMED, REQUEST_CODE_DIALOG_IMEI_NOT_PROVISIONED -> when (resultCode) {
                // Only the negative button or a canceled result triggers onDialogCanceled; any
                // other result code is ignored.
                DialogInterface.BUTTON_NEGATIVE, Activity.RESULT_CANCELED -> onDialogCanceled()
            }
        }
    }

    open fun onDialogShown(dialog: DialogFragment) = Unit

    open fun onDialogCanceled() = Unit

    open fun onAlertDialogShown() = Unit

    // endregion

    private fun showDialog(dialog: DialogFragment, tag: String?, requestCode: Int) {
        // The target fragment and request code let the dialog's result return to onActivityResult
        // here.
        dialog.setTargetFragment(this, requestCode)
        dialog.show(parentFragmentManager, tag)
        onDialogShown(dialog)
    }

    // region Loader Callbacks
    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        // Without an imei, lastUpdatedTime is left as it was; with one, it becomes null when the
        // map is null or no device matches.
        imei?.let {
            lastUpdatedTime = assetDeviceMap?.devices?.find { it.imei == imei }?.lastContactTimeAsLong
        }
    }

    // endregion
}
