package io.moj.motion.data.cache

import androidx.lifecycle.LiveData
import io.moj.motion.data.cache.timeline.TimelineType

/**
 * A local cache of items of one kind, observed through LiveData.
 */
interface CacheInterface<T> {
    suspend fun insert(items: T)

    suspend fun update(items: T)

    /**
     * Stores [items] as items of the vehicle [vehicleId].
     */
    suspend fun save(items: List<T>, vehicleId: String)

    fun load(): LiveData<List<T>>

    fun load(startTimestamp: Long, endTimestamp: Long): LiveData<List<T>>

    fun load(vehicleId: String): LiveData<List<T>>

    suspend fun deleteAll()

    suspend fun deleteByType(type: TimelineType)
}
