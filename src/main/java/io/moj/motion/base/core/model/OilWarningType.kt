/*
 * Lists the kinds of oil warning, each with a key string, a message string resource and a screen
 * title resource. Only the three oil level entries set customValue.
 */
package io.moj.motion.base.core.model

import androidx.annotation.StringRes
import io.moj.motion.base.R

enum class OilWarningType(val key: String, @StringRes val keyResId: Int,
                          @StringRes val screenTitleResId: Int, val customValue: String? = null
) {
    LEVEL_VERY_LOW("Oil Level Very Low Alert", R.string.oil_alert_very_low_level,
        R.string.vehicle_timeline_type_oil_level, "VeryLow"),
    LEVEL_LOW("Oil Level Low Alert", R.string.oil_alert_low_level, R.string.vehicle_timeline_type_oil_level,
        "Low"),
    LEVEL_HIGH("Oil Level High Alert", R.string.oil_alert_high_level, R.string.vehicle_timeline_type_oil_level,
        "High"),
    PRESSURE_LOW("Oil Pressure Low Alert", R.string.oil_alert_low_pressure, R.string.vehicle_timeline_type_oil_pressure),
    /**
     * Both resource ids are 0 here, so any caller that resolves keyResId or screenTitleResId for
     * this entry gets 0 rather than a real resource.
     */
    TEMPERATURE("", 0, 0), // empty as it doesn't have alert message
}
