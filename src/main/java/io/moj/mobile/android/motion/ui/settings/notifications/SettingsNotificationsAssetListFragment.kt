/*
 * Notification-settings version of the asset list page: it sets the title and the back-tap
 * analytics event. When an asset is tapped, it logs the selection and asks the settings activity
 * to open that asset's notification settings.
 */
package io.moj.mobile.android.motion.ui.settings.notifications

import android.os.Bundle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.android.motion.data.model.DeviceConnection
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.model.Asset

/**
 * The landing page for vehicle specific notification settings
 */
class SettingsNotificationsAssetListFragment : SettingsAssetListFragment() {

    override fun getTitleResId() = R.string.settings_notifications_title

    override fun getBackTappedEvent(): Event {
        return Event.NOTIFICATIONS_BACK_TAPPED
    }

    /**
     * Only asset is used; a null asset logs no event and opens nothing.
     */
    override fun onAssetClicked(asset: Asset?, device: Device?, connection: DeviceConnection.ConnectionState?) {
        if (asset != null) {
            trackEvent(Event.NOTIFICATIONS_SELECT_CAR_DEVICE_TAPPED)
            settingsActivity.onVehicleNotificationSelected(asset)
        }
    }

    companion object {
        /**
         * Returns null, so instances made by newInstance carry no arguments.
         */
        fun newArguments(): Bundle? {
            return null
        }

        fun newInstance(): SettingsNotificationsAssetListFragment {
            val fragment = SettingsNotificationsAssetListFragment()
            fragment.arguments = newArguments()
            return fragment
        }
    }
}
