/*
 * Shows one vehicle's notification settings as a list, fed by four loaders (vehicle, activity
 * settings, sound settings, asset-device map) and refreshed from the API on every resume. The
 * presenter is built on the inflated view and calls back into the fragment when a row is tapped or
 * toggled. A toggle goes through saveSettings, which stores the pending values in fields; syncData
 * then sends them, and a successful update triggers a fresh GET whose result flows back through
 * onVehicleActivitySettingsLoaded. Missing settings, whether a null load or a 404, cause defaults
 * to be saved, while updateUi pushes both cached settings objects to the presenter.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.loader.app.LoaderManager

import io.moj.java.sdk.Resource
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.response.MessageResponse
import io.moj.java.sdk.model.stream.Settings
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.GetStorageItemCallback
import io.moj.mobile.android.motion.data.callback.GetVehicleNotificationSettingsCallback
import io.moj.mobile.android.motion.data.callback.SoundVehicleStorageUpdateDataPersistingCallback
import io.moj.mobile.android.motion.data.callback.UpdateVehicleNotificationSettingsCallback
import io.moj.mobile.android.motion.data.callback.VehicleActivitySettingsDataPersistingCallback
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.loader.VehicleActivitySettingsLoaderCallbacks
import io.moj.mobile.android.motion.data.loader.VehicleLoaderCallbacks
import io.moj.mobile.android.motion.data.loader.VehicleSoundSettingsLoaderCallbacks
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.model.VehicleActivitySettings
import io.moj.mobile.android.motion.data.model.VehicleSound
import io.moj.mobile.android.motion.di.ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER
import io.moj.mobile.android.motion.ui.settings.SettingsFragment
import io.moj.mobile.android.motion.util.SettingsUtils
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.extension.string
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.helper.isSmartFuelRecommendationSupported
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.extension.wrap
import io.moj.motion.data.util.StorageV1Updater

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.android.ext.android.get

import retrofit2.Call
import retrofit2.Response
import io.moj.mobile.android.motion.data.helper.StorageHelper

/**
 * Acts as the single listener for loader results, API callbacks and presenter events, so all of
 * them meet in the cached fields below.
 */
