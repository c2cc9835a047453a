/*
 * Finds a nearby BLE device by name, connects to it, discovers its services, reads five
 * characteristics in one combined read, converts them into an MdiInfo and then disconnects. The
 * caller calls initialize once, then startBleScan, which records the matching device's MAC address
 * and reports onBleFound. The caller then calls pullMdiStatusFromDevice, which chains connect,
 * discovery and read with 200 ms handler delays between them. Every stage subscribes to the same
 * shared connection observable, which disconnect ends through a trigger subject and then clears.
 * Failures reach the callback tagged with the BleState stage where they happened.
 */
package io.moj.mobile.android.motion.service.ble.drive

import android.content.Context
import android.os.Handler
import com.jakewharton.rx.ReplayingShare
import com.polidea.rxandroidble2.LogOptions
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanSettings
import io.moj.java.sdk.logging.Log
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function5
import io.reactivex.subjects.PublishSubject
import java.util.UUID
import kotlin.text.Charsets

/**
 * Notes:
 * the connection uses 'ReplayingShare', which caches the items being emitted by an Observable and
 * replays them for each new Subscription.
 *
 * this class allows:
 * - scans for a ble device whose name contains "SD-7000T_" or "C4DONGLE_"
 * - stops and connects with this device
 * - discovers its services / characteristics
 * - reads data from its characteristics
 * - stops and disconnects with this device
 */
object SyncUpDriveLeManager {

    internal val TAG = javaClass.simpleName

    private const val DEVICE_PREFIX = "SD-7000T_"
    private const val DEVICE_PREFIX_ALIAS = "C4DONGLE_"
    /**
     * Delay in milliseconds passed to Handler.postDelayed before connecting, before discovery and
     * before reading.
     */
    private const val DELAY_TIMEOUT: Long = 200

    //UUID for characteristic operation
    internal val UUID_SQUISH_VIN = UUID.fromString("0000ed71-0000-1000-8000-ff805f9b34fb")
    /**
     * These five UUIDs are read together in readCharacteristic, and their order in Single.zip
     * decides which byte array reaches each parameter of combineMdiStatus.
     */
    internal val UUID_LTE_STATUS = UUID.fromString("0000ed72-0000-1000-8000-ff805f9b34fb")
    internal val UUID_WIFI_STATUS = UUID.fromString("0000ed79-0000-1000-8000-ff805f9b34fb")
    internal val UUID_SYNCUP_DRIVE_STATUS = UUID.fromString("0000ed78-0000-1000-8000-ff805f9b34fb")
    internal val UUID_GPS_STATUS = UUID.fromString("0000ed82-0000-1000-8000-ff805f9b34fb")

    //rxJava object
    private lateinit var rxBleClient: RxBleClient
    /**
     * An emission here completes the establishConnection stream through takeUntil, which releases
     * the BLE connection.
     */
    private val disconnectTriggerSubject = PublishSubject.create<Unit>()
    private var scanDisposable: Disposable? = null
    /**
     * Null until prepareConnection builds it and nulled again by disconnect; discoverServices and
     * readCharacteristic return early while it is null.
     */
    private var connectionObservable: Observable<RxBleConnection>? = null
    private var readCharacteristicDisposable: Disposable? = null
    private var discoverDisposable: Disposable? = null

    //device parameters
    internal var bleDevice: RxBleDevice? = null
    /**
     * Cleared when a scan starts and set on the first name match; prepareConnection does nothing
     * while it is null.
     */
    var bleMacAddress: String? = null
    var bleDeviceIMEI: String? = null
    var failureTimes = 0

    /**
     * Receives the scan match, stage-tagged errors and the decoded MdiInfo.
     */
    interface BleCallback {
        fun onBleFound()
        fun onBleError(state: BleState, throwable: Throwable)
        fun onBleDataReceived(mdiInfo: MdiInfo)
    }


    fun initialize(context: Context) {
        // Repeated calls keep the first client and its log options.
        if (::rxBleClient.isInitialized) return

        Log.d(TAG, "initialize RxBleClient")

        //configure library logging: info level, full MAC addresses and UUIDs
        RxBleClient.updateLogOptions(LogOptions.Builder()
                .setLogLevel(4)
                .setMacAddressLogSetting(2)
                .setUuidsLogSetting(2)
                .setShouldLogAttributeValues(true)
                .build()
        )
        rxBleClient = RxBleClient.create(context)
    }

    private fun prepareConnection() {
        // While a connection observable exists it is reused, so a second pull does not open
        // another connection.
        if (connectionObservable != null || bleMacAddress == null) return
        bleDevice = rxBleClient.getBleDevice(bleMacAddress!!)

        bleDevice
                ?.apply {
                    Log.d(TAG, "prepareConnection for $name")
                }
                ?.let {
                    it.establishConnection(false)
                            .takeUntil(disconnectTriggerSubject)
                            .compose(ReplayingShare.instance())
                }
                ?.let {
                    connectionObservable = it
                }
    }

    private fun connect(callback: BleCallback?) {
        // The Disposable of this subscription is not kept; the connection stays open until
        // disconnect fires the trigger subject.
        connectionObservable
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doFinally {
                    Log.d(TAG, "connection finished")
                }
                ?.subscribe({
                    // The subscriber runs on the main thread because of observeOn, so this Handler
                    // posts discovery back to the main looper.
                    Handler().postDelayed({
                        discoverServices(callback)
                    }, DELAY_TIMEOUT)
                    Log.d(TAG, "${bleDevice?.name} is connected")
                }, {
                    Log.w(TAG, "connection failure")
                    callback?.onBleError(BleState.CONNECT, it)
                })
    }

