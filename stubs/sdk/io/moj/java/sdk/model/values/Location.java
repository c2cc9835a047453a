// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import io.moj.java.sdk.model.enums.GPSStatus;
import java.io.Serializable;
import java.util.List;

public class Location implements Serializable {

    private Float Lat;
    private Float Lng;
    private Long Timestamp;
    private Address Address;
    private List<GPSStatus> Status;
    private Distance Accuracy;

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

    public Long getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.Timestamp = timestamp;
    }

    public Address getAddress() {
        return Address;
    }

    public void setAddress(Address address) {
        this.Address = address;
    }

    public List<GPSStatus> getStatus() {
        return Status;
    }

    public void setStatus(List<GPSStatus> status) {
        this.Status = status;
    }

    public Distance getAccuracy() {
        return Accuracy;
    }

    public void setAccuracy(Distance accuracy) {
        this.Accuracy = accuracy;
    }
}
