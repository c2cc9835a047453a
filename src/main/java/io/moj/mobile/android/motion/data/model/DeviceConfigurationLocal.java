/*
 * Stores a device configuration as its own row, keyed by the device (mojio) id in Id, with _id as
 * the local row id.
 */
package io.moj.mobile.android.motion.data.model;

import io.moj.java.sdk.model.MojioObject;
import io.moj.java.sdk.model.values.DeviceConfiguration;

/**
 * A device's configuration as stored, under the device (mojio) id.
 */
public class DeviceConfigurationLocal extends DeviceConfiguration implements MojioObject {
    private Long _id;
    private String Id;

    public DeviceConfigurationLocal() {
    }

    /**
     * Only the disturbance threshold and time to live are copied from the given configuration.
     */
    public DeviceConfigurationLocal(String mojioId, DeviceConfiguration configuration) {
        this.Id = mojioId;
        setDisturbanceThreshold(configuration.getDisturbanceThreshold());
        setTimeToLive(configuration.getTimeToLive());
    }

    @Override
    public String getId() {
        return Id;
    }
}
