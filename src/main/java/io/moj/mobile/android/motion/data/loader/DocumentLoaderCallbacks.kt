/*
 * Loads one glovebox Document by id through the generic EntityLoader and passes it to a Listener.
 * Callers build the args Bundle with newArguments and give it to LoaderManager, and onCreateLoader
 * reads the id back under ARG_DOCUMENT_ID.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context
import android.os.Bundle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import io.moj.motion.data.model.glovebox.Document

class DocumentLoaderCallbacks(
    private val context: Context,
    private val listener: DocumentLoaderCallbacks.Listener
) : LoaderManager.LoaderCallbacks<Document> {

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Document> {
        // Null when args are missing or lack the key; it is then sent as an empty selection
        // argument.
        val documentId: String? = args?.getString(ARG_DOCUMENT_ID)
        // Uses the primary constructor with a literal "Id = ?" clause instead of the id
        // constructor, which builds its clause through Selection.equals.
        return EntityLoader(
            context,
            Document::class.java,
            "Id = ?",
            documentId ?: ""
        )
    }

    override fun onLoadFinished(loader: Loader<Document>, data: Document?) {
        // Forwarded unchanged, including a null result.
        listener.onDocumentLoaded(data)
    }

    override fun onLoaderReset(loader: Loader<Document>) {}

    interface Listener {
        fun onDocumentLoaded(document: Document?)
    }

    companion object {
        private const val ARG_DOCUMENT_ID = "ARG_DOCUMENT_ID"

        fun newArguments(documentId: String) = Bundle().apply { putString(ARG_DOCUMENT_ID, documentId) }
    }
}
