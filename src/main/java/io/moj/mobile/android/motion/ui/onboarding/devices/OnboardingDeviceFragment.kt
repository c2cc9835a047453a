/*
 * Base for the device onboarding screens. It claims a device by IMEI through the remote API,
 * fetches devices and vehicles, unclaims on close, and scans for the device over Bluetooth LE with
 * a 30-second timeout. Every network request goes through syncData, keyed by a request code.
 * Replies come back through the callback Listener interfaces this class implements, which dismiss
 * progress, log analytics events chosen by the concrete subclass type, and pass results to the
 * host OnboardingDeviceActivity. The BLE path starts in pullMdiStatusFromDeviceWithTimeout, which
 * needs location on, and ends in onBleFound, onBleError or the timeout, reporting to the
 * CommonListener, which must be set first.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import io.moj.java.sdk.Query
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.response.ListResponse
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.onboarding.shared.OnboardingNavigation
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.ClaimMojioCallback
import io.moj.mobile.android.motion.data.callback.DataDeletionCallback
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.GetMojioCallback
import io.moj.mobile.android.motion.data.callback.GetMojiosCallback
import io.moj.mobile.android.motion.data.callback.GetVehicleCallback
import io.moj.mobile.android.motion.data.callback.UnclaimMojioCallback
import io.moj.mobile.android.motion.data.model.ClaimMojioError
import io.moj.mobile.android.motion.di.ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER
import io.moj.mobile.android.motion.service.ble.drive.BleState
import io.moj.mobile.android.motion.service.ble.drive.MdiInfo
import io.moj.mobile.android.motion.service.ble.drive.SyncUpDriveLeManager
import io.moj.mobile.android.motion.ui.onboarding.shared.OnboardingBaseFragment
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.util.CustomerSupportUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.io.db.Selection
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.helper.ApptentiveEvent
import io.moj.motion.base.helper.ApptentiveManager
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.util.extension.wrap
import io.moj.motion.data.util.VehiclesAndMojioUpdater

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.android.ext.android.get
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import retrofit2.Call
import retrofit2.Response

/**
 * Concrete screens are tested with `is` in several when branches (page number, analytics events,
 * timeout event), so a new subclass falls into their else branches unless it is added to them.
 */
