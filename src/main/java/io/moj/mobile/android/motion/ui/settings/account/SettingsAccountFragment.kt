/*
 * Runs the account settings screen: a SettingsAccountPresenter draws the view and reports taps
 * back through OnSettingsChangedListener, and this fragment answers each tap with a dialog,
 * another activity or a SettingsActivity action. The user is shown first from storage and then
 * from the server, and each server copy from a load or save is written to storage before it is
 * shown. Name and e-mail edits come back from EditTextDialogFragment through onActivityResult and
 * are saved by sending a partial User. The presenter exists only between onCreateView and
 * onDestroyView, so callbacks reach it through a null-safe reference.
 */
package io.moj.mobile.android.motion.ui.settings.account

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import io.moj.java.sdk.model.User
import io.moj.java.sdk.model.values.Email
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.DataPersistenceManager
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.interactor.AssetDeviceInteractor
import io.moj.mobile.android.motion.data.interactor.user.UserInteractor
import io.moj.mobile.android.motion.ui.featureNavigation.SplashActivityFeatureNavigator
import io.moj.mobile.android.motion.ui.phone.AddUpdatePhoneActivity
import io.moj.mobile.android.motion.ui.settings.SettingsActivity
import io.moj.mobile.android.motion.ui.settings.SettingsFragment
import io.moj.mobile.android.motion.ui.settings.payment.list.PaymentActivity
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.android.motion.util.extension.await
import io.moj.mobile.module.utility.android.arch.coroutines.CoroutineContextProvider
import io.moj.mobile.module.utility.android.mojio.UserUtils
import io.moj.mobile.module.utility.android.validation.ValidationUtils
import io.moj.motion.base.core.EditTextDialogFragment
import io.moj.motion.base.core.ILogoutCallback
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.MeasurementUnit
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getDefaultScope

/**
 * The account screen: profile (name, e-mail, phone), units, payment, trip export, devices, SOS
 * contacts, logout and account deletion. The user is shown from the database, then refreshed from
 * the server.
 */
