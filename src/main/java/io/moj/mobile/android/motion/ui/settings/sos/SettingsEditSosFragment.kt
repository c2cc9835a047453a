/*
 * Keeps the contact's id, name and phone in fields that outlive the view. They come from the
 * arguments or saved state in onCreate, are written back in onSaveInstanceState, and fill the
 * presenter in onCreateView. With an id and no saved state, a loader reads the stored contact and
 * overwrites name and phone. Each field is edited in an EditTextDialogFragment whose result comes
 * back through onActivityResult, keyed by request code. Save then posts an update or an add and
 * writes the server's answer locally.
 */
package io.moj.mobile.android.motion.ui.settings.sos

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import com.google.i18n.phonenumbers.NumberParseException
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.DataPersistenceManager
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.loader.SosContactLoaderCallbacks
import io.moj.mobile.android.motion.ui.settings.SettingsFragment
import io.moj.mobile.android.motion.util.extension.await
import io.moj.mobile.module.utility.android.os.ResourceUtils
import io.moj.mobile.module.utility.android.validation.PhoneUtils
import io.moj.mobile.module.utility.android.validation.ValidationUtils
import io.moj.motion.base.core.EditTextDialogFragment
import io.moj.motion.data.model.sos.SosContact
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getDefaultScope

/**
 * Adds an SOS contact (prefilled from a picked phone contact) or edits a stored one, found by its
 * id. Save sends it to the server, stores the answer and goes back.
 */
