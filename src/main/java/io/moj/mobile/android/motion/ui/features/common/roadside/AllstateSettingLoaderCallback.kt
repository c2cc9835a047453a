/*
 * Loads one stored setting entity whose key is the roadside_assistance_terms_acceptance_key string
 * resource, and passes it to the listener when it exists. The key comes from resources, so the id
 * and args given to onCreateLoader play no part in the query. The listener is held only through a
 * WeakReference, so results arrive only while something else keeps it alive.
 */
package io.moj.mobile.android.motion.ui.features.common.roadside

import android.content.Context
import android.os.Bundle

import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.loader.EntityLoader
import io.moj.mobile.android.motion.data.model.Storage

import java.lang.ref.WeakReference

class AllstateSettingLoaderCallback(private val context: Context, listener: Listener) : LoaderManager.LoaderCallbacks<Storage> {

    override fun onLoadFinished(loader: Loader<Storage>, data: Storage?) {
        // A null result is dropped without telling the listener, so the listener cannot tell "not
        // found" apart from "not yet loaded".
        data?.let { weakListener.get()?.onStorageSettingLoaded(it) }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Storage> {
        // Each call builds a new EntityLoader for the same key, so restarting the loader reloads
        // that one entity.
        return EntityLoader(
                context, Storage::class.java, context.getString(R.string.roadside_assistance_terms_acceptance_key))
    }

    override fun onLoaderReset(loader: Loader<Storage>) {
        // do nothing
    }

    /**
     * Holding the listener weakly keeps it from being pinned by the LoaderManager; the caller must
     * keep its own strong reference, or loads finish silently.
     */
    private val weakListener = WeakReference(listener)

    interface Listener {
        fun onStorageSettingLoaded(data: Storage)
    }

    companion object {
        fun newInstance(context: Context, listener: Listener): AllstateSettingLoaderCallback {
            return AllstateSettingLoaderCallback(context, listener)
        }

        private const val ARG_ELEMENT_ID = "ARG_ELEMENT_ID"

        @Suppress("unused")
        fun newArguments(elementId: String): Bundle =
                Bundle().apply {
                    putString(ARG_ELEMENT_ID, elementId)
                }
    }

}
