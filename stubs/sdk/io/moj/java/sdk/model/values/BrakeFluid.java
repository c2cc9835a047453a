// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import io.moj.java.sdk.model.enums.BrakeFluidLevelWarningType;
import java.io.Serializable;

public class BrakeFluid implements Serializable {

    private BrakeFluidLevelWarningType BrakeFluidLevelWarning;
    private String Timestamp;

    public BrakeFluidLevelWarningType getBrakeFluidLevelWarning() {
        return BrakeFluidLevelWarning;
    }

    public void setBrakeFluidLevelWarning(BrakeFluidLevelWarningType brakeFluidLevelWarning) {
        this.BrakeFluidLevelWarning = brakeFluidLevelWarning;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.Timestamp = timestamp;
    }
}
