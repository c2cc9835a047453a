// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model;

import io.moj.java.sdk.model.enums.ScoreErrorReason;
import io.moj.java.sdk.model.values.Distance;
import io.moj.java.sdk.model.values.Duration;
import io.moj.java.sdk.model.values.FuelEfficiency;
import io.moj.java.sdk.model.values.HarshEvent;
import io.moj.java.sdk.model.values.IdleEvent;
import io.moj.java.sdk.model.values.Location;
import io.moj.java.sdk.model.values.Odometer;
import io.moj.java.sdk.model.values.Polyline;
import io.moj.java.sdk.model.values.Rpm;
import io.moj.java.sdk.model.values.Speed;
import java.io.Serializable;
import java.util.List;

public class Trip implements MojioObject, Serializable {

    private String Id;
    private String VehicleId;
    private Boolean Completed;
    private List<String> Tags;
    private String Polyline;
    private Long StartTimestamp;
    private Long EndTimestamp;
    private Long Duration;
    private Location StartLocation;
    private Location EndLocation;
    private Distance Distance;
    private Odometer StartOdometer;
    private Odometer EndOdometer;
    private Speed MaxSpeed;
    private Rpm MaxRPM;
    private FuelEfficiency FuelEfficiency;
    private Double DriverScore;
    private Double AverageDriverScore;
    private ScoreErrorReason ScoreErrorReason;
    private Integer HarshAcclCount;
    private Integer HarshDecelCount;
    private HarshEvent[] HarshEvents;
    private List<IdleEvent> IdleEvents;
    private Long _id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getVehicleId() {
        return VehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.VehicleId = vehicleId;
    }

    public Boolean getCompleted() {
        return Completed;
    }

    public void setCompleted(Boolean completed) {
        this.Completed = completed;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        this.Tags = tags;
    }

    public String getPolyline() {
        return Polyline;
    }

    public void setPolyline(String polyline) {
        this.Polyline = polyline;
    }

    public Long getStartTimestamp() {
        return StartTimestamp;
    }

    public void setStartTimestamp(Long startTimestamp) {
        this.StartTimestamp = startTimestamp;
    }

    public Long getEndTimestamp() {
        return EndTimestamp;
    }

    public void setEndTimestamp(Long endTimestamp) {
        this.EndTimestamp = endTimestamp;
    }

    public Long getDuration() {
        return Duration;
    }

    public void setDuration(Long duration) {
        this.Duration = duration;
    }

    public Location getStartLocation() {
        return StartLocation;
    }

    public void setStartLocation(Location startLocation) {
        this.StartLocation = startLocation;
    }

    public Location getEndLocation() {
        return EndLocation;
    }

    public void setEndLocation(Location endLocation) {
        this.EndLocation = endLocation;
    }

    public Distance getDistance() {
        return Distance;
    }

    public void setDistance(Distance distance) {
        this.Distance = distance;
    }

    public Odometer getStartOdometer() {
        return StartOdometer;
    }

    public void setStartOdometer(Odometer startOdometer) {
        this.StartOdometer = startOdometer;
    }

    public Odometer getEndOdometer() {
        return EndOdometer;
    }

    public void setEndOdometer(Odometer endOdometer) {
        this.EndOdometer = endOdometer;
    }

    public Speed getMaxSpeed() {
        return MaxSpeed;
    }

    public void setMaxSpeed(Speed maxSpeed) {
        this.MaxSpeed = maxSpeed;
    }

    public Rpm getMaxRPM() {
        return MaxRPM;
    }

    public void setMaxRPM(Rpm maxRPM) {
        this.MaxRPM = maxRPM;
    }

    public FuelEfficiency getFuelEfficiency() {
        return FuelEfficiency;
    }

    public void setFuelEfficiency(FuelEfficiency fuelEfficiency) {
        this.FuelEfficiency = fuelEfficiency;
    }

    public Double getDriverScore() {
        return DriverScore;
    }

    public void setDriverScore(Double driverScore) {
        this.DriverScore = driverScore;
    }

    public Double getAverageDriverScore() {
        return AverageDriverScore;
    }

    public void setAverageDriverScore(Double averageDriverScore) {
        this.AverageDriverScore = averageDriverScore;
    }

    public ScoreErrorReason getScoreErrorReason() {
        return ScoreErrorReason;
    }

    public void setScoreErrorReason(ScoreErrorReason scoreErrorReason) {
        this.ScoreErrorReason = scoreErrorReason;
    }

    public Integer getHarshAcclCount() {
        return HarshAcclCount;
    }

    public void setHarshAcclCount(Integer harshAcclCount) {
        this.HarshAcclCount = harshAcclCount;
    }

    public Integer getHarshDecelCount() {
        return HarshDecelCount;
    }

    public void setHarshDecelCount(Integer harshDecelCount) {
        this.HarshDecelCount = harshDecelCount;
    }

    public HarshEvent[] getHarshEvents() {
        return HarshEvents;
    }

    public void setHarshEvents(HarshEvent[] harshEvents) {
        this.HarshEvents = harshEvents;
    }

    public List<IdleEvent> getIdleEvents() {
        return IdleEvents;
    }

    public void setIdleEvents(List<IdleEvent> idleEvents) {
        this.IdleEvents = idleEvents;
    }
}
