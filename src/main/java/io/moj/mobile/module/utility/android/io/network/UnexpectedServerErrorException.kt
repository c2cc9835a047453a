package io.moj.mobile.module.utility.android.io.network

import retrofit2.Response

/**
 * A response the caller did not expect, such as a success status without the data it needs.
 */
class UnexpectedServerErrorException(message: String) : Exception(message) {
    companion object {
        @JvmStatic
        fun fromResponse(response: Response<*>): UnexpectedServerErrorException =
            UnexpectedServerErrorException("Unexpected server response: HTTP ${response.code()} ${response.message()}")
    }
}
