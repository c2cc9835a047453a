/*
 * Maps low-level network exceptions to NetworkException subtypes: SSL peer failures, socket
 * timeouts, unknown hosts and Retrofit HttpException, whose error body is also parsed through
 * ErrorResponse.fromJson with Gson. Any other exception is returned unchanged. The default Gson
 * comes from Koin, so Koin must be started unless a Gson is passed.
 */
package io.moj.mobile.module.utility.android.extension

import com.google.gson.Gson
import io.moj.mobile.module.utility.android.io.network.ErrorResponse
import io.moj.mobile.module.utility.android.io.network.NetworkException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLPeerUnverifiedException
import retrofit2.HttpException

fun Exception.mapNetworkError(gson: Gson = getKoinInstance()): Exception {
    return when (this) {
        is SSLPeerUnverifiedException -> NetworkException.SSLPeerException(this)
        is SocketTimeoutException -> NetworkException.TimedOutException(this)
        is UnknownHostException -> NetworkException.ServerUnreachableException(this)
        is HttpException -> NetworkException.HttpCallException(this, ErrorResponse.fromJson(gson, this.response()?.errorBody()?.charStream()))
        else -> this
    }
}

/**
 * Same mapping, but when errorDescriptionClass is given the whole Response goes to the typed
 * fromJson overload instead of the raw error body reader.
 */
fun <T> Exception.mapNetworkErrorToObject(gson: Gson = getKoinInstance(), errorDescriptionClass: Class<T>? = null): Exception {
    return when (this) {
        is SSLPeerUnverifiedException -> NetworkException.SSLPeerException(this)
        is SocketTimeoutException -> NetworkException.TimedOutException(this)
        is UnknownHostException -> NetworkException.ServerUnreachableException(this)
        is HttpException -> NetworkException.HttpCallException(this,
                if (errorDescriptionClass != null) {
                    ErrorResponse.fromJson(gson, this.response(), errorDescriptionClass)
                } else {
                    ErrorResponse.fromJson(gson, this.response()?.errorBody()?.charStream())
                })
        else -> this
    }
}
