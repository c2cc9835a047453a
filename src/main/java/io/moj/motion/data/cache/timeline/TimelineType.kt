/*
 * Lists the kinds of timeline event the app knows and binds each wire name to how the event is
 * drawn and where it appears. Gson matches a JSON string such as "TripStarted" to a constant
 * through that constant's @SerializedName, so the wire name, not the Kotlin name, decides the
 * match. A string that matches no constant yields null, which TimelineItem.type allows. Each
 * constant carries a title string, two icons, a theme attribute for its tint and two flags: one
 * for showing on the timeline and one for trip details.
 */
package io.moj.motion.data.cache.timeline

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import io.moj.motion.data.R

/**
 * Every constant below passes its arguments in this order. Swapping the two Boolean arguments
 * still compiles, so check their order when adding an entry.
 */
enum class TimelineType(
    @StringRes val stringResId: Int,
    @DrawableRes val drawableResId: Int, // Moj Icon
    @DrawableRes val bizExpenceDrawableResId: Int, // Biz Expence Icon
    @AttrRes val defaultColorAttrId: Int,
    val shouldShowOnTimeline: Boolean,
    val shouldShowOnTripDetails: Boolean
) {
    /**
     * Shown on the timeline but not on trip details. Both icon slots point at the same drawable,
     * as they do in most entries.
     */
    @SerializedName("TripStarted")
    TRIP_STARTED(
        R.string.vehicle_timeline_type_trip_started,
        R.drawable.ic_vehicle_timeline_type_be_trip_started,
        R.drawable.ic_vehicle_timeline_type_be_trip_started,
        R.attr.iconTimelineTint,
        true,
        false
    ),

    @SerializedName("TripCompleted")
    TRIP_COMPLETED(
        R.string.vehicle_timeline_type_trip_completed,
        R.drawable.ic_place_black_24dp,
        R.drawable.ic_place_black_24dp,
        R.attr.iconTimelineTint,
        true,
        false
    ),

    /**
     * One of only four types with shouldShowOnTripDetails set to true; the others are
     * EXITED_GEOFENCE, SEATBELT and SPEED_LIMIT.
     */
    @SerializedName("EnteredGeofence")
    ENTERED_GEOFENCE(
        R.string.vehicle_timeline_type_entered_geofence,
        R.drawable.ic_geofence_24dp,
        R.drawable.ic_geofence_24dp,
        R.attr.iconTimelineTint,
        true,
        true
    ),

    /**
     * Shares its icon and tint with ENTERED_GEOFENCE, so only the title string tells the two
     * apart.
     */
    @SerializedName("ExitedGeofence")
    EXITED_GEOFENCE(
        R.string.vehicle_timeline_type_exited_geofence,
        R.drawable.ic_geofence_24dp,
        R.drawable.ic_geofence_24dp,
        R.attr.iconTimelineTint,
        true,
        true
    ),

    /**
     * Uses lastTripCardPinTint for its tint, as DTC does, and is also shown on trip details.
     */
    @SerializedName("Seatbelt")
    SEATBELT(
        R.string.vehicle_timeline_type_seatbelt_not_engaged,
        R.drawable.ic_seatbelt,
        R.drawable.ic_seatbelt,
        R.attr.lastTripCardPinTint,
        true,
        true
    ),

    /**
     * One of four types whose second icon differs from the first, along with TIRE_PRESSURE, RECALL
     * and AIR_FILTER_PREDICTION. In each of them the first slot falls back to the generic error
     * drawable.
     */
    @SerializedName("OilLevelWarning")
    OIL_LEVEL(
        R.string.vehicle_timeline_type_oil_level,
        R.drawable.ic_error_black_24dp,
        R.drawable.ic_vehicle_timeline_type_be_oil,
        R.attr.statusThreeColor,
        true,
        false
    ),

    /**
     * Unlike OIL_LEVEL, this type uses the generic error drawable in both icon slots.
     */
    @SerializedName("OilPressureWarning")
    OIL_PRESSURE(
        R.string.vehicle_timeline_type_oil_pressure,
        R.drawable.ic_error_black_24dp,
        R.drawable.ic_error_black_24dp,
        R.attr.statusThreeColor,
        true,
        false
    ),

    @SerializedName("TirePressure")
    TIRE_PRESSURE(
        R.string.vehicle_timeline_type_tire_pressure,
        R.drawable.ic_error_black_24dp,
        R.drawable.ic_vehicle_timeline_type_be_tire,
        R.attr.statusThreeColor,
        true,
        false
    ),

    /**
     * Uses the 16dp error drawable rather than the 24dp one used by the oil and tire warnings.
     */
    @SerializedName("DeviceUnplugged")
    DEVICE_UNPLUGGED(
        R.string.vehicle_timeline_type_device_unplugged,
        R.drawable.ic_error_black_16dp,
        R.drawable.ic_error_black_16dp,
        R.attr.iconTimelineTint,
        true,
        false
    ),

    /**
     * The wire name "NewAssetConnected" differs from the constant name, so JSON must carry that
     * string for this constant to be chosen.
     */
    @SerializedName("NewAssetConnected")
    CAR_ADDED(
        R.string.vehicle_timeline_type_car_added,
        R.drawable.ic_info_black_16dp,
        R.drawable.ic_info_black_16dp,
        R.attr.iconTimelineTint,
        true,
        false
    ),

    @SerializedName("Recall")
    RECALL(
        R.string.vehicle_timeline_type_recall,
        R.drawable.ic_error_black_24dp,
        R.drawable.ic_vehicle_timeline_type_be_recall,
        R.attr.statusTwoColor,
        true,
        false
    ),

    @SerializedName("LowFuel")
    LOW_FUEL(
        R.string.vehicle_timeline_type_low_fuel,
        R.drawable.ic_local_gas_station_black_24dp,
        R.drawable.ic_local_gas_station_black_24dp,
        R.attr.statusTwoColor,
        true,
        false
    ),

    /**
     * The wire name spells out "DiagnosticTroubleCode", while the constant uses the short name.
     */
    @SerializedName("DiagnosticTroubleCode")
    DTC(
        R.string.vehicle_timeline_type_dtc,
        R.drawable.ic_vehicle_timeline_type_be_dtc,
        R.drawable.ic_vehicle_timeline_type_be_dtc,
        R.attr.lastTripCardPinTint,
        true,
        false
    ),

    @SerializedName("LowBattery")
    LOW_BATTERY(
        R.string.vehicle_timeline_type_low_battery,
        R.drawable.ic_overview_battery,
        R.drawable.ic_overview_battery,
        R.attr.statusTwoColor,
        true,
        false
    ),

    /**
     * Chosen for the wire name "ExceededSpeedLimit". This is the last of the four types that also
     * show on trip details.
     */
    @SerializedName("ExceededSpeedLimit")
    SPEED_LIMIT(
        R.string.vehicle_timeline_type_speed_limit_exceeded,
        R.drawable.ic_error_black_24dp,
        R.drawable.ic_error_black_24dp,
        R.attr.iconTimelineTint,
        true,
        true
    ),

    @SerializedName("Disturbance")
    DISTURBANCE(
        R.string.vehicle_timeline_type_disturbance,
        R.drawable.ic_vehicle_timeline_type_be_disturbance,
        R.drawable.ic_vehicle_timeline_type_be_disturbance,
        R.attr.statusThreeColor,
        true,
        false
    ),

    @SerializedName("Tow")
    TOW(
        R.string.vehicle_timeline_type_tow,
        R.drawable.ic_error_black_24dp,
        R.drawable.ic_error_black_24dp,
        R.attr.statusThreeColor,
        true,
        false
    ),

    /**
     * Mapped from "MilStatus" and from no other wire name.
     */
    @SerializedName("MilStatus")
    ENGINE_LIGHT(
        R.string.vehicle_timeline_type_engine_light,
        R.drawable.ic_error_black_24dp,
        R.drawable.ic_error_black_24dp,
        R.attr.statusThreeColor,
        true,
        false
    ),

    @SerializedName("Accident")
    ACCIDENT(
        R.string.vehicle_timeline_type_accident,
        R.drawable.ic_error_black_24dp,
        R.drawable.ic_error_black_24dp,
        R.attr.statusThreeColor,
        true,
        false
    ),

    @SerializedName("ServiceMessage")
    SERVICE_MESSAGE(
        R.string.vehicle_timeline_type_service_message,
        R.drawable.ic_info_black_16dp,
        R.drawable.ic_info_black_16dp,
        R.attr.iconTimelineTint,
        true,
        false
    ),

    @SerializedName("AirFilterPredictiveMaintenance")
    AIR_FILTER_PREDICTION(
        R.string.vehicle_timeline_type_air_filter_message,
        R.drawable.ic_error_black_24dp,
        R.drawable.ic_vehicle_timeline_type_be_filter,
        R.attr.statusThreeColor,
        true,
        false
    ),

    @SerializedName("BatteryPredictiveMaintenance")
    BATTERY_PREDICTION(
        R.string.vehicle_timeline_type_battery_message,
        R.drawable.ic_error_black_24dp,
        R.drawable.ic_error_black_24dp,
        R.attr.statusThreeColor,
        true,
        false
    ),

    /**
     * Takes its title from crash_detected rather than from a vehicle_timeline_type_ string.
     */
    @SerializedName("EmergencyIncident")
    EMERGENCY_INCIDENT(
        R.string.crash_detected,
        R.drawable.ic_error_black_24dp,
        R.drawable.ic_error_black_24dp,
        R.attr.iconTimelineTint,
        true,
        false
    ),

    @SerializedName("LowBrakeFluidWarning")
    LOW_BRAKE_FLUID_WARNING(
        R.string.vehicle_timeline_type_brake_fluid_level_screen_title,
        R.drawable.ic_error_black_16dp,
        R.drawable.ic_error_black_16dp,
        R.attr.statusTwoColor,
        true,
        false
    ),

    /**
     * The only type with shouldShowOnTimeline set to false, and its trip-details flag is false
     * too, so both flags keep it off.
     */
    @SerializedName("MaintenanceReminder")
    MAINTENANCE_REMINDER(
        R.string.service_schedule,
        R.drawable.ic_error_black_16dp,
        R.drawable.ic_error_black_16dp,
        R.attr.statusTwoColor,
        false,
        false
    ),

    /**
     * Uses statusOneColor for its tint, a value shared only with DEVICE_LOW_BATTERY.
     */
    @SerializedName("BluetoothReminder")
    BLUETOOTH_REMINDER(
        R.string.bluetooth_not_connected_error,
        R.drawable.ic_error_black_16dp,
        R.drawable.ic_error_black_16dp,
        R.attr.statusOneColor,
        true,
        false
    ),


    /**
     * The trailing comma after this entry is legal in Kotlin, so a new constant can go after it
     * without editing this one.
     */
    @SerializedName("DeviceLowBattery")
    DEVICE_LOW_BATTERY(
        R.string.timeline_error_title_device_low_battery,
        R.drawable.ic_error_black_16dp,
        R.drawable.ic_error_black_16dp,
        R.attr.statusOneColor,
        true,
        false
    ),
}
