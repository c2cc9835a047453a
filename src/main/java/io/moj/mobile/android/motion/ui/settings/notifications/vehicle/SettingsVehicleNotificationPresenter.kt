/*
 * Shows and edits one vehicle notification setting: a master on/off switch, plus a list of sounds
 * that is visible only while the switch is on. A caller first registers a listener. It then feeds
 * stored data through setSettings and setSound. setSettings picks the switch state and setSound
 * marks the selected sound in the adapter. Switch toggles reach the listener through
 * onCheckedChanged as onToggle, and sound picks reach it through onItemSelected as
 * onCheckedChanged.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.VehicleActivitySettings
import io.moj.mobile.android.motion.data.model.VehicleSound
import io.moj.mobile.android.motion.ui.settings.notifications.SettingsNotificationSoundsAdapter
import io.moj.mobile.android.motion.ui.shared.NotificationSound
import io.moj.mobile.android.motion.ui.widget.DividerItemDecoration
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.mobile.module.utility.android.view.SwitchUtils
import io.moj.mobile.module.utility.android.view.ThemeUtils
import io.moj.motion.base.util.AccessibilityUtils

/**
 * One instance handles all user input for a single setting: switch changes, container clicks and
 * sound selections from the adapter.
 */
open class SettingsVehicleNotificationPresenter(protected var root: View, private val setting: SettingsVehicleNotification) : CompoundButton.OnCheckedChangeListener, View.OnClickListener, SettingsNotificationSoundsAdapter.OnItemSelectedListener {
    protected var listener: OnSettingsChangedListener? = null
    protected lateinit var adapter: SettingsNotificationSoundsAdapter
    /**
     * The switch and its title are both looked up inside the container_master_switch view, so the
     * layout must hold that container with switch_value and txt_title children, or the cast fails
     * at construction.
     */
    private val masterSwitch: SwitchCompat = root.findViewById<View>(R.id.container_master_switch).findViewById<View>(R.id.switch_value) as SwitchCompat
    private val masterSwitchTextView: TextView = root.findViewById<View>(R.id.container_master_switch).findViewById<View>(R.id.txt_title) as TextView
    private val soundSectionHeader: TextView = root.findViewById<View>(R.id.txt_notification_sound_section_header) as TextView
    private val recyclerView: RecyclerView = root.findViewById<View>(R.id.recycler) as RecyclerView

    protected val context: Context
        get() = root.context

    /**
     * Reads the one flag that matches this setting and passes it to setSwitchEnabled; a null
     * settings object leaves the switch off. LOW_FUEL and SMART_FUEL both read
     * enableLowFuelActivity, so they always show the same state.
     */
    open fun setSettings(vehicleActivitySettings: VehicleActivitySettings?) {
        var isEnabled = false
        if (vehicleActivitySettings != null) {
            isEnabled = when (setting) {
                SettingsVehicleNotification.TRIP_START -> SanityUtils.isTrue(vehicleActivitySettings.enableTripStartActivity)
                SettingsVehicleNotification.TRIP_COMPLETE -> SanityUtils.isTrue(vehicleActivitySettings.enableTripCompletedActivity)
                SettingsVehicleNotification.SEATBELTS -> SanityUtils.isTrue(vehicleActivitySettings.enableSeatbeltEngagedActivity && vehicleActivitySettings.enableSeatbeltEngagedActivity)
                SettingsVehicleNotification.LOW_FUEL, SettingsVehicleNotification.SMART_FUEL -> SanityUtils.isTrue(vehicleActivitySettings.enableLowFuelActivity)
                SettingsVehicleNotification.LOW_BATTERY -> SanityUtils.isTrue(vehicleActivitySettings.enableLowBatteryActivity)
                SettingsVehicleNotification.BRAKE_FLUID_LEVEL -> SanityUtils.isTrue(vehicleActivitySettings.enableLowBrakeFluidWarningActivity)
                SettingsVehicleNotification.TOWING -> SanityUtils.isTrue(vehicleActivitySettings.enableTowActivity)
                SettingsVehicleNotification.SPEED_LIMIT -> SanityUtils.isTrue(vehicleActivitySettings.enableSpeedActivity)
                SettingsVehicleNotification.BLUETOOTH_ERROR -> SanityUtils.isTrue(vehicleActivitySettings.enableBluetoothReminderActivity)
                SettingsVehicleNotification.CHECK_ENGINE -> SanityUtils.isTrue(vehicleActivitySettings.enableCheckEngineActivity)
                SettingsVehicleNotification.MAINTENANCE_REMINDER -> SanityUtils.isTrue(vehicleActivitySettings.enableMaintenanceReminderActivity)
                SettingsVehicleNotification.AIR_FILTER -> SanityUtils.isTrue(vehicleActivitySettings.enableAirFilterMaintenanceActivity)
                SettingsVehicleNotification.RECALLS -> SanityUtils.isTrue(vehicleActivitySettings.enableRecallActivity)
                SettingsVehicleNotification.DTC -> SanityUtils.isTrue(vehicleActivitySettings.enableDtcActivity)
                SettingsVehicleNotification.DISTURBANCE -> SanityUtils.isTrue(vehicleActivitySettings.enableDisturbanceActivity)
            }
        }
        setSwitchEnabled(isEnabled)
    }

