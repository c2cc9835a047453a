package io.moj.motion.library.gasStationsApi

import android.content.Context
import android.content.Intent

/**
 * This library allows access to the gas stations api
 */
interface GasStationsFeatureBootstrapper {
    fun getFuelStatusIntent(context: Context, vehicleId: String, vehicleName: String): Intent
}
