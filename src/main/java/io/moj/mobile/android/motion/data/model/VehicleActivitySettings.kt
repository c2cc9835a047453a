/*
 * Keeps a copy of a vehicle's activity Settings keyed by that vehicle's id, so the settings can
 * act as a MojioObject. The second constructor reads the activity flags, thresholds, low-fuel mode
 * and geofences from the given Settings through its getters and writes them through this object's
 * inherited setters. The vehicle id comes from the caller rather than from the settings. The
 * no-arg constructor leaves the id null until setId is called.
 */
package io.moj.mobile.android.motion.data.model

import io.moj.java.sdk.model.MojioObject
import io.moj.java.sdk.model.stream.Settings

class VehicleActivitySettings : Settings, MojioObject {
    private var _id : Long? = null
    /**
     * Holds the vehicle id that getId returns. It stays null after the no-arg constructor until
     * setId runs.
     */
    private var Id : String? = null

    constructor(): super()

    /**
     * Because the id comes from vehicleId and not from the settings, two vehicles with equal
     * settings still get distinct ids.
     */
    constructor(vehicleId: String, settings: Settings): super() {
        Id = vehicleId

        this.setEnableCheckEngineActivity(settings.enableCheckEngineActivity)
        this.setEnableDtcActivity(settings.enableDtcActivity)
        this.setEnableLowBatteryActivity(settings.enableLowBatteryActivity)
        this.setEnableLowFuelActivity(settings.enableLowFuelActivity)
        // The low-fuel mode is copied as its own value next to the flag that enables it.
        this.setLowFuelActivityMode(settings.lowFuelActivityMode)
        this.setEnableRecallActivity(settings.enableRecallActivity)
        this.setEnableServiceBulletinActivity(settings.enableServiceBulletinActivity)
        this.setEnableSpeedActivity(settings.enableSpeedActivity)
        this.setEnableTowActivity(settings.enableTowActivity)
        this.setEnableMaintenanceActivity(settings.enableMaintenanceActivity)
        this.setEnableTripStartActivity(settings.enableTripStartActivity)
        this.setEnableTripCompletedActivity(settings.enableTripCompletedActivity)
        this.setEnableDisturbanceActivity(settings.enableDisturbanceActivity)
        this.setEnableAccidentActivity(settings.enableAccidentActivity)
        this.setEnableDeviceUnpluggedActivity(settings.enableDeviceUnpluggedActivity)
        // The speed and disturbance thresholds are copied along with the flags, not derived from
        // them.
        this.setSpeedThreshold(settings.speedThreshold)
        this.setDisturbanceThreshold(settings.disturbanceThreshold)
        this.setEnableVehicleConnectedActivity(settings.enableVehicleConnectedActivity)
        this.setEnableGeofenceActivity(settings.enableGeofenceActivity)
        // Passes on the reference that the source's getter returns. Whether this object then
        // shares the collection with the source depends on setGeofences.
        this.setGeofences(settings.geofences)
        this.setEnableAccidentE911Activity(settings.enableAccidentE911Activity)
        this.setEnableAccidentSOSActivity(settings.enableAccidentSOSActivity)
        this.setEnableDeviceUpdatedActivity(settings.enableDeviceUpdatedActivity)
        this.setEnableSMSActivity(settings.enableSMSActivity)
        this.setEnableVehicleCompatibilityActivity(settings.enableVehicleCompatibilityActivity)
        this.setEnableMainFirmwareCompatibilityActivity(settings.enableMainFirmwareCompatibilityActivity)
        this.setEnableHardwareVersionCompatibilityActivity(settings.enableHardwareVersionCompatibilityActivity)
        this.setEnableServiceScheduleActivity(settings.enableServiceScheduleActivity)
        this.setEnableAirFilterMaintenanceActivity(settings.enableAirFilterMaintenanceActivity)
        this.setEnableSeatbeltDisengagedActivity(settings.enableSeatbeltDisengagedActivity)
        this.setEnableSeatbeltEngagedActivity(settings.enableSeatbeltEngagedActivity)
        this.setEnableDriverSeatbeltDisengagedActivity(settings.enableDriverSeatbeltDisengagedActivity)
        this.setEnableDriverSeatbeltEngagedActivity(settings.enableDriverSeatbeltEngagedActivity)
        this.setEnablePassengerSeatbeltDisengagedActivity(settings.enablePassengerSeatbeltDisengagedActivity)
        this.setEnablePassengerSeatbeltEngagedActivity(settings.enablePassengerSeatbeltEngagedActivity)
        this.setEnableEngineOilLevelWarningActivity(settings.enableEngineOilLevelWarningActivity)
        this.setEnableEngineOilPressureLowWarningActivity(settings.enableEngineOilPressureLowWarningActivity)
        this.setEnableLowBrakeFluidWarningActivity(settings.enableLowBrakeFluidWarningActivity)
        this.setEnableMaintenanceReminderActivity(settings.enableMaintenanceReminderActivity)
        this.setEnableBluetoothReminderActivity(settings.enableBluetoothReminderActivity)
    }

    /**
     * Returns the vehicle id to satisfy MojioObject. It is null if the object was built empty and
     * setId was never called.
     */
    override fun getId() : String? = Id

    /**
     * Takes a non-null String, so this setter cannot reset the id to null.
     */
    fun setId(id : String) {
        this.Id = id
    }

    /**
     * Prints both id fields, then appends the parent's toString. The settings values show up only
     * as far as that parent text includes them.
     */
    override fun toString(): String {
        return "VehicleActivitySettings{" +
                "_id=" + _id +
                ", Id='" + Id + '\'' +
                "} " + super.toString()
    }
}
