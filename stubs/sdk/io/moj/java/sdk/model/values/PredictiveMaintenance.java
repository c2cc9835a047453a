// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class PredictiveMaintenance implements Serializable {

    private PredictiveWarning BatteryPredictiveWarning;
    private PredictiveWarning AirFilterPredictiveWarning;

    public PredictiveWarning getBatteryPredictiveWarning() {
        return BatteryPredictiveWarning;
    }

    public void setBatteryPredictiveWarning(PredictiveWarning batteryPredictiveWarning) {
        this.BatteryPredictiveWarning = batteryPredictiveWarning;
    }

    public PredictiveWarning getAirFilterPredictiveWarning() {
        return AirFilterPredictiveWarning;
    }

    public void setAirFilterPredictiveWarning(PredictiveWarning airFilterPredictiveWarning) {
        this.AirFilterPredictiveWarning = airFilterPredictiveWarning;
    }
}
