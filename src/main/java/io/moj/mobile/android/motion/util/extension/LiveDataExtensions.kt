/*
 * Registers lifecycle-bound LiveData observers. Plain values go through NonNullObserver, which
 * rejects null, and ConsumableEvent streams go through EventObserver.
 */
package io.moj.mobile.android.motion.util.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import io.moj.motion.base.util.livedata.ConsumableEvent
import io.moj.motion.base.util.livedata.EventObserver

fun <T, L : LiveData<T>> LifecycleOwner.observe(liveData: L, body: (T) -> Unit) {
    liveData.observe(this, NonNullObserver(body))
}

fun <T, L : LiveData<ConsumableEvent<T>>> LifecycleOwner.observeEvents(liveData: L, body: (T) -> Unit) {
    liveData.observe(this, EventObserver { value ->
        body(value)
    })
}


/**
 * Binds to viewLifecycleOwner, so observation stops when the view is destroyed. Call it from
 * onViewCreated or later, because viewLifecycleOwner throws while no view exists.
 */
fun <T, L : LiveData<T>> Fragment.observe(liveData: L, body: (T) -> Unit) {
    liveData.observe(viewLifecycleOwner, NonNullObserver(body))
}

fun <T, L : LiveData<ConsumableEvent<T>>> Fragment.observeEvents(liveData: L, body: (T) -> Unit) {
    liveData.observe(viewLifecycleOwner, EventObserver { value ->
        body(value)
    })
}