open class SettingsVehicleNotificationsListFragment : SettingsFragment(),
        GetVehicleNotificationSettingsCallback.Listener,
        UpdateVehicleNotificationSettingsCallback.Listener,
        GetStorageItemCallback.Listener<VehicleSound>,
        VehicleLoaderCallbacks.Listener,
        VehicleActivitySettingsLoaderCallbacks.Listener,
        VehicleSoundSettingsLoaderCallbacks.Listener,
        AssetDeviceMapLoaderCallbacks.Listener,
        SettingsVehicleNotificationsListPresenter.OnSettingChangedListener{

    /**
     * Pending update body, read by the update branch of syncData; set only in saveSettings.
     */
    private var settingsToBeSaved: Settings? = null
    /**
     * Row whose toggle produced the pending update, or null when defaults are being saved; used
     * only for analytics after the update returns.
     */
    private var settingNotificationToBeSaved: SettingsVehicleNotification? = null
    private var enabledStateToBeSaved = false
    private lateinit var presenter: SettingsVehicleNotificationsListPresenter
    /**
     * Last settings shown, replaced by defaults when an update fails.
     */
    private var vehicleActivitySettings: VehicleActivitySettings? = null
    private var vehicleSounds: VehicleSound? = null
    private var mojioId: String? = null
    /**
     * Set in onCreate from the arguments; reading it before onCreate throws.
     */
    protected lateinit var vehicleId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vehicleId = arguments.string(ARG_VEHICLE_ID)
        mojioId = arguments.string(ARG_MOJIO_ID)
    }

    /**
     * The presenter is created here, so it exists before the loaders started in onActivityCreated
     * can deliver results to it.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) =
            inflater.inflate(layoutResource, container, false)!!
                    .also { view ->
                        presenter = SettingsVehicleNotificationsListPresenter(
                                view,
                                get<FlavourManager>(),
                                this
                        )
                    }

    /**
     * Each loader has its own ID from the companion, and initLoader reuses an existing loader with
     * that ID, so a recreated fragment reconnects instead of starting over.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        LoaderManager.getInstance(this)
                .initLoader(
                        LOADER_ID_VEHICLE,
                        VehicleLoaderCallbacks.newArguments(vehicleId),
                        VehicleLoaderCallbacks.newInstance(requireContext(), this)
                )

        LoaderManager.getInstance(this)
                .initLoader(
                        LOADER_ID_SETTINGS,
                        VehicleActivitySettingsLoaderCallbacks.newArguments(vehicleId),
                        VehicleActivitySettingsLoaderCallbacks.newInstance(requireContext(), this)
                )

        LoaderManager.getInstance(this)
                .initLoader(
                        LOADER_ID_VEHICLE_SOUNDS,
                        VehicleSoundSettingsLoaderCallbacks.newArguments(vehicleId),
                        VehicleSoundSettingsLoaderCallbacks.newInstance(requireContext(), this)
                )

        LoaderManager.getInstance(this)
                .initLoader(
                        LOADER_ID_ASSET_DEVICE_MAP,
                        Bundle.EMPTY,
                        AssetDeviceMapLoaderCallbacks(requireContext(), this)
                )
    }

    /**
     * Sound data reaches the presenter only through onVehicleSoundSettingsLoaded, so nothing is
     * done with this result.
     */
    override fun onApiGetStorageItemSuccess(item: VehicleSound?) {
    }

    /**
     * A null body is passed on as null, which makes onVehicleActivitySettingsLoaded save defaults.
     */
    override fun onApiGetVehicleNotificationSettingsSuccess(notificationSettings: Settings?) {
        onVehicleActivitySettingsLoaded(notificationSettings?.let { _ ->
            VehicleActivitySettings(vehicleId, notificationSettings)
        })
    }

    /**
     * Only a 404 is treated as "no settings yet" and leads to saving defaults; any other error
     * leaves the shown state as it was.
     */
    override fun onApiGetVehicleNotificationSettingsError(call: Call<Settings>?, response: Response<Settings>?) {
        if (response?.code() == 404)
            onVehicleActivitySettingsLoaded(null)
    }

    /**
     * The saved values are not applied locally; a new GET is sent, and its result refreshes the
     * list and dismisses the progress shown by saveSettings.
     */
    override fun onApiUpdateVehicleNotificationSettingsSuccess(response: MessageResponse?) {
        syncData(REQUEST_CODE_API_GET_ACTIVITY_SETTINGS)
        settingNotificationToBeSaved?.let {
            trackRequestAnalytics(it, enabledStateToBeSaved, true)
        }
    }

    override fun onApiUpdateVehicleNotificationSettingsError(call: Call<MessageResponse>?, response: Response<MessageResponse>?) {
        dialogHelper?.dismissProgress()
        // When the update api call fails, we assume that default settings values are enabled.
        vehicleActivitySettings = VehicleActivitySettings(vehicleId, SettingsUtils.createNewSettings())
        // The UI is refreshed before the retry error so the list already shows the fallback values
        // behind it.
        updateUi()
        dialogHelper?.showRetryError(false)
        // Skipped when defaults were saved automatically, since no row is pending then.
        settingNotificationToBeSaved?.let {
            trackRequestAnalytics(it, enabledStateToBeSaved, false)
        }
    }

    override fun onApiGetStorageItemError(call: Call<String>?, response: Response<String>?) {
    }

    /**
     * The subtitle is set only when both the vehicle and a context are present.
     */
    override fun onVehicleLoaded(vehicle: Vehicle?) {
        vehicle?.let {
            subtitle = context?.let { context -> VehicleUtils.normalizeVehicleName(context, it) }
        }
    }

    override fun onVehicleActivitySettingsListLoaded(vehicleActivitySettings: VehicleActivitySettings?) {
        onVehicleActivitySettingsLoaded(vehicleActivitySettings)
    }

    override fun onVehicleSoundSettingsLoaded(vehicleSound: VehicleSound?) {
        onSoundSettingsLoaded(vehicleSound)
    }

    /**
     * Open so a subclass can inflate a different layout; the presenter binds to whatever view it
     * returns.
     */
    open val layoutResource: Int
        get() = R.layout.fragment_settings_vehicle_notifications_list

    override fun getTitleResId(): Int {
        return R.string.settings_notifications_title
    }

    override fun onPause() {
        super.onPause()

        dialogHelper?.dismissProgress()
    }

    /**
     * The presenter is told only when mojioId resolves both to a device with a mojio and to an
     * asset with a vehicle; if either lookup is null, nothing happens.
     */
    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        val device = assetDeviceMap?.getDevice(mojioId)
        val mojio = device?.mojio
        val asset = assetDeviceMap?.getAssetWithDeviceId(mojioId)
        val decoratedVehicle = asset?.vehicle
        val vehicle = decoratedVehicle?.vehicle
        if (mojio != null && vehicle != null) {
            presenter.onVehicleDeviceInfoLoaded(vehicle, mojio)
        }
    }

    /**
     * Both fetches run on every resume, so values changed on a detail screen show up on return.
     */
    override fun onResume() {
        super.onResume()

        syncData(REQUEST_CODE_API_GET_ACTIVITY_SETTINGS)
        syncData(REQUEST_CODE_API_GET_SOUND_STORAGE)
    }

    /**
     * Request codes 0 to 2 are handled here and any other code goes to the superclass.
     */
    override fun syncData(requestCode: Int) {
        when (requestCode) {
            REQUEST_CODE_API_GET_SOUND_STORAGE -> {
                context?.let { context ->
                    val primaryUserId = Preference.PRIMARY_USER.getValue(context)

                    // Without a context or a stored primary user ID, no sound request is sent.
                    if (primaryUserId != null) {
                        val requestContext = requireContext()
                        // v1Api is asserted non-null with !!, so this throws if the client has
                        // none.
                        get<MojioClient>()
                                .v1Api!!
                                .getStorageValue(
                                        Resource.USER.path,
                                        primaryUserId,
                                        StorageHelper.KEY_MOTION_SOUND_VEHICLES
                                )
                                .enqueue(
                                        SoundVehicleStorageUpdateDataPersistingCallback(
                                                requestContext,
                                                StorageHelper.KEY_MOTION_SOUND_VEHICLES,
                                                GetStorageItemCallback(this@SettingsVehicleNotificationsListFragment, VehicleSound::class.java, requestCode, false)
                                        ).wrap({ _, response ->
                                            get<CoroutineScope>(ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER).launch {
                                                // The body may be null; it is passed through
                                                // unchanged as the new value for the user's
                                                // sound-vehicles key.
                                                get<StorageV1Updater>().replaceResourceValue(
                                                        Resource.USER.path,
                                                        primaryUserId,
                                                        StorageHelper.KEY_MOTION_SOUND_VEHICLES,
                                                        response.body()
                                                )
                                            }
                                        })
                                )
                    }
                }
            }
            // The app context is handed to the persisting callback so it does not hold this
            // fragment's context.
            REQUEST_CODE_API_GET_ACTIVITY_SETTINGS -> requireContext().app.let { context ->
                get<MojioClient>()
                        .sfApi
                        ?.getVehicleActivitySettings(
                                vehicleId
                        )
                        ?.enqueue(
                                VehicleActivitySettingsDataPersistingCallback.wrap(
                                        context,
                                        vehicleId,
                                        GetVehicleNotificationSettingsCallback(this, requestCode, false)
                                )
                        )
            }
            // Reached only through saveSettings in this class, which guarantees settingsToBeSaved
            // is non-null for the !!. If sfApi is null, no request is sent and no callback runs.
            REQUEST_CODE_API_UPDATE_ACTIVITY_SETTINGS -> {
                get<MojioClient>()
                        .sfApi
                        ?.updateVehicleActivitySettings(
                                vehicleId,
                                settingsToBeSaved!!
                        )
                        ?.enqueue(
                                UpdateVehicleNotificationSettingsCallback(this, requestCode, true)
                        )
            }
            else -> {
                super.syncData(requestCode)
            }
        }
    }

    /**
     * Only TRIP_START maps to a Settings body; any other row is logged and nothing is saved.
     */
    override fun onSettingToggled(
            setting: SettingsVehicleNotification,
            enabled: Boolean
    ) {

        val settingsToBeSaved = when (setting) {
            SettingsVehicleNotification.TRIP_START -> {
                trackEvent(if (enabled) setting.notificationOnSuccessEvent else setting.notificationOnFailureEvent)
                // For example, enabling trip start sends a new Settings whose only field set here
                // is enableTripStartActivity = true.
                Settings().apply {
                    enableTripStartActivity = enabled
                }
            }
            else -> {
                Log.w(TAG, "Don't know how to toggle unmapped setting $setting to $enabled")
                null
            }
        }

        settingsToBeSaved?.let {
            saveSettings(it, setting, enabled)
        }
    }

    /**
     * Stores the pending body, row and state for syncData and the update callbacks. A second call
     * before the first returns overwrites them, so both responses would report the later row.
     */
    private fun saveSettings(
            settings: Settings,
            settingNotification: SettingsVehicleNotification?,
            enabled: Boolean
    ) {
        dialogHelper?.showProgress(R.string.updating)

        settingsToBeSaved = settings
        settingNotificationToBeSaved = settingNotification
        enabledStateToBeSaved = enabled

        syncData(REQUEST_CODE_API_UPDATE_ACTIVITY_SETTINGS)
    }

    /**
     * Each row tap logs its own event and then asks the hosting settings activity to open that
     * notification's detail screen for this vehicle.
     */
    override fun onTripStartClicked() {
        trackEvent(Event.NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TRIP_START_TAPPED)
        settingsActivity.onVehicleTripStartNotificationSelected(vehicleId)
    }

    override fun onTripCompleteClicked() {
        trackEvent(Event.NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TRIP_COMPLETE_TAPPED)
        settingsActivity.onVehicleTripCompleteNotificationSelected(vehicleId)
    }

    override fun onLowFuelClicked() {
        // Fuel taps are logged under a different event when smart fuel recommendation is
        // supported.
        if (context?.isSmartFuelRecommendationSupported() == true) {
            trackEvent(Event.NAVIGATION_MENU_NOTIFICATIONS_FUEL_TAPPED)
        } else {
            trackEvent(Event.NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_FUEL_TAPPED)
        }
        settingsActivity.onVehicleLowFuelNotificationSelected(vehicleId)
    }

    override fun onSpeedClicked() {
        trackEvent(Event.NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_SPEED_LIMIT_TAPPED)
        settingsActivity.onVehicleSpeedNotificationSelected(vehicleId)
    }

    override fun onSeatbeltClicked() {
        trackEvent(Event.NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_SEATBELT_TAPPED)
        settingsActivity.onVehicleSeatbeltNotificationSelected(vehicleId)
    }

    override fun onDisturbanceClicked() {
        trackEvent(Event.NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_DISTURBANCES_TAPPED)
        // Disturbance is the only detail screen that also receives mojioId.
        settingsActivity.onVehicleDisturbanceNotificationSelected(vehicleId, mojioId)
    }

    override fun onTowClicked() {
        trackEvent(Event.NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TOW_TAPPED)
        settingsActivity.onVehicleTowNotificationSelected(vehicleId)
    }

    override fun onCheckEngineClicked() {
        trackEvent(Event.NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_CHECK_ENGINE_TAPPED)
        settingsActivity.onVehicleCheckEngineNotificationSelected(vehicleId)
    }

    override fun onLowBatteryClicked() {
        trackEvent(Event.NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_BATTERY_TAPPED)
        settingsActivity.onVehicleLowBatteryNotificationSelected(vehicleId)
    }

    override fun onDtcClicked() {
        trackEvent(Event.NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_DTC_TAPPED)
        settingsActivity.onVehicleDtcNotificationSelected(vehicleId)
    }

    override fun onRecallsClicked() {
        trackEvent(Event.NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_RECALLS_TAPPED)
        settingsActivity.onVehicleRecallsNotificationSelected(vehicleId)
    }

    override fun onAirFilterClicked() {
        trackEvent(Event.NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_AIRFILTER_TAPPED)
        settingsActivity.onVehicleAirFilterNotificationSelected(vehicleId)
    }

    override fun onBrakeFluidClicked() {
        trackEvent(Event.NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_BRAKE_FLUID_TAPPED)
        // Brake fluid and maintenance use the generic selector, identified by their enum value.
        settingsActivity.onVehicleNotificationSelected(vehicleId, SettingsVehicleNotification.BRAKE_FLUID_LEVEL)
    }

    override fun onMaintenanceClicked() {
        trackEvent(Event.NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_MAINTENANCE_TAPPED)
        settingsActivity.onVehicleNotificationSelected(vehicleId, SettingsVehicleNotification.MAINTENANCE_REMINDER)
    }

    /**
     * Restarting the settings loader throws away the old one and reloads from its source, so the
     * list goes back to the stored values after a cancelled request.
     */
    override fun onCancelRequest() {
        super.onCancelRequest()
        LoaderManager.getInstance(this).restartLoader(
                LOADER_ID_SETTINGS,
                VehicleActivitySettingsLoaderCallbacks.newArguments(vehicleId),
                VehicleActivitySettingsLoaderCallbacks.newInstance(requireContext(), this)
        )
    }

    override fun onBluetoothErrorClicked() {
        trackEvent(Event.NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_BLUETOOTH_ERROR_TAPPED)
        settingsActivity.onVehicleBluetoothErrorNotificationSelected(vehicleId)
    }

    /**
     * Caches the sounds so later updateUi calls keep showing them.
     */
    private fun onSoundSettingsLoaded(sound: VehicleSound?) {
        vehicleSounds = sound
        updateUi()
    }

    private fun onVehicleActivitySettingsLoaded(vehicleActivitySettings: VehicleActivitySettings?) {
        // For example, a 404 on the GET leads here, then saveSettings sends defaults, the update
        // success triggers a new GET, and its result comes back through this method.
        if (vehicleActivitySettings == null) {
            // no settings found, save the defaults
            saveSettings(SettingsUtils.createNewSettings(), null, true)
            return
        }

        this.vehicleActivitySettings = vehicleActivitySettings

        presenter.setSettings(vehicleActivitySettings)

        updateUi()
    }

    /**
     * Dismisses any progress and pushes both cached values; either may still be null if its load
     * has not arrived.
     */
    private fun updateUi() {
        dialogHelper?.dismissProgress()
        presenter.setSettings(vehicleActivitySettings)
        presenter.setSoundSettings(vehicleSounds)
    }

    /**
     * Picks one of four events; for example, enabled false with success true logs
     * notificationOffSuccessEvent.
     */
    private fun trackRequestAnalytics(
            setting: SettingsVehicleNotification,
            enabled: Boolean,
            success: Boolean
    ) {
        if (enabled) {
            trackEvent(if (success) setting.notificationOnSuccessEvent else setting.notificationOnFailureEvent)
        } else {
            trackEvent(if (success) setting.notificationOffSuccessEvent else setting.notificationOffFailureEvent)
        }
    }

    /**
     * Loader IDs (0 to 3) and request codes (0 to 2) are separate sets, one passed to
     * LoaderManager and the other to syncData, so their equal numbers do not clash.
     */
    companion object {
        private val TAG = "SettingsVehicleNotificationsListFragment"
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        private const val ARG_MOJIO_ID = "ARG_MOJIO_ID"
        private const val LOADER_ID_VEHICLE = 0
        private const val LOADER_ID_SETTINGS = 1
        private const val REQUEST_CODE_API_GET_ACTIVITY_SETTINGS = 1
        private const val REQUEST_CODE_API_UPDATE_ACTIVITY_SETTINGS = 2
        private const val LOADER_ID_VEHICLE_SOUNDS = 2
        private const val REQUEST_CODE_API_GET_SOUND_STORAGE = 0
        private const val LOADER_ID_ASSET_DEVICE_MAP = 3

        /**
         * Prefer this to the constructor so onCreate finds both IDs in the arguments.
         */
        fun newInstance(vehicleId: String, mojioId: String?): SettingsVehicleNotificationsListFragment {
            return SettingsVehicleNotificationsListFragment().apply {
                arguments = newArguments(vehicleId, mojioId)
            }
        }

        /**
         * mojioId may be null, which later makes the asset-device lookup find nothing.
         */
        fun newArguments(vehicleId: String, mojioId: String?): Bundle {
            return Bundle().apply {
                putString(ARG_VEHICLE_ID, vehicleId)
                putString(ARG_MOJIO_ID, mojioId)
            }
        }
    }
}
