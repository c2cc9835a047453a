/*
 * Defines the brake fluid warning card. It carries the vehicle, timestamp and asset it concerns
 * plus a severity chosen by the caller, and supplies its title, description, title color and
 * action label as resources.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard.card

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R

data class BrakeFluidWarningCard(
    val vehicleId: String,
    val timestamp: String?,
    val assetName: String,
    override val riskSeverity: RiskSeverity
) : ContextualCard(riskSeverity), HasStringResContent, HasButtonAction, HasColorfulTitleRes {
    override val titleRes = R.string.vehicle_contextual_card_type_brake_fluid_level_title
    override val contentRes = R.string.vehicle_contextual_card_type_brake_fluid_level_description
    /**
     * This is a fixed theme attribute, so the title color does not follow riskSeverity.
     */
    override val titleColorRes = R.attr.statusTwoColor
    override val actionTitleRes = R.string.card_details_action

    companion object {
        fun newInstance(
            vehicleId: String,
            timestamp: String?,
            assetName: String,
            riskSeverity: RiskSeverity,
        ) = BrakeFluidWarningCard(vehicleId, timestamp, assetName, riskSeverity)
    }
}
