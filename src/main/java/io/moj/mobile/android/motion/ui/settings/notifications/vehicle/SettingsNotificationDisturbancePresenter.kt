/*
 * Drives the disturbance part of a vehicle notification settings screen: on top of what the base
 * presenter does, it styles a sensitivity header and fills a RecyclerView with one row per
 * disturbance threshold. The header and list are shown only while the notification switch is
 * enabled. A tap in the list goes from the adapter to onSensitivityItemSelected and on to the
 * registered disturbance listener. The current value flows the other way, through
 * setSensitivityThreshold into the adapter. The listener has to be registered before the list can
 * be tapped, since forwarding dereferences it with !!.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle

import android.graphics.Typeface
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.moj.java.sdk.model.values.DeviceConfiguration
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.settings.notifications.SettingsNotificationSoundsAdapter
import io.moj.mobile.android.motion.ui.widget.DividerItemDecoration
import io.moj.mobile.module.utility.android.view.ThemeUtils

class SettingsNotificationDisturbancePresenter(root: View, setting: SettingsVehicleNotification) : SettingsVehicleNotificationPresenter(root, setting), CompoundButton.OnCheckedChangeListener, View.OnClickListener, SettingsNotificationSoundsAdapter.OnItemSelectedListener, SettingsNotificationDisturbanceSensitivityAdapter.OnItemSelectedListener {
    private val sensitivitySectionHeader: TextView
    private val sensitivityRecyclerView: RecyclerView
    private val thresholdAdapter: SettingsNotificationDisturbanceSensitivityAdapter

    /**
     * Held with its own type, alongside the registration in the base class, so the sensitivity
     * callback can be invoked; null until setOnDisturbanceSettingsChangedListener runs.
     */
    private var disturbanceChangeListener: OnDisturbanceSettingsChangedListener? = null

    interface OnDisturbanceSettingsChangedListener : OnSettingsChangedListener {
        fun onDisturbanceSensitivitySelected(sensitivity: DeviceConfiguration.DisturbanceThreshold)
    }

    override fun setSwitchEnabled(enabled: Boolean) {
        super.setSwitchEnabled(enabled)

        // GONE rather than INVISIBLE, so a disabled switch also takes the section's space out of
        // the layout.
        sensitivitySectionHeader.setVisibility(if (enabled) View.VISIBLE else View.GONE)
        sensitivityRecyclerView.setVisibility(if (enabled) View.VISIBLE else View.GONE)
    }

    override fun onSensitivityItemSelected(sensitivity: DeviceConfiguration.DisturbanceThreshold) {
        disturbanceChangeListener!!.onDisturbanceSensitivitySelected(sensitivity)
    }

    /**
     * Passing null leaves every row unchecked, since no threshold equals null in the adapter's
     * bind check.
     */
    fun setSensitivityThreshold(disturbanceThreshold: DeviceConfiguration.DisturbanceThreshold?) {
        thresholdAdapter.populateSelectedSensitivity(disturbanceThreshold)
    }

    internal fun setOnDisturbanceSettingsChangedListener(listener: OnDisturbanceSettingsChangedListener) {
        super.setOnSettingsChangedListener(listener)
        disturbanceChangeListener = listener
    }

    companion object {
        val DEFAULT_SENSITIVITY = DeviceConfiguration.DisturbanceThreshold.MEDIUM
    }

    init {
        sensitivitySectionHeader = root.findViewById(R.id.txt_notification_sound_disturbance_sensitivity_header)
        sensitivitySectionHeader.setTextColor(
            ThemeUtils.getTypedValue(
                context,
                R.attr.accentTwoColor
            ).data)
        sensitivitySectionHeader.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        sensitivityRecyclerView = root.findViewById(R.id.recycler_disturbance_sensitivity)
        sensitivityRecyclerView.setLayoutManager(LinearLayoutManager(context))
        sensitivityRecyclerView.addItemDecoration(DividerItemDecoration(context))
        thresholdAdapter = SettingsNotificationDisturbanceSensitivityAdapter()
        // Registered before the adapter is attached, so any row tap already has a target.
        thresholdAdapter.setOnItemSelectedListener(this)
        sensitivityRecyclerView.setAdapter(thresholdAdapter)
    }
}
