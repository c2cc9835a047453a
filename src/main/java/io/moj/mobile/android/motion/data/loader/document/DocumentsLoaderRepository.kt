/*
 * Loads glovebox documents for one asset from two sources. loadDocuments first starts a local
 * cached query on LoaderManager id 0, then requests the same types from the remote API. The remote
 * call goes through a DataPersistingCallback that is set up to delete cached documents of those
 * types. Local results pass through handleData, which filters them by asset and reports to the
 * Listener. The initialLoading flag, shared by the callback and handleData, decides whether an
 * empty cache result is reported.
 */
package io.moj.mobile.android.motion.data.loader.document

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import io.moj.java.sdk.model.response.DataResponse
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.util.or
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.io.db.Selection
import io.moj.motion.data.model.glovebox.Document

import retrofit2.Call
import retrofit2.Response

class DocumentsLoaderRepository(
    private val context: Context,
    private val fragment: Fragment,
    private val apiClient: MojioClient,
    private val assetId: String,
    private val documentTypes: List<String>,
    private val includeDocumentsWithoutAssetIds: Boolean,
    private val listener: Listener? = null
) : LoaderManager.LoaderCallbacks<List<Document>> {

    private val documentsLocalLoader: DocumentsLocalLoader

    /**
     * Stays true until the first remote response arrives. While it is true, an empty filtered list
     * is not reported, and neither is the end of loading.
     */
    private var initialLoading = true

    private val callback = DataPersistingCallback.wrap(
        fragment.requireContext(),
        object : LoggingCallback<DataResponse<Document>>(fragment.requireContext(), TAG) {

            override fun onCallbackResponse(
                call: Call<DataResponse<Document>>,
                response: Response<DataResponse<Document>>
            ) {
                initialLoading = false
            }

            override fun onCallbackFailure(call: Call<DataResponse<Document>>, t: Throwable) {
                // On failure only the loading state is cleared; initialLoading stays true.
                listener?.onDocumentLoading(false)
            }
        },
        true
    ).apply {
        withDelete(
            // Delete cached documents of any of the requested types
            documentTypes.toMutableList().run {
                val first = Selection.equals("type", removeAt(0))
                fold(first) { element, type -> element.or(Selection.equals("type", type)) }
            },
            Document::class.java
        )
    }

    init {
        documentsLocalLoader = DocumentsLocalLoader(fragment.requireContext())
    }

    override fun onLoadFinished(
        loader: Loader<List<Document>>,
        data: List<Document>?
    ) {
        handleData(data)
    }

    fun loadDocuments() {
        loadFromCache()
        loadFromRemote()
    }

    fun abortLoading() {
        // This uses the same loader id 0 as loadFromCache. The remote request is not cancelled.
        LoaderManager.getInstance(fragment).destroyLoader(0)
    }

    fun loadFromRemote() {
        // If sfApi is null, no request is sent and the listener hears nothing.
        apiClient.sfApi?.getDocuments(documentTypes)?.enqueue(callback)
    }

    fun loadFromCache() {
        // initLoader reuses an existing loader with id 0 if there is one, so a repeated call does
        // not rerun the query with new arguments.
        LoaderManager.getInstance(fragment).initLoader(
            0,
            DocumentsLocalLoader.newArguments(
                assetId = assetId,
                documentTypes = documentTypes.toTypedArray(),
                includeDocumentsWithoutAssetIds = false
            ),
            this
        )
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Document>> {
        // Loading is reported as started only when a new loader is created, not when initLoader
        // reuses one.
        listener?.onDocumentLoading(true)
        return documentsLocalLoader.enqueue(args)
    }

    override fun onLoaderReset(loader: Loader<List<Document>>) {
        documentsLocalLoader.onLoaderReset(loader)
    }

    private fun handleData(data: List<Document>?) {
        data ?: return

        val list = data.filter {
            // A document with null assetIds is kept only when includeDocumentsWithoutAssetIds is
            // true. A non-null list must contain assetId.
            it.assetIds?.contains(assetId) ?: includeDocumentsWithoutAssetIds
        }

        if(list.isEmpty() && initialLoading) {
            return
        }

        listener?.apply {
            onDocumentsLoaded(list)
            onDocumentLoading(false)
        }
    }

    interface Listener {
        fun onDocumentLoading(isLoading: Boolean)
        fun onDocumentsLoaded(documents: List<Document>)
    }
}
