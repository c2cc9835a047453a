/*
 * Handles a broadcast that cancels an emergency call for an incident. newIntent packs the incident
 * id, a server time and a notification id. onReceive compares that time plus 30000 with the
 * current local time. Once past that deadline it only dismisses the notification; otherwise it
 * asks EmergencyInteractor to cancel the call on an IO coroutine and then dismisses the
 * notification on the main thread whatever the outcome.
 */
package io.moj.mobile.android.motion.ui.ecall.countdown

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.moj.mobile.android.motion.ui.ecall.countdown.interactor.EmergencyInteractor
import io.moj.motion.base.util.LocalTimeUtils
import io.moj.motion.libraries.log.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CancelECallBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    private val interactor: EmergencyInteractor by inject()
    /**
     * A SupervisorJob keeps one failed launch from cancelling the scope for later broadcasts
     * handled by this instance.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + Dispatchers.IO)

    override fun onReceive(context: Context, intent: Intent?) {
        // Example: server time 1000000 gives a deadline of 1030000; at a local time of 1030001 the
        // call is left alone and only the notification goes.
        if (timeToFire(intent, context) < LocalTimeUtils.getCurrentLocalTime(context)) {
            tryCancelNotification(intent, context)
            Log.d(TAG, "Run out of time")
            return
        }

        // Without an incident id nothing is launched and the notification stays.
        intent?.getStringExtra(INCIDENT_ID)?.let {
            scope.goAsync(
                block = { interactor.cancelECall(it) },
                onAny = {
                    scope.launch(
                        Dispatchers.Main,
                        block = { tryCancelNotification(intent, context) }
                    )
                }
            )
        }
    }

    /**
     * A missing SERVER_TIME extra falls back to the current local time, opening the window from
     * now; a null intent yields a deadline of 30000.
     */
    private fun timeToFire(intent: Intent?, context: Context) = (intent?.getLongExtra(
        SERVER_TIME, LocalTimeUtils.getCurrentLocalTime(context)
    ) ?: 0L) + 30000

    private fun tryCancelNotification(intent: Intent?, context: Context) {
        intent?.apply {
            // A missing notification id passes -1 to cancel.
            val notificationId = getIntExtra(NOTIFICATION_ID, -1)
            cancelNotification(context, notificationId)
        } ?: run {
            Log.d(TAG, "Can't cancel notification. Intent is null")
        }
    }

    private fun cancelNotification(context: Context, notificationId: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(notificationId)
    }

    // Keeps the broadcast alive while the work runs in this scope; on failure the
    // exception is logged, onAny runs and the pending result is finished
    private fun CoroutineScope.goAsync(
        block: suspend () -> Unit,
        onAny: () -> Unit
    ) {
        // goAsync is called here during onReceive, before any coroutine starts.
        val result: PendingResult = goAsync()
        launch(object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Log.d(TAG, exception.message ?: "Exception thrown")
            }
        }, block = {
            try {
                block.invoke()
            } finally {
                // onAny only launches a main-thread job, so the notification may be cancelled
                // after finish has already run.
                onAny.invoke()
                result.finish()
            }
        })
    }

    companion object {
        private const val CANCEL_E_CALL_ACTION =
            "io.moj.mobile.android.motion.ui.ecall.countdown.CANCEL_E_CALL_ACTION"
        const val TAG = "CancelECallBroadcast"
        const val INCIDENT_ID = "INCIDENT_ID"
        const val NOTIFICATION_ID = "NOTIFICATION_ID"
        const val SERVER_TIME = "SERVER_TIME"

        /**
         * The extra keys here must match the ones onReceive and timeToFire read.
         */
        fun newIntent(
            context: Context,
            incidentId: String,
            serverTime: Long,
            notificationId: Int
        ): Intent = Intent(context, CancelECallBroadcastReceiver::class.java).apply {
            action = CANCEL_E_CALL_ACTION
            putExtra(INCIDENT_ID, incidentId)
            putExtra(SERVER_TIME, serverTime)
            putExtra(NOTIFICATION_ID, notificationId)
        }
    }
}
