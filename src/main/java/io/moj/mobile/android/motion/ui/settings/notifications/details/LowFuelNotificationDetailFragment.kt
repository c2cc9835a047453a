/*
 * Low-fuel notification detail screen whose button finds gas stations near the vehicle. A click
 * first picks a search origin. It then opens the in-app gas station screen when the context
 * supports it, or a map search for gas stations otherwise.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.details

import android.location.Location
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.StringRes
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.GasStationsActivityV2
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.startIntentForMapActivity
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.helper.supportGasStations
import io.moj.motion.data.util.MapUtils
import org.koin.android.ext.android.getDefaultScope

class LowFuelNotificationDetailFragment : BaseVehicleNotificationDetailFragment() {

    @StringRes
    override fun getButtonText(): Int =
        R.string.notification_details_find_gas

    /**
     * The origin is the vehicle's reported location if it has one, otherwise the user's last known
     * location. A vehicle with lat and lng uses those even when the user location is known. With
     * neither, a toast appears and nothing is launched.
     */
    fun btnNotificationClicked() {
        val context = context ?: return
        val fuelLocation = Location("")
        val googleApiClientHelper = getDefaultScope().get<GoogleApiClientHelper>()
        val userLocation: Location? = googleApiClientHelper.lastUserLocation
        val lat = vehicle?.location?.lat
        val lng = vehicle?.location?.lng

        when {
            lat != null && lng != null -> {
                fuelLocation.latitude = lat.toDouble()
                fuelLocation.longitude = lng.toDouble()
            }
            userLocation != null -> {
                fuelLocation.latitude = userLocation.latitude
                fuelLocation.longitude = userLocation.longitude
            }
            else -> {
                Toast.makeText(context, R.string.sos_error_vehicle_location_unknown, Toast.LENGTH_SHORT).show()
                return
            }
        }

        if (context.supportGasStations()) {
            // A missing vehicle passes an empty id, and the name comes from normalizeVehicleName.
            context.startActivity(
                GasStationsActivityV2.newIntent(
                    context = context,
                    vehicleId = vehicle?.id ?: "",
                    vehicleName = VehicleUtils.normalizeVehicleName(context, vehicle),
                    location = fuelLocation
                )
            )
        } else {
            // The chosen origin goes in as userLocation, so the search may center on the vehicle
            // rather than the user.
            context.startIntentForMapActivity(
                intent = MapUtils.newGoogleMapsSearchIntent(
                    userLocation = fuelLocation,
                    vehicle = vehicle,
                    searchQuery = context.getString(R.string.detail_map_query_gas_station)
                ),
                tag = TAG
            )
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        btnNotification.setOnClickListener { btnNotificationClicked() }
    }

    companion object {

        private const val TAG = "LowFuelNotificationDetailFragment"

        fun newInstance(
            assetId: String,
            screenTitle: String,
            assetName: String,
            timestamp: Long,
            notificationTitle: String,
            content: String
        ): LowFuelNotificationDetailFragment {
            // Arguments are set before the fragment is attached, which lets the system restore
            // them when it recreates the fragment.
            return LowFuelNotificationDetailFragment().apply {
                arguments = newArguments(
                    assetId,
                    screenTitle,
                    assetName,
                    timestamp,
                    notificationTitle,
                    content
                )
            }
        }
    }
}
