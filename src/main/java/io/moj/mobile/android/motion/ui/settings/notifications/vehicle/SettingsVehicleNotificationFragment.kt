/*
 * Shows and saves the notification settings of one vehicle for one notification kind: an on/off
 * toggle and a chosen sound. The fragment reads the vehicle id and the setting kind from its
 * arguments, builds a presenter over the inflated layout, and listens to it through onToggle and
 * onCheckedChanged. In onActivityCreated, three loaders supply local data (the vehicle for the
 * title, the activity settings for the toggle, the per-vehicle sound map) and two API reads are
 * started. All API traffic goes through syncData's request codes. The pending toggle and sound
 * values are held in fields between the user action and the later callbacks.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.loader.app.LoaderManager

import com.google.gson.Gson

import io.moj.java.sdk.Resource
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.response.MessageResponse
import io.moj.java.sdk.model.stream.Settings
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.GetVehicleNotificationSettingsCallback
import io.moj.mobile.android.motion.data.callback.GetVehicleSoundSettingsCallback
import io.moj.mobile.android.motion.data.callback.SoundVehicleStorageUpdateDataPersistingCallback
import io.moj.mobile.android.motion.data.callback.UpdateStorageCallback
import io.moj.mobile.android.motion.data.callback.UpdateVehicleNotificationSettingsCallback
import io.moj.mobile.android.motion.data.callback.VehicleActivitySettingsDataPersistingCallback
import io.moj.mobile.android.motion.data.loader.VehicleActivitySettingsLoaderCallbacks
import io.moj.mobile.android.motion.data.loader.VehicleLoaderCallbacks
import io.moj.mobile.android.motion.data.loader.VehiclesSoundSettingsLoaderCallbacks
import io.moj.mobile.android.motion.data.model.SoundSetting
import io.moj.mobile.android.motion.data.model.Storage
import io.moj.mobile.android.motion.data.model.VehicleActivitySettings
import io.moj.mobile.android.motion.data.model.VehicleSound
import io.moj.mobile.android.motion.di.ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER
import io.moj.mobile.android.motion.ui.settings.SettingsFragment
import io.moj.mobile.android.motion.ui.shared.NotificationSound
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.android.motion.util.extension.contextSafely
import io.moj.mobile.android.motion.util.extension.getDefaultString
import io.moj.motion.base.core.EditTextDialogFragment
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
 * Acts as listener for the API callbacks, the three loaders and the presenter, so every result
 * comes back into this one instance. It is open so subclasses can swap the layout or the analytics
 * through layoutResource and trackRequestAnalytics.
 */
