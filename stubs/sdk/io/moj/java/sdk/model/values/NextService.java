// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class NextService implements Serializable {

    private Distance DistanceToNextService;

    public Distance getDistanceToNextService() {
        return DistanceToNextService;
    }

    public void setDistanceToNextService(Distance distanceToNextService) {
        this.DistanceToNextService = distanceToNextService;
    }
}
