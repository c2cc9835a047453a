/*
 * Keeps stored vehicle data current while activities are bound, by polling the vehicle list over
 * HTTP and, when a resource flag enables it, switching to a WebSocket for pushed per-vehicle
 * updates. Activities call attach with a write interval, and a main-looper Handler then reposts
 * SyncRunnable, which calls sync(false) once per interval. sync polls over HTTP until
 * VehiclesCallback gets a successful list and opens the socket through VehicleWsListener. From
 * then on, pushed vehicles collect in a concurrent map and each sync batch-writes the changed
 * ones. Unbinding schedules stopSelf after a keep-alive delay that a rebind cancels, and HTTP
 * failures reach attached activities that implement NetworkErrorListener.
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
import io.moj.java.sdk.Resource
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.response.DataResponse
import io.moj.java.sdk.model.response.ListResponse
import io.moj.java.sdk.websocket.MojioWebSocketListener
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.AsyncWriterTask
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.GetVehiclesDataPersistingCallback
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.data.callback.StorageUpdateDataPersistingCallback
import io.moj.mobile.android.motion.di.ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER
import io.moj.mobile.android.motion.service.shared.GenericBinder
import io.moj.mobile.android.motion.service.shared.NetworkErrorListener
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.extension.wrap
import io.moj.motion.data.extension.saveToDb
import io.moj.motion.data.util.StorageV1Updater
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
import io.moj.motion.base.core.model.vehicles.VehiclesStorage

/**
 * Bound clients reach this instance through GenericBinder and drive it only via attach, detach and
 * restart.
 */
class VehicleUpdateService : Service(), UpdateServiceInterface {

    companion object {
        val TAG: String = "VehicleUpdateService"
    }

    lateinit var app: App
    private var handler: Handler? = null
    /**
     * One instance is shared by every attached activity, so removing its callbacks stops the
     * periodic sync for all of them.
     */
    private lateinit var syncRunnable: SyncRunnable
    private lateinit var delayedStopServiceRunnable: DelayedStopServiceRunnable
    /**
     * Null until a successful poll connects the socket, and null again after a disconnect. sync
     * treats null or not connected as the signal to poll over HTTP.
     */
    private var wsListener: VehicleWsListener? = null
    private val binder: IBinder = GenericBinder<VehicleUpdateService>(this)
    /**
     * A set, so attaching the same activity twice registers it only once.
     */
    private var listeners: MutableSet<NetworkErrorListener>? = null
    private var useWebSocket = false //True to use WebSocket, False to poll over HTTP

    private val loggerFeatureBootstrapper: LoggerFeatureBootstrapper by inject()

    /**
     * detach runs first so that at most one syncRunnable is pending before the new one is posted.
     * For example, attach(a, 30000, true) runs a storage sync and a full sync now, then
     * sync(false) at 30 s, 60 s and so on.
     */
    override fun attach(activity: Activity, writingFrequencyMs: Int, updateNow: Boolean) {
        detach(activity)

        syncRunnable.writingFrequencyMs = writingFrequencyMs
        handler!!.postDelayed(syncRunnable, writingFrequencyMs.toLong())
        if (updateNow) {
            syncVehicleStorage()
            sync(true)
        }

        if (activity is NetworkErrorListener)
            listeners!!.add(activity)
    }

    /**
     * Cancels the pending periodic sync outright, not per activity; another activity must call
     * attach again to resume it.
     */
    override fun detach(activity: Activity) {
        handler!!.removeCallbacks(syncRunnable)
        if (activity is NetworkErrorListener)
            listeners!!.remove(activity)
    }

    override fun restart() {
        //Disconnect the WebSocket and run a full sync
        reconnectAllWebSocket()
    }

    /**
     * Everything attach, detach and the bind callbacks dereference with !! is created here, so
     * none of them may run before onCreate.
     */
    override fun onCreate() {
        super.onCreate()
        app = applicationContext as App

        useWebSocket =
            resources.getBoolean(R.bool.update_service_use_websocket) //True to use WebSocket, False to poll over HTTP

        handler = Handler(Looper.getMainLooper())
        // The interval is only a placeholder; the runnable is not posted until attach sets the
        // real frequency.
        syncRunnable = SyncRunnable(this, Integer.MAX_VALUE)
        delayedStopServiceRunnable = DelayedStopServiceRunnable(this)
        listeners = HashSet()

        Log.v(TAG, "Service started")
    }

