/*
 * Builds a low-severity contextual card whose title names a gas station, is coloured from a theme
 * attribute and comes with an action button. The title text is a format string filled with the
 * station name each time it is read.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard.card

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R
import io.moj.motion.base.core.model.opis.GasStation

data class SmartFuelCard(
    val context: Context,
    val vehicle: Vehicle,
    var gasStation: GasStation,
) : ContextualCard(RiskSeverity.LOW),
    HasFormattedTitleRes,
    HasColorfulTitleRes,
    HasButtonAction {

    /**
     * This is a theme attribute rather than a colour resource, so it must be resolved against the
     * current theme.
     */
    @get:AttrRes
    override val titleColorRes: Int get() = R.attr.statusThreeColor

    @get:StringRes
    override val titleRes: Int get() = R.string.card_smart_fuel_title

    /**
     * This is computed on every read, so reassigning gasStation changes the title. A null station
     * name is passed as an empty argument.
     */
    override val titleResArgs: Array<out Any> get() = arrayOf<Any>(gasStation.stationName.orEmpty())

    @get:StringRes
    override val actionTitleRes: Int get() = R.string.card_smart_fuel_action

    companion object {

        fun newInstance(context: Context, vehicle: Vehicle, gasStation: GasStation): SmartFuelCard {
            return SmartFuelCard(context, vehicle, gasStation)
        }
    }
}
