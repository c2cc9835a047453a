/*
 * Sends every message to Crashlytics as a breadcrumb, whatever its level, and records any attached
 * throwable as a non-fatal exception; until configure runs, log calls do nothing.
 */
package io.moj.motion.logger.v2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.moj.motion.libraries.log.ILogger
import java.util.logging.Level

internal class CrashlyticsLogger : ILogger {

    private var crashlytics: FirebaseCrashlytics? = null

    override fun configure() {
        crashlytics = FirebaseCrashlytics.getInstance()
    }

    override fun shutDown(): Unit = Unit

    override fun log(level: Level, tag: String, msg: String, throwable: Throwable?) {
        crashlytics?.log(msg)
        throwable?.let { crashlytics?.recordException(it) }
    }
}
