// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class Interval implements Serializable {

    private String IntervalType;
    private Double Value;
    private String Units;
    private Double InitialValue;

    public String getIntervalType() {
        return IntervalType;
    }

    public void setIntervalType(String intervalType) {
        this.IntervalType = intervalType;
    }

    public Double getValue() {
        return Value;
    }

    public void setValue(Double value) {
        this.Value = value;
    }

    public String getUnits() {
        return Units;
    }

    public void setUnits(String units) {
        this.Units = units;
    }

    public Double getInitialValue() {
        return InitialValue;
    }

    public void setInitialValue(Double initialValue) {
        this.InitialValue = initialValue;
    }
}
