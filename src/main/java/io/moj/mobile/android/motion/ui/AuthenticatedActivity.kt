/*
 * Base activity for signed-in screens that sets up its background hooks in onResume and removes
 * them again in onPause. While resumed it listens for the session-expired local event, binds the
 * emergency service to watch incident status, and subscribes to vehicle and device update polling.
 * When the unplugged-tracking boolean resource is set, it also observes the view model's asset
 * device map. Each new map is compared with the previous one to show an unplugged dialog, and a
 * per-device set kept in preferences decides when the low-battery dialog appears. Session expiry
 * leads to a logout dialog, and Bluetooth error events from the view model lead to an error
 * dialog.
 */
package io.moj.mobile.android.motion.ui

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.annotation.StringRes
import androidx.lifecycle.Observer

import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.values.VehicleStatus
import io.moj.java.sdk.utils.TimeUtils
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.ui.AuthenticatedActivityVM.BluetoothErrorPayload
import io.moj.mobile.android.motion.ui.emergency.EmergencyActivity
import io.moj.mobile.android.motion.ui.featureNavigation.SplashActivityFeatureNavigator
import io.moj.mobile.android.motion.ui.settings.notifications.details.NotificationDetailActivity
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.android.motion.util.extension.getBoolean
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseActivity
import io.moj.motion.base.core.ILogoutCallback
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.event.LocalEvent
import io.moj.motion.base.event.LocalEventManager
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.livedata.EventObserver
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.data.model.emergency.IncidentWithMessage
import io.moj.motion.emergency.poller.EmergencyServiceManager
import io.moj.motion.emergency.view.fragment.bluetooth.BluetoothErrorFragment
import io.moj.motion.emergency.view.fragment.unplugged.UnpluggedErrorFragment

