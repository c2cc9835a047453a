/*
 * Holds what one gas station row displays: strings already formatted for the row, plus the price
 * indicator styling. The source GasStation is kept alongside, and as a data class it takes part in
 * equality with all other fields.
 */
package io.moj.motion.feature.gasStations.presentation.status.adapter

import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.feature.gasStations.presentation.common.GasStationPriceIndicatorVD

internal data class GasStationItemModel(
    val id: String,
    val name: String,
    val formattedAddress: String,
    val formattedDistance: String,
    val formattedPrice: String,
    val formattedUpdatedTime: String,
    val priceIndicatorVD: GasStationPriceIndicatorVD,
    val originalGasStation: GasStation
) : ItemModel
