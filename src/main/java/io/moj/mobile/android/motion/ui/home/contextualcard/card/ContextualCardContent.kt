/*
 * Chooses the theme color attribute for a card title from its risk severity, with a separate scale
 * used only for DtcCard.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard.card

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R

val RiskSeverity.color: Int
    get() = when (this) {
        RiskSeverity.HIGH, RiskSeverity.CRITICAL -> R.attr.statusThreeColor
        RiskSeverity.MEDIUM -> R.attr.statusTwoColor
        RiskSeverity.LOW -> R.attr.headerTextColor
        else -> R.attr.statusZeroColor
    }

val RiskSeverity.colorDtc: Int
    get() = when (this) {
        RiskSeverity.HIGH, RiskSeverity.CRITICAL -> R.attr.statusThreeColor
        // Unlike color, this maps LOW and UNKNOWN both to statusTwoColor. With color, LOW gives
        // headerTextColor and UNKNOWN falls through to statusZeroColor.
        RiskSeverity.MEDIUM, RiskSeverity.LOW, RiskSeverity.UNKNOWN -> R.attr.statusTwoColor
        else -> R.attr.statusZeroColor
    }

val ContextualCard.titleColor: Int
    get() = if (this is DtcCard) riskSeverity.colorDtc else riskSeverity.color
