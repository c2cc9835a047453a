/*
 * Shows, creates or edits one glove box document for a vehicle, depending on the arguments the
 * companion factories put in the bundle. The fragment builds a DocumentPresenter that holds the
 * working Document. For an existing document it also starts a server sync and a loader whose
 * result reaches onDocumentLoaded. Saving first checks the required fields for the category. If
 * the photo still has to be uploaded, SaveImageAsyncTask and saveImage send it, and
 * onApiSaveImageSuccess then posts or puts the document. The create/update callbacks close the
 * progress dialog and either navigate away or show an error.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.menu

import io.moj.java.sdk.model.response.DataResponse
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.annotation.MenuRes
import androidx.loader.app.LoaderManager

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.CreateUpdateDocumentCallback
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.SaveEditableImageCallback
import io.moj.mobile.android.motion.data.loader.DocumentLoaderCallbacks
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.GloveBoxActivity
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.GloveBoxNavigation
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.DocumentMenuItemType
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.toServerType
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.getEditTitle
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.photo.DocumentPhotoSelectorBaseFragment
import io.moj.mobile.android.motion.ui.shared.DatePickerDialogFragment
import io.moj.mobile.android.motion.util.weak
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.extension.int_
import io.moj.mobile.module.utility.android.extension.string
import io.moj.mobile.module.utility.android.image.BitmapUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.base.core.model.enums.root
import io.moj.motion.base.core.model.enums.titleScreen
import io.moj.motion.base.core.model.values.Image
import io.moj.motion.base.util.setTitleAndSubtitleForAccessibility
import io.moj.motion.base.util.setUpAccessibilityText
import io.moj.motion.data.model.glovebox.Document

import java.util.Date
import java.util.UUID

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormatterBuilder
import org.koin.android.ext.android.getDefaultScope

import retrofit2.Call
import retrofit2.Response

/**
 * Acts as the listener for edit-row taps, the document loader, the create/update and image-save
 * API callbacks, and photo taps in the display adapter, so all of the save flow comes back through
 * this class.
 */
