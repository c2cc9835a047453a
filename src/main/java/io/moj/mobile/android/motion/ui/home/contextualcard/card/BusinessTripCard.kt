package io.moj.mobile.android.motion.ui.home.contextualcard.card

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R

/**
 * Suggests tagging business trips once a vehicle has a few trips; dismissed for good once tapped.
 */
class BusinessTripCard : ContextualCard(RiskSeverity.LOW), HasTitleRes, HasStringResContent, HasButtonAction {
    override val titleRes = R.string.card_business_trip_title
    override val contentRes = R.string.card_business_trip_message
    override val actionTitleRes = R.string.card_business_trip_action

    override fun equals(other: Any?): Boolean = other is BusinessTripCard

    override fun hashCode(): Int = javaClass.hashCode()
}
