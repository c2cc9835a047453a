/*
 * Backs the timeline cache by passing each CacheInterface call straight to TimelineDao, including
 * the loads that return LiveData. Only save adds logic: it fills in a missing vehicleId before the
 * DAO writes the list.
 */
package io.moj.motion.data.cache.timeline

import androidx.lifecycle.LiveData
import io.moj.motion.data.cache.CacheInterface

class TimelinePersist(
    val timelineDao: TimelineDao
) : CacheInterface<TimelineItem> {

    override suspend fun insert(items: TimelineItem) {
        timelineDao.insert(items)
    }

    override suspend fun update(items: TimelineItem) {
        timelineDao.update(items)
    }

    /**
     * Changes the caller's own objects in place. For example, saving an item with a null vehicleId
     * and an item with "B" for vehicle "A" stores "A" and "B", and the caller's first item now
     * reads "A" as well.
     */
    override suspend fun save(items: List<TimelineItem>, vehicleId: String) {
        // Items without their own vehicle id get the one they were saved for
        items.forEach {
            if (it.vehicleId == null) {
                it.vehicleId = vehicleId
            }
        }
        timelineDao.save(items)
    }

    override fun load(): LiveData<List<TimelineItem>> {
        return timelineDao.load()
    }

    override fun load(startTimestamp: Long, endTimestamp: Long): LiveData<List<TimelineItem>> {
        return timelineDao.load(startTimestamp, endTimestamp)
    }

    override fun load(vehicleId: String): LiveData<List<TimelineItem>> {
        return timelineDao.load(vehicleId)
    }

    override suspend fun deleteAll() {
        timelineDao.deleteAll()
    }

    override suspend fun deleteByType(type: TimelineType) {
        timelineDao.deleteByType(type)
    }
}
