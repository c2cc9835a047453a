// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class DeviceBattery implements Serializable {

    private Boolean VoltageWarning;

    public Boolean getVoltageWarning() {
        return VoltageWarning;
    }

    public void setVoltageWarning(Boolean voltageWarning) {
        this.VoltageWarning = voltageWarning;
    }
}
