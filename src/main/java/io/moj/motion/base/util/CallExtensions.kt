package io.moj.motion.base.util

import com.google.gson.Gson
import io.moj.mobile.module.utility.android.io.network.ErrorResponse
import io.moj.mobile.module.utility.android.io.network.NetworkException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Suspends until the call finishes and returns its body. A success without a body throws
 * [NoContentNetworkException]; an error status throws [NetworkException.HttpCallException] with the
 * error body read with [gson]; a transport failure is rethrown. Cancelling cancels the call.
 */
suspend fun <T> Call<T>.await(gson: Gson): T = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) continuation.resume(body)
                else continuation.resumeWithException(NoContentNetworkException())
            } else {
                val errorResponse = ErrorResponse.fromJson(gson, response.errorBody()?.charStream())
                continuation.resumeWithException(NetworkException.HttpCallException(HttpException(response), errorResponse))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            continuation.resumeWithException(t)
        }
    })
}
