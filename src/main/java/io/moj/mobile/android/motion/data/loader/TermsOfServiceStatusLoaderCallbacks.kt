/*
 * Loads one Storage entity for the key fixed at creation and passes that key, with a
 * terms-of-service status parsed from it, to a listener; each key needs its own instance.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context
import android.os.Bundle

import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import io.moj.mobile.android.motion.data.helper.StorageHelper
import io.moj.mobile.android.motion.data.model.Storage

class TermsOfServiceStatusLoaderCallbacks private constructor(
    private val context: Context, private val listener: Listener, private val storageKey: String
) : LoaderManager.LoaderCallbacks<Storage> {

    interface Listener {
        fun onTosResult(storageKey: String, accepted: Boolean?)
    }

    companion object {
        fun newInstance(context: Context, listener: Listener, storageKey: String) =
                TermsOfServiceStatusLoaderCallbacks(context, listener, storageKey)
    }

    override fun onCreateLoader(id: Int, args: Bundle?) = EntityLoader(context, Storage::class.java, storageKey)

    /**
     * The loaded data may be null; it goes to StorageHelper unchanged, and the listener gets
     * whatever nullable status comes back.
     */
    override fun onLoadFinished(loader: Loader<Storage>, data: Storage?) {
        listener.onTosResult(storageKey, StorageHelper.parseTosStatus(data))
    }

    override fun onLoaderReset(loader: Loader<Storage>) = Unit
}
