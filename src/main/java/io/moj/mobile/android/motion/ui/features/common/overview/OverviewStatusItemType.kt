/*
 * Lists the overview status item kinds, each pairing a StatusItemFilter with a
 * StatusItemTransformer from the shared StatusItemFilters and StatusItemTransformers objects, with
 * Battery and Dtc sharing the default filter. retainDataBasedColor is a mutable var on enum
 * constants, so a value set on one constant is seen by every user of it; it starts as null.
 */
package io.moj.mobile.android.motion.ui.features.common.overview

import io.moj.mobile.android.motion.ui.features.common.overview.data.mapper.StatusItemFilter
import io.moj.mobile.android.motion.ui.features.common.overview.data.mapper.StatusItemFilters
import io.moj.mobile.android.motion.ui.features.common.overview.data.mapper.StatusItemTransformer
import io.moj.mobile.android.motion.ui.features.common.overview.data.mapper.StatusItemTransformers

enum class OverviewStatusItemType(
    val filter: StatusItemFilter,
    val transformer: StatusItemTransformer,
    var retainDataBasedColor: Int? = null
) {

    Wifi(StatusItemFilters.wifi, StatusItemTransformers.wifi),
    Battery(StatusItemFilters.default, StatusItemTransformers.battery),
    Dtc(StatusItemFilters.default, StatusItemTransformers.dtc),
    Fuel(StatusItemFilters.fuel, StatusItemTransformers.fuel),
    Recalls(StatusItemFilters.recall, StatusItemTransformers.recalls),
    ServiceSchedule(StatusItemFilters.serviceSchedule, StatusItemTransformers.serviceSchedule)
}
