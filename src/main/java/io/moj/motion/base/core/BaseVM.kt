/*
 * Holds a coroutine scope plus LiveData streams for loading state and toasts, which a fragment
 * observes. Subclasses launch work in viewModelScope and report progress through the protected
 * setters. onCleared cancels the scope's job, so coroutines still running stop when the ViewModel
 * is discarded.
 */
package io.moj.motion.base.core

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.moj.mobile.module.utility.android.arch.coroutines.CoroutineContextProvider
import io.moj.mobile.module.utility.android.arch.livedata.SingleLiveEvent
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.libraries.log.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

open class BaseVM : ViewModel() {

    // add exception handler
    private val exceptionHandler = CoroutineExceptionHandler { context, exception ->
        Log.d(TAG, "Caught an exception", exception)
    }

    // viewModelJob allows us to cancel all coroutines started by this viewModel
    private val viewModelJob = SupervisorJob()

    // scope for coroutines
    val viewModelScope = CoroutineScope(viewModelJob + CoroutineContextProvider.main + exceptionHandler)

    /**
     * Every setter uses postValue, so it can be called from any thread. Values reach observers on
     * the main thread, and several posts made before delivery collapse into the last one.
     */
    private val _loadingProgress = MutableLiveData<Progress>()
    val loadingProgress: LiveData<Progress> = _loadingProgress

    private val _toastEvent = SingleLiveEvent<ToastVO>()
    val toastEvent: LiveData<ToastVO> = _toastEvent

    protected fun setLoading(text: String) {
        _loadingProgress.postValue(Progress.Loading(text))
    }

    protected fun setError(exception: Throwable) {
        _loadingProgress.postValue(Progress.Error(exception))
    }

    protected fun clearLoading() {
        _loadingProgress.postValue(Progress.Nothing)
    }

    /**
     * When no duration is given, the toast shows for Toast.LENGTH_LONG.
     */
    protected fun setToast(message: String, duration: Int = Toast.LENGTH_LONG) {
        _toastEvent.postValue(ToastVO(message, duration))
    }

    override fun onCleared() {
        viewModelJob.cancel()
    }
}
