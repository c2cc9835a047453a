/*
 * Stores one Boolean under a single SharedPreferences key, which defaults to a fixed name. Without
 * a preferences instance, reads return false and writes do nothing.
 */
package io.moj.motion.feature.app_review.domain.repository

import android.content.SharedPreferences

class PreferenceAccountReadyForReviewStorageRepository(
    private val sharedPreferences: SharedPreferences?,
    private val key: String = "TimelineWasOpenedWithCorrectState",
) : AccountReadyForReviewStorageRepository {

    /**
     * A key that was never written also reads as false.
     */
    override suspend fun get(): Boolean = sharedPreferences?.getBoolean(key, false) ?: false

    override suspend fun set(data: Boolean) {
        sharedPreferences?.edit()?.putBoolean(key, data)?.apply()
    }
}
