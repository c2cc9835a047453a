/*
 * Merges two LiveData sources: when either emits, the result is recomputed from that new value and
 * the other source's current, possibly null, value.
 */
package io.moj.motion.base.util.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class CombineLatestLiveData<S1, S2, R>(
        private val source1: LiveData<S1>,
        private val source2: LiveData<S2>,
        private val combine: (S1?, S2?) -> R
) : MediatorLiveData<R>() {

    init {
        addSource(source1) { value = combine(it, source2.value) }
        addSource(source2) { value = combine(source1.value, it) }
    }

}
