/*
 * Awaits FirebaseMessaging tasks and catches every Throwable, returning null on failure.
 */
package io.moj.mobile.android.motion.util.extension

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await

suspend fun FirebaseMessaging.safeToken(): String? {
    return try {
        this.token.await()
    } catch (e: Throwable) {
        null
    }
}

/**
 * deleteToken yields Void, so success also returns null and the result cannot tell success from
 * failure.
 */
suspend fun FirebaseMessaging.safeDeleteToken(): Void? {
    return try {
        this.deleteToken().await()
    } catch (e: Throwable) {
        null
    }
}