import java.lang.ref.WeakReference

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AuthenticatedActivity : BaseActivity() {

    companion object {
        private const val TAG_DIALOG_SESSION_EXPIRED = "TAG_DIALOG_SESSION_EXPIRED"

        /**
         * A single receiver shared by every instance; register replaces its listener, so only the
         * activity that registered last gets the callback.
         */
        private val SESSION_EXPIRED_RECEIVER = SessionExpiredBroadcastReceiver()
    }

    private val emergencyServiceManager: EmergencyServiceManager by inject()

    private val incidentStatusObserver = Observer<IncidentWithMessage> { handleIncidentStatus(it) }

    private val authenticatedActivityVM: AuthenticatedActivityVM by viewModel()

    /**
     * Null until the first emission, so the first map never triggers an unplugged dialog.
     */
    private var previousAssetDeviceMap: AssetDeviceMap? = null

    /**
     * Open so subclasses can replace the whole unplugged and battery handling.
     */
    open val asmObserver = Observer<AssetDeviceMap> { assetDeviceMap ->

        previousAssetDeviceMap?.assets?.let { previousList ->
            previousList.filter {
                // An asset is picked only when its status changed and the new status is UNPLUGGED.
                // For example, a status of X before and UNPLUGGED now shows the dialog, while
                // UNPLUGGED both times does not. An asset missing from the new map gives a null
                // status, so it is skipped.
                getVehicleStatus(it) != getVehicleStatus(assetDeviceMap?.getAsset(it.id))
                        && getVehicleStatus(assetDeviceMap?.getAsset(it.id)) == VehicleStatus.Status.UNPLUGGED
            }.takeIf { it.isNotEmpty() }?.let {
                it.forEach { asset ->
                    val name = VehicleUtils.normalizeVehicleName(this, asset.vehicle?.vehicle)
                    // Falls back to 0 when the vehicle or its contact time is absent.
                    val lastContactTime = asset.vehicle?.vehicle?.lastContactTime ?: 0L
                    showUnpluggedDialog(name, lastContactTime)
                }
            }
        }
        // Saved after the comparison so the next emission is diffed against this one.
        previousAssetDeviceMap = assetDeviceMap


        val selectedAssetId = Preference.SELECTED_ASSET.getValue(this)
        // A null set means nothing has been stored yet, which is treated differently from an empty
        // set.
        val shownDevices = Preference.BATTERY_WARNING_SHOWN_FOR_DEVICES.getStringSet(this)

        // For the selected device there are three cases. On the first run with a warning its id is
        // stored without a dialog. On the first run without a warning an empty set is stored. On a
        // later run with a warning whose id is not yet in the set, the id is added and the dialog
        // is shown. For example, with a set of {} and a warning on device "a", the set becomes
        // {"a"} and the dialog appears once.
        assetDeviceMap?.getDeviceWithAssetId(selectedAssetId)?.let { selectedDevice ->
            if ((selectedDevice.mojio?.deviceBattery?.voltageWarning == true)
                && shownDevices == null
            ) {
                // store defaults so we don't show on devices already low battery
                Preference.BATTERY_WARNING_SHOWN_FOR_DEVICES.putStringSet(
                        this, setOf(selectedDevice.id!!))
            }
            else if ((selectedDevice.mojio?.deviceBattery?.voltageWarning != true)
                && shownDevices == null
            ) {
                // nothing stored yet - add empty value so we don't accidently show old warnings
                Preference.BATTERY_WARNING_SHOWN_FOR_DEVICES.putStringSet(
                        this, emptySet())
            }
            // new battery warning - show dialog with warning message
            else if ((selectedDevice.mojio?.deviceBattery?.voltageWarning == true)
                && shownDevices?.contains(selectedDevice.id!!) == false
            ) {

                Preference.BATTERY_WARNING_SHOWN_FOR_DEVICES.putStringSet(
                        this, shownDevices + selectedDevice.id!!)

                showBatteryWarningDialog(
                        assetDeviceMap.getAsset(selectedAssetId)?.vehicle?.vehicle,
                        selectedDevice.mojio)
            }
        }

        // battery has turned ok again
        assetDeviceMap?.getDeviceWithAssetId(selectedAssetId)?.let { selectedDevice ->
            if (selectedDevice.mojio?.deviceBattery?.voltageWarning == false
                && (shownDevices?.contains(selectedDevice.id!!) == true)
            ) {
                // Removing the id lets a later warning on the same device show the dialog again.
                // Only an explicit false clears it, so a missing battery reading leaves the set
                // unchanged.
                Preference.BATTERY_WARNING_SHOWN_FOR_DEVICES.putStringSet(
                        this, (shownDevices ?: emptySet()) - selectedDevice.id!!)

            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // EventObserver delivers each error payload once, so the dialog does not come back on
        // recreation.
        authenticatedActivityVM.showErrorDialogEvent.observe(this, EventObserver(::showErrorDialog))
    }

    override fun onResume() {
        if (getBoolean(R.bool.vehicle_hardware_unplugged_tracking)) {
            // This runs on every resume; LiveData accepts the same observer with the same
            // lifecycle owner again without adding a duplicate.
            authenticatedActivityVM.assetDeviceMap.observe(this, asmObserver)
        }

        // Registered before super.onResume so that an expiry event raised during resume can reach
        // this activity.
        SESSION_EXPIRED_RECEIVER.register(this, this)

        // After resuming, a session-expired dialog fragment that already exists under its tag,
        // such as one recreated with the activity, gets its click listener again so its button
        // still logs out.
        super.onResume()
        (getFragmentByTag(TAG_DIALOG_SESSION_EXPIRED) as? AlertDialogFragment)
                ?.setOnClickListener(SessionExpiredDialogListener(this))

        // With no primary user stored, a launch from a notification is treated as an expired
        // session.
        if (TextUtils.isEmpty(Preference.PRIMARY_USER.getValue(this))
                && intent.getBooleanExtra("EXTRA_IS_NOTIFICATION", false)
        ) {
            onSessionExpired()
        }

        // The service is bound before the observer is attached; onPause unbinds it again.
        emergencyServiceManager.bindService(this)
        emergencyServiceManager.attachObserver(this, false, incidentStatusObserver)

        subscribeToUpdateService()
    }

    /**
     * Null if any link in the chain is missing.
     */
    private fun getVehicleStatus(asset: Asset?) = asset?.vehicle?.vehicle?.vehicleStatus?.status

    /**
     * The dialog cannot be cancelled, so the user must tap the action, which opens the unplugged
     * screen with the same name and time.
     */
    private fun showUnpluggedDialog(vehicleName: String, timestamp: Long) {
        AlertDialog.Builder(this)
                .setTitle(R.string.card_device_unplugged_title)
                .setMessage(getString(R.string.device_unplugged_dialog_message, vehicleName))
                .setCancelable(false)
                .setPositiveButton(R.string.card_details_action) { _, _ ->
                    showDeviceUnpluggedScreen(vehicleName, timestamp)
                }
                .show()
                .getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(getColor(R.color.audi_black))
    }

    private fun showBatteryWarningDialog(
        vehicle: Vehicle?,
        mojio: Mojio?,
    ) {
        AlertDialog.Builder(this, R.style.ErrorDialogStyle)
                .setTitle(R.string.battery_warning_dialog_title)
                .setMessage(getString(R.string.battery_warning_dialog_message))
                .setCancelable(false)
                .setPositiveButton(R.string.battery_warning_dialog_button) { _, _ ->
                    showBatteryWarningScreen(vehicle, mojio)
                }
                .show()
    }

    private fun showDeviceUnpluggedScreen(vehicleName: String, timestamp: Long) {
        startActivity(SingleFragmentActivity.getIntent(
                this, UnpluggedErrorFragment::class.java.name,
                UnpluggedErrorFragment.buildArguments( vehicleName, timestamp)
        ))
    }

    /**
     * Opens nothing if either the vehicle or the device is null.
     */
    private fun showBatteryWarningScreen(vehicle: Vehicle?, mojio: Mojio?) {
        vehicle ?: return
        mojio ?: return
        startActivity(NotificationDetailActivity.newIntentForDeviceBatteryEvent(this, vehicle.id,
                mojio.id, VehicleUtils.normalizeVehicleName(this, vehicle), mojio.lastContactTime))
    }

    override fun onPause() {
        super.onPause()

        // onSessionExpired also unregisters the receiver, so by the time of pause it may already
        // be gone.
        try {
            SESSION_EXPIRED_RECEIVER.unregister(this)
        } catch (e: IllegalArgumentException) {
           // the receiver may already be unregistered
        }

        emergencyServiceManager.unbindService(this)

        unsubscribeFromUpdateService()
    }

    /**
     * Acts only on pending light-crash or manual incidents, and only when the manager allows the
     * emergency screen. The screen is marked as shown before it is launched.
     */
    private fun handleIncidentStatus(incidentWithMessage: IncidentWithMessage) {
        if (!emergencyServiceManager.canShowEmergencyScreen()) {
            return
        }

        when (incidentWithMessage.type) {
            IncidentType.LIGHT_CRASH_PENDING,
            IncidentType.MANUAL_PENDING -> {
                emergencyServiceManager.emergencyScreenShown()
                // Throws IllegalArgumentException if no asset is selected.
                requireNotNull(Preference.SELECTED_ASSET.getValue(this)) { "Vehicle id is null" }.let {
                    startActivity(EmergencyActivity.newIntent(this, it, null, EmergencyActivity.ScreenMode.DEFAULT_DIALOG))
                }
            }
            else -> Unit
        }
    }

    /**
     * A null resource id clears the title to an empty string.
     */
    fun setToolbarTitle(@StringRes titleResId: Int?) {
        if (titleResId != null) {
            setToolbarTitle(getString(titleResId))
        } else {
            setToolbarTitle("")
        }
    }

    /**
     * Sets both the activity title and the action bar title, which is skipped when there is no
     * action bar.
     */
    fun setToolbarTitle(title: String?) {
        setTitle(title)
        supportActionBar?.title = title
    }

    fun setToolbarSubtitle(subtitle: String?) {
        supportActionBar?.subtitle = subtitle
    }

    fun setTitleAndSubtitle(title: String, subtitle: String) {
        setToolbarTitle(title)
        setToolbarSubtitle(subtitle)
    }

    /**
     * A weak reference keeps the logout callback from holding the activity alive; if the activity
     * is collected, the splash screen is not started.
     */
    private class OnLogoutCallback(parent: Context) : ILogoutCallback {

        private val parentRef = WeakReference(parent)

        override fun onLogout() {
            parentRef.get()?.let { parentCtx ->
                parentCtx.startActivity(SplashActivityFeatureNavigator(parentCtx).newIntent())
            }
        }
    }

    /**
     * Casts the application context to App to run the logout, passing the callback that reopens
     * the splash screen.
     */
    private class SessionExpiredDialogListener(private val context: Context) :
            DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            (context.applicationContext as App).logout(OnLogoutCallback(context))
        }
    }

    /**
     * Reached from the receiver and from onResume. The tag check stops duplicate dialogs, and the
     * receiver is unregistered first so further expiry events are ignored while the dialog is up.
     */
    fun onSessionExpired() {
        Log.d(javaClass.simpleName, "onSessionExpired()")

        trackEvent(Event.APP_SESSION_EXPIRED)

        if (!isDialogShown(TAG_DIALOG_SESSION_EXPIRED)) {
            SESSION_EXPIRED_RECEIVER.unregister(this)
            val dialog = AlertDialogFragment.newInstance(
                    R.string.onboarding_disabled_dialog_title,
                    getString(R.string.error_token_logout),
                    getString(R.string.ok),
                    null,
                    false
            )
            dialog.setOnClickListener(SessionExpiredDialogListener(this))
            dialog.show(supportFragmentManager, TAG_DIALOG_SESSION_EXPIRED)
        }
    }

    private class SessionExpiredBroadcastReceiver : BroadcastReceiver() {

        /**
         * Set by register and cleared by unregister, so an event arriving after pause does
         * nothing.
         */
        private var listener: AuthenticatedActivity? = null

        override fun onReceive(context: Context, intent: Intent) {
            listener?.onSessionExpired()
        }

        fun register(listener: AuthenticatedActivity, context: Context) {
            this.listener = listener
            LocalEventManager.register(context, this, LocalEvent.SESSION_EXPIRED)
        }

        fun unregister(context: Context) {
            this.listener = null
            LocalEventManager.unregister(context, this)
        }
    }

    @Suppress("UnsafeCast")
    internal fun showErrorDialog(bluetoothErrorPayload: BluetoothErrorPayload) {
        // Both crash types share the e-call message and roadside assistance uses the b-call
        // message. Any other type maps to an empty string, and the method then returns without a
        // dialog.
        val errorMessage = when (bluetoothErrorPayload.incidentType) {
            IncidentType.CRITICAL_CRASH -> {getString(R.string.bluetooth_error_e_call_message)}
            IncidentType.LIGHT_CRASH -> {getString(R.string.bluetooth_error_e_call_message)}
            IncidentType.ROADSIDE_ASSISTANCE -> {getString(R.string.bluetooth_error_b_call_message)}
            else -> { "" }
        }

        if (errorMessage.isBlank()) {
            return
        }

        AlertDialog.Builder(this, R.style.ErrorDialogStyle)
                .setTitle(R.string.bluetooth_error_dialog_title)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.bluetooth_error_dialog_button_label) { _, _ ->
                    showBlueToothErrorScreen(bluetoothErrorPayload)
                }
                .show()
    }

    private fun showBlueToothErrorScreen(bluetoothErrorPayload: BluetoothErrorPayload) {
        SingleFragmentActivity.start(this, BluetoothErrorFragment::class.java.name,
                BluetoothErrorFragment.buildArguments(
                        bluetoothErrorPayload.vehicleName,
                        TimeUtils.convertTimestampToMillis(bluetoothErrorPayload.timestamp)
                )
        )
    }
    private fun subscribeToUpdateService() {
        // The polling period comes from an integer resource and is used for both the vehicle and
        // the device listener. If updateServiceManager is null, neither listener is attached.
        resources.getInteger(R.integer.update_service_polling_period_ms).let { pollingFrequency ->
            app.updateServiceManager?.attachVehicleListener(this, pollingFrequency, true)
            app.updateServiceManager?.attachMojioListener(this, pollingFrequency, true)
        }
    }

    private fun unsubscribeFromUpdateService() {
        // Removes every listener this activity attached in subscribeToUpdateService.
        app.updateServiceManager?.detachAll(this)
    }
}
