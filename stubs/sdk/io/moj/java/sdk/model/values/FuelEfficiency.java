// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import io.moj.java.sdk.model.enums.FuelEfficiencyUnit;

public class FuelEfficiency extends DeviceMeasurement {

    private FuelEfficiencyUnit FuelEfficiencyUnit;
    private FuelEfficiencyUnit BaseFuelEfficiencyUnit;

    public FuelEfficiencyUnit getFuelEfficiencyUnit() {
        return FuelEfficiencyUnit;
    }

    public void setFuelEfficiencyUnit(FuelEfficiencyUnit fuelEfficiencyUnit) {
        this.FuelEfficiencyUnit = fuelEfficiencyUnit;
    }

    public FuelEfficiencyUnit getBaseFuelEfficiencyUnit() {
        return BaseFuelEfficiencyUnit;
    }

    public void setBaseFuelEfficiencyUnit(FuelEfficiencyUnit baseFuelEfficiencyUnit) {
        this.BaseFuelEfficiencyUnit = baseFuelEfficiencyUnit;
    }
}
