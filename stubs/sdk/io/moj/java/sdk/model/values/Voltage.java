// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import io.moj.java.sdk.model.enums.VoltageUnit;

public class Voltage extends DeviceMeasurement {

    private VoltageUnit VoltageUnit;
    private VoltageUnit BaseVoltageUnit;

    public VoltageUnit getVoltageUnit() {
        return VoltageUnit;
    }

    public void setVoltageUnit(VoltageUnit voltageUnit) {
        this.VoltageUnit = voltageUnit;
    }

    public VoltageUnit getBaseVoltageUnit() {
        return BaseVoltageUnit;
    }

    public void setBaseVoltageUnit(VoltageUnit baseVoltageUnit) {
        this.BaseVoltageUnit = baseVoltageUnit;
    }
}
