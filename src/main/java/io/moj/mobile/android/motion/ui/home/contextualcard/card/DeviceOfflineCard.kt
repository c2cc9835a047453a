package io.moj.mobile.android.motion.ui.home.contextualcard.card

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R

/**
 * The device stopped reporting. One state with no data, so every offline card is equal.
 */
object DeviceOfflineCard : ContextualCard(RiskSeverity.MEDIUM), HasTitleRes, HasStringResContent {
    override val titleRes = R.string.card_device_offline_title
    override val contentRes = R.string.card_device_offline_message
}
