/*
 * Loads one vehicle and its completed services through ServiceScheduleInteractor, then publishes
 * four LiveData values for the screen: the vehicle, the current service state, the latest
 * completed service, and whether such a service exists. loadData is the only public entry point.
 * It sets loading, then runs one coroutine that posts the vehicle and its current state before it
 * fetches the completed services. If that second call fails, the first values stay posted and
 * setError runs. Every distance goes through UnitConversionManager and is rounded to a whole
 * number in that manager's current distance unit.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.interactor.vehicles.ServiceScheduleInteractor
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseVM
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.data.model.vehicles.CompletedMaintenance
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The smart maintenance screen of one vehicle: the next service (upcoming, or past due by how
 * far) from the vehicle's distance to its next service, and the most recent completed service.
 */
class SmartServiceScheduleViewModel(
    private val serviceScheduleInteractor: ServiceScheduleInteractor,
    private val unitConversionManager: UnitConversionManager,
    private val context: Context
) : BaseVM() {

    private val _vehicle = MutableLiveData<Vehicle>()
    val vehicle: LiveData<Vehicle> = _vehicle

    private val _hasRecentService = MutableLiveData<Boolean>()
    val hasRecentService: LiveData<Boolean> = _hasRecentService

    private val _currentScheduledService = MutableLiveData<SmartScheduledServiceState>()
    val currentScheduledService: LiveData<SmartScheduledServiceState> = _currentScheduledService

    private val _mostRecentScheduledService = MutableLiveData<SmartScheduledServiceState>()
    val mostRecentScheduledService: LiveData<SmartScheduledServiceState> = _mostRecentScheduledService

    /**
     * Loads the vehicle and its completed services. Opened from a maintenance notification, the
     * notification's state (due or overdue) is tracked.
     */
    fun loadData(vehicleId: String, loadingText: String, isFromNotification: Boolean) {
        setLoading(loadingText)
        viewModelScope.launch {
            try {
                val vehicle = serviceScheduleInteractor.getVehicle(vehicleId)
                _vehicle.value = vehicle
                val current = currentStateOf(vehicle)
                _currentScheduledService.value = current
                // Only a past-due or upcoming state tracks a notification event; UnknownState
                // tracks nothing.
                if (isFromNotification) {
                    when (current) {
                        is SmartScheduledServiceState.PastDueState -> Event.CAR_TIMELINE_MAINTENANCE_OVERDUE_DETAIL_TAPPED.track(context)
                        is SmartScheduledServiceState.UpcomingState -> Event.CAR_TIMELINE_MAINTENANCE_DUE_DETAIL_TAPPED.track(context)
                        else -> {}
                    }
                }
                // Services whose date is missing or can't be parsed are dropped, and the one with
                // the latest completion time wins. With none left, hasRecentService is false and
                // the recent slot falls back to UnknownState, so observers always get a value.
                val recent = serviceScheduleInteractor.getCompletedServices(vehicleId)
                    .mapNotNull { completedStateOf(it) }
                    .maxByOrNull { it.date.time }
                _hasRecentService.value = recent != null
                _mostRecentScheduledService.value = recent ?: SmartScheduledServiceState.UnknownState()
                clearLoading()
            } catch (e: Exception) {
                setError(e)
            }
        }
    }

    /**
     * The sign of the rounded distance picks the state. For example, -12.6 rounds to -13 and gives
     * PastDueState with 13. Zero or more gives UpcomingState. A vehicle without nextService or
     * without a distance gives UnknownState.
     */
    private fun currentStateOf(vehicle: Vehicle): SmartScheduledServiceState {
        val distance = vehicle.nextService?.distanceToNextService ?: return SmartScheduledServiceState.UnknownState()
        val converted = unitConversionManager.convert(distance).roundToInt()
        val unitName = ContentUtils.getLabel(unitConversionManager.distanceUnit)
        return if (converted < 0) {
            SmartScheduledServiceState.PastDueState(abs(converted), unitName, R.attr.statusThreeColor)
        } else {
            SmartScheduledServiceState.UpcomingState(converted, unitName, R.attr.statusTwoColor)
        }
    }

    private fun completedStateOf(service: CompletedMaintenance): SmartScheduledServiceState.CompletedState? {
        // The Joda DateTime constructor throws on text it can't parse; runCatching turns that into
        // null, which skips the service. A missing odometer becomes 0 instead of dropping the
        // entry.
        val date = service.completedDate?.let { runCatching { DateTime(it).toDate() }.getOrNull() } ?: return null
        val distance = service.completedOdometer?.let { unitConversionManager.convert(it).roundToInt() } ?: 0
        return SmartScheduledServiceState.CompletedState(date, distance, ContentUtils.getLabel(unitConversionManager.distanceUnit))
    }
}
