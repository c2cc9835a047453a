/*
 * A low-severity card for one vehicle, with a fixed title, message and action label.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard.card

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R

/**
 * No emergency contact yet; its action opens the contacts settings.
 */
data class SosSetupCard(
    val vehicleId: String
) : ContextualCard(RiskSeverity.LOW), HasTitleRes, HasStringResContent, HasButtonAction {
    /**
     * Data-class equality uses only vehicleId, so two setup cards for the same vehicle are equal.
     */
    override val titleRes = R.string.card_sos_setup_title
    override val contentRes = R.string.card_sos_setup_message
    override val actionTitleRes = R.string.card_sos_setup_action
}
