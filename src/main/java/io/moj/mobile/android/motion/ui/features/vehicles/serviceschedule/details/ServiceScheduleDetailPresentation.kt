/*
 * Formats one service interval's distance for the detail screen, in kilometres or in the
 * interval's own unit depending on the stored measurement preference, and carries the interval's
 * service items and completed flag for binding.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.details

import android.content.Context
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.mobile.android.motion.R
import io.moj.motion.base.core.model.ServiceInterval
import io.moj.motion.base.core.model.ServiceItem
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.MeasurementUnit
import kotlin.math.roundToInt

class ServiceScheduleDetailPresentation(
        private val serviceInterval: ServiceInterval? = null,
        val serviceItems: List<ServiceItem> = emptyList()
) {

    val completed: Boolean
            get() = serviceInterval?.completed == true

    /**
     * Reads the preference on every call, so a unit change shows on the next bind. With no
     * interval it returns a single space. In metric, distanceKey goes through the
     * miles-to-kilometres converter and is rounded, so a converted 8046.7 shows as 8047.
     */
    fun getServiceCondition(context: Context): String {
        val distanceType = MeasurementUnit.fromKey(Preference.MEASUREMENT_UNIT.getValue(context))
        return serviceInterval?.let {
             if (distanceType == MeasurementUnit.METRIC) {
                context.getString(R.string.service_interval_name_pattern_kms,
                        DistanceUnit.MILES.convertTo(DistanceUnit.KILOMETERS).convert(it.distanceKey).roundToInt())
            } else {
                context.getString(R.string.service_interval_name_pattern, it.distanceKey)
            }
        } ?: " "
    }
}
