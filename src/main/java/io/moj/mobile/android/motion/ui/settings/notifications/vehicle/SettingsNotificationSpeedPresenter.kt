/*
 * Binds the custom speed row of the vehicle notification screen: it shows the speed threshold and
 * its unit, picks the speed alert sound, and forwards row taps and switch changes to a speed
 * listener. setSettings caches the latest VehicleActivitySettings. Click and toggle forward that
 * cached object, or a freshly created default if none has arrived yet. The listener is set through
 * setOnSpeedSettingsChangedListener, which registers it with the base presenter too.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.VehicleActivitySettings
import io.moj.mobile.android.motion.data.model.VehicleSound
import io.moj.mobile.android.motion.ui.settings.notifications.SettingsNotificationSoundsAdapter
import io.moj.mobile.android.motion.ui.shared.NotificationSound
import io.moj.mobile.android.motion.util.SettingsUtils
import io.moj.mobile.module.utility.android.view.ThemeUtils
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.UnitConversionManager

class SettingsNotificationSpeedPresenter(
    root: View,
    private val unitManager: UnitConversionManager,
    private val vehicleId: String,
    setting: SettingsVehicleNotification,
) : SettingsVehicleNotificationPresenter(root, setting), CompoundButton.OnCheckedChangeListener,
    View.OnClickListener, SettingsNotificationSoundsAdapter.OnItemSelectedListener {
    private val speedContainer: View
    private val speedTitleTextView: TextView
    private val speedTextView: TextView

    /**
     * A typed copy of the listener, kept so the speed-specific onClick and onToggle can be called;
     * the base class only keeps the generic listener.
     */
    private var speedChangeListener: OnSpeedSettingsChangedListener? = null
    /**
     * This stays null until the first setSettings call, so taps before then forward a default
     * VehicleActivitySettings built for vehicleId.
     */
    private var vehicleActivitySettings: VehicleActivitySettings? = null

    /**
     * The container must already hold the item_setting_text children, because title and subtitle
     * are looked up inside it.
     */
    init {
        speedContainer = root.findViewById(R.id.container_settings_custom_notification)
        speedContainer.setOnClickListener(this)
        speedTitleTextView = speedContainer.findViewById(R.id.txt_title)
        speedTitleTextView.visibility = View.VISIBLE
        speedTextView = speedContainer.findViewById(R.id.txt_subtitle)
        speedTextView.visibility = View.VISIBLE
        speedTitleTextView.setTextColor(ThemeUtils.getTypedValue(context, R.attr.bodyTextOneColor).data)
        speedTextView.setTextColor(ContextCompat.getColor(context, R.color.greyish_brown_60))
    }

    fun setOnSpeedSettingsChangedListener(listener: OnSpeedSettingsChangedListener) {
        setOnSettingsChangedListener(listener)
        speedChangeListener = listener
    }

    /**
     * The title shows the speed unit label and the subtitle shows the threshold number as computed
     * by SettingsUtils for the current unit.
     */
    override fun setSettings(vehicleActivitySettings: VehicleActivitySettings?) {
        this.vehicleActivitySettings = vehicleActivitySettings
        super.setSettings(vehicleActivitySettings)
        val speed = SettingsUtils.getSpeedActivityThreshold(
            context, unitManager, vehicleActivitySettings
        )
        val speedUnitLabel = context.getString(ContentUtils.getLabel(unitManager.speedUnit))
        speedTitleTextView.hasFocus()
        speedTitleTextView.text = context.getString(R.string.settings_notifications_speed_limit_title, speedUnitLabel)
        speedTextView.text = speed.toString()
    }

    override fun setSound(vehicleSound: VehicleSound?) {
        // A missing speed sound maps to NOTIFY, useDefault set to true maps to DEFAULT, and
        // otherwise the stored notificationSound is used, falling back to NOTIFY.
        val notificationSound = if (vehicleSound?.speed?.sound == null) {
            NotificationSound.NOTIFY
        } else if (vehicleSound.speed?.useDefault == true) {
            NotificationSound.DEFAULT
        } else {
            vehicleSound.speed?.notificationSound ?: NotificationSound.NOTIFY
        }
        adapter.populateSelectedSound(notificationSound)
    }

    override fun onClick(v: View) {
        // The base class handles its own views first; only a tap on the speed container opens the
        // editor.
        super.onClick(v)
        if (v.id == R.id.container_settings_custom_notification) {
            speedChangeListener?.onClick(vehicleActivitySettings?: VehicleActivitySettings(vehicleId, SettingsUtils.createNewSettings()))
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // in the case where the listener is set from the XML we really only care about user interaction, not when it's
        // laid out with the initial state. This is the case for entering the screen for the first time.
        if (!ViewCompat.isLaidOut(buttonView)) return

        // The same default fallback as onClick applies, so the listener never receives null
        // settings.
        speedChangeListener?.onToggle(
            isChecked,
            vehicleActivitySettings
                ?: VehicleActivitySettings(vehicleId, SettingsUtils.createNewSettings())
        )
    }

    override fun setSwitchEnabled(enabled: Boolean) {
        super.setSwitchEnabled(enabled)
        // The speed row is visible only while enabled is true and is removed from layout (GONE)
        // otherwise.
        speedContainer.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    interface OnSpeedSettingsChangedListener : SettingsVehicleNotificationPresenter.OnSettingsChangedListener {
        fun onClick(settings: VehicleActivitySettings)
        fun onToggle(enabled: Boolean, settings: VehicleActivitySettings)
    }
}
