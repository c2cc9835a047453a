package io.moj.motion.base.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.moj.motion.base.core.ErrorDialogHelper
import io.moj.motion.base.event.LocalEvent
import io.moj.motion.base.event.LocalEventManager

/**
 * Shows and hides the no-internet snackbar of the screen that registered it.
 */
class NetworkStateBroadcastReceiver : BroadcastReceiver() {

    private var dialogHelper: ErrorDialogHelper? = null

    override fun onReceive(context: Context, intent: Intent) {
        val helper = dialogHelper ?: return
        when (intent.action?.let { LocalEvent.fromAction(it) }) {
            LocalEvent.INTERNET_AVAILABLE -> helper.hideNoInternetAvailableSnackbar()
            LocalEvent.INTERNET_UNAVAILABLE -> helper.showNoInternetAvailableSnackbar()
            else -> Unit
        }
    }

    fun register(dialogHelper: ErrorDialogHelper, context: Context, vararg events: LocalEvent) {
        this.dialogHelper = dialogHelper
        events.forEach { LocalEventManager.register(context, this, it) }
    }

    fun unregister(context: Context) {
        LocalEventManager.unregister(context, this)
        dialogHelper = null
    }
}
