/*
 * Builds two flows for a vehicle: its fuel status, and the top-priced gas station near a chosen
 * origin. getFuelStatus maps each vehicle emission to a FuelStatusEntity. getStatusGasStations
 * re-runs whenever either stored gas-station preference changes. On each run it picks a search
 * origin from the user's last device location, the vehicle's location, or a zero coordinate,
 * queries stations sorted by price, and pairs the first station with the vehicle's coordinates.
 * The two private helpers each read one location source, and the vehicle helper takes only the
 * first emission of the vehicle flow.
 */
package io.moj.motion.feature.gasStations.domain

import android.content.Context
import android.location.Location
import io.moj.java.sdk.logging.Log
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.preferences.PreferenceFlowDispatcher
import io.moj.motion.base.util.VehicleUtils
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationLocation
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsSort
import io.moj.motion.feature.gasStations.domain.data.GasStationDataSource
import io.moj.motion.feature.gasStations.domain.entity.FuelStatusEntity
import io.moj.motion.libraries.vehicleAndMojio.domain.datasource.VehicleAndMojioDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class DefaultGasStationsInteractor(
    private val context: Context,
    private val gasStationDataSource: GasStationDataSource,
    private val vehicleAndMojioDataSource: VehicleAndMojioDataSource,
    private val googleApiClientHelper: GoogleApiClientHelper,
    private val preferenceFlowDispatcher: PreferenceFlowDispatcher,
) : GasStationsInteractor {
    /**
     * Emits one FuelStatusEntity per emission of the vehicle flow, so fuel level and offline state
     * follow updates from the data source.
     */
    override fun getFuelStatus(vehicleId: String): Flow<FuelStatusEntity> {
        val vehicle = vehicleAndMojioDataSource.getVehicle(vehicleId, false)
        return vehicle.map { vehicleModel ->
            FuelStatusEntity(
                vehicleName = VehicleUtils.normalizeVehicleName(context, vehicleModel),
                fuelLevel = vehicleModel.fuelLevel,
                isVehicleOffline = VehicleUtils.isOfflineState(vehicleModel)
            )
        }
    }

    override fun getStatusGasStations(vehicleId: String): Flow<Pair<GasStationsEntity, Location>> {
        // combine emits only once both preference flows have emitted at least once.
        // distinctUntilChanged stops a repeated identical preference value from triggering another
        // station query.
        return combine(
            preferenceFlowDispatcher
                .getIntFlow(Preference.GAS_STATION_LOCATION_PREF.key)
                .distinctUntilChanged(),
            preferenceFlowDispatcher
                .getIntFlow(Preference.GAS_STATION_FILTER_PREF.key)
                .distinctUntilChanged(),
        ) { locationPref, filterPref ->
            // Used when neither the user's nor the vehicle's location is known
            val defaultLocation = 0.0 to 0.0

            // Read once per emission, before the branch, so both location modes can fall back to
            // it.
            val userLastLocation = getUserLastKnownLocation()
            var baseLocationLatLng: Pair<Double, Double>? = userLastLocation
            // The stored int is used as an index into values(), so it must be a valid ordinal of
            // GasStationLocation; for example, 0 selects the first declared constant.
            when (GasStationLocation.values()[locationPref]) {
                // Prefers the user's location. The vehicle is fetched only when that is null, and
                // the zero coordinate is used only when both are missing.
                GasStationLocation.USER -> {
                    if (baseLocationLatLng == null) {
                        Log.w(TAG, "User's last known location is null, taking vehicle's location")
                        val vehicleLocation = getVehicleLocation(vehicleId)
                        if (vehicleLocation == null) {
                            Log.w(
                                TAG,
                                "Vehicle's location is null for vehicle: ${vehicleId}, going to fallback location"
                            )
                            // Fall back to the default location
                            baseLocationLatLng = defaultLocation
                        } else {
                            baseLocationLatLng = vehicleLocation
                        }
                    }
                }

                // Prefers the vehicle's location. The user's location already read above is used
                // only when the vehicle has no complete position, with the zero coordinate last.
                GasStationLocation.VEHICLE -> {
                    val userLocation = baseLocationLatLng
                    val vehicleLocation = getVehicleLocation(vehicleId)
                    if (vehicleLocation == null) {
                        Log.w(
                            TAG,
                            "Vehicle's location is null for vehicle: ${vehicleId}, taking user's last known location"
                        )
                        if (userLocation != null) {
                            baseLocationLatLng = userLocation
                        } else {
                            Log.w(
                                TAG,
                                "User's last know location is null, going to fallback location"
                            )
                            // Fall back to the default location
                            baseLocationLatLng = defaultLocation
                        }
                    } else {
                        baseLocationLatLng = vehicleLocation
                    }
                }
            }

            // Fall back to the default location
            val (origLat, origLong) = baseLocationLatLng ?: defaultLocation
            // The radius arguments receive the same coordinates as the origin.
            val radiusLat: Double = origLat
            val radiusLong: Double = origLong
            // Indexed by the stored int in the same way as the location preference.
            val filter = GasStationsFilter.values()[filterPref]
            // Sorting is fixed to price whatever the preferences say.
            val sort = GasStationsSort.PRICE

            val gasStationEntity = gasStationDataSource.getStationsByLocation(
                origLat,
                origLong,
                radiusLat,
                radiusLong,
                filter,
                sort
            )

            // Fetches the vehicle again with first(), separately from any fetch made inside
            // getVehicleLocation during this emission.
            val vehicle = vehicleAndMojioDataSource
                .getVehicle(vehicleId, false)
                .first()

            val vehicleLocation = vehicle.location
            // Created with an empty provider string; when the vehicle has no location, its
            // latitude and longitude stay at Location's defaults of 0.0.
            val vehicleCoordinates = Location("")
            if (vehicleLocation != null) {
                vehicleCoordinates.latitude = vehicleLocation.lat.toDouble()
                vehicleCoordinates.longitude = vehicleLocation.lng.toDouble()
            }
            // take keeps only the first STATUS_TOP_GAS_STATIONS_COUNT stations in the order
            // returned. An empty list stays empty rather than failing.
            gasStationEntity.copy(gasStations = gasStationEntity.gasStations.take(STATUS_TOP_GAS_STATIONS_COUNT)) to vehicleCoordinates
        }
    }

    /**
     * Returns null when the helper holds no last user location, which drives the fallbacks in
     * getStatusGasStations.
     */
    private fun getUserLastKnownLocation(): Pair<Double, Double>? {
        val googleLocation = googleApiClientHelper.lastUserLocation
        if (googleLocation != null) {
            return googleLocation.latitude to googleLocation.longitude
        }
        return null
    }

    private suspend fun getVehicleLocation(vehicleId: String): Pair<Double, Double>? {
        val vehicle = vehicleAndMojioDataSource
            .getVehicle(vehicleId, false)
            .first()
        val location = vehicle.location
        val latitude = location?.lat
        val longitude = location?.lng
        // Both coordinates must be present. A location missing either one yields null, so the
        // caller moves to its next fallback.
        if (location != null && latitude != null && longitude != null) {
            return latitude.toDouble() to longitude.toDouble()
        }
        return null
    }
}

/**
 * Limits the status result to a single station.
 */
private const val STATUS_TOP_GAS_STATIONS_COUNT = 1
