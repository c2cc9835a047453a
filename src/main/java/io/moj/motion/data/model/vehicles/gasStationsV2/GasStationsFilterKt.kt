@file:JvmName("GasStationsFilterKt")

package io.moj.motion.data.model.vehicles.gasStationsV2

import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.base.util.ContentUtils

/**
 * A null filter falls to unleadedPrice, the same as Unleaded; for example, Diesel returns
 * dieselPrice.
 */
fun GasStation.price(filter: GasStationsFilter?) =
    when (filter) {
        GasStationsFilter.Midgrade -> midGradePrice
        GasStationsFilter.Premium -> premiumPrice
        GasStationsFilter.Diesel -> dieselPrice
        else -> unleadedPrice
    }

fun GasStation.priceFormatted(filter: GasStationsFilter?) = ContentUtils.getFormattedDollarSignPrice(price(filter))

/**
 * Same mapping as price, but the filter here is non-null.
 */
fun GasStation.date(filter: GasStationsFilter) = when (filter) {
        GasStationsFilter.Midgrade -> midGradeDate
        GasStationsFilter.Premium -> premiumDate
        GasStationsFilter.Diesel -> dieselDate
        else -> unleadedDate
    }
