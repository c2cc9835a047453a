// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.stream;

import io.moj.java.sdk.model.enums.EnumKeys;

public enum ObjectType {
    AIR_FILTER_PREDICTION, BATTERY, BATTERY_PREDICTION, BLUETOOTH_REMINDER, CHECK_ENGINE_LIGHT, DEVICE_BATTERY, DTC,
    EMERGENCY_INCIDENT, EMERGENCY_LIGHT_INCIDENT, FUEL_LEVEL, FUEL_LEVEL_SMART, GEOFENCE, LOW_BRAKE_FLUID_WARNING,
    MAINTENANCE_REMINDER, NOTE, OIL_LEVEL, OIL_PRESSURE, RECALL, SEATBELT, SPEED_LIMIT, TELEMATIC_DEVICE, TIRE_PRESSURE;

    public static ObjectType fromKey(String key) {
        return EnumKeys.fromKey(ObjectType.class, key);
    }
}
