package io.moj.mobile.module.utility.android.extension.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Emits only when the value differs from the previous one (by equals). The first value is always
 * emitted.
 */
fun <T> LiveData<T>.getDistinct(): LiveData<T> {
    val distinct = MediatorLiveData<T>()
    var initialized = false
    var lastValue: T? = null
    distinct.addSource(this) { value ->
        if (!initialized || value != lastValue) {
            initialized = true
            lastValue = value
            distinct.value = value
        }
    }
    return distinct
}

/**
 * Pairs the latest values of both sources. Nothing is emitted until each source has a value; after
 * that every change of either side emits a new pair.
 */
fun <A, B> zipLiveData(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> {
    return MediatorLiveData<Pair<A, B>>().apply {
        var lastA: A? = null
        var lastB: B? = null
        var hasA = false
        var hasB = false

        fun update() {
            @Suppress("UNCHECKED_CAST")
            if (hasA && hasB) value = Pair(lastA as A, lastB as B)
        }

        addSource(a) {
            lastA = it
            hasA = true
            update()
        }
        addSource(b) {
            lastB = it
            hasB = true
            update()
        }
    }
}
