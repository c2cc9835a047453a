package io.moj.mobile.android.motion.data.interactor;

import androidx.lifecycle.LiveData;

import io.moj.mobile.android.motion.data.model.AssetDeviceMap;

/**
 * The user's vehicles and devices as the screens observe them.
 */
public interface AssetDeviceInteractor {
    LiveData<AssetDeviceMap> getAssetDeviceMapLive();
}
