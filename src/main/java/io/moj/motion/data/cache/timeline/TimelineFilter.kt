/*
 * Pairs timeline items with a type and position, both defaulting to -1.
 */
package io.moj.motion.data.cache.timeline

data class TimelineFilter(val data: ArrayList<TimelineItem>?, val type: Int = -1, val position: Int = -1) {

    var timeline: Int = 0

}
