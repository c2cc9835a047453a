/*
 * Builds the Android Intent that opens a detail screen for one timeline entry. One extension
 * function on TimelineItem switches on the item's type. It passes fields of the item (location,
 * actor, origin, result, obj, name, summary, icon), plus the caller's vehicle id and name, to
 * intent factories. Most factories are on NotificationDetailActivity; completed trips go to
 * TripDetailsActivity and, depending on a boolean resource, unplugged devices may go to a
 * single-fragment host. Branches that read nullable fields with `!!` check those fields first.
 * When a check fails, the context is null or the type has no branch, the caller gets null, so it
 * must handle a missing intent.
 */
package io.moj.mobile.android.motion.extension

import android.content.Context
import android.content.Intent

import com.google.android.gms.maps.model.LatLng

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.java.sdk.model.stream.IconType
import io.moj.java.sdk.utils.TimeUtils
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.SingleFragmentActivity
import io.moj.mobile.android.motion.ui.home.contextualcard.card.OilWarningType
import io.moj.mobile.android.motion.ui.settings.notifications.details.NotificationDetailActivity
import io.moj.mobile.android.motion.util.NotificationUtils
import io.moj.mobile.android.motion.util.extension.getBoolean
import io.moj.motion.data.cache.timeline.TimelineItem
import io.moj.motion.data.cache.timeline.TimelineType
import io.moj.motion.emergency.view.fragment.unplugged.UnpluggedErrorFragment
import io.moj.motion.timeline.view.activities.TripDetailsActivity

/**
 * Yields an intent for the item's type, or null. The result is null when the context is missing,
 * when the type falls into the empty else branch, or when a branch's guard finds a required field
 * missing. Every factory gets the same converted start time and the caller's vehicle id and name.
 */
