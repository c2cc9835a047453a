package io.moj.mobile.module.utility.android.io.network

import retrofit2.HttpException

/**
 * The network failures the app tells apart, each wrapping its original exception.
 */
sealed class NetworkException(cause: Exception) : Exception(cause.message, cause) {

    class SSLPeerException(exception: Exception) : NetworkException(exception)

    class TimedOutException(exception: Exception) : NetworkException(exception)

    class ServerUnreachableException(exception: Exception) : NetworkException(exception)

    /**
     * The server answered with an error status; errorResponse is its parsed body, if any.
     */
    class HttpCallException(val exception: HttpException, val errorResponse: ErrorResponse?) : NetworkException(exception) {

        val code: Int get() = exception.code()

        val isNotFound: Boolean get() = code == 404

        fun isServerError(): Boolean = code in 500..599

        fun isClientError(): Boolean = code in 400..499

        fun isUnauthorized(): Boolean = code == 401

        fun isBadRequest(): Boolean = code == 400
    }
}
