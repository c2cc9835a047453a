/*
 * Describes the low-fuel card that lists gas stations: severity comes from the FuelLevel, title
 * colour from detectLevelColor, and body text is read through the held Context each time it is
 * accessed.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard.card

import android.content.Context
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.values.FuelLevel
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.detectLevelColor
import io.moj.motion.base.core.model.opis.GasStation

/**
 * gasStations is a mutable nullable list, so station results can be attached after creation, and
 * the generated equals and hashCode include both it and context.
 */
data class LowFuelCard(
    val context: Context,
    val vehicle: Vehicle,
    var gasStations: List<GasStation>?,
    val fuelLevel: FuelLevel
) : ContextualCard(fuelLevel.riskSeverity), HasColorfulTitleRes, HasStringContent, HasButtonAction {

    override val titleRes: Int get() = R.string.card_low_fuel_title

    override val titleColorRes: Int get() = fuelLevel.detectLevelColor()

    override val content: String get() = context.getString(R.string.card_low_fuel_message)
    override val actionTitleRes: Int get() = R.string.card_low_fuel_action

    companion object {
        fun newInstance(
            context: Context,
            vehicle: Vehicle,
            gasStations: List<GasStation>?,
            fuelLevel: FuelLevel
        ) = LowFuelCard(context, vehicle, gasStations, fuelLevel)
    }
}
