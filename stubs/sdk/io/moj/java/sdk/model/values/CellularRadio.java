// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class CellularRadio implements Serializable {

    private Float ReceiveSignalBars;

    public enum SignalStatus {
        NO_CONNECTION, UNKNOWN, MODERATE, GOOD, FULL
    }

    public Float getReceiveSignalBars() {
        return ReceiveSignalBars;
    }

    public void setReceiveSignalBars(Float receiveSignalBars) {
        this.ReceiveSignalBars = receiveSignalBars;
    }
}
