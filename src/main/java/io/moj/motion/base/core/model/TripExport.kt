/*
 * Builds the Gson payload for a trip export. buildTripExportDto turns millisecond bounds into
 * timestamps, renders the zone's UTC offset as a signed hours:minutes:seconds string, and packs
 * the format key, vehicle ids and a metric flag into TripExport.
 */
package io.moj.motion.base.core.model

import com.google.gson.annotations.SerializedName
import io.moj.java.sdk.utils.TimeUtils
import io.moj.motion.base.util.MeasurementUnit
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

data class TripExport(
    @field:SerializedName("StartDate") val startDate: String,
    @field:SerializedName("EndDate") val endDate: String,
    @field:SerializedName("TimeOffset") val timeOffset: String,
    @field:SerializedName("Format") val format: String,
    @field:SerializedName("Vehicles") val vehicles: Array<String>,
    @field:SerializedName("Metric") val metric: Boolean
)

fun buildTripExportDto(
    startDate: Long,
    endDate: Long,
    timeOffset: TimeZone,
    format: ExportFormat,
    vehicles: Array<String>,
    unit: MeasurementUnit
): TripExport {
    /**
     * The offset is read at the current instant, not at startDate or endDate. For a zone with
     * daylight saving, it gives whichever offset applies now.
     */
    val calendar = Calendar.getInstance(timeOffset)
    val sdf = SimpleDateFormat("Z", Locale.US)
    sdf.timeZone = timeOffset
    val gmtOffset = sdf.format(calendar.time)
    // "+hhmm" -> "+hh:mm:00"
    val gmtTimeZoneStr = gmtOffset.substring(0, 3) + ":" + gmtOffset.substring(3, 5) + ":00"

    val startDateStr = TimeUtils.convertMillisToTimestamp(startDate)
    val endDateStr = TimeUtils.convertMillisToTimestamp(endDate)

    return TripExport(startDateStr, endDateStr, gmtTimeZoneStr, format.key, vehicles, unit == MeasurementUnit.METRIC)
}
