/*
 * Bundles a timeline, an optional in-progress trip and a more-data flag.
 */
package io.moj.motion.data.cache.timeline

data class TimelineEntities(
        var entities: Timeline?,
        var inProgressTrip: TimelineItem?,
        var moreData: Boolean) {

    var timelineEntities: Int = 0

}
