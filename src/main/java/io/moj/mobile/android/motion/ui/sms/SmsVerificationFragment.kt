/*
 * Runs the screen where a user enters the SMS PIN that verifies a phone number. Arguments supply
 * the user id and number, and onCreateView fills the instructions with the formatted number. A
 * user loader records the user's existing numbers. A complete PIN triggers a server check, and on
 * success every other stored number is deleted and the activity finishes with the verified number.
 * Resending a code is limited by the time of the last send. userId, phoneNumber, userPhoneNumbers
 * and lastSendCodeTime are the state that the lifecycle methods, the API callbacks and the click
 * handlers share.
 */
package io.moj.mobile.android.motion.ui.sms

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.loader.app.LoaderManager
import com.google.gson.Gson
import com.google.i18n.phonenumbers.NumberParseException
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.User
import io.moj.java.sdk.model.response.MessageResponse
import io.moj.java.sdk.model.values.PhoneNumber
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.AddUpdatePhoneSendPinCallback
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.data.callback.ValidatePinCallback
import io.moj.mobile.android.motion.data.loader.UserLoaderCallbacks
import io.moj.mobile.android.motion.task.OnLogoutCallback
import io.moj.mobile.android.motion.ui.BaseMenuFragment
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.ui.splash.SplashActivity
import io.moj.mobile.android.motion.ui.widget.PinTextInputLayout
import io.moj.mobile.android.motion.util.ErrorUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.android.motion.util.weak
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.io.network.RegistrationUtils
import io.moj.mobile.module.utility.android.os.ResourceUtils
import io.moj.mobile.module.utility.android.validation.PhoneUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.model.ModelStateError
import io.moj.motion.base.util.SpanUtils
import io.moj.motion.base.util.setUpAccessibilityText
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.regex.Pattern
import org.koin.android.ext.android.get
import retrofit2.Call
import retrofit2.Response

/**
 * The listener interfaces let the PIN widget, the resend button, the user loader and both API
 * callbacks report back to this fragment.
 */
