package io.moj.motion.timeline.viewmodel

import io.moj.java.sdk.utils.TimeUtils
import io.moj.mobile.module.utility.android.arch.state.BaseResult
import io.moj.motion.base.core.model.ExportFormat
import io.moj.motion.data.api.TimelineApi
import io.moj.motion.data.cache.timeline.ExportTripParams
import io.moj.motion.data.cache.timeline.TimelineItem
import org.koin.java.KoinJavaComponent

/**
 * Deletes the stored timeline and, when [reloadTimeline], loads its first page again. Returns true
 * when the stored rows were deleted.
 */
internal suspend fun clearTimelineDataBody(reloadTimeline: Boolean, viewModel: TimelineHomeViewModel): Boolean {
    val cleared = try {
        viewModel.timelineDataSource.timelinePersist.deleteAll()
        true
    } catch (e: Exception) {
        false
    }
    if (reloadTimeline) {
        viewModel.initTimelineApiWith(false)
    }
    return cleared
}

/** Writes a changed timeline entry (tags, purpose, notes) to the stored timeline. */
internal suspend fun updateTimelineItemAsync(viewModel: TimelineHomeViewModel, updatedItem: TimelineItem) {
    viewModel.timelineDataSource.timelinePersist.update(updatedItem)
}

/**
 * Asks the server to mail the vehicle's trips of the filtered range, with the filtered tags, as a
 * file in [format].
 */
internal suspend fun exportTripResult(viewModel: TimelineHomeViewModel, format: ExportFormat): BaseResult<Unit> = try {
    KoinJavaComponent.get<TimelineApi>(TimelineApi::class.java).exportTrip(
        ExportTripParams(
            vehicleId = viewModel.vehicleId,
            from = TimeUtils.convertMillisToTimestamp(viewModel.filterStartTimestamp.get()),
            to = TimeUtils.convertMillisToTimestamp(viewModel.filterEndTimestamp.get()),
            format = format.key,
            tags = viewModel.filterTagsList.toList().takeIf { it.isNotEmpty() }
        )
    )
    BaseResult.Success(Unit)
} catch (e: Exception) {
    BaseResult.Error(e)
}
