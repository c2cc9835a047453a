// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public abstract class DeviceMeasurement implements Serializable {

    private Float Value;
    private Float BaseValue;
    private Long Timestamp;

    public Float getValue() {
        return Value;
    }

    public void setValue(Float value) {
        this.Value = value;
    }

    public Float getBaseValue() {
        return BaseValue;
    }

    public void setBaseValue(Float baseValue) {
        this.BaseValue = baseValue;
    }

    public Long getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.Timestamp = timestamp;
    }
}
