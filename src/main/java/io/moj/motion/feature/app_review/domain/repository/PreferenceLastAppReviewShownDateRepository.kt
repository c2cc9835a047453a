/*
 * Stores an optional timestamp as a long millisecond value under one SharedPreferences key, and
 * reads it back as null when absent.
 */
package io.moj.motion.feature.app_review.domain.repository

import android.content.SharedPreferences

import io.moj.motion.feature.app_review.domain.entity.TimestampEntity

/**
 * Marks "no value", so a stored -1 and a missing key both read back as null.
 */
private const val NO_DATA = -1L

class PreferenceLastAppReviewShownDateRepository(
    private val sharedPreferences: SharedPreferences?,
    private val key: String = "LastAppReviewShown",
) : LastAppReviewShownDateRepository {

    override suspend fun get(): TimestampEntity? =
        sharedPreferences?.getLong(key, NO_DATA)?.takeIf { it != NO_DATA }?.let(::TimestampEntity)

    override suspend fun set(data: TimestampEntity?) {
        // Writing null stores -1 instead of removing the key.
        sharedPreferences?.edit()?.putLong(key, data?.timeInMillis ?: NO_DATA)?.apply()
    }
}
