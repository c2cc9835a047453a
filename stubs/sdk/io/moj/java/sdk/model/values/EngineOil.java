// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class EngineOil implements Serializable {

    private String EngineOilLevelWarning;
    private Float EngineOilTemperature;
    private Boolean EngineOilPressureLowWarning;
    private String Timestamp;

    public String getEngineOilLevelWarning() {
        return EngineOilLevelWarning;
    }

    public void setEngineOilLevelWarning(String engineOilLevelWarning) {
        this.EngineOilLevelWarning = engineOilLevelWarning;
    }

    public Float getEngineOilTemperature() {
        return EngineOilTemperature;
    }

    public void setEngineOilTemperature(Float engineOilTemperature) {
        this.EngineOilTemperature = engineOilTemperature;
    }

    public Boolean getEngineOilPressureLowWarning() {
        return EngineOilPressureLowWarning;
    }

    public void setEngineOilPressureLowWarning(Boolean engineOilPressureLowWarning) {
        this.EngineOilPressureLowWarning = engineOilPressureLowWarning;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.Timestamp = timestamp;
    }
}