    override fun onDestroy() {
        super.onDestroy()
        disconnectAllWebSocket()
        handler!!.removeCallbacks(syncRunnable)
        handler = null
        listeners!!.clear()

        Log.v(TAG, "Service stopped")
    }

    /**
     * The system will not recreate the service after killing it; it lives through bindings.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onBind(intent: Intent): IBinder? = binder

    override fun onRebind(intent: Intent) {
        handler!!.removeCallbacks(delayedStopServiceRunnable)
    }

    /**
     * Returning true makes the system call onRebind on a later bind, which cancels this pending
     * stop. If nobody rebinds within the keep-alive delay, the service stops itself.
     */
    override fun onUnbind(intent: Intent): Boolean {
        handler!!.postDelayed(
            delayedStopServiceRunnable,
            resources.getInteger(R.integer.update_service_keep_alive_in_background_ms).toLong()
        )
        return true
    }

    /**
     * A null code means the request failed without an HTTP status, such as a network error;
     * otherwise it is the non-success status code.
     */
    internal fun notifyListeners(responseCode: Int?) {
        for (listener in listeners!!)
            listener.onUpdateError(responseCode)
    }

    /**
     * The query's top limit caps how many vehicles are fetched. The persisting callback stores the
     * list, and VehiclesCallback then decides whether to open the WebSocket.
     */
    private fun pollAll() {
        Log.v(TAG, "Polling for all vehicles")
        val callback = GetVehiclesDataPersistingCallback(baseContext, VehiclesCallback(this, app))

        val top = Query().top(resources.getInteger(R.integer.update_service_vehicles_to_sync))

        app.get<MojioClient>().v2Api!!.getVehicles(top).enqueue(callback)
    }

    /**
     * Any existing listener is removed first, so only one socket listener is ever registered.
     */
    private fun connectAllToWebSocket(vehicleList: List<Vehicle>) {
        disconnectAllWebSocket()
        wsListener = VehicleWsListener(app, vehicleList)

        try {
            Log.v(TAG, "Connecting to WebSocket")
            app.get<MojioClient>().webSocket().getVehicles(wsListener!!)
        } catch (e: IOException) {
            Log.e(TAG, e.message)
        }
    }

    private fun disconnectAllWebSocket() {
        if (wsListener != null) {
            Log.v(TAG, "Disconnected from WebSocket")
            app.get<MojioClient>().webSocket().removeListener(wsListener!!)
            wsListener = null
        }
    }

    private fun reconnectAllWebSocket() {
        disconnectAllWebSocket()
        sync(true)
    }

    /**
     * When the socket is connected and updateAll is true, wsListener.sync discards the pending ids
     * and re-polls. The successful poll then replaces wsListener with a fresh one built from the
     * new list.
     */
    private fun sync(updateAll: Boolean) {
        //Improvement: Check if sync is running; If so, skip!!!
        if (wsListener == null || !wsListener!!.connected) {
            //If not using a WebSocket or if WebSocket has disconnected, use HTTP
            pollAll()
        } else {
            //Using WebSocket
            for (vehicleId in wsListener!!.updatedVehicleIds) {
                // An id may still be listed after its vehicle was written and dropped, so this
                // lookup can return null.
                val vehicle: Vehicle? = wsListener!!.vehicleMap.get(vehicleId)
                // Only vehicles with an active trip trigger a trip fetch, and the result is
                // persisted by DataPersistingCallback.
                if (vehicle?.currentTrip != null) {
                    app.get<MojioClient>().sfApi!!.getVehicleTrip(vehicle.currentTrip).enqueue(
                        DataPersistingCallback(
                            app,
                            TAG,
                            "GetVehicleTrip"
                        )
                    )
                }
            }
            // Runs after the trip requests above because sync drains updatedVehicleIds.
            wsListener!!.sync(updateAll)
        }
    }

    /**
     * Without a primary user id nothing is requested. Otherwise the user's vehicles storage value
     * is fetched and, on response, replaced locally on the Room helper scope.
     */
    private fun syncVehicleStorage() {
        //TODO: should this be in repo, along with the callback?
        val userId = Preference.PRIMARY_USER.getValue(this)
        userId?.let {
            val resource = Resource.USER.path
            val storageName = VehiclesStorage.STORAGE_KEY
            app.get<MojioClient>().v1Api!!
                .getStorageValue(
                    resource,
                    userId,
                    storageName
                )
                .enqueue(
                    StorageUpdateDataPersistingCallback<String>(
                        app,
                        storageName
                    ).wrap({ _, response ->
                        get<CoroutineScope>(ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER).launch {
                            // A null body ends the coroutine without replacing the stored value.
                            get<StorageV1Updater>().replaceResourceValue(
                                resource, userId, storageName, response.body() ?: return@launch
                            )
                        }
                    })
                )
        }
    }

