// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import io.moj.java.sdk.model.enums.VolumeUnit;

public class Volume extends DeviceMeasurement {

    private VolumeUnit VolumeUnit;
    private VolumeUnit BaseVolumeUnit;

    public VolumeUnit getVolumeUnit() {
        return VolumeUnit;
    }

    public void setVolumeUnit(VolumeUnit volumeUnit) {
        this.VolumeUnit = volumeUnit;
    }

    public VolumeUnit getBaseVolumeUnit() {
        return BaseVolumeUnit;
    }

    public void setBaseVolumeUnit(VolumeUnit baseVolumeUnit) {
        this.BaseVolumeUnit = baseVolumeUnit;
    }
}
