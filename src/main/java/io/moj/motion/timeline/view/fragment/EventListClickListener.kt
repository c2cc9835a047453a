package io.moj.motion.timeline.view.fragment

import io.moj.motion.base.core.adapterDelegate.ItemModel

/** Taps on the rows of a trip's event list. */
interface EventListClickListener {
    fun OnItemClick(item: ItemModel)
}