    /**
     * Holding the service weakly lets the service be collected while a post is still queued; run
     * then does nothing.
     */
    private class SyncRunnable(parent: VehicleUpdateService, internal var writingFrequencyMs: Int) :
        Runnable {

        private val parentRef: WeakReference<VehicleUpdateService> = WeakReference(parent)

        override fun run() {
            val parent = parentRef.get() ?: return
            parent.sync(false)
            // The runnable reposts itself, which makes the sync periodic until detach or onDestroy
            // removes it.
            parent.handler!!.postDelayed(this, writingFrequencyMs.toLong())
        }
    }

    /**
     * Posted from onUnbind and removed in onRebind; if it runs, the service stops only when
     * nothing is still bound.
     */
    private class DelayedStopServiceRunnable internal constructor(parent: VehicleUpdateService) :
        Runnable {

        private val parentRef: WeakReference<VehicleUpdateService> = WeakReference(parent)

        override fun run() {
            val parent = parentRef.get() ?: return
            parent.stopSelf()
        }
    }

    /**
     * Receives the polled vehicle list and turns success into a socket (re)connection plus trip
     * fetches, and failure into listener notifications.
     */
    private class VehiclesCallback internal constructor(
        parent: VehicleUpdateService,
        val app: App
    ) :
        LoggingCallback<ListResponse<Vehicle>>(app, TAG) {
        private val parentRef: WeakReference<VehicleUpdateService> = WeakReference(parent)

        /**
         * Transport failures carry no status, so listeners get null.
         */
        override fun onCallbackFailure(call: Call<ListResponse<Vehicle>>, t: Throwable) {
            val parent = parentRef.get() ?: return
            parent.notifyListeners(null)
        }

        override fun onCallbackResponse(
            call: Call<ListResponse<Vehicle>>,
            response: Response<ListResponse<Vehicle>>
        ) {
            val parent = parentRef.get() ?: return

            if (response.isSuccessful) {
                if (parent.baseContext.resources.getBoolean(R.bool.app_evaluate_refresh_rate_enabled)) {
                    Event.APP_REFRESH_VEHICLE_EVENT.track(parent.baseContext)
                }


                // handler is null only after onDestroy, so this check keeps a late response from
                // opening a socket on a destroyed service.
                if (parent.useWebSocket && parent.handler != null) {
                    //Vehicles are fetched here to update the list of vehicles for the WebSocket connection
                    parent.connectAllToWebSocket(response.body()!!.data)
                }

                //Get trips for current vehicles
                for (vehicle: Vehicle in response.body()!!.data) {
                    // Each vehicle with a current trip gets its own trip request, independent of
                    // whether the socket is used.
                    if (vehicle?.currentTrip != null) {
                        app.get<MojioClient>().sfApi!!.getVehicleTrip(vehicle.currentTrip).enqueue(
                            DataPersistingCallback(
                                app,
                                TAG,
                                "GetVehicleTrip"
                            )
                        )
                    }
                }
            } else {
                // Non-2xx responses pass their HTTP code to every attached listener.
                parent.notifyListeners(response.code())
            }
        }
    }

