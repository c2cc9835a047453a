/*
 * Room interface for the cached timeline items. TimelineDao_Impl in this document implements it
 * with SQL that matches each annotation.
 */
package io.moj.motion.data.cache.timeline

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * The cached timeline items, newest first.
 */
@Dao
interface TimelineDao {
    /**
     * REPLACE overwrites a row with a conflicting key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: TimelineItem)

    /**
     * Room matches the row by its primary key. If no row matches, nothing changes.
     */
    @Update
    suspend fun update(item: TimelineItem)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(items: List<TimelineItem>)

    @Query("SELECT * FROM timelineItem ORDER BY startTimeAsLong DESC")
    fun load(): LiveData<List<TimelineItem>>

    /**
     * BETWEEN includes both ends. Each LiveData query runs again whenever the table changes.
     */
    @Query("SELECT * FROM timelineItem WHERE startTimeAsLong BETWEEN :startTimestamp AND :endTimestamp ORDER BY startTimeAsLong DESC")
    fun load(startTimestamp: Long, endTimestamp: Long): LiveData<List<TimelineItem>>

    @Query("SELECT * FROM timelineItem WHERE vehicleId = :vehicleId ORDER BY startTimeAsLong DESC")
    fun load(vehicleId: String): LiveData<List<TimelineItem>>

    @Query("DELETE FROM timelineItem")
    suspend fun deleteAll()

    /**
     * The type is compared as its converter text, so a type that converts to null deletes nothing.
     */
    @Query("DELETE FROM timelineItem WHERE type = :type")
    suspend fun deleteByType(type: TimelineType)
}
