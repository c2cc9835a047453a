// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import io.moj.java.sdk.model.enums.SpeedUnit;

public class Speed extends DeviceMeasurement {

    private SpeedUnit SpeedUnit;
    private SpeedUnit BaseSpeedUnit;

    public SpeedUnit getSpeedUnit() {
        return SpeedUnit;
    }

    public void setSpeedUnit(SpeedUnit speedUnit) {
        this.SpeedUnit = speedUnit;
    }

    public SpeedUnit getBaseSpeedUnit() {
        return BaseSpeedUnit;
    }

    public void setBaseSpeedUnit(SpeedUnit baseSpeedUnit) {
        this.BaseSpeedUnit = baseSpeedUnit;
    }
}
