/*
 * Turns a loader argument bundle into a ListLoader over Document rows whose type matches any of
 * the requested types. newArguments packs the asset id, the type array and a flag. enqueue unpacks
 * them, stores the asset id and the flag in fields, and builds a parameterized IN clause with one
 * placeholder per type.
 */
package io.moj.mobile.android.motion.data.loader.document

import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.loader.content.Loader

import io.moj.mobile.android.motion.data.loader.ListLoader
import io.moj.mobile.module.utility.android.extension.boolean_
import io.moj.mobile.module.utility.android.extension.string
import io.moj.mobile.module.utility.android.extension.stringArray
import io.moj.motion.data.model.glovebox.Document

import kotlin.properties.Delegates

class DocumentsLocalLoader(
    private val context: Context
) {

    companion object {

        private const val KEY_ASSET_ID = "ASSET_ID"
        private const val KEY_INCLUDE_DOCS_WITHOUT_ASSES_IDS = "INCLUDE_DOCS_WITHOUT_ASSES_IDS"
        private const val KEY_DOCUMENT_TYPE = "DOCUMENT_TYPE"

        fun newArguments(
            assetId: String,
            documentTypes: Array<String>,
            includeDocumentsWithoutAssetIds: Boolean
        ) = bundleOf(
            KEY_DOCUMENT_TYPE to documentTypes,
            KEY_ASSET_ID to assetId,
            KEY_INCLUDE_DOCS_WITHOUT_ASSES_IDS to includeDocumentsWithoutAssetIds
        )
    }

    private lateinit var assetId: String
    /**
     * Delegates.notNull throws if this is read before enqueue sets it.
     */
    private var includeDocumentsWithoutAssetIds by Delegates.notNull<Boolean>()

    fun enqueue(args: Bundle?): Loader<List<Document>> {
        assetId = args.string(KEY_ASSET_ID)
        includeDocumentsWithoutAssetIds = args.boolean_(KEY_INCLUDE_DOCS_WITHOUT_ASSES_IDS)

        // The types are bound as selection arguments, so their values never enter the SQL text.
        val documentTypes = args.stringArray(KEY_DOCUMENT_TYPE)

        return ListLoader(context, Document::class.java)
                .withSelection(getSelectionStatement(documentTypes), *documentTypes)
    }

    // Builds "type IN(?,?,...)" with one placeholder per document type
    private fun getSelectionStatement(documentTypes: Array<String>): String {
        // For three types, i=0 and i=1 append "?," and i=2 appends "?)", which gives type
        // IN(?,?,?) to match three bound arguments.
        var result = "type IN("
        for (i in documentTypes.indices) {
            result += if (i < documentTypes.size - 1)
                "?,"
            else
                "?)"
        }
        return result
    }

    /**
     * No reference to the loader is held, so there is nothing to release.
     */
    fun onLoaderReset(loader: Loader<List<Document>>) {}
}
