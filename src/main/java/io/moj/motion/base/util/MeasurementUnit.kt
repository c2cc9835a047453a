/*
 * Holds the user-selectable unit systems, each with a storage key and a display string. It also
 * seeds the stored preference the first time the app runs. The default comes from an app string
 * resource when that names a unit, and otherwise from the device locale: the US gets Imperial and
 * every other country gets Metric.
 */
package io.moj.motion.base.util

import android.content.Context

import androidx.annotation.StringRes

import io.moj.java.sdk.logging.Log
import io.moj.mobile.module.utility.android.os.ResourceUtils
import io.moj.motion.base.R
import io.moj.motion.base.preferences.Preference

import java.util.Locale

enum class MeasurementUnit(val key: String, @StringRes val resId: Int) {

    METRIC(
        key = "METRIC",
        resId = R.string.settings_general_unit_metric
    ),
    IMPERIAL_US(
        key = "IMPERIAL_US",
        resId = R.string.settings_general_unit_imperial_us
    );

    companion object {

        /**
         * Matches against the constant's name, which equals its key for both constants. An unknown
         * or null name gives null.
         */
        fun fromKey(name: String?): MeasurementUnit? {
            MeasurementUnit.values().forEach {
                if (it.name == name) {
                    return it
                }
            }
            return null
        }

        /**
         * An ordinal outside 0..1 throws ArrayIndexOutOfBoundsException.
         */
        fun fromOrdinal(ordinal: Int): MeasurementUnit = MeasurementUnit.values()[ordinal]
    }
}

fun Context.initDefaultMeasurementUnit() {
    // Runs only when no unit has been stored, so it never overrides a choice the user has already
    // made.
    if (Preference.MEASUREMENT_UNIT.isSet(this).not()) {

        val unitName = getString(R.string.app_default_measurement_unit)
        val unit = MeasurementUnit.fromKey(unitName)

        // Use the app default
        if (null != unit) {
            Preference.MEASUREMENT_UNIT.setValue(this, unit.key)
        } else { // key does not exist so guess a default.
            val locale = ResourceUtils.getLocale(this)
            val country = locale.country

            if (country == Locale.US.country) {
                Log.i("App.TAG", "Detected country $country, setting default units to Imperial US")
                Preference.MEASUREMENT_UNIT.setValue(this, MeasurementUnit.IMPERIAL_US.key)
            } else { // default to metric
                Log.i("App.TAG", "Detected country $country, setting default units to Metric")
                Preference.MEASUREMENT_UNIT.setValue(this, MeasurementUnit.METRIC.key)
            }
        }
    }
}
