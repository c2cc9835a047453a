/*
 * Maps each disturbance threshold to the string resource used as its row label, with the scale
 * inverted: a HIGH threshold shows the low sensitivity text, LOW shows the high text, and MEDIUM
 * shows the medium text.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle

import io.moj.java.sdk.model.values.DeviceConfiguration
import io.moj.mobile.android.motion.R

class SettingsNotificationDisturbanceSensitivityThreshold : HashMap<DeviceConfiguration.DisturbanceThreshold, Int>() {

    init {
        put(DeviceConfiguration.DisturbanceThreshold.HIGH, R.string.settings_notifications_vehicle_disturbance_sensitivity_low)
        put(DeviceConfiguration.DisturbanceThreshold.MEDIUM, R.string.settings_notifications_vehicle_disturbance_sensitivity_medium)
        put(DeviceConfiguration.DisturbanceThreshold.LOW, R.string.settings_notifications_vehicle_disturbance_sensitivity_high)
    }
}
