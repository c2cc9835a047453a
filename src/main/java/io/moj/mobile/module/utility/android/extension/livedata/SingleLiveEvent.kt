package io.moj.mobile.module.utility.android.extension.livedata

/**
 * The same one-shot LiveData, under the package some callers import it from.
 */
typealias SingleLiveEvent<T> = io.moj.mobile.module.utility.android.arch.livedata.SingleLiveEvent<T>
