// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class HybridBattery implements Serializable {

    private HybridBatteryChargeLevel HybridBatteryChargeLevel;

    public HybridBatteryChargeLevel getHybridBatteryChargeLevel() {
        return HybridBatteryChargeLevel;
    }

    public void setHybridBatteryChargeLevel(HybridBatteryChargeLevel hybridBatteryChargeLevel) {
        this.HybridBatteryChargeLevel = hybridBatteryChargeLevel;
    }
}
