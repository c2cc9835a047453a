/*
 * OkHttp interceptor that logs each request, then its response or its IOException, under the given
 * tag. Each line ends with any DebugInfo attached as the request's tag. Responses and failures are
 * also persisted through the saveToDb extensions. Request and response bodies appear only when
 * logBody is set.
 */
package io.moj.motion.data.api.interceptor

import android.content.Context

import io.moj.motion.data.api.DebugInfo
import io.moj.motion.data.extension.logMessage
import io.moj.motion.data.extension.saveToDb
import io.moj.motion.libraries.log.Log

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor(
    private val context: Context,
    private val tag: String = Log.NETWORK_LOG_TAG,
    private val logBody: Boolean = false,
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        val debugInfo = request.tag(DebugInfo::class.java)

        Log.d(tag, request.logMessage(tag, logBody) + " / $debugInfo")

        val response: Response
        try {
            response = chain.proceed(request)
            response.saveToDb(context)

            Log.d(tag, response.logMessage(tag, logBody, request) + " / $debugInfo")

        } catch (e: IOException) {
            e.saveToDb(context, request)

            Log.e(tag, "Error ${request.logMessage(tag, logBody)} / $debugInfo", e)

            // The failure is stored and logged first, then rethrown so callers still receive the
            // IOException.
            throw e
        }

        return response
    }
}
