/*
 * Swaps in the v2 layout and a presenter with an intelligent-recommendations header for the
 * vehicle notifications list. onCreateView lets the parent inflate the view, then builds the
 * presenter with a FlavourManager from the Koin default scope and this fragment as its listener. A
 * low-fuel tap logs an analytics event and asks the settings activity to open the low-fuel screen
 * for this vehicle. newInstance packs the vehicle id and optional mojio id as arguments.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.callback.GetStorageItemCallback
import io.moj.mobile.android.motion.data.callback.GetVehicleNotificationSettingsCallback
import io.moj.mobile.android.motion.data.callback.UpdateVehicleNotificationSettingsCallback
import io.moj.mobile.android.motion.data.loader.VehicleActivitySettingsLoaderCallbacks
import io.moj.mobile.android.motion.data.loader.VehicleLoaderCallbacks
import io.moj.mobile.android.motion.data.loader.VehicleSoundSettingsLoaderCallbacks
import io.moj.mobile.android.motion.data.model.VehicleSound
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.SettingsVehicleNotificationsListFragment
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.helper.FlavourManager
import org.koin.android.ext.android.getDefaultScope

class SmartSettingsVehicleNotificationsListFragment : SettingsVehicleNotificationsListFragment(),
        GetVehicleNotificationSettingsCallback.Listener,
        UpdateVehicleNotificationSettingsCallback.Listener,
        GetStorageItemCallback.Listener<VehicleSound>,
        VehicleLoaderCallbacks.Listener,
        VehicleActivitySettingsLoaderCallbacks.Listener,
        VehicleSoundSettingsLoaderCallbacks.Listener {

    /**
     * Replaced on each onCreateView, so a recreated view gets a new presenter.
     */
    private var presenter: SmartSettingsVehicleNotificationsListPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Koin's get throws if no FlavourManager is defined in the default scope.
        presenter = SmartSettingsVehicleNotificationsListPresenter(view, getDefaultScope().get<FlavourManager>(), this)
        return view
    }

    override fun onLowFuelClicked() {
        trackEvent(Event.NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_FUEL_TAPPED)
        // Only the vehicle id is passed on; the mojio id is not used here.
        settingsActivity.onVehicleLowFuelNotificationSelected(vehicleId)
    }

    /**
     * The parent inflates this layout, and the presenter then looks up its header views in it.
     */
    override val layoutResource: Int get() = R.layout.fragment_settings_vehicle_notifications_list_v2

    override fun getTitleResId(): Int = R.string.settings_notifications_title

    companion object {
        private val TAG = "SmartSettingsVehicleNotificationsListFragment"

        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"

        private const val ARG_MOJIO_ID = "ARG_MOJIO_ID"

        /**
         * A null mojioId is still stored under its key as a null value.
         */
        fun newArguments(vehicleId: String, mojioId: String?)= bundleOf(
                ARG_VEHICLE_ID to vehicleId,
                ARG_MOJIO_ID to mojioId
        )

        fun newInstance(vehicleId: String, mojioId: String?)
                = SmartSettingsVehicleNotificationsListFragment()
                .apply { arguments = newArguments(vehicleId, mojioId) }
    }
}
