/*
 * Saves a tire image given as a multipart part and returns the resulting Image.
 */
package io.moj.mobile.android.motion.data.interactor.vehicles

import io.moj.motion.base.core.model.values.Image
import okhttp3.MultipartBody

interface TireScanInteractor {
    suspend fun saveTireImage(image: MultipartBody.Part): Image
}
