// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.stream;

import io.moj.java.sdk.model.enums.EnumKeys;
import io.moj.java.sdk.model.values.Speed;
import java.io.Serializable;
import java.util.List;

public class Settings implements Serializable {

    private Boolean EnableTripStartActivity;
    private Boolean EnableTripCompletedActivity;
    private Boolean EnableLowFuelActivity;
    private Boolean EnableSpeedActivity;
    private Boolean EnableTowActivity;
    private Boolean EnableCheckEngineActivity;
    private Boolean EnableDtcActivity;
    private Boolean EnableLowBatteryActivity;
    private Boolean EnableRecallActivity;
    private Boolean EnableServiceBulletinActivity;
    private Boolean EnableMaintenanceActivity;
    private Boolean EnableDisturbanceActivity;
    private Boolean EnableAccidentActivity;
    private Boolean EnableDeviceUnpluggedActivity;
    private Boolean EnableVehicleConnectedActivity;
    private Boolean EnableGeofenceActivity;
    private Boolean EnableAccidentE911Activity;
    private Boolean EnableAccidentSOSActivity;
    private Boolean EnableDeviceUpdatedActivity;
    private Boolean EnableSMSActivity;
    private Boolean EnableVehicleCompatibilityActivity;
    private Boolean EnableMainFirmwareCompatibilityActivity;
    private Boolean EnableHardwareVersionCompatibilityActivity;
    private Boolean EnableServiceScheduleActivity;
    private Boolean EnableAirFilterMaintenanceActivity;
    private Boolean EnableSeatbeltDisengagedActivity;
    private Boolean EnableSeatbeltEngagedActivity;
    private Boolean EnableDriverSeatbeltDisengagedActivity;
    private Boolean EnableDriverSeatbeltEngagedActivity;
    private Boolean EnablePassengerSeatbeltDisengagedActivity;
    private Boolean EnablePassengerSeatbeltEngagedActivity;
    private Boolean EnableEngineOilLevelWarningActivity;
    private Boolean EnableEngineOilPressureLowWarningActivity;
    private Boolean EnableLowBrakeFluidWarningActivity;
    private Boolean EnableMaintenanceReminderActivity;
    private Boolean EnableBluetoothReminderActivity;
    private Speed SpeedThreshold;
    private LowFuelMode LowFuelActivityMode;
    private DisturbanceSensitivity DisturbanceThreshold;
    private List<String> Geofences;

    public enum LowFuelMode {
        LOW, SMART;

        public String getKey() {
            return EnumKeys.key(this);
        }
    }

    public enum DisturbanceSensitivity {
        LOW, MEDIUM, HIGH;

        public String getKey() {
            return EnumKeys.key(this);
        }

        public static DisturbanceSensitivity fromKey(String key) {
            return EnumKeys.fromKey(DisturbanceSensitivity.class, key);
        }
    }

    public Boolean getEnableTripStartActivity() {
        return EnableTripStartActivity;
    }

    public void setEnableTripStartActivity(Boolean enableTripStartActivity) {
        this.EnableTripStartActivity = enableTripStartActivity;
    }

    public Boolean getEnableTripCompletedActivity() {
        return EnableTripCompletedActivity;
    }

    public void setEnableTripCompletedActivity(Boolean enableTripCompletedActivity) {
        this.EnableTripCompletedActivity = enableTripCompletedActivity;
    }

    public Boolean getEnableLowFuelActivity() {
        return EnableLowFuelActivity;
    }

    public void setEnableLowFuelActivity(Boolean enableLowFuelActivity) {
        this.EnableLowFuelActivity = enableLowFuelActivity;
    }

    public Boolean getEnableSpeedActivity() {
        return EnableSpeedActivity;
    }

    public void setEnableSpeedActivity(Boolean enableSpeedActivity) {
        this.EnableSpeedActivity = enableSpeedActivity;
    }

    public Boolean getEnableTowActivity() {
        return EnableTowActivity;
    }

    public void setEnableTowActivity(Boolean enableTowActivity) {
        this.EnableTowActivity = enableTowActivity;
    }

    public Boolean getEnableCheckEngineActivity() {
        return EnableCheckEngineActivity;
    }

    public void setEnableCheckEngineActivity(Boolean enableCheckEngineActivity) {
        this.EnableCheckEngineActivity = enableCheckEngineActivity;
    }

    public Boolean getEnableDtcActivity() {
        return EnableDtcActivity;
    }

    public void setEnableDtcActivity(Boolean enableDtcActivity) {
        this.EnableDtcActivity = enableDtcActivity;
    }

    public Boolean getEnableLowBatteryActivity() {
        return EnableLowBatteryActivity;
    }

    public void setEnableLowBatteryActivity(Boolean enableLowBatteryActivity) {
        this.EnableLowBatteryActivity = enableLowBatteryActivity;
    }

    public Boolean getEnableRecallActivity() {
        return EnableRecallActivity;
    }

