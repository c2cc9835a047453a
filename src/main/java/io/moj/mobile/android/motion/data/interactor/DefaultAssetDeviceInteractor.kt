/*
 * Hands screens the repository's asset-device LiveData unchanged, with no mapping, caching or
 * threading of its own.
 */
package io.moj.mobile.android.motion.data.interactor

import androidx.lifecycle.LiveData
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.repository.AssetDeviceRepository

class DefaultAssetDeviceInteractor(private val assetDeviceRepository: AssetDeviceRepository) : AssetDeviceInteractor {
    override fun getAssetDeviceMapLive(): LiveData<AssetDeviceMap> = assetDeviceRepository.getAssetDeviceMapLive()
}
