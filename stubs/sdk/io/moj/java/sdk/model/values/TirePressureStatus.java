// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class TirePressureStatus implements Serializable {

    private Status StatusVal;

    public enum Status {
        Low, Alert, Fault, Unknown
    }

    public Status getStatusVal() {
        return StatusVal;
    }

    public void setStatusVal(Status statusVal) {
        this.StatusVal = statusVal;
    }
}
