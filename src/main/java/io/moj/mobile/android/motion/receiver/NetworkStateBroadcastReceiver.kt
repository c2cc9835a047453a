package io.moj.mobile.android.motion.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.moj.java.sdk.logging.Log
import io.moj.motion.base.core.ErrorDialogHelper
import io.moj.motion.base.event.LocalEvent
import io.moj.motion.base.event.LocalEventManager

/**
 * Handles network events:
 * device events: [LocalEvent.INTERNET_AVAILABLE], [LocalEvent.INTERNET_UNAVAILABLE]
 */
class NetworkStateBroadcastReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "NetworkStateBroadcastReceiver"
    }

    private var dialogHelper: ErrorDialogHelper? = null

    override fun onReceive(context: Context, intent: Intent) {
        // A null helper means register has not run or unregister already has, so the broadcast is
        // dropped.
        if (dialogHelper == null) {
            return
        }

        // take only information which this receiver is interested for
        // there is no global BroadcastReceiver which listens for all local events so filtration
        // may exist here
        val event = intent.action?.let { LocalEvent.fromAction(it) }

        // Actions that map to no LocalEvent give null and are ignored.
        event?.let {
            when (event) {
                LocalEvent.INTERNET_AVAILABLE -> {
                    Log.v(TAG, "Received event $event, hiding internet error...")
                    dialogHelper?.hideNoInternetAvailableSnackbar()
                }
                LocalEvent.INTERNET_UNAVAILABLE -> {
                    Log.v(TAG, "Received event $event, showing internet error...")
                    dialogHelper?.showNoInternetAvailableSnackbar()
                }
                else -> {}
            }
        }
    }

    /**
     * @param events events which show or hide no internet connection error
     */
    fun register(dialogHelper: ErrorDialogHelper, context: Context, vararg events: LocalEvent) {
        // The helper is set before registering, so a broadcast that arrives right after
        // registration finds it.
        this.dialogHelper = dialogHelper
        // Each event is registered on its own; with no events passed, nothing is registered.
        events.forEach {
            LocalEventManager.register(context, this, it)
        }
    }

    fun unregister(context: Context) {
        // Unregistering comes before clearing the helper, so no new broadcast is handled without
        // one.
        LocalEventManager.unregister(context, this)
        this.dialogHelper = null
    }
}