    public void setEnableRecallActivity(Boolean enableRecallActivity) {
        this.EnableRecallActivity = enableRecallActivity;
    }

    public Boolean getEnableServiceBulletinActivity() {
        return EnableServiceBulletinActivity;
    }

    public void setEnableServiceBulletinActivity(Boolean enableServiceBulletinActivity) {
        this.EnableServiceBulletinActivity = enableServiceBulletinActivity;
    }

    public Boolean getEnableMaintenanceActivity() {
        return EnableMaintenanceActivity;
    }

    public void setEnableMaintenanceActivity(Boolean enableMaintenanceActivity) {
        this.EnableMaintenanceActivity = enableMaintenanceActivity;
    }

    public Boolean getEnableDisturbanceActivity() {
        return EnableDisturbanceActivity;
    }

    public void setEnableDisturbanceActivity(Boolean enableDisturbanceActivity) {
        this.EnableDisturbanceActivity = enableDisturbanceActivity;
    }

    public Boolean getEnableAccidentActivity() {
        return EnableAccidentActivity;
    }

    public void setEnableAccidentActivity(Boolean enableAccidentActivity) {
        this.EnableAccidentActivity = enableAccidentActivity;
    }

    public Boolean getEnableDeviceUnpluggedActivity() {
        return EnableDeviceUnpluggedActivity;
    }

    public void setEnableDeviceUnpluggedActivity(Boolean enableDeviceUnpluggedActivity) {
        this.EnableDeviceUnpluggedActivity = enableDeviceUnpluggedActivity;
    }

    public Boolean getEnableVehicleConnectedActivity() {
        return EnableVehicleConnectedActivity;
    }

    public void setEnableVehicleConnectedActivity(Boolean enableVehicleConnectedActivity) {
        this.EnableVehicleConnectedActivity = enableVehicleConnectedActivity;
    }

    public Boolean getEnableGeofenceActivity() {
        return EnableGeofenceActivity;
    }

    public void setEnableGeofenceActivity(Boolean enableGeofenceActivity) {
        this.EnableGeofenceActivity = enableGeofenceActivity;
    }

    public Boolean getEnableAccidentE911Activity() {
        return EnableAccidentE911Activity;
    }

    public void setEnableAccidentE911Activity(Boolean enableAccidentE911Activity) {
        this.EnableAccidentE911Activity = enableAccidentE911Activity;
    }

    public Boolean getEnableAccidentSOSActivity() {
        return EnableAccidentSOSActivity;
    }

    public void setEnableAccidentSOSActivity(Boolean enableAccidentSOSActivity) {
        this.EnableAccidentSOSActivity = enableAccidentSOSActivity;
    }

    public Boolean getEnableDeviceUpdatedActivity() {
        return EnableDeviceUpdatedActivity;
    }

    public void setEnableDeviceUpdatedActivity(Boolean enableDeviceUpdatedActivity) {
        this.EnableDeviceUpdatedActivity = enableDeviceUpdatedActivity;
    }

    public Boolean getEnableSMSActivity() {
        return EnableSMSActivity;
    }

    public void setEnableSMSActivity(Boolean enableSMSActivity) {
        this.EnableSMSActivity = enableSMSActivity;
    }

    public Boolean getEnableVehicleCompatibilityActivity() {
        return EnableVehicleCompatibilityActivity;
    }

    public void setEnableVehicleCompatibilityActivity(Boolean enableVehicleCompatibilityActivity) {
        this.EnableVehicleCompatibilityActivity = enableVehicleCompatibilityActivity;
    }

    public Boolean getEnableMainFirmwareCompatibilityActivity() {
        return EnableMainFirmwareCompatibilityActivity;
    }

    public void setEnableMainFirmwareCompatibilityActivity(Boolean enableMainFirmwareCompatibilityActivity) {
        this.EnableMainFirmwareCompatibilityActivity = enableMainFirmwareCompatibilityActivity;
    }

    public Boolean getEnableHardwareVersionCompatibilityActivity() {
        return EnableHardwareVersionCompatibilityActivity;
    }

    public void setEnableHardwareVersionCompatibilityActivity(Boolean enableHardwareVersionCompatibilityActivity) {
        this.EnableHardwareVersionCompatibilityActivity = enableHardwareVersionCompatibilityActivity;
    }

    public Boolean getEnableServiceScheduleActivity() {
        return EnableServiceScheduleActivity;
    }

    public void setEnableServiceScheduleActivity(Boolean enableServiceScheduleActivity) {
        this.EnableServiceScheduleActivity = enableServiceScheduleActivity;
    }

    public Boolean getEnableAirFilterMaintenanceActivity() {
        return EnableAirFilterMaintenanceActivity;
    }

    public void setEnableAirFilterMaintenanceActivity(Boolean enableAirFilterMaintenanceActivity) {
        this.EnableAirFilterMaintenanceActivity = enableAirFilterMaintenanceActivity;
    }

