/*
 * Final step of account deletion: it loads the current user through a loader and takes the
 * password, then logs in again with a password grant that asks for a delete scope. The returned
 * access token goes, as a bearer token, to the restricted delete-account call; on success the app
 * logs out and the splash screen starts. Each network step is handled by a nested callback that
 * holds the fragment weakly and acts only while the fragment is resumed, so results that arrive
 * after it is paused are dropped. The delete button stays disabled until the password field has
 * text.
 */
package io.moj.mobile.android.motion.ui.settings.deleteAccount

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.moj.java.sdk.model.User
import io.moj.java.sdk.model.response.AuthResponse
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.data.loader.EntityLoader
import io.moj.mobile.android.motion.ui.featureNavigation.SplashActivityFeatureNavigator
import io.moj.mobile.android.motion.ui.settings.SettingsFragment
import io.moj.mobile.android.motion.ui.shared.ClearErrorTextWatcher
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.mojio.UserUtils
import io.moj.motion.base.core.ILogoutCallback
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.widget.StickyTextInputLayout
import io.moj.motion.util.providers.KeysProvider
import org.koin.android.ext.android.getDefaultScope
import retrofit2.Call
import retrofit2.Response
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.SocketTimeoutException

class DeleteAccountFinalFragment : SettingsFragment(), View.OnClickListener, TextView.OnEditorActionListener {

