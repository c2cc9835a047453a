/*
 * Collects a phone number with a country calling code and saves it for the user as an add or a
 * replace. When no existing number is passed in, submitting validates the field and posts the
 * number. When a number is passed in, submitting first deletes that number, then posts the new one
 * whether or not the delete succeeded. The country code comes from saved state, an app resource,
 * the device locale or a US fallback, and the picker dialog sends its choice back through
 * onActivityResult. Server errors from the post become field errors, and exiting logs the user
 * out.
 */
package io.moj.mobile.android.motion.ui.phone

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.response.MessageResponse
import io.moj.java.sdk.model.values.Country
import io.moj.java.sdk.model.values.PhoneNumber
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.AddUpdatePhoneSendPinCallback
import io.moj.mobile.android.motion.data.callback.DeletePhoneNumberCallback
import io.moj.mobile.android.motion.data.model.AuthServerError
import io.moj.mobile.android.motion.service.auth.MojioAuthenticator
import io.moj.mobile.android.motion.task.OnLogoutCallback
import io.moj.mobile.android.motion.ui.BaseExitFragment
import io.moj.mobile.android.motion.ui.shared.ClearErrorTextWatcher
import io.moj.mobile.android.motion.ui.shared.CountryCodeDialogFragment
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.io.network.RegistrationUtils
import io.moj.mobile.module.utility.android.os.ResourceUtils
import io.moj.mobile.module.utility.android.validation.PhoneUtils
import io.moj.mobile.module.utility.android.validation.ValidationUtils
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.ProgressDialogFragment
import io.moj.motion.base.widget.StickyTextInputLayout

import java.util.Locale

import org.koin.android.ext.android.get

import retrofit2.Call
import retrofit2.Response

