// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import io.moj.java.sdk.model.enums.RiskSeverity;

public class Battery extends Voltage {

    private Boolean Connected;
    private RiskSeverity RiskSeverity;

    public Boolean getConnected() {
        return Connected;
    }

    public void setConnected(Boolean connected) {
        this.Connected = connected;
    }

    public RiskSeverity getRiskSeverity() {
        return RiskSeverity;
    }

    public void setRiskSeverity(RiskSeverity riskSeverity) {
        this.RiskSeverity = riskSeverity;
    }
}
