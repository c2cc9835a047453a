/*
 * Passes the outcome of the active-requests list call to a CallbackListener. Because the listener
 * is held only through a WeakReference, results are silently dropped once it has been collected.
 * Transport failures and HTTP error responses both end in onApiActiveRequestError, so the listener
 * learns only success or failure.
 */
package io.moj.mobile.android.motion.ui.features.common.roadside

import android.content.Context

import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.motion.base.core.model.AllstateActiveRequestResponse

import java.lang.ref.WeakReference

import retrofit2.Call
import retrofit2.Response

class GetActiveRequestsRequestCallback(callbackHandler: CallbackListener, context: Context?, screenName: String?) : LoggingCallback<List<AllstateActiveRequestResponse>>(context, screenName) {

    override fun onCallbackResponse(call: Call<List<AllstateActiveRequestResponse>>, response: Response<List<AllstateActiveRequestResponse>>) {
        // Successful responses reach the listener's success method, others its error method.
        // Generics are erased, so the body is cast without checking its element types.
        parentRef.get()?.let { if (response.isSuccessful) it.onApiActiveRequestSuccess(response.body() as List<AllstateActiveRequestResponse>) else it.onApiActiveRequestError() }
    }

    /**
     * This path has no HTTP response at all, such as a network error; the Throwable is not passed
     * on.
     */
    override fun onCallbackFailure(call: Call<List<AllstateActiveRequestResponse>>, t: Throwable) {
        parentRef.get()?.onApiActiveRequestError()
    }

    /**
     * The reference is read again on every callback, so a listener collected between the request
     * and the reply simply receives nothing.
     */
    private val parentRef = WeakReference(callbackHandler)

    interface CallbackListener {
        fun onApiActiveRequestSuccess(response: List<AllstateActiveRequestResponse>)
        fun onApiActiveRequestError()
    }
}
