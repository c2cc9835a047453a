/*
 * Shows the SOS contacts from a loader and refreshes them from the server through a persisting
 * callback, so the list itself changes only through onSosContactsLoaded. A click opens a contact
 * through SosNavigation unless a selection is in progress; then it toggles that contact instead. A
 * non-empty selection adds a Delete menu item, which deletes the selected contacts one by one and
 * then syncs again. The message field is stored locally when it has changed, on Done or on pause.
 */
package io.moj.mobile.android.motion.ui.settings.sos

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.DataPersistenceManager
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.SosContactsDataPersistingCallback
import io.moj.mobile.android.motion.data.loader.SosContactsLoaderCallbacks
import io.moj.mobile.android.motion.data.loader.SosMessageLoaderCallbacks
import io.moj.mobile.android.motion.databinding.FragmentSettingsSosBinding
import io.moj.mobile.android.motion.ui.settings.SettingsFragment
import io.moj.mobile.android.motion.ui.sos.SosNavigation
import io.moj.mobile.module.utility.android.arch.coroutines.CoroutineContextProvider
import io.moj.motion.data.model.sos.SosContact
import io.moj.motion.data.model.sos.SosMessage
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getDefaultScope

/**
 * The SOS contacts: the list (from the server, kept in the database), adding one from the phone's
 * contacts, editing one, deleting the selected ones (long press selects), and the message sent to
 * them. The host must implement SosNavigation.
 */
