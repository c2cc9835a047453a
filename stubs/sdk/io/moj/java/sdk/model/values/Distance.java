// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import io.moj.java.sdk.model.enums.DistanceUnit;

public class Distance extends DeviceMeasurement {

    private DistanceUnit DistanceUnit;
    private DistanceUnit BaseDistanceUnit;

    public DistanceUnit getDistanceUnit() {
        return DistanceUnit;
    }

    public void setDistanceUnit(DistanceUnit distanceUnit) {
        this.DistanceUnit = distanceUnit;
    }

    public DistanceUnit getBaseDistanceUnit() {
        return BaseDistanceUnit;
    }

    public void setBaseDistanceUnit(DistanceUnit baseDistanceUnit) {
        this.BaseDistanceUnit = baseDistanceUnit;
    }
}
