// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class VehicleStatus implements Serializable {

    private Status Status;

    public enum Status {
        MOVING, STOPPED, UNPLUGGED, OFFLINE, UNREACHABLE, SYNCING, UNKNOWN, STOLEN
    }

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        this.Status = status;
    }
}
