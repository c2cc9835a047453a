package io.moj.motion.base.analytics

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.moj.motion.base.core.model.AnalyticEvent

@Dao
interface AnalyticEventDao {

    /**
     * Two events with the same timestamp share a key, so the later one replaces the earlier.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(event: AnalyticEvent)

    /**
     * Oldest first.
     */
    @Query("SELECT * FROM analyticEvent ORDER BY timestamp ASC")
    fun getAll(): List<AnalyticEvent>
}
