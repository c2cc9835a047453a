/*
 * Wraps each notification settings answer in a VehicleActivitySettings keyed by the vehicle id
 * given at construction, and that object is the value DataCallback goes on to handle. A null
 * answer yields null.
 */
package io.moj.mobile.android.motion.data.callback;

import android.content.Context;

import androidx.annotation.Nullable;

import io.moj.java.sdk.model.stream.Settings;
import io.moj.mobile.android.motion.data.model.VehicleActivitySettings;

/**
 * Stores a vehicle's notification (activity) settings under the vehicle's id.
 */
public class VehicleActivitySettingsDataPersistingCallback extends DataCallback<Settings, VehicleActivitySettings> {

    private final String vehicleId;

    public VehicleActivitySettingsDataPersistingCallback(@Nullable Context context, String vehicleId, @Nullable LoggingCallback<Settings> wrapped) {
        super(context, wrapped);
        this.vehicleId = vehicleId;
    }

    /**
     * This factory builds the same object as the constructor and adds no behaviour of its own.
     */
    public static VehicleActivitySettingsDataPersistingCallback wrap(@Nullable Context context, String vehicleId, @Nullable LoggingCallback<Settings> wrapped) {
        return new VehicleActivitySettingsDataPersistingCallback(context, vehicleId, wrapped);
    }

    @Override
    protected VehicleActivitySettings onTransform(Settings data) {
        // Each non-null answer becomes a new VehicleActivitySettings object.
        return data == null ? null : new VehicleActivitySettings(vehicleId, data);
    }
}
