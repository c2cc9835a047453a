/*
 * Room type converters that store enums as their names, string lists as comma-joined text, and
 * timeline item lists as Gson JSON.
 */
package io.moj.motion.data.cache

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.moj.java.sdk.model.enums.ScoreErrorReason
import io.moj.motion.data.cache.timeline.TimelineItem
import io.moj.motion.data.cache.timeline.TimelineType

class Converters {
    @TypeConverter
    fun toTimelineType(value: String?): TimelineType? {
        // valueOf throws IllegalArgumentException for a stored name with no matching TimelineType
        // constant.
        return value?.let { TimelineType.valueOf(it) }
    }

    @TypeConverter
    fun fromTimelineType(value: TimelineType?): String? {
        return value?.name
    }

    @TypeConverter
    fun fromString(stringListString: String?): List<String>? {
        return stringListString?.split(",")
    }

    @TypeConverter
    fun toString(stringList: List<String>?): String? {
        return stringList?.joinToString(",")
    }

    @TypeConverter
    fun fromTripActivities(value: ArrayList<TimelineItem>?): String {
        // A null list is stored as an empty string, which toTripActivities maps back to null.
        return value?.let {
            // The anonymous TypeToken keeps the generic element type, so Gson reads and writes
            // TimelineItem objects.
            val type = object : TypeToken<ArrayList<TimelineItem>>() {}.type
            Gson().toJson(value, type)
        } ?: ""
    }

    @TypeConverter
    fun toTripActivities(value: String): ArrayList<TimelineItem>? {
        return if (value.isEmpty()) null
        else {
            val type = object : TypeToken<ArrayList<TimelineItem>>() {}.type
            Gson().fromJson(value, type)
        }
    }

    @TypeConverter
    fun toScoreErrorReason(value: String?): ScoreErrorReason {
        // A null column reads as ScoreErrorReason.NONE, while an unknown name makes valueOf throw.
        return value?.let { ScoreErrorReason.valueOf(it) } ?: ScoreErrorReason.NONE
    }

    @TypeConverter
    fun fromScoreErrorReason(value: ScoreErrorReason?): String {
        // Null is written as "NONE", matching the default the reader above falls back to.
        return value?.name ?: "NONE"
    }

}
