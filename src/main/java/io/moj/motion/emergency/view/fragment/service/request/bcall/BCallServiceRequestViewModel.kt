/*
 * Builds the car info text shown on the service request screen. It has three lines: the VIN, the
 * mileage and the normalized vehicle name. The ServiceRequestViewModel base class receives the
 * repository, manager, application and API helper, and this subclass fixes the incident type to
 * ROADSIDE_ASSISTANCE.
 */
package io.moj.motion.emergency.view.fragment.service.request.bcall

import android.app.Application
import io.moj.java.sdk.model.Vehicle
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.helper.isVehicleOdometerEditable
import io.moj.motion.base.util.VehicleUtils
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.data.model.emergency.IncidentWithMessage
import io.moj.motion.data.repository.incident.IncidentRepository
import io.moj.motion.emergency.R
import io.moj.motion.emergency.poller.EmergencyServiceManager
import io.moj.motion.emergency.view.fragment.service.request.ServiceRequestViewModel

class BCallServiceRequestViewModel(
    private val app: Application,
    incidentRepository: IncidentRepository,
    emergencyServiceManager: EmergencyServiceManager,
    googleApiClientHelper: GoogleApiClientHelper
) : ServiceRequestViewModel(
    incidentRepository,
    emergencyServiceManager,
    app,
    googleApiClientHelper
) {
    override val incident =
        IncidentWithMessage(IncidentType.ROADSIDE_ASSISTANCE)

    /**
     * A null VIN leaves its line as the label followed by ": " and nothing after it.
     */
    override suspend fun buildCarInfo(vehicle: Vehicle): String {
        val vin = vehicle.vin
        val odometer = provideOdometerValue(vehicle)
        return app.getString(R.string.car_profile_vin) + ": " + (vin ?: "") +
            "\n" + app.getString(R.string.mileage) + ": " + odometer +
            "\n" + VehicleUtils.normalizeVehicleName(app, vehicle)
    }

    private fun provideOdometerValue(vehicle: Vehicle): String {
        // The empty-odometer text is shown when there is no real reading, unless the user has set
        // a value and the app allows odometer editing. For example, with no real reading, a
        // user-set value and editing allowed, the condition is false and the value is formatted
        // below.
        if (!VehicleUtils.hasRealOdometerValue(vehicle) &&
            (!VehicleUtils.hasOdometerBeenSetByUser(vehicle) || !app.isVehicleOdometerEditable())
        ) {
            return app.getString(R.string.car_profile_odometer_empty)
        }
        val odometer = vehicle.odometer
        val odometerValue = if (odometer != null) VehicleUtils.getFormattedOdometerValue(odometer) else null
        // With a null odometer, both value and unit become empty strings, so the format string is
        // filled with blanks instead of failing.
        val (value, unit) = odometerValue ?: Pair("", "")
        return app.getString(R.string.car_profile_odometer_format, value, unit)
    }
}
