/*
 * Looks up one gas station for a vehicle and returns it wrapped in BaseResult. It first asks the
 * SF API for an intelligent fuel station. Only when that call reports no content does it fall back
 * to the Service Link API's stations near the vehicle, filtered by the shared GasStationsFilter
 * selection. The station's distance is converted and rounded before it is returned, and any other
 * exception becomes BaseResult.Error instead of propagating.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2

import android.content.Context
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.mobile.android.motion.data.callback.EmptyCallback
import io.moj.mobile.android.motion.util.extension.NoContentNetworkException
import io.moj.mobile.android.motion.util.extension.await
import io.moj.mobile.module.utility.android.arch.state.BaseResult
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.base.util.MapUtils
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.data.api.SFApi
import io.moj.motion.data.api.ServiceLinkApi
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter
import java.io.EOFException
import java.math.BigDecimal
import java.math.RoundingMode
import retrofit2.Call

class DefaultGasStationsInteractor(
    private val sfApi: SFApi,
    private val serviceLinkApi: ServiceLinkApi,
    private val unitConversionManager: UnitConversionManager,
) :
    GasStationsInteractor {
    override suspend fun getSmartFuelGasStation(
        vehicleId: String,
        vehicleLat: Double,
        vehicleLng: Double,
        context: Context,
    ): BaseResult<GasStation?> {
        return try {
            /*
            * We get the intelligent fuel prediction via SF API.
            * If there is no content, we default to the closest station via Service link API.
            * */
            val intelligentStationResponse: GasStation? = try {
                val call: Call<GasStation>? = sfApi.getIntelligentFuel(vehicleId)
                call?.await(callbackToWrap = EmptyCallback(
                    context = context,
                    screenTag = javaClass.simpleName,
                    endpointMethodTag = "IntelligentFuel"))
            } catch (e: java.lang.Exception) {
                // An empty body (EOFException or NoContentNetworkException) counts as no
                // prediction and yields null, so the fallback runs; every other failure is
                // rethrown to the outer catch and ends as BaseResult.Error.
                if (e is EOFException || e is NoContentNetworkException) {
                    Log.d(TAG, "Intelligent gas station endpoint has no content")
                    null
                } else {
                    throw e
                }
            }
            // The location query runs only when the intelligent lookup gave null; the radius comes
            // from MapUtils for this context, and the filter is sent as its enum ordinal.
            val gasStationListsResponse = if (intelligentStationResponse != null) null else
                serviceLinkApi.getStationsByLocation(vehicleLat, vehicleLng,
                    vehicleLat,
                    vehicleLng,
                    MapUtils.getDefaultSearchRadiusByMeasurementUnitInKM(context),
                    GasStationsFilter.selectedFilter.ordinal)
                    .await()
            // Takes the first station of the first list; an empty outer or inner list gives null,
            // which is returned as Success(null) rather than as an error.
            val gasStation: GasStation? =
                intelligentStationResponse ?: (gasStationListsResponse as List<List<GasStation>?>).firstOrNull()?.firstOrNull()
            BaseResult.Success(gasStation?.let { convertToUserPreferredUnits(it) })
        } catch (e: java.lang.Exception) {
            BaseResult.Error(e)
        }
    }

    private fun convertToUserPreferredUnits(gasStation: GasStation): GasStation {
        val distanceToStationConverted = gasStation.distanceToStation?.let {
            val convertedValue =
                unitConversionManager.getConverter(DistanceUnit.KILOMETERS)
                    .convert(it.toFloat())
            // Building the BigDecimal from the float's text keeps its printed digits, so HALF_DOWN
            // rounds as displayed: 3.25 becomes 3.2 while 3.26 becomes 3.3. A null distance stays
            // null.
            BigDecimal(convertedValue.toString()).setScale(1, RoundingMode.HALF_DOWN).toDouble()
        }
        return gasStation.copy(distanceToStation = distanceToStationConverted)
    }
}