    private var enterPasswordText: TextView? = null
    private var passwordEditText: StickyTextInputLayout? = null
    private var deleteButton: Button? = null
    /**
     * Set only by the loader's onLoadFinished and may stay null; while it is null, or has no
     * default email, submit does nothing at all.
     */
    private var user: User? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_settings_account_delete_final, container, false)

        enterPasswordText = view.findViewById(R.id.enter_password_label)

        passwordEditText = view.findViewById<View>(R.id.edit_password) as StickyTextInputLayout
        // The watcher clears any shown error and recomputes whether the button is enabled on every
        // keystroke.
        passwordEditText?.addTextChangedListener(FieldTextWatcher(passwordEditText!!))
        passwordEditText?.editText?.setOnEditorActionListener(this)

        deleteButton = view.findViewById<View>(R.id.btn_delete) as Button
        // Starts disabled because the field is empty; only onAnyTextChanged enables it.
        deleteButton?.isEnabled = false
        deleteButton?.setOnClickListener(this)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val loaderManager = LoaderManager.getInstance(this)
        // initLoader reuses an existing loader with this id, so a recreated view keeps the loaded
        // user instead of starting a new load.
        loaderManager.initLoader(LOADER_ID_USER, null, userLoaderCallbacks)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_delete -> submit()
        }
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The keyboard's Done key follows the same rule as the button: it submits only when
            // the field has text. Returning true consumes every editor action, Done or not.
            if (deleteButton!!.isEnabled) {
                submit()
            }
        }
        return true
    }

    private fun onAnyTextChanged() {
        passwordEditText!!.setError(false)
        // Enabled exactly when the password field is non-empty, so an empty password never reaches
        // submit by either path.
        deleteButton!!.isEnabled = passwordEditText!!.hasText()
    }

    private fun submit() {
        // The login identity is the user's default email; if the user hasn't loaded yet, no
        // progress dialog is shown and no request is sent.
        val defaultEmail = if (user == null) {
            null
        } else {
            UserUtils.getDefaultEmail(user!!)
        }
        val keysProvider: KeysProvider = getDefaultScope().get(KeysProvider::class)
        if (defaultEmail != null) {
            dialogHelper!!.showProgress(R.string.deleting)

            // Requests a fresh token with the typed password and the client credentials, limited
            // to LOGIN_SCOPE, separate from the current session.
            val loginCall = getDefaultScope().get<MojioClient>().auth().login(
                "password",
                defaultEmail,
                passwordEditText!!.getText().toString(),
                keysProvider.mojioClientId,
                keysProvider.mojioClientSecret,
                LOGIN_SCOPE
            )
            // Runs asynchronously; the progress dialog stays up until one of the nested callbacks
            // dismisses or replaces it.
            loginCall.enqueue(OnLoginCallback(this))
        }
    }

    private fun onLoginFailed(response: Response<AuthResponse>) {
        dialogHelper!!.dismissProgress()
        try {
            val gson = Gson()
            // The error body is parsed as an AuthResponse so its error code can be checked.
            val authResponse = gson.fromJson(response.errorBody()!!.string(), AuthResponse::class.java)
            // Only an invalid_scope error gets the jurisdiction dialog; every other failed login
            // is shown as a wrong password.
            if (authResponse != null && ERROR_INVALID_SCOPE == authResponse.error) {
                dialogHelper!!.showErrorMessageDialog(
                    R.string.dialog_title_network_error,
                    getString(R.string.invalid_jurisdiction),
                    true
                )
            } else {
                passwordEditText!!.setError(getString(R.string.reg_error_invalid_password_entered))
            }
        } catch (ignored: IOException) {
            passwordEditText!!.setError(getString(R.string.reg_error_invalid_password_entered))
        } catch (ignored: JsonSyntaxException) {
            passwordEditText!!.setError(getString(R.string.reg_error_invalid_password_entered))
        }
    }

    private fun onDeleteUserFailed(response: Response<Void>) {
        dialogHelper!!.dismissProgress()
        // A 403 shows the unauthorized message; any other failure code shows the generic server
        // error.
        when (response.code()) {
            HttpURLConnection.HTTP_FORBIDDEN -> dialogHelper!!.showErrorMessageDialog(
                R.string.dialog_title_network_error,
                getString(R.string.error_unauthorized),
                true
            )
            else -> dialogHelper!!.showErrorMessageDialog(
                R.string.dialog_title_network_error,
                getString(R.string.error_server),
                true
            )
        }
    }

    override fun getTitleResId(): Int {
        return R.string.settings_account_delete_screen_title
    }

    /**
     * Chains the base class's error clearing with the fragment's button check.
     */
    private inner class FieldTextWatcher internal constructor(editText: StickyTextInputLayout) :
        ClearErrorTextWatcher(editText) {

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            onAnyTextChanged()
        }
    }

    /**
     * Holds the fragment through a WeakReference so that a pending request doesn't keep a finished
     * fragment alive.
     */
    private class OnLoginCallback(parent: DeleteAccountFinalFragment) : LoggingCallback<AuthResponse>(
        parent.context, parent.TAG
    ) {

        private val parentRef: WeakReference<DeleteAccountFinalFragment> = WeakReference(parent)

        override fun onCallbackResponse(call: Call<AuthResponse>, response: Response<AuthResponse>) {
            val parent = parentRef.get()
            // Responses are ignored once the fragment is gone or no longer resumed.
            if (parent != null && parent.isResumed) {
                if (response.isSuccessful) {
                    val context = parent.context
                    if (context != null) {
                        // The account to delete is named by the PRIMARY_USER preference, not by
                        // the loaded user's email; if the preference has no value, no delete call
                        // is made.
                        val username = Preference.PRIMARY_USER.getValue(context)
                        if (username != null) {
                            // For example, an access token of abc gives the header value "Bearer
                            // abc".
                            val bearerToken = "Bearer " + response.body()!!.accessToken
                            val context1 = parent.requireContext()
                            val restrictedApi = context1.app!!.getDefaultScope().get<MojioClient>().restrictedApi
                            val deleteCall = restrictedApi!!.deleteAccount(username, bearerToken, true)
                            deleteCall.enqueue(OnDeleteUserCallback(parent))
                        }
                    }
                } else {
                    parent.onLoginFailed(response)
                }
            }
        }

        override fun onCallbackFailure(call: Call<AuthResponse>, t: Throwable) {
            val parent = parentRef.get()
            if (parent != null && parent.isResumed) {
                // A timeout gets its own message; any other transport failure is shown as a
                // network error.
                if (t is SocketTimeoutException) {
                    parent.dialogHelper?.showTimedOutError(true, 0)
                } else {
                    parent.dialogHelper?.showNetworkError(true, 0)
                }
            }
        }
    }

    /**
     * The same weak-reference and resumed checks apply to the delete response.
     */
    private class OnDeleteUserCallback(parent: DeleteAccountFinalFragment) : LoggingCallback<Void>(
        parent.context, parent.TAG
    ) {

        private val parentRef: WeakReference<DeleteAccountFinalFragment> = WeakReference(parent)

        override fun onCallbackResponse(call: Call<Void>, response: Response<Void>) {
            val parent = parentRef.get()
            if (parent != null && parent.isResumed) {
                if (response.isSuccessful) {
                    parent.dialogHelper!!.dismissProgress()

                    // The deleting dialog is swapped for a logging-out dialog, which stays up
                    // until OnLogoutCallback dismisses it.
                    parent.dialogHelper!!.showProgress(R.string.settings_account_dialog_message_logging_out)

                    val context = parent.context
                    if (context != null) {
                        val app = context.app
                        // Logout finishes asynchronously, and its callback moves on to the splash
                        // screen.
                        app?.logout(OnLogoutCallback(parent))
                    }
                } else {
                    parent.onDeleteUserFailed(response)
                }
            }
        }

        override fun onCallbackFailure(call: Call<Void>, t: Throwable) {
            val parent = parentRef.get()
            if (parent != null && parent.isResumed) {
                if (t is SocketTimeoutException) {
                    parent.dialogHelper?.showTimedOutError(true, 0)
                } else {
                    parent.dialogHelper?.showNetworkError(true, 0)
                }
            }
        }
    }

    /**
     * The last link in the chain: it runs after logout and leaves this screen.
     */
    private class OnLogoutCallback(parent: DeleteAccountFinalFragment) : ILogoutCallback {

        private val parentRef: WeakReference<DeleteAccountFinalFragment> = WeakReference(parent)

        override fun onLogout() {
            val parent = parentRef.get()
            if (parent != null && parent.isResumed) {
                parent.dialogHelper!!.dismissProgress()

                val context = parent.context
                if (context != null) {
                    // Starts the splash flow now that the account is deleted and the session has
                    // ended.
                    parent.startActivity(SplashActivityFeatureNavigator(context).newIntent())
                }
            }
        }
    }

    /**
     * Loads the User entity keyed by the PRIMARY_USER preference; its only effect is to fill the
     * user field that submit reads.
     */
    private val userLoaderCallbacks =
        object : LoaderManager.LoaderCallbacks<User> {
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<User> {
                val context = context!!
                return EntityLoader(
                    context,
                    User::class.java,
                    Preference.PRIMARY_USER.getValue(this@DeleteAccountFinalFragment.context!!)
                )
            }

            override fun onLoadFinished(loader: Loader<User>, data: User?) {
                // A null result leaves submit without an email, so it does nothing.
                user = data
            }

            override fun onLoaderReset(loader: Loader<User>) {

            }
        }

    companion object {
        private const val LOADER_ID_USER = 0
        private const val TAG = "DeleteAccountFinalFragment"
        /**
         * Requests full restricted access plus the delete:user permission that the delete call
         * needs.
         */
        private const val LOGIN_SCOPE = "full restricted,delete:user"
        /**
         * The login error code that marks a scope the account can't be granted, which is shown as
         * a jurisdiction problem.
         */
        private const val ERROR_INVALID_SCOPE = "invalid_scope"

        /**
         * Passes an empty argument bundle; the fragment needs no arguments.
         */
        fun newInstance(): DeleteAccountFinalFragment {
            val args = Bundle()

            val fragment = DeleteAccountFinalFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
