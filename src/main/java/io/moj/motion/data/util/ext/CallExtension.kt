/*
 * Adds a lifecycle-bound enqueue for Retrofit calls. The call is queued with the callback at once.
 * An observer on the owner's lifecycle then cancels the call on ON_DESTROY, unless it was already
 * cancelled, so the request does not outlive the owner.
 */
package io.moj.motion.data.util.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.moj.java.sdk.logging.Log
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback

/**
 * Enqueues the call and cancels it once the lifecycle owner is destroyed.
 */
inline fun <reified T : Any> Call<T>.enqueue(
    callback: Callback<T>,
    lifecycleOwner: LifecycleOwner
) {
    enqueue(callback)
    // The reified type is used only to name the call's response class in the log message.
    val name = T::class.java

    lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun clean() {
            try {
                if (!isCanceled && isExecuted) {
                    Log.d("DataCallback", "Cancelling the call for: $name")
                    this@enqueue.cancel()
                }
            } catch (ioE: IOException) {
                Log.d(
                        "DataCallback",
                        "Exception on trying to cancel the call once LifecycleOwner is being destroyed",
                        ioE
                )
            }
        }
    })
}
