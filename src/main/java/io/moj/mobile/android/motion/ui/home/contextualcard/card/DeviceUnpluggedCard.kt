/*
 * Defines a single shared medium-severity card for an unplugged device, with title and message
 * resources and no action button.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard.card

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R

object DeviceUnpluggedCard : ContextualCard(RiskSeverity.MEDIUM), HasTitleRes, HasStringResContent {
    override val titleRes = R.string.card_device_unplugged_title
    override val contentRes = R.string.card_device_unplugged_message
}
