/*
 * Defines a suspending get/set contract for a single stored value of type T.
 */
package io.moj.motion.feature.app_review.domain.repository

interface StorageRepository<T> {

    suspend fun get(): T

    suspend fun set(data: T)
}
