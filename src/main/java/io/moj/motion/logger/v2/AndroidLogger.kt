/*
 * Forwards log calls to Android logcat, translating java.util.logging levels into logcat
 * priorities and appending the throwable's stack trace to the message text when one is given.
 */
package io.moj.motion.logger.v2

import android.util.Log
import io.moj.motion.libraries.log.ILogger
import java.util.logging.Level

internal class AndroidLogger : ILogger {

    /**
     * Maps each supported level to the priority passed to Log.println.
     */
    private val logLevelMap = mapOf(
        Level.SEVERE to Log.ERROR,
        Level.WARNING to Log.WARN,
        Level.INFO to Log.INFO,
        Level.FINE to Log.DEBUG,
        Level.FINER to Log.VERBOSE
    )

    override fun configure(): Unit = Unit // NOTE: Nothing to configure

    override fun shutDown(): Unit = Unit

    override fun log(level: Level, tag: String, msg: String, throwable: Throwable?) {
        val logLevel = logLevelMap[level]!!
        val message = if (throwable != null) msg + "\n" + Log.getStackTraceString(throwable) else msg
        Log.println(logLevel, tag, message)
    }
}
