/*
 * Defines the unplugged-device card variant that has an action button. It reuses the plain card's
 * title but takes its message text as a runtime string.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard.card

import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R

data class DeviceUnpluggedCardWithButton(
    val vehicle: Vehicle,
    val _content: String,
) : ContextualCard(RiskSeverity.MEDIUM), HasTitleRes, HasStringContent, HasButtonAction {
    override val content: String get() = _content
    override val titleRes = R.string.card_device_unplugged_title
    override val actionTitleRes: Int = R.string.card_details_action
}