class SettingsAccountFragment : SettingsFragment(),
    SettingsAccountPresenter.OnSettingsChangedListener,
    UnitSelectorDialogFragment.OnUnitSelectListener {

    /**
     * Null outside the view's lifetime; each use is null-safe, so late coroutine or dialog
     * callbacks just skip the update.
     */
    private var presenter: SettingsAccountPresenter? = null
    /**
     * Account id from the arguments; saveUser does nothing without it, and onPhoneClicked falls
     * back to it.
     */
    private var userId: String? = null

    override fun getTitleResId(): Int = R.string.nav_account

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A unit dialog still shown after recreation is found by its tag and pointed back at this
        // fragment.
        userId = arguments?.getString(ARG_USER_ID)
        (parentFragmentManager.findFragmentByTag(UnitSelectorDialogFragment.TAG) as? UnitSelectorDialogFragment)?.setListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_settings_account, container, false)
        // 0 when no menu argument was given.
        val menu = arguments?.getInt(ARG_MENU) ?: 0
        presenter = SettingsAccountPresenter(view, menu, getDefaultScope().get<FlavourManager>()).also {
            it.setOnSettingsChangedListener(this)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so map updates stop after onDestroyView.
        getDefaultScope().get<AssetDeviceInteractor>().assetDeviceMapLive.observe(viewLifecycleOwner) {
            presenter?.onAssetDeviceMapLoaded(it)
        }
        loadUser()
    }

    override fun onResume() {
        super.onResume()
        // Re-read on each resume; an unknown or missing key leaves the presenter's unit as it was.
        MeasurementUnit.fromKey(Preference.MEASUREMENT_UNIT.getValue(requireContext()))?.let {
            presenter?.setMeasurementUnit(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter = null
    }

    private fun loadUser() {
        // Taken before launching, so the later storage write does not depend on the fragment still
        // being attached.
        val context = requireContext().applicationContext
        lifecycleScope.launch {
            val stored = withContext(CoroutineContextProvider.io) { getDefaultScope().get<UserInteractor>().user }
            // The stored copy, possibly null, is shown first so the screen fills before the
            // network answers.
            presenter?.setUser(stored)
            try {
                val user = getDefaultScope().get<MojioClient>().v2Api!!.getUser().await()
                withContext(CoroutineContextProvider.io) { DataPersistenceManager(context).write(user) }
                presenter?.setUser(user)
            } catch (e: Exception) {
                // A failed refresh stays silent while a stored user is shown; with nothing shown
                // it shows a network error.
                if (stored == null) dialogHelper?.showNetworkError(false)
            }
        }
    }

    /**
     * Does nothing when dialogHelper is null; otherwise asks to confirm, then shows progress until
     * the app's logout finishes, opens the splash screen and finishes this activity.
     */
    override fun onLogout(user: User?) {
        dialogHelper?.let { helper ->
            androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setTitle(R.string.settings_account_dialog_title_logout)
                .setMessage(R.string.settings_account_dialog_message_logout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.settings_account_dialog_button_positive_logout) { _: DialogInterface, _: Int ->
                    helper.showProgress(R.string.settings_account_dialog_message_logging_out)
                    // Read when the button is tapped, while the fragment is attached, and reused
                    // inside the logout callback.
                    val context = requireContext()
                    context.app.logout(object : ILogoutCallback {
                        override fun onLogout() {
                            helper.dismissProgress()
                            startActivity(SplashActivityFeatureNavigator(context).newIntent())
                            activity?.finish()
                        }
                    })
                }
                .show()
        }
    }

    /** Edits the name in a dialog, as the roadside request summary does; saved on the server. */
    override fun onNameClicked(user: User?) {
        // The saved text returns to onActivityResult under REQUEST_CODE_NAME.
        EditTextDialogFragment.Builder(requireContext())
            .title(R.string.settings_account_name)
            .text(UserUtils.getName(user))
            .positiveButton(R.string.save)
            .negativeButton(R.string.cancel)
            .autoDismiss(true)
            .inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
            .target(this, REQUEST_CODE_NAME)
            .show(parentFragmentManager, EditTextDialogFragment.TAG)
    }

    /** The dialog stays open until the address is valid. */
    override fun onEmailClicked(user: User?) {
        // With autoDismiss off, onActivityResult either sets an error on the open dialog or
        // dismisses it by tag.
        EditTextDialogFragment.Builder(requireContext())
            .title(R.string.settings_account_dialog_title_email)
            .text(UserUtils.getDefaultEmail(user).orEmpty())
            .positiveButton(R.string.save)
            .negativeButton(R.string.cancel)
            .autoDismiss(false)
            .inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            .target(this, REQUEST_CODE_EMAIL)
            .hint(getString(R.string.required_hint))
            .show(parentFragmentManager, EditTextDialogFragment.TAG)
    }

    /**
     * Sends only the edited fields ([edit] fills them on an empty user) and shows the server's copy.
     */
    private fun saveUser(edit: User.() -> Unit) {
        // Without a user id nothing is sent and no progress is shown.
        val id = userId ?: return
        val context = requireContext().applicationContext
        dialogHelper?.showProgress(R.string.loading)
        lifecycleScope.launch {
            try {
                // Example: a name edit sends a User with only firstName and lastName set.
                val body = User().apply(edit)
                val user = getDefaultScope().get<MojioClient>().v2Api!!.updateUser(id, body).await()
                withContext(CoroutineContextProvider.io) { DataPersistenceManager(context).write(user) }
                presenter?.setUser(user)
                dialogHelper?.dismissProgress()
            } catch (e: Exception) {
                // Progress is dismissed on both paths, before any error dialog.
                dialogHelper?.dismissProgress()
                dialogHelper?.showNetworkError(true)
            }
        }
    }

    override fun onPhoneClicked(user: User?) {
        // Prefers the id of the shown user, then the argument id; with neither, nothing opens.
        val id = user?.id ?: userId ?: return
        // Prefills a verified number first, else any number; null when no user is shown.
        val phone = user?.let { UserUtils.getFirstVerifiedPhoneNumber(it) ?: UserUtils.getAnyPhoneNumber(it) }
        // verifySms is true, so the new number goes through SMS verification before the activity
        // returns.
        startActivityForResult(AddUpdatePhoneActivity.newIntent(requireContext(), id, phone, true), REQUEST_CODE_PHONE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads on any phone result, cancel included, before the RESULT_OK check, since the
        // server may already hold a new number when verification ends unfinished.
        if (requestCode == REQUEST_CODE_PHONE) loadUser()
        if (resultCode != Activity.RESULT_OK) return
        // Trimmed text, or empty when the result carries none.
        val text = data?.getStringExtra(EditTextDialogFragment.RESULT_TEXT)?.trim().orEmpty()
        when (requestCode) {
            // The first word is the first name, the rest the last name.
            REQUEST_CODE_NAME -> if (text.isNotEmpty()) saveUser {
                // Example: "Ann Marie Lee" gives first name "Ann" and last name "Marie Lee"; "Ann"
                // alone gives an empty last name, and empty text saves nothing.
                firstName = text.substringBefore(' ')
                lastName = text.substringAfter(' ', "").trim()
            }
            // An invalid address keeps the dialog open with an error so the user can retry; a
            // valid one closes it and is sent as a one-address list.
            REQUEST_CODE_EMAIL -> if (!ValidationUtils.isEmailValid(text)) {
                dialogHelper?.setEditDialogError(R.string.sign_up_error_invalid_email)
            } else {
                dialogHelper?.dismiss(EditTextDialogFragment.TAG)
                saveUser { emails = listOf(Email().apply { address = text }) }
            }
        }
    }

    override fun onPaymentClicked() {
        startActivity(PaymentActivity.newIntent(requireContext(), false))
    }

    override fun onMetricsClicked() {
        // Falls back to the first enum value when the stored key is unknown.
        val current = MeasurementUnit.fromKey(Preference.MEASUREMENT_UNIT.getValue(requireContext()))
            ?: MeasurementUnit.values().first()
        UnitSelectorDialogFragment.newInstance(current).also {
            it.setListener(this)
            it.show(parentFragmentManager, UnitSelectorDialogFragment.TAG)
        }
    }

    override fun onUnitSelected(unit: MeasurementUnit) {
        // Persisted first, so onResume and later dialogs read the same unit.
        Preference.MEASUREMENT_UNIT.setValue(requireContext(), unit.key)
        presenter?.setMeasurementUnit(unit)
    }

    override fun onExportTripsClicked(user: User?) {
        settingsActivity.onExportTripSelected()
    }

    override fun onDeleteAccountClicked() {
        settingsActivity.onDeleteAccountSelected()
    }

    override fun onDevicesClicked() {
        startActivity(SettingsActivity.newDevicesIntent(requireContext()))
    }

    override fun onEmergencyContactsClicked() {
        settingsActivity.onSosSelected()
    }

    companion object {
        private const val ARG_USER_ID = "ARG_USER_ID"
        private const val ARG_MENU = "ARG_MENU"
        private const val REQUEST_CODE_PHONE = 1
        private const val REQUEST_CODE_NAME = 2
        private const val REQUEST_CODE_EMAIL = 3

        /**
         * The user id is read back in onCreate; menu is handed to the presenter as given.
         */
        fun newArguments(userId: String, menu: Int): Bundle = Bundle().apply {
            putString(ARG_USER_ID, userId)
            putInt(ARG_MENU, menu)
        }
    }
}
