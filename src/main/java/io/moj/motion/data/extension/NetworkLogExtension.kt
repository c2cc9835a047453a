/*
 * Turns OkHttp responses, failed calls and lists of MojioObject into NetworkLog records and saves
 * them, but only when LoggerFeatureBootstrapper reports debug mode. It also builds one-line
 * request and response log strings. Each saveToDb entry point gets its dependencies from a Koin
 * scope reached through a throwaway KoinComponent and checks the debug flag. It builds the
 * NetworkLog on the calling thread, then launches a coroutine on the IO dispatcher to store it.
 * Response bodies go through getFormattedBody, which tries several shapes in turn and uses
 * getFormattedJsonStrings to number list items.
 */
package io.moj.motion.data.extension

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import io.moj.java.sdk.model.MojioObject
import io.moj.java.sdk.model.response.DataResponse
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.data.R
import io.moj.motion.data.api.DebugInfo
import io.moj.motion.data.cache.logging.NetworkLog
import io.moj.motion.data.cache.logging.NetworkLogPersist
import io.moj.motion.data.cache.timeline.TimelineEntities
import io.moj.motion.libraries.log.Log
import io.moj.motion.libraries.loggerApi.LoggerFeatureBootstrapper
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.BufferedSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * Both logMessage functions use this charset to decode buffered request and response bodies.
 */
private val UTF_8 = Charset.forName("UTF-8")

@Throws(IOException::class)
fun Response.saveToDb(context: Context?) {
    // A null context means nothing is logged, because string resources are needed for the record.
    context ?: return
    // Resolve through the component's own scope, falling back to Koin's root scope
    val koinComponent: KoinComponent = object : KoinComponent {}
    // The anonymous object implements only KoinComponent, so the check is false and the root scope
    // is used.
    val koinScope = if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope
    if (koinScope.get<LoggerFeatureBootstrapper>().isDebugEnabled) {
        // Requests without a DebugInfo tag are not logged, because screen and API name come from
        // that tag.
        val debugInfo = request.tag(DebugInfo::class.java) ?: return
        // The body is formatted here, before the coroutine starts, using a peeked copy so the
        // caller can still read the response. The duration is received minus sent time, for
        // example 1500 − 1200 = 300 ms.
        val networkLog = NetworkLog(
            sentRequestAtMillis,
            debugInfo.screen,
            debugInfo.apiName,
            request.getDebugLogDetails(),
            request.headers.toString(),
            code,
            getDebugLogDetails(context),
            receivedResponseAtMillis - sentRequestAtMillis,
            getFormattedBody(),
        )
        // Saving is fire-and-forget: the scope is not kept, so the caller neither waits for the
        // save nor sees its errors.
        CoroutineScope(Dispatchers.IO).launch {
            val persistComponent: KoinComponent = object : KoinComponent {}
            val persistScope = if (persistComponent is KoinScopeComponent) persistComponent.scope else persistComponent.getKoin().scopeRegistry.rootScope
            persistScope.get<NetworkLogPersist>().save(networkLog)
        }
    }
}

fun Throwable.saveToDb(context: Context?, request: Request?) {
    context ?: return
    val koinComponent: KoinComponent = object : KoinComponent {}
    val koinScope = if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope
    // A null request skips logging, since the screen and API name are read from its tag.
    if (koinScope.get<LoggerFeatureBootstrapper>().isDebugEnabled && request != null) {
        val debugInfo = request.tag(DebugInfo::class.java) ?: return
        // There is no HTTP status here, so code 999 marks the failure and the duration is 0. The
        // stack trace fills the response details and the localized message becomes the body.
        val networkLog = NetworkLog(
            System.currentTimeMillis(),
            debugInfo.screen,
            debugInfo.apiName,
            request.getDebugLogDetails(),
            null,
            999,
            android.util.Log.getStackTraceString(this),
            0,
            listOf(localizedMessage),
        )
        CoroutineScope(Dispatchers.IO).launch {
            val persistComponent: KoinComponent = object : KoinComponent {}
            val persistScope = if (persistComponent is KoinScopeComponent) persistComponent.scope else persistComponent.getKoin().scopeRegistry.rootScope
            persistScope.get<NetworkLogPersist>().save(networkLog)
        }
    }
}

/**
 * Logs a list of received objects without an HTTP exchange; the code defaults to 199 when the
 * caller gives none.
 */
fun List<MojioObject>.saveToDb(
    context: Context?,
    screenName: String? = null,
    callbackName: String? = null,
    url: String? = null,
    code: Int = 199,
    ) {
    context ?: return
    val koinComponent: KoinComponent = object : KoinComponent {}
    val koinScope = if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope
    if (koinScope.get<LoggerFeatureBootstrapper>().isDebugEnabled) {
        val networkLog = NetworkLog(
            System.currentTimeMillis(),
            screenName,
            callbackName,
            "Received${url?.let { " from $url" }.orEmpty()}",
            null,
            code,
            context.getString(R.string.debug_n_updates, this.size),
            0,
            getFormattedJsonStrings(),
        )
        CoroutineScope(Dispatchers.IO).launch {
            val persistComponent: KoinComponent = object : KoinComponent {}
            val persistScope = if (persistComponent is KoinScopeComponent) persistComponent.scope else persistComponent.getKoin().scopeRegistry.rootScope
            persistScope.get<NetworkLogPersist>().save(networkLog)
        }
    }
}

