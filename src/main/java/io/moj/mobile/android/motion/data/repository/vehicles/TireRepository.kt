package io.moj.mobile.android.motion.data.repository.vehicles

import io.moj.motion.base.core.model.values.Image
import okhttp3.MultipartBody

/**
 * Tire scans: the photos taken of the tires.
 */
interface TireRepository {
    /**
     * Uploads a tire photo; answers the stored image (its id and URL).
     */
    suspend fun saveTireImage(image: MultipartBody.Part): Image
}
