package io.moj.motion.base.event

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * App-internal events: broadcasts limited to this package, received only by receivers registered
 * here.
 */
object LocalEventManager {

    fun register(context: Context, receiver: BroadcastReceiver, event: LocalEvent) {
        ContextCompat.registerReceiver(
            context.applicationContext, receiver, IntentFilter(event.action), ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * A receiver that is not registered is ignored.
     */
    fun unregister(context: Context, receiver: BroadcastReceiver) {
        try {
            context.applicationContext.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            // not registered
        }
    }

    fun broadcast(context: Context, event: LocalEvent) {
        context.sendBroadcast(LocalEvent.newLocalBroadcastIntent(event).setPackage(context.packageName))
    }
}
