/*
 * Builds the low-fuel contextual card that recommends one gas station, with its severity and title
 * colour both taken from the FuelLevel's riskSeverity so they stay consistent.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard.card

import android.content.Context
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.values.FuelLevel
import io.moj.mobile.android.motion.R
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.base.core.model.values.getColorFuelGaugeAttrRes

/**
 * recommendedGasStation is mutable and nullable, so the station can be set or cleared after the
 * card is built.
 */
data class GasStationsLowFuelCard(
    val context: Context,
    val vehicle: Vehicle,
    var recommendedGasStation: GasStation?,
    val fuelLevel: FuelLevel,
) : ContextualCard(fuelLevel.riskSeverity), HasTitleRes, HasButtonAction, HasColorfulTitleRes {

    override val titleRes: Int get() = R.string.card_gas_stations_low_fuel_title

    /**
     * Colour comes from getColorFuelGaugeAttrRes applied to the same severity given to
     * ContextualCard.
     */
    override val titleColorRes: Int get() = fuelLevel.riskSeverity.getColorFuelGaugeAttrRes()

    override val actionTitleRes: Int get() = R.string.card_low_fuel_action

    companion object {
        fun newInstance(
            context: Context,
            vehicle: Vehicle,
            recommendedGasStation: GasStation?,
            fuelLevel: FuelLevel
        ) = GasStationsLowFuelCard(context, vehicle, recommendedGasStation, fuelLevel)
    }
}
