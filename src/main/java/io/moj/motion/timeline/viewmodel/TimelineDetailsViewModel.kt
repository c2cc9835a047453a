/*
 * Holds the state for one trip's timeline details screen: the vehicle's cached timeline items, the
 * fetched trip, that trip's activities, speeding infraction events and a toggled set of filter
 * tags. getTrip fetches the trip, posts it, then picks its activities out of the cached timeline
 * list. getSpeedingViolations reads tripDetailLiveData.value, so that value must already hold a
 * trip posted by getTrip. Tag edits go through the data source, and updateTag writes the changed
 * item back to the timeline cache. Results reach the view through LiveData, with infractions
 * wrapped in ConsumableEvent.
 */
package io.moj.motion.timeline.viewmodel

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.moj.java.sdk.model.Trip
import io.moj.java.sdk.model.values.SpeedingViolation
import io.moj.java.sdk.utils.TimeUtils
import io.moj.mobile.module.utility.android.arch.state.BaseResult
import io.moj.mobile.module.utility.android.extension.mapNetworkError
import io.moj.motion.base.core.BaseVM
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.base.util.livedata.ConsumableEvent
import io.moj.motion.data.cache.timeline.TimelineItem
import io.moj.motion.data.datasource.TimelineDataSource
import io.moj.motion.libraries.log.Log
import io.moj.motion.timeline.R
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TimelineDetailsViewModel(private val timelineDataSource: TimelineDataSource,
                               val vehicleId: String,
                               val tripId: String,
                               val vehicleName: String,
                               private val application: Application): BaseVM() {
    /**
     * LiveData loaded from the persist layer for this vehicle; its value can be null until loaded,
     * which is why readers below use ?.
     */
    private val _timelineDetails = timelineDataSource.timelinePersist.load(vehicleId)
    val timelineDetails : LiveData<List<TimelineItem>> get() = _timelineDetails
    val tripDetailLiveData = MutableLiveData<Trip?>()
    val timelineItemList = MutableLiveData<List<TimelineItem>?>()

    val eventsLiveData = MutableLiveData<ConsumableEvent<Event>>()
    val filterTagsList = ObservableArrayList<String>()

    private fun getTimelineItems(trip: Trip) {
        // Matches the trip's id against each cached item's result id; when nothing matches, null
        // is posted to timelineItemList.
        val timelineItem = timelineDetails.value?.find { trip.id == it.result?.id }
        timelineItemList.postValue(timelineItem?.result?.tripActivities)
    }

    fun getTrip(tripId: String, vehicleId: String) {
            viewModelScope.launch {
                try {
                    when (val result =
                        timelineDataSource.getTripBy(tripId)) {
                        is BaseResult.Success -> {
                            tripDetailLiveData.postValue(result.data)
                            // Uses result.data directly because postValue above only sets
                            // tripDetailLiveData.value later, on the main thread.
                            getTimelineItems(result.data!!)
                        }
                        is BaseResult.Error -> setError(result.exception.mapNetworkError())
                    }
                } catch (e: Exception) {
                    Log.e("Error", "exception")
                }
            }

    }

    fun getSpeedingViolations(tripId: String, vehicleId: String) {
        viewModelScope.launch {
            try {
                when (val result =
                        timelineDataSource.getSpeedingViolation(vehicleId, tripId)) {
                    is BaseResult.Success -> {
                        // Total time spent speeding, summed over all returned violations.
                        val minutesOver75 = calculateMinutesOverSpeedLimit(result.data!!)

                            val infractions = Event.RenderInfractions(
                                tripDetailLiveData.value!!,
                                minutesOver75,
                                result.data!!
                            )

                            eventsLiveData.postValue(ConsumableEvent(infractions))

                    } else -> {
                    // Any non-success result still posts an infractions event, with zero minutes
                    // and no violations, so the view always gets something to render.
                    val emptyList = ArrayList<SpeedingViolation>()
                        val infractions = Event.RenderInfractions(tripDetailLiveData.value!!, 0f, emptyList)
                        eventsLiveData.postValue(ConsumableEvent(infractions))
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    fun updateTripTags(selectedTag: String, item: ItemModel, position: Int){
        viewModelScope.launch {
            // Only TimelineItemTagModel items are expected here; the cast sits outside the try
            // blocks.
            val tripItem = (item as TimelineListItemModel.TimelineItemTagModel).timelineItem
            val tags = tripItem.result?.tags!!
            try {
                // Every existing tag is removed first so the trip ends up with only selectedTag.
                // deleteTag answers a failure instead of throwing, so every tag is tried and the
                // set below is still attempted.
                tags.forEach { s ->
                    timelineDataSource.deleteTag(tripItem.result?.id!!, s, vehicleId )
                }
            } catch (e: Exception) {
                Log.e("Error", "exception")
            }
            // The new tag is set in its own try, so a failure while deleting the old tags does not
            // prevent it.
            try {
                timelineDataSource.setTripTag(tripItem.result?.id!!, selectedTag, vehicleId, tripItem)
            } catch (e: Exception) {
                Log.e("Error", "exception")
            }
        }
    }

    /**
     * Toggles the tag: a second call with the same string removes it again.
     */
    fun updateFilter(strNewTag: String){
        if (filterTagsList.contains(strNewTag)){
            filterTagsList.remove(strNewTag)
        } else {
            filterTagsList.add(strNewTag)
        }
    }

    /**
     * Each violation contributes end minus start in millis; for example, spans of 180000 ms and
     * 30000 ms sum to 210000 ms, which divides by 60000 to give 3.5 minutes.
     */
    private fun calculateMinutesOverSpeedLimit(speedingViolations: List<SpeedingViolation>): Float {
        if (speedingViolations.isEmpty()){
            return 0f
        } else {
            val millisOverSpeedLimit =
                speedingViolations
                    .map { violation ->
                        val endTime = TimeUtils.convertTimestampToMillis(violation.endTimestamp)
                        val startTime = TimeUtils.convertTimestampToMillis(violation.startTimestamp)
                        endTime - startTime
                    }
                    .sum()
            return (millisOverSpeedLimit / 60000.0f)
        }
    }

    fun clearLiveData() {
        // Assigns value directly rather than posting, so this must run on the main thread.
        tripDetailLiveData.value = null
        eventsLiveData.value = null

    }

    fun updateTag(timelineItem: TimelineItem) {
        viewModelScope.launch {
            val tags = timelineItem.result?.tags ?: arrayListOf()
            // Toggles the business tag: if present, it is deleted remotely and all local tags are
            // cleared; otherwise it is added through updateTripTag.
            if (tags.contains(application.resources.getString(R.string.timeline_tag_type_business))) {
                timelineDataSource.deleteTag(timelineItem.result?.id!!, application.resources.getString(R.string.timeline_tag_type_business), vehicleId)
                timelineItem.result?.tags = arrayListOf()
                updateTimelineDbWith(timelineItem)
            } else {
                // Only a successful result is written to the cache; any other result leaves the
                // cached item unchanged.
                when(val strResult = timelineDataSource.updateTripTag(timelineItem.result?.id!!, application.resources.getString(R.string.timeline_tag_type_business), vehicleId, timelineItem)){
                    is BaseResult.Success -> updateTimelineDbWith(strResult.data!!)
                    else -> {}
                }
            }
        }
    }

    /**
     * Persists updatedItem only when an item with the same id exists in the loaded timeline list;
     * the index serves only as a found flag, with -1 meaning not found.
     */
    internal fun updateTimelineDbWith(updatedItem: TimelineItem){
        var indexOfChangedItem = -1
        timelineDetails.value?.let { timelines ->
            timelines
                    .find { it.id == updatedItem.id }
                    ?.let { changedItem->
                        indexOfChangedItem = timelineDetails.value?.indexOf(changedItem)!!
                    }
        }
        if (indexOfChangedItem > -1){
            // Runs in GlobalScope rather than viewModelScope, so the write is not tied to this
            // ViewModel's lifetime.
            GlobalScope.launch {
                timelineDataSource.timelinePersist.update(updatedItem)
            }
        }
    }

    sealed class Event{
        /**
         * One-shot event carrying the trip, minutes over the speed limit and the raw violations
         * for rendering.
         */
        data class RenderInfractions(val trip: Trip, val minutesOverSpeedLimit: Float, val speedingViolations: List<SpeedingViolation>): Event()
    }
}
