/*
 * Loads one vehicle by ID and fills the description field, which data binding observes, with a
 * string built from the VIN and an odometer text. The load starts in init on the IO dispatcher
 * within viewModelScope, so description stays empty until the repository answers. If the
 * repository returns null, the field is never set. provideOdometer chooses between a formatted
 * reading and an empty-odometer placeholder.
 */
package io.moj.motion.emergency.view.fragment.svl

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.moj.java.sdk.model.Vehicle
import io.moj.motion.base.helper.isVehicleOdometerEditable
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.base.util.VehicleUtils
import io.moj.motion.data.repository.vehicle.VehicleInfoRepository
import io.moj.motion.emergency.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SVLViewModel(
    private val vehicleId: String,
    private val vehicleInfoRepository: VehicleInfoRepository,
    private val app: Application,
    private val unitConversionManager: UnitConversionManager
) : ViewModel() {

    val description = ObservableField<String>()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            vehicleInfoRepository.getVehicleById(vehicleId)?.let { vehicle ->
                description.set(
                    app.getString(
                        R.string.svl_landing_description,
                        vehicle.vin,
                        provideOdometer(vehicle)
                    )
                )
            }
        }
    }

    private fun provideOdometer(vehicle: Vehicle): String {
        // A reading is shown when the odometer is real, or when it was set by the user and the app
        // allows editing. Otherwise the empty placeholder string is used.
        return if (VehicleUtils.hasRealOdometerValue(vehicle)
            || (VehicleUtils.hasOdometerBeenSetByUser(vehicle) && app.isVehicleOdometerEditable())
        ) {
            // If odometer is null even though the condition passed, value and unit fall back to
            // empty strings. A pair such as ("12,345", "km") is passed as the two format
            // arguments.
            val (value, unit) =
                (if (vehicle.odometer != null) VehicleUtils.getFormattedOdometerValue(vehicle.odometer) else null)
                    ?: Pair("", "")
            app.getString(R.string.car_profile_odometer_format, value, unit)
        } else {
            app.getString(R.string.car_profile_odometer_empty)
        }
    }
}
