// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class Engine implements Serializable {

    private String Name;
    private String MaxHp;
    private String FuelQuality;
    private String FuelType;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getMaxHp() {
        return MaxHp;
    }

    public void setMaxHp(String maxHp) {
        this.MaxHp = maxHp;
    }

    public String getFuelQuality() {
        return FuelQuality;
    }

    public void setFuelQuality(String fuelQuality) {
        this.FuelQuality = fuelQuality;
    }

    public String getFuelType() {
        return FuelType;
    }

    public void setFuelType(String fuelType) {
        this.FuelType = fuelType;
    }
}