    /**
     * Inner class because it calls the service's pollAll and reads loggerFeatureBootstrapper. It
     * buffers pushed vehicles until the next sync writes them.
     */
    inner class VehicleWsListener internal constructor(
        private val app: App,
        vehicleList: List<Vehicle>
    ) :
        MojioWebSocketListener() {
        /**
         * Changed only by the socket callbacks; sync reads it to choose between socket data and
         * HTTP polling.
         */
        internal var connected = false
        /**
         * Concurrent set, because socket callbacks add ids while batchWrite iterates and removes
         * them.
         */
        internal var updatedVehicleIds: MutableSet<String> = Collections.newSetFromMap(
            ConcurrentHashMap()
        )
        /**
         * Latest known state per vehicle id, seeded from the polled list and overwritten by each
         * pushed update.
         */
        internal var vehicleMap: MutableMap<String, Vehicle> = ConcurrentHashMap()

        //WebSocket vehicle debug information
        internal var debugVehicleMap: MutableMap<String, MutableList<Vehicle>>? = null

        /**
         * Debug lists are created only for vehicles in the initial list, so pushed vehicles with
         * other ids are never recorded for debugging.
         */
        init {
            if (loggerFeatureBootstrapper.isDebugEnabled) {
                debugVehicleMap = ConcurrentHashMap()
            }
            for (vehicle: Vehicle in vehicleList) {
                vehicleMap[vehicle.id] = vehicle
                debugVehicleMap?.set(vehicle.id, mutableListOf())
            }
        }

        /**
         * A full sync discards pending ids without writing them, because the fresh poll replaces
         * this listener and its data.
         */
        internal fun sync(updateAll: Boolean) {
            if (updateAll) {
                pollAll()
                updatedVehicleIds.clear()
            } else {
                syncIncremental()
            }
        }

        private fun syncIncremental() {
            if (!updatedVehicleIds.isEmpty()) {
                Log.v(TAG, "Update only changed vehicles in database")
                batchWrite(updatedVehicleIds)
            }
        }

        /**
         * Called with updatedVehicleIds itself, so the loop drains the set it iterates. Deleted
         * vehicles are written one at a time, and the rest are written together at the end.
         */
        private fun batchWrite(vehicleIdList: Set<String>) {
            val vehicles: MutableList<Vehicle> = ArrayList()
            for (vehicleId: String in vehicleIdList) {
                // Removing the id before the lookup means an update pushed during this loop
                // re-adds it and is written on the next sync.
                updatedVehicleIds.remove(vehicleId)
                val currentVehicle: Vehicle = vehicleMap[vehicleId] ?: continue

                // A vehicle flagged deleted is passed alone to AsyncWriterTask and kept out of the
                // batch below.
                if (currentVehicle?.deleted != null && (currentVehicle?.deleted as Boolean)) {
                    AsyncWriterTask(app, currentVehicle).execute()
                } else {
                    vehicles.add(currentVehicle)
                }
                // The two-argument remove drops the entry only if it is still this instance, so a
                // newer vehicle pushed meanwhile stays in the map.
                vehicleMap.remove(vehicleId, currentVehicle)

                debugVehicleMap?.get(vehicleId)?.run {
                    // Locks on the same map that onResponse locks on, so no debug entry is
                    // appended while this list is saved and reset.
                    synchronized(debugVehicleMap!!) {
                        if (isNotEmpty()) {
                            saveToDb(
                                app,
                                TAG,
                                "Websocket",
                                app.get<MojioClient>().environment.wsUrl
                            )
                            Log.d(TAG, "Websockets vehicle batchWrite: ${this.toList()}")
                            debugVehicleMap?.set(vehicleId, mutableListOf())
                        }
                    }
                }
            }

            // The same batch goes both to VehiclesAndMojioUpdater on the Room helper coroutine
            // scope and to AsyncWriterTask wrapped in a DataResponse.
            if (vehicles.size > 0) {
                val vehiclesAndMojioUpdater = getKoin()
                    .scopeRegistry.rootScope.get<VehiclesAndMojioUpdater>()
                val roomDbHelperScope: CoroutineScope = getKoin().scopeRegistry.rootScope
                    .get(ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER)
                roomDbHelperScope.launch {
                    vehiclesAndMojioUpdater.storeVehicles(vehicles)
                }
                //TODO Optimize to not iterate array 3 times to convert to array when needed
                val dataResponse = DataResponse<Vehicle>()
                dataResponse.data = vehicles
                AsyncWriterTask(app, dataResponse).execute()
            }
        }

        /**
         * Each message is parsed as one Vehicle. It replaces that id's entry and marks the id for
         * the next incremental sync.
         */
        override fun onResponse(text: String) {
            if (app.baseContext.resources.getBoolean(R.bool.app_evaluate_refresh_rate_enabled)) {
                Event.APP_REFRESH_VEHICLE_EVENT.track(app.baseContext)
            }

            //Parse Vehicle JSON and collect vehicle IDs
            val vehicle: Vehicle = app.get<Gson>().fromJson(text, Vehicle::class.java)
            vehicleMap[vehicle.id] = vehicle
            updatedVehicleIds.add(vehicle.id)

            //Store new debug found items
            debugVehicleMap?.let { synchronized(it) { it[vehicle.id]?.add(vehicle) } }
        }

        /**
         * Once connected, sync stops polling over HTTP and uses the pushed data instead.
         */
        override fun onConnected(headers: Map<String, List<String>>) {
            connected = true
        }

        override fun onDisconnected() {
            connected = false
        }

        override fun onError(e: Exception) {
            connected = false
        }
    }
}