class SettingsSosFragment : SettingsFragment(),
    SettingsSosListAdapter.OnSosContactClickedListener,
    SosContactsLoaderCallbacks.Listener,
    SosMessageLoaderCallbacks.Listener {

    /**
     * Set in onCreateView and cleared in onDestroyView. Network callbacks reach it through safe
     * calls, so an answer that arrives after the view is gone touches nothing.
     */
    private var binding: FragmentSettingsSosBinding? = null
    private val adapter = SettingsSosListAdapter()
    /**
     * Contacts picked for deletion, matched by id. While the list is not empty, clicks select
     * instead of opening, and the options menu shows Delete.
     */
    private val selectedContacts: MutableList<SosContact> = ArrayList()
    private var messagePresenter: SettingsSosMessagePresenter? = null

    /**
     * Resolved from the Koin scope on every use.
     */
    private val sfApi get() = getDefaultScope().get<MojioClient>().sfApi!!

    override fun getTitleResId(): Int = R.string.settings_sos_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSettingsSosBinding.inflate(inflater, container, false)
        this.binding = binding
        adapter.setOnItemSelectedListener(this)
        binding.recycler.layoutManager = LinearLayoutManager(inflater.context)
        binding.recycler.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { syncData(REQUEST_CODE_GET_CONTACTS) }
        binding.containerAddContact.setOnClickListener { pickContact() }
        // The enable SOS row is always hidden on this screen.
        binding.containerEnableSos.visibility = View.GONE
        messagePresenter = SettingsSosMessagePresenter(binding.editSosMessage, binding.txtSosMessageLength).apply {
            // The keyboard's Done stores the message, as leaving the screen does.
            setEditTextOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveMessage()
                    closeKeyboard()
                }
                actionId == EditorInfo.IME_ACTION_DONE
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // The contacts loader feeds onSosContactsLoaded and the message loader feeds
        // onSosMessageLoaded; the sync then fetches the list from the server.
        LoaderManager.getInstance(this).initLoader(LOADER_CONTACTS, null, SosContactsLoaderCallbacks.newInstance(context, this))
        LoaderManager.getInstance(this).initLoader(LOADER_MESSAGE, null, SosMessageLoaderCallbacks.newInstance(context, this))
        syncData(REQUEST_CODE_GET_CONTACTS)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stores a changed message even without Done.
        saveMessage()
    }

    private fun saveMessage() {
        val presenter = messagePresenter ?: return
        // Nothing is written unless the text changed, and a null message from the presenter is
        // skipped.
        if (presenter.isChanged) {
            presenter.updatedMessageData?.let { DataPersistenceManager(requireContext()).write(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The keyboard is closed before the presenter is dropped, and the binding is cleared so
        // the destroyed view is not held.
        messagePresenter?.closeKeyboard()
        messagePresenter = null
        binding = null
    }

    override fun syncData(requestCode: Int) {
        // Only the contacts request is handled here; any other request code goes to the base
        // class.
        if (requestCode != REQUEST_CODE_GET_CONTACTS) {
            super.syncData(requestCode)
            return
        }
        binding?.refreshLayout?.isRefreshing = true
        sfApi.getSosContacts().enqueue(object : retrofit2.Callback<Array<SosContact>> {
            private val persisting = SosContactsDataPersistingCallback(context)
            override fun onResponse(call: retrofit2.Call<Array<SosContact>>, response: retrofit2.Response<Array<SosContact>>) {
                // The response goes to the persisting callback first, then the refresh spinner
                // stops; an unsuccessful status also shows a network error with the request code.
                persisting.onResponse(call, response)
                binding?.refreshLayout?.isRefreshing = false
                if (!response.isSuccessful) dialogHelper?.showNetworkError(false, requestCode)
            }

            override fun onFailure(call: retrofit2.Call<Array<SosContact>>, t: Throwable) {
                persisting.onFailure(call, t)
                binding?.refreshLayout?.isRefreshing = false
                dialogHelper?.showNetworkError(false, requestCode)
            }
        })
    }

    override fun onSosContactsLoaded(sosContacts: List<SosContact>) {
        adapter.populateContactList(sosContacts)
    }

    override fun onSosMessageLoaded(sosMessage: SosMessage?) {
        // None stored, or one stored with the custom text left empty, is a new message that the field takes at once.
        messagePresenter?.setMessageData(sosMessage?.takeUnless { it.isEnableCustomMessage && it.customMessage.isNullOrEmpty() } ?: SosMessage())
    }

    override fun onSosContactClicked(sosContact: SosContact) {
        // While any contact is selected, a click adds the contact to the selection or takes it
        // out, instead of opening it.
        if (selectedContacts.isNotEmpty()) {
            adapter.setupSelectedContacts(toggleSelection(sosContact))
            return
        }
        // A contact with no id cannot be opened, and the click is ignored.
        sosContact.id?.let { (activity as SosNavigation).onSosContactSelected(it) }
    }

    /**
     * Returns the live selection list, not a copy.
     */
    override fun onDeleteSelected(sosContact: SosContact): MutableList<SosContact> = toggleSelection(sosContact)

    private fun toggleSelection(sosContact: SosContact): MutableList<SosContact> {
        // Compared by id, so a different object for the same contact still toggles it off.
        val selected = selectedContacts.firstOrNull { it.id == sosContact.id }
        if (selected != null) selectedContacts.remove(selected) else selectedContacts.add(sosContact)
        // Rebuilds the menu so Delete appears with the first selection and goes away with the
        // last.
        activity?.invalidateOptionsMenu()
        return selectedContacts
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (selectedContacts.isNotEmpty()) {
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.delete)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != MENU_DELETE) return super.onOptionsItemSelected(item)
        deleteSelectedContacts()
        return true
    }

    private fun deleteSelectedContacts() {
        // Copied so the requests run over a fixed list.
        val toDelete = selectedContacts.toList()
        dialogHelper?.showProgress(R.string.loading)
        lifecycleScope.launch {
            val failed = withContext(CoroutineContextProvider.io) {
                // Deletes run one after another on the IO context, and an exception or a
                // non-success status each count as one failure; for example, three selected with
                // one failing give failed = 1.
                toDelete.count { contact ->
                    runCatching { sfApi.deleteSosContact(contact.id).execute().isSuccessful }.getOrDefault(false).not()
                }
            }
            dialogHelper?.dismissProgress()
            // The selection is cleared whether or not every delete worked, and the list is then
            // fetched again so it shows what the server kept.
            selectedContacts.clear()
            adapter.setupSelectedContacts(selectedContacts)
            activity?.invalidateOptionsMenu()
            if (failed > 0) dialogHelper?.showNetworkError(false)
            syncData(REQUEST_CODE_GET_CONTACTS)
        }
    }

    private fun pickContact() {
        val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        // When no app can pick a phone contact, the editor opens with an empty name and phone.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivityForResult(intent, REQUEST_CODE_PICK_CONTACT)
        } else {
            (activity as SosNavigation).onSosContactSelected("", "")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Only an OK pick result that carries a contact URI is read.
        if (requestCode != REQUEST_CODE_PICK_CONTACT || resultCode != Activity.RESULT_OK || uri == null) return
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
        )
        // Columns follow the projection order, so 0 is the display name and 1 the number. A
        // missing value becomes empty, and an empty cursor does nothing.
        requireContext().contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                (activity as SosNavigation).onSosContactSelected(
                    cursor.getString(0).orEmpty(),
                    cursor.getString(1).orEmpty()
                )
            }
        }
    }

    companion object {
        /**
         * Request codes, loader ids and menu ids are separate sets of numbers, so the repeated
         * values do not clash.
         */
        private const val REQUEST_CODE_GET_CONTACTS = 1
        private const val REQUEST_CODE_PICK_CONTACT = 2
        private const val LOADER_CONTACTS = 1
        private const val LOADER_MESSAGE = 2
        private const val MENU_DELETE = 1

        fun newArguments(): Bundle = Bundle()

        fun newInstance(): SettingsSosFragment = SettingsSosFragment().apply { arguments = newArguments() }
    }
}
