/*
 * Extends the base vehicle notification presenter in two ways: it registers the given listener
 * when it is constructed, and it ties the custom options container's visibility to the switch's
 * enabled state.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle.v2.base

import android.view.View
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.SettingsVehicleNotification
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.SettingsVehicleNotificationPresenter

class SettingsNotificationOptionsPresenter(
    root: View, setting: SettingsVehicleNotification,
    listener: OnSettingsChangedListener,
) : SettingsVehicleNotificationPresenter(root, setting) {

    private val sensitivityThreshold: View = root.findViewById(R.id.container_settings_custom_notification)

    init {
        setOnSettingsChangedListener(listener)
    }

    override fun setSwitchEnabled(enabled: Boolean) {
        super.setSwitchEnabled(enabled)
        // GONE removes the options from the layout entirely while the switch is off.
        sensitivityThreshold.visibility = if(enabled) View.VISIBLE else View.GONE
    }

}
