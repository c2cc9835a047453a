// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class SpeedingViolation implements Serializable {

    private Location EndLocation;
    private String StartTimestamp;
    private String EndTimestamp;
    private String Polyline;
    private Speed AverageSpeedDelta;

    public Location getEndLocation() {
        return EndLocation;
    }

    public void setEndLocation(Location endLocation) {
        this.EndLocation = endLocation;
    }

    public String getStartTimestamp() {
        return StartTimestamp;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.StartTimestamp = startTimestamp;
    }

    public String getEndTimestamp() {
        return EndTimestamp;
    }

    public void setEndTimestamp(String endTimestamp) {
        this.EndTimestamp = endTimestamp;
    }

    public String getPolyline() {
        return Polyline;
    }

    public void setPolyline(String polyline) {
        this.Polyline = polyline;
    }

    public Speed getAverageSpeedDelta() {
        return AverageSpeedDelta;
    }

    public void setAverageSpeedDelta(Speed averageSpeedDelta) {
        this.AverageSpeedDelta = averageSpeedDelta;
    }
}
