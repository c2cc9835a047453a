/*
 * Holds one vehicle diagnostic code as a contextual card: its risk severity goes up to
 * ContextualCard, and the Has* interfaces show name as the title and instructions as the body
 * text.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard.card

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.java.sdk.model.values.DiagnosticCode
import io.moj.mobile.android.motion.R

data class DtcCard(
    val vehicleId: String,
    val code: String,
    val name: String,
    val description: String? = "",
    val instructions: String,
    val timestamp: String,
    val assetName: String,
    override val riskSeverity: RiskSeverity,
) : ContextualCard(riskSeverity), HasTitle, HasStringContent, HasLayoutAction, HasButtonAction {
    override val title: String get() = name
    override val content: String get() = instructions
    override val actionTitleRes: Int get() = R.string.card_details_action

    companion object {
        /**
         * Unpacks a DiagnosticCode into the card's code, description and severity fields, so
         * callers pass only the extra display text.
         */
        fun newInstance(
            vehicleId: String,
            code: DiagnosticCode,
            name: String,
            instructions: String,
            timestamp: String,
            assetName: String
        ) = DtcCard(vehicleId, code.code, name, code.description, instructions, timestamp, assetName, code.severity)
    }
}
