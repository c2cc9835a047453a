/*
 * Holds one AppModuleCallback in a companion object, through which this module reads the current
 * Asset and asks the app to open a timeline item.
 */
package io.moj.motion.timeline.util

import io.moj.motion.base.core.model.Asset
import io.moj.motion.data.cache.timeline.TimelineItem

class TimelineHelper {

    companion object {
        //must be set via setCallback before use
        lateinit var baseModuleCallback: AppModuleCallback

        fun setCallback(callback: AppModuleCallback) {
            baseModuleCallback = callback
        }
    }

    interface AppModuleCallback {
        val asset: Asset

        fun openViewWith(timelineItem: TimelineItem)
    }
}
