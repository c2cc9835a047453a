/*
 * Drives the emergency screen for one vehicle: it loads the vehicle on construction, and it
 * cancels or removes the current incident, whose id comes from a stored preference. Each operation
 * runs in viewModelScope on the IO dispatcher and reports back through postValue. Cancel and
 * remove results are wrapped in ConsumableEvent. Both incident calls also set the shared
 * EmergencyServiceManager status, which other observers of that manager can read.
 */
package io.moj.motion.emergency.view

import android.app.Application
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.module.utility.android.io.network.ErrorResponse
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.livedata.ConsumableEvent
import io.moj.motion.data.model.emergency.CreateIncidentError
import io.moj.motion.data.model.emergency.Incident
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.data.model.emergency.IncidentWithMessage
import io.moj.motion.data.repository.incident.IncidentRepository
import io.moj.motion.data.repository.vehicle.VehicleInfoRepository
import io.moj.motion.emergency.poller.EmergencyServiceManager
import io.moj.motion.emergency.view.fragment.service.request.ServiceRequestViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Response

class EmergencyViewModel(
    val vehicleId: String,
    private val vehicleInfoRepository: VehicleInfoRepository,
    private val incidentRepository: IncidentRepository,
    private val application: Application,
    private val emergencyServiceManager: EmergencyServiceManager,
    private val googleApiClientHelper: GoogleApiClientHelper
) : ViewModel() {
    private val _vehicleData = MutableLiveData<Vehicle?>()
    val vehicleData: LiveData<Vehicle?>
        get() = _vehicleData

    /**
     * Read from preferences once, on first access, and then cached for the life of this ViewModel;
     * an unset value becomes an empty string, which the blank checks below treat as no incident.
     */
    val incidentId by lazy {
        Preference.EMERGENCY_LIGHT_INCIDENT_ID.getValue(
            application
        ) ?: ""
    }

    private val _removeIncidentEvent = MutableLiveData<ConsumableEvent<RemoveIncidentEvent>>()
    val removeIncidentEvent: LiveData<ConsumableEvent<RemoveIncidentEvent>>
        get() = _removeIncidentEvent

    private val _cancelIncident = MutableLiveData<ConsumableEvent<CancelIncidentState>>()
    val cancelIncident: LiveData<ConsumableEvent<CancelIncidentState>>
        get() = _cancelIncident

    init {
        loadVehicle()
    }

    /**
     * Called from init and also public so the vehicle can be reloaded; each call launches a new IO
     * coroutine and posts whatever getVehicleById returns.
     */
    fun loadVehicle() {
        viewModelScope.launch(Dispatchers.IO) {
            val vehicle = vehicleInfoRepository.getVehicleById(vehicleId)
            _vehicleData.postValue(vehicle)
        }
    }

    fun cancelIncident() {
        viewModelScope.launch(Dispatchers.IO) {
            // With no stored incident id nothing is sent and no cancel state is posted, so
            // observers receive no event.
            if (incidentId.isBlank()) return@launch
            emergencyServiceManager.emergencyScreenShown(incidentId = incidentId)
            // A location failure does not stop the cancel, because a null location is still passed
            // to fromCoreLocation.
            var coordinates: Location? = null
            try {
                coordinates = googleApiClientHelper.getCurrentLocation()
            } catch (ignored: Exception) {
                // location stays null when it can't be read
            }
            // Any exception from the request or its handling posts an error cancel state.
            try {
                val currentLocation = ServiceRequestViewModel.fromCoreLocation(coordinates)
                val canceledIncident =
                    incidentRepository.cancelExistingIncident(incidentId, currentLocation)
                // The status becomes MANUAL_PENDING once the request returns, whatever its code; a
                // 400 then resets it to NONE in handleResponse.
                emergencyServiceManager.setCurrentStatus(IncidentWithMessage(IncidentType.MANUAL_PENDING))
                handleResponse(canceledIncident)
            } catch (ignored: Exception) {
                _cancelIncident.postValue(ConsumableEvent(CancelIncidentState.Error(null)))
            }
        }
    }


    private fun handleResponse(response: Response<Incident>) {
        // Only 200 and 400 are handled; any other code posts no cancel state and leaves the status
        // at MANUAL_PENDING.
        when (response.code()) {
            INCIDENT_CANCEL_NO_ERROR -> {
                _cancelIncident.postValue(ConsumableEvent(CancelIncidentState.Success()))
            }

            INCIDENT_CANCEL_ERROR -> {
                emergencyServiceManager.setCurrentStatus(IncidentWithMessage(IncidentType.NONE))
                // Parses the error body with the Gson instance from Koin, obtained through a
                // throwaway KoinComponent.
                val errorResponse =
                    ErrorResponse.fromJson(
                        object : KoinComponent {}.get<Gson>(),
                        response,
                        CreateIncidentError::class.java
                    )
                // A null errorResponse fails the is check, so the Error state then carries null.
                val errorObject =
                    if (errorResponse?.errorObject is CreateIncidentError) {
                        errorResponse.errorObject as CreateIncidentError?
                    } else {
                        null
                    }
                _cancelIncident.postValue(ConsumableEvent(CancelIncidentState.Error(errorObject)))
            }
        }
    }

    fun removeIncident() {
        viewModelScope.launch(Dispatchers.IO) {
            // The status is reset before anything else, so it stays NONE even when the remove
            // request fails.
            emergencyServiceManager.setCurrentStatus(IncidentWithMessage(IncidentType.NONE))
            // Without an incident id there is nothing to delete on the server, so the screen is
            // told the incident was removed.
            if (incidentId.isBlank()) {
                _removeIncidentEvent.postValue(ConsumableEvent(RemoveIncidentEvent.REMOVED))
                return@launch
            }
            try {
                incidentRepository.removePendingIncident(incidentId)
                // Cleared only after removePendingIncident returns without throwing; the lazy
                // incidentId keeps its earlier value in this instance.
                Preference.EMERGENCY_LIGHT_INCIDENT_ID.setValue(application, null)
                _removeIncidentEvent.postValue(ConsumableEvent(RemoveIncidentEvent.REMOVED))
            } catch (ignored: Exception) {
                _removeIncidentEvent.postValue(ConsumableEvent(RemoveIncidentEvent.ERROR))
            }
        }
    }

    companion object {
        /**
         * HTTP status codes that handleResponse matches against response.code().
         */
        private const val  INCIDENT_CANCEL_NO_ERROR = 200
        private const val  INCIDENT_CANCEL_ERROR = 400
    }
}
