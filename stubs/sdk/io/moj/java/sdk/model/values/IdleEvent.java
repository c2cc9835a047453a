// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class IdleEvent implements Serializable {

    private IdleState IdleState;
    private Location Location;

    public IdleState getIdleState() {
        return IdleState;
    }

    public void setIdleState(IdleState idleState) {
        this.IdleState = idleState;
    }

    public Location getLocation() {
        return Location;
    }

    public void setLocation(Location location) {
        this.Location = location;
    }
}
