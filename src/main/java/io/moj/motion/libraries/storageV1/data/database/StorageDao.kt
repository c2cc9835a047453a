/*
 * Room data access for key-value rows in storageV1Table, grouped by resource and resourceId. Reads
 * return Flows that Room re-emits when the table changes, while writes and deletes suspend.
 */
package io.moj.motion.libraries.storageV1.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.moj.motion.libraries.storageV1.data.database.entity.StorageDB
import kotlinx.coroutines.flow.Flow

@Dao
abstract class StorageDao {

    /**
     * The delete and insert run in one transaction. Entries of the group that are not in storages
     * are dropped, and no reader sees the group half replaced.
     */
    @Transaction
    open suspend fun replaceResourcesEntries(
        resource: String,
        resourceId: String,
        storages: List<StorageDB>
    ) {
        clearResourcesEntries(resource, resourceId)
        addOrUpdate(storages)
    }

    /**
     * A row with the same resource, resourceId and entryKey as an existing row overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addOrUpdate(storages: List<StorageDB>)

    @Query(
        "SELECT * FROM storageV1Table " +
                "WHERE `resource` = :resource " +
                "AND `resourceId` = :resourceId " +
                "AND `entryKey` = :entryKey"
    )
    abstract fun getEntry(resource: String, resourceId: String?, entryKey: String): Flow<StorageDB?>

    @Query(
        "SELECT * FROM storageV1Table " +
                "WHERE `resource` = :resource " +
                "AND `resourceId` = :resourceId"
    )
    abstract fun getResourceEntries(resource: String, resourceId: String?): Flow<List<StorageDB>>

    @Query(
        "DELETE FROM storageV1Table " +
                "WHERE `resource` = :resource " +
                "AND `resourceId` = :resourceId"
    )
    abstract suspend fun clearResourcesEntries(resource: String, resourceId: String?)

    /**
     * Deletes every row of every resource.
     */
    @Query("DELETE FROM storageV1Table")
    abstract suspend fun clear()
}
