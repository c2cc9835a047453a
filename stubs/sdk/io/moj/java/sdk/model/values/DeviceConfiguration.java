// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import io.moj.java.sdk.model.enums.EnumKeys;
import java.io.Serializable;

public class DeviceConfiguration implements Serializable {

    private DisturbanceThreshold DisturbanceThreshold;
    private Long TimeToLive;

    public enum DisturbanceThreshold {
        LOW, MEDIUM, HIGH;

        public String getKey() {
            return EnumKeys.key(this);
        }

        public static DisturbanceThreshold fromKey(String key) {
            return EnumKeys.fromKey(DisturbanceThreshold.class, key);
        }
    }

    public DisturbanceThreshold getDisturbanceThreshold() {
        return DisturbanceThreshold;
    }

    public void setDisturbanceThreshold(DisturbanceThreshold disturbanceThreshold) {
        this.DisturbanceThreshold = disturbanceThreshold;
    }

    public Long getTimeToLive() {
        return TimeToLive;
    }

    public void setTimeToLive(Long timeToLive) {
        this.TimeToLive = timeToLive;
    }
}
