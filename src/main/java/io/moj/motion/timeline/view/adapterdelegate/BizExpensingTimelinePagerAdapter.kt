/*
 * Turns timeline entries into a paged RecyclerView list of date headers, trip rows and event rows,
 * with a loading footer. The constructor registers the row delegates, picks one trip renderer from
 * the feature flags, and adds the footer. timelineTransformer sorts, filters and groups raw
 * TimelineItems into item models. notifyViewStateChanged swaps a trip row between its
 * driver-score, map, tag and event models and records the choice in itemsState, which the
 * transformer reads on later runs so the choice survives a rebuild.
 */
package io.moj.motion.timeline.view.adapterdelegate

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import io.moj.java.sdk.model.Vehicle
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.base.core.adapterDelegate.RecyclerDelegationAdapter
import io.moj.motion.base.helper.supportDriverScoring
import io.moj.motion.base.helper.timlineBizExpensingEnabled
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.data.cache.timeline.TimelineItem
import io.moj.motion.data.cache.timeline.TimelineType
import io.moj.motion.timeline.util.TimelineHelper
import io.moj.motion.timeline.view.adapterdelegate.TimelineItemViewState.DRIVER_SCORE
import io.moj.motion.timeline.view.adapterdelegate.TimelineItemViewState.EVENT
import io.moj.motion.timeline.view.adapterdelegate.TimelineItemViewState.MAP
import io.moj.motion.timeline.view.adapterdelegate.TimelineItemViewState.TAG
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.DateItemModel
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.EventItemModel
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.PageLoadingItemModel
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.TimelineItemDriverScoreModel
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.TimelineItemEventModel
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.TimelineItemMapModel
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.TimelineItemModel
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.TimelineItemTagModel

