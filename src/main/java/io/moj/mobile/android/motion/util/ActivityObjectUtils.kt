/*
 * Null-tolerant accessors that read one field from an activity stream ActivityObject by walking
 * its optional target, origin, object, actor or result parts, returning null when any link is
 * missing. Timestamps fall back to 0L instead of null. Raw location values become a Region, and
 * localized text maps resolve to a single string using the device language. The vehicle name, id
 * and timestamp helpers first classify the activity with ActivityMotionStreamType, then choose
 * which part of the activity to read.
 */
package io.moj.mobile.android.motion.util

import android.content.Context
import android.text.TextUtils
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.java.sdk.model.stream.ActivityObject
import io.moj.java.sdk.model.stream.ActivityObjectType
import io.moj.java.sdk.model.stream.BaseActivityObject
import io.moj.java.sdk.model.stream.Image
import io.moj.java.sdk.model.stream.ObjectType
import io.moj.java.sdk.model.stream.ResourceType
import io.moj.java.sdk.model.values.Distance
import io.moj.java.sdk.model.values.Region
import io.moj.mobile.android.motion.data.model.activity_streams.ActivityMotionStreamType
import java.util.Locale

@Suppress("TooManyFunctions")
object ActivityObjectUtils {
    fun getActivityType(activityObject: ActivityObject?): ActivityObjectType? {
        return ActivityObjectType.fromKey(activityObject?.type)
    }

    fun getActivityName(activityObject: ActivityObject?): String? {
        return activityObject?.name
    }

    fun getTargetType(activityObject: ActivityObject?): ResourceType? {
        return ResourceType.fromKey(activityObject?.target?.type)
    }

    fun getTargetId(activityObject: ActivityObject?): String? {
        return activityObject?.target?.id
    }

    fun getTargetName(activityObject: ActivityObject?): String? {
        return activityObject?.target?.name
    }

    fun getTargetAttributedToId(activityObject: ActivityObject?): String? {
        return activityObject?.target?.attributedTo?.id
    }

    fun getTargetAttributedToName(activityObject: ActivityObject?): String? {
        return activityObject?.target?.attributedTo?.name
    }

    fun getOriginType(activityObject: ActivityObject?): ResourceType? {
        return ResourceType.fromKey(activityObject?.origin?.type)
    }

    fun getOriginName(activityObject: ActivityObject?): String? {
        return activityObject?.origin?.name
    }

    fun getResultId(activityObject: ActivityObject?): String? {
        return activityObject?.result?.id
    }

    fun getResultLocation(activityObject: ActivityObject?): Region? {
        return getLocation(activityObject?.result)
    }

    fun getOriginId(activityObject: ActivityObject?): String? {
        return activityObject?.origin?.id
    }

    fun getActorId(activityObject: ActivityObject?): String? {
        return activityObject?.actor?.id
    }

    /**
     * Builds the region from the target's location, not from the actor, using the same steps as
     * getLocation.
     */
    fun getActorLocation(activityObject: ActivityObject?): Region? {
        var region: Region? = null
        val location = activityObject?.target?.location

        // A Region is produced only when latitude and longitude are both present; otherwise the
        // result stays null. For example, latitude 49.28, longitude -123.12 and radius 50 give a
        // Region at 49.28f/-123.12f with a 50 m radius, while a missing longitude gives null.
        location?.let {
            if (it.latitude != null && it.longitude != null) {
                region = Region()
                region?.let { newRegion ->
                    newRegion.lat = it.latitude!!.toFloat()
                    newRegion.lng = it.longitude!!.toFloat()

                    // The radius is optional: without it the Region carries only coordinates. When
                    // present, it is stored as a Distance with meters as the base unit.
                    it.radius?.let {
                        val distance = Distance()
                        newRegion.radius = distance
                        distance.baseValue = it.toFloat()
                        distance.baseDistanceUnit = DistanceUnit.METERS
                    }
                }
            }
        }

        return region
    }

    /**
     * Shared by getResultLocation and getObjectLocation, so any BaseActivityObject part can be
     * turned into a Region in the same way.
     */
    fun getLocation(activityObject: BaseActivityObject?): Region? {
        var region: Region? = null
        val location = activityObject?.location

        location?.let {
            if (it.latitude != null && it.longitude != null) {
                region = Region()
                region?.let { newRegion ->
                    newRegion.lat = it.latitude!!.toFloat()
                    newRegion.lng = it.longitude!!.toFloat()

                    it.radius?.let {
                        val distance = Distance()
                        newRegion.radius = distance
                        distance.baseValue = it.toFloat()
                        distance.baseDistanceUnit = DistanceUnit.METERS
                    }
                }
            }
        }

        return region
    }

    fun getLocationAddress(activityObject: BaseActivityObject?): String? {
        return activityObject?.location?.name
    }

    fun getActorLocationAddress(activityObject: ActivityObject?): String? {
        return activityObject?.target?.location?.name
    }

    fun getObjectType(activityObject: ActivityObject?): ObjectType? {
        return ObjectType.fromKey(activityObject?.`object`?.type)
    }

