/*
 * Base class for login forms that show phone, email and password fields, built on
 * StickyTextInputLayout. Subclasses inflate the layout and supply submit, enablement and click
 * hooks. onCreateView finds the three fields by id, fills them from saved state or picks a
 * starting country, and then wires up listeners. A country chosen in CountryCodeDialogFragment
 * comes back through onActivityResult. Text watchers call onAnyTextChanged, and the email watcher
 * also switches the autocomplete list between account emails and domain suggestions, using
 * isEmailAutocompleteLocalList and emailAutocompleteLocalPart.
 */
package io.moj.mobile.android.motion.ui.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.TextView
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.values.Country
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.service.auth.MojioAuthenticator
import io.moj.mobile.android.motion.ui.shared.ClearErrorTextWatcher
import io.moj.mobile.android.motion.ui.shared.CountryCodeDialogFragment
import io.moj.mobile.android.motion.util.EmailDomains
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.mobile.module.utility.android.os.ResourceUtils
import io.moj.mobile.module.utility.android.validation.PhoneUtils
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.util.accessibilityEnabled
import io.moj.motion.base.widget.StickyTextInputLayout
import java.util.Locale
import org.koin.android.ext.android.getDefaultScope

abstract class LoginFormFragment : LoginFragment(), TextView.OnEditorActionListener, View.OnClickListener {
    /**
     * The three field references stay null until onCreateView assigns them; the later !! uses
     * assume the layout contains edit_phone, edit_email and edit_password.
     */
    protected var phoneEditText: StickyTextInputLayout? = null

    protected var emailEditText: StickyTextInputLayout? = null

    protected var passwordEditText: StickyTextInputLayout? = null

    /**
     * Last country applied to the phone field; it is saved in the bundle and compared with the
     * picker's result.
     */
    private var selectedCountry: Country? = null

    /**
     * True while the email adapter holds account emails, false while it holds "local@domain"
     * suggestions.
     */
    private var isEmailAutocompleteLocalList: Boolean = true

    /**
     * Local part that the current domain suggestion list was built from; a different local part
     * forces a rebuild.
     */
    private var emailAutocompleteLocalPart: String? = null

    private val phoneClickListener = View.OnClickListener { view ->
        when(view.id) {
            R.id.container_country_code -> {
                val fragment = parentFragmentManager.findFragmentByTag(CountryCodeDialogFragment.TAG)
                // Opens the picker only if no dialog with this tag exists or it is not resumed, so
                // a quick second tap does not stack another dialog.
                if (fragment == null || !fragment.isResumed) {
                    val dialog = CountryCodeDialogFragment.newInstance(selectedCountry)
                    // The target fragment routes the picked country back to onActivityResult under
                    // REQUEST_CODE_COUNTRY_CODE.
                    dialog.setTargetFragment(this@LoginFormFragment, REQUEST_CODE_COUNTRY_CODE)
                    dialog.show(parentFragmentManager, CountryCodeDialogFragment.TAG)

                    onCountryCodeClicked()
                }
            }
            R.id.edit_text -> {
                onPhoneEditTextClicked()
            }
        }
    }

    private val emailClickListener = View.OnClickListener { view ->
        if (view.id == R.id.edit_text) {
            onEmailEditTextClicked()
        }
    }