fun TimelineItem.getDetailViewIntentNew(context: Context?, vehicleId: String, vehicleName: String): Intent? {
    // Returning here, before any resource lookup, keeps every later `context.getString` call on a
    // non-null context.
    if (context == null) return null

    // Stays null unless a branch assigns it, so a failed guard needs no explicit else.
    var intent: Intent? = null
    // The item's start timestamp is converted to milliseconds through TimeUtils. An item without a
    // start time falls back to 0 instead of aborting, so its screen still opens with a zero
    // timestamp.
    val time = startTime?.let { TimeUtils.convertTimestampToMillis(it) } ?: 0

    // Used as a statement, so each branch only assigns `intent`. A type without a branch reaches
    // else and leaves it null.
    when (type) {
        TimelineType.TRIP_STARTED -> {
            // Trip starts take their marker from `location`, not from `actor` as most map events
            // do. Both coordinates must be present because the LatLng below unwraps them with
            // `!!`.
            if (location?.latitude != null && location?.longitude != null) {
                intent = NotificationDetailActivity.newIntentForMapEvent(
                        context,
                        vehicleId,
                        context.getString(R.string.settings_notifications_trip_start),
                        vehicleName,
                        LatLng(location?.latitude!!, location?.longitude!!),
                        time,
                        context.getString(R.string.notification_details_trip_started_title),
                        null,
                        false,
                        location?.name,
                        null,
                        true,
                        false
                )
            }
        }
        // A completed trip opens the trip detail screen keyed by the result id. The guard keeps
        // the `!!` unwrap from throwing when the item carries no result or no id.
        TimelineType.TRIP_COMPLETED -> {
            if (result?.id != null) {
                intent = TripDetailsActivity.newIntent(context, vehicleId, vehicleName, result?.id!!)
            }
        }
        // For geofence events the vehicle marker comes from `actor`, while the fence shape
        // (center, radius, polyline) comes from `location`. Only the actor coordinates are
        // required. Every fence value may be missing.
        TimelineType.ENTERED_GEOFENCE -> {
            if (actor?.latitude != null && actor?.longitude != null) {
                // A missing radius becomes 0.0, and the polyline is passed through even when null.
                val radius = location?.radius ?: 0.0
                val polyline = location?.polyline
                val latitude = location?.latitude
                val longitude = location?.longitude
                // A zero coordinate means the geofence has no usable center
                val geofenceCenter =
                        if (latitude != null && latitude != 0.0 && longitude != null && longitude != 0.0) {
                            // Both coordinates must be non-zero for a center. For example,
                            // latitude 51.5 with longitude 0.0 still yields a null center.
                            LatLng(latitude, longitude)
                        } else {
                            null
                        }

                // The title string is formatted with the fence's name, or with the default
                // geofence name when the location has none.
                intent = NotificationDetailActivity.newIntentForGeofenceEvent(
                        context,
                        vehicleId,
                        context.getString(R.string.settings_notifications_geofence_enter),
                        vehicleName,
                        LatLng(actor?.latitude!!, actor?.longitude!!),
                        geofenceCenter,
                        radius,
                        polyline,
                        time,
                        context.getString(R.string.settings_notifications_geofence_enter_title,
                                location?.name ?: context.getString(R.string.geofence_default_name)),
                        null,
                        false)
            }
        }
        // Exits are handled the same way as entries, including the guard and the zero-coordinate
        // rule; only the two string resources differ.
        TimelineType.EXITED_GEOFENCE -> {
            if (actor?.latitude != null && actor?.longitude != null) {
                val radius = location?.radius ?: 0.0
                val polyline = location?.polyline
                val latitude = location?.latitude
                val longitude = location?.longitude
                // A zero coordinate means the geofence has no usable center
                val geofenceCenter =
                        if (latitude != null && latitude != 0.0 && longitude != null && longitude != 0.0) {
                            LatLng(latitude, longitude)
                        } else {
                            null
                        }

                // Same argument order as the entry branch, so the two calls must be changed
                // together if the factory's signature changes.
                intent = NotificationDetailActivity.newIntentForGeofenceEvent(
                        context,
                        vehicleId,
                        context.getString(R.string.settings_notifications_geofence_exit),
                        vehicleName,
                        LatLng(actor?.latitude!!, actor?.longitude!!),
                        geofenceCenter,
                        radius,
                        polyline,
                        time,
                        context.getString(R.string.settings_notifications_geofence_exit_title,
                                location?.name ?: context.getString(R.string.geofence_default_name)),
                        null,
                        false)
            }
        }
        // Seatbelt alerts need the actor position. The item's name becomes the headline, with a
        // fixed "not engaged" text when it is missing, and the location name is passed along as
        // well.
        TimelineType.SEATBELT -> {
            if (actor?.latitude != null && actor?.longitude != null) {
                intent = NotificationDetailActivity.newIntentForMapEvent(
                        context,
                        vehicleId,
                        context.getString(R.string.settings_notifications_seatbelt_alert),
                        vehicleName,
                        LatLng(actor?.latitude!!, actor?.longitude!!),
                        time,
                        name ?: context.getString(R.string.settings_notifications_seatbelt_not_engaged),
                        null,
                        false,
                        location?.name,
                        null,
                        true,
                        false
                )
            }
        }
        // No guard here, so any oil-level item with a context gets an intent. The name is passed
        // as the warning key and falls back to the LEVEL_LOW key.
        TimelineType.OIL_LEVEL -> {
            intent = NotificationDetailActivity.newIntentForOilEvent(
                    context,
                    vehicleId,
                    context.getString(R.string.vehicle_timeline_type_oil_level),
                    vehicleName,
                    time,
                    name ?: OilWarningType.LEVEL_LOW.key,
                    false)
        }
        // Mirrors the oil-level branch, with PRESSURE_LOW as the fallback key.
        TimelineType.OIL_PRESSURE -> {
            intent = NotificationDetailActivity.newIntentForOilEvent(
                    context,
                    vehicleId,
                    context.getString(R.string.vehicle_timeline_type_oil_pressure),
                    vehicleName,
                    time,
                    name ?: OilWarningType.PRESSURE_LOW.key,
                    false)
        }
        // The screen-title string doubles as the fallback message when the item has no name.
        TimelineType.TIRE_PRESSURE -> {
            intent = NotificationDetailActivity.newIntentForTirePressureEvent(
                    context,
                    vehicleId,
                    context.getString(R.string.vehicle_timeline_type_tire_pressure),
                    vehicleName,
                    time,
                    name ?: context.getString(R.string.vehicle_timeline_type_tire_pressure),
                    false)
        }
        // Unplugged events read `origin` rather than `actor`. The coordinate guard gates both
        // paths, even though the fragment path does not use the coordinates.
        TimelineType.DEVICE_UNPLUGGED -> {
            if (origin?.latitude != null && origin?.longitude != null) {
                // A boolean resource chooses between a full-screen UnpluggedErrorFragment and a
                // map detail screen at the origin point.
                intent = if (context.getBoolean(R.bool.vehicle_hardware_unplugged_tracking)) {
                    // SingleFragmentActivity receives the fragment by class name, together with
                    // arguments built from the vehicle name and the converted time.
                    val fragmentName = UnpluggedErrorFragment::class.java.name
                    val arguments = UnpluggedErrorFragment.buildArguments(vehicleName, time)
                    SingleFragmentActivity.getIntent(context, fragmentName, arguments)
                } else {
                    // The map variant uses fixed title and content strings instead of any text
                    // from the item.
                    NotificationDetailActivity.newIntentForMapEvent(
                            context,
                            vehicleId,
                            context.getString(R.string.vehicle_timeline_type_device_unplugged),
                            vehicleName,
                            LatLng(origin?.latitude!!, origin?.longitude!!),
                            time,
                            context.getString(R.string.notification_details_device_unplugged_title),
                            null,
                            false,
                            null,
                            context.getString(R.string.notification_details_device_unplugged_content),
                            false,
                            false)
                }
            }
        }
        // New-car events require a summary, which is unwrapped with `!!` and passed as the car
        // details.
        TimelineType.CAR_ADDED -> {
            if (summary != null) {
            intent = NotificationDetailActivity.newIntentForNewCar(
                    context,
                    vehicleId,
                    context.getString(R.string.notification_details_new_car_screen_title),
                    vehicleName,
                    time,
                    context.getString(R.string.vehicle_timeline_type_car_added),
                    summary!!, isNotification = false)
            }
        }
        // Emergency incidents have no guard. The name fills both the screen title and the
        // headline, and becomes an empty string when missing. A missing summary also becomes empty
        // content.
        TimelineType.EMERGENCY_INCIDENT -> {
            intent = NotificationDetailActivity.newIntentForBasicEvent(
                    context,
                    vehicleId,
                    name ?: "",
                    vehicleName,
                    time,
                    name ?: "",
                    null,
                    summary ?: "", isNotification = false)
        }
        // Recalls pass the object's name and summary as they are, possibly null, so the detail
        // screen receives whatever `obj` holds.
        TimelineType.RECALL -> {
            intent = NotificationDetailActivity.newIntentForRecall(
                    context,
                    vehicleId,
                    context.getString(R.string.notification_details_recall_screen_title),
                    vehicleName,
                    time,
                    obj?.name,
                    obj?.summary,
                    null, isNotification = false)
        }
        // Low fuel requires a name, since it is unwrapped as the headline. A missing summary is
        // replaced by a content string formatted with the vehicle name.
        TimelineType.LOW_FUEL -> {
            if (name != null) {
                intent = NotificationDetailActivity.newIntentForLowFuel(
                        context,
                        vehicleId,
                        context.getString(R.string.settings_notifications_low_fuel),
                        vehicleName,
                        time,
                        name!!,
                        summary ?: context.getString(R.string.notification_details_low_fuel_content, vehicleName), isNotification = false)
            }
        }
        // DTC events need the object's name, which serves as the code text. The object's summary
        // is optional.
        TimelineType.DTC -> {
            if (obj?.name != null) {
                // The icon's key picks the severity. WARNING maps to MEDIUM and ALERT to HIGH. Any
                // other result of `fromKey` falls through to LOW, for example an item whose icon
                // is absent.
                val severity = when (IconType.fromKey(icon?.name)) {
                    IconType.WARNING -> RiskSeverity.MEDIUM
                    IconType.ALERT -> RiskSeverity.HIGH
                    else -> RiskSeverity.LOW
                }

                intent = NotificationDetailActivity.newIntentForDtc(
                        context,
                        vehicleId,
                        context.getString(R.string.notification_details_dtc_screen_title),
                        vehicleName,
                        time,
                        obj?.name!!,
                        severity,
                        obj?.summary, isNotification = false)
            }
        }
        // Low battery ignores the item's text entirely and uses fixed title and content strings.
        TimelineType.LOW_BATTERY -> {
            intent = NotificationDetailActivity.newIntentForLowBattery(
                    context,
                    vehicleId,
                    context.getString(R.string.settings_notifications_low_battery),
                    vehicleName,
                    time,
                    context.getString(R.string.notification_details_low_battery_title),
                    context.getString(R.string.notification_details_low_battery_content), isNotification = false)
        }
        // The name is required as well as the position, because it is unwrapped and handed to
        // NotificationUtils to format the speed-limit title.
        TimelineType.SPEED_LIMIT -> {
            if (actor?.latitude != null && actor?.longitude != null && name != null) {
                intent = NotificationDetailActivity.newIntentForMapEvent(
                        context,
                        vehicleId,
                        context.getString(R.string.vehicle_timeline_type_speed_limit_exceeded),
                        vehicleName,
                        LatLng(actor?.latitude!!, actor?.longitude!!),
                        time,
                        NotificationUtils.getFormattedSpeedLimitTitle(context, name!!),
                        null,
                        false,
                        null,
                        null,
                        true,
                        false
                )
            }
        }
        // Disturbances are the only map event here that passes a description, formatted with the
        // vehicle name, in the eighth argument. The other map events pass null there.
        TimelineType.DISTURBANCE -> {
            if (actor?.latitude != null && actor?.longitude != null) {
                intent = NotificationDetailActivity.newIntentForMapEvent(
                        context,
                        vehicleId,
                        context.getString(R.string.settings_notifications_vehicle_disturbance),
                        vehicleName,
                        LatLng(actor?.latitude!!, actor?.longitude!!),
                        time,
                        context.getString(R.string.notification_details_disturbance_title),
                        context.getString(R.string.vehicle_timeline_type_disturbance_description, vehicleName),
                        true,
                        location?.name,
                        null,
                        true,
                        false
                )
            }
        }
        // The guard covers actor, summary and name; both texts are read with `!!`.
        TimelineType.TOW -> {
            if (actor?.latitude != null && actor?.longitude != null && summary != null && name != null) {
                // The item's name becomes the headline and its summary the description.
                intent = NotificationDetailActivity.newIntentForMapEvent(
                        context,
                        vehicleId,
                        context.getString(R.string.settings_notifications_towing),
                        vehicleName,
                        LatLng(actor?.latitude!!, actor?.longitude!!),
                        time,
                        name!!,
                        summary!!,
                        false,
                        null,
                        null,
                        true,
                        false
                )
            }
        }
        // Engine-light events, like low battery, are built only from fixed strings.
        TimelineType.ENGINE_LIGHT -> {
            intent = NotificationDetailActivity.newIntentForBasicEvent(
                    context,
                    vehicleId,
                    context.getString(R.string.settings_notifications_check_engine),
                    vehicleName,
                    time,
                    context.getString(R.string.notification_details_engine_light_title),
                    null,
                    context.getString(R.string.notification_details_engine_light_content), isNotification = false)
        }
        // Here the item's summary fills the slot that the other basic events leave null. The
        // object's summary supplies the content, and is empty when absent.
        TimelineType.SERVICE_MESSAGE -> {
            intent = NotificationDetailActivity.newIntentForBasicEvent(
                    context,
                    vehicleId,
                    context.getString(R.string.notification_details_service_message_title),
                    vehicleName,
                    time,
                    context.getString(R.string.notification_details_service_message_title),
                    summary,
                    obj?.summary ?: "", isNotification = false)
        }
        // Prediction screens take only the vehicle id, name and time, passed by name. The factory
        // supplies the rest.
        TimelineType.AIR_FILTER_PREDICTION -> {
            intent = NotificationDetailActivity.newIntentForAirFilterPrediction(
                    context,
                    vehicleId,
                    assetName = vehicleName,
                    timestamp = time,
                    isNotification = false)
        }
        // Same shape as the air-filter branch, with the battery prediction factory.
        TimelineType.BATTERY_PREDICTION -> {
            intent = NotificationDetailActivity.newIntentForBatteryPrediction(
                    context,
                    vehicleId,
                    assetName = vehicleName,
                    timestamp = time,
                    isNotification = false)
        }
        // The screen-title string is reused as the fallback headline when the item has no name.
        TimelineType.LOW_BRAKE_FLUID_WARNING -> {
            intent = NotificationDetailActivity.newIntentForBrakeFluidEvent(
                    context,
                    vehicleId,
                    context.getString(R.string.vehicle_timeline_type_brake_fluid_level_screen_title),
                    vehicleName,
                    time,
                    name ?: context.getString(R.string.vehicle_timeline_type_brake_fluid_level_screen_title),
                    false)
        }
        else -> {}
    }

    // Null here means no detail screen exists for this item, so callers must check before starting
    // an activity.
    return intent
}
