/*
 * Adapts Retrofit's Callback to two abstract hooks. onResponse and onFailure are final and only
 * forward to onCallbackResponse and onCallbackFailure, so subclasses implement the hooks instead.
 * The context is held through the weak delegate, and name is null unless a subclass overrides it.
 */
package io.moj.mobile.android.motion.data.callback

import android.content.Context
import io.moj.mobile.android.motion.util.weak
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A [Callback] that forwards responses and failures to [onCallbackResponse] and [onCallbackFailure].
 */
abstract class LoggingCallback<T>(
    cxt: Context?,
    private val screenName: String?,
    private val logEnabled: Boolean = true
) : Callback<T> {
    protected val cxt by weak(cxt)
    open val name: String?
        get() = null

    final override fun onResponse(call: Call<T>, response: Response<T>) {
        onCallbackResponse(call, response)
    }

    final override fun onFailure(call: Call<T>, t: Throwable) {
        onCallbackFailure(call, t)
    }

    abstract fun onCallbackFailure(call: Call<T>, t: Throwable)

    abstract fun onCallbackResponse(call: Call<T>, response: Response<T>)

}
