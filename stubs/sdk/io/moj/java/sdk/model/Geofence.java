// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model;

import io.moj.java.sdk.model.values.Region;
import java.io.Serializable;

public class Geofence implements MojioObject, Serializable {

    private String Id;
    private String Name;
    private String Description;
    private Region Region;
    private String[] VehicleIds;
    private Long CreatedOn;
    private State NotificationSetting;

    public enum State {
        ALWAYS, ON_ENTER, ON_EXIT, NEVER
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public Region getRegion() {
        return Region;
    }

    public void setRegion(Region region) {
        this.Region = region;
    }

    public String[] getVehicleIds() {
        return VehicleIds;
    }

    public void setVehicleIds(String[] vehicleIds) {
        this.VehicleIds = vehicleIds;
    }

    public Long getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(Long createdOn) {
        this.CreatedOn = createdOn;
    }

    public State getNotificationSetting() {
        return NotificationSetting;
    }

    public void setNotificationSetting(State notificationSetting) {
        this.NotificationSetting = notificationSetting;
    }
}