class BizExpensingTimelinePagerAdapter(
    context: Context,
    vehicle: Vehicle,
    onItemClickListener: (TimelineItem) -> Unit
) : RecyclerDelegationAdapter<ItemModel>(context), OnItemStateChangedListener {

    /**
     * Keyed by TimelineItem id and holding the last variant chosen for each trip row;
     * notifyViewStateChanged writes it and timelineTransformer reads it.
     */
    val itemsState = HashMap<String, TimelineItemViewState>()

    /**
     * One instance is reused, so hideFooter and showFooter look for and remove the same object
     * that the list holds.
     */
    private val pageLoadView by lazy { PageLoadingItemModel() }

    private val isDriverScoreEnabled: Boolean = context.supportDriverScoring()

    init {
        val asset = TimelineHelper.baseModuleCallback.asset

        this.addDelegate(DateAdapter(context))
        val isBizExpensingOn = context.timlineBizExpensingEnabled()

        // Only one trip-completed delegate is registered: the plain map adapter, the only one
        // given the click listener, when business expensing is off; otherwise the driver-score
        // adapter if scoring is supported, else the business-expensing map adapter.
        if (!isBizExpensingOn)
            this.addDelegate(TripCompletedMapAdapter(context,this,onItemClickListener))
        else if (isDriverScoreEnabled)
            this.addDelegate(BizExpensingDriverScoreAdapter(context, this))
        else
            this.addDelegate(BizExpensingTripCompletedMapAdapter(context, this))

        this.addDelegate(BizExpensingTripCompletedTagAdapter(context, this))
        this.addDelegate(PageLoadingAdapter(context))
        this.addDelegate(BizExpensingTripCompletedEventAdapter(context, this))
        this.addDelegate(BizExpensingEventAdapter(context, asset?.vehicle?.vehicle))
        // Before any timeline data arrives, the list holds only the loading footer.
        this.items.add(pageLoadView)
    }

    fun hideFooter() {
        items.let {
            // The contains check keeps a missing footer from causing a needless full refresh, and
            // showFooter's check keeps at most one footer in the list.
            if (it.contains(pageLoadView)) {
                it.remove(pageLoadView)
                notifyDataSetChanged()
            }
        }
    }

    fun showFooter() {
        items.let {
            if (!it.contains(pageLoadView)) {
                it.add(pageLoadView)
                notifyDataSetChanged()
            }
        }
    }

    val timelineTransformer: Transform<TimelineItem> = object : Transform<TimelineItem> {
            override fun transform(items: List<TimelineItem>): List<ItemModel> {
                val filteredTimelineList = arrayListOf<TimelineItem>()

                (items as ArrayList<TimelineItem>).apply {
                    val comparator = if (size > 1) compareByDescending<TimelineItem> { it.startTime } else null

                    comparator?.let { sorter -> this.sortWith(sorter) }

                    // LOW_FUEL entries are hidden when the summary starts with the refill phrase
                    // or is null, since the != false test treats null as a match. Any other entry
                    // stays only if its type's shouldShowOnTimeline is true, and a null type is
                    // dropped.
                    filteredTimelineList.addAll(filter { entry ->
                        when {
                            // Low fuel entries without a summary or with the generic refill hint are hidden
                            entry.type == TimelineType.LOW_FUEL && entry.summary?.startsWith("We recommend you fill up gas", ignoreCase = true) != false -> false
                            else -> entry.type?.shouldShowOnTimeline ?: false
                        }
                    })
                }

                (arrayListOf<ItemModel>()).apply {
                    // groupBy keeps keys in first-seen order, so the date groups follow the
                    // descending sort. For example, two trips on one day and one trip the day
                    // before give header, two rows, header, one row. startTime must be non-null
                    // here, or the !! throws.
                    filteredTimelineList
                        .groupBy {
                            ContentUtils.formatTripDate(
                                context,
                                ContentUtils.getTimeFormatted(it.startTime!!)
                            )
                        }
                        .entries
                        .forEach {
                            add(DateItemModel().apply { formattedDate = it.key })
                            it.value.forEach {timelineItem ->
                                when (timelineItem.type) {
                                    TimelineType.TRIP_COMPLETED ->  add (
                                            when (itemsState[timelineItem.id]) {
                                                DRIVER_SCORE -> TimelineItemDriverScoreModel(timelineItem)
                                                MAP -> TimelineItemMapModel(timelineItem)
                                                TAG -> TimelineItemTagModel(timelineItem)
                                                EVENT -> TimelineItemEventModel(timelineItem)
                                                else -> if (isDriverScoreEnabled) TimelineItemDriverScoreModel(timelineItem) else TimelineItemMapModel(timelineItem)
                                            }
                                    )
                                    else -> add(EventItemModel(timelineItem))
                                }
                            }
                        }
                    return this
                }
            }

        }

    override fun notifyViewStateChanged(position: Int, type: String) {

        // With driver scoring on, a MAP request becomes DRIVER_SCORE, so the map variant is never
        // shown.
        val viewType = when (isDriverScoreEnabled && type == MAP.value) {
            true -> DRIVER_SCORE // Force to DRIVER_SCORE if Driver Score enabled
            false -> TimelineItemViewState.fromValue(type)
        }

        if (position == RecyclerView.NO_POSITION) return

        // Assumes the row is a trip model; a header or footer at this position would throw
        // ClassCastException.
        val itemModel = items[position] as TimelineItemModel

        val inflatedModel = when (viewType) {
            DRIVER_SCORE -> TimelineItemDriverScoreModel(itemModel.timelineItem)
            MAP -> TimelineItemMapModel(itemModel.timelineItem)
            TAG -> TimelineItemTagModel(itemModel.timelineItem)
            EVENT -> TimelineItemEventModel(itemModel.timelineItem)
        }

        // The row is replaced only when the model class differs, so a row already showing the
        // variant is not rebound. The saved state keeps the variant on the next transform, and
        // only this position is refreshed.
        if (items[position].javaClass != inflatedModel.javaClass) {
            items[position] = inflatedModel
            itemsState[itemModel.timelineItem.id] = viewType
            notifyItemChanged(position)
        }
    }
}
