/*
 * Models a tire pressure warning as a contextual card, where the description serves as the title,
 * the instructions as the body text, and a fixed details string labels the action button.
 */
package io.moj.motion.base.core.model

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.motion.base.R

data class TirePressureWarningCard(
    val vehicleId: String,
    val description: String,
    val instructions: String,
    val timestamp: String?,
    val assetName: String,
    override val riskSeverity: RiskSeverity
) : ContextualCard(riskSeverity), HasTitle, HasStringContent, HasButtonAction {

    override val title = description
    override val content = instructions
    override val actionTitleRes = R.string.card_details_action

    companion object {
        /**
         * Forwards every argument unchanged and in constructor order.
         */
        fun newInstance(
            vehicleId: String,
            description: String,
            instructions: String,
            timestamp: String?,
            assetName: String,
            riskSeverity: RiskSeverity
        ): TirePressureWarningCard {
            return TirePressureWarningCard(vehicleId, description, instructions, timestamp, assetName, riskSeverity)
        }
    }
}
