/*
 * A step for typing a device IMEI by hand into a pin-style field. Next turns on only while the
 * text parses as a valid IMEI. Pressing Next stores the text in the base `imei` field and starts
 * the claim request through syncData. The typed text is saved across recreation and restored,
 * which runs onPinChanged again. A contact-support link is wired to call support and asks for
 * CALL_PHONE first when calling is not yet possible, though onCreateView hides it.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.WindowInsetsCompat
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.onboarding.shared.OnboardingNavigation
import io.moj.mobile.android.motion.ui.widget.PinTextInputLayout
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.mobile.module.utility.android.validation.BarcodeUtils
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.util.extension.doOnApplyWindowInsets

class OnboardingManualEntryFragment :
    OnboardingDeviceFragment(),
    PinTextInputLayout.OnPinChangedListener,
    OnboardingNavigation.HasNextAction {

    @StringRes
    override fun getFragmentTitle(): Int {
        // Zero is returned in place of a title string for this screen.
        return 0
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_enter_imei
    }

    private lateinit var imeiTextInputLayout: PinTextInputLayout

    override fun getBackTappedEvent(): Event {
        return Event.ADD_CAR_IMEI_MANUAL_ENTRY_BACK_TAPPED
    }

    override fun getExitTappedEvent(): Event {
        return Event.ADD_CAR_IMEI_MANUAL_ENTRY_EXIT_TAPPED
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The safe call leaves the screen working when the layout has no support link.
        root.findViewById<View>(R.id.txt_contact_support)?.let {
            it.setOnClickListener(this)
            it.visibility = View.GONE
        }

        root.findViewById<View>(R.id.txt_having_trouble).visibility = View.GONE

        imeiTextInputLayout = root.findViewById(R.id.edit_imei)
        imeiTextInputLayout.setOnPinChangedListener(this)
        // Next starts disabled and is turned on only by onPinChanged once a valid IMEI is entered.
        onboardingActivity.navigationFragment?.onNextEnabled(false)

        // if we had already entered an imei before (i.e. config change), restore it; a valid one
        // turns Next on again through onPinChanged
        savedInstanceState?.let {
            imeiTextInputLayout.setText(it.getString(EXTRA_IMEI))
        }

        onboardingActivity.navigationFragment?.onBackInVisible(false)

        // Top padding follows the system-bar top inset so the content sits below the status bar;
        // the insets are returned unchanged.
        root.doOnApplyWindowInsets { _, insets, _ ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            root.setPadding(0, systemBars.top, 0, 0)
            insets
        }

        return root
    }

    override fun onNextAction() {
        trackEvent(Event.ADD_CAR_IMEI_MANUAL_ENTRY_CONTINUE_TAPPED)

        // The base claim request, run by syncData, works from this `imei` value.
        imei = imeiTextInputLayout.getText()
        ViewUtils.closeSoftKeyboard(imeiTextInputLayout)
        syncData(REQUEST_API_CLAIM_DEVICE)
    }

    override fun onResume() {
        super.onResume()
        // Focus goes back to the cell the input reports as current, so typing resumes where it
        // stopped.
        imeiTextInputLayout.setFocus(imeiTextInputLayout.getCurrentIndex())
    }

    override fun onPause() {
        super.onPause()
        ViewUtils.closeSoftKeyboard(imeiTextInputLayout)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.txt_contact_support -> {
                trackEvent(if (isOnboarding) Event.ADD_CAR_IMEI_MANUAL_ENTRY_CONTACT_SUPPORT_TAPPED else Event.ADD_CAR_MANUAL_ENTRY_CLICK_SUPPORT)
                if (contactSupport.canContact()) {
                    contactSupport.contactSupport()
                } else {
                    requestPermissions(
                        arrayOf(android.Manifest.permission.CALL_PHONE),
                        REQUEST_CODE_REQUEST_PERMISSIONS
                    )
                }
            }
            else -> super.onClick(v)
        }
    }

    /**
     * parseIMEI signals failure only by throwing. On success Next is enabled and any error is
     * cleared. On a length failure Next is disabled without an error. On a check-digit failure
     * Next is disabled, and the checksum error is shown only when all 15 characters are present.
     */
    override fun onPinChanged(pin: String) {
        try {
            BarcodeUtils.parseIMEI(pin)
            onboardingActivity.navigationFragment?.onNextEnabled(true)
            imeiTextInputLayout.setError(null as String?)
        } catch (e: BarcodeUtils.InvalidLengthException) {
            onboardingActivity.navigationFragment?.onNextEnabled(false)
            // An incomplete IMEI is not shown as an error.
            imeiTextInputLayout.setError(null as String?)
        } catch (e: BarcodeUtils.CheckDigitException) {
            onboardingActivity.navigationFragment?.onNextEnabled(false)
            // At other lengths a check-digit failure disables Next but leaves the current error
            // text as it is.
            if (pin.length == 15) {
                imeiTextInputLayout.setError(R.string.claim_device_error_checksum)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The state can be saved before onCreateView has set the field, so it is written only once
        // the field is initialized.
        if (::imeiTextInputLayout.isInitialized) {
            outState.putString(EXTRA_IMEI, imeiTextInputLayout.getText())
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_CODE_REQUEST_PERMISSIONS -> {
                val context = requireContext()
                // Permission is checked again rather than read from grantResults; on denial
                // nothing happens.
                if (PermissionUtils.hasPermission(context, android.Manifest.permission.CALL_PHONE)) {
                    contactSupport.contactSupport()
                }
            }
            else -> super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }

    override fun onDialogCanceled() {
        super.onDialogCanceled()
        // Focus lands on the cell after the typed text, capped at the last cell. For example, 6
        // digits gives cell 6 and 15 digits gives 14.
        imeiTextInputLayout.setFocus(imeiTextInputLayout.getText().length.coerceAtMost(MAX_IMEI_POSITION))
    }

    companion object {
        /**
         * This code is matched in onRequestPermissionsResult to recognise the CALL_PHONE request.
         */
        private const val REQUEST_CODE_REQUEST_PERMISSIONS = 0
        private const val MAX_IMEI_POSITION = 14
        private const val EXTRA_IMEI = "EXTRA_IMEI"

        fun newInstance(isOnboarding: Boolean): OnboardingManualEntryFragment {
            val args = newArguments(isOnboarding)
            val fragment = OnboardingManualEntryFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