abstract class OnboardingDeviceFragment : OnboardingBaseFragment(),
    ClaimMojioCallback.Listener,
    UnclaimMojioCallback.Listener,
    GetMojiosCallback.Listener,
    GetMojioCallback.Listener,
    GetVehicleCallback.Listener,
    CustomerSupportUtils.Supportable,
    SyncUpDriveLeManager.BleCallback {

    /**
     * Last device from a claim or a single-device fetch; a claim reply with no body, or a list
     * fetch with no IMEI match, sets it back to null.
     */
    protected var mojio: Mojio? = null

    /**
     * Filled by the device list fetch; onApiGetMojiosSuccess searches it for the IMEI being
     * claimed.
     */
    protected var mojios: List<Mojio>? = null

    /**
     * Id used by the REQUEST_API_GET_DEVICE fetch and its delete selection; separate from
     * onboardingActivity.mojioId, which decides whether close() unclaims.
     */
    protected var mojioId: String? = null

    /**
     * Id used by the REQUEST_API_GET_VEHICLE fetch and its delete selection.
     */
    protected var vehicleId: String? = null
    /**
     * Built on first access rather than at construction, and shared by dialCustomerSupport and
     * onRequestPermissionsResult.
     */
    protected val contactSupport by lazy {
        CustomerSupportUtils.CustomerSupportFactory.create(
            supportFragment = this
        )
    }

    /**
     * lateinit: any BLE method that reports to the view throws
     * UninitializedPropertyAccessException if setCommonListener has not run yet.
     */
    private lateinit var commonListener: CommonListener

    companion object {
        const val TAG_LOCATION_PERMISSIONS_DISABLED_DIALOG =
            "TAG_LOCATION_PERMISSIONS_DISABLED_DIALOG"
        /**
         * The steps the navigation bar counts: identify the device, insert its SIM, plug it in.
         */
        const val pageCount = 3

        /**
         * Codes 0–4 choose the API call in syncData and are echoed back to the callbacks; 5–7
         * below are Android result codes, so the two sets never collide.
         */
        const val REQUEST_API_CLAIM_DEVICE = 0
        const val REQUEST_API_GET_DEVICES = 1
        const val REQUEST_API_GET_DEVICE = 2
        const val REQUEST_API_GET_VEHICLE = 3
        const val REQUEST_CODE_API_UNCLAIM_MOJIO = 4
        const val TAG_CALL_PERMISSIONS_DISABLED_DIALOG = "TAG_CALL_PERMISSIONS_DISABLED_DIALOG"
        const val REQUEST_CODE_REQUEST_PERMISSIONS = 5
        const val REQUEST_CODE_LOCATION_PERMISSIONS_DISABLED = 7
        private const val TAG_BLUETOOTH_DISABLED_DIALOG = "TAG_BLUETOOTH_DISABLED_DIALOG"
        /**
         * After 30 seconds with no device found, stopBleScan runs and the scan counts as one
         * failure.
         */
        private const val BLE_SCAN_TIMEOUT_MILLIS = 30_000L
        private const val REQUEST_CODE_LOCATION_RESOLVE = 6

        /**
         * The IMEI may be null; it is then stored as a null string extra under the same key.
         */
        fun newArguments(isOnboarding: Boolean, imei: String? = null): Bundle {
            return Bundle().apply {
                putBoolean("EXTRA_IS_ONBOARDING", isOnboarding)
                putString("EXTRA_MOJIO_IMEI", imei)
            }
        }

        /**
         * Because imei has a default but later parameters do not, a caller can only skip imei by
         * passing the remaining arguments by name.
         */
        fun newArguments(
            isOnboarding: Boolean,
            imei: String? = null,
            gpsStatus: Boolean,
            networkStatus: Boolean,
            syncUpDriveStatus: Boolean
        ): Bundle {
            return Bundle().apply {
                putBoolean("EXTRA_IS_ONBOARDING", isOnboarding)
                putString("EXTRA_MOJIO_IMEI", imei)
                putBoolean("EXTRA_IS_BLE_STATUS_GPS", gpsStatus)
                putBoolean("EXTRA_IS_BLE_STATUS_NETWORK", networkStatus)
                putBoolean(
                    "EXTRA_IS_BLE_STATUS_SYNCUPDRIVE",
                    syncUpDriveStatus
                )
            }
        }
    }

    /**
     * Unchecked cast: throws if the fragment is detached or is hosted by any other activity type.
     */
    val onboardingActivity: OnboardingDeviceActivity
        get() = activity as OnboardingDeviceActivity

    /**
     * This screen's step in the navigation bar (0 = identifying the device).
     */
    open val pageNumber: Int
        get() = if (this is OnboardingInsertSIMFragment) 1 else 0

    /**
     * The navigation bar (back / next) shows only for screens that act on next.
     */
    open val isNavigationVisible: Boolean
        get() = this is OnboardingNavigation.HasNextAction

    override fun getFragmentOptionMenuLayout() = R.menu.menu_close_clear_branded

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved bundle always wins when present, even without the key, because getBoolean then
        // returns false. Only on first creation is the intent extra read, and the !! throws if
        // there is no activity.
        isOnboarding = savedInstanceState?.getBoolean("EXTRA_IS_ONBOARDING")
            ?: activity?.intent?.getBooleanExtra(
                "EXTRA_IS_ONBOARDING",
                false
            )!!
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the host can re-read pageNumber and isNavigationVisible for
        // whichever screen is now showing.
        onboardingActivity.invalidateNavigationFragment(this)
    }

    /**
     * Also receives clicks from the Bluetooth-disabled dialog, which registers this fragment as
     * its listener.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // close() reads onboardingActivity.mojioId before the next line clears it, so a
            // claimed device is still unclaimed; swapping the two lines would skip the unclaim.
            close()
            onboardingActivity.mojioId = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back first in onCreate, so the flag survives recreation even if the intent changes.
        outState.putBoolean("EXTRA_IS_ONBOARDING", isOnboarding)
    }

    /**
     * Null when the system has no Bluetooth service; isBluetoothReady then returns false.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment. It only
     * carries the scan timeout, and each exit path clears all of its callbacks at once.
     */
    private val scanTimeoutHandler = Handler()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Resetting failureTimes here means every newly created screen starts counting failed
        // scans from zero.
        super.onActivityCreated(savedInstanceState)
        bluetoothAdapter =
            (requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

        SyncUpDriveLeManager.initialize(requireContext())
        SyncUpDriveLeManager.failureTimes = 0
    }

    /**
     * Codes not listed here are ignored.
     */
    override fun syncData(requestCode: Int) {
        when (requestCode) {
            REQUEST_API_CLAIM_DEVICE -> {
                // Timeout analytics event depends on the concrete screen; other subclasses get the
                // generic TIMEOUT event.
                val event = when (this) {
                    is OnboardingBarcodeFragment -> Event.ADD_CAR_SCAN_IMEI_ERROR_TIMEOUT
                    is OnboardingManualEntryFragment -> Event.ADD_CAR_IMEI_MANUAL_ENTRY_ERROR_TIMEOUT
                    else -> Event.TIMEOUT
                }
                // viewLifecycleOwner throws if called before the view exists or after it is
                // destroyed, so a claim may only start while the view is alive.
                viewLifecycleOwner.lifecycleScope.launch {
                    dialogHelper?.showProgress(R.string.claim_device_dialog_claiming_device)
                }
                // The !! throws if the client has no v2 API.
                get<MojioClient>().v2Api!!
                    .claimMojio(Mojio(imei))
                    .enqueue(
                        DataPersistingCallback.wrap(
                            context = requireContext(),
                            loggingCallback = ClaimMojioCallback(
                                listener = this,
                                requestCode = REQUEST_API_CLAIM_DEVICE,
                                isUserTriggered = true,
                                timeoutEvent = event
                            )
                        )
                    )
            }
            REQUEST_API_GET_DEVICES -> {
                // At most this many devices come back, so a claimed device beyond that count is
                // not found in onApiGetMojiosSuccess.
                val query = Query().top(
                    resources.getInteger(R.integer.update_service_mojios_to_sync)
                )
                get<MojioClient>().v2Api!!
                    .getMojios(query)
                    .enqueue(
                        DataPersistingCallback.wrap(
                            context = requireContext(),
                            loggingCallback = GetMojiosCallback(
                                listener = this,
                                requestCode = REQUEST_API_GET_DEVICES,
                                showAdvisoryDialog = false
                            )
                        ).withDelete(Mojio::class.java)
                    )
            }
            REQUEST_API_GET_DEVICE -> {
                get<MojioClient>().v2Api!!
                    .getMojio(mojioId)
                    .enqueue(
                        DataPersistingCallback.wrap(
                            context = requireContext(),
                            loggingCallback = GetMojioCallback(
                                listener = this,
                                requestCode = REQUEST_API_GET_DEVICE,
                                showAdvisoryDialog = false
                            )
                        ).withDelete(Selection.equals("Id", mojioId), Mojio::class.java)
                    )
            }
            REQUEST_API_GET_VEHICLE -> {
                // Besides the usual persisting wrapper, an extra hook stores the response body
                // through VehiclesAndMojioUpdater on the Room helper coroutine scope. The
                // anonymous KoinComponent objects give access to Koin's get from inside the
                // lambda.
                get<MojioClient>().v2Api!!
                    .getVehicle(vehicleId)
                    .enqueue(
                        DataPersistingCallback.wrap(
                            context = requireContext(),
                            loggingCallback = GetVehicleCallback(
                                listener = this,
                                requestCode = REQUEST_API_GET_VEHICLE,
                                showAdvisoryDialog = false
                            )
                        ).withDelete(Selection.equals("Id", vehicleId), Vehicle::class.java).wrap({ _, response ->
                                // Store the fetched vehicle on the Room helper scope
                                response.body()?.let { vehicle ->
                                    object : KoinComponent {}
                                        .get<CoroutineScope>(ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER)
                                        .launch {
                                            object : KoinComponent {}
                                                .get<VehiclesAndMojioUpdater>().storeVehicle(vehicle)
                                        }
                                }
                        })
                    )
            }
            REQUEST_CODE_API_UNCLAIM_MOJIO -> {
                // Unlike the other requests, the safe call sends nothing when v2Api is null. The
                // mojioId!! depends on close() calling this only when the activity holds an id.
                get<MojioClient>().v2Api?.unclaimMojio(onboardingActivity.mojioId)
                    ?.enqueue(
                        DataDeletionCallback(
                            requireContext(),
                            Mojio::class.java,
                            onboardingActivity.mojioId!!,
                            UnclaimMojioCallback(
                                listener = this,
                                requestCode = requestCode,
                                showAdvisoryDialog = true
                            )
                        )
                    )
            }
        }
    }

    /**
     * Also called from onApiGetMojiosSuccess with a device that may be null. The success event is
     * still logged then, but the activity is only told about a non-null device.
     */
    override fun onClaimSuccess(mojio: Mojio?) {
        this.mojio = mojio
        dialogHelper?.dismissProgress()
        when (this) {
            is OnboardingBarcodeFragment -> {
                trackEvent(Event.ADD_CAR_SCAN_IMEI_SUCCESS)
            }
            is OnboardingManualEntryFragment -> {
                trackEvent(Event.ADD_CAR_IMEI_MANUAL_ENTRY_SUCCESS)
            }
            else -> {
            }
        }
        if (null != mojio) {
            get<ApptentiveManager>().engage(ApptentiveEvent.DEVICE_ADDED_SUCCESS)
            onboardingActivity.onMojioClaimed(mojio)
        }
    }

    /**
     * The error body is parsed into a ClaimMojioError. Each known case calls its hook and logs a
     * screen-specific event. Unknown or unparsable errors go to onOtherError and are logged as
     * timeouts.
     */
    override fun onClaimError(call: Call<Mojio>?, response: Response<Mojio>?) {
        dialogHelper?.dismissProgress()
        when (ClaimMojioError.fromResponseBody(response?.errorBody())) {
            ClaimMojioError.CLAIMED_BY_USER -> {
                onAlreadyClaimedByUser()
                when (this) {
                    is OnboardingBarcodeFragment -> {
                        trackEvent(Event.ADD_CAR_SCAN_IMEI_ERROR_REGISTERED_CURRENT_USER)
                    }
                    is OnboardingManualEntryFragment -> {
                        trackEvent(Event.ADD_CAR_IMEI_MANUAL_ENTRY_ERROR_REGISTERED_CURRENT_USER)
                    }
                    else -> {
                    }
                }
            }
            ClaimMojioError.CLAIMED_BY_OTHER_USER -> {
                onAlreadyClaimedByOther()
                when (this) {
                    is OnboardingBarcodeFragment -> {
                        trackEvent(Event.ADD_CAR_SCAN_IMEI_ERROR_REGISTERED_OTHER_USER)
                    }
                    is OnboardingManualEntryFragment -> {
                        trackEvent(Event.ADD_CAR_IMEI_MANUAL_ENTRY_ERROR_REGISTERED_OTHER_USER)
                    }
                    else -> {
                    }
                }
            }
            ClaimMojioError.IMEI_NOT_PROVISIONED -> {
                onImeiNotProvisioned()
                when (this) {
                    is OnboardingBarcodeFragment -> {
                        trackEvent(Event.ADD_CAR_SCAN_IMEI_ERROR_INVALID_IMEI)
                    }
                    is OnboardingManualEntryFragment -> {
                        trackEvent(Event.ADD_CAR_IMEI_MANUAL_ENTRY_ERROR_INVALID_IMEI)
                    }
                    else -> {
                    }
                }
            }
            else -> {
                // Here, unlike the cases above, subclasses other than the two named ones log
                // nothing.
                onOtherError()
                when (this) {
                    is OnboardingBarcodeFragment -> {
                        trackEvent(Event.ADD_CAR_SCAN_IMEI_ERROR_TIMEOUT)
                    }
                    is OnboardingManualEntryFragment -> {
                        trackEvent(Event.ADD_CAR_IMEI_MANUAL_ENTRY_ERROR_TIMEOUT)
                    }
                }
            }
        }
    }

    /**
     * View side of the BLE scan: each method switches the visible state, and setButtonVisibility
     * is used when location must be enabled first.
     */
    interface CommonListener {
        fun onScanView()

        fun onBleOffView()

        fun onDeviceNotFoundView()

        fun setButtonVisibility(isVisible: Boolean)
    }

    /**
     * With location off, no scan starts: the button is shown and Play services is asked to fix the
     * settings, and onActivityResult restarts this method if location turns on. Each scan posts
     * another timeout, and every pending one is cleared together on found, off or not-found.
     */
    fun pullMdiStatusFromDeviceWithTimeout() {
        if (!isLocationEnabled()) {
            commonListener.setButtonVisibility(true)
            resolveLocation()
        } else {
            commonListener.onScanView()
            SyncUpDriveLeManager.startBleScan(this)

            this.scanTimeoutHandler.postDelayed(Runnable { this.stopBleScan() }, BLE_SCAN_TIMEOUT_MILLIS)
        }
    }

    /**
     * Clearing the timeout first stops stopBleScan from reporting not-found after a success. The
     * flag is reset before launching, so a later find takes the status branch.
     */
    override fun onBleFound() {
        dialogHelper?.dismissProgress()
        scanTimeoutHandler.removeCallbacksAndMessages(null)
        SyncUpDriveLeManager.failureTimes = 0
        if (onboardingActivity.isBleOffFlow) {
            onboardingActivity.isBleOffFlow = false
            startActivity(OnboardingDeviceActivity.newIntentForLeDeviceFound(requireActivity()))
        } else {
            trackEvent(Event.ADD_CAR_BLE_DIAGNOSTIC_DEVICE_FOUND_TRY_AGAIN_TAPPED)
            // If the scan yielded no IMEI, nothing is launched and the screen stays as is.
            val bleIMEI = SyncUpDriveLeManager.bleDeviceIMEI
            if (bleIMEI != null) {
                startActivity(
                    OnboardingDeviceActivity.newIntentForBleStatus(
                        requireActivity(),
                        bleIMEI
                    )
                )
            }
        }
    }

    /**
     * Any BLE error, whatever its state, is handled like a timeout: it counts as one failure and
     * shows the not-found view.
     */
    override fun onBleError(state: BleState, throwable: Throwable) {
        Log.w(
            OnboardingBlePreConditionFragment.TAG,
            "onBleError BleState: $state"
        )
        onDeviceNotFound()
    }

    /**
     * Diagnostic data is not used on this screen; only discovery matters.
     */
    override fun onBleDataReceived(mdiInfo: MdiInfo) {}

    /**
     * Needs both location permission and an enabled adapter; a missing adapter yields false.
     */
    fun isBluetoothReady(): Boolean =
        PermissionUtils.hasLocationPermissions(requireActivity()) && bluetoothAdapter?.isEnabled == true

    fun isLocationEnabled(): Boolean {
        // Location counts as enabled when either the GPS or the network provider is on
        val locationManager =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
    }

    /**
     * Cancels the timeout so the not-found view does not replace the Bluetooth-off view 30 seconds
     * later.
     */
    fun onBleOff() {
        scanTimeoutHandler.removeCallbacksAndMessages(null)
        this.commonListener.onBleOffView()
    }

    private fun onDeviceNotFound() {
        scanTimeoutHandler.removeCallbacksAndMessages(null)
        // Counts failed scans since the last reset (screen creation, device found, or location
        // resolved). For example, two timeouts in a row leave it at 2.
        SyncUpDriveLeManager.failureTimes = SyncUpDriveLeManager.failureTimes + 1
        this.commonListener.onDeviceNotFoundView()
    }

    private fun stopBleScan() {
        // Timeout path: the scan is stopped before the failure is reported.
        SyncUpDriveLeManager.stopBleScan()
        onDeviceNotFound()
    }

    private var bleDialog: AlertDialogFragment? = null

    /**
     * Clicks go to this fragment's onClick, where only the positive button acts.
     */
    fun showBluetoothDisabledDialog() {
        bleDialog = AlertDialogFragment.Builder(requireContext())
            .title(R.string.onboarding_ble_scan_bluetooth_off_title)
            .message(getString(R.string.onboarding_ble_scan_bluetooth_off_promt))
            .positiveButton(getString(R.string.onboarding_ble_scan_button_ble_settings))
            .negativeButton(getString(R.string.onboarding_ble_scan_button_ble_cancel))
            .build()

        bleDialog?.setOnClickListener(this)
        bleDialog?.show(parentFragmentManager, TAG_BLUETOOTH_DISABLED_DIALOG)
    }

    private val onLocationRequestCompleteListener =
        OnCompleteListener<LocationSettingsResponse>(fun(task: Task<LocationSettingsResponse>) {
            // The settings check is asynchronous and may finish after the fragment is detached;
            // starting an intent sender needs an attached fragment.
            if (isAdded) {
                try {
                    // Throws ApiException when the current settings do not meet the request;
                    // success falls through with nothing to do.
                    task.getResult(ApiException::class.java)
                } catch (e: ApiException) {
                    when (e.statusCode) {
                        // Only a resolvable RESOLUTION_REQUIRED opens the system dialog, and its
                        // result returns under REQUEST_CODE_LOCATION_RESOLVE. Other status codes
                        // leave the screen with the button visible.
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> if (e is ResolvableApiException) {
                            try {
                                startIntentSenderForResult(
                                    e.resolution.intentSender,
                                    REQUEST_CODE_LOCATION_RESOLVE,
                                    null,
                                    0,
                                    0,
                                    0,
                                    null
                                )
                            } catch (ignored: IntentSender.SendIntentException) {
                            }
                        }
                    }
                }
            }
        })

    private fun resolveLocation() {
        // A single-update request is enough here: it only tells checkLocationSettings which
        // settings are needed, and no updates are consumed.
        val request = LocationRequest.create().setNumUpdates(1)
        val settingsRequest =
            LocationSettingsRequest.Builder().addLocationRequest(request).build()
        LocationServices.getSettingsClient(requireActivity()).checkLocationSettings(settingsRequest)
            .addOnCompleteListener(
                onLocationRequestCompleteListener
            )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // resultCode is ignored; the scan restarts only if location is actually enabled now.
            REQUEST_CODE_LOCATION_RESOLVE -> {
                // Whatever the user chose, check whether location is enabled now
                if (isLocationEnabled()) {
                    pullMdiStatusFromDeviceWithTimeout()
                    // Reset after the new scan starts, so earlier failures do not carry over into
                    // the fresh attempt.
                    SyncUpDriveLeManager.failureTimes = 0
                }
            }
            // This result comes from the explanation dialog, which targets this fragment with the
            // same code; when the dialog reports RESULT_OK, the app settings screen opens.
            REQUEST_CODE_REQUEST_PERMISSIONS -> {
                if (resultCode == Activity.RESULT_OK) {
                    context?.startActivity(PermissionUtils.getAppSettingsIntent(requireContext()))
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The !! throws on a null list. The first device with a matching IMEI becomes the claim
     * result: with IMEIs A and B and imei B, B is passed on; with no match, null is passed.
     */
    override fun onApiGetMojiosSuccess(mojios: List<Mojio>?) {
        this.mojios = mojios
        val claimedMojio = mojios!!.firstOrNull { it.imei == imei }
        onClaimSuccess(claimedMojio)
    }

    override fun onApiGetMojiosError(
        call: Call<ListResponse<Mojio>>?,
        response: Response<ListResponse<Mojio>>?
    ) {
        // Only progress is dismissed; no error is shown to the user.
        dialogHelper?.dismissProgress()
    }

    override fun onApiGetMojioSuccess(mojio: Mojio?) {
        this.mojio = mojio
    }

    override fun onApiGetMojioError(call: Call<Mojio>?, response: Response<Mojio>?) {}

    override fun onApiGetVehicleSuccess(vehicle: Vehicle?) {}

    override fun onApiGetVehicleError(call: Call<Vehicle>?, response: Response<Vehicle>?) {}

    /**
     * Finishing waits for the unclaim to succeed, so the device is released before the flow ends.
     */
    override fun onUnclaimSuccess() {
        onUnclaimDevice()
    }

    override fun onUnclaimError(call: Call<Mojio>?, response: Response<Mojio>?) {
        // On failure the activity stays open, so the user can try closing again.
        dialogHelper?.dismissProgress()
    }

    /**
     * Without a claimed id there is nothing to release, and the activity finishes at once.
     */
    protected fun close() {
        if (onboardingActivity.mojioId != null) {
            syncData(REQUEST_CODE_API_UNCLAIM_MOJIO)
        } else {
            onUnclaimDevice()
        }
    }

    protected fun onUnclaimDevice() {
        // Does nothing if the fragment is already detached.
        activity?.finish()
    }

    /**
     * The support contact is chosen by the brand manager for the current IMEI.
     */
    override val contactRes: Int get() {
        return requireContext().app
            .get<FlavourManager>()
            .mojioBrandManager
            .onboardingContactSupport(imei)
    }

    override val contactSupportFragment: Fragment get() {
        return this
    }

    /**
     * Without the ability to call, CALL_PHONE is requested, and the outcome is handled in
     * onRequestPermissionsResult.
     */
    protected fun dialCustomerSupport() {
        if (this.contactSupport.canContact()) {
            this.contactSupport.contactSupport()
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.CALL_PHONE),
                REQUEST_CODE_REQUEST_PERMISSIONS
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Granted: the call starts at once. canCall is re-checked rather than reading
        // grantResults.
        if (requestCode == REQUEST_CODE_REQUEST_PERMISSIONS && CustomerSupportUtils.canCall(
                requireContext()
            )) {
            contactSupport.contactSupport()
            return
        }
        // Denied with no rationale to show: the system will not ask again, so the dialog points to
        // settings. Reading permissions[0] expects a non-empty array. Other codes, and denials
        // where a rationale applies, go to super.
        if (requestCode == REQUEST_CODE_REQUEST_PERMISSIONS && !shouldShowRequestPermissionRationale(
                permissions[0]
            )) {
            showPermissionExplanationDialog(
                fragment = this,
                titleResId = R.string.call_permission_disabled_title,
                message = getString(R.string.call_permission_disabled_message, getString(R.string.app_name)),
                positiveText = getString(R.string.call_permission_disabled_go_to_settings),
                negativeText = getString(R.string.cancel),
                requestCode = REQUEST_CODE_REQUEST_PERMISSIONS,
                tag = TAG_CALL_PERMISSIONS_DISABLED_DIALOG
            )
        } else {
            // always make a call to super when not handling permissions
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Setting a target fragment with requestCode routes the dialog's result to that fragment's
     * onActivityResult. The dialog is shown in the fragment's parent manager under tag and
     * returned to the caller.
     */
    protected fun showPermissionExplanationDialog(
        fragment: Fragment,
        @StringRes titleResId: Int,
        message: String,
        positiveText: String,
        neutralText: String? = null,
        negativeText: String,
        requestCode: Int,
        tag: String
    ): AlertDialogFragment {
        val dialogFragment =
            AlertDialogFragment.newInstance(
                titleResId,
                message,
                positiveText,
                neutralText,
                negativeText,
                true
            )
        dialogFragment.setTargetFragment(fragment, requestCode)
        dialogFragment.show(fragment.parentFragmentManager, tag)

        return dialogFragment
    }

    /**
     * Must be called before pullMdiStatusFromDeviceWithTimeout or any BLE callback, since
     * commonListener is lateinit.
     */
    fun setCommonListener(commonListener: CommonListener) {
        this.commonListener = commonListener
    }
}
