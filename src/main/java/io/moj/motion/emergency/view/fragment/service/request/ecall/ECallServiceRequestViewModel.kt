/*
 * Supplies a light-crash incident and builds the vehicle summary text for a service request, on
 * top of ServiceRequestViewModel. buildCarInfo first suspends on
 * emergencyServiceManager.getServiceAwait(), then moves to the IO dispatcher to reverse-geocode
 * the vehicle's coordinates. The street part is pushed into carInfo, and the returned text holds
 * street, vehicle name and coordinates on three lines.
 */
package io.moj.motion.emergency.view.fragment.service.request.ecall

import android.app.Application
import android.location.Geocoder
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.Vehicle
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.data.model.emergency.IncidentWithMessage
import io.moj.motion.data.repository.incident.IncidentRepository
import io.moj.motion.emergency.R
import io.moj.motion.emergency.poller.EmergencyServiceManager
import io.moj.motion.emergency.view.fragment.service.request.ServiceRequestViewModel
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.util.VehicleUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ECallServiceRequestViewModel(
    private val app: Application,
    incidentRepository: IncidentRepository,
    emergencyServiceManager: EmergencyServiceManager,
    googleApiClientHelper: GoogleApiClientHelper
) : ServiceRequestViewModel(incidentRepository, emergencyServiceManager, app, googleApiClientHelper) {

    override val incident = IncidentWithMessage(IncidentType.LIGHT_CRASH)


    override suspend fun buildCarInfo(vehicle: Vehicle): String {
        emergencyServiceManager.getServiceAwait()
        return withContext(Dispatchers.IO) {
            val geocoder = Geocoder(app)
            // runCatching turns any exception from getFromLocation into a logged warning. A
            // failure, a null list or an empty list all end as an empty address string.
            val mainAddress = runCatching {
                geocoder
                    .getFromLocation(
                        vehicle.location?.lat?.toDouble() ?: 0.0,
                        vehicle.location?.lng?.toDouble() ?: 0.0,
                        1
                    )
                    ?.firstOrNull()
            }
                .onFailure { e ->
                    Log.w(TAG, "IOException from reverse geocoding Vehicle location", e)
                }
                .getOrNull()?.getAddressLine(0) ?: ""

            // Keeps only the text before the first comma, e.g. "12 Main St, Springfield" gives "12
            // Main St". An empty address splits to [""], so the street is empty.
            val mainStreet = mainAddress.split(",").firstOrNull() ?: ""

            // carInfo gets only the street, while the returned string carries all three lines.
            carInfo.set(mainStreet)

            val vehicleName = VehicleUtils.normalizeVehicleName(app, vehicle)
            // Uses the raw lat and lng, not the converted doubles, with 0.0 when the location is
            // missing. The last line joins the labelled latitude and longitude with two spaces.
            val lat = vehicle.location?.lat ?: 0.0
            val lng = vehicle.location?.lng ?: 0.0
            val latitude = "${app.getString(R.string.latitude)}: $lat"
            val longitude = "${app.getString(R.string.longitude)}: $lng"

            "$mainStreet\n$vehicleName\n$latitude  $longitude"
        }
    }
}
