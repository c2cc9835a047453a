/*
 * Builds the intent that opens the gas stations navigation graph inside an authenticated
 * navigation activity, carrying one vehicle's id and name.
 */
package io.moj.motion.feature.gasStations.api

import android.content.Context
import android.content.Intent
import io.moj.motion.feature.gasStations.R
import io.moj.motion.feature.gasStations.presentation.status.FuelStatusFragmentArgs
import io.moj.motion.feature.gasStations.presentation.status.FuelStatusFragmentParams
import io.moj.motion.library.gasStationsApi.GasStationsFeatureBootstrapper
import io.moj.motion.library.navigation.NavigationAuthenticatedActivity

internal class DefaultGasStationsFeatureBootstrapper : GasStationsFeatureBootstrapper {

    /**
     * The id and name are wrapped in FuelStatusFragmentParams and serialised by the generated Args
     * class into the bundle that is passed to the graph.
     */
    override fun getFuelStatusIntent(
        context: Context,
        vehicleId: String,
        vehicleName: String,
    ): Intent =
        NavigationAuthenticatedActivity.getIntent(
            context,
            R.navigation.navigation_gas_stations,
            FuelStatusFragmentArgs(FuelStatusFragmentParams(vehicleId, vehicleName)).toBundle()
        )
}
