package io.moj.mobile.android.motion.data.callback;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Stores the geofences' sound settings (JSON) the server answered under their storage key.
 */
public class SoundGeofenceStorageUpdateDataPersistingCallback extends StorageUpdateDataPersistingCallback<String> {

    public SoundGeofenceStorageUpdateDataPersistingCallback(@Nullable Context context, String key, @Nullable LoggingCallback<String> wrapped) {
        super(context, key, wrapped);
    }
}
