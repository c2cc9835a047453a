/*
 * Turns one glove box document into an ordered list of rows for a RecyclerView and, in edit mode,
 * copies those rows back into the document's fields. Which rows appear depends on the root of the
 * category. The presenter picks one of two adapters from screenMode when it is built and never
 * swaps it. Callers change rows only through updateMenuItem and read the result through the
 * document getter, so the adapter's rows are the single copy of any unsaved input. Assigning a new
 * document throws that input away.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.menu

import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.DocumentMenuItemType
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.toServerType
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.base.core.model.enums.root
import io.moj.motion.base.core.model.enums.title
import io.moj.motion.data.model.glovebox.Document
import java.util.Date

/**
 * The rows of a glove box document (photo, the fields of its category, vehicle, date added), shown
 * read-only or editable depending on [screenMode]. Edits are kept in the rows and written into
 * [document] when it is read.
 */
class DocumentPresenter(
    view: View,
    private val parent: Fragment,
    val screenMode: Int,
    private val category: DocumentCategory,
    document: Document?,
    private val vehicleName: String?,
    listener: DocumentEditAdapter.OnEditListener
) {

    /**
     * The adapter is chosen once at construction. A presenter built in display mode can't later
     * start editing; it needs a new presenter with the edit screen mode.
     */
    private val adapter: DocumentMenuAdapter =
        if (screenMode == DocumentFragment.SCREEN_MODE_EDIT) {
            DocumentEditAdapter(category, listener)
        } else {
            // The safe cast leaves the display adapter's listener null when the given listener
            // does not also implement OnPhotoClickListener.
            DocumentDisplayAdapter(category).also { it.listener = listener as? DocumentDisplayAdapter.OnPhotoClickListener }
        }

    /** Set once the user changed a row; a reloaded document then no longer replaces the rows. */
    var documentEdited: Boolean = false
        /**
         * Only markAsEdited sets this, and nothing here resets it to false.
         */
        private set

    /**
     * A null document starts as an empty Document(). Every read runs applyItems, so reading twice
     * in edit mode writes the rows in twice. A write rebuilds all rows from the new value and
     * replaces any unsaved row edits.
     */
    var document: Document = document ?: Document()
        get() = field.also { applyItems(it) }
        set(value) {
            field = value
            adapter.items = itemsOf(value)
        }

    /**
     * The init block runs after the property initializers, so adapter and document both exist
     * here. Building rows needs parent.requireContext(), so the fragment must already be attached
     * when the presenter is created.
     */
    init {
        view.findViewById<RecyclerView>(R.id.list_menu).apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = this@DocumentPresenter.adapter
        }
        adapter.items = itemsOf(this.document)
    }

    fun markAsEdited() {
        documentEdited = true
    }

    /** Replaces the row of [type] with what [update] makes of it. */
    fun updateMenuItem(type: DocumentMenuItemType, notify: Boolean = true, update: (DocumentMenuItem) -> DocumentMenuItem) {
        // Rows are unique per type, so firstOrNull finds the only match. A type with no row makes
        // the call do nothing, and update is never called.
        val item = adapter.items.firstOrNull { it.type == type } ?: return
        adapter.updateItem(update(item), notify)
    }

    /**
     * Rows come out as the photo first, then the category's fields, then the vehicle, then the
     * date added. An insurance document gives 7 rows: photo, carrier, policy number, effective
     * date, expiration date, vehicle, date added. A receipt gives 6 rows.
     */
    private fun itemsOf(document: Document): List<DocumentMenuItem> {
        val context = parent.requireContext()
        val items = mutableListOf<DocumentMenuItem>(
            DocumentPhotoMenuItem(DocumentMenuItemType.PHOTO, document.imageUri?.let { Uri.parse(it) })
        )
        // root() folds subcategories into their parent, so a receipt subcategory still gets the
        // receipt rows.
        when (category.root()) {
            DocumentCategory.INSURANCE -> {
                val insurance = document.vehicleInsurance
                items += DocumentTextMenuItem(DocumentMenuItemType.CARRIER, insurance?.carrier)
                items += DocumentTextMenuItem(DocumentMenuItemType.POLICY_NUMBER, insurance?.policyNumber)
                items += DocumentDateMenuItem(DocumentMenuItemType.EFFECTIVE_DATE, insurance?.effectiveDate)
                items += DocumentDateMenuItem(DocumentMenuItemType.EXPIRATION_DATE, insurance?.expirationDate)
            }
            DocumentCategory.RECEIPT -> {
                items += DocumentTextMenuItem(DocumentMenuItemType.DOCUMENT_NAME, document.name)
                // This row shows the category's title rather than a stored value. applyItems has
                // no RECEIPT_TYPE branch, so the row is never written back.
                items += DocumentTextMenuItem(DocumentMenuItemType.RECEIPT_TYPE, category.title(context))
                items += DocumentCurrencyMenuItem(
                    DocumentMenuItemType.TOTAL_COST,
                    document.receipt?.cost?.toString(),
                    R.string.glovebox_price_format
                )
            }
            else -> items += DocumentTextMenuItem(DocumentMenuItemType.DOCUMENT_NAME, document.name)
        }
        // A null or empty vehicle name falls back to the unnamed-vehicle string resource row.
        items += vehicleName?.takeIf { it.isNotEmpty() }
            ?.let { DocumentTextMenuItem(DocumentMenuItemType.VEHICLE, it) }
            ?: DocumentTextResMenuItem(DocumentMenuItemType.VEHICLE, R.string.unnamed_vehicle)
        // A document with no createdOn shows the current time. The DATE_ADDED row is not copied
        // back by applyItems.
        items += DocumentDateMenuItem(
            DocumentMenuItemType.DATE_ADDED,
            document.createdOn ?: Date()
        )
        return items
    }

    private fun applyItems(document: Document) {
        // Outside edit mode the getter hands back the document untouched.
        if (screenMode != DocumentFragment.SCREEN_MODE_EDIT) return
        // The server type is what the lists ask for, so a new document takes its category's.
        if (document.type == null) document.type = category.toServerType().serverKey
        for (item in adapter.items) {
            when (item.type) {
                // A photo row with no image keeps the document's existing imageUri instead of
                // clearing it.
                DocumentMenuItemType.PHOTO -> (item as DocumentPhotoMenuItem).imageUri?.let { document.imageUri = it.toString() }
                // trim() keeps null as null and turns "  Oil change " into "Oil change".
                DocumentMenuItemType.DOCUMENT_NAME -> document.name = (item as DocumentTextMenuItem).text?.trim()
                DocumentMenuItemType.CARRIER -> insuranceOf(document).carrier = (item as DocumentTextMenuItem).text?.trim()
                DocumentMenuItemType.POLICY_NUMBER -> insuranceOf(document).policyNumber = (item as DocumentTextMenuItem).text?.trim()
                DocumentMenuItemType.EFFECTIVE_DATE -> insuranceOf(document).effectiveDate = (item as DocumentDateMenuItem).date
                DocumentMenuItemType.EXPIRATION_DATE -> insuranceOf(document).expirationDate = (item as DocumentDateMenuItem).date
                // The receipt is created only when a cost row is applied. Parsing "12.50" gives
                // 12.5, while "", "abc" or null all store a null cost.
                DocumentMenuItemType.TOTAL_COST -> {
                    val receipt = document.receipt ?: Document.Receipt().also { document.receipt = it }
                    receipt.cost = (item as DocumentTextMenuItem).text?.toDoubleOrNull()
                }
                else -> {}
            }
        }
    }

    /**
     * Creates and attaches the insurance object on first use, so the four insurance rows fill one
     * shared object.
     */
    private fun insuranceOf(document: Document): Document.VehicleInsurance =
        document.vehicleInsurance ?: Document.VehicleInsurance().also { document.vehicleInsurance = it }
}
