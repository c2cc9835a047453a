/*
 * Declares the storage contract that callers depend on. It offers flows of cached entries or
 * single values that can be forced to refresh, and a suspend write of one value that returns the
 * stored string. It also gives a boolean read and write of the roadside assistance terms entry.
 */
package io.moj.motion.libraries.storageV1.domain.datasource

import io.moj.java.sdk.model.values.StorageEntry
import kotlinx.coroutines.flow.Flow

interface StorageV1DataSource {
    fun getStorage(resource: String, resourceId: String, forceUpdate: Boolean): Flow<List<StorageEntry>?>
    fun getStorageValue(resource: String, resourceId: String, key: String, forceUpdate: Boolean): Flow<String>
    fun getRoadsideAssistanceTermsAccepted(forceUpdate: Boolean): Flow<Boolean>
    suspend fun setRoadsideAssistanceTermsAccepted(value: Boolean): Boolean
    suspend fun updateStorageValue(resource: String, resourceId: String, key: String, value: String): String
}
