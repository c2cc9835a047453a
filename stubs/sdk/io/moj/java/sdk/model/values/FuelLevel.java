// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import io.moj.java.sdk.model.enums.RiskSeverity;

public class FuelLevel extends DeviceMeasurement {

    private String FuelLevelUnit;
    private String BaseFuelLevelUnit;
    private RiskSeverity RiskSeverity;

    public String getFuelLevelUnit() {
        return FuelLevelUnit;
    }

    public void setFuelLevelUnit(String fuelLevelUnit) {
        this.FuelLevelUnit = fuelLevelUnit;
    }

    public String getBaseFuelLevelUnit() {
        return BaseFuelLevelUnit;
    }

    public void setBaseFuelLevelUnit(String baseFuelLevelUnit) {
        this.BaseFuelLevelUnit = baseFuelLevelUnit;
    }

    public RiskSeverity getRiskSeverity() {
        return RiskSeverity;
    }

    public void setRiskSeverity(RiskSeverity riskSeverity) {
        this.RiskSeverity = riskSeverity;
    }
}
