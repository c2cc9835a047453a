/*
 * Represents a low-battery warning card that is always HIGH severity and shows fixed title and
 * message strings.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard.card

import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.mojio.isZte

data class LowBatteryCard(
    val vehicle: Vehicle,
    val isZte: Boolean
) : ContextualCard(RiskSeverity.HIGH), HasTitleRes, HasStringResContent, HasLayoutAction {

    override val titleRes: Int get() = R.string.card_low_battery_title
    override val contentRes: Int get() = R.string.card_low_battery_message

    companion object {
        /**
         * A null mojio gives isZte false, because the safe call yields null, which is not equal to
         * true.
         */
        fun newInstance(
            vehicle: Vehicle,
            mojio: Mojio?
        ) = LowBatteryCard(vehicle, mojio?.isZte() == true)
    }
}
