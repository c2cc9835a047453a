/*
 * Keeps the user's Mojio devices up to date while activities are bound to it. One SyncRunnable on
 * a main-looper Handler reposts itself at the attached frequency and calls sync each time. If a
 * WebSocket listener is connected, sync writes only the mojios changed since the last tick;
 * otherwise it polls the REST API for the first N mojios. When the WebSocket resource flag is set,
 * a successful poll replaces the listener with one seeded from that poll. Failed polls are
 * reported to attached NetworkErrorListener activities, and unbinding schedules a stopSelf that a
 * rebind cancels.
 */
package io.moj.mobile.android.motion.service.update

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.google.gson.Gson
import io.moj.java.sdk.Query
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.response.DataResponse
import io.moj.java.sdk.model.response.ListResponse
import io.moj.java.sdk.websocket.MojioWebSocketListener
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.AsyncWriterTask
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.di.ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER
import io.moj.mobile.android.motion.service.shared.GenericBinder
import io.moj.mobile.android.motion.service.shared.NetworkErrorListener
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.data.api.V2Api
import io.moj.motion.data.extension.saveToDb
import io.moj.motion.data.util.VehiclesAndMojioUpdater
import io.moj.motion.libraries.loggerApi.LoggerFeatureBootstrapper
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Response

class MojioUpdateService : Service(), UpdateServiceInterface {
    private lateinit var app: App
    /**
     * Created in onCreate and set to null in onDestroy; MojiosCallback checks it for null before
     * opening a WebSocket.
     */
    private var handler: Handler? = null
    private var useWebSocket = false

    private lateinit var syncRunnable: SyncRunnable
    private lateinit var delayedStopServiceRunnable: DelayedStopServiceRunnable
    private val binder = GenericBinder(this)
    /**
     * Holds only attached activities that implement NetworkErrorListener; as a set, attaching the
     * same activity twice keeps one entry.
     */
    private var listeners: MutableSet<NetworkErrorListener>? = null
    private val loggerFeatureBootstrapper: LoggerFeatureBootstrapper by inject()

    /**
     * Calling detach first leaves at most one pending SyncRunnable. The runnable and its frequency
     * are shared by all activities, so the last attach sets the rate: attaching at 30000 ms and
     * then at 10000 ms gives ticks every 10000 ms.
     */
    override fun attach(activity: Activity, writingFrequencyMs: Int, updateNow: Boolean) {
        detach(activity)
        syncRunnable.writingFrequencyMs = writingFrequencyMs
        handler!!.postDelayed(syncRunnable, writingFrequencyMs.toLong())
        if (updateNow) sync(true)
        if (activity is NetworkErrorListener) listeners!!.add(activity)
    }

    /**
     * Removes the shared runnable whichever activity detaches, so periodic syncing pauses until
     * the next attach.
     */
    override fun detach(activity: Activity) {
        handler!!.removeCallbacks(syncRunnable)
        if (activity is NetworkErrorListener) listeners!!.remove(activity)
    }

    /**
     * Once the listener is dropped, sync finds no connected socket and polls; a successful poll
     * can then open a new socket.
     */
    override fun restart() {
        reconnectAllWebSocket()
    }

