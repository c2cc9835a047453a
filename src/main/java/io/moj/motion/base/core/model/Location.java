package io.moj.motion.base.core.model;

import com.google.android.gms.maps.model.LatLng;
import io.moj.java.sdk.model.enums.GPSStatus;
import io.moj.java.sdk.utils.TimeUtils;
import java.util.List;

/**
 * A position as the app keeps it: coordinates, the formatted address and the GPS states reported
 * with it. The timestamp is kept in the platform's ISO form.
 */
public class Location {
    private Double lat;
    private Double lng;
    private String address;
    private List<GPSStatus> status;
    private String timestamp;
    /** How far off the position may be, in metres. */
    private Double accuracy;

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<GPSStatus> getStatus() {
        return status;
    }

    public void setStatus(List<GPSStatus> status) {
        this.status = status;
    }

    public Double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Double accuracy) {
        this.accuracy = accuracy;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTimestampAsLong(long millis) {
        this.timestamp = TimeUtils.convertMillisToTimestamp(millis);
    }

    /**
     * Missing coordinates count as 0.
     */
    public LatLng toLatLng() {
        return new LatLng(lat == null ? 0.0 : lat, lng == null ? 0.0 : lng);
    }
}
