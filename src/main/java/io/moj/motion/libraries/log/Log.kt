/*
 * Fans each log call out to every registered ILogger. The companion object is itself a Log
 * instance, so its static-style helpers v, d, i, w and e map to java.util.logging levels and
 * dispatch through the companion's own logger list. Loggers are configured when added and shut
 * down when removed or cleared, all under a lock on that list.
 */
package io.moj.motion.libraries.log

import java.util.logging.Level

/*
 * Logging abstraction, use instead of android.util.Log
 *
 * - Add your logger to the logging call chain
 *
 * Log.addLogger(ILogger log)
 *
 * - clear call chain using clearLoggers();
 */
@SuppressWarnings("TooManyFunctions")
open class Log private constructor() {
    val SEGMENT_ANALYTICS_TAG = "AnalyticsSegment"
    val APPTENTIVE_ANALYTICS_TAG = "AnalyticsApptentive"
    val NETWORK_LOG_TAG = "Network"
    val ACTIVITY_LIFECYCLE_TAG = "ActivityLifecycle"
    val FRAGMENT_LIFECYCLE_TAG = "FragmentLifecycle"
    val UNCAUGHT_CRASH_TAG = "UncaughtCrash"

    /**
     * Guarded by synchronizing on itself; duplicates are allowed, so a logger added twice receives
     * each message twice.
     */
    private val loggers = ArrayList<ILogger>(2)

    internal fun addLogger(logger: ILogger) {
        synchronized(loggers) {
            logger.configure()
            loggers.add(logger)
        }
    }

    internal fun removeLogger(logger: ILogger) {
        synchronized(loggers) {
            logger.shutDown()
            loggers.remove(logger)
        }
    }

    internal fun clearLoggers() {
        synchronized(loggers) {

            loggers.forEach {
                it.shutDown()
            }

            loggers.clear()
        }
    }

    fun log(level: Level, tag: String, message: String, throwable: Throwable?) {
        // Copies the list under the lock and iterates the copy outside it, so slow loggers do not
        // hold the lock and the list can change during dispatch without a
        // ConcurrentModificationException.
        synchronized(loggers) { ArrayList(loggers) }.forEach {
            it.log(level, tag, message, throwable)
        }
    }

    companion object : Log() {

        @JvmStatic
        @JvmOverloads
        fun v(tag: String, message: String, throwable: Throwable? = null) {
            // Verbose maps to FINER, while debug below maps to FINE.
            log(Level.FINER, tag, message, throwable)
        }

        @JvmStatic
        @JvmOverloads
        fun d(tag: String, message: String, throwable: Throwable? = null) {
            log(Level.FINE, tag, message, throwable)
        }

        @JvmStatic
        @JvmOverloads
        fun i(tag: String, message: String, throwable: Throwable? = null) {
            log(Level.INFO, tag, message, throwable)
        }

        @JvmStatic
        @JvmOverloads
        fun w(tag: String, message: String, throwable: Throwable? = null) {
            log(Level.WARNING, tag, message, throwable)
        }

        @JvmStatic
        @JvmOverloads
        fun e(tag: String, message: String, throwable: Throwable? = null) {
            log(Level.SEVERE, tag, message, throwable)
        }

        @JvmStatic
        fun appendLogger(logger: ILogger) = addLogger(logger)

        @JvmStatic
        fun clearAppendedLoggers() = clearLoggers()
    }

}
