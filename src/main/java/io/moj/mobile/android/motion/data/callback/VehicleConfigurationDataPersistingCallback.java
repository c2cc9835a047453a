/*
 * Wraps each device configuration answer in a DeviceConfigurationLocal keyed by the mojio id given
 * at construction, and that object is the value DataCallback goes on to handle. A null answer
 * yields null.
 */
package io.moj.mobile.android.motion.data.callback;

import android.content.Context;

import androidx.annotation.Nullable;

import io.moj.java.sdk.model.values.DeviceConfiguration;
import io.moj.mobile.android.motion.data.model.DeviceConfigurationLocal;

/**
 * Stores a device's configuration under the device (mojio) id.
 */
public class VehicleConfigurationDataPersistingCallback extends DataCallback<DeviceConfiguration, DeviceConfigurationLocal> {

    private final String mojioId;

    public VehicleConfigurationDataPersistingCallback(@Nullable Context context, String mojioId, @Nullable LoggingCallback<DeviceConfiguration> wrapped) {
        super(context, wrapped);
        this.mojioId = mojioId;
    }

    @Override
    protected DeviceConfigurationLocal onTransform(DeviceConfiguration data) {
        // Each non-null answer becomes a new DeviceConfigurationLocal object.
        return data == null ? null : new DeviceConfigurationLocal(mojioId, data);
    }
}
