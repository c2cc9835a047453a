package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2

import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter

/**
 * Given a GasStation and a GasStationsFilter,
 * this extension will give you the price corresponding to the selected filter.
 * If no filter is provided (ex. comes out of something that is agnostic of filters),
 * then the default value will be the unleaded price.
 * */
fun GasStation.price(filter: GasStationsFilter?): Float = when (filter) {
    // Unleaded and a null filter both fall through to unleadedPrice.
    GasStationsFilter.Midgrade -> midGradePrice
    GasStationsFilter.Premium -> premiumPrice
    GasStationsFilter.Diesel -> dieselPrice
    else -> unleadedPrice
}

/**
 * Given a GasStation and a GasStationsFilter,
 * this extension will give you the price corresponding to the selected filter,
 * formatted with a dollar sign.
 * */
fun GasStation.priceFormatted(filter: GasStationsFilter?): String =
    ContentUtils.getFormattedDollarSignPrice(price(filter))

/**
 * Given a GasStation and a GasStationsFilter,
 * this extension will give you the date corresponding to the selected filter.
 * */
fun GasStation.date(filter: GasStationsFilter): Long = when (filter) {
    // Keep this mapping in step with price(), so a station's date matches the price shown for the
    // same filter.
    GasStationsFilter.Midgrade -> midGradeDate
    GasStationsFilter.Premium -> premiumDate
    GasStationsFilter.Diesel -> dieselDate
    else -> unleadedDate
}
