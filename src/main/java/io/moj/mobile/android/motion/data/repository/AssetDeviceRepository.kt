package io.moj.mobile.android.motion.data.repository

import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.util.livedata.ContentProviderLiveData

interface AssetDeviceRepository {
    /**
     * The stored vehicles and devices, refreshed whenever either changes.
     */
    fun getAssetDeviceMapLive(): ContentProviderLiveData<AssetDeviceMap>
}