    fun getObjectName(activityObject: ActivityObject?): String? {
        return activityObject?.`object`?.name
    }

    fun getNameFromObjectSummaryMap(context: Context, activityObject: ActivityObject?): String? {
        return getValueFromMap(context, activityObject?.`object`?.summaryMap)
    }

    fun getNameFromSummaryMap(context: Context, activityObject: ActivityObject?): String? {
        return activityObject?.summaryMap?.let {
            getValueFromMap(context, it)
        }
    }

    fun getObjectLocation(activityObject: ActivityObject?): Region? {
        return getLocation(activityObject?.`object`)
    }

    fun getObjectId(activityObject: ActivityObject?): String? {
        return activityObject?.`object`?.id
    }

    fun getNameMapString(context: Context, activityObject: ActivityObject?): String? {
        return getValueFromMap(context, activityObject?.nameMap)
    }

    fun getSummaryMapString(context: Context, activityObject: ActivityObject?): String? {
        return getValueFromMap(context, activityObject?.summaryMap)
    }

    /**
     * Looks up the device's configured locale language (for example "fr"), then the US English
     * key, and returns null if neither is present. So {"en": "Trip ended"} on a French device
     * gives "Trip ended", and a map holding only "de" gives null.
     */
    fun getValueFromMap(context: Context, map: Map<String, String>?): String? {
        if (map == null) {
            return null
        }
        val key = context.resources.configuration.locale.language
        return if (map.containsKey(key)) {
            map[key]
        } else if (map.containsKey(Locale.US.language)) {
            map[Locale.US.language]
        } else {
            null
        }
    }

    /**
     * Returns 0L when the activity or its published time is missing, so callers get a number
     * rather than a null.
     */
    fun getPublishTimestamp(activityObject: ActivityObject?): Long {
        return activityObject?.published ?: 0L
    }

    fun getStartTimestamp(activityObject: ActivityObject?): Long {
        return activityObject?.startTime ?: 0L
    }

    fun getEndTimestamp(activityObject: ActivityObject?): Long {
        return activityObject?.endTime ?: 0L
    }

    /**
     * Service messages take the name the target is attributed to. Other activities read the origin
     * for REMOVE activities and the target otherwise, and use that name only if it belongs to a
     * VEHICLE resource and is non-null; in every other case they fall back to the default vehicle
     * name.
     */
    fun getVehicleName(context: Context, activityObject: ActivityObject): String {
        val result =
                if (ActivityMotionStreamType.fromActivityObject(context, activityObject) ==
                        ActivityMotionStreamType.SERVICE_MESSAGE) {
                    getTargetAttributedToName(activityObject)
                } else {
                    val type: ResourceType?
                    val name: String?

                    if (getActivityType(activityObject) == ActivityObjectType.REMOVE) {
                        type = getOriginType(activityObject)
                        name = getOriginName(activityObject)
                    } else {
                        type = getTargetType(activityObject)
                        name = getTargetName(activityObject)
                    }

                    if (type == ResourceType.VEHICLE && name != null) {
                        name
                    } else {
                        VehicleUtils.getDefaultVehicleName(context)
                    }
                }

        // An empty name is also replaced with the default here, so a blank attributed-to name from
        // a service message never reaches the caller.
        return if (TextUtils.isEmpty(result)) VehicleUtils.getDefaultVehicleName(context) else result!!
    }

    /**
     * Each stream type stores the vehicle in a different place: the attributed-to target for
     * service messages, the origin for added cars, and the actor for VIN verification. Anything
     * else uses the origin for REMOVE activities and the target otherwise, mirroring
     * getVehicleName.
     */
    fun getVehicleId(context: Context, activityObject: ActivityObject): String? {
        return when (ActivityMotionStreamType.fromActivityObject(context,
                activityObject)) {
            ActivityMotionStreamType.SERVICE_MESSAGE -> getTargetAttributedToId(activityObject)
            ActivityMotionStreamType.CAR_ADDED -> getOriginId(activityObject)
            ActivityMotionStreamType.VIN_VERIFICATION -> getActorId(activityObject)
            else -> if (getActivityType(activityObject) == ActivityObjectType.REMOVE)
                getOriginId(activityObject)
            else
                getTargetId(activityObject)
        }

    }

    /**
     * Picks the time that matters for each stream type: the end time for finished trips, the
     * publish time for recalls, and the start time otherwise. An unclassifiable activity yields
     * 0L.
     */
    fun getTimestamp(context: Context, activityObject: ActivityObject): Long {
        val type = ActivityMotionStreamType.fromActivityObject(context,
                activityObject)
        return when (type) {
            null -> 0L
            ActivityMotionStreamType.TRIP_ENDED -> getEndTimestamp(activityObject)
            ActivityMotionStreamType.RECALL -> getPublishTimestamp(activityObject)
            else -> getStartTimestamp(activityObject)
        }

    }

    fun getIcon(activityObject: ActivityObject?): Image? {
        return activityObject?.icon
    }
}
