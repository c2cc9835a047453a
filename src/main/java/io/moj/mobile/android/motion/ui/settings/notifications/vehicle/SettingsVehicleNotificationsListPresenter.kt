/*
 * Binds a vehicle notification settings screen, with section headers, one row per notification
 * type holding a title, switch and subtitle, and routes switch toggles and row taps to an
 * OnSettingChangedListener. Construction runs initSetting over the enum entries, keeping only one
 * of LOW_FUEL and SMART_FUEL, which fills switchMap and subtitleMap and hides every row that is
 * not COMMON. onVehicleDeviceInfoLoaded later reveals rows the vehicle supports. setSettings and
 * setSoundSettings read the two maps, so they only work after construction, and setSoundSettings
 * depends on the checked states that setSettings writes.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat

import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.SoundSetting
import io.moj.mobile.android.motion.data.model.VehicleActivitySettings
import io.moj.mobile.android.motion.data.model.VehicleSound
import io.moj.mobile.android.motion.ui.shared.NotificationSound
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.mobile.module.utility.android.view.SwitchUtils
import io.moj.mobile.module.utility.android.view.ThemeUtils
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.helper.isSmartFuelRecommendationSupported
import io.moj.motion.base.model.Feature
import io.moj.motion.base.util.AccessibilityUtils

import org.koin.android.ext.android.getDefaultScope

/**
 * The presenter is itself the click and checked-change listener for every row and switch, so it
 * tells rows apart by view tags and container ids instead of by separate listener objects.
 */
