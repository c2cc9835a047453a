/*
 * Adds the current bearer token to each outgoing request and records every response or I/O failure
 * to the database through saveToDb. It retries once after a 401: the token is invalidated and the
 * request is rebuilt with whatever token the authenticator then returns. A second 401 is passed
 * back to the caller and notifies the expired-token listener, if one was set.
 */
package io.moj.mobile.android.motion.data.util

import android.content.Context
import io.moj.java.sdk.auth.Authenticator
import io.moj.java.sdk.auth.OnAccessTokenExpiredListener
import io.moj.motion.data.extension.saveToDb
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class ImageApiInterceptor(
    private val context: Context,
    val authenticator: Authenticator
) : Interceptor {
    /**
     * Set only through setOnAccessTokenExpiredListener; until then the isInitialized check skips
     * the notification.
     */
    private lateinit var listener: OnAccessTokenExpiredListener

    override fun intercept(chain: Interceptor.Chain): Response {
        return intercept(chain, true)
    }

    private fun intercept(chain: Interceptor.Chain, retry: Boolean): Response {
        val original = chain.request()
        val accessToken = authenticator.accessToken
        val requestBuilder = original.newBuilder()
        // With no token, the request goes out unchanged and without an Authorization header.
        if (accessToken != null) {
            val authHeader = "Bearer " + accessToken.accessToken
            requestBuilder.header("Authorization", authHeader)
        }
        val builtRequest = requestBuilder.build()
        var response: Response
        try {
            response = chain.proceed(builtRequest)
            if (response.code == 401) {
                //we may have an invalid token, so we try it again once from a new request
                if (retry) {
                    //No longer need the original response
                    response.body?.close()
                    authenticator.invalidateAccessToken(accessToken)
                    //retry the request without allowing for another infinite retry
                    response = intercept(chain, false)
                } else {
                    if (::listener.isInitialized) {
                        listener.onAccessTokenExpired()
                    }
                }
            }
            response.saveToDb(context)
            return response
        } catch (e: IOException) {
            e.saveToDb(context, builtRequest)
            throw e
        }
    }

    fun setOnAccessTokenExpiredListener(listener: OnAccessTokenExpiredListener) {
        this.listener = listener
    }

}
