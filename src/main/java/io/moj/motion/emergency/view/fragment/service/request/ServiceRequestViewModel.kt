/*
 * Runs a four-second countdown and, when it ends, either creates a new incident or confirms the
 * stored one, then reports the outcome through LiveData. handleVehicleData should run first: it
 * sets vehicleId and fills the map position and car text. startTimer then updates timer every
 * second. When the countdown ends, the code reads the current status and device location, chooses
 * between create and confirm, and passes the HTTP response to handleResponse, which posts either
 * requestInProgress or errorEvent. Subclasses supply the selected incident and the car
 * description.
 */
package io.moj.motion.emergency.view.fragment.service.request

import android.app.Application
import android.os.CountDownTimer
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.java.sdk.model.values.Distance
import io.moj.mobile.module.utility.android.io.network.ErrorResponse
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.livedata.ConsumableEvent
import io.moj.motion.data.model.emergency.CreateIncidentError
import io.moj.motion.data.model.emergency.Incident
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.data.model.emergency.IncidentWithMessage
import io.moj.motion.data.model.emergency.Location
import io.moj.motion.data.repository.incident.IncidentRepository
import io.moj.motion.emergency.poller.EmergencyServiceManager
import io.moj.motion.emergency.utils.storeVehicleIncident
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Response
import java.util.concurrent.TimeUnit

/**
 * Base for service request view models.
 *
 * @property countDownTimer countdown rate timer
 */
