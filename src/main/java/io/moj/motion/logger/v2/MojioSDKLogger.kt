package io.moj.motion.logger.v2

import io.moj.motion.libraries.log.Log
import java.util.logging.Level
import io.moj.java.sdk.logging.Log as SdkLog

/**
 * Sends the SDK's log messages to the app's loggers (logcat, log files, crash reports).
 */
class MojioSDKLogger : SdkLog.Logger {
    override fun log(level: Level, tag: String?, msg: String?, tr: Throwable?) {
        // The SDK logs verbose messages at FINEST; the app's verbose level is FINER.
        Log.log(if (level == Level.FINEST) Level.FINER else level, tag ?: TAG, msg.orEmpty(), tr)
    }

    private companion object {
        const val TAG = "SDK"
    }
}
