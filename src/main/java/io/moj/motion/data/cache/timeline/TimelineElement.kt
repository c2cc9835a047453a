/*
 * Models one timeline element as Gson reads and writes it: identifiers and text, a location with
 * radius, duration, polyline, tags, trip details and activities, tire pressure, notes, purpose,
 * score error reason and driver scores. Every constructor property is a nullable var, so keys
 * absent from the JSON stay null.
 */
package io.moj.motion.data.cache.timeline

import com.google.gson.annotations.SerializedName
import io.moj.java.sdk.model.TirePressureObject
import io.moj.java.sdk.model.enums.ScoreErrorReason

/**
 * Each property is written under its value key, and on reading Gson also accepts the alternate
 * key, so both camelCase and PascalCase input parse. The two score fields reverse this: they write
 * PascalCase and fall back to camelCase.
 */
data class TimelineElement(
        @field:SerializedName(alternate = ["Id"], value = "id") var id: String?,
        @field:SerializedName(alternate = ["Name"], value = "name") var name: String?,
        @field:SerializedName(alternate = ["Summary"], value = "summary") var summary: String?,
        @field:SerializedName(alternate = ["Latitude"], value = "latitude") var latitude: Double?,
        @field:SerializedName(alternate = ["Longitude"], value = "longitude") var longitude: Double?,
        @field:SerializedName(alternate = ["Duration"], value = "duration") var duration: String?,
        @field:SerializedName(alternate = ["Polyline"], value = "polyline") var polyline: String?,
        @field:SerializedName(alternate = ["Radius"], value = "radius") var radius: Double?,
        @field:SerializedName(alternate = ["Tags"], value = "tags") var tags: List<String>?,
        @field:SerializedName(alternate = ["TripDetails"], value = "tripDetails") var tripDetails: TripDetails?,
        @field:SerializedName(alternate = ["TripActivities"], value = "tripActivities") var tripActivities: ArrayList<TimelineItem>? = arrayListOf(),
        @field:SerializedName(alternate = ["TirePressureObject"], value = "tirePressureObject") var tirePressureObject: TirePressureObject?,
        @field:SerializedName(alternate = ["Notes"], value = "notes") var notes: String?,
        @field:SerializedName(alternate = ["Purpose"], value = "purpose") var purpose: String?,
        @field:SerializedName(alternate = ["ScoreErrorReason"], value = "scoreErrorReason") var scoreErrorReason: ScoreErrorReason?,
        @field:SerializedName(alternate = ["driverScore"], value = "DriverScore") var driverScore: Float?,
        @field:SerializedName(alternate = ["averageDriverScore"], value = "AverageDriverScore") var averageDriverScore: Float?) {
    // It is declared in the body, not the constructor, so equals, hashCode, toString and copy
    // ignore it, and a copy starts again at 0.
    var timelineElementId: Int = 0
}