@Throws(IOException::class)
private fun Response.getFormattedBody(): List<String> {
    val parserComponent: KoinComponent = object : KoinComponent {}
    val parserScope = if (parserComponent is KoinScopeComponent) parserComponent.scope else parserComponent.getKoin().scopeRegistry.rootScope
    val jsonParser = parserScope.get<JsonParser>()
    // peekBody copies up to Long.MAX_VALUE bytes without consuming the real body, which the caller
    // still needs.
    val responseBody = peekBody(Long.MAX_VALUE)
    val body = responseBody.string() // for GSON, the body should not be consumed!
    val gsonComponent: KoinComponent = object : KoinComponent {}
    val gsonScope = if (gsonComponent is KoinScopeComponent) gsonComponent.scope else gsonComponent.getKoin().scopeRegistry.rootScope
    val gson = gsonScope.get<Gson>()
    // The first shape that parses and yields a list wins. A null result or an exception falls
    // through to the next attempt, and exceptions are logged.
    try {
        // Check for TimelineEntities
        gson.fromJson(body, TimelineEntities::class.java)
            ?.entities?.data?.getFormattedJsonStrings()?.let { return it }
    } catch (e: Exception) {
        Log.e(TAG, e.message.toString())
    }
    try {
        // Check for DataResponse
        gson.fromJson(body, DataResponse::class.java)
            ?.data?.getFormattedJsonStrings()?.let { return it }
    } catch (e: Exception) {
        Log.e(TAG, e.message.toString())
    }
    try {
        // Just a JSON perhaps
        return gson.toJson(jsonParser.parse(body).asJsonObject)?.let { listOf (it) } ?: throw Exception()
    } catch (ignored: Exception) {
        // Ignore this, just show raw string
    }
    // Bodies of 20000 characters or more keep only the first 20000 characters, followed by a note
    // giving the peeked body's content length.
    return if (body.length < 20000) { // just a simple response
        listOf(body)
    } else { // too large! better to just show a chunk
        listOf("${body.substring(0, 20000)}\nTrimmed. Content size = ${responseBody.contentLength()}")
    }
}

private fun List<*>.getFormattedJsonStrings(): List<String> {
    val koinComponent: KoinComponent = object : KoinComponent {}
    val koinScope = if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope
    val gson = koinScope.get<Gson>()
    val queue = ConcurrentLinkedQueue<String>()
    // The list is snapshotted, and each item gets a "--- i/n ---" header, so three items get 1/3,
    // 2/3 and 3/3. Items that fail to serialize are dropped, which can leave gaps in the
    // numbering.
    toList().forEachIndexed { i, item ->
        try {
            queue.offer("--- ${i + 1}/$size ---\n${gson.toJson(item)}")
        } catch (e: Exception) {
            // ignore
        }
    }
    return queue.toList()
}

/**
 * Gives the HTTP method, a space, then the full URL.
 */
private fun Request.getDebugLogDetails(): String = "$method $url"

private fun Response.getDebugLogDetails(context: Context?): String? =
    context?.getString(
        R.string.debug_response,
        code.toString(),
        message,
    )

/**
 * Builds "Request [METHOD path?query]" and, when logBody is set, appends the body. The body is
 * written into a separate Buffer.
 */
fun Request.logMessage(tag: String, logBody: Boolean): String {
    val query = url.encodedQuery
    val queryString = if (query != null) {
        "?$query"
    } else {
        ""
    }
    val endpoint = "[$method ${url.encodedPath}$queryString]"
    var msg = "Request $endpoint"
    body?.let {
        if (logBody) {
            try {
                val buffer = Buffer()
                it.writeTo(buffer)
                msg = "$msg: ${buffer.readString(UTF_8)}"
            } catch (ioException: IOException) {
                // On failure the message is still returned, just without the body.
                Log.e(tag, "Error parsing request body", ioException)
            }
        }
    }
    return msg
}

fun Response.logMessage(tag: String, logBody: Boolean, request: Request): String {
    val query = request.url.encodedQuery
    val queryString = if (query != null) "?$query" else ""
    val endpoint = "[${request.method} ${request.url.encodedPath}$queryString]"
    var msg = "Response $endpoint - $code $message"
    body?.let {
        // A content length of 0 is skipped; -1 (unknown) is still read.
        if (it.contentLength() != 0L && logBody) {
            try {
                val source: BufferedSource = it.source()
                // The whole body is buffered inside the source, and reading a clone leaves that
                // buffer intact for whoever consumes the response later.
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                val buffer = source.buffer
                val ref = buffer.clone().readString(UTF_8)
                // CRLF becomes a space, then runs of two or more spaces are removed entirely, so
                // "a\r\n  b" becomes "ab".
                msg = "$msg: ${ref.replace("\r\n".toRegex(), " ").replace(" {2,}".toRegex(), "")}"
            } catch (ioException: IOException) {
                Log.e(tag, "Error parsing response body", ioException)
            }
        }
    }
    return msg
}
