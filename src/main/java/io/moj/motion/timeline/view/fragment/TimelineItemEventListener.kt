package io.moj.motion.timeline.view.fragment

import io.moj.motion.base.core.adapterDelegate.ItemModel

/** Events the timeline view model reports back to the screen showing the list. */
interface TimelineItemEventListener {
    fun onItemClicked(item: ItemModel)

    fun onSyncCompleted()

    /** An edited field of a row lost focus: the screen hides the keyboard. */
    fun onEtFocusLost()
}
