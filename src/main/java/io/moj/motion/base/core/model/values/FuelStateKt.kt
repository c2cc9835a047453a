package io.moj.motion.base.core.model.values

import androidx.annotation.AttrRes
import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.motion.base.R

@AttrRes
fun RiskSeverity?.getColorFuelGaugeAttrRes(): Int {
    // Covers null and every RiskSeverity, so a new constant won't compile until given a color.
    return when (this) {
        null, RiskSeverity.UNKNOWN, RiskSeverity.NONE -> R.attr.dashboardStatusFiveColor
        RiskSeverity.MEDIUM,
        RiskSeverity.LOW -> R.attr.dashboardStatusTwoColor
        RiskSeverity.HIGH,
        RiskSeverity.CRITICAL -> R.attr.dashboardStatusThreeColor
    }
}