open class SettingsVehicleNotificationFragment :
    SettingsFragment(),
    GetVehicleNotificationSettingsCallback.Listener,
    UpdateVehicleNotificationSettingsCallback.Listener,
    GetVehicleSoundSettingsCallback.Listener,
    UpdateStorageCallback.Listener,
    VehicleLoaderCallbacks.Listener,
    VehicleActivitySettingsLoaderCallbacks.Listener,
    VehiclesSoundSettingsLoaderCallbacks.Listener,
    SettingsVehicleNotificationPresenter.OnSettingsChangedListener {

    /**
     * Assigned in onCreateView, so reading it from a loader or API callback before the view exists
     * would throw.
     */
    protected lateinit var presenter: SettingsVehicleNotificationPresenter
    /**
     * Preview player for the picked sound. It is released and set to null both in onPause and
     * before each new preview, so at most one instance is held at a time.
     */
    private var player: MediaPlayer? = null

    /**
     * Remembers the toggle value sent in the last update, so the success and error callbacks can
     * report the matching on or off analytics event.
     */
    private var enabledStateToBeSaved: Boolean = false
    /**
     * Sound picked in the presenter. Null and DEFAULT are both saved as "use default" by the sound
     * update branch of syncData.
     */
    private var soundSettingToBeSaved: NotificationSound? = null
    /**
     * Built fresh by onToggle for each toggle, holding only the flags of the current setting. The
     * notification update branch of syncData does nothing while it is null.
     */
    protected var settingsToBeSaved: Settings? = null
    /**
     * Sound settings of all vehicles, keyed by vehicle id. The whole map is serialized when one
     * vehicle's sound changes, so it must hold the other vehicles' entries before an update is
     * sent.
     */
    private var vehicleSoundMap: MutableMap<String, VehicleSound>? = null
    /**
     * Last settings delivered by the settings loader, handed back to the presenter when an update
     * fails.
     */
    protected var vehicleActivitySettings: VehicleActivitySettings? = null
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    protected var handler = Handler(Looper.getMainLooper())
    protected lateinit var vehicleId: String
    protected lateinit var setting: SettingsVehicleNotification

    private var titleResId: Int = 0

    override fun getTitleResId(): Int = this.titleResId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing vehicle id makes the non-null assertion throw, so this fragment must be
        // created with the bundle from newArguments.
        vehicleId = requireArguments().getString(ARG_VEHICLE_ID)!!
        setting = requireArguments().getSerializable(ARG_SETTING) as SettingsVehicleNotification
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            layoutResource,
            container,
            false
        )

        // The custom notification section of the shared layout is hidden on this screen.
        view.findViewById<View>(R.id.container_settings_custom_notification).visibility = View.GONE

        // Created per view and given this fragment as listener, so toggle and sound changes arrive
        // in onToggle and onCheckedChanged.
        presenter = SettingsVehicleNotificationPresenter(view, setting)
        presenter.setOnSettingsChangedListener(this)

        subtitle = getString(setting.titleResId)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Loader ids 0, 1 and 2 keep the three loaders apart in one LoaderManager. initLoader
        // reuses an existing loader with the same id, for example after a configuration change.
        LoaderManager.getInstance(this).initLoader(
            LOADER_ID_VEHICLE,
            VehicleLoaderCallbacks.newArguments(vehicleId),
            VehicleLoaderCallbacks.newInstance(requireContext(), this)
        )

        LoaderManager.getInstance(this).initLoader(
            LOADER_ID_SETTINGS,
            VehicleActivitySettingsLoaderCallbacks.newArguments(vehicleId),
            VehicleActivitySettingsLoaderCallbacks.newInstance(requireContext(), this)
        )

        LoaderManager.getInstance(this).initLoader(
            LOADER_ID_VEHICLE_SOUNDS,
            Bundle.EMPTY,
            VehiclesSoundSettingsLoaderCallbacks.newInstance(requireContext(), this)
        )

        // Both reads are only enqueued here, so their responses may arrive in either order.
        syncData(REQUEST_CODE_API_GET_VEHICLE_SOUND_SETTINGS)
        syncData(REQUEST_CODE_API_GET_NOTIFICATION_SETTINGS)
    }

    override fun onPause() {
        super.onPause()

        player?.stop()
        player?.release()
        player = null
    }

    open val layoutResource: Int
        get() = R.layout.fragment_settings_notification_detailed

    override fun syncData(requestCode: Int) {
        when (requestCode) {
            REQUEST_CODE_API_GET_VEHICLE_SOUND_SETTINGS -> {
                // Runs only when a primary user id is stored. Otherwise nothing is requested.
                Preference.PRIMARY_USER.getValue(requireContext())?.let { userId ->
                    val context = requireContext()
                    // The sound map lives in user storage under the user resource path and the
                    // vehicle-sounds key. If v1Api is null, the safe calls skip the request.
                    get<MojioClient>().v1Api?.getStorageValue(
                        Resource.USER.path,
                        userId,
                        StorageHelper.KEY_MOTION_SOUND_VEHICLES
                    )?.apply {
                        // The read callback is nested inside a persisting callback. The wrap
                        // lambda takes the response body and, in the Room-helper coroutine scope,
                        // writes it through StorageV1Updater under the same path, user and key.
                        enqueue(
                            SoundVehicleStorageUpdateDataPersistingCallback(
                                context,
                                StorageHelper.KEY_MOTION_SOUND_VEHICLES,
                                GetVehicleSoundSettingsCallback(
                                    this@SettingsVehicleNotificationFragment,
                                    requestCode,
                                    false
                                )
                            ).withDelete(Storage::class.java).wrap({ _, response ->
                                get<CoroutineScope>(ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER).launch {
                                    get<StorageV1Updater>()
                                        .replaceResourceValue(
                                            Resource.USER.path,
                                            userId,
                                            StorageHelper.KEY_MOTION_SOUND_VEHICLES,
                                            response.body()
                                        )
                                }
                            })
                        )
                    }
                }
            }
            REQUEST_CODE_API_GET_NOTIFICATION_SETTINGS -> {
                // Returns silently when the fragment has no context or no app, for example after
                // detaching.
                val context = contextSafely ?: return
                val app = context.app ?: return
                get<MojioClient>().sfApi?.getVehicleActivitySettings(vehicleId)
                    ?.apply {
                        // The read result goes through the persisting wrapper, keyed by app and
                        // vehicle id, before reaching GetVehicleNotificationSettingsCallback. The
                        // loader on LOADER_ID_SETTINGS is then what feeds the presenter.
                        enqueue(
                            VehicleActivitySettingsDataPersistingCallback.wrap(
                                app,
                                vehicleId,
                                GetVehicleNotificationSettingsCallback(
                                    this@SettingsVehicleNotificationFragment,
                                    requestCode,
                                    false
                                )
                            ).withDelete(VehicleActivitySettings::class.java)
                        )
                    }
            }

            REQUEST_CODE_API_UPDATE_NOTIFICATION_SETTINGS -> {

                // Only onToggle fills settingsToBeSaved, so this branch is a no-op until the user
                // toggles at least once.
                settingsToBeSaved ?: return

                dialogHelper?.showProgress(R.string.updating)
                requireContext().app ?: return
                get<MojioClient>().sfApi?.updateVehicleActivitySettings(
                    vehicleId,
                    settingsToBeSaved!!
                )?.apply {
                    enqueue(
                        UpdateVehicleNotificationSettingsCallback(
                            this@SettingsVehicleNotificationFragment,
                            requestCode,
                            true
                        )
                    )
                }
            }
            // Rebuilds this vehicle's sound entry from the cached map and uploads the whole map as
            // JSON.
            REQUEST_CODE_API_UPDATE_VEHICLE_SOUND_SETTINGS -> {
                dialogHelper?.showProgress(R.string.updating)

                // With no cached entry for this vehicle, a default entry is used. It is put into
                // the map at the step below.
                val vehicleSound = (vehicleSoundMap?.get(vehicleId)) ?: VehicleSound.newDefault()
                // getSettingsSpecificSound returns the object stored in vehicleSound, so changing
                // currentSetting changes that entry in place. A default is used when the field
                // gives null.
                val currentSetting =
                    getSettingsSpecificSound(setting, vehicleSound) ?: SoundSetting.newDefault()

                // Example: picking DEFAULT sets useDefault to true and leaves the stored sound as
                // it was. Picking any real sound sets useDefault to false and stores that sound.
                if (soundSettingToBeSaved == null || soundSettingToBeSaved == NotificationSound.DEFAULT) {
                    currentSetting.setUseDefault(true)
                } else {
                    currentSetting.setUseDefault(false)
                    currentSetting.setNotificationSound(soundSettingToBeSaved!!)
                }

                // Writes the setting back into its field. This matters when currentSetting was a
                // new default and not the existing object.
                setSettingsSpecificSound(vehicleSound, setting, currentSetting)

                // Falls back to an empty map when no sound data has arrived yet. The upload then
                // holds only this vehicle.
                val allVehicleSound = vehicleSoundMap ?: HashMap()
                // Needed when vehicleSound was a new default. Otherwise it puts back the same
                // object.
                allVehicleSound[vehicleId] = vehicleSound

                val path = Resource.USER.path
                val data = get<Gson>().toJson(allVehicleSound)

                Preference.PRIMARY_USER.getValue(requireContext())?.let { userId ->
                    val context = requireContext()
                    // The serialized map is written under the same key it is read from, and the
                    // wrap lambda stores the response body locally, as in the read branch.
                    get<MojioClient>().v1Api?.updateStorage(path, userId, StorageHelper.KEY_MOTION_SOUND_VEHICLES, data)?.apply {
                        enqueue(
                            SoundVehicleStorageUpdateDataPersistingCallback(
                                context,
                                StorageHelper.KEY_MOTION_SOUND_VEHICLES,
                                UpdateStorageCallback(
                                    this@SettingsVehicleNotificationFragment,
                                    requestCode,
                                    true
                                )
                            ).withDelete(Storage::class.java).wrap({ _, response ->
                                get<CoroutineScope>(ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER).launch {
                                    get<StorageV1Updater>().replaceResourceValue(
                                        path,
                                        userId,
                                        StorageHelper.KEY_MOTION_SOUND_VEHICLES,
                                        response.body()
                                    )
                                }
                            })
                        )
                    }
                }
            }

            else -> super.syncData(requestCode)
        }
    }

    /**
     * On success, the read is done again, and onApiGetVehicleNotificationSettingsSuccess then
     * dismisses the progress shown for the update.
     */
    override fun onApiUpdateVehicleNotificationSettingsSuccess(response: MessageResponse) {
        // Reload the notification settings
        syncData(REQUEST_CODE_API_GET_NOTIFICATION_SETTINGS)
        trackRequestAnalytics(
            if (enabledStateToBeSaved) REQUEST_CODE_ON else REQUEST_CODE_OFF,
            true
        )
    }

    /**
     * The presenter gets back the settings loaded before the change, and the failure analytics
     * event is sent.
     */
    override fun onApiUpdateVehicleNotificationSettingsError(
        call: Call<MessageResponse>?,
        response: Response<MessageResponse>?
    ) {
        dialogHelper?.dismissProgress()
        trackRequestAnalytics(
            if (enabledStateToBeSaved) REQUEST_CODE_ON else REQUEST_CODE_OFF,
            false
        )
        presenter.setSettings(vehicleActivitySettings)
    }

    /**
     * The settings body is not used here. Display data comes from the settings loader, so this
     * only closes dialogs.
     */
    override fun onApiGetVehicleNotificationSettingsSuccess(notificationSettings: Settings?) {
        dialogHelper?.dismiss(EditTextDialogFragment.TAG)
        dialogHelper?.dismissProgress()
    }

    override fun onApiGetVehicleNotificationSettingsError(
        call: Call<Settings>?,
        response: Response<Settings>?
    ) {
        dialogHelper?.dismiss(EditTextDialogFragment.TAG)
        dialogHelper?.dismissProgress()
    }

    override fun onApiGetVehicleSoundSettingsSuccess(soundSettings: Map<String, VehicleSound>?) {
        // Keeps the received map object itself, while the loader path in
        // onVehiclesSoundSettingsLoaded stores a copy.
        vehicleSoundMap = soundSettings as MutableMap<String, VehicleSound>?
    }

    override fun onApiGetVehicleSoundSettingsError(call: Call<String?>?, response: Response<String?>?) {}

    override fun onUpdateStorageSuccess(storageData: String, requestCode: Int) {
        dialogHelper?.dismissProgress()
    }

    override fun onUpdateStorageError(
        call: Call<String>,
        response: Response<String>,
        requestCode: Int
    ) {
        dialogHelper?.dismissProgress()
    }

    /**
     * The title shows the vehicle's name, normalized by VehicleUtils, once the vehicle loader
     * delivers it.
     */
    override fun onVehicleLoaded(vehicle: Vehicle?) {
        title = VehicleUtils.normalizeVehicleName(requireContext(), vehicle)
    }

    override fun onVehicleActivitySettingsListLoaded(vehicleActivitySettings: VehicleActivitySettings?) {
        this.vehicleActivitySettings = vehicleActivitySettings
        presenter.setSettings(vehicleActivitySettings)
    }

    override fun onVehiclesSoundSettingsLoaded(vehiclesSound: Map<String, VehicleSound>?) {
        // Copies into a new HashMap so later updates can change the map. A null result becomes an
        // empty map.
        vehicleSoundMap = vehiclesSound?.let { HashMap(it) } ?: HashMap()
        // The assertion holds because the line above always assigns a map. With no entry for this
        // vehicle, the presenter gets null.
        onSoundSettingsLoaded(vehicleSoundMap!![vehicleId])
    }

    private fun onSoundSettingsLoaded(vehicleSound: VehicleSound?) {
        // Posted to the main-thread handler, so it runs after the current message and not inline.
        handler.post(DismissProgressRunnable(this))
        presenter.setSound(vehicleSound)
    }

    /**
     * Inverse of getSettingsSpecificSound: each setting kind picks which VehicleSound field gets
     * the sound. SMART_FUEL and LOW_FUEL both write lowFuel.
     */
    private fun setSettingsSpecificSound(vehicleSound: VehicleSound, setting: SettingsVehicleNotification, settingSound: SoundSetting) {
        when (setting) {
            SettingsVehicleNotification.TRIP_START -> vehicleSound.tripStart = settingSound
            SettingsVehicleNotification.TRIP_COMPLETE -> vehicleSound.tripComplete = settingSound
            SettingsVehicleNotification.LOW_FUEL -> vehicleSound.lowFuel = settingSound
            SettingsVehicleNotification.SMART_FUEL -> vehicleSound.lowFuel = settingSound
            SettingsVehicleNotification.SPEED_LIMIT -> vehicleSound.speed = settingSound
            SettingsVehicleNotification.SEATBELTS -> vehicleSound.seatbelt = settingSound
            SettingsVehicleNotification.DISTURBANCE -> vehicleSound.disturbance = settingSound
            SettingsVehicleNotification.TOWING -> vehicleSound.towing = settingSound
            SettingsVehicleNotification.BRAKE_FLUID_LEVEL -> vehicleSound.brakeFluidLevel = settingSound
            SettingsVehicleNotification.MAINTENANCE_REMINDER -> vehicleSound.maintenanceReminder = settingSound
            SettingsVehicleNotification.CHECK_ENGINE -> vehicleSound.checkEngine = settingSound
            SettingsVehicleNotification.LOW_BATTERY -> vehicleSound.lowBattery = settingSound
            SettingsVehicleNotification.DTC -> vehicleSound.dtc = settingSound
            SettingsVehicleNotification.RECALLS -> vehicleSound.recalls = settingSound
            SettingsVehicleNotification.AIR_FILTER -> vehicleSound.airFilter = settingSound
            SettingsVehicleNotification.BLUETOOTH_ERROR -> vehicleSound.bluetoothReminder = settingSound
        }
    }

    /**
     * Sends the toggle: the tap event is tracked, a new Settings with only this kind's flag is
     * built, and the update is started through syncData.
     */
    override fun onToggle(enabled: Boolean) {

        trackEvent(if (enabled) setting.notificationOnEvent else setting.notificationOffEvent)

        // A new object each time, so flags from earlier toggles of other kinds are never resent.
        settingsToBeSaved = Settings()

        when (setting) {
            SettingsVehicleNotification.TRIP_START -> settingsToBeSaved!!.setEnableTripStartActivity(
                enabled
            )
            SettingsVehicleNotification.TRIP_COMPLETE -> settingsToBeSaved!!.setEnableTripCompletedActivity(
                enabled
            )
            SettingsVehicleNotification.LOW_FUEL -> settingsToBeSaved!!.setEnableLowFuelActivity(
                enabled
            )
            // SMART_FUEL uses the same low-fuel flag as LOW_FUEL.
            SettingsVehicleNotification.SMART_FUEL -> settingsToBeSaved!!.setEnableLowFuelActivity(
                enabled
            )
            SettingsVehicleNotification.SPEED_LIMIT -> settingsToBeSaved!!.setEnableSpeedActivity(
                enabled
            )
            // One seatbelt toggle sets six flags: engaged and disengaged, each for the general,
            // driver and passenger cases.
            SettingsVehicleNotification.SEATBELTS -> {
                settingsToBeSaved!!.setEnableSeatbeltEngagedActivity(enabled)
                settingsToBeSaved!!.setEnableSeatbeltDisengagedActivity(enabled)
                // also set the driver and passenger seatbelt values
                settingsToBeSaved!!.setEnableDriverSeatbeltEngagedActivity(enabled)
                settingsToBeSaved!!.setEnableDriverSeatbeltDisengagedActivity(enabled)
                settingsToBeSaved!!.setEnablePassengerSeatbeltEngagedActivity(enabled)
                settingsToBeSaved!!.setEnablePassengerSeatbeltDisengagedActivity(enabled)
            }
            SettingsVehicleNotification.DISTURBANCE -> settingsToBeSaved!!.setEnableDisturbanceActivity(
                enabled
            )
            SettingsVehicleNotification.TOWING -> settingsToBeSaved!!.setEnableTowActivity(enabled)
            SettingsVehicleNotification.BRAKE_FLUID_LEVEL -> settingsToBeSaved!!.setEnableLowBrakeFluidWarningActivity(
                enabled
            )
            SettingsVehicleNotification.MAINTENANCE_REMINDER -> settingsToBeSaved!!.setEnableMaintenanceReminderActivity(
                enabled
            )
            SettingsVehicleNotification.CHECK_ENGINE -> settingsToBeSaved!!.setEnableCheckEngineActivity(
                enabled
            )
            SettingsVehicleNotification.LOW_BATTERY -> settingsToBeSaved!!.setEnableLowBatteryActivity(
                enabled
            )
            SettingsVehicleNotification.DTC -> settingsToBeSaved!!.setEnableDtcActivity(enabled)
            SettingsVehicleNotification.RECALLS -> settingsToBeSaved!!.setEnableRecallActivity(
                enabled
            )
            SettingsVehicleNotification.AIR_FILTER -> settingsToBeSaved!!.setEnableAirFilterMaintenanceActivity(
                enabled
            )
            SettingsVehicleNotification.BLUETOOTH_ERROR -> settingsToBeSaved?.setEnableBluetoothReminderActivity(
                enabled
            )
        }

        // save the value before calling the API
        enabledStateToBeSaved = enabled
        syncData(REQUEST_CODE_API_UPDATE_NOTIFICATION_SETTINGS)
    }

    /**
     * Stops and frees any running preview before starting the next, then saves the picked sound at
     * once. Each tap triggers an upload.
     */
    override fun onCheckedChanged(sound: NotificationSound?) {
        player?.stop()
        player?.release()
        player = null

        when (sound) {
            // DEFAULT previews the device's default notification sound from system settings, not a
            // bundled resource.
            NotificationSound.DEFAULT -> player = MediaPlayer.create(
                context,
                android.provider.Settings.System.DEFAULT_NOTIFICATION_URI
            )
            // NO_SOUND leaves player null, so start below is skipped.
            NotificationSound.NO_SOUND -> {}
            else -> player = MediaPlayer.create(context, sound!!.soundResId)
        }

        // MediaPlayer.create returns null when it cannot prepare the sound, and the safe call then
        // skips playback.
        player?.start()
        // save the value before calling the API
        soundSettingToBeSaved = sound
        syncData(REQUEST_CODE_API_UPDATE_VEHICLE_SOUND_SETTINGS)
    }

    /**
     * restartLoader drops the current settings loader and starts a new one, so the presenter gets
     * freshly loaded settings after a cancelled request.
     */
    override fun onCancelRequest() {
        super.onCancelRequest()
        // Reload the vehicle activity settings
        LoaderManager.getInstance(this).restartLoader(
            LOADER_ID_SETTINGS,
            VehicleActivitySettingsLoaderCallbacks.newArguments(vehicleId),
            VehicleActivitySettingsLoaderCallbacks.newInstance(requireContext(), this)
        )
    }

    /**
     * Returns null when the fragment is not attached to a context.
     */
    override fun getScreenSuffix(): String? {
        return context?.getDefaultString(setting.titleResId)
    }

    /**
     * Maps the on/off code and the outcome to one of four events of the current setting. For
     * example, enabled true with a failed call gives REQUEST_CODE_ON with false, and so
     * notificationOnFailureEvent. Other codes send nothing.
     */
    protected open fun trackRequestAnalytics(requestCode: Int, success: Boolean) {
        when (requestCode) {
            REQUEST_CODE_ON -> trackEvent(if (success) setting.notificationOnSuccessEvent else setting.notificationOnFailureEvent)
            REQUEST_CODE_OFF -> trackEvent(if (success) setting.notificationOffSuccessEvent else setting.notificationOffFailureEvent)
        }
    }

    companion object {
        /**
         * The API codes 0 to 3 pick syncData branches. REQUEST_CODE_ON and OFF reuse 0 and 1 but
         * are passed only to trackRequestAnalytics, so the two sets do not collide.
         */
        private const val REQUEST_CODE_API_GET_NOTIFICATION_SETTINGS = 0
        const val REQUEST_CODE_API_UPDATE_NOTIFICATION_SETTINGS = 1
        const val REQUEST_CODE_ON = 0
        const val REQUEST_CODE_OFF = 1
        private const val REQUEST_CODE_API_GET_VEHICLE_SOUND_SETTINGS = 2
        private const val REQUEST_CODE_API_UPDATE_VEHICLE_SOUND_SETTINGS = 3

        const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        const val ARG_SETTING = "ARG_SETTING"
        private const val LOADER_ID_VEHICLE = 0
        /**
         * Chained ids give 0, 1 and 2 for the vehicle, settings and sounds loaders.
         */
        private const val LOADER_ID_SETTINGS = LOADER_ID_VEHICLE + 1
        private const val LOADER_ID_VEHICLE_SOUNDS = LOADER_ID_SETTINGS + 1

        /**
         * Builds the arguments that onCreate requires. The setting travels as a Serializable and
         * is cast back in onCreate.
         */
        fun newArguments(
            vehicleId: String,
            setting: SettingsVehicleNotification
        ): Bundle {
            val args = Bundle()
            args.putString(ARG_VEHICLE_ID, vehicleId)
            args.putSerializable(ARG_SETTING, setting)
            return args
        }

        /**
         * Always builds this base class. Subclasses must be created another way, with newArguments
         * for their arguments.
         */
        fun newInstance(
            vehicleId: String,
            setting: SettingsVehicleNotification
        ): SettingsVehicleNotificationFragment {
            val fragment = SettingsVehicleNotificationFragment()
            fragment.arguments = newArguments(vehicleId, setting)
            return fragment
        }

        /**
         * Returns null when either input is null. Otherwise it returns whatever the field for this
         * setting holds, and SMART_FUEL reads the same lowFuel field as LOW_FUEL.
         */
        fun getSettingsSpecificSound(
            setting: SettingsVehicleNotification?,
            vehicleSound: VehicleSound?
        ): SoundSetting? {
            if (setting == null || vehicleSound == null) {
                return null
            } else {
                return when (setting) {
                    SettingsVehicleNotification.TRIP_START -> vehicleSound.tripStart
                    SettingsVehicleNotification.TRIP_COMPLETE -> vehicleSound.tripComplete
                    SettingsVehicleNotification.LOW_FUEL -> vehicleSound.lowFuel
                    SettingsVehicleNotification.SMART_FUEL -> vehicleSound.lowFuel
                    SettingsVehicleNotification.SPEED_LIMIT -> vehicleSound.speed
                    SettingsVehicleNotification.SEATBELTS -> vehicleSound.seatbelt
                    SettingsVehicleNotification.DISTURBANCE -> vehicleSound.disturbance
                    SettingsVehicleNotification.TOWING -> vehicleSound.towing
                    SettingsVehicleNotification.BRAKE_FLUID_LEVEL -> vehicleSound.brakeFluidLevel
                    SettingsVehicleNotification.MAINTENANCE_REMINDER -> vehicleSound.maintenanceReminder
                    SettingsVehicleNotification.CHECK_ENGINE -> vehicleSound.checkEngine
                    SettingsVehicleNotification.LOW_BATTERY -> vehicleSound.lowBattery
                    SettingsVehicleNotification.DTC -> vehicleSound.dtc
                    SettingsVehicleNotification.RECALLS -> vehicleSound.recalls
                    SettingsVehicleNotification.AIR_FILTER -> vehicleSound.airFilter
                    SettingsVehicleNotification.BLUETOOTH_ERROR -> vehicleSound.bluetoothReminder
                }
            }
        }
    }
}