open class SettingsVehicleNotificationsListPresenter(private val root: View, flavourManager: FlavourManager,private val listener: SettingsVehicleNotificationsListPresenter.OnSettingChangedListener) : CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * onSettingToggled reports switch changes. The per-row click callbacks fire only for rows
     * whose switch is hidden, because onClick forwards taps on rows with a visible switch to that
     * switch.
     */
    interface OnSettingChangedListener {
        fun onSettingToggled(setting: SettingsVehicleNotification, enabled: Boolean)
        fun onTripStartClicked()
        fun onTripCompleteClicked()
        fun onLowFuelClicked()
        fun onSpeedClicked()
        fun onSeatbeltClicked()
        fun onDisturbanceClicked()
        fun onTowClicked()
        fun onBrakeFluidClicked()
        fun onMaintenanceClicked()
        fun onCheckEngineClicked()
        fun onDtcClicked()
        fun onLowBatteryClicked()
        fun onRecallsClicked()
        fun onAirFilterClicked()
        fun onBluetoothErrorClicked()
    }

    /**
     * Read from root on each access, so it always matches the inflated view's context.
     */
    private val context: Context
        get() = root.context

    private val settingsContainer: View

    /**
     * Stored because onVehicleDeviceInfoLoaded calls initSetting again and needs the same color.
     */
    private val subtitleColor: Int

    /**
     * Holds entries only for rows whose layout has a switch_value view. setSettings reads it with
     * !!, so any setting it names must have a switch here or the call throws.
     */
    private val switchMap = HashMap<SettingsVehicleNotification, SwitchCompat>()
    /**
     * Holds entries only for rows whose layout has a txt_subtitle view.
     * setSoundSettingsForSettingsSection writes sound names into these views.
     */
    private val subtitleMap = HashMap<SettingsVehicleNotification, TextView>()

    init {
        // Both colors are resolved from theme attributes before any header or row is styled.
        @ColorInt val accentColor = ThemeUtils.getTypedValue(context, R.attr.accentTwoColor).data
        subtitleColor = ThemeUtils.getTypedValue(context, R.attr.bodyTextTwoColor).data

        settingsContainer = root.findViewById(R.id.container_notification_settings)

        // The three section headers share one layout, so each title is found inside its own header
        // container.
        root.findViewById<View>(R.id.container_header_status).findViewById<TextView>(R.id.txt_title).apply {
            setText(R.string.settings_notifications_header_status)
            setTextColor(accentColor)
            setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        }

        root.findViewById<View>(R.id.container_header_security).findViewById<TextView>(R.id.txt_title).apply {
            setText(R.string.settings_notifications_header_security)
            setTextColor(accentColor)
            setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        }

        root.findViewById<View>(R.id.container_header_health).findViewById<TextView>(R.id.txt_title).apply {
            setText(R.string.settings_notifications_header_health)
            setTextColor(accentColor)
            setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        }

        // If smart fuel is supported, LOW_FUEL is dropped, otherwise SMART_FUEL is dropped, so
        // exactly one fuel row is wired. Passing true hides every non-COMMON row until support is
        // known.
        SettingsVehicleNotification.entries.filter { item -> if(context.isSmartFuelRecommendationSupported()) item != SettingsVehicleNotification.LOW_FUEL else item != SettingsVehicleNotification.SMART_FUEL }.forEach { setting: SettingsVehicleNotification ->
            initSetting(setting, subtitleColor, true)
        }

        // These flavour checks run after initSetting, so they override the visibility it set. A
        // later initSetting from onVehicleDeviceInfoLoaded sets visibility again without reading
        // these flags.
        if (!flavourManager.isRecallEnabled()) {
            root.findViewById<View>(R.id.container_recalls).visibility = View.GONE
        }
        if (!flavourManager.isTowAlertEnabled()) {
            root.findViewById<View>(R.id.container_towing).visibility = View.GONE
        }
    }

    /**
     * Visibility is chosen in order. A non-COMMON row is hidden when hideFeatureSpecific is true.
     * Otherwise a nonzero showOptionResId names a boolean resource that hides the row when it is
     * false. Every other row is shown. Example: a COMMON row with showOptionResId 0 is always
     * shown, whatever the flag.
     */
    private fun initSetting(setting: SettingsVehicleNotification, subtitleColor: Int, hideFeatureSpecific: Boolean) {
        val container = root.findViewById<View>(setting.containerId)
        // show/hide settings based on if device/vehicle support for feature. will never hide common feature
        if(setting.feature != Feature.COMMON && hideFeatureSpecific) {
            setSettingVisibility(container, setting, false)
        }
        else if(setting.showOptionResId != 0 && !context.resources.getBoolean(setting.showOptionResId)) {
            setSettingVisibility(container, setting, false)
        }
        else {
            setSettingVisibility(container, setting, true)
        }

        // The cast assumes every row layout has a TextView with id txt_title.
        container.findViewById<View>(R.id.txt_title).let { txtTitle ->
            (txtTitle as TextView).setText(setting.titleResId)
        }

        container.isClickable = false
        // onClick reads the tag_switch tag set below, so a row tapped without a switch has no tag
        // to read.
        container.setOnClickListener(this)

        // Running this again for the same setting re-tags the views and replaces the map entry, so
        // repeated calls do not add duplicates.
        container.findViewById<SwitchCompat>(R.id.switch_value)?.let { switchCompat ->
            switchCompat.setOnCheckedChangeListener(this)
            switchCompat.setTag(R.id.tag_setting, setting)
            container.setTag(R.id.tag_switch, switchCompat)
            switchMap[setting] = switchCompat

            // A hidden switch makes onClick fall through to the row's own callback instead of
            // toggling.
            if (setting.hideSwitch) {
                switchCompat.visibility = View.GONE
            }
        }

        // The subtitle is forced visible here, and setSoundSettings fills in its text later.
        container.findViewById<TextView>(R.id.txt_subtitle)?.let {txtSubtitle ->
            txtSubtitle.visibility = View.VISIBLE
            txtSubtitle.setTextColor(subtitleColor)
            txtSubtitle.setTag(R.id.tag_setting, setting)
            subtitleMap[setting] = txtSubtitle
        }
    }

    /**
     * A dividerId of 0 means the row has no divider, so only the row itself changes.
     */
    private fun setSettingVisibility(settingView: View, setting: SettingsVehicleNotification, visible: Boolean) {
        settingView.visibility = if (visible) View.VISIBLE else View.GONE
        if(setting.dividerId != 0){
            root.findViewById<View>(setting.dividerId).visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun onVehicleDeviceInfoLoaded(vehicle: Vehicle?, mojio: Mojio?) {
        // This walks the same filtered list used in init. It runs initSetting again
        // only for supported features, which rewrites the listeners, tags and map entries.
        // Unsupported rows keep the visibility they already had.
        for (notification: SettingsVehicleNotification in SettingsVehicleNotification.entries.filter { item -> if(context.isSmartFuelRecommendationSupported()) item != SettingsVehicleNotification.LOW_FUEL else item != SettingsVehicleNotification.SMART_FUEL }) {
            // Support is checked through the FlavourManager from the app's Koin default scope, not
            // the one passed to the constructor. It is checked per row, with vehicle and mojio
            // possibly null.
            val isSupported = context.app.getDefaultScope().get<FlavourManager>().isFeatureSupported(notification.feature, vehicle, mojio)
            if (isSupported) {
                initSetting(notification, subtitleColor, false)
            }
        }
    }

    override fun onCheckedChanged(checkBoxView: CompoundButton, isEnabled: Boolean) {
        // if view is not laid out completely, we are probably setting defaults
        if (!ViewCompat.isLaidOut(checkBoxView)) return

        // The tag was set in initSetting, so only switches wired there can reach this cast.
        val settingNotification = checkBoxView.getTag(R.id.tag_setting) as SettingsVehicleNotification
        listener.onSettingToggled(settingNotification, isEnabled)
    }

    override fun onClick(v: View) {
        // The cast needs the tag set in initSetting, so only rows with a switch_value view can be
        // tapped without failing. Example: a visible switch gets performClick, which toggles it
        // and reaches onSettingToggled through onCheckedChanged. A hidden switch sends the tap to
        // the id dispatch below.
        val switch = v.getTag(R.id.tag_switch) as SwitchCompat
        if (switch.visibility == View.VISIBLE) {
            switch.performClick()
            return
        }
        // Container ids not listed here, such as any container for the smart fuel row, make the
        // tap do nothing.
        when(v.id){
            R.id.container_speed_limit -> listener.onSpeedClicked()
            R.id.container_low_fuel -> listener.onLowFuelClicked()
            R.id.container_trip_start -> listener.onTripStartClicked()
            R.id.container_trip_complete -> listener.onTripCompleteClicked()
            R.id.container_seatbelts -> listener.onSeatbeltClicked()
            R.id.container_vehicle_disturbance -> listener.onDisturbanceClicked()
            R.id.container_towing -> listener.onTowClicked()
            R.id.container_brake_fluid -> listener.onBrakeFluidClicked()
            R.id.container_maintenance -> listener.onMaintenanceClicked()
            R.id.container_engine_light -> listener.onCheckEngineClicked()
            R.id.container_dtc -> listener.onDtcClicked()
            R.id.container_low_battery -> listener.onLowBatteryClicked()
            R.id.container_recalls -> listener.onRecallsClicked()
            R.id.container_bluetooth_error -> listener.onBluetoothErrorClicked()
            R.id.container_air_filter -> listener.onAirFilterClicked()
        }
    }

    /**
     * A null vehicleActivitySettings turns every switch off, because each state is ANDed with the
     * non-null check.
     */
    fun setSettings(vehicleActivitySettings: VehicleActivitySettings?) {
        /* status */
        SwitchUtils.setState(switchMap[SettingsVehicleNotification.TRIP_START]!!,
            vehicleActivitySettings != null && SanityUtils.isTrue(vehicleActivitySettings.enableTripStartActivity),
            this
        )

        SwitchUtils.setState(switchMap[SettingsVehicleNotification.TRIP_COMPLETE]!!,
            vehicleActivitySettings != null && SanityUtils.isTrue(vehicleActivitySettings.enableTripCompletedActivity),
            this
        )

        // The key is chosen with the same smart fuel test as the init filter, so it always names
        // the fuel row that was wired.
        SwitchUtils.setState(switchMap[if(context.isSmartFuelRecommendationSupported()) SettingsVehicleNotification.SMART_FUEL else SettingsVehicleNotification.LOW_FUEL]!!,
            vehicleActivitySettings != null && SanityUtils.isTrue(vehicleActivitySettings.enableLowFuelActivity),
            this
        )

        /* security */
        SwitchUtils.setState(switchMap[SettingsVehicleNotification.SPEED_LIMIT]!!,
            vehicleActivitySettings != null && SanityUtils.isTrue(vehicleActivitySettings.enableSpeedActivity),
            this
        )

        // Both seatbelt flags must be true. Example: engaged true and disengaged false leaves the
        // switch off.
        SwitchUtils.setState(switchMap[SettingsVehicleNotification.SEATBELTS]!!,
            vehicleActivitySettings != null &&
                    SanityUtils.isTrue(vehicleActivitySettings.enableSeatbeltEngagedActivity) &&
                    SanityUtils.isTrue(vehicleActivitySettings.enableSeatbeltDisengagedActivity),
            this
        )

        SwitchUtils.setState(switchMap[SettingsVehicleNotification.DISTURBANCE]!!,
            vehicleActivitySettings != null && SanityUtils.isTrue(vehicleActivitySettings.enableDisturbanceActivity),
            this
        )

        SwitchUtils.setState(switchMap[SettingsVehicleNotification.TOWING]!!,
            vehicleActivitySettings != null && SanityUtils.isTrue(vehicleActivitySettings.enableTowActivity),
            this
        )

        /* health */
        SwitchUtils.setState(switchMap[SettingsVehicleNotification.BRAKE_FLUID_LEVEL]!!,
            vehicleActivitySettings != null && SanityUtils.isTrue(vehicleActivitySettings.enableLowBrakeFluidWarningActivity),
            this
        )

        SwitchUtils.setState(switchMap[SettingsVehicleNotification.MAINTENANCE_REMINDER]!!,
            vehicleActivitySettings != null && SanityUtils.isTrue(vehicleActivitySettings.enableMaintenanceReminderActivity),
            this
        )

        SwitchUtils.setState(switchMap[SettingsVehicleNotification.CHECK_ENGINE]!!,
            vehicleActivitySettings != null && SanityUtils.isTrue(vehicleActivitySettings.enableCheckEngineActivity),
            this
        )

        SwitchUtils.setState(switchMap[SettingsVehicleNotification.DTC]!!,
            vehicleActivitySettings != null && SanityUtils.isTrue(vehicleActivitySettings.enableDtcActivity),
            this
        )

        SwitchUtils.setState(switchMap[SettingsVehicleNotification.LOW_BATTERY]!!,
            vehicleActivitySettings != null && SanityUtils.isTrue(vehicleActivitySettings.enableLowBatteryActivity),
            this
        )

        SwitchUtils.setState(switchMap[SettingsVehicleNotification.RECALLS]!!,
            vehicleActivitySettings != null && SanityUtils.isTrue(vehicleActivitySettings.enableRecallActivity),
            this
        )

        SwitchUtils.setState(switchMap[SettingsVehicleNotification.AIR_FILTER]!!,
            vehicleActivitySettings != null && SanityUtils.isTrue(vehicleActivitySettings.enableAirFilterMaintenanceActivity),
            this
        )

        SwitchUtils.setState(switchMap[SettingsVehicleNotification.BLUETOOTH_ERROR]!!,
            vehicleActivitySettings != null && SanityUtils.isTrue(vehicleActivitySettings.enableBluetoothReminderActivity),
            this
        )
    }
    /**
     * An unchecked switch sets the subtitle to off and stops there. If the switch is checked or
     * absent from switchMap, the sound is looked up. A per-setting sound whose useDefault is true
     * shows DEFAULT. If useDefault is false or null, its own notificationSound is shown. With no
     * per-setting sound, the entry from VehicleSound.newDefault() is used, falling back to
     * DEFAULT.
     */
    private fun setSoundSettingsForSettingsSection(vehicleSound: VehicleSound?, setting: SoundSetting?, settingsType: SettingsVehicleNotification){
        val settingSwitch =  switchMap[settingsType]
        if (settingSwitch != null && !settingSwitch.isChecked) {
            subtitleMap[settingsType]?.text = context.getString(R.string.off)
            subtitleMap[settingsType]?.contentDescription = AccessibilityUtils.processStringsForContentDescription(context.getString(R.string.accessibility_notifications_sound), context.getString(R.string.off))
            return
        }
        val specificSound = SettingsVehicleNotificationFragment.getSettingsSpecificSound(settingsType, vehicleSound)
        val settingSound = if (specificSound != null) {
            specificSound.useDefault?.let { useDefault -> if (useDefault) NotificationSound.DEFAULT else specificSound.notificationSound } ?: specificSound.notificationSound
        } else {
            val defaultSound = VehicleSound.newDefault()
            SettingsVehicleNotificationFragment.getSettingsSpecificSound(settingsType, defaultSound)?.notificationSound ?: NotificationSound.DEFAULT
        }
        // The subtitle text and content description are set only when some NotificationSound entry
        // equals settingSound. With no match, the subtitle keeps its previous text.
        NotificationSound.values().forEach { notificationSound ->
            if (notificationSound == settingSound) {
                subtitleMap[settingsType]?.setText(notificationSound.nameResId)
                subtitleMap[settingsType]?.contentDescription = AccessibilityUtils.processStringsForContentDescription(context.getString(R.string.accessibility_notifications_sound), context.getString(notificationSound.nameResId))
            }
        }

    }
    /**
     * Call this after setSettings, because each row's text depends on whether its switch is
     * currently checked. The fuel row key uses the same smart fuel test as init.
     */
    fun setSoundSettings(vehicleSound: VehicleSound?) {
        setSoundSettingsForSettingsSection(vehicleSound, vehicleSound?.tripComplete, SettingsVehicleNotification.TRIP_START)
        setSoundSettingsForSettingsSection(vehicleSound, vehicleSound?.tripComplete, SettingsVehicleNotification.TRIP_COMPLETE)
        setSoundSettingsForSettingsSection(vehicleSound, vehicleSound?.lowFuel, if(context.isSmartFuelRecommendationSupported()) SettingsVehicleNotification.SMART_FUEL else SettingsVehicleNotification.LOW_FUEL)

        setSoundSettingsForSettingsSection(vehicleSound, vehicleSound?.speed, SettingsVehicleNotification.SPEED_LIMIT)
        setSoundSettingsForSettingsSection(vehicleSound, vehicleSound?.seatbelt, SettingsVehicleNotification.SEATBELTS)
        setSoundSettingsForSettingsSection(vehicleSound, vehicleSound?.disturbance, SettingsVehicleNotification.DISTURBANCE)
        setSoundSettingsForSettingsSection(vehicleSound, vehicleSound?.towing, SettingsVehicleNotification.TOWING)

        setSoundSettingsForSettingsSection(vehicleSound, vehicleSound?.maintenanceReminder, SettingsVehicleNotification.MAINTENANCE_REMINDER)
        setSoundSettingsForSettingsSection(vehicleSound, vehicleSound?.brakeFluidLevel, SettingsVehicleNotification.BRAKE_FLUID_LEVEL)
        setSoundSettingsForSettingsSection(vehicleSound, vehicleSound?.checkEngine, SettingsVehicleNotification.CHECK_ENGINE)
        setSoundSettingsForSettingsSection(vehicleSound, vehicleSound?.lowBattery, SettingsVehicleNotification.LOW_BATTERY)
        setSoundSettingsForSettingsSection(vehicleSound, vehicleSound?.dtc, SettingsVehicleNotification.DTC)
        setSoundSettingsForSettingsSection(vehicleSound, vehicleSound?.recalls, SettingsVehicleNotification.RECALLS)
        setSoundSettingsForSettingsSection(vehicleSound, vehicleSound?.airFilter, SettingsVehicleNotification.AIR_FILTER)
        setSoundSettingsForSettingsSection(vehicleSound, vehicleSound?.bluetoothReminder, SettingsVehicleNotification.BLUETOOTH_ERROR)
    }
}
