// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class BluetoothRadio implements Serializable {

    private Boolean ConnectedState;
    private String Timestamp;

    public Boolean isConnectedState() {
        return ConnectedState;
    }

    public void setConnectedState(Boolean connectedState) {
        this.ConnectedState = connectedState;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.Timestamp = timestamp;
    }
}