class SmsVerificationFragment :
    BaseMenuFragment(),
    PinTextInputLayout.OnPinChangedListener,
    View.OnClickListener,
    UserLoaderCallbacks.Listener,
    ValidatePinCallback.Listener,
    AddUpdatePhoneSendPinCallback.Listener {

    /**
     * Read once from the arguments. While it is null, syncUser, the number deletion and the
     * update-number link do nothing.
     */
    private var userId: String? = null
    /**
     * The number being verified. It can be replaced through setPhoneNumber and is saved in
     * onSaveInstanceState, so a replaced number survives recreation.
     */
    private var phoneNumber: String? = null
    /**
     * Epoch milliseconds of the last resend request. The starting 0 lets the first resend tap pass
     * the timeout check.
     */
    private var lastSendCodeTime = 0L
    private var logoutOnClose = false
    /**
     * Filled by onUserLoaded. While it is null, a successful verification deletes no numbers.
     */
    private var userPhoneNumbers: Array<PhoneNumber>? = null

    private lateinit var coordinatorLayout: CoordinatorLayout
    private lateinit var instructionsTextView: TextView
    private lateinit var pinTextInputLayout: PinTextInputLayout

    /**
     * Built once per fragment and shared by the link span and the text view's click listener. It
     * holds the fragment only weakly.
     */
    private val updateNumberClickListener = UpdateNumberClickListener(this)

    override fun getMenuClickItems(): List<Int> = listOf(R.id.close)

    override fun getFragmentLayout(): Int = R.layout.fragment_sms_verification

    override fun getFragmentOptionMenuLayout(): Int = 0

    @StringRes
    override fun getFragmentTitle(): Int = R.string.sms_verification_header

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        userId = requireArguments().getString(ARG_USER_ID)

        // A fresh start takes the number from the arguments. A recreation takes the saved one,
        // which may have come from setPhoneNumber.
        phoneNumber = if (savedInstanceState == null) {
            requireArguments().getString(ARG_PHONE_NUMBER)
        } else {
            savedInstanceState.getString(KEY_PHONE_NUMBER)
        }

        logoutOnClose = requireArguments().getBoolean(ARG_LOGOUT_ON_CLOSE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before the lookups below, because they read root.
        super.onCreateView(inflater, container, savedInstanceState)

        coordinatorLayout = root.findViewById(R.id.coordinator)

        instructionsTextView = root.findViewById(R.id.txt_instructions)

        pinTextInputLayout = root.findViewById(R.id.edit_pin)
        pinTextInputLayout.setOnPinChangedListener(this)

        root.findViewById<TextView>(R.id.btn_resend).setOnClickListener(this)

        setupLinkedResendCodeView()

        trackEvent(Event.VERIFY_MOBILE_NUMBER_SCREEN)

        // Must come after the view lookups, because initializeData writes to pinTextInputLayout
        // and instructionsTextView.
        initializeData()

        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // On a recreated fragment initLoader hands the kept loader these new callbacks, or starts
        // one again after the process was ended.
        LoaderManager.getInstance(this).initLoader(
            LOADER_ID_USER,
            UserLoaderCallbacks.newArguments(this.userId),
            UserLoaderCallbacks.newInstance(requireContext(), this)
        )
    }

    override fun onResume() {
        super.onResume()
        // Requests the user from the server again each time the screen returns to the foreground.
        syncUser()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Stores the current number, which onCreate prefers over the argument on recreation.
        outState.putString(KEY_PHONE_NUMBER, phoneNumber)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        menu.findItem(R.id.close).setUpAccessibilityText(R.string.accessibility_logout)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_resend -> {
                // Example: with a last send at 100000 ms, a tap at 120000 shows the timeout dialog
                // and a tap at 130001 resends. The check is strictly less-than, so a tap at
                // exactly 130000 still shows the dialog.
                if (lastSendCodeTime + RESEND_CODE_TIMEOUT < System.currentTimeMillis()) {
                    trackEvent(Event.LOGIN_PHONE_VERIFICATION_RESEND_CODE_TAPPED)
                    // Clears the old PIN so the fields are empty for the new code.
                    pinTextInputLayout.setText(null)
                    syncData(REQUEST_CODE_API_RESEND_CODE)
                } else {
                    showResendCodeTimeoutDialog()
                }
            }
        }
    }

    override fun onPinChanged(pin: String) {
        pinTextInputLayout.setError(null)

        // Validation starts only when the PIN length equals the widget's digit count. With 4
        // digits, the fourth entry sends the request and shorter edits only clear the error.
        if (pin.length == pinTextInputLayout.digits) {
            syncData(REQUEST_CODE_API_VALIDATE_PIN)
        }
    }

    override fun syncData(requestCode: Int) {
        when (requestCode) {
            REQUEST_CODE_API_VALIDATE_PIN -> {
                dialogHelper?.showProgress(R.string.sign_up_dialog_validating_message)
                // Reads the whole PIN from the widget at the moment of the request.
                val pin = pinTextInputLayout.getText()
                // The non-null assertion throws if the client has no v2 API.
                val v2Api = get<MojioClient>().v2Api!!
                v2Api.verifyPin(userId, phoneNumber, pin).enqueue(
                    DataPersistingCallback.wrap(
                        requireContext(),
                        ValidatePinCallback(
                            this,
                            REQUEST_CODE_API_VALIDATE_PIN,
                            true,
                            Event.LOGIN_PHONE_VERIFICATION_TIMEOUT
                        )
                    )
                )
            }
            REQUEST_CODE_API_RESEND_CODE -> {
                dialogHelper?.showProgress(R.string.sending)
                val v2Api = get<MojioClient>().v2Api!!
                // The outcome returns through onApiAddUpdatePhoneSendPinSuccess or
                // onApiAddUpdatePhoneSendPinError.
                val addUpdatePhone = v2Api.addUpdatePhone(userId, phoneNumber, true)
                val addUpdatePhoneSendPinCallback = AddUpdatePhoneSendPinCallback(
                    this,
                    REQUEST_CODE_API_RESEND_CODE,
                    true,
                    Event.LOGIN_UPDATE_PHONE_NUMBER_ERROR_TIMEOUT
                )
                addUpdatePhone.enqueue(addUpdatePhoneSendPinCallback)
                // Cancels the pending request once the view is destroyed
                viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun clean() {
                        try {
                            // Only cancels a call that has been enqueued and is not already
                            // cancelled.
                            if (!addUpdatePhone.isCanceled && addUpdatePhone.isExecuted) {
                                Log.d("DataCallback", "Cancelling the call for: ${PhoneNumber::class.java}")
                                addUpdatePhone.cancel()
                            }
                        } catch (e: IOException) {
                            Log.d(
                                "DataCallback",
                                "Exception on trying to cancel the call once LifecycleOwner is being destroyed",
                                e
                            )
                        }
                    }
                })
                // The time is recorded when the request is enqueued, not when it succeeds, so a
                // failed send still starts the 30-second wait.
                lastSendCodeTime = System.currentTimeMillis()
            }
        }
    }

    override fun onUserLoaded(user: User?) {
        // A null user clears the list, so a later success deletes nothing.
        userPhoneNumbers = user?.phoneNumbers
    }

    override fun onApiValidatePinSuccess(phoneNumberObj: PhoneNumber) {
        trackEvent(Event.LOGIN_PHONE_VERIFICATION_SUCCESS)

        dialogHelper?.dismissProgress()

        // Local copies allow smart casts on these mutable properties inside the loop.
        val userPhoneNumbers = userPhoneNumbers
        val userId = userId
        if (userPhoneNumbers != null && userId != null) {
            userPhoneNumbers.forEach {
                // Every stored number that differs from the verified one is deleted.
                // TextUtils.equals treats two nulls as equal, so a null stored number is kept when
                // phoneNumber is null.
                if (!TextUtils.equals(it.phoneNumber, this.phoneNumber)) {
                    val v2Api = get<MojioClient>().v2Api!!
                    v2Api.deletePhone(userId, it.phoneNumber)
                        .enqueue(DeletePhoneCallback(this))
                }
            }
        }

        val data = Intent()
        // The caller reads the verified number from the result under KEY_NEW_PHONE_NUMBER.
        data.putExtra(KEY_NEW_PHONE_NUMBER, this.phoneNumber)
        requireActivity().setResult(Activity.RESULT_OK, data)
        // Finishing happens right after the deletes are enqueued, without waiting for them to
        // finish.
        requireActivity().finish()
    }

    override fun onApiValidatePinError(
        call: Call<PhoneNumber>?,
        response: Response<PhoneNumber>?
    ) {

        trackEvent(Event.LOGIN_PHONE_VERIFICATION_FAILED)

        dialogHelper?.dismissProgress()

        // Nothing more happens when there is no built response or no message, beyond the dismissal
        // above.
        val registrationResponse = RegistrationUtils.buildResponse(response)
        registrationResponse?.message?.let { message ->
            ModelStateError.fromError(message)?.let {
                // Example: "locked for 15 minutes" yields 15, which fills the string's
                // placeholder. Text with no digits or several numbers yields -1, and the string is
                // used unformatted.
                val accountLockTimeMinutes = getAccountLockedTimeMinutes(registrationResponse.message)

                val errorMessage =
                    if (accountLockTimeMinutes == -1) {
                        pinTextInputLayout.context.getString(it.resId)
                    } else {
                        pinTextInputLayout.context.getString(
                            it.resId,
                            accountLockTimeMinutes
                        )
                    }

                onPhoneVerificationFailureAccountLocked(errorMessage)
            } ?: run {
                dialogHelper?.dismissProgress()
                pinTextInputLayout.setError(R.string.sms_verification_error_invalid_code)
            }
        }
    }

    /**
     * Dismisses any progress and shows a cancelable single-button alert with the given text.
     */
    private fun onPhoneVerificationFailureAccountLocked(errorMessage: String) {
        dialogHelper?.dismissProgress()

        val dialogFragment = AlertDialogFragment.newInstance(
            R.string.dialog_title_network_error, errorMessage,
            getString(R.string.ok), null, null, true
        )

        dialogFragment.show(
            parentFragmentManager,
            "AlertDialogFragment"
        )
    }

    /**
     * Collects every run of digits in the message and accepts the result only when exactly one run
     * exists. For example, "wait 5 to 10 minutes" finds 5 and 10 and returns -1, and so does a
     * null message.
     */
    private fun getAccountLockedTimeMinutes(message: String?): Int {
        if (message != null) {
            val matcher = Pattern.compile("\\d+").matcher(message)
            val digits = mutableListOf<Int>()
            while (matcher.find()) {
                // A digit run too long for Int makes toInt throw NumberFormatException.
                digits.add(matcher.group().toInt())
            }
            if (digits.size == 1) {
                return digits[0]
            }
        }

        return -1
    }

    override fun onApiAddUpdatePhoneSendPinSuccess(phoneNumber: PhoneNumber?) {
        dialogHelper?.dismissProgress()
        // Uses the nullable context, so it needs the fragment still attached for a visible toast.
        Toast.makeText(context, R.string.sms_verification_resend_confirmation, Toast.LENGTH_SHORT)
            .show()
    }

    override fun onApiAddUpdatePhoneSendPinError(
        call: Call<PhoneNumber>?,
        response: Response<PhoneNumber>?
    ) {
        // The string comes from the model state error when the response carries one, and otherwise
        // falls back to error_server.
        val res = ErrorUtils.getModelStateError(get<Gson>(), response)?.resId
            ?: R.string.error_server

        dialogHelper?.dismissProgress()
        dialogHelper?.showErrorMessageDialog(
            R.string.dialog_title_network_error,
            getString(
                res,
                resources.getInteger(R.integer.sign_up_pin_verification_timeout)
            ),
            true
        )
    }

    /**
     * Tells the user that a resend was tapped before RESEND_CODE_TIMEOUT elapsed since the last
     * send.
     */
    private fun showResendCodeTimeoutDialog() {
        AlertDialogFragment.Builder(requireContext())
            .title(R.string.sms_verification_resend_code_timeout_title)
            .message(R.string.sms_verification_resend_code_timeout_message)
            .positiveButton(R.string.ok)
            .show(parentFragmentManager, TAG_DIALOG_RESEND_CODE_TIMEOUT)
    }

    override fun getBackTappedEvent(): Event = Event.LOGIN_PHONE_VERIFICATION_BACK_TAPPED

    override fun onBackPressed(): Boolean {
        // When this screen sits directly on top of the splash screen, back asks to log out instead
        activity?.getSystemService(Context.ACTIVITY_SERVICE)?.let {
            (it as? ActivityManager)?.appTasks?.get(0)?.taskInfo?.let {
                // Matches a two-activity task with the splash activity at the base and this
                // fragment's activity on top.
                if (it.numActivities == START_FROM_PHONE_VERIFICATION_ACTIVITY_COUNT &&
                    it.baseActivity?.className == SplashActivity::class.qualifiedName &&
                    it.topActivity?.className == (activity?.javaClass?.name ?: "")
                ) {
                    context?.also {
                        AlertDialogFragment
                            .Builder(it)
                            .title(R.string.settings_account_dialog_title_logout)
                            .message(R.string.settings_account_dialog_message_logout)
                            .cancelable(true)
                            .positiveButton(R.string.settings_account_dialog_button_positive_logout)
                            .negativeButton(R.string.cancel)
                            .target(this, REQUEST_CODE_LOGOUT)
                            .show(parentFragmentManager, TAG_DIALOG_LOGOUT)
                    } ?: return super.onBackPressed()

                    // Consumes back so the user must confirm or cancel the logout dialog.
                    return true
                }
            }
        }
        return super.onBackPressed()
    }

    /**
     * Keeps only a weak reference so pending deletes do not hold the fragment. Success and failure
     * both request the user again, and both do nothing once the fragment is gone.
     */
    private class DeletePhoneCallback(parent: SmsVerificationFragment) :
        LoggingCallback<MessageResponse>(parent.context, parent.TAG) {

        private val parentRef: WeakReference<SmsVerificationFragment> = WeakReference<SmsVerificationFragment>(parent)

        override fun onCallbackResponse(
            call: Call<MessageResponse>,
            response: Response<MessageResponse>
        ) {
            parentRef.get()?.syncUser()
        }

        override fun onCallbackFailure(call: Call<MessageResponse>, t: Throwable) {
            parentRef.get()?.syncUser()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_LOGOUT -> {
                // Logout runs only on the dialog's positive result. Any other result leaves the
                // screen as it is.
                if (resultCode == Activity.RESULT_OK) {
                    dialogHelper?.showProgress(R.string.logging_out)
                    requireContext().app.logout(OnLogoutCallback(this))
                }
            }
        }
    }

    /**
     * Replaces the number, clears the PIN and rewrites the instructions. With a non-null number it
     * needs the views created, because initializeData reads the lateinit views.
     */
    fun setPhoneNumber(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
        initializeData()
    }

    /**
     * Builds the wrong-number sentence around a label that alone is the link. The text view also
     * takes clicks through the same listener, and LinkMovementMethod lets the span receive taps.
     */
    private fun setupLinkedResendCodeView() {
        val updateNumberTextView = root.findViewById<TextView>(R.id.txt_update_number)

        val updateNumberTagLabel = getString(R.string.sms_verification_wrong_phone_number_linked)
        val fullText = getString(R.string.sms_verification_wrong_phone_number, updateNumberTagLabel)
        val linkedText = SpanUtils.getLinkableText(
            requireContext(),
            fullText,
            updateNumberTagLabel,
            updateNumberClickListener
        )
        updateNumberTextView.apply {
            this.text = linkedText
            contentDescription = linkedText
            movementMethod = LinkMovementMethod.getInstance()
            setOnClickListener(updateNumberClickListener)
        }
    }

    /**
     * With a null number, the PIN and the instructions are left untouched.
     */
    private fun initializeData() {
        phoneNumber?.let { phoneNumber ->
            pinTextInputLayout.setText("")

            val instructions: String
            try {
                instructions = getString(
                    R.string.sms_verification_instructions,
                    PhoneUtils.formatFriendly(phoneNumber, ResourceUtils.getLocale(context))
                )
            } catch (e: NumberParseException) {
                Log.e(this.TAG, "Error formatting phone number, using placeholder", e)
                instructionsTextView.text = getString(R.string.sms_verification_instructions_backup)
                return
            }
            instructionsTextView.text = instructions
        }
    }

    private fun syncUser() {
        // A detached fragment has no context, so no request is made.
        val context = context ?: return
        userId?.let { userId ->
            val v2Api = get<MojioClient>().v2Api!!
            v2Api.getUser(userId).enqueue(DataPersistingCallback(context, this.TAG, "GetUser"))
        }
    }

    private fun updateNumberClicked() {
        // Both values are needed to hand off to the activity. If either is missing, the tap is
        // ignored.
        val userId = userId ?: return
        val phoneNumber = phoneNumber ?: return

        trackEvent(Event.LOGIN_PHONE_VERIFICATION_UPDATE_PHONE_NUMBER_TAPPED)
        (activity as? SmsVerificationActivity)?.onPhoneUpdateRequestedFromSmsScreen(userId, phoneNumber)
    }

    /**
     * Once the fragment has been collected, parentWeak is null and clicks do nothing.
     */
    class UpdateNumberClickListener(parent: SmsVerificationFragment) : View.OnClickListener {
        private val parentWeak: SmsVerificationFragment? by weak(parent)

        override fun onClick(v: View) {
            parentWeak?.updateNumberClicked()
        }
    }

    companion object {

        private const val TAG = "SmsVerificationFragment"

        private const val TAG_DIALOG_RESEND_CODE_TIMEOUT = "TAG_DIALOG_RESEND_CODE_TIMEOUT"
        private const val TAG_DIALOG_LOGOUT = "TAG_DIALOG_LOGOUT"

        private const val REQUEST_CODE_API_VALIDATE_PIN = 0
        private const val REQUEST_CODE_API_RESEND_CODE = 1
        private const val REQUEST_CODE_LOGOUT = 2

        private const val LOADER_ID_USER = 0

        private const val ARG_USER_ID = "ARG_USER_ID"
        private const val ARG_PHONE_NUMBER = "ARG_PHONE_NUMBER"
        private const val ARG_LOGOUT_ON_CLOSE = "ARG_LOGOUT_ON_CLOSE"

        private const val KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER"

        /**
         * Milliseconds, so 30 seconds between resends.
         */
        private const val RESEND_CODE_TIMEOUT = 30000

        /**
         * Used by onBackPressed to detect a task holding only the splash activity and this screen.
         */
        private const val START_FROM_PHONE_VERIFICATION_ACTIVITY_COUNT = 2

        private const val KEY_NEW_PHONE_NUMBER = "KEY_NEW_PHONE_NUMBER"

        /**
         * Stores all three values as arguments, which onCreate reads back through
         * requireArguments.
         */
        fun newInstance(
            userId: String?,
            phoneNumber: String?,
            logoutOnClose: Boolean
        ): SmsVerificationFragment =
            SmsVerificationFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_USER_ID, userId)
                    putString(ARG_PHONE_NUMBER, phoneNumber)
                    putBoolean(ARG_LOGOUT_ON_CLOSE, logoutOnClose)
                }
            }
    }
}
