package io.moj.motion.data.api

/**
 * Custom getter, so each read re-walks the stack; used as a default argument it tags every call
 * with its own call site.
 */
val DEFAULT_DEBUG_INFO: DebugInfo?
    get() {
        val stackTrace = Thread.currentThread().stackTrace
        // Frame 4 must exist before indexing; shallower stacks give null.
        return if (stackTrace.size > 4) {
            val function = stackTrace[3].methodName.removeSuffix("\$default")
            // Keeps only the simple class name, e.g. "a.b.TripsFragment" becomes "Trips".
            val apiClass = stackTrace[4].className.substringAfterLast(".").removeSuffix("Fragment")
            DebugInfo(apiClass, function)
        } else {
            null
        }
    }

/**
 * Retrofit tag naming the screen and the API method of a request, read back by the network log.
 */
data class DebugInfo(val screen: String?, val apiName: String?)