    public Boolean getEnableSeatbeltDisengagedActivity() {
        return EnableSeatbeltDisengagedActivity;
    }

    public void setEnableSeatbeltDisengagedActivity(Boolean enableSeatbeltDisengagedActivity) {
        this.EnableSeatbeltDisengagedActivity = enableSeatbeltDisengagedActivity;
    }

    public Boolean getEnableSeatbeltEngagedActivity() {
        return EnableSeatbeltEngagedActivity;
    }

    public void setEnableSeatbeltEngagedActivity(Boolean enableSeatbeltEngagedActivity) {
        this.EnableSeatbeltEngagedActivity = enableSeatbeltEngagedActivity;
    }

    public Boolean getEnableDriverSeatbeltDisengagedActivity() {
        return EnableDriverSeatbeltDisengagedActivity;
    }

    public void setEnableDriverSeatbeltDisengagedActivity(Boolean enableDriverSeatbeltDisengagedActivity) {
        this.EnableDriverSeatbeltDisengagedActivity = enableDriverSeatbeltDisengagedActivity;
    }

    public Boolean getEnableDriverSeatbeltEngagedActivity() {
        return EnableDriverSeatbeltEngagedActivity;
    }

    public void setEnableDriverSeatbeltEngagedActivity(Boolean enableDriverSeatbeltEngagedActivity) {
        this.EnableDriverSeatbeltEngagedActivity = enableDriverSeatbeltEngagedActivity;
    }

    public Boolean getEnablePassengerSeatbeltDisengagedActivity() {
        return EnablePassengerSeatbeltDisengagedActivity;
    }

    public void setEnablePassengerSeatbeltDisengagedActivity(Boolean enablePassengerSeatbeltDisengagedActivity) {
        this.EnablePassengerSeatbeltDisengagedActivity = enablePassengerSeatbeltDisengagedActivity;
    }

    public Boolean getEnablePassengerSeatbeltEngagedActivity() {
        return EnablePassengerSeatbeltEngagedActivity;
    }

    public void setEnablePassengerSeatbeltEngagedActivity(Boolean enablePassengerSeatbeltEngagedActivity) {
        this.EnablePassengerSeatbeltEngagedActivity = enablePassengerSeatbeltEngagedActivity;
    }

    public Boolean getEnableEngineOilLevelWarningActivity() {
        return EnableEngineOilLevelWarningActivity;
    }

    public void setEnableEngineOilLevelWarningActivity(Boolean enableEngineOilLevelWarningActivity) {
        this.EnableEngineOilLevelWarningActivity = enableEngineOilLevelWarningActivity;
    }

    public Boolean getEnableEngineOilPressureLowWarningActivity() {
        return EnableEngineOilPressureLowWarningActivity;
    }

    public void setEnableEngineOilPressureLowWarningActivity(Boolean enableEngineOilPressureLowWarningActivity) {
        this.EnableEngineOilPressureLowWarningActivity = enableEngineOilPressureLowWarningActivity;
    }

    public Boolean getEnableLowBrakeFluidWarningActivity() {
        return EnableLowBrakeFluidWarningActivity;
    }

    public void setEnableLowBrakeFluidWarningActivity(Boolean enableLowBrakeFluidWarningActivity) {
        this.EnableLowBrakeFluidWarningActivity = enableLowBrakeFluidWarningActivity;
    }

    public Boolean getEnableMaintenanceReminderActivity() {
        return EnableMaintenanceReminderActivity;
    }

    public void setEnableMaintenanceReminderActivity(Boolean enableMaintenanceReminderActivity) {
        this.EnableMaintenanceReminderActivity = enableMaintenanceReminderActivity;
    }

    public Boolean getEnableBluetoothReminderActivity() {
        return EnableBluetoothReminderActivity;
    }

    public void setEnableBluetoothReminderActivity(Boolean enableBluetoothReminderActivity) {
        this.EnableBluetoothReminderActivity = enableBluetoothReminderActivity;
    }

    public Speed getSpeedThreshold() {
        return SpeedThreshold;
    }

    public void setSpeedThreshold(Speed speedThreshold) {
        this.SpeedThreshold = speedThreshold;
    }

    public LowFuelMode getLowFuelActivityMode() {
        return LowFuelActivityMode;
    }

    public void setLowFuelActivityMode(LowFuelMode lowFuelActivityMode) {
        this.LowFuelActivityMode = lowFuelActivityMode;
    }

    public DisturbanceSensitivity getDisturbanceThreshold() {
        return DisturbanceThreshold;
    }

    public void setDisturbanceThreshold(DisturbanceSensitivity disturbanceThreshold) {
        this.DisturbanceThreshold = disturbanceThreshold;
    }

    public List<String> getGeofences() {
        return Geofences;
    }

    public void setGeofences(List<String> geofences) {
        this.Geofences = geofences;
    }
}
