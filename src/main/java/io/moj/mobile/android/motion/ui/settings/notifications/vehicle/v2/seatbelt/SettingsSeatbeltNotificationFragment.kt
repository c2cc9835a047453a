/*
 * Shows driver and passenger seatbelt notification toggles and maps each toggle onto a pair of
 * engaged and disengaged activity flags. When settings load, prepareData builds the two options,
 * and each is selected only if both of its flags are on; the list is then pushed into the adapter.
 * When the user changes an option, saveSelection sets both flags of that side to the option's
 * state on settingsToBeSaved and then calls syncData. The two methods match options by their
 * localized title, so both must use the same string resources.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle.v2.seatbelt

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.VehicleActivitySettings
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.SettingsVehicleNotification
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.SettingsVehicleNotificationFragment
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.v2.base.SettingsNotificationOptionsFragment
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.v2.base.adapter.NotificationOption
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.v2.base.adapter.NotificationOptionAdapter

/**
 * Create instances with newInstance, which always sets the arguments. The public empty
 * constructor is kept so the system can recreate the fragment.
 */
class SettingsSeatbeltNotificationFragment : SettingsNotificationOptionsFragment() {

    override val optionSingleSelection: Boolean
        get() = false

    /**
     * With null settings, prepareData still yields both options, each unselected.
     */
    override fun onVehicleActivitySettingsListLoaded(vehicleActivitySettings: VehicleActivitySettings?) {
        super.onVehicleActivitySettingsListLoaded(vehicleActivitySettings)
        val data = prepareData(vehicleActivitySettings)
        (recyclerView.adapter as NotificationOptionAdapter).setItems(data)
    }

    /**
     * Always returns two options, driver first, then passenger. For example, driver engaged true
     * with disengaged false gives an unselected driver option.
     */
    private fun prepareData(vehicleActivitySettings: VehicleActivitySettings?): List<NotificationOption> {
        // An option is selected only when both its engaged and disengaged activities are enabled
        val driverSelected = vehicleActivitySettings != null &&
                vehicleActivitySettings.enableDriverSeatbeltEngagedActivity &&
                vehicleActivitySettings.enableDriverSeatbeltDisengagedActivity
        val passengerSelected = vehicleActivitySettings != null &&
                vehicleActivitySettings.enablePassengerSeatbeltEngagedActivity &&
                vehicleActivitySettings.enablePassengerSeatbeltDisengagedActivity
        return listOf(
                NotificationOption(
                        title = getString(R.string.settings_notifications_driver),
                        selected = driverSelected
                ),
                NotificationOption(
                        title = getString(R.string.settings_notifications_passenger),
                        selected = passengerSelected
                )
        )

    }

    override fun saveSelection(notificationOption: NotificationOption) {
        // If vehicleActivitySettings is null, the ?. calls below set no flags, but syncData still
        // runs.
        settingsToBeSaved = vehicleActivitySettings
        // Matching is by displayed title, so a title that fits neither branch changes no flags.
        when (notificationOption.title) {
            getString(R.string.settings_notifications_driver) -> {
                settingsToBeSaved?.enableDriverSeatbeltEngagedActivity = notificationOption.selected
                settingsToBeSaved?.enableDriverSeatbeltDisengagedActivity = notificationOption.selected
            }
            getString(R.string.settings_notifications_passenger) -> {
                settingsToBeSaved?.enablePassengerSeatbeltEngagedActivity = notificationOption.selected
                settingsToBeSaved?.enablePassengerSeatbeltDisengagedActivity = notificationOption.selected
            }
            else -> { }
        }

        // Runs for every call, including when no title matched.
        syncData(REQUEST_CODE_API_UPDATE_NOTIFICATION_SETTINGS)
    }

    companion object {

        /**
         * The vehicle id and setting are packed by
         * SettingsVehicleNotificationFragment.newArguments, so the base class reads them the same
         * way as for other notification screens.
         */
        fun newInstance(vehicleId: String, setting: SettingsVehicleNotification): SettingsSeatbeltNotificationFragment {
            val fragment = SettingsSeatbeltNotificationFragment()
            fragment.arguments = SettingsVehicleNotificationFragment.newArguments(vehicleId, setting)
            return fragment
        }
    }
}
