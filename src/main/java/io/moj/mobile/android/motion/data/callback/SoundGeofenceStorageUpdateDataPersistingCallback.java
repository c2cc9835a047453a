package io.moj.mobile.android.motion.data.callback;

import android.content.Context;

import androidx.annotation.Nullable;

import io.moj.motion.base.core.model.Storage;
import io.moj.motion.base.preferences.Preference;

/**
 * Stores the geofences' sound settings (JSON) the server answered under their storage key, and in
 * {@link Preference#SOUND_GEOFENCE_SETTINGS}, where pushes read them.
 */
public class SoundGeofenceStorageUpdateDataPersistingCallback extends StorageUpdateDataPersistingCallback<String> {

    private final Context context;

    public SoundGeofenceStorageUpdateDataPersistingCallback(@Nullable Context context, String key, @Nullable LoggingCallback<String> wrapped) {
        super(context, key, wrapped);
        this.context = context;
    }

    @Override
    protected Storage onTransform(String data) {
        Preference.SOUND_GEOFENCE_SETTINGS.setValue(context, data, false);
        return super.onTransform(data);
    }
}