abstract class ServiceRequestViewModel(
    internal val incidentRepository: IncidentRepository,
    internal val emergencyServiceManager: EmergencyServiceManager,
    private val application: Application,
    internal val googleApiClientHelper: GoogleApiClientHelper
) : ViewModel() {

    /**
     * Set only by handleVehicleData. If it is still unset when the countdown finishes, reading it
     * throws inside onFinish's try block, and a null error event is posted.
     */
    lateinit var vehicleId: String
        private set

    private val countDownTimer = object : CountDownTimer(COUNTDOWN, INTERVAL) {

        override fun onTick(millisUntilFinished: Long) {
            // toSeconds truncates, so 3999 ms remaining is shown as "3".
            timer.set(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toString())
        }

        override fun onFinish() {
            // create or confirm the incident after the timer finishes
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val incidentMessage = emergencyServiceManager.getCurrentStatus()
                    // If the location lookup fails, the request still goes ahead; the null
                    // location becomes zero coordinates in fromCoreLocation.
                    val location = fromCoreLocation(
                        try {
                            googleApiClientHelper.getCurrentLocation()
                        } catch (ex: Exception) {
                            null
                        }
                    )
                    // if the current incident is roadside/light crash and we don't receive any incidentId then we need to create it.
                    val isNotValidIncidentId =
                        (incident.type == IncidentType.ROADSIDE_ASSISTANCE && incidentId.isEmpty()) || (incident.type == IncidentType.LIGHT_CRASH && incidentId.isEmpty())
                    // If the current status is critical we should create new incident regardless to the user's service selection.
                    val isCriticalCrashStatus =
                        incidentMessage.type == IncidentType.CRITICAL_CRASH && (incident.type == IncidentType.LIGHT_CRASH || incident.type == IncidentType.ROADSIDE_ASSISTANCE)
                    // true when an incidentId exists and both the current status and the selection are light crash or roadside
                    val verifyIncidentId = incidentId.isNotBlank() && ((incidentMessage.type == IncidentType.LIGHT_CRASH || incidentMessage.type == IncidentType.ROADSIDE_ASSISTANCE) &&
                            (incident.type == IncidentType.LIGHT_CRASH || incident.type == IncidentType.ROADSIDE_ASSISTANCE))

                    val verifyVehicleIncidentId = emergencyServiceManager.verifyVehicleIncident(incidentId)

                    // A new incident is created when any of the four checks calls for it;
                    // otherwise the stored id is confirmed. For example, with a
                    // ROADSIDE_ASSISTANCE selection, a stored id, a LIGHT_CRASH status and a
                    // verified vehicle incident, the code confirms. If the status is
                    // CRITICAL_CRASH instead, it creates. A blank id always leads to creation,
                    // because verifyIncidentId is then false.
                    val incidentResponse =
                        if (isNotValidIncidentId || isCriticalCrashStatus || !verifyIncidentId || !verifyVehicleIncidentId) incidentRepository.createIncident(
                            vehicleId,
                            incident.type,
                            location
                        ) else {
                            incidentRepository.confirmIncident(incidentId, incident.type, location)
                        }
                    handleResponse(incidentResponse)
                } catch (e: Exception) {
                    // Catches network failures, an unset vehicleId and any other exception in the
                    // block, and reports each one as an error with no details.
                    _errorEvent.postValue(ConsumableEvent(null))
                }

            }
        }
    }

    private val _requestInProgress = MutableLiveData<Boolean>()
    internal val _errorEvent = MutableLiveData<ConsumableEvent<CreateIncidentError?>>()

    val timer = ObservableField<String>()
    val location = ObservableField<LatLng>()
    val carInfo = ObservableField<String>()

    val requestInProgress: LiveData<Boolean> = _requestInProgress

    val errorEvent: LiveData<ConsumableEvent<CreateIncidentError?>> = _errorEvent

    /**
     * Read from preferences once, on first access, and empty when absent. Later changes to the
     * preference are not seen by this instance.
     */
    val incidentId by lazy {
        Preference.EMERGENCY_LIGHT_INCIDENT_ID.getValue(application) ?: ""
    }

    abstract val incident: IncidentWithMessage

    /**
     * Start the countdown after which the incident request is sent
     */
    fun startTimer() {
        countDownTimer.start()
    }

    /**
     * Stop [countDownTimer]
     */
    fun stopTimer() {
        countDownTimer.cancel()
    }

    /**
     * Process vehicle data [vehicle] and extract [vehicleId] and [location]
     */
    fun handleVehicleData(vehicle: Vehicle) {
        // Runs on the Default dispatcher, so the observable fields are set off the main thread.
        // The map position is set only when getServiceWhenReady invokes its callback, and a
        // missing latitude or longitude becomes 0.0.
        viewModelScope.launch(Dispatchers.Default) {
            vehicleId = vehicle.id
            emergencyServiceManager.getServiceWhenReady {
                location.set(
                    LatLng(
                        vehicle.location?.lat?.toDouble() ?: 0.0,
                        vehicle.location?.lng?.toDouble() ?: 0.0
                    )
                )
            }

            carInfo.set(buildCarInfo(vehicle))
        }
    }

    protected abstract suspend fun buildCarInfo(vehicle: Vehicle): String

    /**
     * Cancelling here stops onFinish from launching a request after the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        stopTimer()
    }

    /**
     * Maps the HTTP status to UI state: 200 means success, 400 carries a parseable error body, and
     * any other code becomes an error with no details.
     */
    internal fun handleResponse(response: Response<Incident>) {

        when (response.code()) {
            INCIDENT_CREATED_CODE -> {
                // On success, the code records the vehicle's incident type, marks the emergency
                // screen as shown using the returned id (empty if the body is null), and sets the
                // current status to the selected type.
                storeVehicleIncident(application, vehicleId, incident.type)
                val id = response.body()?.id ?: ""
                emergencyServiceManager.emergencyScreenShown(id)
                emergencyServiceManager.setCurrentStatus(IncidentWithMessage(incident.type))
                _requestInProgress.postValue(true)
            }
            INCIDENT_CREATE_ERROR -> {
                // Gson comes from Koin. If the body cannot be parsed, or its error object is not a
                // CreateIncidentError, the posted error is null.
                val gson = object : KoinComponent {}.get<Gson>()
                _errorEvent.postValue(
                    ConsumableEvent(
                        ErrorResponse.fromJson(
                            gson,
                            response,
                            CreateIncidentError::class.java
                        )?.errorObject as? CreateIncidentError
                    )
                )
            }
            else -> {
                _errorEvent.postValue(ConsumableEvent(null))
            }
        }

    }

    /**
     * Uses value rather than postValue, so it must be called on the main thread. It marks the
     * screen as shown with the stored incidentId and sends no network request.
     */
    fun setRequestInProgressState() {
        _requestInProgress.value = true
        emergencyServiceManager.emergencyScreenShown(incidentId)
    }

    /**
     * Whether [vehicleId] has been set
     */
    fun isVehicleIdFieldInitiated(): Boolean {
        return this::vehicleId.isInitialized
    }


    companion object {
        /**
         * Four seconds in total, ticking once per second, so the display shows roughly 3, 2, 1
         * before onFinish runs.
         */
        private const val COUNTDOWN = 4000L
        private const val INTERVAL = 1000L

        /**
         * Only these two HTTP codes get specific handling in handleResponse.
         */
        private const val INCIDENT_CREATED_CODE = 200
        private const val INCIDENT_CREATE_ERROR = 400

        /**
         * Convert an Android location to an incident location; a null location gives zero coordinates
         *
         * @param coreLocation
         */
        fun fromCoreLocation(coreLocation: android.location.Location?): io.moj.motion.data.model.emergency.Location {
            return if (coreLocation == null) {
                io.moj.motion.data.model.emergency.Location(lat = 0.0f, lng = 0.0f)
            } else {
                // Latitude and longitude are narrowed from Double to Float. The Android accuracy
                // value is copied into both value and baseValue, with meters set as both units.
                io.moj.motion.data.model.emergency.Location().apply {
                    lat = coreLocation.latitude.toFloat()
                    lng = coreLocation.longitude.toFloat()
                    accuracy = Distance()
                    accuracy?.value = coreLocation.accuracy
                    accuracy?.baseValue = coreLocation.accuracy
                    accuracy?.distanceUnit = DistanceUnit.METERS
                    accuracy?.baseDistanceUnit = DistanceUnit.METERS
                }
            }
        }
    }

}
