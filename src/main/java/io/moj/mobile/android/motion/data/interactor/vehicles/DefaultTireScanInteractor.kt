/*
 * Hands the multipart image part to TireRepository.saveTireImage and returns the Image it gives
 * back.
 */
package io.moj.mobile.android.motion.data.interactor.vehicles

import io.moj.mobile.android.motion.data.repository.vehicles.TireRepository
import okhttp3.MultipartBody

class DefaultTireScanInteractor(private val tireRepository: TireRepository) : TireScanInteractor {
    override suspend fun saveTireImage(image: MultipartBody.Part) = tireRepository.saveTireImage(image)
}
