package io.moj.mobile.module.utility.android.arch.coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * One place for the dispatchers, so view models do not name Dispatchers directly.
 */
object CoroutineContextProvider {
    val main: CoroutineContext by lazy { Dispatchers.Main }
    val io: CoroutineContext by lazy { Dispatchers.IO }
}
