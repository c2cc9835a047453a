/*
 * Defines the closed set of row models a timeline list can show: rows wrapping a TimelineItem, a
 * date row and a page-loading row, each with an optional mutable formatted date.
 */
package io.moj.motion.timeline.view.adapterdelegate

import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.data.cache.timeline.TimelineItem

sealed class TimelineListItemModel(var formattedDate: String? = null) : ItemModel {
    open class TimelineItemModel(val timelineItem: TimelineItem) : TimelineListItemModel()

    class TimelineItemTagModel(timelineItem: TimelineItem) : TimelineItemModel(timelineItem)
    class TimelineItemMapModel(timelineItem: TimelineItem) : TimelineItemModel(timelineItem)
    class TimelineItemEventModel(timelineItem: TimelineItem) : TimelineItemModel(timelineItem)
    class TimelineItemDriverScoreModel(timelineItem: TimelineItem) : TimelineItemModel(timelineItem)
    /**
     * Unlike the other wrappers this is a data class outside TimelineItemModel, so two instances
     * compare equal when their TimelineItem does.
     */
    data class EventItemModel(val timelineItem: TimelineItem) : TimelineListItemModel()

    class DateItemModel : TimelineListItemModel()
    class PageLoadingItemModel : TimelineListItemModel()
}
