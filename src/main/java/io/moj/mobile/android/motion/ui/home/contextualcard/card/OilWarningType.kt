/*
 * Lists the oil warning kinds, each linking a key string to a string resource for its alert and
 * another for its screen title, with an optional custom value.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard.card

import androidx.annotation.StringRes
import io.moj.mobile.android.motion.R

enum class OilWarningType(
    val key: String,
    @StringRes val keyResId: Int,
    @StringRes val screenTitleResId: Int,
    val customValue: String? = null
) {
    LEVEL_VERY_LOW(
        "Oil Level Very Low Alert",
        R.string.oil_alert_very_low_level,
        R.string.vehicle_timeline_type_oil_level,
        "VeryLow"
    ),
    LEVEL_LOW(
        "Oil Level Low Alert",
        R.string.oil_alert_low_level,
        R.string.vehicle_timeline_type_oil_level,
        "Low"
    ),
    LEVEL_HIGH(
        "Oil Level High Alert",
        R.string.oil_alert_high_level, R.string.vehicle_timeline_type_oil_level,
        "High"
    ),
    /**
     * PRESSURE_LOW uses the default null customValue, and the three level entries share one screen
     * title; TEMPERATURE below has an empty key and 0 for both resource IDs.
     */
    PRESSURE_LOW("Oil Pressure Low Alert", R.string.oil_alert_low_pressure, R.string.vehicle_timeline_type_oil_pressure),
    TEMPERATURE("", 0, 0)
}
