/*
 * Forwards SDK log calls to Firebase Crashlytics whatever their level, logging each message and
 * recording any attached throwable as an exception.
 */
package io.moj.mobile.android.motion.logging

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.moj.java.sdk.logging.Log
import java.util.logging.Level

class CrashlyticsLogger : Log.Logger {
    override fun log(level: Level, tag: String?, msg: String?, tr: Throwable?) {
        FirebaseCrashlytics.getInstance().apply {
            // A null message still leaves an entry that names the tag.
            log(msg ?: "Message is null, tag is $tag")
            tr?.let {
                recordException(it)
            }
        }
    }
}
