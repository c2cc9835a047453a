package io.moj.mobile.android.motion.ui.home.contextualcard.card

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R

/**
 * Emergency contacts are set; its action sends them an alert with the vehicle's position.
 */
data class SosSendCard(
    val vehicleId: String
) : ContextualCard(RiskSeverity.LOW), HasTitleRes, HasStringResContent, HasButtonAction {
    override val titleRes = R.string.card_sos_send_title
    override val contentRes = R.string.card_sos_send_message
    override val actionTitleRes = R.string.card_sos_send_action
}
