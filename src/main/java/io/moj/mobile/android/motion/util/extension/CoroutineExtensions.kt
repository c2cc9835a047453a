/*
 * Turns Retrofit's callback-based Call into suspend functions. Each function suspends in a
 * cancellable coroutine, enqueues the call and resumes from the callback, either with the body (or
 * Unit) or by throwing. Cancelling the coroutine cancels the underlying Call. An optional
 * callbackToWrap sees every response or failure before the coroutine resumes. A non-2xx response
 * becomes NetworkException.HttpCallException, holding the HttpException and an ErrorResponse
 * parsed with Gson.
 */
package io.moj.mobile.android.motion.util.extension

import com.google.gson.Gson
import io.moj.mobile.module.utility.android.io.network.ErrorResponse
import io.moj.mobile.module.utility.android.io.network.NetworkException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * When no Gson is passed, the default expression builds an anonymous KoinComponent and resolves
 * Gson from Koin on every call, so Koin must be started before this runs.
 */
suspend inline fun <reified T> Call<T>.await(
    gson: Gson = object : KoinComponent {}.get(),
    callbackToWrap: Callback<T>? = null,
): T {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            // Inside the lambda, cancel() resolves to this Call, so a cancelled coroutine also
            // aborts the HTTP request.
            cancel()
        }

        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // The wrapped callback runs first and gets the raw response even when the
                // coroutine then throws.
                callbackToWrap?.onResponse(call, response)
                if (response.isSuccessful) {
                    val body = response.body()
                    // A 2xx response with no body, such as a 204, fails with
                    // NoContentNetworkException; awaitEmpty avoids this for endpoints that return
                    // nothing.
                    if (body != null) {
                        continuation.resume(body)
                    } else {
                        continuation.resumeWithException(
                            NoContentNetworkException()
                        )
                    }
                } else {
                    val exception = HttpException(response)
                    // The error body is read as a character stream and may be null when the
                    // response has none.
                    val errorResponse = ErrorResponse.fromJson(gson, response.errorBody()?.charStream())
                    continuation.resumeWithException(NetworkException.HttpCallException(exception, errorResponse))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                callbackToWrap?.onFailure(call, t)
                // Transport failures such as I/O errors reach the caller as the original
                // Throwable, not wrapped.
                continuation.resumeWithException(t)
            }
        })
    }
}

/**
 * Works like await, but the caller can pass a class so the error body is parsed into that type.
 */
suspend inline fun <reified T, E> Call<T>.await(
    gson: Gson = object : KoinComponent {}.get(),
    callbackToWrap: Callback<T>? = null,
    errorDescriptionClass: Class<E>? = null
): T {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            cancel()
        }

        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                callbackToWrap?.onResponse(call, response)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        continuation.resume(body)
                    } else {
                        continuation.resumeWithException(
                            NoContentNetworkException()
                        )
                    }
                } else {
                    val exception = HttpException(response)
                    // With a class given, the whole Response goes to the parser; otherwise only
                    // the error body stream is passed, as in the single-type await.
                    val errorResponse = if (errorDescriptionClass != null) {
                        ErrorResponse.fromJson(gson, response, errorDescriptionClass)
                    } else {
                        ErrorResponse.fromJson(gson, response.errorBody()?.charStream())
                    }
                    continuation.resumeWithException(
                        NetworkException.HttpCallException(
                            exception,
                            errorResponse
                        )
                    )
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                callbackToWrap?.onFailure(call, t)
                continuation.resumeWithException(t)
            }
        })
    }
}

/**
 * For calls whose body is ignored: any 2xx response, empty or not, resumes with Unit, so a null
 * body never throws here.
 */
suspend inline fun <reified T, E> Call<T>.awaitEmpty(
    gson: Gson = object : KoinComponent {}.get(),
    callbackToWrap: Callback<T>? = null,
    errorDescriptionClass: Class<E>? = null
) {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            cancel()
        }

        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                callbackToWrap?.onResponse(call, response)
                if (response.isSuccessful) {
                    continuation.resume(Unit)
                } else {
                    val exception = HttpException(response)
                    val errorResponse = if (errorDescriptionClass != null) {
                        ErrorResponse.fromJson(gson, response, errorDescriptionClass)
                    } else {
                        ErrorResponse.fromJson(gson, response.errorBody()?.charStream())
                    }
                    continuation.resumeWithException(
                        NetworkException.HttpCallException(
                            exception,
                            errorResponse
                        )
                    )
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                callbackToWrap?.onFailure(call, t)
                continuation.resumeWithException(t)
            }
        })
    }
}
