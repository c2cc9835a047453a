/*
 * Holds one oil warning for a vehicle as a home contextual card. Its description becomes the
 * title, its instructions become the content and a fixed details label becomes the button text,
 * while the severity goes to the ContextualCard base.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard.card

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R

data class OilWarningCard(
    val vehicleId: String,
    val description: String,
    val instructions: String,
    val timestamp: String?,
    val assetName: String,
    val warningType: OilWarningType,
    override val riskSeverity: RiskSeverity
) : ContextualCard(riskSeverity), HasTitle, HasStringContent, HasButtonAction {
    override val title: String
        get() = description
    override val content: String
        get() = instructions
    override val actionTitleRes: Int
        get() = R.string.card_details_action

    companion object {
        /**
         * Passes every argument to the constructor unchanged and in the same order; timestamp may
         * be null.
         */
        fun newInstance(
            vehicleId: String,
            description: String,
            instructions: String,
            timestamp: String?,
            assetName: String,
            warningType: OilWarningType,
            riskSeverity: RiskSeverity
        ) = OilWarningCard(
            vehicleId,
            description,
            instructions,
            timestamp,
            assetName,
            warningType,
            riskSeverity
        )
    }
}
