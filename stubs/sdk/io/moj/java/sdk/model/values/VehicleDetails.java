// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class VehicleDetails implements Serializable {

    private String Make;
    private String Model;
    private Integer Year;
    private Volume TotalFuelCapacity;

    public String getMake() {
        return Make;
    }

    public void setMake(String make) {
        this.Make = make;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        this.Model = model;
    }

    public Integer getYear() {
        return Year;
    }

    public void setYear(Integer year) {
        this.Year = year;
    }

    public Volume getTotalFuelCapacity() {
        return TotalFuelCapacity;
    }

    public void setTotalFuelCapacity(Volume totalFuelCapacity) {
        this.TotalFuelCapacity = totalFuelCapacity;
    }
}
