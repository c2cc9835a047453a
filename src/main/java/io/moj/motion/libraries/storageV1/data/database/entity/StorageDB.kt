/*
 * Row of storageV1Table. Resource, resourceId and entryKey together form the primary key, and
 * value may be null.
 */
package io.moj.motion.libraries.storageV1.data.database.entity

import androidx.room.Entity

@Entity(tableName = TABLE_NAME, primaryKeys = ["resource", "resourceId", "entryKey"])
data class StorageDB(
    val resource: String,
    val resourceId: String,
    val entryKey: String,
    val value: String?
)

private const val TABLE_NAME = "storageV1Table"
