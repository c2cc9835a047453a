package io.moj.motion.timeline.view.adapterdelegate

/** A trip card at [position] asks to be shown as another view ([TimelineItemViewState.value]). */
interface OnItemStateChangedListener {
    fun notifyViewStateChanged(position: Int, type: String)
}
