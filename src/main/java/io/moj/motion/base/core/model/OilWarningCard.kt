/*
 * Models an oil warning card for one vehicle. The card shows the warning's description as its
 * title and its instructions as its content, with a fixed details label on the action button. The
 * risk severity goes to both the overridden property and the ContextualCard constructor.
 */
package io.moj.motion.base.core.model

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.motion.base.R

data class OilWarningCard(
    val vehicleId: String,
    val description: String,
    val instructions: String,
    val timestamp: String?,
    val assetName: String,
    val warningType: OilWarningType,
    override val riskSeverity: RiskSeverity
) : ContextualCard(riskSeverity), HasTitle, HasStringContent, HasButtonAction {
    override fun getTitle(): String {
        return description
    }

    override fun getContent(): String {
        return instructions
    }

    override fun getActionTitleRes(): Int {
        return R.string.card_details_action
    }

    companion object {
        /**
         * Passes every argument by name straight to the constructor, adding no defaults or checks.
         */
        fun newInstance(
            vehicleId: String,
            description: String,
            instructions: String,
            timestamp: String?,
            assetName: String,
            warningType: OilWarningType,
            riskSeverity: RiskSeverity
        ): OilWarningCard {
            return OilWarningCard(
                vehicleId = vehicleId,
                description = description,
                instructions = instructions,
                timestamp = timestamp,
                assetName = assetName,
                warningType = warningType,
                riskSeverity = riskSeverity
            )
        }
    }
}