class DocumentFragment : DocumentPhotoSelectorBaseFragment(),
    DocumentEditAdapter.OnEditListener,
    DocumentLoaderCallbacks.Listener,
    CreateUpdateDocumentCallback.Listener,
    SaveEditableImageCallback.Listener,
    DocumentDisplayAdapter.OnPhotoClickListener {

    /**
     * Runs in the background: reads the image at the URI passed as the first parameter, resizes
     * it, writes it to a file and wraps it as the multipart part "image". isEditMode is passed
     * through unchanged so that onApiSaveImageSuccess later picks update rather than create.
     */
    private class SaveImageAsyncTask(
        parent: DocumentFragment,
        val isEditMode: Boolean,
    ) : AsyncTask<String, Void, Void>() {

        /**
         * Held through the weak delegate; when it yields null, the apply block is skipped and no
         * upload is started.
         */
        private val parent: DocumentFragment? by weak(parent)

        override fun doInBackground(vararg params: String): Void? {
            parent?.apply {
                val uri = Uri.parse(params.first())
                val bitmap = MediaStore.Images.Media.getBitmap(requireContext().contentResolver, uri)
                // The bitmap is resized with 760 before it is encoded. requireContext() here
                // throws if the fragment has been detached by the time the background work runs.
                val resized = BitmapUtils.resize(bitmap!!, 760)

                val mediaType = "image/png".toMediaTypeOrNull()
                val requestBody = BitmapUtils.toFile(requireContext(), resized).asRequestBody(mediaType)
                // The file name joins the category and a random UUID, so two uploads in the same
                // category never share a name.
                val part = MultipartBody.Part.createFormData("image", "Document_${documentCategory}_${UUID.randomUUID()}", requestBody)
                // saveImage only enqueues the call, so the result reaches onApiSaveImageSuccess or
                // onApiSaveImageError later.
                saveImage(part, isEditMode)
            }
            return null
        }
    }

    /**
     * Keeps the most recently picked photo until its upload succeeds, so a reload that arrives in
     * onDocumentLoaded still shows the picked photo rather than the stored one.
     */
    private var editedImageUri: String? = null

    /**
     * Read lazily from the arguments; only the create factory leaves documentId unset, and that
     * null is what routes saving to createDocument.
     */
    private val vehicleId: String? by lazy { arguments.string(ARG_VEHICLE_ID) }

    private val documentId: String? by lazy { arguments.string(ARG_DOCUMENT_ID) }

    /**
     * Indexes values() with the ordinal stored by the factories, so the category must be stored
     * and read with the same enum ordering.
     */
    private val documentCategory: DocumentCategory by lazy {
        DocumentCategory.values()[arguments.int_(ARG_DOCUMENT_CATEGORY)]
    }

    /**
     * Assigned in onCreateView; the menu, validation and callback methods all read it, so none of
     * them may run before the view is created.
     */
    internal lateinit var presenter: DocumentPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base class inflates getFragmentLayout(); the non-null assertion relies on it always
        // returning a view.
        with(super.onCreateView(inflater, container, savedInstanceState)!!) {

            setHasOptionsMenu(true)

            this@DocumentFragment.setTitleAndSubtitleForAccessibility(
                title = documentCategory.titleScreen(requireContext()),
                showBackIcon = true
            )

            // ARG_PHOTO_URI is only put by newCreateDocumentInstance; when it holds a Uri, the
            // presenter starts from a Document carrying that image, otherwise it receives null.
            val screenMode = requireArguments().getInt(ARG_SCREEN_MODE)
            val document = (requireArguments().getParcelable<Parcelable>(ARG_PHOTO_URI) as? Uri)?.run {
                Document(imageUri = toString())
            }

            presenter = DocumentPresenter(
                view = this,
                parent = this@DocumentFragment,
                screenMode = screenMode,
                category = documentCategory,
                document = document,
                vehicleName = requireArguments().getString(ARG_VEHICLE_NAME),
                listener = this@DocumentFragment
            )

            // Only existing documents are synced from the server and observed through the loader,
            // which delivers the stored copy to onDocumentLoaded.
            if (documentId != null) {
                syncData(RC_SYNC_DOCUMENT)
                LoaderManager.getInstance(this@DocumentFragment)
                    .initLoader(LOADER_ID_DOCUMENT, DocumentLoaderCallbacks.newArguments(documentId!!),
                        DocumentLoaderCallbacks(requireContext(), this@DocumentFragment))
            }

            return this
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Display mode offers an edit action and edit mode offers save; any other mode value
        // throws, and the factories only ever store these two.
        @MenuRes val menuResId = when (presenter.screenMode) {
            SCREEN_MODE_DISPLAY -> R.menu.menu_edit
            SCREEN_MODE_EDIT -> R.menu.menu_save_text
            else -> throw IllegalStateException("Invalid document screen mode")
        }
        inflater.inflate(menuResId, menu)
        menu.findItem(R.id.save)?.run {
            setUpAccessibilityText(this, getString(R.string.save) + getString(R.string.accessibility_word_button))
        }
        menu.findItem(R.id.edit)?.run {
            setUpAccessibilityText(this, getString(R.string.edit) + getString(R.string.accessibility_word_button))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Edit is only inflated in display mode, which newDisplayDocumentInstance always
            // creates with a document id, so the assertion holds there.
            R.id.edit -> (activity as GloveBoxNavigation).onShowDocumentEditScreen(vehicleId.orEmpty(), documentId!!, documentCategory)
            R.id.save -> {
                when (documentCategory) {
                    DocumentCategory.INSURANCE -> {
                        trackEvent(Event.ADD_DOCUMENT_INSURANCE_SAVE_TAPPED)
                    }
                    else -> {}
                }

                // Validation comes first; a missing or empty documentId means a new document is
                // posted, otherwise the existing one is put.
                if (checkByCategory())
                    if (documentId.isNullOrEmpty())
                        createDocument()
                    else
                        updateDocument()
                else
                    showValidationError()
            }
        }
        // Rebuilds the menu after any selection so the actions match the current state.
        activity?.invalidateOptionsMenu()
        return true
    }

    override fun onClick(dialog: DialogInterface, which: Int) {

    }

    /**
     * Assumes the hosting activity is a GloveBoxActivity; any other host throws a
     * ClassCastException here.
     */
    override fun onPhotoClicked(photoUri: Uri) {
        (activity as GloveBoxActivity).onFullDocument(photoUri)
    }

    override fun getFragmentLayout(): Int = R.layout.fragment_document_details

    override fun getFragmentTitle(): Int = 0

    /**
     * Required fields per root category: a receipt needs a non-empty name and a cost, and
     * insurance needs both a policy number and a carrier. For example, a receipt with a name but a
     * null cost fails. Under the other-document roots, vehicle registration always passes and
     * every other category needs a name. Any other root returns false.
     */
    private fun checkByCategory(): Boolean {
        when (documentCategory.root()) {
            DocumentCategory.RECEIPT -> {
                with(presenter.document) {
                    if (name.isNullOrEmpty().not() && receipt?.cost != null)
                        return true
                }
            }
            DocumentCategory.INSURANCE -> {
                presenter.document.vehicleInsurance?.run {
                    if (policyNumber.isNullOrEmpty().not() && carrier.isNullOrEmpty().not())
                        return true
                }
            }
            DocumentCategory.OTHER_DOCUMENT,
            DocumentCategory.OTHER -> {
                return when (documentCategory) {
                    DocumentCategory.VEHICLE_REGISTRATION -> true
                    else -> presenter.document.name.isNullOrEmpty().not()
                }
            }
            else -> {}
        }
        return false
    }

    /**
     * Shows the matching error for the same root categories; a root not listed here fails
     * validation but shows no dialog.
     */
    private fun showValidationError() {
        when (documentCategory.root()) {
            DocumentCategory.RECEIPT -> {
                dialogHelper?.showErrorMessageDialog(R.string.glovebox_category_title_receipt,
                    getString(R.string.glovebox_blank_receipt_error), true)
            }
            DocumentCategory.INSURANCE -> {
                dialogHelper?.showErrorMessageDialog(R.string.glovebox_category_title_insurance,
                    getString(R.string.glovebox_blank_insurance_error), true)
            }
            DocumentCategory.OTHER_DOCUMENT,
            DocumentCategory.OTHER -> {
                dialogHelper?.showErrorMessageDialog(R.string.glovebox_category_title_other_document,
                    getString(R.string.glovebox_blank_other_docs_error), true)
            }
            else -> {}
        }
    }

    /**
     * Marks the document as edited before anything else, so a later loader delivery in
     * onDocumentLoaded no longer replaces the user's changes.
     */
    override fun onMenuItemEdit(item: DocumentMenuItem) {
        presenter.markAsEdited()
        when (item) {
            is DocumentPhotoMenuItem -> {
                // The photo picker is only offered for documents that already exist.
                if (documentId != null)
                    showPhotoOptionSelectorFragment()
            }
            is DocumentDateMenuItem -> {
                // Opens the picker at the item's date, or now when it has none, with bounds that
                // depend on the item type.
                DatePickerDialogFragment.newInstance(
                        item.getEditTitle(requireContext()),
                        (item.date ?: Date()).time,
                        getRangeForDocumentItemType(item.type)
                ).run {
                    // The request code is the type's ordinal, which onActivityResult maps back to
                    // the type; the tag is the type name.
                    setTargetFragment(this@DocumentFragment, item.type.ordinal)
                    show(parentFragmentManager, item.type.name)
                }
            }
            else -> {}
        }
    }

    /**
     * Keeps dates consistent: issue dates run from 0 to now. An effective date is capped at the
     * insurance expiration date, so an expiration of E gives 0..E. An expiration date starts at
     * the effective date, or at now when that is absent. Every other type is unbounded.
     */
    private fun getRangeForDocumentItemType(type: DocumentMenuItemType): LongRange {
        return when(type) {
            DocumentMenuItemType.ISSUE_DATE -> {
                LongRange(0L, System.currentTimeMillis())
            }
            DocumentMenuItemType.EFFECTIVE_DATE -> {
                presenter.document.vehicleInsurance?.run {
                    expirationDate?.run {
                        LongRange(0L, this.time)
                    }
                } ?: LongRange(0L, Long.MAX_VALUE)
            }
            DocumentMenuItemType.EXPIRATION_DATE -> {
                presenter.document.vehicleInsurance?.run {
                    effectiveDate?.run {
                        LongRange(this.time, Long.MAX_VALUE)
                    }
                } ?: LongRange(System.currentTimeMillis(), Long.MAX_VALUE)
            }
            else -> {
                LongRange(0L, Long.MAX_VALUE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The date picker is started with the menu item type's ordinal as its request code
        if (requestCode < DocumentMenuItemType.values().size && resultCode == Activity.RESULT_OK) {
            // The whole result intent is passed to the presenter, which updates the row for the
            // type recovered from the request code.
            presenter.updateMenuItem(
                type = DocumentMenuItemType.values()[requestCode],
                update = ActivityResultMenuItemUpdate(data)
            )
        }
    }

    /**
     * Stores the picked URI and renames the photo row with a local timestamp: a four-digit year,
     * two-digit month and day, an underscore, then hour, minute and second, and milliseconds
     * padded to at least two digits.
     */
    override fun onPhotoSelected(imageUri: Uri?) {
        editedImageUri = imageUri.toString()
        presenter.updateMenuItem(DocumentMenuItemType.PHOTO) {
            DateTimeFormatterBuilder()
                .appendYear(4, 4)
                .appendMonthOfYear(2)
                .appendDayOfMonth(2)
                .appendLiteral("_")
                .appendHourOfDay(2)
                .appendMinuteOfHour(2)
                .appendSecondOfMinute(2)
                .appendMillisOfSecond(2)
                .toFormatter().run {
                    (it as DocumentPhotoMenuItem).copy(name = LocalDateTime.now().toString(this), imageUri = imageUri)
                }
        }
    }

    /**
     * Only RC_SYNC_DOCUMENT does anything. It requests every document of this category's server
     * type, and nothing is sent when sfApi is null.
     */
    override fun syncData(requestCode: Int) {
        when (requestCode) {
            RC_SYNC_DOCUMENT -> {
                val callback = DataPersistingCallback<DataResponse<Document>>(requireContext(), TAG, "GetDocuments")
                        .withDelete(Document::class.java)

                getDefaultScope().get<MojioClient>().sfApi?.getDocuments(
                        types = listOf(documentCategory.toServerType().serverKey)
                )?.enqueue(callback)
            }
        }
    }

    /**
     * A picked but not yet uploaded photo is carried over to the loaded document. The loaded copy
     * only replaces the presenter's copy while the user has made no edits.
     */
    override fun onDocumentLoaded(document: Document?) {
        editedImageUri?.run { document?.imageUri = this }
        if (document != null && !presenter.documentEdited)
            presenter.document = document
    }

    /**
     * Any image URI is uploaded before posting, since a new document has no server image yet.
     */
    private fun createDocument() {
        dialogHelper?.showProgress(R.string.saving)

        if (presenter.document.imageUri != null) SaveImageAsyncTask(this, false).execute(presenter.document.imageUri)
        else createDocumentWithUploadedImage()
    }

    /**
     * Links the document to this vehicle only and fills the receipt subtype from the category
     * before posting.
     */
    private fun createDocumentWithUploadedImage() {
        with(presenter.document) {
            assetIds = listOf(vehicleId)
            receipt?.run { fillSubtype(documentCategory) }

            getDefaultScope().get<MojioClient>().sfApi?.postDocument(this)?.enqueue(
                DataPersistingCallback.wrap(requireContext(), CreateUpdateDocumentCallback(this@DocumentFragment, RC_CREATE_UPDATE_DOCUMENT))
            )
        }
    }

    /**
     * Only a file URI is uploaded again. After an earlier successful upload the row holds the
     * server image id, which does not start with "file" and is sent as is.
     */
    private fun updateDocument() {
        dialogHelper?.showProgress(R.string.updating)

        if (presenter.document.imageUri?.isNotUploaded() == true) SaveImageAsyncTask(this@DocumentFragment, true).execute(presenter.document.imageUri)
        else updateDocumentWithUploadedImage()
    }

    /**
     * A null URI counts as already uploaded.
     */
    private fun String?.isNotUploaded(): Boolean {
        if (this != null) return startsWith("file")
        return false
    }

    /**
     * Same preparation as the create path, but puts to the existing document id.
     */
    private fun updateDocumentWithUploadedImage() {
        with(presenter.document) {
            assetIds = listOf(vehicleId)
            receipt?.run { fillSubtype(documentCategory) }

            getDefaultScope().get<MojioClient>().sfApi?.putDocument(documentId!!, this)?.enqueue(
                DataPersistingCallback.wrap(requireContext(), CreateUpdateDocumentCallback(this@DocumentFragment, RC_CREATE_UPDATE_DOCUMENT))
            )
        }
    }

    /**
     * Replaces the photo row's URI with the returned image id, so a later save sees it as
     * uploaded, then continues the create or update that started the upload.
     */
    override fun onApiSaveImageSuccess(isEditMode: Boolean, image: Image?) {
        editedImageUri = null

        presenter.updateMenuItem(DocumentMenuItemType.PHOTO, false) {
            (it as DocumentPhotoMenuItem).copy(imageUri = Uri.parse(image?.id))
        }

        if (isEditMode) updateDocumentWithUploadedImage()
        else createDocumentWithUploadedImage()
    }

    /**
     * A failed upload stops the save: the document is not sent and the user sees the generic
     * server error.
     */
    override fun onApiSaveImageError(isEditMode: Boolean, call: Call<Image>?, response: Response<Image>?) {
        dialogHelper?.dismissProgress()
        dialogHelper?.showErrorMessageDialog(
                R.string.dialog_title_network_error,
                resources.getString(R.string.error_server_long),
                true
        )
    }

    /**
     * Passes the returned body, which can be null, to the navigation host.
     */
    override fun onApiCreateUpdateDocumentSuccess(call: Call<Document>?, response: Response<Document>?) {
        dialogHelper?.dismissProgress()
        (activity as GloveBoxNavigation).onDocumentCreated(response?.body())
    }

    override fun onApiCreateUpdateDocumentError(call: Call<Document>?, response: Response<Document>?) {
        dialogHelper?.dismissProgress()
        dialogHelper?.showErrorMessageDialog(
                R.string.dialog_title_network_error,
                resources.getString(R.string.error_server_long),
                true
        )
    }

    /**
     * Enqueues the upload with saveLocally = false; the callback reports back to this fragment
     * with the edit flag from the task.
     */
    private fun saveImage(body: MultipartBody.Part, isEditMode: Boolean) {
        getDefaultScope().get<MojioClient>().imageApi!!.saveImage(body)
            .enqueue(SaveEditableImageCallback(isEditMode, this, RC_API_SAVE_IMAGE, saveLocally = false))
    }

    companion object {
        /**
         * Public because the mode is compared in onCreateOptionsMenu and stored by the factories
         * below.
         */
        const val SCREEN_MODE_DISPLAY = 1
        const val SCREEN_MODE_EDIT = 2

        private const val ARG_VEHICLE_ID = "VEHICLE_ID"
        private const val ARG_VEHICLE_NAME = "ARG_VEHICLE_NAME"
        private const val ARG_SCREEN_MODE = "SCREEN_MODE"
        private const val ARG_DOCUMENT_ID = "DOCUMENT_ID"
        private const val ARG_DOCUMENT_CATEGORY = "DOCUMENT_CATEGORY"
        private const val ARG_PHOTO_URI = "ARG_PHOTO_URI"

        private const val LOADER_ID_DOCUMENT = 0
        /**
         * Request codes that tag the sync, the document save and the image upload.
         */
        private const val RC_SYNC_DOCUMENT = 100
        private const val RC_CREATE_UPDATE_DOCUMENT = 101
        private const val RC_API_SAVE_IMAGE = 102

        /**
         * Edit mode without a document id, so saving creates a document; the photo may be null.
         */
        fun newCreateDocumentInstance(photoUri: Uri?, vehicleId: String, vehicleName: String, category: DocumentCategory): DocumentFragment {
            return DocumentFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_VEHICLE_ID, vehicleId)
                    putString(ARG_VEHICLE_NAME, vehicleName)
                    putInt(ARG_SCREEN_MODE, SCREEN_MODE_EDIT)
                    putInt(ARG_DOCUMENT_CATEGORY, category.ordinal)
                    putParcelable(ARG_PHOTO_URI, photoUri)
                }
            }
        }

        /**
         * Display mode for an existing document, with the edit action in the menu.
         */
        fun newDisplayDocumentInstance(vehicleId: String, vehicleName: String, documentId: String, category: DocumentCategory): DocumentFragment {
            return DocumentFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_VEHICLE_ID, vehicleId)
                    putString(ARG_VEHICLE_NAME, vehicleName)
                    putInt(ARG_SCREEN_MODE, SCREEN_MODE_DISPLAY)
                    putString(ARG_DOCUMENT_ID, documentId)
                    putInt(ARG_DOCUMENT_CATEGORY, category.ordinal)
                }
            }
        }

        /**
         * Edit mode for an existing document, so saving updates it by id.
         */
        fun newEditDocumentInstance(vehicleId: String, vehicleName: String, documentId: String, category: DocumentCategory): DocumentFragment {
            return DocumentFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_VEHICLE_ID, vehicleId)
                    putString(ARG_VEHICLE_NAME, vehicleName)
                    putInt(ARG_SCREEN_MODE, SCREEN_MODE_EDIT)
                    putString(ARG_DOCUMENT_ID, documentId)
                    putInt(ARG_DOCUMENT_CATEGORY, category.ordinal)
                }
            }
        }
    }
}
