package io.moj.motion.timeline.view.adapterdelegate

import io.moj.motion.base.core.adapterDelegate.ItemModel

/** Turns raw entries into the rows of a list. */
interface Transform<T> {
    fun transform(items: List<T>): List<ItemModel>
}