    private val passwordClickListener = View.OnClickListener { view ->
        when(view.id) {
            R.id.container_show -> {
                // A visible-password input type means the text is shown, so this tap hides it and
                // drops FLAG_SECURE. Otherwise the text is about to be shown, so FLAG_SECURE first
                // keeps it out of screenshots and screen recordings.
                if (passwordEditText!!.isVisiblePasswordInputType()) {
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    onHidePasswordClicked()
                } else {
                    activity?.window?.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                    )
                    onShowPasswordClicked()
                }
            }
            R.id.edit_text -> {
                onPasswordEditTextClicked()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Closes the soft keyboard before normal back handling runs.
        view?.let(ViewUtils::closeSoftKeyboard)
        return super.onBackPressed()
    }

    protected abstract fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    protected abstract fun submit()

    protected abstract fun isSubmitButtonEnabled(): Boolean

    protected abstract fun onAnyTextChanged()

    protected abstract fun onCountryCodeClicked()

    protected abstract fun onPhoneEditTextClicked()

    protected abstract fun onEmailEditTextClicked()

    protected abstract fun onPasswordEditTextClicked()

    protected abstract fun onShowPasswordClicked()

    protected abstract fun onHidePasswordClicked()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = createView(inflater, container, savedInstanceState)

        // The ids are looked up only after the subclass has inflated the layout.
        phoneEditText = view.findViewById(R.id.edit_phone)
        emailEditText = view.findViewById(R.id.edit_email)
        passwordEditText = view.findViewById(R.id.edit_password)

        // Saved state takes priority: the country and all three texts come from the bundle, and no
        // default country is computed.
        if (savedInstanceState != null) {
            val storedCountry = savedInstanceState.getSerializable(EXTRA_COUNTRY_CODE)
            setCountry(storedCountry as? Country)

            phoneEditText!!.setText(savedInstanceState.getString(EXTRA_PHONE))
            emailEditText!!.setText(savedInstanceState.getString(EXTRA_EMAIL))
            passwordEditText!!.setText(savedInstanceState.getString(EXTRA_PASSWORD))
        } else if (phoneEditText!!.hasText().not()) {
            val country: Country = try {
                val locale = ResourceUtils.getLocale(context)
                val countryCode = context?.resources?.getInteger(R.integer.app_default_country_code) ?: 0
                // A resource value of 0 means the app sets no default, so the code is looked up
                // from the device locale's region; for example, locale country "CA" gives
                // getCountryCodeForRegion("CA"), while a nonzero resource value is used as is.
                val code = if (countryCode == 0) {
                    PhoneUtils.getInstance().getCountryCodeForRegion(locale.country)
                } else {
                    countryCode
                }
                Country(null, code, locale.country).also {
                    Log.d(TAG, "Read country from device: $it")
                }
            } catch (e: IllegalArgumentException) {
                // If the lookup throws IllegalArgumentException, the code falls back to code 1
                // with the US region.
                DEFAULT_COUNTRY.also { Log.w(TAG, "Error reading country from device, defaulted to $it", e) }
            }

            setCountry(country)
        }

        // Seeds the email dropdown with account emails before any watcher can switch it.
        fillAutocompleteListWithEmailAccounts()

        // The watchers are attached after the restored setText calls above, so restoring does not
        // fire onAnyTextChanged or autocomplete switching.
        phoneEditText!!.addTextChangedListener(FieldTextWatcher(phoneEditText!!))
        emailEditText!!.addTextChangedListener(EmailTextWatcher(emailEditText!!))
        passwordEditText!!.addTextChangedListener(FieldTextWatcher(passwordEditText!!))

        phoneEditText!!.setOnEditTextClickListener(phoneClickListener)
        emailEditText!!.setOnEditTextClickListener(emailClickListener)
        // The password field's keyboard action is the only path from the Done key to submit.
        passwordEditText!!.editText!!.setOnEditorActionListener(this)
        passwordEditText!!.setOnEditTextClickListener(passwordClickListener)
        // One listener serves both the field tap and the show/hide toggle; it tells them apart by
        // view id.
        passwordEditText!!.setOnShowHideClickListener(passwordClickListener)
        phoneEditText!!.setOnCountryCodeClickListener(phoneClickListener)

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(EXTRA_COUNTRY_CODE, selectedCountry)
        val phone = phoneEditText?.getText()?.toString()
        outState.putString(EXTRA_PHONE, phone)
        val email = emailEditText?.getText()?.toString()
        outState.putString(EXTRA_EMAIL, email)
        val password = passwordEditText?.getText()?.toString()
        outState.putString(EXTRA_PASSWORD, password)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result from the country picker is handled; other request codes fall through
        // to the superclass.
        if (requestCode == REQUEST_CODE_COUNTRY_CODE && resultCode == Activity.RESULT_OK) {
            val country = data!!.getSerializableExtra(EXTRA_COUNTRY_CODE) as? Country
            // Errors are reset and the code is reapplied only when the picked country differs from
            // the current one.
            if (selectedCountry != country) {
                phoneEditText!!.setError(null)
                passwordEditText!!.setError(false)
                setCountry(country)
            }

            // The keyboard pops up for an empty phone field only when accessibility is known to be
            // off; a null context skips it.
            if (phoneEditText!!.getText()!!.isEmpty() && context?.accessibilityEnabled() == false) {
                ViewUtils.showSoftKeyboard(phoneEditText!!.editText!!)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // After recreation a surviving dialog still targets the old fragment instance, so its
        // target is pointed back here to keep results arriving.
        parentFragmentManager.findFragmentByTag(CountryCodeDialogFragment.TAG)?.run {
            setTargetFragment(this@LoginFormFragment, REQUEST_CODE_COUNTRY_CODE)
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Always returns true, so every editor action is consumed, even when it is not Done or
        // submitting is disabled.
        if (actionId == EditorInfo.IME_ACTION_DONE && isSubmitButtonEnabled()) {
            submit();
        }
        return true
    }

    private fun setCountry(country: Country?) {
        selectedCountry = country
        // A null country clears selectedCountry but leaves the displayed code as it was.
        if (country != null) {
            phoneEditText!!.setCountryCode(country.code)
        }
    }

    private fun fillAutocompleteListWithEmailAccounts() {
        val emails = when {
            // Without the GET_ACCOUNTS permission, or with no account emails, the adapter gets an
            // empty list.
            PermissionUtils.hasPermission(requireContext(), Manifest.permission.GET_ACCOUNTS) -> {
                getDefaultScope().get<MojioAuthenticator>().emails.run {
                    when {
                        isNotEmpty() -> toTypedArray()

                        else -> arrayOf<String>()
                    }
                }
            }
            else -> arrayOf<String>()
        }

        emailEditText!!.setCompletionAdapter(ArrayAdapter<Any>(requireContext(),
            android.R.layout.simple_dropdown_item_1line, emails))
    }

    private fun onEmailTextChanged(s: CharSequence) {
        // Exactly one "@" followed by some text switches to domain suggestions. For example,
        // "user@g" offers "user@" plus each entry of EmailDomains.LIST. The list is built on each
        // switch and whenever the local part changes.
        val parts = TextUtils.split(s.toString(), "@")
        // "user@" (empty domain) and "a@b@c" (three parts) both fall to the else branch and go
        // back to account emails.
        if (parts.size == 2 && parts[1].isNotEmpty())
        {
            // Typing more of the domain keeps the same list; a rebuild happens only on entering
            // domain mode or when the local part changes.
            if (isEmailAutocompleteLocalList || emailAutocompleteLocalPart != parts[0]) {
                isEmailAutocompleteLocalList = false
                emailAutocompleteLocalPart = parts[0]

                val length = EmailDomains.LIST.size
                val emails = Array(length) { parts[0] + "@" + EmailDomains.LIST[it] }

                emailEditText!!.setCompletionAdapter(ArrayAdapter(requireContext(),
                    android.R.layout.simple_dropdown_item_1line, emails))
            }
        }
        else
        {
            // The account list is rebuilt once, on leaving domain mode, not on every keystroke.
            if (!isEmailAutocompleteLocalList) {
                isEmailAutocompleteLocalList = true
                fillAutocompleteListWithEmailAccounts()
            }
        }
    }

    /**
     * Used for the phone and password fields; each edit notifies the subclass through
     * onAnyTextChanged.
     */
    inner class FieldTextWatcher constructor(editText: StickyTextInputLayout) : ClearErrorTextWatcher(editText) {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)

            onAnyTextChanged()
        }
    }

    /**
     * Same as FieldTextWatcher, plus it updates the email autocomplete list on every change.
     */
    private inner class EmailTextWatcher constructor(editText: StickyTextInputLayout) : ClearErrorTextWatcher(editText) {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)

            onAnyTextChanged()
            onEmailTextChanged(s)
        }
    }

    companion object {
        private const val TAG = "LoginFormFragment"

        /**
         * Fallback country used when reading the device locale throws.
         */
        private val DEFAULT_COUNTRY: Country = Country(null, 1, Locale.US.country)

        private const val EXTRA_COUNTRY_CODE = "EXTRA_COUNTRY_CODE"
        private const val EXTRA_PHONE = "EXTRA_PHONE"
        private const val EXTRA_EMAIL = "EXTRA_EMAIL"
        private const val EXTRA_PASSWORD = "EXTRA_PASSWORD"

        /**
         * Checked only in onActivityResult to recognise the country picker's result.
         */
        private const val REQUEST_CODE_COUNTRY_CODE = 9998
    }
}
