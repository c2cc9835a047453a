/*
 * Room access to the logged network calls: insert replaces a row whose key collides, load returns
 * all rows by ascending timestamp, and deleteAll empties the table.
 */
package io.moj.motion.data.cache.logging

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The network calls logged in debug builds, oldest first.
 */
@Dao
interface NetworkLogDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(networkLog: NetworkLog)

    @Query("SELECT * FROM networkLog ORDER BY timestamp ASC")
    suspend fun load(): List<NetworkLog>

    @Query("DELETE FROM networkLog")
    suspend fun deleteAll()
}