class SettingsEditSosFragment : SettingsFragment(),
    SettingsEditSosPresenter.OnSettingsChangedListener,
    SosContactLoaderCallbacks.Listener {

    private var presenter: SettingsEditSosPresenter? = null
    /**
     * Set only when editing; it decides between update and add on save and is what starts the
     * loader.
     */
    private var contactId: String? = null
    private var name: String? = null
    private var phone: String? = null

    override fun getTitleResId(): Int = R.string.settings_sos_contact_information

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments, so edits made before a recreation are kept.
        val args = savedInstanceState ?: arguments
        contactId = args?.getString(ARG_CONTACT_ID)
        name = args?.getString(ARG_NAME)
        phone = args?.getString(ARG_PHONE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_settings_sos_edit, container, false)
        presenter = SettingsEditSosPresenter(view).also {
            it.setOnSettingsChangedListener(this)
            it.setContactName(name)
            it.setContactPhone(phone)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val id = contactId
        // After a recreation the saved fields are newer than the stored contact, so the loader is
        // not started again.
        if (id != null && savedInstanceState == null) {
            LoaderManager.getInstance(this).initLoader(
                LOADER_CONTACT,
                SosContactLoaderCallbacks.newArguments(id),
                SosContactLoaderCallbacks.newInstance(requireContext(), this)
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_CONTACT_ID, contactId)
        outState.putString(ARG_NAME, name)
        outState.putString(ARG_PHONE, phone)
    }

    override fun onSosContactLoaded(sosContact: SosContact?) {
        // A contact that is not found leaves the fields as they were.
        sosContact ?: return
        name = sosContact.name
        phone = sosContact.phoneNumber
        presenter?.setContactName(name)
        presenter?.setContactPhone(phone)
    }

    override fun onNameChanged(name: String?) {
        // The name dialog closes itself on Save and capitalises words.
        showEditDialog(R.string.settings_sos_contact_name, name, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS, REQUEST_CODE_NAME)
    }

    override fun onPhoneChanged() {
        // The dialog shows the country code, so the stored number is shown without it.
        val national = phone?.let {
            try {
                // Formatted for the device's locale without the country code; a number that cannot
                // be parsed is shown unchanged.
                PhoneUtils.formatFriendly(it, ResourceUtils.getLocale(context), false)
            } catch (e: NumberParseException) {
                it
            }
        }
        // The phone dialog stays open on Save so a validation error can be shown in it;
        // onActivityResult closes it once the number passes.
        showEditDialog(R.string.settings_sos_contact_phone, national, InputType.TYPE_CLASS_PHONE, REQUEST_CODE_PHONE, false)
    }

    private fun showEditDialog(titleResId: Int, text: String?, inputType: Int, requestCode: Int, autoDismiss: Boolean = true) {
        EditTextDialogFragment.Builder(requireContext())
            .title(titleResId)
            .text(text.orEmpty())
            .positiveButton(R.string.save)
            .negativeButton(R.string.cancel)
            .autoDismiss(autoDismiss)
            .inputType(inputType)
            .target(this, requestCode)
            .show(parentFragmentManager, EditTextDialogFragment.TAG)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled dialog changes nothing and leaves the save button as it was.
        if (resultCode != Activity.RESULT_OK) return
        val text = data?.getStringExtra(EditTextDialogFragment.RESULT_TEXT)?.trim()
        // The presenter turns the save button off on each save; a changed field turns it back on.
        presenter?.enableSaveButton(true)
        when (requestCode) {
            REQUEST_CODE_NAME -> {
                // A name of only spaces becomes empty after the trim; hasContactName decides at
                // save time whether that counts as a name.
                name = text
                presenter?.setContactName(text)
            }
            REQUEST_CODE_PHONE -> {
                // The dialog's text comes with the country code before it; stored as the server's numbers are.
                val formatted = PhoneUtils.formatServer(text.orEmpty())
                val error = ValidationUtils.validatePhoneNumberFully(requireContext(), formatted)
                if (error != null) {
                    // The error goes into the phone dialog, which is still open, and the previous
                    // phone is kept.
                    dialogHelper?.setEditDialogError(error)
                    return
                }
                dialogHelper?.dismiss(EditTextDialogFragment.TAG)
                // The stored phone always gets a plus sign in front of the server form here.
                phone = "+$formatted"
                presenter?.setContactPhone(phone)
            }
        }
    }

    override fun onSaveClicked() {
        val presenter = presenter ?: return
        // The name is checked first, so with both missing the message asks for the name.
        if (!presenter.hasContactName() || phone.isNullOrBlank()) {
            dialogHelper?.showErrorMessageDialog(R.string.error, getString(if (presenter.hasContactName()) R.string.settings_sos_enter_contact_phone else R.string.settings_sos_enter_contact_name), true)
            return
        }
        val contact = SosContact().also {
            // An id is set only when editing, so a new contact goes to the server without one.
            contactId?.let { id -> it.setId(id) }
            it.name = name
            it.phoneNumber = phone
        }
        val sfApi = getDefaultScope().get<MojioClient>().sfApi!!
        dialogHelper?.showProgress(R.string.loading)
        lifecycleScope.launch {
            try {
                // With a contact id the contact is updated, otherwise a new one is added; the
                // server's answer is stored, not the local object.
                val saved = contactId?.let { sfApi.updateSosContact(it, contact).await() }
                    ?: sfApi.addSosContact(contact).await()
                DataPersistenceManager(requireContext()).write(saved)
                dialogHelper?.dismissProgress()
                // On success the screen leaves by popping the back stack.
                parentFragmentManager.popBackStack()
            } catch (e: Exception) {
                dialogHelper?.dismissProgress()
                // The save button is turned back on so the user can try again after the error.
                presenter.enableSaveButton(true)
                dialogHelper?.showNetworkError(true)
            }
        }
    }

    companion object {
        private const val ARG_CONTACT_ID = "ARG_CONTACT_ID"
        private const val ARG_NAME = "ARG_NAME"
        private const val ARG_PHONE = "ARG_PHONE"
        private const val LOADER_CONTACT = 1
        private const val REQUEST_CODE_NAME = 1
        private const val REQUEST_CODE_PHONE = 2

        /**
         * For a new contact taken from the phone's contacts; no loader runs because there is no
         * id.
         */
        fun newInstance(name: String, phone: String): SettingsEditSosFragment = SettingsEditSosFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_NAME, name)
                putString(ARG_PHONE, phone)
            }
        }

        /**
         * For an existing contact; name and phone come from the loader.
         */
        fun newInstance(contactId: String): SettingsEditSosFragment = SettingsEditSosFragment().apply {
            arguments = Bundle().apply { putString(ARG_CONTACT_ID, contactId) }
        }
    }
}
