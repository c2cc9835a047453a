/*
 * Adds a fuel-type choice to a single vehicle notification setting screen built on the shared
 * notification fragment. onCreateView shows the custom container, inflates the fuel-type layout
 * into it, builds the fuel presenter and registers itself as both settings and fuel-type listener.
 * When activity settings load, the stored low-fuel mode is mapped to a row and selected in the
 * presenter. When the user picks a row, the matching Settings.LowFuelMode is written to
 * settingsToBeSaved and an update request is sent through syncData.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import io.moj.java.sdk.model.stream.Settings
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.VehicleActivitySettings
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.SettingsVehicleNotification
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.SettingsVehicleNotificationFragment
import io.moj.motion.base.analytics.Event

class SettingsVehicleSmartFuelNotificationFragment : SettingsVehicleNotificationFragment(),
        SettingsVehicleSmartFuelNotificationPresenter.OnFuelTypeChangedListener {

    override fun getTitleResId(): Int {
        return 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        // With a parent given, inflate attaches the fuel-type layout directly inside this
        // container.
        root.findViewById<FrameLayout>(R.id.container_settings_custom_notification).apply {
                visibility = View.VISIBLE
                layoutInflater.inflate(R.layout.item_settings_fuel_type_layout, this)
        }
        // Built after the fuel-type layout is added, since the presenter's init looks up the info
        // text and list under root.
        presenter = SettingsVehicleSmartFuelNotificationPresenter(root, setting)
        presenter?.setOnSettingsChangedListener(this)
        (presenter as SettingsVehicleSmartFuelNotificationPresenter).setOnFuelTypeChangedListener(this)
        return root
    }

    override fun getScreenSuffix(): String = getString(setting.titleResId)

    override fun onVehicleActivitySettingsListLoaded(vehicleActivitySettings: VehicleActivitySettings?) {
        // The parent handles the load first; the cast below fails if onCreateView has not yet set
        // presenter.
        super.onVehicleActivitySettingsListLoaded(vehicleActivitySettings)

        (presenter as SettingsVehicleSmartFuelNotificationPresenter)
                .selectFuelType(NotificationFuelType.fromKey(vehicleActivitySettings?.lowFuelActivityMode?.getKey()))
    }

    override fun onCheckedChanged(fuelType: NotificationFuelType) {
        // Until settings have loaded this is null, so the mode update is skipped, but the update
        // request still runs.
        val settings = vehicleActivitySettings
        settingsToBeSaved = settings
        // The when covers both enum values, so each tap logs one analytics event and yields one
        // mode, for example LOW_FUEL logs the low-fuel event and sets LOW.
        settingsToBeSaved?.setLowFuelActivityMode(when (fuelType) {
                NotificationFuelType.SMART_FUEL -> {
                    trackEvent(Event.NAVIGATION_MENU_NOTIFICATIONS_SMART_FUEL_TAPPED)
                    Settings.LowFuelMode.SMART
                }
                NotificationFuelType.LOW_FUEL -> {
                    trackEvent(Event.NAVIGATION_MENU_NOTIFICATIONS_LOW_FUEL_TAPPED)
                    Settings.LowFuelMode.LOW
                }
            })
        // Sent even when no mode was set, as the existing comment notes.
        syncData(REQUEST_CODE_API_UPDATE_NOTIFICATION_SETTINGS)
    }

    companion object {
        const val ARG_VEHICLE_ID: String = "ARG_VEHICLE_ID"
        const val ARG_SETTING: String = "ARG_SETTING"

        /**
         * The setting goes in through putSerializable, so it is read back with the same
         * ARG_SETTING key.
         */
        fun newArguments(vehicleId: String, setting: SettingsVehicleNotification) = Bundle().apply {
            putString(ARG_VEHICLE_ID, vehicleId)
            putSerializable(ARG_SETTING, setting)
        }

        fun newInstance(
                vehicleId: String,
                setting: SettingsVehicleNotification
        ): SettingsVehicleSmartFuelNotificationFragment =
                SettingsVehicleSmartFuelNotificationFragment()
                        .apply { arguments = newArguments(vehicleId, setting) }
    }
}
