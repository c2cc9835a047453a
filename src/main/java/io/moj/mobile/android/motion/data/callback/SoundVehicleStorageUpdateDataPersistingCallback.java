package io.moj.mobile.android.motion.data.callback;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Stores the vehicles' sound settings (JSON) the server answered under their storage key.
 */
public class SoundVehicleStorageUpdateDataPersistingCallback extends StorageUpdateDataPersistingCallback<String> {

    public SoundVehicleStorageUpdateDataPersistingCallback(@Nullable Context context, String key, @Nullable LoggingCallback<String> wrapped) {
        super(context, key, wrapped);
    }
}
