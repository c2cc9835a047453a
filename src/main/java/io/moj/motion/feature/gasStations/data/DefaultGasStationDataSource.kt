/*
 * Loads gas stations around a point and packages them for the domain layer. It calls the API,
 * awaits and parses the result with Gson, then flattens it into stations. It converts each
 * station's distance in place and wraps the list in GasStationsEntity, together with the filter,
 * the sort and the search point.
 */
package io.moj.motion.feature.gasStations.data

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import io.moj.motion.base.util.await
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.data.api.ServiceLinkApi
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsSort
import io.moj.motion.data.util.MapUtils
import io.moj.motion.feature.gasStations.domain.GasStationsEntity
import io.moj.motion.feature.gasStations.domain.data.GasStationDataSource

@Suppress("DEPRECATION")
internal class DefaultGasStationDataSource(
    private val context: Context,
    private val serviceLinkApi: ServiceLinkApi,
    private val gson: Gson,
    private val unitConversionManager: UnitConversionManager
) : GasStationDataSource {
    /**
     * The user coordinates may be null and are passed through unchanged; sorting is never sent to
     * the API and is only carried into the result.
     */
    override suspend fun getStationsByLocation(
        latitude: Double,
        longitude: Double,
        userLatitude: Double?,
        userLongitude: Double?,
        fuelType: GasStationsFilter,
        sorting: GasStationsSort,
    ): GasStationsEntity {
        // The radius comes from the measurement-unit setting read through context, so it differs
        // between metric and imperial users.
        val searchRadiusInKM = MapUtils.getDefaultSearchRadiusByMeasurementUnitInKM(context)
        // The fuel filter is sent as its enum ordinal, so reordering GasStationsFilter entries
        // changes the value the server receives; the distance conversion runs before the entity is
        // built, so callers only see converted distances.
        return (
                serviceLinkApi.getStationsByLocation(
                    latitude,
                    longitude,
                    userLatitude,
                    userLongitude,
                    searchRadiusInKM,
                    fuelType.ordinal
                ).await(gson).flatten()
                    .also { stations ->
                        stations.forEach { station ->
                            station.applyUnitConversionForDistance(unitConversionManager)
                        }
                    }
                ).let { stations ->
                    GasStationsEntity(
                        gasStations = stations,
                        preferredFuelType = fuelType,
                        sorting = sorting,
                        searchLatLng = LatLng(latitude, longitude)
                    )
                }
    }
}
