/*
 * Runs a two-factor PIN check for the glovebox. Once the activity is created it reads the stored
 * primary user id and starts a loader for that user. The first loaded user supplies a phone
 * number, which the presenter shows masked and which is used to request a PIN. The verify menu
 * item sends the typed PIN, phone number and device id to the identity API, and VerifyPinCallback
 * routes the reply back. A 200 reply invalidates the access token, sets RESULT_OK and leaves the
 * screen; any other outcome shows the presenter's error view.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.authentication

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.loader.app.LoaderManager

import io.moj.java.sdk.auth.DeviceIdProvider
import io.moj.java.sdk.model.User
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.EmptyCallback
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.data.loader.UserLoaderCallbacks
import io.moj.mobile.android.motion.databinding.FragmentGloveboxTwoFactorBinding
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.util.weak
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.api.IdentityApi

import kotlin.collections.firstOrNull

import okhttp3.ResponseBody

import org.koin.android.ext.android.get

import retrofit2.Call
import retrofit2.Response

class AuthenticationFragment : BaseFragment(), UserLoaderCallbacks.Listener {
    private lateinit var presenter: AuthenticationPresenter

    private lateinit var binding: FragmentGloveboxTwoFactorBinding

    private var userId: String? = null

    private var user: User? = null
    private lateinit var phoneNumber: String

    /**
     * The loader starts only when a primary user id is stored. With no id, no user loads,
     * phoneNumber stays unset and syncData returns early. onActivityCreated runs after
     * onViewCreated, so the presenter exists before the loader reports back.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        userId = Preference.PRIMARY_USER.getValue(requireContext()).also {
            if (it != null) {
                LoaderManager.getInstance(this).initLoader(LOADER_ID_USER, UserLoaderCallbacks.newArguments(it),
                    UserLoaderCallbacks.newInstance(requireContext(), this) as LoaderManager.LoaderCallbacks<Nothing?>)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        binding = FragmentGloveboxTwoFactorBinding.inflate(inflater, container, false)

        // Without this, onCreateOptionsMenu is not called and the verify item never appears.
        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter = AuthenticationPresenter(binding, this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_verify_text, menu)
    }

    /**
     * Returns true for every item, including ones other than verify, so all of them count as
     * handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.verify -> {
                verify()
            }
        }

        return true
    }

    /**
     * Both branches read phoneNumber, a lateinit set only in onUserLoaded. Calling this before a
     * user loads does nothing.
     */
    override fun syncData(requestCode: Int) {
        if (!::phoneNumber.isInitialized) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_PIN -> {
                // Asks the identity API to send a PIN to phoneNumber. The reply goes to
                // EmptyCallback, so nothing in this class reacts to it. A null identityApi or a
                // null call means no request is sent.
                get<MojioClient>().identityApi?.let {
                    it.requestPin(phoneNumber)?.enqueue(EmptyCallback(context, this.TAG, "RequestPin"))
                }
            }

            REQUEST_CODE_VERIFY -> {
                // Clears any earlier error before the new attempt; VerifyPinCallback shows it
                // again if this attempt fails.
                presenter.showError(false)
                get<MojioClient>().identityApi?.let {
                    it.verifyPin(IdentityApi.VerifyPinBody(presenter.getPin(), phoneNumber,
                        get<DeviceIdProvider>().id!!))?.enqueue(VerifyPinCallback(this))
                }
            }
        }
    }

    override fun onUserLoaded(user: User?) {
        // Only the first loaded user is handled
        if (this.user != null) {
            return
        }

        this.user = user

        // Falls back to "" when the user is null or has no numbers. The lateinit is therefore
        // always set once a user arrives, and later syncData calls go ahead.
        phoneNumber = user?.phoneNumbers?.firstOrNull()?.phoneNumber ?: ""

        presenter.updatePhoneNumber(phoneNumber)
        syncData(REQUEST_CODE_PIN)
    }

    /**
     * Triggered by the presenter's resend link. The dialog is shown even when syncData returns
     * early because no user has loaded yet.
     */
    fun resendCode() {
        syncData(REQUEST_CODE_PIN)
        showVerificationCodeSentDialog()
    }

    private fun verify() {
        syncData(REQUEST_CODE_VERIFY)
    }

    private fun onVerifyPinSuccess() {
        // Invalidate the current access token in the background
        Thread {
            get<MojioClient>().authenticator.apply {
                invalidateAccessToken(accessToken)
            }

        }.start()

        // RESULT_OK tells whoever started the activity that the PIN was accepted; onBackPressed
        // then leaves this screen.
        activity?.setResult(Activity.RESULT_OK)
        activity?.onBackPressed()
    }

    private fun onVerifyPinFailure() {
        presenter.showError(true)
    }

    private fun showVerificationCodeSentDialog() {
        AlertDialogFragment.newInstance(R.string.glovebox_two_factor_verification_code_sent_title,
            getString(R.string.glovebox_two_factor_verification_code_sent_message), getString(R.string.ok), null, null,
            true)
            .show(parentFragmentManager,
                TAG_DIALOG_VERIFICATION_CODE_SENT)
    }

    private class VerifyPinCallback(parent: AuthenticationFragment)
        : LoggingCallback<ResponseBody>(parent.context, parent.TAG) {

        /**
         * The weak delegate lets the fragment be collected while a call is pending. If it is gone,
         * parentRef is null and the callbacks do nothing.
         */
        private val parentRef by weak(parent)

        override fun onCallbackResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            // Only exactly 200 counts as success; 204 or 401, for example, both lead to
            // onVerifyPinFailure.
            if (response.code() == 200) {
                parentRef?.onVerifyPinSuccess()
            } else {
                parentRef?.onVerifyPinFailure()
            }
        }

        override fun onCallbackFailure(call: Call<ResponseBody>, t: Throwable) {
            // A network or parsing failure shows the same error as a rejected PIN.
            parentRef?.onVerifyPinFailure()
        }
    }

    companion object {
        private val TAG = "AuthenticationFragment"

        private const val TAG_DIALOG_VERIFICATION_CODE_SENT = "TAG_DIALOG_VERIFICATION_CODE_SENT"

        private const val LOADER_ID_USER = 0

        /**
         * Request codes are compared only inside syncData, so sharing the value 0 with
         * LOADER_ID_USER causes no clash.
         */
        private const val REQUEST_CODE_PIN = 0
        private const val REQUEST_CODE_VERIFY = 1

        fun newInstance() = AuthenticationFragment()
    }
}
