package io.moj.mobile.android.motion.ui.home.contextualcard.card

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R

/**
 * The vehicle's profile lacks its VIN or a required licence plate.
 */
data class IncompleteCarProfileCard(
    val assetId: String
) : ContextualCard(RiskSeverity.LOW), HasTitleRes, HasStringResContent, HasButtonAction {
    override val titleRes = R.string.card_incomplete_car_profile_title
    override val contentRes = R.string.card_incomplete_car_profile_message
    override val actionTitleRes = R.string.card_incomplete_car_profile_action
}
