package io.moj.mobile.android.motion.ui.home.contextualcard.card

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R

/**
 * A connected vehicle with no trip yet; shown with a picture instead of an action.
 */
object AwaitingFirstTripCard : ContextualCard(RiskSeverity.LOW), HasTitleRes, HasStringResContent,
    HasDrawableResContent {
    override val titleRes = R.string.card_awaiting_first_trip_title
    override val contentRes = R.string.card_awaiting_first_trip_message
    override val drawableRes = R.drawable.img_card_awaiting_first_trip
}
