/*
 * Shares one run of the subclass's fetch among concurrent get callers through a Deferred held in a
 * volatile field. Once that Deferred completes, onCompletion runs and the field is cleared, so the
 * next get fetches again.
 */
package io.moj.motion.data.util

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

abstract class VolatileDeferredCoroutinesFetcher<T>(
        private val onCompletion: (() -> Unit)? = null
) {
    @Volatile
    private var fetchDeferred: Deferred<T>? = null
    /**
     * The Deferred stays open this long after fetch returns, so callers that arrive just
     * afterwards still share the result.
     */
    protected open val delayAfterRequestPerformedMS = 100L

    fun getFetchDeferred(): Deferred<T>? {
        return fetchDeferred
    }

    protected abstract suspend fun fetch(): T

    suspend fun get(): T {
        return coroutineScope {
            // Reuse the in-flight request if its result is non-null, otherwise start a new one
            getFetchDeferred()?.await() ?: run {
                // SupervisorJob detaches the Deferred from this caller's scope, so one caller's
                // cancellation leaves the shared fetch running.
                fetchDeferred = async(SupervisorJob()) {
                    val result = fetch()
                    delay(delayAfterRequestPerformedMS)
                    result
                }.also {
                    it.invokeOnCompletion {
                        onCompletion?.invoke()
                        fetchDeferred = null
                    }
                }
                getFetchDeferred()!!.await()
            }
        }
    }
}
