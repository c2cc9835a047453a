package io.moj.mobile.android.motion.util

import kotlin.coroutines.CoroutineContext

/**
 * The coroutine contexts the app runs work on, injectable so tests can swap them.
 */
interface CoroutineContextProviderInterface {
    val main: CoroutineContext
    val io: CoroutineContext
}
