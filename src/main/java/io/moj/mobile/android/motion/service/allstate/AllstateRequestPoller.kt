/*
 * Polls the Allstate services endpoint for one request id, starting as soon as the poller is
 * built. A one-thread scheduled executor runs an inner runnable every period seconds, after a
 * first delay of period seconds. Each run sends a getServices request with a persisting callback.
 * The id can be swapped while polling continues.
 */
package io.moj.mobile.android.motion.service.allstate

import android.content.Context
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.AllStateDataPersistingCallback
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.core.model.AllstateActiveRequestResponse
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.getDefaultScope

class AllstateRequestPoller(
    val allstateRequestId: String,
    period: Long,
    private val context: Context
) {
    companion object {
        private const val TAG = "AllstateRequestPoller"
    }

    /**
     * These are set only in schedule, which init calls, so the !! uses below hold.
     */
    private var executor: ScheduledExecutorService? = null
    private var future: Future<*>? = null
    private var allstateRequestPollingRunnable: AllstateRequestPollingRunnable? = null

    init {
        this.schedule(allstateRequestId, period)
    }

    private fun schedule(allstateRequestId: String, period: Long) {
        executor = Executors.newScheduledThreadPool(1)
        allstateRequestPollingRunnable = AllstateRequestPollingRunnable(allstateRequestId, context)
        future = executor!!.scheduleAtFixedRate(
            allstateRequestPollingRunnable!!, period, period, TimeUnit.SECONDS)
    }

    fun cancel() {
        // cancel(true) may interrupt a run in progress. The poller cannot be restarted afterward.
        future!!.cancel(true)
        executor!!.shutdown()
    }

    fun updateServiceRequestId(id: String) {
        // The field is volatile, so the next run on the executor thread sees the new id.
        allstateRequestPollingRunnable!!.allstateRequestId = id
    }

    private class AllstateRequestPollingRunnable(
        @Volatile internal var allstateRequestId: String, private val context: Context
    ) : Runnable {

        override fun run() {
            Log.d(this.TAG, "Polling allstate request with id: $allstateRequestId...")

            // MojioClient is looked up from Koin's default scope on every run.
            context.app.getDefaultScope()
                .get<MojioClient>().servicesApi
                ?.getServices(allstateRequestId)!!
                .enqueue(AllStateDataPersistingCallback(context.app, this.TAG)
                    .withDelete(AllstateActiveRequestResponse::class.java))
        }
    }
}
