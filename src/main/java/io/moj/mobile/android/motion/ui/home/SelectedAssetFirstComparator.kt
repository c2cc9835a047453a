package io.moj.mobile.android.motion.ui.home

import io.moj.motion.base.core.model.Asset

import java.util.Comparator

import kotlin.comparisons.compareValues

// Descending order on "is selected", so the selected asset comes first.
class SelectedAssetFirstComparator<T>(private val selectedAssetId: String?) : Comparator<Asset> {
    /**
     * compareValues puts false before true. Two unselected assets compare equal, so a stable sort
     * keeps their order.
     */
    override fun compare(first: Asset, second: Asset): Int = compareValues(
        second.id == selectedAssetId,
        first.id == selectedAssetId)
}
