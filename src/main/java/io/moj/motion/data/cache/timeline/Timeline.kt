package io.moj.motion.data.cache.timeline

/**
 * One page of timeline items, as the timeline endpoints answer it.
 */
data class Timeline(val data: ArrayList<TimelineItem>?, val type: Int = -1, val position: Int = -1) {

    /**
     * Body property, so excluded from equals, hashCode and copy.
     */
    var timeline: Int = 0
}