    /**
     * With a stored entry, useDefault true selects NotificationSound.DEFAULT, while false or null
     * selects the entry's own notificationSound. With no stored entry, the sound comes from
     * VehicleSound.newDefault() for this setting.
     */
    open fun setSound(vehicleSound: VehicleSound?) {
        val settingsSound = SettingsVehicleNotificationFragment.getSettingsSpecificSound(setting, vehicleSound)
        val sound = if (settingsSound != null) {
            if (settingsSound.useDefault != null) {
                if (settingsSound.useDefault!!) {
                    NotificationSound.DEFAULT
                } else {
                    settingsSound.notificationSound
                }
            } else {
                settingsSound.notificationSound
            }
        } else {
            val defaultVehicleSound = VehicleSound.newDefault()
            val defaultSound = SettingsVehicleNotificationFragment.getSettingsSpecificSound(setting, defaultVehicleSound)
            // The !! throws if getSettingsSpecificSound finds nothing for this setting, even in
            // the default VehicleSound.
            defaultSound!!.notificationSound
        }
        adapter.populateSelectedSound(sound)
    }

    fun setOnSettingsChangedListener(listener: OnSettingsChangedListener) {
        this.listener = listener
    }

    /**
     * A click on the container is forwarded as a click on the switch, which then reports through
     * onCheckedChanged. Without a listener, the click is dropped and the switch does not change.
     */
    override fun onClick(v: View) {
        if (listener == null) {
            return
        }
        if (v.id == R.id.container_master_switch) {
            masterSwitch.performClick()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Ignore state changes made before the switch has been laid out
        if (!ViewCompat.isLaidOut(buttonView)) {
            return
        }
        if (listener == null) {
            return
        }
        // isChecked is passed on as the new enabled state.
        listener!!.onToggle(isChecked)
    }

    /**
     * Keeps the switch, its On/Off title, its spoken description and the sound section in step.
     * When the setting is disabled, the header and the list are removed from the layout with GONE.
     */
    protected open fun setSwitchEnabled(enabled: Boolean) {
        SwitchUtils.setState(masterSwitch, enabled, this)
        masterSwitchTextView.setText(if (enabled) R.string.on else R.string.off)
        masterSwitchTextView.contentDescription = AccessibilityUtils.processStringsForContentDescription(context.getString(R.string.accessibility_notifications_sound),
                context.getString(if (enabled) R.string.on else R.string.off))

        soundSectionHeader.visibility = if (enabled) View.VISIBLE else View.GONE
        recyclerView.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * Sound picks are passed on unchanged and are ignored when no listener is set.
     */
    override fun onItemSelected(sound: NotificationSound) {
        listener?.onCheckedChanged(sound)
    }

    interface OnSettingsChangedListener {
        fun onToggle(enabled: Boolean)

        fun onCheckedChanged(sound: NotificationSound?)
    }

    /**
     * Runs after the property initializers above, so the views are already found. It also assigns
     * the lateinit adapter that setSound relies on.
     */
    init {
        masterSwitch.setOnCheckedChangeListener(this)
        root.findViewById<View>(R.id.container_master_switch).setTag(R.id.tag_switch, masterSwitch)
        root.findViewById<View>(R.id.container_master_switch).isClickable = false
        soundSectionHeader.setTextColor(ThemeUtils.getTypedValue(context, R.attr.accentTwoColor).data)
        soundSectionHeader.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerItemDecoration(context))
        adapter = SettingsNotificationSoundsAdapter(setting, this)

        recyclerView.adapter = adapter

        // A subTitleResId of 0 means there is no subtitle, so the info text is hidden instead of
        // being set from resource 0.
        if (setting.subTitleResId == 0) {
            root.findViewById<View>(R.id.txt_info).visibility = View.GONE
        } else {
            (root.findViewById<View>(R.id.txt_info) as TextView).setText(setting.subTitleResId)
        }
    }
}
