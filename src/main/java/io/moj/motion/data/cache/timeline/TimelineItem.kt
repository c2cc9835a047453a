/*
 * Describes one timeline entry both as a Room row in the "timeline" table and as an object parsed
 * from JSON by Gson. Each JSON key is accepted in camelCase or with a leading capital through the
 * alternate names, e.g. "vehicleId" or "VehicleId". embeddedItems and refId carry @Ignore, so Room
 * neither stores nor restores them. Gson can still fill them from JSON under their property names.
 */
package io.moj.motion.data.cache.timeline

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The index covers only the "type" column, and id is the primary key, so each id maps to a single
 * row.
 */
@Entity(tableName = "timeline", indices = [Index(value = ["type"])])
data class TimelineItem(
    @PrimaryKey
    @SerializedName("id", alternate = ["Id"])
    var id: String,

    @ColumnInfo(name = "type")
    @SerializedName("timelineType", alternate = ["TimelineType"])
    var type: TimelineType?,

    @SerializedName("name", alternate = ["Name"])
    var name: String?,

    @SerializedName("summary", alternate = ["Summary"])
    var summary: String?,

    @SerializedName("actor", alternate = ["Actor"])
    var actor: TimelineElement?,

    @SerializedName("origin", alternate = ["Origin"])
    var origin: TimelineElement?,

    @SerializedName("target", alternate = ["Target"])
    var target: TimelineElement?,

    @SerializedName("result", alternate = ["Result"])
    var result: TimelineElement?,

    @SerializedName("location", alternate = ["Location"])
    var location: TimelineElement?,

    @SerializedName("object", alternate = ["Object"])
    var obj: TimelineElement?,

    @SerializedName("published", alternate = ["Published"])
    var published: String?,

    @SerializedName("startTime", alternate = ["StartTime"])
    var startTime: String?,

    @ColumnInfo(name = VEHICLE_ID)
    @SerializedName("vehicleId", alternate = ["VehicleId"])
    var vehicleId: String?,

    @ColumnInfo(name = "startTimeAsLong")
    @SerializedName("startTimeAsLong", alternate = ["StartTimeAsLong"])
    var startTimeAsLong: Long,

    @SerializedName("icon", alternate = ["Icon"])
    var icon: TimelineElement?,

    @Ignore
    var embeddedItems: ArrayList<TimelineItem>?,

    @Ignore
    var refId: String?
) {
    companion object {
        /**
         * Serves as the column name of vehicleId, so query strings can name that column through
         * this constant.
         */
        const val VEHICLE_ID = "vehicleId"
    }
}
