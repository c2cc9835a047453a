/*
 * Maps a generic cloud ActivityObject to a Mojio-specific stream category. fromActivityObject
 * pulls every field it might need through ActivityObjectUtils up front. It then branches on the
 * activity type, then usually on the object type. Each branch returns a category only when the
 * fields it requires are non-null. Otherwise it returns null, in most cases after logging an
 * error, while unmapped type combinations log a warning or stay silent. The Context is passed on
 * only to the name-map lookups.
 */
package io.moj.mobile.android.motion.data.model.activity_streams

import android.content.Context
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.stream.ActivityObject
import io.moj.java.sdk.model.stream.ActivityObjectType.ADD
import io.moj.java.sdk.model.stream.ActivityObjectType.ANNOUNCE
import io.moj.java.sdk.model.stream.ActivityObjectType.ARRIVE
import io.moj.java.sdk.model.stream.ActivityObjectType.LEAVE
import io.moj.java.sdk.model.stream.ActivityObjectType.MOVE
import io.moj.java.sdk.model.stream.ActivityObjectType.REMOVE
import io.moj.java.sdk.model.stream.ObjectType
import io.moj.java.sdk.model.stream.ObjectType.BATTERY
import io.moj.java.sdk.model.stream.ObjectType.CHECK_ENGINE_LIGHT
import io.moj.java.sdk.model.stream.ObjectType.GEOFENCE
import io.moj.java.sdk.model.stream.ObjectType.NOTE
import io.moj.java.sdk.model.stream.ObjectType.SPEED_LIMIT
import io.moj.java.sdk.model.stream.ObjectType.TELEMATIC_DEVICE
import io.moj.java.sdk.model.stream.ResourceType
import io.moj.mobile.android.motion.util.ActivityObjectUtils

/**
 * An enum that gives us some convenient and Mojio-specific categorization on top of the basic
 * types of ActivityObjects that we can get from the cloud
 */
enum class MojioActivityStreamType {
    ACCIDENT_DETECTED,
    TRIP_STARTED,
    TRIP_ENDED,
    LOW_BATTERY,
    DEVICE_UNPLUGGED,
    DTC,
    RECALL,
    NEXT_SERVICE_SCHEDULE,
    LOW_FUEL,
    CHECK_ENGINE,
    HIGH_SPEED,
    HARSH_EVENT,
    TOW_ALERT,
    DISTURBANCE_ALERT,
    ENTER_GEOFENCE,
    EXIT_GEOFENCE,
    CAR_ADDED,
    SERVICE_MESSAGE,
    ROADSIDE_SERVICE;

