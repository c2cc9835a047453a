/*
 * Caches V1 storage entries for a resource and resource id in a local database and keeps that
 * cache in step with the remote V1 API. The read methods give flowGet three things: the
 * force-update flag, a reader that queries storageDao, and a writer that calls v1Api and stores
 * the rows. The update methods call the API directly and write the result through the same DAO.
 * Every fetched StorageEntry is wrapped in a StorageEntryDB tagged with the resource and resource
 * id it was requested for. The roadside assistance terms flag is one such value whose key equals
 * its resource id.
 */
package io.moj.motion.libraries.storageV1.data.datasource

import android.content.Context
import com.google.gson.Gson
import io.moj.java.sdk.model.values.StorageEntry
import io.moj.motion.data.api.V1Api
import io.moj.motion.data.util.StorageV1Updater
import io.moj.motion.data.util.flowGet
import io.moj.motion.libraries.resourceManager.domain.datasource.ResourceManager
import io.moj.motion.libraries.storageV1.R
import io.moj.motion.libraries.storageV1.data.database.StorageDao
import io.moj.motion.libraries.storageV1.data.database.entity.StorageEntryDB
import io.moj.motion.libraries.storageV1.domain.datasource.StorageV1DataSource
import io.moj.motion.data.model.RentalProviderEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

/**
 * Only this exact string reads as accepted when the terms value is mapped to a boolean; any other
 * stored string maps to false.
 */
private const val ROADSIDE_ASSISTANCE_TERMS_ACCEPTED = "accepted"
private const val ROADSIDE_ASSISTANCE_TERMS_DECLINED = "declined"


internal class DefaultStorageV1DataSource(
    private val applicationContext: Context,
    private val v1Api: V1Api,
    private val storageDao: StorageDao,
    private val resourceManager: ResourceManager,
    private val gson: Gson
) : StorageV1DataSource, StorageV1Updater {
    override fun getStorage(resource: String, resourceId: String, forceUpdate: Boolean): Flow<List<StorageEntry>> {
        return flowGet(
            forceUpdate, {
                storageDao.getStorage(resource, resourceId)
            }, {
                storageDao.add(
                    getStorage(v1Api.getStorage(resource, resourceId), resource, resourceId)
                )
            }
        )
    }

    /**
     * Tags each API entry with the requested resource and resource id so the rows can be found
     * again by that pair; an empty list yields no rows.
     */
    private fun getStorage(
        storageEntries: List<StorageEntry>,
        resource: String,
        resourceId: String
    ): List<StorageEntryDB> {
        return storageEntries.map {
            StorageEntryDB(
                it,
                resource,
                resourceId
            )
        }
    }

    /**
     * Runs the same fetch-and-store step as the getStorage writer lambda, but at once and not
     * through flowGet.
     */
    override suspend fun updateStorage(resource: String, resourceId: String) {
        storageDao.add(
            getStorage(v1Api.getStorage(resource, resourceId), resource, resourceId)
        )
    }

    /**
     * The reader passes the key, so only that one entry is read from the cache; the writer fetches
     * just that key, not the whole resource.
     */
    override fun getStorageValue(resource: String, resourceId: String, key: String, forceUpdate: Boolean): Flow<String> {
        return flowGet(
            forceUpdate, {
                getStorageValueDb(resource, resourceId, key)
            }, {
                storageDao.add(
                    getStorageValue(resource, resourceId, key)
                )
            }
        )
    }

    private fun getStorageValue(resource: String, resourceId: String, key: String): StorageEntryDB {
        return StorageEntryDB(
            v1Api.getStorageValue(resource, resourceId, key),
            resource,
            resourceId
        )
    }

    /**
     * Returns what the database holds after the write, not the API object, or an empty string if
     * the DAO finds no row for the key.
     */
    override suspend fun updateStorageValue(resource: String, resourceId: String, key: String): String {
        val storageEntryDB = getStorageValue(resource, resourceId, key)
        storageDao.add(storageEntryDB)
        return storageDao.getStorageValue(resource, resourceId, key)?.value ?: ""
    }

    // Reads the cached value only; fetching is done by the update lambda of flowGet
    private fun getStorageValueDb(resource: String, resourceId: String, key: String): String? {
        return storageDao.getStorageValue(resource, resourceId, key)?.value
    }

    /**
     * Writes to the API first; only a non-null response is cached and its data returned, while a
     * null response leaves the cache untouched and yields an empty string.
     */
    override suspend fun updateStorageValue(resource: String, resourceId: String, key: String, value: String): String {
        return v1Api.updateStorageValue(resource, resourceId, key, value)?.also{
            storageDao.add(
                StorageEntryDB(
                    it,
                    resource,
                    resourceId
                )
            )
        }?.data ?: ""
    }

    /**
     * Property initializers run in the constructor after resourceManager is set, so this lookup
     * happens once per instance; a null simple name falls back to an empty string.
     */
    private val resource = RentalProviderEntity::class.simpleName ?: ""
    /**
     * Serves as both the resource id and the key of the terms entry.
     */
    private val resourceId = resourceManager.getString(R.string.roadside_assistance_terms_key)


    override fun getRoadsideAssistanceTermsAccepted(forceUpdate: Boolean): Flow<Boolean> {
        // Emits true only for the accepted marker; a cached "declined" or any other string gives
        // false.
        return getStorageValue(resource, resourceId, resourceId, forceUpdate).transform {
            emit(it == ROADSIDE_ASSISTANCE_TERMS_ACCEPTED)
        }
    }

    /**
     * Returns true only when the server echoes the accepted marker, so passing false returns
     * false, as does an update that yields an empty string.
     */
    override suspend fun setRoadsideAssistanceTermsAccepted(value: Boolean): Boolean {
        return updateStorageValue(
            resource,
            resourceId,
            resourceId,
            if (value) ROADSIDE_ASSISTANCE_TERMS_ACCEPTED else ROADSIDE_ASSISTANCE_TERMS_DECLINED
        ) == ROADSIDE_ASSISTANCE_TERMS_ACCEPTED
    }
}
