// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class IdleState implements Serializable {

    private Duration Duration;

    public Duration getDuration() {
        return Duration;
    }

    public void setDuration(Duration duration) {
        this.Duration = duration;
    }
}
