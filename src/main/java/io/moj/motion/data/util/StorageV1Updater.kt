/*
 * Suspend operations that replace stored values on a resource addressed by name and id, either one
 * key or a whole entry list.
 */
package io.moj.motion.data.util

import io.moj.java.sdk.model.values.StorageEntry

interface StorageV1Updater {
    suspend fun replaceResourceValue(resource: String, resourceId: String, key: String, value: String?)
    suspend fun replaceResourceEntries(resource: String, resourceId: String, entryList: List<StorageEntry>)
}
