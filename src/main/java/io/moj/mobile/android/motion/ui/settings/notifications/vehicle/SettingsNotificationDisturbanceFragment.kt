/*
 * Lets the user pick a vehicle device's disturbance sensitivity, pushes it into the device
 * configuration and confirms that the device took it. On start it reads the device configuration.
 * When notification settings arrive, their threshold is shown and kept in deviceConfiguration, the
 * fallback used on every failure. Selecting a level fills settingsToBeSaved and
 * deviceConfigurationToBeSaved and hands the notification-settings save to the superclass. A later
 * onApiGetVehicleSuccess with a DRIVING vehicle sends the device update. Its result leads either
 * to one re-read or, when a transaction id comes back, to polling every 5 s for up to 45 s until
 * the threshold matches; failures revert the presenter and offer a retry dialog.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.response.MessageResponse
import io.moj.java.sdk.model.response.TransactionResponse
import io.moj.java.sdk.model.stream.Settings
import io.moj.java.sdk.model.stream.Settings.DisturbanceSensitivity
import io.moj.java.sdk.model.values.DeviceConfiguration
import io.moj.java.sdk.model.values.DeviceConfiguration.DisturbanceThreshold
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.GetVehicleCallback
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.data.callback.VehicleConfigurationDataPersistingCallback
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.io.network.UnexpectedServerErrorException
import io.moj.motion.base.core.model.ModelStateError
import io.moj.motion.base.core.model.vehicles.VehicleState
import io.moj.motion.base.util.LocalTimeUtils
import org.koin.android.ext.android.getDefaultScope
import retrofit2.Call
import retrofit2.Response
import java.io.IOException
import java.lang.ref.WeakReference

class SettingsNotificationDisturbanceFragment : SettingsVehicleNotificationFragment(), GetVehicleCallback.Listener,
    SettingsNotificationDisturbancePresenter.OnDisturbanceSettingsChangedListener,
    DialogInterface.OnClickListener {

    /**
     * Runs the delayed re-polls scheduled by GetUpdatedConfigurationCallback; onDestroy clears and
     * nulls it, so no poll fires after the fragment is gone.
     */
    private var pollHandler: Handler? = null
    /**
     * Read from the arguments; when null, the initial read is skipped and every syncData branch in
     * this class does nothing.
     */
    private var mojioId: String? = null
    private var vehicle: Vehicle? = null
    /**
     * Last threshold taken from the notification settings; failure paths reset the presenter to
     * it, or to DEFAULT_SENSITIVITY when it is null.
     */
    private var deviceConfiguration: DisturbanceThreshold? = null
    /**
     * Pending device update built on selection; the update branch of syncData sends it and the
     * final re-read hands it to GetDisturbanceThresholdCallback.
     */
    private var deviceConfigurationToBeSaved : DeviceConfiguration? = null
    private lateinit var thresholdPresenter: SettingsNotificationDisturbancePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-argument Handler binds to the current thread's Looper, here the main thread, so
        // polls run on the UI thread.
        pollHandler = Handler()
        mojioId = requireArguments()
            .getString(ARG_MOJIO_ID)
    }

    override fun onDestroy() {
        // A null token removes every pending runnable, including queued polls.
        pollHandler?.removeCallbacksAndMessages(null)
        pollHandler = null
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_settings_notification_disturbance,
            container, false
        )
        val frameLayout = view.findViewById<FrameLayout>(R.id.container_settings_custom_notification)
        frameLayout.visibility = View.VISIBLE
        // Passing frameLayout as the root attaches the threshold item inside the container just
        // made visible.
        layoutInflater.inflate(
            R.layout.item_settings_notifications_disturbance_threshold,
            frameLayout
        )
        thresholdPresenter = SettingsNotificationDisturbancePresenter(view, setting)
        // The same presenter is stored in the superclass property and kept here with its concrete
        // type for threshold calls.
        super.presenter = thresholdPresenter
        thresholdPresenter.setOnDisturbanceSettingsChangedListener(this)
        subtitle = getString(setting.titleResId)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a mojioId there is no device configuration to read.
        if (mojioId != null) {
            syncData(REQUEST_CODE_API_GET_DEVICE_CONFIGS)
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Retry restarts from the notification-settings save rather than the device update, so the
        // whole chain runs again; any other button does nothing here.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            syncData(REQUEST_CODE_API_UPDATE_NOTIFICATION_SETTINGS)
        }
    }

    override fun syncData(requestCode: Int) {
        when(requestCode) {
            // Initial read: the persisting callback gets null as its follow-up, so nothing in this
            // fragment reacts to the result.
            REQUEST_CODE_API_GET_DEVICE_CONFIGS -> {
                val app = requireContext().app
                mojioId?.let {
                    getDefaultScope()
                        .get<MojioClient>()
                        .v2Api
                        ?.getDeviceConfiguration(it)
                        ?.enqueue(
                            VehicleConfigurationDataPersistingCallback(
                                app, it, null
                            )
                        )
                }
            }
            // Re-read after an update that returned no transaction id; passing true as success
            // makes any successful response count as success without comparing thresholds.
            REQUEST_CODE_API_GET_DEVICE_CONFIGS_FINAL -> {
                val app = requireContext().app
                mojioId?.let {
                    getDefaultScope()
                        .get<MojioClient>()
                        .v2Api
                        ?.getDeviceConfiguration(it)
                        ?.enqueue(
                            VehicleConfigurationDataPersistingCallback(
                                app, it, GetDisturbanceThresholdCallback(
                                    this,
                                    true,
                                    deviceConfigurationToBeSaved
                                )
                            )
                        )
                }
            }
            REQUEST_CODE_API_UPDATE_DEVICE_CONFIGS -> {
                // Sets a 30 s time-to-live on the pending configuration before it is sent.
                deviceConfigurationToBeSaved?.apply { timeToLive = UPDATE_TTL_MS }
                requireContext().app
                mojioId?.let {
                    // The !! operators assume v2Api is present and deviceConfigurationToBeSaved
                    // was already filled by onDisturbanceSensitivitySelected; otherwise they
                    // throw.
                    getDefaultScope()
                        .get<MojioClient>()
                        .v2Api!!
                        .updateDeviceConfiguration(
                            it,
                            deviceConfigurationToBeSaved!!
                        )
                        .enqueue(
                            UpdateDisturbanceThresholdCallback(
                                this, mojioId!!,
                                deviceConfigurationToBeSaved!!
                            )
                        )
                }
            }
            else -> super.syncData(requestCode)
        }
    }

    override fun onVehicleLoaded(vehicle: Vehicle?) {
        super.onVehicleLoaded(vehicle)
        this.vehicle = vehicle
    }

    override fun onApiGetVehicleSuccess(vehicle: Vehicle?) {
        // Only a vehicle whose state is DRIVING gets the device update; a null vehicle or any
        // other state goes straight to the failure dialog.
        if (vehicle == null || VehicleState.fromVehicle(vehicle) != VehicleState.DRIVING) {
            onDisturbanceThresholdUpdateFailure()
        } else {
            updateDisturbanceThreshold()
        }
    }

    override fun onApiGetVehicleError(call: Call<Vehicle>?, response: Response<Vehicle>?) {
        onDisturbanceThresholdUpdateFailure()
    }

    override fun onApiGetVehicleNotificationSettingsSuccess(notificationSettings: Settings?) {
        super.onApiGetVehicleNotificationSettingsSuccess(notificationSettings)
        // The settings' sensitivity key is mapped into the device-configuration enum; when the
        // result is null the presenter shows DEFAULT_SENSITIVITY instead.
        deviceConfiguration = DisturbanceThreshold.fromKey(notificationSettings?.disturbanceThreshold?.key)
        thresholdPresenter.setSensitivityThreshold(
            deviceConfiguration ?: SettingsNotificationDisturbancePresenter.DEFAULT_SENSITIVITY
        )
    }

    override fun onDisturbanceSensitivitySelected(sensitivity: DisturbanceThreshold) {
        // A fresh Settings carries only the disturbance threshold; the settings enum and the
        // device enum are bridged through their shared key.
        settingsToBeSaved = Settings()
        settingsToBeSaved?.disturbanceThreshold = DisturbanceSensitivity.fromKey(sensitivity.key)
        deviceConfigurationToBeSaved = DeviceConfiguration().apply { disturbanceThreshold = sensitivity }
        // This request code is handled by the superclass; deviceConfigurationToBeSaved stays
        // pending until onApiGetVehicleSuccess sends it.
        syncData(REQUEST_CODE_API_UPDATE_NOTIFICATION_SETTINGS)
    }

    private fun updateDisturbanceThreshold() {
         syncData(REQUEST_CODE_API_UPDATE_DEVICE_CONFIGS)
    }

    /**
     * Shared failure path: hides progress, reverts the presenter to the last known threshold and
     * shows a retry/cancel dialog whose clicks come back to onClick; with no context the dialog is
     * skipped.
     */
    private fun onDisturbanceThresholdUpdateFailure() {
        dialogHelper?.dismissProgress()
        thresholdPresenter.setSensitivityThreshold(
            deviceConfiguration ?: SettingsNotificationDisturbancePresenter.DEFAULT_SENSITIVITY
        )
        context?.let { context ->
            AlertDialogFragment.Builder(context)
                .title(R.string.settings_wifi_failure_dialog_title)
                .message(R.string.settings_wifi_failure_dialog_message)
                .positiveButton(R.string.retry)
                .negativeButton(R.string.cancel)
                .build()
                .also {
                    it.setOnClickListener(this)
                    dialogHelper?.show(it)
                }
        }
    }

    /**
     * Reached when the update response has no transaction id, so there is nothing to poll and a
     * single re-read decides the outcome.
     */
    private fun onDisturbanceThresholdUpdated() {
        syncData(REQUEST_CODE_API_GET_DEVICE_CONFIGS_FINAL)
    }

    private fun onDisturbanceThresholdUpdateSuccess() {
        dialogHelper?.dismissProgress()
    }

    /**
     * Handles an unsuccessful update response by reverting the presenter, then trying to read a
     * model-state error from the body as a MessageResponse.
     */
    private fun onError(response: Response<*>) {
        dialogHelper?.dismissProgress()
        thresholdPresenter.setSensitivityThreshold(
            deviceConfiguration ?: SettingsNotificationDisturbancePresenter.DEFAULT_SENSITIVITY
        )
        // Becomes true only when a ModelStateError is recognised and its message resource is put
        // on the edit dialog; a missing body, bad JSON or an unrecognised model state leave it
        // false.
        var success = false
        try {
            val body = response.errorBody()
                ?: throw IOException("Response does not have an error body")
            val gson = getDefaultScope().get<Gson>()
            val messageResponse = gson
                .fromJson(body.string(), MessageResponse::class.java)
            val error =
                ModelStateError.fromModelState(messageResponse.modelState)
            error?.apply {
                success =
                    true
                dialogHelper?.setEditDialogError(resId)
            }
        } catch (exception: IOException) {
            Log.e(
                this.TAG,
                "Error updating Disturbance Threshold settings", exception
            )
        } catch (exception: JsonSyntaxException) {
            Log.e(
                this.TAG,
                "Error updating Disturbance Threshold settings", exception
            )
        }
        // The failure path repeats the progress dismissal and presenter reset, then adds the retry
        // dialog.
        if (!success) {
            onDisturbanceThresholdUpdateFailure()
        }
    }

    /**
     * Judges the final re-read; the parent is held weakly, so a pending call does not keep a
     * destroyed fragment alive, and each result is dropped when it is gone.
     */
    private class GetDisturbanceThresholdCallback(
        parent: SettingsNotificationDisturbanceFragment,
        private var success: Boolean,
        private val requestedConfiguration: DeviceConfiguration?
    ) :
        LoggingCallback<DeviceConfiguration?>(parent.context, parent.TAG) {

        private val parentRef = WeakReference(parent)
        override fun onCallbackResponse(
            call: Call<DeviceConfiguration?>, response: Response<DeviceConfiguration?>
        ) {
            val parent = parentRef.get()
            if (response.isSuccessful) {
                val deviceConfiguration = response.body()
                val requestedThreshold =
                    requestedConfiguration?.disturbanceThreshold
                val currentThreshold = deviceConfiguration?.disturbanceThreshold
                // The comparison runs only when success starts false and both thresholds are
                // non-null; with either one null the outcome stays failure, and with success
                // passed as true it is skipped entirely.
                if (!success &&
                    requestedThreshold != null && currentThreshold != null) {
                    success =
                        requestedThreshold == currentThreshold
                }
                if (success) {
                    parent?.onDisturbanceThresholdUpdateSuccess()
                } else {
                    parent?.onDisturbanceThresholdUpdateFailure()
                }
            } else {
                // A non-2xx response is turned into an UnexpectedServerErrorException and passed
                // to onFailure.
                onFailure(call, UnexpectedServerErrorException.fromResponse(response))
            }
        }

        override fun onCallbackFailure(
            call: Call<DeviceConfiguration?>, t: Throwable
        ) {
            val parent = parentRef.get()
            // Transport failures show the network error instead of the retry dialog and leave the
            // presenter unchanged.
            parent?.let { it.dialogHelper?.showNetworkError(true) }
        }

    }

    /**
     * Polls the device configuration until its threshold equals the requested one or
     * expirationTimestamp passes; the same instance is reused for every poll, so the deadline is
     * shared.
     */
    private class GetUpdatedConfigurationCallback(
        parent: SettingsNotificationDisturbanceFragment,
        private val expirationTimestamp: Long,
        private val mojioId: String,
        private val configuration: DeviceConfiguration
    ) :
        LoggingCallback<DeviceConfiguration?>(parent.context, parent.TAG) {

        private val parentRef = WeakReference(parent)
        override fun onCallbackResponse(
            call: Call<DeviceConfiguration?>, response: Response<DeviceConfiguration?>
        ) {
            val parent = parentRef.get()
            // An unsuccessful HTTP response counts as a mismatch, so it is retried while time
            // remains.
            val success = if (response.isSuccessful) {
                response.body()?.disturbanceThreshold ==
                        configuration.disturbanceThreshold
            } else {
                false
            }
            // Each retry waits at least 5000 ms, so a 45000 ms window allows at most nine
            // follow-up polls; a null pollHandler, after onDestroy, schedules nothing and reports
            // nothing.
            if (!success && parent != null &&
                LocalTimeUtils.getCurrentLocalTime(parent.requireContext()) < expirationTimestamp) {
                // Poll again until the device reports the new threshold or the timeout expires
                parent.pollHandler?.apply {
                    postDelayed({
                        // A Retrofit Call can run only once, so it is cloned to send the same
                        // request again.
                        call.clone().enqueue(
                            VehicleConfigurationDataPersistingCallback(
                                parent.requireContext(),
                                mojioId,
                                this@GetUpdatedConfigurationCallback
                            )
                        )
                    }, POLL_INTERVAL_MS.toLong())
                }
            } else if (success) {
                // Matching threshold: the progress is hidden and the selection stays as shown.
                parent?.onDisturbanceThresholdUpdateSuccess()
            } else {
                // Reached on a mismatch after the deadline; when the fragment is gone, parent is
                // null and nothing happens.
                parent?.onDisturbanceThresholdUpdateFailure()
            }
        }

        override fun onCallbackFailure(
            call: Call<DeviceConfiguration?>, t: Throwable
        ) {
            val parent = parentRef.get()
            parent?.let { it.dialogHelper?.showNetworkError(true) }
        }

    }

    /**
     * Handles the device update: a blank transaction id leads to one re-read, a present one starts
     * deadline-bound polling, and a failed response goes to onError.
     */
    private class UpdateDisturbanceThresholdCallback(
        parent: SettingsNotificationDisturbanceFragment,
        private val mojioId: String,
        private val configuration: DeviceConfiguration
    ) :
        LoggingCallback<TransactionResponse?>(parent.context, parent.TAG) {
        private val parentRef = WeakReference(parent)
        override fun onCallbackResponse(
            call: Call<TransactionResponse?>, response: Response<TransactionResponse?>
        ) {
            val parent = parentRef.get()
            if (response.isSuccessful && parent != null) {
                val transactionResponse = response.body()
                // Null and empty transaction ids are treated alike by TextUtils.isEmpty.
                if (TextUtils.isEmpty(transactionResponse?.transactionId)) {
                    parent.onDisturbanceThresholdUpdated()
                } else {
                    val expirationTimestamp : Long =
                    LocalTimeUtils.getCurrentLocalTime(parent.requireContext()) + POLL_DURATION_MS
                    parent.context?.app?.apply {
                        getDefaultScope().get<MojioClient>().v2Api!!
                            .getDeviceConfiguration(mojioId).let {
                                it.enqueue(
                                    VehicleConfigurationDataPersistingCallback(
                                        this, mojioId,
                                        GetUpdatedConfigurationCallback(
                                            parent, expirationTimestamp, mojioId,
                                            configuration))
                                )
                            }
                    }
                }
            } else {
                // Also reached when the response succeeded but the fragment is gone; then parent
                // is null and nothing happens.
                parent?.onError(response)
            }
        }

        override fun onCallbackFailure(
            call: Call<TransactionResponse?>, t: Throwable
        ) {
            val parent = parentRef.get()
            parent?.let { it.dialogHelper?.showNetworkError(true) }
        }

    }

    companion object {
        private const val TAG = "SettingsNotificationDisturbanceFragment"
        private const val ARG_MOJIO_ID = "ARG_MOJIO_ID"
        private const val ARG_SETTING = "ARG_SETTING"
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        /**
         * Total polling window after an update that returned a transaction id.
         */
        private const val POLL_DURATION_MS = 45000
        /**
         * Delay between polls inside that window.
         */
        private const val POLL_INTERVAL_MS = 5000
        /**
         * Request codes 5, 7 and 8 are dispatched in syncData here; every other code goes to the
         * superclass.
         */
        private const val REQUEST_CODE_API_UPDATE_DEVICE_CONFIGS = 7
        private const val REQUEST_CODE_API_GET_DEVICE_CONFIGS = 5
        private const val REQUEST_CODE_API_GET_DEVICE_CONFIGS_FINAL = 8
        private const val UPDATE_TTL_MS = 30000L // 30 seconds in milliseconds

        /**
         * Within this class only ARG_MOJIO_ID is read back, in onCreate; a null mojioId disables
         * every device-configuration call.
         */
        fun newArguments(
            vehicleId: String, mojioId: String?, setting: SettingsVehicleNotification
        ): Bundle {
            val args = Bundle()
            args.putString(ARG_VEHICLE_ID, vehicleId)
            args.putString(ARG_MOJIO_ID, mojioId)
            args.putSerializable(ARG_SETTING, setting)
            return args
        }

        fun newInstance(
            vehicleId: String, mojioId: String?, setting: SettingsVehicleNotification
        ): SettingsNotificationDisturbanceFragment {
            val fragment = SettingsNotificationDisturbanceFragment()
            fragment.arguments = newArguments(vehicleId, mojioId, setting)
            return fragment
        }
    }
}
