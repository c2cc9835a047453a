/*
 * Adds locale and per-request id headers to each outgoing OkHttp request, logs the request and
 * response, and stores responses or I/O failures through saveToDb. Token requests and URLs
 * containing allstate are sent with a longer connect, read and write timeout taken from resources;
 * other requests use the chain's own timeouts.
 */
package io.moj.motion.data

import android.content.Context
import android.text.TextUtils

import io.moj.mobile.module.utility.android.os.DeviceUtils
import io.moj.mobile.module.utility.android.os.ResourceUtils
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.api.DebugInfo
import io.moj.motion.data.extension.logMessage
import io.moj.motion.data.extension.saveToDb
import io.moj.motion.libraries.log.Log

import java.io.IOException
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Response

/**
 * context comes after two defaulted parameters, so it must be passed by name unless tag and
 * logBody are given too.
 */
class TrackerRequestInterceptor(
    private val tag: String = Log.NETWORK_LOG_TAG,
    private val logBody: Boolean = false,
    private val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // header() replaces any existing value of these headers, while method and body are copied
        // over unchanged.
        val updatedRequest = request
            .newBuilder()
            .header("Accept-Language", getLocaleString(context))
            .header("request-id", getUniqueRequestId(context))
            .method(request.method, request.body)
            .build()
        // Null when the request carries no DebugInfo tag, and it then appears as null in the log
        // lines.
        val debugInfo = updatedRequest.tag(DebugInfo::class.java)
        Log.d(tag, "${updatedRequest.logMessage(tag, logBody)} / $debugInfo")
        try {
            val response: Response = if (updatedRequest.url.toString().endsWith("oauth2/token") || updatedRequest.url.toString()
                    .contains("allstate")
            ) {
                val networkTimeout = context.resources.getInteger(R.integer.network_connection_timeout_60s)
                chain.withConnectTimeout(networkTimeout, TimeUnit.MILLISECONDS)
                    .withReadTimeout(networkTimeout, TimeUnit.MILLISECONDS)
                    .withWriteTimeout(networkTimeout, TimeUnit.MILLISECONDS)
                    .proceed(updatedRequest)
            } else
                chain.proceed(updatedRequest)
            response.saveToDb(context)
            Log.d(tag, "${response.logMessage(tag, logBody, updatedRequest)} / $debugInfo")
            return response
        } catch (ex: IOException) {
            ex.saveToDb(context, updatedRequest)
            Log.e(tag, "Error ${updatedRequest.logMessage(tag, logBody)} / $debugInfo", ex)
            throw ex
        }
    }

    /**
     * For language en and country US this returns en-US; with an empty country it returns just en.
     * Locale.US keeps the formatting independent of the device locale.
     */
    private fun getLocaleString(context: Context): String {
        val locale = ResourceUtils.getLocale(context)
        val language = locale.language
        val country = locale.country
        return if (TextUtils.isEmpty(country))
            language
        else
            String.format(Locale.US, "%s-%s", language, country)
    }

    /**
     * For app version 3.2.1 the result starts with audi-321-. The UUID part is 32 hex characters
     * once its four dashes are removed, and each call makes a fresh one.
     */
    private fun getUniqueRequestId(context: Context): String {
        // Format: audi-<app version without dots>-[<user id>]-<random UUID without dashes>
        val appVersion: String = DeviceUtils.getAppVersion(context).replace(".", "")
        // Falls back to a string resource placeholder when no primary user is stored.
        val userId: String = Preference.PRIMARY_USER.getValue(context) ?: context.getString(R.string.network_request_id_header_no_user_id)
        val sanitizedRequestId = UUID.randomUUID().toString().replace("-", "")

        return "audi-$appVersion-[$userId]-$sanitizedRequestId"
    }
}
