/*
 * Holds one vehicle's diagnostic codes in a card whose severity is fixed once, at construction,
 * from the list passed in; the title's format argument is the number of codes.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard.card

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.java.sdk.model.values.DiagnosticCode
import io.moj.mobile.android.motion.R

/**
 * Two or more trouble codes grouped in one card; its severity is the highest of the codes'.
 */
data class MultipleDtcCard(
    val vehicleId: String,
    val diagnosticCodes: List<DiagnosticCode>
) : ContextualCard(highestSeverity(diagnosticCodes)), HasFormattedTitleRes, HasStringResContent, HasButtonAction {
    override val titleRes = R.string.card_multiple_dtc_title
    /**
     * Read on each call, so three codes give the argument 3.
     */
    override val titleResArgs: Array<out Any> get() = arrayOf(diagnosticCodes.size)
    override val contentRes = R.string.card_multiple_dtc_message
    override val actionTitleRes = R.string.card_multiple_dtc_action

    private companion object {
        /**
         * Most severe first; highestSeverity walks this order.
         */
        val ORDER = listOf(RiskSeverity.CRITICAL, RiskSeverity.HIGH, RiskSeverity.MEDIUM, RiskSeverity.LOW)

        /**
         * Takes the first entry of ORDER that any code carries; for example, codes of LOW and HIGH
         * give HIGH. An empty list, or codes whose severities are all outside ORDER, gives MEDIUM.
         */
        fun highestSeverity(codes: List<DiagnosticCode>): RiskSeverity =
            ORDER.firstOrNull { severity -> codes.any { it.severity == severity } } ?: RiskSeverity.MEDIUM
    }
}
