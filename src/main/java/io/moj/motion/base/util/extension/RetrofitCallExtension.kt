/*
 * Builds a Callback that passes each response or failure to the receiver callback, then to the
 * matching extra lambda if given.
 */
package io.moj.motion.base.util.extension

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Used to wrap retrofit onResponse and onFailure function
 */
fun <T> Callback<T>.wrap(
    onResponse: ((Call<T>, Response<T>) -> Unit)?,
    onFailure: ((Call<T>, Throwable) -> Unit)? = null
) = object : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        // The receiver runs first; if it throws, the lambda below is skipped.
        this@wrap.onResponse(call, response)
        onResponse?.invoke(call, response)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        this@wrap.onFailure(call, t)
        onFailure?.invoke(call, t)
    }
}