    override fun onCreate() {
        super.onCreate()
        app = applicationContext as App
        useWebSocket = resources.getBoolean(R.bool.update_service_use_websocket)
        handler = Handler(Looper.getMainLooper())
        // The frequency starts at Int.MAX_VALUE; attach overwrites it before it first posts the
        // runnable.
        syncRunnable = SyncRunnable(this, Int.MAX_VALUE)
        delayedStopServiceRunnable = DelayedStopServiceRunnable(this)
        listeners = HashSet()
        Log.v(TAG, "Service started")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The socket is released while app and handler are still usable; after this, handler is
        // null, so a late poll response will not reconnect.
        disconnectAllWebSocket()
        handler!!.removeCallbacks(syncRunnable)
        handler = null
        listeners!!.clear()
        Log.v(TAG, "Service stopped")
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onRebind(intent: Intent) {
        handler!!.removeCallbacks(delayedStopServiceRunnable)
    }

    override fun onUnbind(intent: Intent): Boolean {
        // Returning true makes a later bind call onRebind, which cancels this pending stop.
        handler!!.postDelayed(delayedStopServiceRunnable, resources.getInteger(R.integer.update_service_keep_alive_in_background_ms).toLong())
        return true
    }

    /**
     * A null code means the request failed without an HTTP response.
     */
    internal fun notifyListeners(responseCode: Int?) {
        for (listener in listeners!!) {
            listener.onUpdateError(responseCode)
        }
    }

    private fun pollAll() {
        Log.v(TAG, "Polling for all mojios")
        val callback = DataPersistingCallback
                .wrap(app, MojiosCallback(this))
                .withDelete(Mojio::class.java)
        // The page size comes from a resource, so only that many mojios are fetched and seeded
        // into a new listener.
        val query = Query().top(resources.getInteger(R.integer.update_service_mojios_to_sync))
        val api: V2Api = app.get<MojioClient>().v2Api!!
        api.getMojios(query).enqueue(callback)
    }

    /**
     * The old listener is removed first so that only one listener buffers messages. If connecting
     * throws, wsListener stays assigned but not connected, so later syncs keep polling.
     */
    private fun connectAllToWebSocket(mojioList: List<Mojio>) {
        disconnectAllWebSocket()
        wsListener = MojioWsListener(app, mojioList)
        try {
            Log.v(TAG, "Connecting to WebSocket")
            app.get<MojioClient>().webSocket().getMojios(wsListener)
        } catch (e: IOException) {
            Log.e(TAG, "Error connecting WebSocket for Mojios", e)
        }
    }

    private fun disconnectAllWebSocket() {
        if (wsListener != null) {
            Log.v(TAG, "Disconnected from WebSocket")
            app.get<MojioClient>().webSocket().removeListener(wsListener)
            wsListener = null
        }
    }

    private var wsListener: MojioWsListener? = null

    private fun reconnectAllWebSocket() {
        disconnectAllWebSocket()
        sync(true)
    }

    private fun sync(updateAll: Boolean) {
        // A full sync on a connected listener also ends in pollAll, through MojioWsListener.sync.
        if (wsListener?.connected == true) wsListener!!.sync(updateAll) else pollAll()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // The system will not recreate the service after killing it; binding keeps it alive.
        return START_NOT_STICKY
    }

    /**
     * Holds the service through a WeakReference; if the service has been collected when the
     * response arrives, the result is ignored.
     */
    private class MojiosCallback internal constructor(parent: MojioUpdateService) : LoggingCallback<ListResponse<Mojio>?>(parent.baseContext, TAG, false) {
        private val parentRef = WeakReference(parent)

        override fun onCallbackResponse(call: Call<ListResponse<Mojio>?>, response: Response<ListResponse<Mojio>?>) {
            val parent = parentRef.get()
            if (parent != null) {
                if (parent.baseContext.resources.getBoolean(R.bool.app_evaluate_refresh_rate_enabled)) {
                    Event.APP_REFRESH_DEVICES_EVENT.track(parent.baseContext)
                }
                if (response.isSuccessful) {
                    parent.app.get<FlavourManager>().mojioMR1Manager.addOrUpdateMojiosVersions(response.body()?.data)
                    // The handler check stops a destroyed service from opening a new socket.
                    if (parent.useWebSocket && parent.handler != null) parent.connectAllToWebSocket(response.body()!!.data)
                } else parent.notifyListeners(response.code())
            }
        }

        /**
         * A transport failure reaches listeners as a null response code.
         */
        override fun onCallbackFailure(call: Call<ListResponse<Mojio>?>, t: Throwable) {
            val parent = parentRef.get()
            parent?.notifyListeners(null)
        }
    }

    /**
     * Posted by onUnbind after the keep-alive delay; onRebind removes it before it runs.
     */
    private class DelayedStopServiceRunnable internal constructor(parent: MojioUpdateService) : Runnable {
        private val parentRef: WeakReference<MojioUpdateService?>

        override fun run() {
            val parent = parentRef.get()
            parent?.stopSelf()
        }

        init {
            parentRef = WeakReference<MojioUpdateService?>(parent)
        }
    }

    /**
     * Each run reposts this same runnable, so one post starts a chain that continues until
     * removeCallbacks. writingFrequencyMs is read at every repost, so a new value from attach
     * applies from the next tick.
     */
    private class SyncRunnable internal constructor(parent: MojioUpdateService, var writingFrequencyMs: Int) : Runnable {
        private val parentRef: WeakReference<MojioUpdateService?>

        override fun run() {
            val parent = parentRef.get()
            if (parent != null) {
                parent.sync(false)
                parent.handler!!.postDelayed(this, writingFrequencyMs.toLong())
            }
        }

        init {
            parentRef = WeakReference<MojioUpdateService?>(parent)
        }
    }

    /**
     * An inner class, so it can call the service's pollAll and read its loggerFeatureBootstrapper.
     * Messages are buffered in concurrent collections and written on the next sync.
     */
    inner class MojioWsListener(val app: App, mojioList: List<Mojio>) : MojioWebSocketListener() {
        /**
         * Ids received since the last write; a set, so repeated messages for one mojio queue its
         * id only once.
         */
        internal var updatedMojioIds: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
        internal var mojioMap: MutableMap<String, Mojio> = ConcurrentHashMap()
        /**
         * Created only when debug logging is on. For each id it keeps every message since the last
         * write, while mojioMap keeps only the latest.
         */
        internal var debugMojioMap: MutableMap<String, MutableList<Mojio>>? = null
        internal var connected = false

        init {
            if (loggerFeatureBootstrapper.isDebugEnabled) {
                debugMojioMap = ConcurrentHashMap()
            }

            for (mojio in mojioList) {
                mojioMap[mojio.id] = mojio
                // Only ids in the seed list get a debug list; onResponse adds nothing to the debug
                // map for other ids.
                debugMojioMap?.set(mojio.id, ArrayList())
            }
        }

        /**
         * A full poll clears the pending ids; it replaces the listener anyway, so the ids it
         * discards are not lost. An incremental sync removes each id as it writes it.
         */
        internal fun sync(updateAll: Boolean) {
            if (updateAll) {
                pollAll()
                updatedMojioIds.clear()
            } else syncIncremental()
        }

        private fun syncIncremental() {
            if (!updatedMojioIds.isEmpty()) {
                Log.v(TAG, "Update only changed mojios in database")
                batchWrite(updatedMojioIds)
            }
        }

        // Deleted mojios are written one by one; the others are stored together in one batch.
        private fun batchWrite(mojioIdList: Set<String>) {
            // Collects the non-deleted mojios for one combined write after the loop.
            var mojioList = ArrayList<Mojio>()
            for (mojioId in mojioIdList) {

                // onResponse puts the mojio into mojioMap before queueing its id. Taking it out
                // here means only a new message can queue it again; an id whose mojio was
                // already written is skipped.
                updatedMojioIds.remove(mojioId)
                val mojio = mojioMap.remove(mojioId) ?: continue
                // Each deleted mojio gets its own AsyncWriterTask.
                if (mojio.deleted) AsyncWriterTask(app, mojio).execute() else mojioList.add(mojio)

                val debugMojioList = debugMojioMap?.get(mojioId)
                debugMojioList?.let {
                    // Locks the debug map so that appends from onResponse cannot interleave with
                    // saving and resetting this list.
                    synchronized(debugMojioMap!!) {
                        if (it.isNotEmpty()) {
                            it.saveToDb(app, TAG, "Websocket", app.get<MojioClient>().environment.wsUrl)
                            Log.d(TAG, "Websockets mojio batchWrite: ${it.toList()}")
                            debugMojioMap?.set(mojioId, ArrayList())
                        }
                    }
                }
            }
            // The batch is written two ways: through VehiclesAndMojioUpdater in the Room helper
            // coroutine scope, and through an AsyncWriterTask given a DataResponse that wraps the
            // list.
            if (mojioList.size > 0) {
                val vehicleAndMojioUpdater = getKoin().get<VehiclesAndMojioUpdater>()
                val roomDbHelperScope = getKoin().get<CoroutineScope>(
                    ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER,
                    null,
                )
                roomDbHelperScope.launch {
                    vehicleAndMojioUpdater.storeMojios(mojioList)
                }
                val response = DataResponse<Mojio?>()
                response.data = mojioList
                AsyncWriterTask(app, response).execute()
            }
        }

        override fun onResponse(text: String) {
            if (app.resources.getBoolean(R.bool.app_evaluate_refresh_rate_enabled)) {
                Event.APP_REFRESH_DEVICES_EVENT.track(app.baseContext)
            }
            val mojio: Mojio = app.get<Gson>().fromJson(text, Mojio::class.java)
            // A later message replaces an earlier one for the same id, so two updates for one
            // mojio before a tick produce one write of the second.
            mojioMap[mojio.id] = mojio
            updatedMojioIds.add(mojio.id)
            debugMojioMap?.let { synchronized(it) { it[mojio.id]?.add(mojio) } }
        }

        override fun onConnected(headers: Map<String, List<String>>) {
            // This flag is all that sync checks when it chooses between incremental writes and
            // polling.
            connected = true
        }

        override fun onDisconnected() {
            connected = false
        }

        override fun onError(e: Exception) {
            // An error is handled like a disconnect, so the next sync polls again.
            connected = false
        }
    }

    companion object {
        val TAG = "MojioUpdateService"
    }
}
