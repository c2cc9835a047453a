/*
 * Converts SDK geofences into the app's Geofence model. It copies the identity fields, turns the
 * single notification setting into separate enter and exit flags, and rebuilds the region with its
 * radius in meters. The untyped overloads cast each element and delegate to the typed transform,
 * so any other element type fails with a ClassCastException.
 */
package io.moj.mobile.android.motion.data.transformer

import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.java.sdk.model.values.Region
import io.moj.java.sdk.utils.TimeUtils
import io.moj.mobile.android.motion.data.model.Geofence

class VehicleGeofenceDataTransformer : DataTransformer {
    override fun transform(input: Any): Any {
        return transform(input as io.moj.java.sdk.model.Geofence)
    }

    override fun transform(data: List<Any>): List<Any> {
        val result: MutableList<Geofence> = ArrayList(data.size)
        for (i in data.indices) {
            result.add(transform(data[i] as io.moj.java.sdk.model.Geofence))
        }
        return result
    }

    fun transform(input: io.moj.java.sdk.model.Geofence): Geofence {
        val geofence = Geofence()
        geofence.id = input.id
        geofence.name = input.name
        geofence.description = input.description
        geofence.region = toTrackerRegion(input.region)

        // A null setting leaves notification null rather than an object with both flags false.
        // ALWAYS sets both onEnter and onExit, ON_ENTER sets only onEnter, and ON_EXIT sets only
        // onExit.
        if (input.notificationSetting != null) {
            geofence.notification = Geofence.Notification()
            geofence.notification!!.onEnter =
                input.notificationSetting === io.moj.java.sdk.model.Geofence.State.ON_ENTER ||
                    input.notificationSetting ===
                    io.moj.java.sdk.model.Geofence.State.ALWAYS
            geofence.notification!!.onExit =
                input.notificationSetting === io.moj.java.sdk.model.Geofence.State.ON_EXIT ||
                    input.notificationSetting ===
                    io.moj.java.sdk.model.Geofence.State.ALWAYS
            geofence.notification!!.sound = null
        } else {
            geofence.notification = null
        }
        // A null vehicle id list stays null; otherwise a mutable copy of it is stored as the asset
        // ids.
        geofence.assetIds = input.vehicleIds?.toMutableList()
        geofence.createdOn = TimeUtils.convertMillisToTimestamp(input.createdOn)
        return geofence
    }

    /**
     * A missing latitude or longitude becomes 0.0. A missing radius, distance unit or conversion
     * gives a radius of 0; otherwise the radius value is converted from its own unit to meters.
     */
    private fun toTrackerRegion(region: Region): io.moj.mobile.android.motion.data.model.values.Region {
        val trackerRegion = io.moj.mobile.android.motion.data.model.values.Region()
        trackerRegion.lat = region.lat?.toDouble() ?: 0.0
        trackerRegion.lng = region.lng?.toDouble() ?: 0.0
        var radius = 0f
        if (region.radius != null && region.radius.distanceUnit != null) {
            radius = region.radius.distanceUnit
                .convertTo(DistanceUnit.METERS)
                ?.convert(region.radius.value) ?: 0f
        }
        trackerRegion.radius = radius
        return trackerRegion
    }
}
