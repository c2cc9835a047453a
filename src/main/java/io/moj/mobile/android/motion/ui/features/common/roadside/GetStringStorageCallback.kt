/*
 * Fetches one string storage value by key and reports it under that same storageKey. A 2xx
 * response sends the body to onApiStorageSuccess, and a 404 sends null there too, so a missing key
 * counts as an empty value rather than an error. A transport failure calls onApiStorageError.
 */
package io.moj.mobile.android.motion.ui.features.common.roadside

import android.content.Context

import io.moj.mobile.android.motion.data.callback.LoggingCallback

import java.lang.ref.WeakReference

import retrofit2.Call
import retrofit2.Response

class GetStringStorageCallback(
        val c: Context?,
        listener: Listener,
        private val storageKey: String,
        screenName: String?
) : LoggingCallback<String>(c, screenName) {

    override fun onCallbackResponse(call: Call<String>, response: Response<String>) {

        // For example, a 404 passes takeIf and gives onApiStorageSuccess(storageKey, null),
        // whereas a 500 fails takeIf, so neither listener method is called.
        parentRef.get()?.takeIf { response.isSuccessful || response.code() == 404 }?.run { onApiStorageSuccess(storageKey, if (response.isSuccessful) response.body() else null) }
    }

    override fun onCallbackFailure(call: Call<String>, t: Throwable) {
        parentRef.get()?.onApiStorageError(storageKey)
    }

    private val parentRef: WeakReference<Listener> = WeakReference(listener)

    interface Listener {
        fun onApiStorageSuccess(storageKey: String, value: String?)
        fun onApiStorageError(storageKey: String)
    }
}