class AddUpdatePhoneFragment : BaseExitFragment(), View.OnClickListener, DeletePhoneNumberCallback.Listener,
    AddUpdatePhoneSendPinCallback.Listener {

    companion object {

        private const val TAG = "AddUpdatePhoneFragment"

        private const val BUNDLE_KEY_USER_ID = "BUNDLE_KEY_USER_ID"
        private const val BUNDLE_KEY_PHONE_NUMBER = "BUNDLE_KEY_PHONE_NUMBER"
        private const val EXTRA_COUNTRY_CODE = "EXTRA_COUNTRY_CODE"
        private const val EXTRA_PHONE = "EXTRA_PHONE"

        /**
         * Request codes shared by syncData and the API callbacks; the update code reaches addPhone
         * without showing progress again, because the delete step has already shown it.
         */
        private const val REQUEST_CODE_API_DELETE_PHONE = 0
        private const val REQUEST_CODE_API_ADD_PHONE = 1
        private const val REQUEST_CODE_API_UPDATE_PHONE = 2
        private const val REQUEST_CODE_COUNTRY_CODE = 9998

        /**
         * Fallback used only when building the country from the device throws
         * IllegalArgumentException: calling code 1 with the US region.
         */
        private val DEFAULT_COUNTRY = Country(null, 1, Locale.US.country)

        /**
         * Passing a null phoneNumber puts the fragment in add mode; any non-null value, even an
         * empty one, selects update mode.
         */
        fun newInstance(userId: String, phoneNumber: String?): AddUpdatePhoneFragment {
            val args = Bundle().apply {
                putString(BUNDLE_KEY_USER_ID, userId)
                putString(BUNDLE_KEY_PHONE_NUMBER, phoneNumber)
            }
            return AddUpdatePhoneFragment().apply { arguments = args }
        }
    }

    private var phoneEditText: StickyTextInputLayout? = null
    private var submitButton: Button? = null

    private var userId: String? = null
    private var phoneNumber: String? = null
    private var selectedCountry: Country? = null
    /**
     * Set once in onCreate from whether a number was passed; it chooses the title, the button
     * label and whether submit deletes first.
     */
    private var isAddMode = false

    override fun getFragmentLayout(): Int = R.layout.fragment_add_update_phone

    override fun getFragmentTitle(): Int = if (isAddMode) R.string.add_update_phone_add_phone else R.string.add_update_phone_update_phone

    override fun getFragmentOptionMenuLayout(): Int {
        return R.menu.menu_close_clear
    }

    override fun isBackEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        userId = requireArguments().getString(BUNDLE_KEY_USER_ID)
        phoneNumber = requireArguments().getString(BUNDLE_KEY_PHONE_NUMBER)
        isAddMode = phoneNumber == null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        submitButton = root.findViewById<Button>(R.id.btn_add_update).apply { setOnClickListener(this@AddUpdatePhoneFragment) }
        phoneEditText = root.findViewById<StickyTextInputLayout>(R.id.edit_phone).apply {
            // The watcher clears the field error on every edit and turns the submit button on or
            // off.
            addTextChangedListener(FieldTextWatcher(this))
            setOnCountryCodeClickListener(this@AddUpdatePhoneFragment)
            setOnClickListener(this@AddUpdatePhoneFragment)
        }

        if (isAddMode) {
            requireNotNull(submitButton).setText(R.string.cont)
        } else {
            requireNotNull(submitButton).setText(R.string.update)
        }

        // Restored state wins over the computed default, so a rotation keeps the user's chosen
        // country and typed text.
        if (savedInstanceState != null) {
            setCountry(savedInstanceState.getSerializable(EXTRA_COUNTRY_CODE) as? Country)
            requireNotNull(phoneEditText).append(savedInstanceState.getString(EXTRA_PHONE))
        } else if (!requireNotNull(phoneEditText).hasText()) {
            val defaultCountry = try {
                val deviceLocale = ResourceUtils.getLocale(context)
                // A resource value of 0 means no app default, so the code is looked up from the
                // device region instead; a non-zero resource value is used as is, but the region
                // still comes from the device locale.
                val defaultCountryCodeFromResById = context?.resources?.getInteger(R.integer.app_default_country_code) ?: 0
                val defaultCountryCodeFromResByIso = if (defaultCountryCodeFromResById != 0) defaultCountryCodeFromResById else
                    PhoneUtils.getInstance().getCountryCodeForRegion(deviceLocale.country)

                Country(
                    null,
                    defaultCountryCodeFromResByIso,
                    deviceLocale.country
                ).also { Log.d(TAG, "Read country from device: $it" ) }
            } catch (e: IllegalArgumentException) {
                DEFAULT_COUNTRY.also { Log.w(TAG, "Error reading country from device, defaulted to $it", e) }
            }

            setCountry(defaultCountry)
        }

        return root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The raw text is saved untrimmed; trimming happens only on submit.
        outState.putSerializable(EXTRA_COUNTRY_CODE, selectedCountry)
        outState.putString(EXTRA_PHONE, requireNotNull(phoneEditText).getText().toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Other request codes and cancelled results are ignored; with RESULT_OK the intent is
        // assumed to be present.
        if (requestCode == REQUEST_CODE_COUNTRY_CODE && resultCode == Activity.RESULT_OK) {
            val country = data!!.getSerializableExtra(EXTRA_COUNTRY_CODE) as? Country
            // Re-picking the same country keeps any current error; a new country clears it,
            // because the old error may no longer apply.
            if (country != null && selectedCountry != country) {
                requireNotNull(phoneEditText).setError(null as String?)
                setCountry(country)
            }

            // Show the keyboard for the phone number edit text if the field is empty
            if (requireNotNull(phoneEditText).getText().isEmpty()) {
                ViewUtils.showSoftKeyboard(requireNotNull(phoneEditText).editText!!)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // This could be recreated on rotation, so we need to set a new target for the callback
        val pickerFragment = parentFragmentManager.findFragmentByTag(CountryCodeDialogFragment.TAG)
        if (pickerFragment != null) {
            pickerFragment.setTargetFragment(this, REQUEST_CODE_COUNTRY_CODE)
        }
    }

    /**
     * Only the positive button acts: it shows a logging-out progress dialog and starts logout;
     * other buttons do nothing.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                dialogHelper!!.showProgress(R.string.logging_out)
                requireContext().app.logout(OnLogoutCallback(this))
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {
            R.id.edit_phone -> trackEvent(Event.LOGIN_UPDATE_PHONE_NUMBER_PHONE_TAPPED)
            R.id.container_country_code -> {
                trackEvent(Event.LOGIN_UPDATE_PHONE_NUMBER_COUNTRY_CODE_SELECTOR_TAPPED)

                val tag = CountryCodeDialogFragment.TAG
                CountryCodeDialogFragment.newInstance(selectedCountry)
                    .apply { setTargetFragment(this@AddUpdatePhoneFragment, REQUEST_CODE_COUNTRY_CODE) }
                    .show(parentFragmentManager, tag)
            }
            R.id.btn_add_update -> {
                trackEvent(Event.LOGIN_UPDATE_PHONE_NUMBER_SUBMIT_TAPPED)
                // Trims, prefixes the country code and validates; the API call happens only when
                // validation leaves no error on the field.
                phoneEditText
                    .let {
                        requireNotNull(it)

                        val countryCode = it.getCountryCode()
                        val value = it.getText().toString()

                        // Trim any blank characters that might have been added at the beginning or at the end of the value
                        var startIndex = 0
                        var endIndex = value.length - 1
                        var foundChar = false

                        // First moves startIndex forward past blank characters, then moves
                        // endIndex back past trailing ones; any char with code at or below a space
                        // counts as blank. Example: " 555 " gives startIndex 1 and endIndex 3, so
                        // "555". If every char is blank, startIndex passes endIndex and the
                        // substring is empty.
                        while (startIndex <= endIndex) {
                            val index = if (foundChar) endIndex else startIndex
                            val match = value[index].toInt() <= ' '.toInt()
                            if (!foundChar) {
                                if (!match) {
                                    foundChar = true
                                } else {
                                    startIndex++
                                }
                            } else {
                                if (!match) {
                                    break
                                }
                                endIndex--
                            }
                        }

                        // Example: country code 1 and text "5551234567" give "15551234567".
                        val phone = (countryCode.toString() + value.subSequence(startIndex, endIndex + 1).toString())

                        val validationError = ValidationUtils.validatePhoneNumber(requireContext(), phone)
                        it.setError(validationError)

                        // In update mode, submit starts with the delete; the add follows from the
                        // delete callbacks.
                        if (!it.hasError()) syncData(if (isAddMode) REQUEST_CODE_API_ADD_PHONE else REQUEST_CODE_API_DELETE_PHONE)
                    }
            }
        }
    }

    /**
     * Dispatches on request code: delete removes the number this fragment was opened with, while
     * add and update both end in addPhone.
     */
    override fun syncData(requestCode: Int) {
        when (requestCode) {
            REQUEST_CODE_API_DELETE_PHONE -> {
                dialogHelper!!.showProgress(R.string.updating)
                // The third argument passed to the delete callback is true.
                get<MojioClient>().v2Api!!.deletePhone(userId, phoneNumber).apply { enqueue(DeletePhoneNumberCallback(this@AddUpdatePhoneFragment, REQUEST_CODE_API_DELETE_PHONE, true)) }
            }
            REQUEST_CODE_API_ADD_PHONE -> {
                dialogHelper!!.showProgress(R.string.updating)
                addPhone()
            }
            REQUEST_CODE_API_UPDATE_PHONE -> addPhone()
        }
    }

    /**
     * On success the new number is posted next.
     */
    override fun onApiDeletePhoneSuccess(response: MessageResponse?) {
        syncData(REQUEST_CODE_API_UPDATE_PHONE)
    }

    /**
     * A failed delete still leads to the post, so the new number is sent either way.
     */
    override fun onApiDeletePhoneError(call: Call<MessageResponse>?, response: Response<MessageResponse>?) {
        // Ignore errors
        syncData(REQUEST_CODE_API_UPDATE_PHONE)
    }

    /**
     * Stores the returned number in the authenticator and hands it to the host activity, using an
     * empty string when the number is null; the cast assumes the host is AddUpdatePhoneActivity.
     */
    override fun onApiAddUpdatePhoneSendPinSuccess(phoneNumber: PhoneNumber?) {
        trackEvent(Event.LOGIN_UPDATE_PHONE_NUMBER_SUCCESS)

        // Dismiss progress
        dialogHelper!!.dismissProgress()
        get<MojioAuthenticator>().setPhoneNumber(phoneNumber?.phoneNumber);
        (activity as AddUpdatePhoneActivity).onPhoneUpdated(phoneNumber?.phoneNumber ?: "")
    }

    override fun onApiAddUpdatePhoneSendPinError(call: Call<PhoneNumber>?, response: Response<PhoneNumber>?) {
        dialogHelper!!.dismissProgress()
        trackEvent(Event.LOGIN_UPDATE_PHONE_NUMBER_ERROR_PHONE_INVALID)

        // A null response means no HTTP response reached the callback. The retry code passed is
        // the add one, which in syncData shows progress and calls addPhone without deleting first.
        if (response == null) {
            // Probably a network error
            dialogHelper!!.showRetryError(true, REQUEST_CODE_API_ADD_PHONE)
            return
        }

        val body = RegistrationUtils.buildResponse<PhoneNumber>(response)
        val errors = body?.errors
        // Each server error code that AuthServerError knows becomes a message, but
        // setValidationError keeps only the first one on the field.
        if (errors != null && errors.isNotEmpty()) {
            for (error in errors) {
                val serverError = AuthServerError.fromCode(error.code)
                if (serverError != null) {
                    val msg = getString(serverError.res)
                    setValidationError(msg, requireNotNull(phoneEditText))
                }
            }
        }
        // If no known error was set, a generic server error is shown, so a failed call never
        // leaves the field without an error.
        if (!requireNotNull(phoneEditText).hasError()) {
            val msg = getString(R.string.reg_error_internal_server_error)
            setValidationError(msg, requireNotNull(phoneEditText))
        }
    }

    override fun getBackTappedEvent(): Event {
        return Event.LOGIN_UPDATE_PHONE_NUMBER_BACK_TAPPED
    }

    /**
     * Shows a non-cancelable progress dialog and logs out; nothing happens if the fragment has no
     * context.
     */
    override fun onExit() {
        context?.let { ctx ->
            ProgressDialogFragment.Builder(ctx)
                .cancelable(false)
                .message(R.string.settings_account_dialog_message_logging_out)
                .show(parentFragmentManager, ProgressDialogFragment.TAG)
            requireContext().app.logout(OnLogoutCallback(this))
        }

    }

    /**
     * A null country clears selectedCountry but leaves the code already shown in the field.
     */
    private fun setCountry(country: Country?) {
        selectedCountry = country
        country?.run {
            // The code is formatted and then parsed back to an Int before it is set on the field.
            requireNotNull(phoneEditText).setCountryCode(PhoneUtils.formatCountryCode(code).toInt())
        }
    }

    private fun onAnyTextChanged() {
        // The check uses the untrimmed text, so text made only of spaces still enables the button.
        requireNotNull(submitButton).isEnabled = requireNotNull(phoneEditText).getText().isNotEmpty()
    }

    /**
     * The first error wins; later messages for the same field are only logged.
     */
    private fun setValidationError(msg: CharSequence, editText: StickyTextInputLayout) {
        if (!editText.hasError()) {
            editText.setError(msg.toString())
        } else {
            Log.i(TAG, "Received multiple errors for same field (\"$msg\")")
        }
    }

    /**
     * Repeats the submit trimming, then stores the server-formatted number in phoneNumber. This
     * replaces the number the fragment was opened with, so a later delete in update mode removes
     * the new number.
     */
    private fun addPhone() {
        phoneEditText
            .let {
                requireNotNull(it)

                val countryCode = it.getCountryCode()
                val value = it.getText().toString()

                // Trim any blank characters that might have been added at the beginning or at the end of the value
                var startIndex = 0
                var endIndex = value.length - 1
                var foundChar = false

                while (startIndex <= endIndex) {
                    val index = if (foundChar) endIndex else startIndex
                    val match = value[index].code <= ' '.code
                    if (!foundChar) {
                        if (!match) {
                            foundChar = true
                        } else {
                            startIndex++
                        }
                    } else {
                        if (!match) {
                            break
                        }
                        endIndex--
                    }
                }

                val phone = (countryCode.toString() + value.subSequence(startIndex, endIndex + 1).toString())

                // Format the phone number for the server
                phoneNumber = PhoneUtils.formatServer(phone)

                // Always enqueued with the add request code and true, in both add and update mode.
                get<MojioClient>().v2Api!!.addUpdatePhone(userId, phoneNumber, true).apply { enqueue(AddUpdatePhoneSendPinCallback(this@AddUpdatePhoneFragment, REQUEST_CODE_API_ADD_PHONE, true)) }
            }
    }

    /**
     * Runs the base error-clearing behaviour first, then re-evaluates whether submit is enabled.
     */
    private inner class FieldTextWatcher(editText: StickyTextInputLayout) : ClearErrorTextWatcher(editText) {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            onAnyTextChanged()
        }
    }
}