    companion object {
        /**
         * Used with Log.e when a required field is missing and with Log.w when an object or target
         * type has no mapping.
         */
        private const val TAG = "MojioActivityStreamType"

        /**
         * Parses out the more specific information of a generic mojio activity object and
         * returns the corresponding Mojio-specific activity type. If the activity type cannot
         * be parsed might return null
         */
        fun fromActivityObject(context: Context, activityObject: ActivityObject): MojioActivityStreamType? {
            // Drives the outer when. Only LEAVE, ARRIVE, ANNOUNCE, MOVE, ADD and REMOVE can
            // produce a category; any other value falls through to the silent null at the end.
            val activityType = ActivityObjectUtils.getActivityType(activityObject)

            // Many commonly used fields
            val targetId = ActivityObjectUtils.getTargetId(activityObject)
            // Read only by the ANNOUNCE branch, and only when the object type is null.
            val targetType = ActivityObjectUtils.getTargetType(activityObject)
            val originId = ActivityObjectUtils.getOriginId(activityObject)
            val resultId = ActivityObjectUtils.getResultId(activityObject)
            val resultLocation = ActivityObjectUtils.getResultLocation(activityObject)
            // Needs the Context. A non-null value is required for both geofence categories,
            // LOW_FUEL and HIGH_SPEED.
            val objectNameFromMap = ActivityObjectUtils.getNameMapString(context, activityObject)
            val objectType = ActivityObjectUtils.getObjectType(activityObject)
            val objectId = ActivityObjectUtils.getObjectId(activityObject)
            val objectName = ActivityObjectUtils.getObjectName(activityObject)
            // Required only for DTC, together with the plain object name.
            val objectNameFromSummaryMap = ActivityObjectUtils.getNameFromObjectSummaryMap(context, activityObject)
            val objectLocation = ActivityObjectUtils.getObjectLocation(activityObject)
            // The activity's own location, checked separately from objectLocation, which must also
            // carry a radius for geofence events.
            val actionLocation = ActivityObjectUtils.getLocation(activityObject)

            // Based on the Activity Type, run checks to see if certain fields exist
            // If they do not, we cannot parse this as a Mojio Activity Stream Type
            return when (activityType) {
                LEAVE -> {
                    when (objectType) {
                        GEOFENCE -> {
                            // All five conditions must hold. A geofence LEAVE whose object
                            // location has a null radius is rejected and logged, not reclassified.
                            if (targetId != null && actionLocation != null && objectNameFromMap != null && objectLocation != null &&
                                    objectLocation.radius != null) {
                                EXIT_GEOFENCE
                            } else {
                                Log.e(TAG, "Error parsing LEAVE:GEOFENCE activity")
                                null
                            }
                        }
                        else -> {
                            // The order of checks matters. An event with a result, a result
                            // location and a target id is TRIP_STARTED even if it also has an
                            // action location. With a null result but a target id and an action
                            // location, the same event becomes TOW_ALERT.
                            if (activityObject.result != null && resultLocation != null && targetId != null) {
                                // A started trip has a result, while the Service Alert for
                                // Tow has no result
                                TRIP_STARTED
                            } else if (targetId != null && actionLocation != null) {
                                TOW_ALERT
                            } else {
                                Log.e(TAG, "Error parsing LEAVE activity")
                                null
                            }
                        }
                    }
                }
                ARRIVE -> {
                    when (objectType) {
                        GEOFENCE -> {
                            // The same required fields as the LEAVE geofence case, so the two
                            // differ only by activity type.
                            if (targetId != null && actionLocation != null && objectNameFromMap != null && objectLocation != null &&
                                    objectLocation.radius != null) {
                                ENTER_GEOFENCE
                            } else {
                                Log.e(TAG, "Error parsing ARRIVE:GEOFENCE activity")
                                null
                            }
                        }
                        else -> {
                            // Unlike TRIP_STARTED, this checks the result id rather than the
                            // result object and its location.
                            if (resultId != null && targetId != null) {
                                TRIP_ENDED
                            } else {
                                Log.e(TAG, "Error parsing ARRIVE activity")
                                null
                            }
                        }
                    }
                }
                ANNOUNCE -> {
                    when (objectType) {
                        BATTERY -> {
                            if (targetId != null) {
                                LOW_BATTERY
                            } else {
                                Log.e(TAG, "Error parsing BATTERY activity")
                                null
                            }
                        }
                        // A NOTE without a target id returns null without logging, unlike the
                        // other ANNOUNCE object types.
                        NOTE -> {
                            if (targetId != null) {
                                SERVICE_MESSAGE
                            } else {
                                null
                            }
                        }
                        ObjectType.FUEL_LEVEL -> {
                            if (targetId != null && objectNameFromMap != null) {
                                LOW_FUEL
                            } else {
                                Log.e(TAG, "Error parsing FUEL_LEVEL activity")
                                null
                            }
                        }
                        CHECK_ENGINE_LIGHT -> {
                            if (targetId != null) {
                                CHECK_ENGINE
                            } else {
                                Log.e(TAG, "Error parsing CHECK_ENGINE_LIGHT activity")
                                null
                            }
                        }
                        SPEED_LIMIT -> {
                            if (targetId != null && actionLocation != null && objectNameFromMap != null) {
                                HIGH_SPEED
                            } else {
                                Log.e(TAG, "Error parsing SPEED_LIMIT activity")
                                null
                            }
                        }
                        // With no object type, only a ROADSIDE_SERVICE target is mapped. A null
                        // target type returns null with no log.
                        null -> {
                            if (targetType != null) {
                                when (targetType) {
                                    ResourceType.ROADSIDE_SERVICE -> {
                                        if (targetId != null) {
                                            ROADSIDE_SERVICE
                                        } else {
                                            Log.e(TAG, "Error parsing Roadside Service activity")
                                            null
                                        }
                                    }
                                    else -> {
                                        Log.w(TAG, "Unmapped ANNOUNCE activity. Target.Type = $targetType")
                                        null
                                    }
                                }
                            } else {
                                null
                            }
                        }
                        else -> {
                            // There are a few other possible Object.Types for this Activity Type that we don't map
                            Log.w(TAG, "Unmapped ANNOUNCE activity. Object.Type = $objectType")
                            null
                        }
                    }
                }
                // The object type is not checked, so any MOVE with a target id and an action
                // location is a DISTURBANCE_ALERT.
                MOVE -> {
                    if (targetId != null && actionLocation != null) {
                        DISTURBANCE_ALERT
                    } else {
                        Log.e(TAG, "Error parsing MOVE activity")
                        null
                    }
                }
                ADD -> {
                    when (objectType) {
                        // Qualified because, inside this enum, the bare name DTC resolves to this
                        // enum's own constant, which is what the branch returns. RECALL below
                        // works the same way.
                        ObjectType.DTC -> {
                            if (targetId != null && objectName != null && objectNameFromSummaryMap != null) {
                                DTC
                            } else {
                                Log.e(TAG, "Error parsing DTC activity")
                                null
                            }
                        }
                        ObjectType.RECALL -> {
                            // Needs only the object id. Target and location fields are not
                            // consulted here.
                            if (objectId != null) {
                                RECALL
                            } else {
                                Log.e(TAG, "Error parsing RECALL activity")
                                null
                            }
                        }
                        TELEMATIC_DEVICE -> {
                            // The origin id is checked here, not the target id used by most other
                            // branches.
                            if (originId != null) {
                                CAR_ADDED
                            } else {
                                Log.e(TAG, "Error parsing TELEMATIC_DEVICE activity")
                                null
                            }
                        }
                        // An ADD with no object type returns null silently, whereas an unknown
                        // non-null type is logged as a warning.
                        null -> null
                        else -> {
                            Log.w(TAG, "Unmapped ADD activity. Object.Type = $objectType")
                            null
                        }
                    }
                }
                REMOVE -> {
                    // The object type is ignored. Any REMOVE with an origin id and an action
                    // location counts as DEVICE_UNPLUGGED.
                    if (originId != null && actionLocation != null) {
                        DEVICE_UNPLUGGED
                    } else {
                        Log.e(TAG, "Error parsing REMOVE activity")
                        null
                    }
                }
                else -> {
                    null
                }
            }
        }
    }
}
