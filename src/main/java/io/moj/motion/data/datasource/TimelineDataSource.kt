package io.moj.motion.data.datasource

import io.moj.java.sdk.model.Trip
import io.moj.java.sdk.model.values.SpeedingViolation
import io.moj.mobile.module.utility.android.arch.state.BaseResult
import io.moj.motion.data.api.TimelineApi
import io.moj.motion.data.cache.timeline.TimelineEntities
import io.moj.motion.data.cache.timeline.TimelineItem
import io.moj.motion.data.cache.timeline.TimelinePersist
import io.moj.motion.data.cache.timeline.TripDetails

/**
 * The timeline of a vehicle: fetched from [TimelineApi], cached in [timelinePersist]. Every call
 * answers a [BaseResult] instead of throwing.
 */
class TimelineDataSource(
    private val timelineApi: TimelineApi,
    val timelinePersist: TimelinePersist
) {

    /**
     * The newest [top] entries of the vehicle's timeline.
     */
    suspend fun getTimelineEntities(vehicleId: String, top: Int): BaseResult<TimelineEntities?> =
        result { timelineApi.getTimelineEntities(vehicleId, top) }

    /**
     * The [top] entries before [to] (ISO timestamp).
     */
    suspend fun getTimelineEntities(vehicleId: String, to: String, top: Int): BaseResult<TimelineEntities?> =
        result { timelineApi.getTimelineEntities(vehicleId, to, top) }

    /**
     * The entries changed since [lastModified] (ISO timestamp).
     */
    suspend fun syncTimelineEntities(vehicleId: String, lastModified: String): BaseResult<TimelineEntities?> =
        result { timelineApi.syncTimelineEntities(vehicleId, lastModified) }

    /**
     * The [top] entries between [from] and [to], only those tagged with one of [tags] if any.
     */
    suspend fun getFilteredTimeline(
        vehicleId: String,
        to: String,
        from: String,
        top: Int,
        tags: List<String>
    ): BaseResult<TimelineEntities?> = result {
        if (tags.isEmpty()) {
            timelineApi.getFilteredTimelineEntitiesNoTags(vehicleId, to, from, top)
        } else {
            timelineApi.getFilteredTimelineEntities(vehicleId, to, from, top, ArrayList(tags))
        }
    }

    suspend fun getTripBy(tripId: String): BaseResult<Trip?> = result { timelineApi.getVehicleTrip(tripId) }

    suspend fun getSpeedingViolation(vehicleId: String, tripId: String): BaseResult<List<SpeedingViolation>?> =
        result { timelineApi.getTripSpeedingViolations(vehicleId, tripId) }

    suspend fun deleteTag(tripId: String, tag: String, vehicleId: String): BaseResult<Unit> =
        result { timelineApi.deleteTripTag(tripId, tag, vehicleId) }

    /**
     * Tags the trip on the server; answers [item] holding the trip's tags as the server has them.
     */
    suspend fun updateTripTag(tripId: String, tag: String, vehicleId: String, item: TimelineItem): BaseResult<TimelineItem?> =
        result {
            val tags = timelineApi.setTripTag(tripId, tag, vehicleId)
            item.apply { result?.tags = tags }
        }

    /**
     * As [updateTripTag], and stores the updated item.
     */
    suspend fun setTripTag(tripId: String, tag: String, vehicleId: String, item: TimelineItem): BaseResult<TimelineItem?> =
        updateTripTag(tripId, tag, vehicleId, item).also {
            if (it is BaseResult.Success) {
                it.data?.let { updated -> timelinePersist.update(updated) }
            }
        }

    /**
     * Saves the trip's purpose and notes on the server; answers [item] holding them.
     */
    suspend fun updateTripDetails(tripId: String, details: TripDetails, item: TimelineItem): BaseResult<TimelineItem?> =
        result {
            timelineApi.patchTripDetails(tripId, details)
            item.apply {
                result?.purpose = details.purpose
                result?.notes = details.notes
                result?.tripDetails = details
            }
        }

    private inline fun <T> result(block: () -> T): BaseResult<T> = try {
        BaseResult.Success(block())
    } catch (e: Exception) {
        BaseResult.Error(e)
    }
}
