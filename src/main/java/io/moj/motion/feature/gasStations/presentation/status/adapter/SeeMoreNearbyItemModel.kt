/*
 * Carries the see-more row's label together with the sort, filter and map position bound to it.
 * Because the callback receives this model, all four arrive together.
 */
package io.moj.motion.feature.gasStations.presentation.status.adapter

import com.google.android.gms.maps.model.LatLng

import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsSort

internal data class SeeMoreNearbyItemModel(
    val text: String,
    val sorting: GasStationsSort,
    val filtering: GasStationsFilter,
    val searchLocation: LatLng
) : ItemModel
