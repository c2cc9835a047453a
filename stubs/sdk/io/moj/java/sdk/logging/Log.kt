// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers (Kotlin callers name its parameters).
package io.moj.java.sdk.logging

import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Level

/** Static logging facade: every message goes to each appended Logger. */
object Log {

    interface Logger {
        fun log(level: Level, tag: String?, msg: String?, tr: Throwable?)
    }

    private val loggers = CopyOnWriteArrayList<Logger>()

    @JvmStatic
    fun append(logger: Logger?) {
        if (logger != null) loggers.add(logger)
    }

    private fun log(level: Level, tag: String?, message: String?, throwable: Throwable?) {
        for (logger in loggers) logger.log(level, tag, message, throwable)
    }

    @JvmStatic @JvmOverloads
    fun v(tag: String?, message: String?, throwable: Throwable? = null) = log(Level.FINEST, tag, message, throwable)

    @JvmStatic @JvmOverloads
    fun d(tag: String?, message: String?, throwable: Throwable? = null) = log(Level.FINE, tag, message, throwable)

    @JvmStatic @JvmOverloads
    fun i(tag: String?, message: String?, throwable: Throwable? = null) = log(Level.INFO, tag, message, throwable)

    @JvmStatic @JvmOverloads
    fun w(tag: String?, message: String?, throwable: Throwable? = null) = log(Level.WARNING, tag, message, throwable)

    @JvmStatic @JvmOverloads
    fun e(tag: String?, message: String?, throwable: Throwable? = null) = log(Level.SEVERE, tag, message, throwable)
}
