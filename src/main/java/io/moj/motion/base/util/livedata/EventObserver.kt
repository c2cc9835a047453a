/*
 * Observer that passes each received ConsumableEvent to its consume method, together with the
 * callback.
 */
package io.moj.motion.base.util.livedata

import androidx.lifecycle.Observer

class EventObserver<T>(
    private val onEventUnconsumedContent: (T) -> Unit
) : Observer<ConsumableEvent<out T>> {

    override fun onChanged(event: ConsumableEvent<out T>) {
        event.consume(onEventUnconsumedContent)
    }
}
