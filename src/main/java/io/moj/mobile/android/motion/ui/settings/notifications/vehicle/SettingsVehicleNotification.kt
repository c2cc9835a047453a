/*
 * Defines the vehicle notification settings as one enum constant per alert, each implementing
 * SettingsNotification as a fixed bundle of resource ids, a Feature and analytics Events, with no
 * mutable state and no methods of its own. Code that holds a SettingsNotification can read the
 * same properties from any entry without branching on which alert it is. Declaration order sets
 * each constant's ordinal and the order that values() returns, so moving an entry changes any
 * ordering built from them. The entries differ only in their container, strings, Feature, optional
 * bool resource and event names; every other property repeats the same value across all sixteen.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.settings.notifications.SettingsNotification
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.model.Feature

/**
 * In all sixteen constants, hideSwitch is true, dividerId is 0 and all four success and failure
 * events are Event.NULL. Within each constant, notificationEvent, notificationOnEvent and
 * notificationOffEvent hold one shared value. A new entry must override every abstract property of
 * SettingsNotification, and Kotlin rejects the enum at compile time if any is missing.
 */
enum class SettingsVehicleNotification : SettingsNotification {
    /**
     * Sets the template the other fifteen entries follow: a per-alert container id, title and
     * subtitle string, and BACK_TAPPED and ENABLED_TAPPED events, with every remaining property at
     * the shared default.
     */
    TRIP_START {
        override val containerId = R.id.container_trip_start
        override val titleResId = R.string.settings_notifications_trip_start
        // Android never assigns 0 as a resource id, so 0 here names no bool resource. Only TOWING,
        // CHECK_ENGINE, RECALLS and AIR_FILTER put a real R.bool id in this property.
        override val showOptionResId = 0
        override val hideSwitch = true
        // Twelve of the sixteen entries use Feature.COMMON. SMART_FUEL, SEATBELTS,
        // BRAKE_FLUID_LEVEL and MAINTENANCE_REMINDER each carry their own Feature, and that is the
        // only property that ties an entry to a specific Feature value.
        override val feature = Feature.COMMON
        // Like showOptionResId, 0 is not a valid resource id, so this points at no view. Every
        // entry in the enum uses 0 here.
        override val dividerId = 0
        override val subTitleResId = R.string.settings_notifications_trip_start_details
        override val backTappedEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TRIP_START_BACK_TAPPED
        // The three toggle events that follow all hold this same constant. Code that picks the on
        // event or the off event gets an identical Event either way, so the event alone does not
        // tell which direction was tapped.
        override val notificationEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TRIP_START_ENABLED_TAPPED
        override val notificationOnEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TRIP_START_ENABLED_TAPPED
        override val notificationOffEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TRIP_START_ENABLED_TAPPED
        // Event.NULL fills all four success and failure slots here and in every other entry, so
        // none of the sixteen constants supplies a distinct result event.
        override val notificationOnSuccessEvent = Event.NULL
        override val notificationOnFailureEvent = Event.NULL
        override val notificationOffSuccessEvent = Event.NULL
        override val notificationOffFailureEvent = Event.NULL
    },
    /**
     * Matches TRIP_START in every shared default. Only the container id, the strings and the
     * TRIP_COMPLETE events differ.
     */
    TRIP_COMPLETE {
        override val containerId = R.id.container_trip_complete
        override val titleResId = R.string.settings_notifications_trip_complete
        override val showOptionResId = 0
        override val hideSwitch = true
        override val feature = Feature.COMMON
        override val dividerId = 0
        override val subTitleResId = R.string.settings_notifications_trip_complete_details
        override val backTappedEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TRIP_COMPLETE_BACK_TAPPED
        override val notificationEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TRIP_COMPLETE_ENABLED_TAPPED
        override val notificationOnEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TRIP_COMPLETE_ENABLED_TAPPED
        override val notificationOffEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TRIP_COMPLETE_ENABLED_TAPPED
        override val notificationOnSuccessEvent = Event.NULL
        override val notificationOnFailureEvent = Event.NULL
        override val notificationOffSuccessEvent = Event.NULL
        override val notificationOffFailureEvent = Event.NULL
    },
    /**
     * LOW_FUEL and SMART_FUEL below share a container id and all four non-NULL events. They differ
     * only in title, subtitle and Feature.
     */
    LOW_FUEL {
        override val containerId = R.id.container_low_fuel
        override val titleResId = R.string.settings_notifications_low_fuel
        override val showOptionResId = 0
        override val hideSwitch = true
        override val feature = Feature.COMMON
        override val dividerId = 0
        override val subTitleResId = R.string.settings_notifications_low_fuel_subtitle
        override val backTappedEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_FUEL_BACK_TAPPED
        override val notificationEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_FUEL_ENABLED_TAPPED
        override val notificationOnEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_FUEL_ENABLED_TAPPED
        override val notificationOffEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_FUEL_ENABLED_TAPPED
        override val notificationOnSuccessEvent = Event.NULL
        override val notificationOnFailureEvent = Event.NULL
        override val notificationOffSuccessEvent = Event.NULL
        override val notificationOffFailureEvent = Event.NULL
    },
    SMART_FUEL {
        // Reuses R.id.container_low_fuel from LOW_FUEL. It is the only container id that two
        // entries share, so a lookup from container id back to a constant cannot tell these two
        // apart by container alone.
        override val containerId = R.id.container_low_fuel
        override val titleResId = R.string.settings_notifications_intelligent_fuel
        override val showOptionResId = 0
        override val hideSwitch = true
        // Feature.SMART_FUEL is what sets this entry apart from LOW_FUEL, which uses
        // Feature.COMMON with the same container.
        override val feature = Feature.SMART_FUEL
        override val dividerId = 0
        override val subTitleResId = R.string.settings_notifications_smart_fuel_subtitle
        // Points at the LOW_FUEL back and enabled events, so analytics for this entry and LOW_FUEL
        // carry the same Event values.
        override val backTappedEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_FUEL_BACK_TAPPED
        override val notificationEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_FUEL_ENABLED_TAPPED
        override val notificationOnEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_FUEL_ENABLED_TAPPED
        override val notificationOffEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_FUEL_ENABLED_TAPPED
        override val notificationOnSuccessEvent = Event.NULL
        override val notificationOnFailureEvent = Event.NULL
        override val notificationOffSuccessEvent = Event.NULL
        override val notificationOffFailureEvent = Event.NULL
    },
    /**
     * Follows the shared defaults. Its events and container id belong to this entry alone.
     */
    SPEED_LIMIT {
        override val containerId = R.id.container_speed_limit
        override val titleResId = R.string.settings_notifications_speed_limit
        override val showOptionResId = 0
        override val hideSwitch = true
        override val feature = Feature.COMMON
        override val dividerId = 0
        override val subTitleResId = R.string.settings_notifications_speed_subtitle
        override val backTappedEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_SPEED_LIMIT_BACK_TAPPED
        override val notificationEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_SPEED_LIMIT_ENABLED_TAPPED
        override val notificationOnEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_SPEED_LIMIT_ENABLED_TAPPED
        override val notificationOffEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_SPEED_LIMIT_ENABLED_TAPPED
        override val notificationOnSuccessEvent = Event.NULL
        override val notificationOnFailureEvent = Event.NULL
        override val notificationOffSuccessEvent = Event.NULL
        override val notificationOffFailureEvent = Event.NULL
    },
    /**
     * One of the four entries whose Feature is not COMMON.
     */
    SEATBELTS {
        override val containerId = R.id.container_seatbelts
        override val titleResId = R.string.settings_notifications_seatbelts
        override val showOptionResId = 0
        override val hideSwitch = true
        override val feature = Feature.SEATBELTS
        override val dividerId = 0
        override val subTitleResId = R.string.settings_notifications_seatbelts_subtitle
        // The event names here are spelled SEATBETLTS, as the Event enum declares them. Any rename
        // has to match that declaration.
        override val backTappedEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_SEATBETLTS_BACK_TAPPED
        override val notificationEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_SEATBETLTS_ENABLED_TAPPED
        override val notificationOnEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_SEATBETLTS_ENABLED_TAPPED
        override val notificationOffEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_SEATBETLTS_ENABLED_TAPPED
        override val notificationOnSuccessEvent = Event.NULL
        override val notificationOnFailureEvent = Event.NULL
        override val notificationOffSuccessEvent = Event.NULL
        override val notificationOffFailureEvent = Event.NULL
    },
    /**
     * Its title and subtitle come from bluetooth_error_notification_settings_* strings rather than
     * the settings_notifications_* naming used by most other entries.
     */
    BLUETOOTH_ERROR {
        override val containerId = R.id.container_bluetooth_error
        override val titleResId = R.string.bluetooth_error_notification_settings_title
        override val showOptionResId = 0
        override val hideSwitch = true
        override val feature = Feature.COMMON
        override val dividerId = 0
        override val subTitleResId = R.string.bluetooth_error_notification_settings_desc
        override val backTappedEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_BLUETOOTH_ERROR_BACK_TAPPED
        override val notificationEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_BLUETOOTH_ERROR_ENABLED_TAPPED
        override val notificationOnEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_BLUETOOTH_ERROR_ENABLED_TAPPED
        override val notificationOffEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_BLUETOOTH_ERROR_ENABLED_TAPPED
        override val notificationOnSuccessEvent = Event.NULL
        override val notificationOnFailureEvent = Event.NULL
        override val notificationOffSuccessEvent = Event.NULL
        override val notificationOffFailureEvent = Event.NULL
    },
    /**
     * The first of four entries with a nonzero showOptionResId.
     */
    TOWING {
        override val containerId = R.id.container_towing
        override val titleResId = R.string.settings_notifications_towing
        // A real R.bool id rather than 0, so its value comes from the bool resource at runtime
        // instead of from this enum. TOWING, CHECK_ENGINE, RECALLS and AIR_FILTER are the only
        // entries that set one.
        override val showOptionResId = R.bool.notification_tow_alert_enabled
        override val hideSwitch = true
        override val feature = Feature.COMMON
        override val dividerId = 0
        override val subTitleResId = R.string.settings_notifications_towing_subtitle
        override val backTappedEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TOWS_BACK_TAPPED
        override val notificationEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TOWS_ENABLED_TAPPED
        override val notificationOnEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TOWS_ENABLED_TAPPED
        override val notificationOffEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TOWS_ENABLED_TAPPED
        override val notificationOnSuccessEvent = Event.NULL
        override val notificationOnFailureEvent = Event.NULL
        override val notificationOffSuccessEvent = Event.NULL
        override val notificationOffFailureEvent = Event.NULL
    },
    /**
     * Its events lack the NOTIFICATIONS segment that most other entries' event names include.
     * MAINTENANCE_REMINDER below follows the same naming.
     */
    BRAKE_FLUID_LEVEL {
        override val containerId = R.id.container_brake_fluid
        override val titleResId = R.string.settings_notifications_brake_fluid
        override val showOptionResId = 0
        override val hideSwitch = true
        // Feature.BRAKE_FLUID ties this entry to that feature instead of COMMON.
        override val feature = Feature.BRAKE_FLUID
        override val dividerId = 0
        override val subTitleResId = R.string.settings_notifications_brake_fluid_subtitle
        override val backTappedEvent = Event.CAR_DEVICE_CONFIGURE_BRAKE_FLUID_LEVEL_BACK_TAPPED
        override val notificationEvent = Event.CAR_DEVICE_CONFIGURE_BRAKE_FLUID_LEVEL_ENABLED_TAPPED
        override val notificationOnEvent = Event.CAR_DEVICE_CONFIGURE_BRAKE_FLUID_LEVEL_ENABLED_TAPPED
        override val notificationOffEvent = Event.CAR_DEVICE_CONFIGURE_BRAKE_FLUID_LEVEL_ENABLED_TAPPED
        override val notificationOnSuccessEvent = Event.NULL
        override val notificationOnFailureEvent = Event.NULL
        override val notificationOffSuccessEvent = Event.NULL
        override val notificationOffFailureEvent = Event.NULL
    },
    /**
     * Its events also come from the CAR_DEVICE_CONFIGURE_MAINTENANCE_* family rather than a
     * NOTIFICATIONS-prefixed name.
     */
    MAINTENANCE_REMINDER {
        override val containerId = R.id.container_maintenance
        override val titleResId = R.string.settings_notifications_maintenance
        override val showOptionResId = 0
        override val hideSwitch = true
        // Feature.SMART_MAINTENANCE makes this the fourth and last entry whose Feature is not
        // COMMON.
        override val feature = Feature.SMART_MAINTENANCE
        override val dividerId = 0
        override val subTitleResId = R.string.settings_notifications_maintenance_subtitle
        override val backTappedEvent = Event.CAR_DEVICE_CONFIGURE_MAINTENANCE_BACK_TAPPED
        override val notificationEvent = Event.CAR_DEVICE_CONFIGURE_MAINTENANCE_ENABLED_TAPPED
        override val notificationOnEvent = Event.CAR_DEVICE_CONFIGURE_MAINTENANCE_ENABLED_TAPPED
        override val notificationOffEvent = Event.CAR_DEVICE_CONFIGURE_MAINTENANCE_ENABLED_TAPPED
        override val notificationOnSuccessEvent = Event.NULL
        override val notificationOnFailureEvent = Event.NULL
        override val notificationOffSuccessEvent = Event.NULL
        override val notificationOffFailureEvent = Event.NULL
    },
    /**
     * Its container, title and subtitle use vehicle_disturbance names, while its events use
     * DISTURBANCES.
     */
    DISTURBANCE {
        override val containerId = R.id.container_vehicle_disturbance
        override val titleResId = R.string.settings_notifications_vehicle_disturbance
        override val showOptionResId = 0
        override val hideSwitch = true
        override val feature = Feature.COMMON
        override val dividerId = 0
        override val subTitleResId = R.string.settings_notifications_vehicle_disturbance_subtitle
        override val backTappedEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_DISTURBANCES_BACK_TAPPED
        override val notificationEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_DISTURBANCES_ENABLED_TAPPED
        override val notificationOnEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_DISTURBANCES_ENABLED_TAPPED
        override val notificationOffEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_DISTURBANCES_ENABLED_TAPPED
        override val notificationOnSuccessEvent = Event.NULL
        override val notificationOnFailureEvent = Event.NULL
        override val notificationOffSuccessEvent = Event.NULL
        override val notificationOffFailureEvent = Event.NULL
    },
    /**
     * The container id uses engine_light naming while the title, subtitle and events use
     * check_engine. Both must stay in step with their resources and Event declarations.
     */
    CHECK_ENGINE {
        override val containerId = R.id.container_engine_light
        override val titleResId = R.string.settings_notifications_check_engine
        // The second entry backed by a real R.bool id, like TOWING.
        override val showOptionResId = R.bool.notification_engine_light_enabled
        override val hideSwitch = true
        override val feature = Feature.COMMON
        override val dividerId = 0
        override val subTitleResId = R.string.settings_notifications_check_engine_subtitle
        override val backTappedEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_CHECK_ENGINE_BACK_TAPPED
        override val notificationEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_CHECK_ENGINE_ENABLED_TAPPED
        override val notificationOnEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_CHECK_ENGINE_ENABLED_TAPPED
        override val notificationOffEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_CHECK_ENGINE_ENABLED_TAPPED
        override val notificationOnSuccessEvent = Event.NULL
        override val notificationOnFailureEvent = Event.NULL
        override val notificationOffSuccessEvent = Event.NULL
        override val notificationOffFailureEvent = Event.NULL
    },
    /**
     * Its subtitle is the vehicle-specific low battery string,
     * settings_notifications_low_battery_vehicle_subtitle.
     */
    LOW_BATTERY {
        override val containerId = R.id.container_low_battery
        override val titleResId = R.string.settings_notifications_low_battery
        override val showOptionResId = 0
        override val hideSwitch = true
        override val feature = Feature.COMMON
        override val dividerId = 0
        override val subTitleResId = R.string.settings_notifications_low_battery_vehicle_subtitle
        override val backTappedEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_BATTERY_BACK_TAPPED
        override val notificationEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_BATTERY_ENABLED_TAPPED
        override val notificationOnEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_BATTERY_ENABLED_TAPPED
        override val notificationOffEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_BATTERY_ENABLED_TAPPED
        override val notificationOnSuccessEvent = Event.NULL
        override val notificationOnFailureEvent = Event.NULL
        override val notificationOffSuccessEvent = Event.NULL
        override val notificationOffFailureEvent = Event.NULL
    },
    /**
     * Follows the shared defaults, with DTC-specific container, strings and events.
     */
    DTC {
        override val containerId = R.id.container_dtc
        override val titleResId = R.string.settings_notifications_dtc
        override val showOptionResId = 0
        override val hideSwitch = true
        override val feature = Feature.COMMON
        override val dividerId = 0
        override val subTitleResId = R.string.settings_notifications_dtc_subtitle
        override val backTappedEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_DTC_BACK_TAPPED
        override val notificationEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_DTC_ENABLED_TAPPED
        override val notificationOnEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_DTC_ENABLED_TAPPED
        override val notificationOffEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_DTC_ENABLED_TAPPED
        override val notificationOnSuccessEvent = Event.NULL
        override val notificationOnFailureEvent = Event.NULL
        override val notificationOffSuccessEvent = Event.NULL
        override val notificationOffFailureEvent = Event.NULL
    },
    /**
     * Also carries a real R.bool id in showOptionResId.
     */
    RECALLS {
        override val containerId = R.id.container_recalls
        // Unlike the other titles, this one reuses the plain R.string.recalls rather than a
        // settings_notifications_* string, so editing that string also changes this title.
        override val titleResId = R.string.recalls
        // The third R.bool-backed entry, after TOWING and CHECK_ENGINE.
        override val showOptionResId = R.bool.notification_recall_enabled
        override val hideSwitch = true
        override val feature = Feature.COMMON
        override val dividerId = 0
        override val subTitleResId = R.string.settings_notifications_recalls_subtitle
        override val backTappedEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_RECALLS_BACK_TAPPED
        override val notificationEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_RECALLS_ENABLED_TAPPED
        override val notificationOnEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_RECALLS_ENABLED_TAPPED
        override val notificationOffEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_RECALLS_ENABLED_TAPPED
        override val notificationOnSuccessEvent = Event.NULL
        override val notificationOnFailureEvent = Event.NULL
        override val notificationOffSuccessEvent = Event.NULL
        override val notificationOffFailureEvent = Event.NULL
    },
    /**
     * The last constant, so it has the highest ordinal and comes last in values().
     */
    AIR_FILTER {
        override val containerId = R.id.container_air_filter
        override val titleResId = R.string.settings_notifications_air_filter
        // The fourth and final R.bool-backed entry. The other twelve leave showOptionResId at 0.
        override val showOptionResId = R.bool.notification_air_filter_enabled
        override val hideSwitch = true
        override val feature = Feature.COMMON
        override val dividerId = 0
        override val subTitleResId = R.string.settings_notifications_air_filter_subtitle
        override val backTappedEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_AIR_FILTER_BACK_TAPPED
        override val notificationEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_AIR_FILTER_ENABLED_TAPPED
        override val notificationOnEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_AIR_FILTER_ENABLED_TAPPED
        override val notificationOffEvent = Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_AIR_FILTER_ENABLED_TAPPED
        override val notificationOnSuccessEvent = Event.NULL
        override val notificationOnFailureEvent = Event.NULL
        override val notificationOffSuccessEvent = Event.NULL
        // Ends the repeated block of four Event.NULL result events that every entry in the enum
        // carries.
        override val notificationOffFailureEvent = Event.NULL
    }
}
