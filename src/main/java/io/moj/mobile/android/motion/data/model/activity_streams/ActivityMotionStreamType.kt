/*
 * Sorts one server activity-stream item into one of the app's notification kinds.
 * fromActivityObject reads every field it might need through ActivityObjectUtils. It then branches
 * on the activity verb, and for ANNOUNCE and ADD also on the object type. Most branches return a
 * constant only after checking that the fields for that kind are non-null; if any are missing,
 * they log an error and return null. Unrecognised object types log a warning, other verbs give
 * null silently, and no state is kept between calls.
 */
package io.moj.mobile.android.motion.data.model.activity_streams

import android.content.Context
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.stream.ActivityObject
import io.moj.java.sdk.model.stream.ActivityObjectType
import io.moj.java.sdk.model.stream.ObjectType
import io.moj.java.sdk.model.stream.ResourceType
import io.moj.mobile.android.motion.util.ActivityObjectUtils

/**
 * fromActivityObject below returns every constant listed here. The verbs LEAVE, ARRIVE, REMOVE and
 * MOVE choose by field presence alone, while ANNOUNCE and ADD also look at the object type.
 */
enum class ActivityMotionStreamType {
    TRIP_STARTED,
    TRIP_ENDED,
    LOW_BATTERY,
    DEVICE_UNPLUGGED,
    DTC,
    RECALL,
    LOW_FUEL,
    SMART_FUEL,
    CHECK_ENGINE,
    HIGH_SPEED,
    TOW_ALERT,
    DISTURBANCE_ALERT,
    ENTER_GEOFENCE,
    EXIT_GEOFENCE,
    TIRE_PRESSURE,
    SEATBELT,
    OIL_LEVEL,
    OIL_PRESSURE,
    OIL_TEMPERATURE,
    BATTERY_PREDICTION,
    AIR_FILTER_PREDICTION,
    CAR_ADDED,
    SERVICE_MESSAGE,
    ROADSIDE_SERVICE,
    VIN_VERIFICATION,
    EMERGENCY_INCIDENT,
    LOW_BRAKE_FLUID_WARNING,
    MAINTENANCE_REMINDER,
    EMERGENCY_LIGHT_INCIDENT,
    BLUETOOTH_REMINDER,
    DEVICE_BATTERY;

