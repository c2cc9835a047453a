/*
 * Shows the glovebox documents of one asset and category, and lets the user delete several of them
 * at once. DocumentsLoaderRepository loads the documents and reports them through its listener
 * methods, which pass them on to DocumentListPresenter for display. A long press opens a support
 * ActionMode for selecting documents. Confirming the delete dialog returns RESULT_OK through
 * onActivityResult, which starts a chain of delete requests, one document at a time. Each
 * successful response calls deleteDocuments again until the IDs run out, and then the list is
 * reloaded from the server.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.list

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.data.loader.document.DocumentsLoaderRepository
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.GloveBoxNavigation
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.category
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.toServerType
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.photo.DocumentPhotoSelectorBaseFragment
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.util.weak
import io.moj.mobile.module.utility.android.extension.string
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.base.core.model.enums.enabledSubcategories
import io.moj.motion.base.core.model.enums.title
import io.moj.motion.base.util.setTitleAndSubtitleForAccessibility
import io.moj.motion.data.model.glovebox.Document
import org.koin.android.ext.android.getDefaultScope
import retrofit2.Call
import retrofit2.Response

/**
 * Acts as the presenter's listener, the repository's listener and the callback of the selection
 * ActionMode, so all three report back into this one object.
 */
class DocumentListFragment : DocumentPhotoSelectorBaseFragment(), DocumentListPresenter.Listener,
    DocumentsLoaderRepository.Listener, ActionMode.Callback {
    private lateinit var presenter: DocumentListPresenter
    private lateinit var repository: DocumentsLoaderRepository

    /**
     * Set only between onCreateActionMode and onDestroyActionMode; while it is null, selection
     * changes do not touch any title.
     */
    private var deleteMode: ActionMode? = null
    /**
     * The position of this iterator records how far a delete batch has got, and hasPrevious marks
     * the first step; null means no batch is running.
     */
    private var documentsByIDForDeletion: ListIterator<String?>? = null

    /**
     * Read from the arguments written by newInstance, on first use.
     */
    private val assetId: String by lazy { arguments.string(ARG_ASSET_ID) }

    // ----------------------------------------------------------------------------------------------------------------------------------------------
    // Abstract overrides
    override fun getFragmentLayout(): Int = R.layout.fragment_document_list

    /**
     * Zero here, because onCreateView sets the title and subtitle for accessibility itself.
     */
    override fun getFragmentTitle(): Int = 0

    // Delete menu will be defined in delete mode
    override fun getFragmentOptionMenuLayout(): Int = 0

    // Server keys of the parent category and its enabled subcategories, without duplicates
    private fun getDocumentTypesToDisplay(): List<String> {
        // The parent comes first, then its enabled subcategories; distinct drops repeated server
        // keys, so parent "A" with subcategories "A" and "B" gives ["A", "B"].
        val documentCategories = mutableListOf(parentCategory).apply {
            addAll(parentCategory.enabledSubcategories(requireContext()))
        }
        return documentCategories.map { documentCategory -> documentCategory.toServerType().serverKey }.distinct()
    }

    // ----------------------------------------------------------------------------------------------------------------------------------------------
    // Override lifecycle methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base class inflates the layout, and the return inside also sends back that same root
        // view.
        super.onCreateView(inflater, container, savedInstanceState).also { rootView ->
            setTitleAndSubtitleForAccessibility(this, assetName, parentCategory.title(requireContext()), true)
            // The presenter must exist before onViewCreated builds the repository, because the
            // repository callbacks write straight into it.
            presenter = DocumentListPresenter(rootView!!, parentCategory, this).also {
                it.assetName = assetName
            }

            rootView.findViewById<FloatingActionButton>(R.id.fab_add_document)?.let {
                it.contentDescription = getString(R.string.accessibility_glovebox_add_button_document_title)
            }
            return rootView
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading starts as soon as the repository is built, with the fragment serving as both
        // context and listener.
        repository = DocumentsLoaderRepository(
            requireContext(),
            this,
            getDefaultScope().get(),
            assetId,
            getDocumentTypesToDisplay().toMutableList(),
            false,
            this
        ).also {
            it.loadDocuments()
        }
    }

    override fun onResume() {
        super.onResume()

        // Passes the delete dialog's tag and request code, so a confirmation dialog that survives
        // recreation can still report to onActivityResult.
        restoreTargetFragment(TAG_DIALOG_DELETE_DOCUMENT, this, REQUEST_CODE_DELETE_DOCUMENT)

        // Check if there is any progress dialog open
        dialogHelper?.dismissProgress()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops loading that would otherwise keep reporting to a presenter bound to the destroyed
        // views.
        repository.abortLoading()
    }

    // ----------------------------------------------------------------------------------------------------------------------------------------------
    // Implementation of BaseFragment methods
    override fun syncData(requestCode: Int) {
        // Only RC_SYNC_DOCUMENT reloads from the server; other request codes are ignored.
        if (requestCode == RC_SYNC_DOCUMENT) {
            repository.loadFromRemote()
        }
    }

    // ----------------------------------------------------------------------------------------------------------------------------------------------
    // Implementation of ActionMode callbacks
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Kept so selection changes can retitle the mode and a finished deletion can close it.
        deleteMode = mode

        presenter.enableSelectMode()

        mode.menuInflater.inflate(R.menu.menu_delete, menu)
        // The delete item uses an action view, which gets its own click listener; that is why
        // onActionItemClicked can return false.
        menu.findItem(R.id.delete).actionView?.setOnClickListener(this::onDeleteDocumentsClick)

        // Shows the current selection count as soon as the mode opens.
        setFormattedTitle(deleteMode!!, presenter.getSelectedDocumentsCount())

        return true
    }

    /**
     * False tells the ActionMode that the menu did not change.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }

    /**
     * Delete clicks go to the action view's listener, not through this method.
     */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return false
    }

    /**
     * Clearing the iterator ends any running batch, so a late delete callback that calls
     * deleteDocuments returns at once.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        presenter.disableSelectMode()

        documentsByIDForDeletion = null
        deleteMode = null
    }

    /**
     * When the count reaches zero the mode finishes, and onDestroyActionMode then turns off select
     * mode.
     */
    override fun onDocumentsSelectionChanged(documentsSelected: Int) {
        // Update title
        if (documentsSelected > 0) {
            deleteMode?.let {
                setFormattedTitle(it, documentsSelected)
            }
        } else {
            // No more document items are selected, so let's finish off the mode
            deleteMode?.finish()
        }
    }

    private fun onDeleteDocumentsClick(v: View) {
        // Without a context no dialog is shown and nothing is deleted.
        val c = context ?: return
        val fragmentManager = parentFragmentManager

        AlertDialogFragment.Builder(c)
            .title(R.string.delete_document_alert_title)
            .message(R.string.delete_document_alert_body_text)
            .cancelable(true)
            .positiveButton(getString(R.string.delete_document_alert_positive_button_title))
            .negativeButton(R.string.cancel)
            .target(this@DocumentListFragment, REQUEST_CODE_DELETE_DOCUMENT)
            .show(fragmentManager!!, TAG_DIALOG_DELETE_DOCUMENT)
    }

    /**
     * The dialog's answer arrives through onActivityResult with REQUEST_CODE_DELETE_DOCUMENT, not
     * here.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // no-op
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_DELETE_DOCUMENT) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // Takes a snapshot of the IDs selected at the moment of confirmation and
                    // starts the chain.
                    documentsByIDForDeletion = presenter.getSelectedDocuments().listIterator()
                    deleteDocuments()
                }
                else -> {
                    // Cancelled..
                }
            }
        }
    }

    /**
     * Delete the next selected document
     */
    private fun deleteDocuments() {
        // A null iterator means there is no batch to continue.
        val docsForDeletion = documentsByIDForDeletion ?: return

        // Show progress only for the first document
        if (!docsForDeletion.hasPrevious()) {
            dialogHelper?.showProgress(R.string.deleting)
        }

        if (docsForDeletion.hasNext()) {
            val docId = docsForDeletion.next()
            docId?.let {
                // The callback calls deleteDocuments again on success, which moves the iterator on
                // by one ID.
                getDefaultScope().get<MojioClient>().sfApi?.deleteDocument(it)?.enqueue(
                    DocumentDeleteCallback(
                        this.context,
                        this@DocumentListFragment
                    )
                )
            }
        } else {
            // Reached once every ID has been used, and also on the first call when the selection
            // is empty.
            refreshDataFromRemote()
            deleteMode?.finish()
        }
    }

    // ----------------------------------------------------------------------------------------------------------------------------------------------
    // Implementations of DocumentListPresenter.Listener methods
    override fun onAddNewDocument() {
        // Only insurance and receipt categories record an analytics event.
        when (parentCategory) {
            DocumentCategory.INSURANCE -> trackEvent(Event.ADD_DOCUMENT_INSURANCE_PLUS_TAPPED)
            DocumentCategory.RECEIPT -> trackEvent(Event.ADD_DOCUMENT_RECEIPTS_PLUS_TAPPED)
            else -> {
                // no-op
            }
        }

        showPhotoOptionSelectorFragment()
    }

    /**
     * Every listed document must have an id, or the !! throws.
     */
    override fun onDocumentClicked(item: DocumentListItem) {
        (activity as? GloveBoxNavigation)?.onShowDocumentDisplayScreen(
            assetId,
            assetName,
            item.document.id!!,
            item.document.category(parentCategory)
        )
    }

    override fun onDocumentLongPress() {
        // Starting the mode calls onCreateActionMode, which turns on select mode.
        start()
    }

    override fun onPhotoSelected(imageUri: Uri?) {
        (activity as? GloveBoxNavigation)?.onShowDocumentCreateScreen(imageUri, assetId, parentCategory)
    }

    // ----------------------------------------------------------------------------------------------------------------------------------------------
    // Implementation of methods from DocumentsLoaderRepository.Listener
    override fun onDocumentLoading(isLoading: Boolean) {
        presenter.setLoading(isLoading)
    }

    override fun onDocumentsLoaded(documents: List<Document>) {
        presenter.setDocuments(documents)
    }

    // ----------------------------------------------------------------------------------------------------------------------------------------------
    // Private methods
    private fun start() {
        // The host must be an AppCompatActivity, or this cast throws.
        val activity = this.activity as AppCompatActivity
        activity.startSupportActionMode(this)
    }

    private fun setFormattedTitle(actionMode: ActionMode, selectedDocuments: Int) {
        // Fills the selection count into the formatted string, so 3 selected documents puts 3 into
        // the title.
        actionMode.title = getString(R.string.glovebox_delete_mode_title, selectedDocuments)
    }

    private fun refreshDataFromRemote() {
        // After starting the remote load, the list is cleared and shown as loading, so deleted
        // items are gone until fresh data arrives.
        repository.loadFromRemote()
        dialogHelper?.dismissProgress()
        onDocumentsLoaded(emptyList())
        onDocumentLoading(true)
    }

    /**
     * Does not advance the iterator, so the remaining selected documents are not deleted.
     */
    private fun deleteFailure() {
        dialogHelper?.dismissProgress()
        dialogHelper?.showNetworkError(true)
    }

    // ----------------------------------------------------------------------------------------------------------------------------------------------
    // Companion

    companion object {
        private const val TAG = "DocumentListFragment"
        const val ARG_DOCUMENT_CATEGORY = "DOCUMENT_CATEGORY"
        private const val ARG_ASSET_ID = "ASSET_ID"
        const val ARG_ASSET_NAME = "ASSET_NAME"

        private const val RC_SYNC_DOCUMENT = 0

        /**
         * Connects the confirmation dialog's result to the check in onActivityResult.
         */
        private const val REQUEST_CODE_DELETE_DOCUMENT = 1888
        private const val TAG_DIALOG_DELETE_DOCUMENT = "TAG_DIALOG_DELETE_DOCUMENT"

        fun newInstance(
            assetId: String,
            assetName: String,
            documentCategory: DocumentCategory
        ): DocumentListFragment = DocumentListFragment().apply {
            arguments = Bundle().apply {
                // Stored as an ordinal, so whatever reads it back relies on the order of the enum
                // constants.
                putInt(ARG_DOCUMENT_CATEGORY, documentCategory.ordinal)
                putString(ARG_ASSET_ID, assetId)
                putString(ARG_ASSET_NAME, assetName)
            }
        }
    }

    /**
     * Holds the fragment weakly so a pending request does not keep it alive; once the fragment is
     * gone, responses do nothing.
     */
    private class DocumentDeleteCallback(context: Context?, parent: DocumentListFragment) : LoggingCallback<Void>(context, TAG) {
        private val parentWeekRef: DocumentListFragment? by weak(parent)

        override fun onCallbackResponse(call: Call<Void>, response: Response<Void>) {
            // Success needs a successful status and no error body; anything else stops the chain
            // with a network error.
            if (response.isSuccessful && response.errorBody() == null) {
                parentWeekRef?.deleteDocuments()
            } else {
                parentWeekRef?.deleteFailure()
            }
        }

        override fun onCallbackFailure(call: Call<Void>, t: Throwable) {
            // A transport failure stops the chain in the same way as an error response.
            parentWeekRef?.deleteFailure()
        }
    }
}
