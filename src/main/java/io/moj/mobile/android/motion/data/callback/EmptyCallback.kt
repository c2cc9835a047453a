package io.moj.mobile.android.motion.data.callback

import android.content.Context
import retrofit2.Call
import retrofit2.Response

/**
 * A callback for calls whose answer nobody waits for (or that are awaited): it only names the
 * screen and the endpoint for the logs.
 */
class EmptyCallback<T>(
    context: Context?,
    screenTag: String?,
    private val endpointMethodTag: String?
) : LoggingCallback<T>(context, screenTag) {

    override val name: String?
        get() = endpointMethodTag

    override fun onCallbackResponse(call: Call<T>, response: Response<T>) = Unit

    override fun onCallbackFailure(call: Call<T>, t: Throwable) = Unit
}
