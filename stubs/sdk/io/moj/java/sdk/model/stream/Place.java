// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.stream;

import java.io.Serializable;

public class Place implements Serializable {

    private Double Latitude;
    private Double Longitude;
    private Double Radius;
    private String Name;

    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        this.Latitude = latitude;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double longitude) {
        this.Longitude = longitude;
    }

    public Double getRadius() {
        return Radius;
    }

    public void setRadius(Double radius) {
        this.Radius = radius;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
