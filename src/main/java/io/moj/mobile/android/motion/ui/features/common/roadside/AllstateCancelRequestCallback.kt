/*
 * Reports the result of a cancel-request call, tagged with the requestId given at construction. A
 * 2xx response calls onRequestCancelled(requestId), while a non-2xx response or a transport
 * failure calls onRequestCancelingError. The listener is read through parentRef each time, and
 * nothing is reported if it resolves to null.
 */
package io.moj.mobile.android.motion.ui.features.common.roadside

import android.content.Context

import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.util.weak

import retrofit2.Call
import retrofit2.Response

class AllstateCancelRequestCallback(context: Context?, private val requestId: String, listener: Listener, screenName: String?) : LoggingCallback<Void>(context, screenName) {


    override fun onCallbackResponse(call: Call<Void>, response: Response<Void>) {
        parentRef?.run { if (response.isSuccessful) onRequestCancelled(requestId) else onRequestCancelingError() }
    }

    override fun onCallbackFailure(call: Call<Void>, t: Throwable) {
        parentRef?.run { onRequestCancelingError() }
    }

    /**
     * Obtained through the weak delegate, so it is nullable and every callback guards it with
     * ?.run.
     */
    private val parentRef: Listener? by weak(listener)

    interface Listener {
        fun onRequestCancelled(requestId: String)
        fun onRequestCancelingError()
    }
}
