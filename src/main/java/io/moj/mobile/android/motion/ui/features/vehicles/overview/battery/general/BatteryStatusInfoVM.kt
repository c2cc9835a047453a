/*
 * Fetches recent battery voltage aggregates for a vehicle and turns them into display state for
 * the starter battery and, when present, the hybrid battery. prepareBattery stores the vehicle,
 * builds a local-store selection and a 14-day query, then enqueues the remote request. Its
 * callback persists the results and hands the response to a logging callback. That callback
 * averages up to three aggregates and maps them, with the vehicle, into a BatteryInfoStatusVO
 * posted to starterBatteryStatusAvg. The hybrid status is posted during that mapping, and a failed
 * request posts null to the starter battery LiveData.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.battery.general

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import io.moj.java.sdk.Query
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.enums.VoltageUnit
import io.moj.java.sdk.model.response.ListResponse
import io.moj.java.sdk.model.values.Aggregate
import io.moj.java.sdk.model.values.Voltage
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.AggregateDataPersistingCallback
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.data.model.VehicleAggregate
import io.moj.mobile.android.motion.ui.features.vehicles.overview.battery.CarStatusBatteryDetailFragment
import io.moj.mobile.android.motion.ui.features.vehicles.overview.battery.general.data.BatteryInfoStatusVO
import io.moj.mobile.android.motion.ui.features.vehicles.overview.battery.general.data.HybridBatteryStatus
import io.moj.mobile.android.motion.ui.features.vehicles.overview.battery.general.data.toBatteryStatus
import io.moj.mobile.android.motion.ui.features.vehicles.overview.battery.general.data.toHybridBatteryStatus
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.mobile.module.utility.android.io.db.Selection
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.motion.base.core.BaseVM
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.base.util.VehicleUtils

import java.util.Locale

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.getDefaultScope

import retrofit2.Call
import retrofit2.Response

class BatteryStatusInfoVM(
        private val context: Context,
        private val unitManager: UnitConversionManager,
        private val backgroundDispatcher: CoroutineDispatcher
) : BaseVM() {
    /**
     * Only prepareBattery assigns this, so it reads null until that call.
     */
    var vehicle: Vehicle? = null
        private set
    /**
     * Assigned inside the background coroutine, not synchronously, so reading it before that
     * coroutine runs throws UninitializedPropertyAccessException.
     */
    lateinit var aggregateSelection: Selection

    private val _starterBatteryStatusAvg = MediatorLiveData<BatteryInfoStatusVO>()
    val starterBatteryStatusAvg: LiveData<BatteryInfoStatusVO> = _starterBatteryStatusAvg

    private val _hybridBatteryStatus = MediatorLiveData<HybridBatteryStatus>()
    val hybridBatteryStatus: LiveData<HybridBatteryStatus> = _hybridBatteryStatus

    fun prepareBattery(vehicle: Vehicle, isZte: Boolean) {
        this.vehicle = vehicle
        viewModelScope.launch(backgroundDispatcher) {
            // Matches stored aggregates for this vehicle with measure "Battery". withDelete
            // receives it together with the VehicleAggregate class.
            aggregateSelection = Selection.equals(VehicleAggregate.VEHICLE_ID, vehicle.id)
                    .and(Selection.equals(VehicleAggregate.MEASURE, "Battery"))

            val callback = provideAggregationCallback(vehicle, isZte)
                    .withDelete(aggregateSelection, VehicleAggregate::class.java)

            // Requests at most three aggregates from the window that starts 14 days before the end
            // of today and ends at the end of today.
            val query = Query()
                    .top(3).since(TimeUtils.getEndOfToday().minusDays(14).millis)
                    .before(TimeUtils.getEndOfToday().millis)

            // If v2Api is null, the safe calls skip the request entirely and neither LiveData ever
            // receives a value.
            context.app.getDefaultScope().get<MojioClient>().v2Api?.getAggregate(vehicle.id, "Battery", query)?.enqueue(
                    callback
            )
        }
    }

    /**
     * The persisting callback wraps the logging callback below and uses the WEEK scope.
     */
    private fun provideAggregationCallback(vehicle: Vehicle, isZte: Boolean) =
            AggregateDataPersistingCallback(
                    vehicle.id,
                    "Battery",
                    CarStatusBatteryDetailFragment.Scope.WEEK,
                    context,
                    loggingCallback(vehicle, isZte)
            )

    private fun loggingCallback(vehicle: Vehicle, isZte: Boolean) = object :
            LoggingCallback<ListResponse<Aggregate>>(context, null) {
        override fun onCallbackResponse(call: Call<ListResponse<Aggregate>>,
                                        response: Response<ListResponse<Aggregate>>) {
            // Mapping runs on the background dispatcher, which is why postValue is used rather
            // than setValue.
            viewModelScope.launch(backgroundDispatcher) {
                _starterBatteryStatusAvg.postValue(mapVehicle(vehicle, isZte, calculateAverage(response.body())))
            }
        }

        override fun onCallbackFailure(call: Call<ListResponse<Aggregate>>, t: Throwable) {
            // Posting null lets observers tell a failed request apart from an empty response,
            // which yields a sentinel status instead.
            _starterBatteryStatusAvg.postValue(null)
        }
    }

    // Float.MIN_VALUE marks that no average could be calculated
    private fun calculateAverage(responseBody: ListResponse<Aggregate>?): Float {
        // Float.MIN_VALUE is the smallest positive float, not a negative number, and mapVehicle
        // compares against it by equality. Each average is truncated to a Long before the mean is
        // taken. For example, 12600.7, 12400.2 and 12500.9 become 12600, 12400 and 12500, giving
        // 12500.0.
        return if (responseBody?.data.isNullOrEmpty()) Float.MIN_VALUE
        else responseBody?.let {
            it.data?.stream()?.limit(3)?.mapToLong { it.average.toLong() }?.average()?.asDouble?.toFloat()
                    ?: Float.MIN_VALUE
        } ?: Float.MIN_VALUE
    }

    private suspend fun mapVehicle(vehicle: Vehicle, isZte: Boolean,
                                   averageVoltage: Float): BatteryInfoStatusVO {
        return withContext(backgroundDispatcher) {
            val hybridBatteryStatus =
                    vehicle.hybridBattery?.hybridBatteryChargeLevel?.toHybridBatteryStatus()
            // Posts null when the vehicle has no hybrid charge level.
            _hybridBatteryStatus.postValue(hybridBatteryStatus)

            val isUnpluggedOrOffline = VehicleUtils.isUnpluggedState(vehicle) || VehicleUtils.isOfflineState(vehicle)

            // With the sentinel, the raw value passes through with modifyVoltage false. Otherwise
            // the average is treated as millivolts, converted by unitManager and formatted to one
            // decimal. Locale.US keeps the decimal point a '.', so Float.valueOf can parse the
            // string: a converted 12.53 becomes "12.5" and then 12.5f.
            val batteryStatus = if (averageVoltage == Float.MIN_VALUE) vehicle.battery.toBatteryStatus(
                    Float.MIN_VALUE, isUnpluggedOrOffline, "#.#", modifyVoltage = false
            ) else vehicle.battery.toBatteryStatus(
                    java.lang.Float.valueOf(
                            String.format(
                                    Locale.US,
                                    "%.1f",
                                    unitManager.convert(
                                            Voltage().also {
                                                it.value = SanityUtils.getValue(averageVoltage)
                                                it.voltageUnit = VoltageUnit.MILLIVOLTS
                                            }
                                    )
                            )
                    ),
                    isUnpluggedOrOffline, "#.#", modifyVoltage = true
            )

            // The last argument records whether a hybrid status was found.
            BatteryInfoStatusVO(
                    vehicle.id,
                    VehicleUtils.normalizeVehicleName(context, vehicle),
                    isZte,
                    batteryStatus,
                    hybridBatteryStatus != null
            )
        }
    }
}
