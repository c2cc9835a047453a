/*
 * Drives a document list screen made of a RecyclerView backed by DocumentListAdapter, a progress
 * overlay and an add-document button. setDocuments wraps each Document in a DocumentListItem
 * carrying the current assetName. Selection state is read back from the adapter's items.
 * setLoading swaps the list and the overlay. Select mode flags the adapter and hides the add
 * button.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.list

import android.view.View
import android.widget.FrameLayout

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import io.moj.mobile.android.motion.R
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.base.core.model.enums.getAccessibilityAddDocumentTitleRes
import io.moj.motion.data.model.glovebox.Document

class DocumentListPresenter(
    view: View,
    documentCategory: DocumentCategory,
    private val listener: Listener
) {

    /**
     * Extends the adapter's listener so one object serves both the adapter and the add button.
     */
    interface Listener : DocumentListAdapter.Listener {
        fun onAddNewDocument()
    }

    private val list: RecyclerView = view.findViewById(R.id.list)
    private val progressBar: FrameLayout = view.findViewById(R.id.progress)
    private val fabAddDocument: FloatingActionButton = view.findViewById(R.id.fab_add_document)

    internal val adapter = DocumentListAdapter(documentCategory, false, listener)
    /**
     * Read only when setDocuments builds items, so it must be set before documents are passed in
     * for them to carry it.
     */
    var assetName = ""

    init {
        with(list) {
            layoutManager = LinearLayoutManager(view.context)
            adapter = this@DocumentListPresenter.adapter
            // The list starts hidden and appears only after setLoading(false).
            visibility = View.GONE
        }
        fabAddDocument?.apply {
            setupAccessibility(this)
            setOnClickListener { listener.onAddNewDocument() }
        }
    }

    fun setDocuments(value: List<Document>) {
        // Rebuilding the items this way resets every isSelected to false.
        adapter.setItems(value.map {
            DocumentListItem(document = it, assetName = assetName)
        })
    }

    fun getDocuments(): List<Document> {
        return adapter.items.map { it.document }
    }

    fun getSelectedDocuments(): List<String> {
        return adapter.items
            .filter { it.isSelected }
            .map { it.document.id as String }
    }

    fun getSelectedDocumentsCount(): Int {
        return adapter.items
            .filter { it.isSelected }
            .size
    }

    fun setLoading(value: Boolean) {
        // The list and the progress overlay always take opposite visibility, so getLoading can
        // read the state from the progress bar alone.
        list.isVisible = !value
        progressBar.isVisible = value
    }

    fun getLoading(): Boolean {
        return progressBar.isVisible
    }

    private fun setupAccessibility(fabAddDocument: FloatingActionButton) {
        ViewCompat.setAccessibilityDelegate(
            fabAddDocument,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    with(fabAddDocument.context) {
                        // The description is reassigned each time node info is built, so it
                        // follows the adapter's current parentCategory.
                        fabAddDocument.contentDescription =
                            getString(getAccessibilityAddDocumentTitleRes(adapter.parentCategory))
                        val dialogName =
                            getString(R.string.accessibility_glovebox_add_button_document_title)
                        val openDialogActionName = getString(
                            R.string.accessibility_glovebox_open_dialog_action_title,
                            getString(R.string.accessibility_glovebox_dialog_title, dialogName),
                        )
                        // Relabels the click action so accessibility services announce it as
                        // opening the add-document dialog.
                        info.addAction(
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfoCompat.ACTION_CLICK,
                                openDialogActionName,
                            )
                        )
                    }
                }
            }
        )
    }

    fun enableSelectMode() {
        adapter.isSelectMode = true
        // Select mode hides the add button. disableSelectMode makes it visible again whatever its
        // earlier visibility was.
        fabAddDocument.visibility = View.GONE
    }

    fun disableSelectMode() {
        adapter.isSelectMode = false
        fabAddDocument.visibility = View.VISIBLE
    }

}
