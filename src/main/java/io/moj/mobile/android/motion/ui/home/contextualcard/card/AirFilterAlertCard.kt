package io.moj.mobile.android.motion.ui.home.contextualcard.card

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R

/**
 * The air filter is predicted to need a change soon. [timestamp] is when the prediction was made, in epoch millis.
 */
data class AirFilterAlertCard(
    val vehicleId: String,
    val vehicleName: String,
    val timestamp: Long
) : ContextualCard(RiskSeverity.MEDIUM), HasTitleRes, HasStringResContent, HasButtonAction {
    override val titleRes = R.string.card_air_title
    override val contentRes = R.string.card_air_message
    override val actionTitleRes = R.string.card_details_action

    companion object {
        fun newInstance(assetId: String, assetName: String, timestamp: Long) = AirFilterAlertCard(assetId, assetName, timestamp)
    }
}
