/*
 * Groups a section name with the list items displayed under it.
 */
package io.moj.motion.feature.gasStations.presentation.status.viewData

import io.moj.motion.base.core.adapterDelegate.ItemModel

data class BestPriceSectionVD(val sectionName: String, val sectionItems: List<ItemModel>)