    fun disconnect() {
        Log.d(TAG, "disconnect ${bleDevice?.name}")
        discoverDisposable?.dispose()
        readCharacteristicDisposable?.dispose()
        // Discovery and read are disposed first, then the trigger completes the shared connection;
        // nulling the field lets the next pull build a fresh one.
        disconnectTriggerSubject.onNext(Unit)
        connectionObservable = null
    }

    private fun discoverServices(callback: BleCallback?) {
        Log.d(TAG, "discoverServices on ${bleDevice?.name}")
        discoverDisposable?.dispose()

        // A disconnect() during the 200 ms delay leaves connectionObservable null; the delayed call
        // then returns without subscribing.
        discoverDisposable = (connectionObservable ?: return)
                .flatMapSingle {
                    it.discoverServices()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    Log.d(TAG, "discoverServices onFinish")
                }
                .subscribe(
                        {
                            Log.d(TAG, "discoverServices onNext")
                            Handler().postDelayed({
                                readCharacteristic(callback)
                            }, DELAY_TIMEOUT)
                        },
                        {
                            Log.w(TAG, "discoverServices onBleError")
                            callback?.onBleError(BleState.DISCOVER, it)
                        })
    }

    private fun readCharacteristic(callback: BleCallback?) {
        Log.d(TAG, "readCharacteristic from ${bleDevice?.name}")
        readCharacteristicDisposable?.dispose()

        // firstOrError takes the replayed connection and completes, so one zipped result ends this
        // chain. If any of the five reads fails, the error goes to onBleError with READ and
        // disconnect is not called here.
        readCharacteristicDisposable = (connectionObservable ?: return).firstOrError()
                .flatMap {
                    Single.zip(it.readCharacteristic(UUID_SQUISH_VIN), it.readCharacteristic(UUID_LTE_STATUS), it.readCharacteristic(UUID_WIFI_STATUS), it.readCharacteristic(UUID_SYNCUP_DRIVE_STATUS), it.readCharacteristic(UUID_GPS_STATUS), combineMdiStatus())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    Log.d(TAG, "readCharacteristic onFinish")
                }.subscribe({
                    callback?.onBleDataReceived(it)
                    // Disconnects once the data has been delivered.
                    disconnect()
                }, {
                    callback?.onBleError(BleState.READ, it)
                })
    }

    fun stopBleScan() {
        Log.d(TAG, "stopBleScan")
        scanDisposable?.dispose()
        scanDisposable = null
    }

    fun startBleScan(callback: BleCallback?) {
        if (!::rxBleClient.isInitialized) return
        // Clears the previous address so a later pull cannot connect to a device from an earlier
        // scan.
        bleMacAddress = null
        Log.d(TAG, "startBleScan")

        val scanSettings = ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .build()

        // Build scan filters
        val scanFilter = ScanFilter.Builder()
                .build()

        //start scanning Devices with filter
        scanDisposable?.dispose()
        scanDisposable = rxBleClient
                .scanBleDevices(scanSettings, scanFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    Log.d(TAG, "startBleScan onFinish")
                }
                .subscribe({ scanResult ->
                    Log.d(TAG, "startBleScan onNext")
                    val deviceName = scanResult.bleDevice.name
                    // This is a substring test, so "X_SD-7000T_01" also matches; devices without a
                    // name are skipped.
                    if (deviceName != null
                            && (deviceName.contains(DEVICE_PREFIX) || deviceName.contains(DEVICE_PREFIX_ALIAS))) {
                        // Stopping at the first match keeps the first device's MAC address and
                        // ends further scan results.
                        stopBleScan()
                        bleMacAddress = scanResult.bleDevice.macAddress
                        callback?.onBleFound()
                    }

                }, {
                    Log.w(TAG, "startBleScan onBleError")
                    callback?.onBleError(BleState.SCAN, it)
                })
    }

    fun pullMdiStatusFromDevice(callback: BleCallback?) {
        // The handler belongs to the calling thread's looper, so preparing and connecting run on
        // that thread after the delay.
        Handler().postDelayed({
            prepareConnection()
            connect(callback)
        }, DELAY_TIMEOUT)
    }

    // combine 5 read results for BLE
    // step1: transform them into String (utf-8)
    // step2: combine the results to final result we want
    private fun combineMdiStatus() = Function5<ByteArray, ByteArray, ByteArray, ByteArray, ByteArray, MdiInfo> { v, l, w, s, g ->
        val vin = String(v, Charsets.UTF_8)
        // toInt throws on text that is not an integer, and that error reaches onBleError as READ.
        // For example, "1" gives true and "0" gives false.
        val hasLte = String(l, Charsets.UTF_8).toInt() == 1
        val hasWifiModule = String(w, Charsets.UTF_8) == "4.0"
        val hasDriveStarted = String(s, Charsets.UTF_8).toInt() == 1
        val hasGPS = String(g, Charsets.UTF_8).toInt() == 1
        // The third MdiInfo field needs both flags, so l = "1" with w = "3.0" gives false. The
        // Wi-Fi value must equal "4.0" exactly.
        MdiInfo(vin, hasGPS, hasLte && hasWifiModule, hasDriveStarted)
    }
}
