/*
 * Declares suspending operations to fetch, read, store and clear a held dealership.
 */
package io.moj.motion.data.manager

import io.moj.motion.data.model.dealership.Dealership

interface UserStorageManager {

    suspend fun clearDealership()

    suspend fun fetchDealership()

    suspend fun getStoredDealership(): Dealership?

    suspend fun storeDealership(dealership: Dealership?)
}
