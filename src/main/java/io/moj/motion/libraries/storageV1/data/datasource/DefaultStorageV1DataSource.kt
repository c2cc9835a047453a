/*
 * Keeps key/value storage entries for a resource in a local database and serves them as flows. It
 * reads the cache first and calls the V1 API when the cache is empty or forceUpdate is set. Each
 * read flow emits one starting snapshot and then follows later database changes, so writes made
 * through updateStorageValue, replaceResourceValue or replaceResourceEntries reach active
 * collectors. Every API fetch is written to the database before it is returned. The roadside
 * assistance terms flag is an ordinary entry on the primary user, and only the value "accepted"
 * means true.
 */
package io.moj.motion.libraries.storageV1.data.datasource

import android.content.Context

import com.google.gson.Gson

import io.moj.java.sdk.Resource
import io.moj.java.sdk.model.values.StorageEntry
import io.moj.mobile.module.utility.android.io.network.NetworkException
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.await
import io.moj.motion.data.api.V1Api
import io.moj.motion.data.util.StorageV1Updater
import io.moj.motion.libraries.resourceManager.domain.datasource.ResourceManager
import io.moj.motion.libraries.storageV1.R
import io.moj.motion.libraries.storageV1.data.database.StorageDao
import io.moj.motion.libraries.storageV1.data.database.entity.StorageDB
import io.moj.motion.libraries.storageV1.domain.datasource.StorageV1DataSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

class DefaultStorageV1DataSource(
    private val context: Context,
    private val v1Api: V1Api,
    private val storageDao: StorageDao,
    private val resourceManager: ResourceManager,
    private val gson: Gson
): StorageV1DataSource, StorageV1Updater {

    override fun getStorage(
        resource: String,
        resourceId: String,
        forceUpdate: Boolean
    ): Flow<List<StorageEntry>> = flow {
            emit(
                if (forceUpdate) {
                    fetchStorageEntries(resource, resourceId)
                } else {
                    // A null or empty list counts as a cache miss, so a resource with no stored
                    // entries is fetched from the API on each call.
                    storageDao.getResourceEntries(resource, resourceId).firstOrNull().takeIf { !it.isNullOrEmpty() }
                        ?: fetchStorageEntries(resource, resourceId)
                }
            )
        }
        // Emit the initial entries, then follow later database changes
        .transformLatest { db ->
            emitAll(
                storageDao.getResourceEntries(resource, resourceId)
                    .drop(1)
                    .onStart { emit(db) }
            )
        }
        .map { db ->
            db.map { it.toStorageEntry() }
        }

    /**
     * The drop(1) below skips the new database subscription's first emission, which would repeat
     * the snapshot that onStart has already emitted.
     */
    override fun getStorageValue(
        resource: String,
        resourceId: String,
        key: String,
        forceUpdate: Boolean
    ): Flow<String> = flow {
            emit(
                if (forceUpdate) {
                    fetchStorageValue(resource, resourceId, key)
                } else {
                    // Only a missing row falls back to the API. A row whose value is null is kept
                    // and later becomes "".
                    storageDao.getEntry(resource, resourceId, key).first() ?: fetchStorageValue(resource, resourceId, key)
                }
            )
        }
        // Emit the initial value, then follow later database changes
        .transformLatest { db ->
            emitAll(
                storageDao.getEntry(resource, resourceId, key).filterNotNull()
                    .drop(1)
                    .onStart { emit(db) }
            )
        }
        .map { db ->
            db.value.orEmpty()
        }

    /**
     * The value that the API returns is cached as is, even when it is null, and a null result is
     * returned as "".
     */
    override suspend fun updateStorageValue(resource: String, resourceId: String, key: String, value: String): String {
        val response = v1Api
            .updateStorage(resource, resourceId, key, value)
            .await(gson)
        storageDao.addOrUpdate(listOf(StorageDB(resource, resourceId, key, response)))
        return response ?: ""
    }

    /**
     * The primary user preference must be set, or the !! throws. Only an HTTP not found error
     * becomes null and then false; every other error is rethrown to the collector.
     */
    override fun getRoadsideAssistanceTermsAccepted(forceUpdate: Boolean): Flow<Boolean> = getStorageValue(
        resource = Resource.USER.path,
        resourceId = Preference.PRIMARY_USER.getValue(context)!!,
        key = resourceManager.getString(R.string.roadside_assistance_terms_acceptance_key),
        forceUpdate = forceUpdate
    )
        // A missing entry counts as not accepted
        .catch<String?> { e ->
            if (e is NetworkException.HttpCallException && e.isNotFound) {
                emit(null)
            } else {
                throw e
            }
        }
        .map { it == "accepted" }

    /**
     * The result is true only when the server's returned value is "accepted", not merely when true
     * was requested.
     */
    override suspend fun setRoadsideAssistanceTermsAccepted(value: Boolean): Boolean = updateStorageValue(
        resource = Resource.USER.path,
        resourceId = Preference.PRIMARY_USER.getValue(context)!!,
        key = resourceManager.getString(R.string.roadside_assistance_terms_acceptance_key),
        value = if (value) "accepted" else "declined"
    ) == "accepted"

    /**
     * Only the local database is written, with no API call. Open flows for this entry still emit
     * the new value.
     */
    override suspend fun replaceResourceValue(resource: String, resourceId: String, key: String, value: String?) {
        storageDao.addOrUpdate(listOf(StorageDB(resource, resourceId, key, value)))
    }

    /**
     * Replaces the resource's stored entries with this list, after each value goes through
     * trimIndent.
     */
    override suspend fun replaceResourceEntries(resource: String, resourceId: String, entryList: List<StorageEntry>) {
        storageDao.replaceResourcesEntries(resource, resourceId, entryList.map { it.toStorageDB(resource, resourceId) })
    }

    private suspend fun fetchStorageEntries(resource: String, resourceId: String): List<StorageDB> {
        val response = v1Api.getStorage(resource, resourceId)
            .await(gson)
            .data
            .map { it.toStorageDB(resource, resourceId) }

        // Replaces rather than merges, so entries missing from the response are dropped from the
        // cache.
        storageDao.replaceResourcesEntries(resource, resourceId, response)
        return response
    }

    private suspend fun fetchStorageValue(resource: String, resourceId: String, key: String): StorageDB {
        val response = v1Api.getStorageValue(resource, resourceId, key)
            .await(gson)
            .let { StorageDB(resource, resourceId, key, it) }

        storageDao.addOrUpdate(listOf(response))
        return response
    }

    /**
     * trimIndent removes blank first and last lines and common indentation, so "\n  a\n" is stored
     * as "a".
     */
    private fun StorageEntry.toStorageDB(resource: String, resourceId: String) = StorageDB(
        resource,
        resourceId,
        key,
        value.trimIndent()
    )

    /**
     * Only the key and value are copied; resource and resourceId are not carried back to the
     * entry.
     */
    private fun StorageDB.toStorageEntry() = StorageEntry().also {
        it.key = entryKey
        it.value = value
    }
}
