// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class Region implements Serializable {

    private Float Lat;
    private Float Lng;
    private Distance Radius;
    private Type Type;

    public enum Type {
        CIRCLE, POLYGON
    }

    public Float getLat() {
        return Lat;
    }

    public void setLat(Float lat) {
        this.Lat = lat;
    }

    public Float getLng() {
        return Lng;
    }

    public void setLng(Float lng) {
        this.Lng = lng;
    }

    public Distance getRadius() {
        return Radius;
    }

    public void setRadius(Distance radius) {
        this.Radius = radius;
    }

    public Type getType() {
        return Type;
    }

    public void setType(Type type) {
        this.Type = type;
    }
}