    companion object {
        private const val TAG = "ActivityMotionStreamType"

        private const val SEATBELT_KEYWORD_IN_NAME = "Seatbelt"
        /**
         * Matched as a substring of the object name, and only for announcements that carry no
         * object type.
         */
        private const val OIL_TEMPERATURE_KEYWORD_IN_NAME = "Oil Temperature"
        /**
         * This name and the next are compared whole with equals, so case and spacing must match
         * exactly. Either one turns a NOTE announcement into VIN_VERIFICATION instead of
         * SERVICE_MESSAGE.
         */
        private const val VIN_UNKNOWN_NAME = "Vehicle Name Verification"
        private const val VIN_MISMATCH_NAME = "Unauthorized Vehicle"
        private const val CRASH_DETECTED_KEYWORD_IN_NAME = "Crash Detected"

        /**
         * Returns null when the item cannot be classified. The Context is used only by the two
         * lookups that build name strings from maps.
         */
        fun fromActivityObject(context: Context, activityObject: ActivityObject): ActivityMotionStreamType? {
            // Without a verb there is nothing to branch on, so the method returns null before
            // reading any other field.
            val activityType = ActivityObjectUtils.getActivityType(activityObject) ?: return null

            // Every field is read up front, although each branch tests only a few. Each one may be
            // null, and the branches check only whether it is null, never its value.
            val targetId = ActivityObjectUtils.getTargetId(activityObject)
            val targetType = ActivityObjectUtils.getTargetType(activityObject)
            val originId = ActivityObjectUtils.getOriginId(activityObject)
            val resultId = ActivityObjectUtils.getResultId(activityObject)
            val resultLocation = ActivityObjectUtils.getResultLocation(activityObject)
            val nameMapString = ActivityObjectUtils.getNameMapString(context, activityObject)
            val objectType = ActivityObjectUtils.getObjectType(activityObject)
            val objectId = ActivityObjectUtils.getObjectId(activityObject)
            val objectName = ActivityObjectUtils.getObjectName(activityObject)
            val objectSummaryString = ActivityObjectUtils.getNameFromObjectSummaryMap(context, activityObject)
            val objectLocation = ActivityObjectUtils.getObjectLocation(activityObject)
            val location = ActivityObjectUtils.getLocation(activityObject)

            when (activityType) {
                ActivityObjectType.LEAVE -> {
                    // LEAVE:GEOFENCE - EXIT_GEOFENCE
                    if (objectType != null && objectType == ObjectType.GEOFENCE) {
                        // Needs the current location, the name map string, and the fence's own
                        // location with a radius. A missing radius alone rejects the event.
                        if (targetId != null &&
                            location != null &&
                            nameMapString != null &&
                            objectLocation != null &&
                            objectLocation.radius != null
                        ) {
                            return EXIT_GEOFENCE
                        }
                        Log.e(TAG, "Error parsing LEAVE:GEOFENCE activity")
                        return null
                    }

                    // LEAVE - TRIP_STARTED
                    if (activityObject.result != null && resultLocation != null && targetId != null) {
                        return TRIP_STARTED
                    }

                    // LEAVE - TOW_ALERT
                    if (targetId != null && location != null) {
                        return TOW_ALERT
                    }

                    Log.e(TAG, "Error parsing LEAVE activity")
                    return null
                }

                ActivityObjectType.ARRIVE -> {
                    // ARRIVE:GEOFENCE - ENTER_GEOFENCE
                    if (objectType != null && objectType == ObjectType.GEOFENCE) {
                        if (targetId != null &&
                            location != null &&
                            nameMapString != null &&
                            objectLocation != null &&
                            objectLocation.radius != null
                        ) {
                            return ENTER_GEOFENCE
                        }
                        Log.e(TAG, "Error parsing ARRIVE:GEOFENCE activity")
                        return null
                    }

                    // ARRIVE - TRIP_ENDED
                    if (resultId != null && targetId != null) {
                        return TRIP_ENDED
                    }

                    Log.e(TAG, "Error parsing ARRIVE activity")
                    return null
                }

                // Several object types below (oil level, oil pressure, tire pressure, the two
                // emergencies, seatbelt, brake fluid, both reminders and device battery) map
                // without checking any field.
                ActivityObjectType.ANNOUNCE ->

                    when (objectType) {
                        // ANNOUNCE:SPEED_LIMIT - HIGH_SPEED
                        ObjectType.SPEED_LIMIT -> {
                            // A speed alert must have a location and a name string as well as a
                            // target.
                            if (targetId != null && location != null && nameMapString != null) {
                                return HIGH_SPEED
                            }
                            Log.e(TAG, "Error parsing SPEED_LIMIT activity")
                            return null
                        }

                        // ANNOUNCE:BATTERY - LOW_BATTERY
                        ObjectType.BATTERY -> {
                            if (targetId != null) {
                                return LOW_BATTERY
                            }
                            Log.e(TAG, "Error parsing BATTERY activity")
                            return null
                        }

                        // ANNOUNCE:FUEL_LEVEL - LOW_FUEL
                        ObjectType.FUEL_LEVEL -> {
                            if (targetId != null && nameMapString != null) {
                                return LOW_FUEL
                            }
                            Log.e(TAG, "Error parsing FUEL_LEVEL activity")
                            return null
                        }

                        // ANNOUNCE:FUEL_LEVEL_SMART - SMART_FUEL
                        ObjectType.FUEL_LEVEL_SMART -> {
                            if (targetId != null && nameMapString != null) {
                                return SMART_FUEL
                            }
                            Log.e(TAG, "Error parsing FUEL_LEVEL activity")
                            return null
                        }

                        // ANNOUNCE:AIR_FILTER_PREDICTION - AIR_FILTER_PREDICTION
                        ObjectType.AIR_FILTER_PREDICTION -> {
                            if (targetId != null) {
                                return AIR_FILTER_PREDICTION
                            }
                            Log.e(TAG, "Error parsing AIR_FILTER_PREDICTION activity")
                            return null
                        }

                        // ANNOUNCE:CHECK_ENGINE_LIGHT - CHECK_ENGINE
                        ObjectType.CHECK_ENGINE_LIGHT -> {
                            if (targetId != null) {
                                return CHECK_ENGINE
                            }
                            Log.e(TAG, "Error parsing CHECK_ENGINE_LIGHT activity")
                            return null
                        }

                        ObjectType.NOTE -> {
                            // objectName may be null here, and equals then returns false, so the
                            // item falls to the targetId test. The name test comes first, so a VIN
                            // note is recognised even without a target id.
                            if (objectName.equals(VIN_UNKNOWN_NAME) || objectName.equals(VIN_MISMATCH_NAME)) {
                                return VIN_VERIFICATION
                            } else if (targetId != null) {
                                return SERVICE_MESSAGE
                            }
                            Log.e(TAG, "Error parsing NOTE activity")
                            return null
                        }

                        ObjectType.OIL_LEVEL -> {
                            return OIL_LEVEL
                        }

                        ObjectType.OIL_PRESSURE -> {
                            return OIL_PRESSURE
                        }

                        ObjectType.TIRE_PRESSURE -> {
                            return TIRE_PRESSURE
                        }

                        ObjectType.BATTERY_PREDICTION -> {
                            if (targetId != null) {
                                return BATTERY_PREDICTION
                            }
                            Log.e(TAG, "Error parsing BATTERY_PREDICTION activity")
                            return null
                        }

                        ObjectType.EMERGENCY_INCIDENT -> {
                            return EMERGENCY_INCIDENT
                        }

                        ObjectType.EMERGENCY_LIGHT_INCIDENT -> {
                            return EMERGENCY_LIGHT_INCIDENT
                        }

                        ObjectType.SEATBELT -> {
                            return SEATBELT
                        }

                        ObjectType.LOW_BRAKE_FLUID_WARNING -> {
                            return LOW_BRAKE_FLUID_WARNING
                        }

                        ObjectType.MAINTENANCE_REMINDER -> {
                            return MAINTENANCE_REMINDER
                        }

                        ObjectType.BLUETOOTH_REMINDER -> {
                            return BLUETOOTH_REMINDER
                        }

                        ObjectType.DEVICE_BATTERY -> {
                            return DEVICE_BATTERY
                        }

                        // Without an object type, fall back to the object name and the target type
                        null -> {
                            // This runs before the target-type check, so a roadside-service item
                            // whose name contains the keyword becomes OIL_TEMPERATURE.
                            if (objectName != null && objectName.contains(OIL_TEMPERATURE_KEYWORD_IN_NAME)) {
                                return OIL_TEMPERATURE
                            }

                            // Only ROADSIDE_SERVICE is recognised here. The empty else lets every
                            // other target type reach the warning below.
                            when (targetType) {
                                ResourceType.ROADSIDE_SERVICE -> {
                                    if (targetId != null) {
                                        return ROADSIDE_SERVICE
                                    }

                                    Log.e(TAG, "Error parsing Roadside Service activity")
                                    return null
                                }

                                else -> {}
                            }

                            // The target type is included in the log when present, so unmapped
                            // items can be told apart.
                            if (targetType != null) {
                                Log.w(TAG, "Unmapped ANNOUNCE activity. Target.Type = $targetType")
                            } else {
                                Log.w(TAG, "Unmapped ANNOUNCE activity.")
                            }
                            return null
                        }

                        else -> {
                            Log.w(TAG, "Unmapped ANNOUNCE activity. Object.Type = $objectType")
                            return null
                        }
                    }


                ActivityObjectType.REMOVE -> {
                    // REMOVE - DEVICE_UNPLUGGED
                    if (originId != null && location != null) {
                        return DEVICE_UNPLUGGED
                    }
                    Log.e(TAG, "Error parsing REMOVE activity")
                    return null
                }

                ActivityObjectType.ADD ->

                    when (objectType) {
                        // ADD:DTC - DTC
                        ObjectType.DTC -> {
                            // A DTC needs the code's object name and the summary string built with
                            // the context.
                            if (targetId != null && objectName != null && objectSummaryString != null) {
                                return DTC
                            }

                            Log.e(TAG, "Error parsing DTC activity")
                            return null
                        }

                        // ADD:TELEMATIC_DEVICE - CAR_ADDED
                        ObjectType.TELEMATIC_DEVICE -> {
                            // A new device needs only the origin id; target and object fields are
                            // ignored.
                            if (originId != null) {
                                return CAR_ADDED
                            }
                            Log.e(TAG, "Error parsing TELEMATIC_DEVICE activity")
                            return null
                        }

                        // ADD:RECALL - RECALL
                        ObjectType.RECALL -> {
                            // Only the object id is checked, so a recall is accepted without a
                            // target.
                            if (objectId != null) {
                                return RECALL
                            }
                            Log.e(TAG, "Error parsing RECALL activity")
                            return null
                        }

                        // Unlike the ANNOUNCE null branch, an ADD without an object type returns
                        // null with no log entry.
                        null -> {
                            return null
                        }

                        else -> {
                            Log.w(TAG, "Unmapped ADD activity. Object.Type = $objectType")
                            return null
                        }
                    }

                ActivityObjectType.MOVE -> {
                    // MOVE - DISTURBANCE_ALERT
                    if (targetId != null && location != null) {
                        return DISTURBANCE_ALERT
                    }
                    Log.e(TAG, "Error parsing MOVE activity")
                    return null
                }

                else -> {}
            }

            // Reached only by verbs not listed above, through the empty else, since every listed
            // branch returns on its own.
            return null
        }
    }
}
