/*
 * Formats a Trip for the timeline overview and trip-detail layouts through data binding adapters.
 * Each adapter is keyed by a layout attribute and writes text, typeface, selection or visibility
 * onto the bound view. Most stat adapters take the trip plus a type string and compare it with the
 * stats_type_* string resources to pick a branch, so a layout must pass one of those exact
 * strings; an unmatched type leaves the view as it was. For distance, duration, average speed, max
 * speed and efficiency, the title adapter and the container-visibility adapter test the same
 * conditions. The private helpers at the end shrink unit text and decide whether any driver-score
 * information exists.
 */
package io.moj.motion.timeline.view.bindingadapter

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.hookedonplay.decoviewlib.DecoView

import io.moj.java.sdk.model.Trip
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.java.sdk.model.enums.FuelEfficiencyUnit
import io.moj.java.sdk.model.enums.ScoreErrorReason
import io.moj.java.sdk.model.enums.SpeedUnit
import io.moj.mobile.module.utility.android.extension.visible
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.motion.base.helper.isFuelEfficiencyEnabled
import io.moj.motion.base.helper.showAverageSpeedOnTripDetails
import io.moj.motion.base.helper.supportDriverScoring
import io.moj.motion.base.helper.supportNewTripDetails
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.LocationUtils
import io.moj.motion.base.util.getAverageSpeed
import io.moj.motion.base.util.getConvertedDistance
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.base.widget.GaugeView
import io.moj.motion.timeline.R
import io.moj.motion.timeline.extension.formatAddressForTimeline

import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt
import kotlin.math.roundToLong

import org.joda.time.DateTime
import org.joda.time.Duration

@Suppress("unused")
object TripOverviewBindingAdapter {

    /**
     * Shows the trip's start as a formatted trip date. A null trip leaves the view untouched, and
     * a missing start timestamp is passed on as 0.
     */
    @BindingAdapter("tripOverview_date")
    @JvmStatic
    fun setDate(textView: TextView, trip: Trip?) {
        trip?.let {
            textView.text = ContentUtils.formatTripDate(textView.context, it.startTimestamp ?: 0)
        }
    }

    @JvmStatic
    @BindingAdapter("tripOverview_startAddress")
    fun setOverviewFromAddress(textView: TextView, trip: Trip?) {
        trip?.let {
            // Prefers the timeline formatting of the provider's formatted address. If there is
            // none, or the timeline formatter returns null, the address is built from the start
            // location instead.
            var fromAddress = if (it.startLocation?.address?.formattedAddress != null) {
                it.startLocation?.address?.formattedAddress!!.formatAddressForTimeline()
                    ?: LocationUtils.formatAddress(it.startLocation)
            } else {
                LocationUtils.formatAddress(it.startLocation)
            }
            // TextUtils.isEmpty is true for both null and "", so either kind of failed lookup
            // falls back to the unknown-address string.
            if (TextUtils.isEmpty(fromAddress)) {
                fromAddress =
                    textView.context.getString(R.string.vehicle_trip_details_unknown_address)
            }
            textView.text = fromAddress
        }
    }

    /**
     * Applies the same fallback chain as setOverviewFromAddress to the end location, ending in the
     * same unknown-address string.
     */
    @JvmStatic
    @BindingAdapter("tripOverview_endAddress")
    fun setOverviewToAddress(textView: TextView, trip: Trip?) {
        trip?.let {
            var toAddress = if (it.endLocation?.address?.formattedAddress != null) {
                it.endLocation?.address?.formattedAddress!!.formatAddressForTimeline()
                    ?: LocationUtils.formatAddress(it.endLocation)
            } else {
                LocationUtils.formatAddress(it.endLocation)
            }
            if (TextUtils.isEmpty(toAddress)) {
                toAddress = textView.context.getString(R.string.vehicle_trip_details_unknown_address)
            }
            textView.text = toAddress
        }
    }

    /**
     * For a completed trip with an end time, the date is added only when start and end fall on
     * different days of the year in the default time zone. A trip from 23:40 to 00:20 shows time
     * and date, while one from 08:00 to 08:30 shows the time only. A trip that is not completed
     * shows the time alone.
     */
    @JvmStatic
    @BindingAdapter("tripOverview_startTime")
    fun overviewStartTime(textView: TextView, trip: Trip?) {
        trip?.let {
            if (it.endTimestamp != null && SanityUtils.isTrue(it.completed)) {
                val formatFlags = if (DateTime(it.startTimestamp).dayOfYear == DateTime(it.endTimestamp).dayOfYear) DateUtils.FORMAT_SHOW_TIME else DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE
                textView.text = DateUtils.formatDateTime(
                    textView.context,
                    it.startTimestamp,
                    formatFlags
                )
            } else {
                textView.text = DateUtils.formatDateTime(
                    textView.context,
                    it.startTimestamp,
                    DateUtils.FORMAT_SHOW_TIME
                )
            }
        }
    }

    /**
     * Writes the value-and-unit text for one overview stat tile. Branches with nothing to show
     * leave the text as it was, and setStatVisibility hides the container in those same cases. A
     * new UnitConversionManager is built from the view's context on each call, so the values
     * follow the current unit preferences.
     */
    @JvmStatic
    @BindingAdapter(
        requireAll = false,
        value = ["tripOverview_statTitleItem", "tripOverview_statTitleType"]
    )
    fun setStatTitle(textView: TextView, trip: Trip?, type: String) {
        val resources = textView.resources
        val context = textView.context
        trip?.let { trip ->
            val utils: UnitConversionManager = UnitConversionManager(context)
            // A converted distance of exactly 0 writes nothing. Miles use the short miles label,
            // and any other unit takes its label from ContentUtils.getLabel. The formatted text
            // goes through adjustUnitTextSize, so the distance format must contain a space before
            // the unit.
            if (type == resources.getString(R.string.stats_type_distance)) {
                trip.getConvertedDistance(utils).let {
                    if (it != 0f) {

                        val dist = ContentUtils.roundForSignificance(it, 3).toString()
                        val dunit = if (utils.distanceUnit == DistanceUnit.MILES) resources.getString(
                            R.string.miles_short
                        ) else resources.getString(ContentUtils.getLabel(utils.distanceUnit))
                        textView.text =
                            adjustUnitTextSize(
                                resources.getString(
                                    R.string.vehicle_trip_details_distance_format,
                                    dist,
                                    dunit
                                )
                            )
                    }
                }
            } else if (type == resources.getString(R.string.stats_type_duration)) {
                // A null or zero duration writes nothing, matching the GONE case in
                // setStatVisibility.
                trip.duration?.let {
                    if (it != 0L) {
                        // Joda's Duration.toPeriod fills only the hour, minute, second and
                        // millisecond fields. Hours can therefore exceed 23, and hr alone decides
                        // whether the hour-minute format is used.
                        val dur = Duration(it).toPeriod()
                        val hr = dur.hours.toLong()
                        val min = dur.minutes.toLong()
                        val sec = dur.seconds.toLong()

                        var durText = ""
                        var durUnit = ""
                        if (hr > 0) {
                            // Hour
                            durText = resources.getString(
                                R.string.vehicle_trip_details_hour_min_format,
                                hr,
                                min
                            )
                        } else {
                            // Worked cases for trips under an hour: 59 min 45 s gives totalMin
                            // 59.75, which rounds to 60 and shows as 1 hour 0 minutes. 12 min 20 s
                            // rounds to 12 minutes. 0 min 40 s has min 0, so it shows 40 seconds
                            // even though totalMin would round to 1.
                            val totalMin = min + (sec / 60f)
                            if (totalMin.roundToInt() == 60) {
                                durText = resources.getString(
                                    R.string.vehicle_trip_details_hour_min_format,
                                    1,
                                    0
                                )
                            } else {
                                if (min > 0) {
                                    // Minute
                                    durText = resources.getString(
                                        R.string.vehicle_trip_details_min_format,
                                        totalMin.roundToLong()
                                    )
                                    durUnit = resources.getString(R.string.minute)
                                } else {
                                    // Second
                                    durText = resources.getString(
                                        R.string.vehicle_trip_details_sec_format,
                                        sec
                                    )
                                    durUnit = resources.getString(R.string.second)
                                }
                            }
                        }
                        // durUnit stays empty on both hour-minute paths, so only durText fills the
                        // duration format there. adjustUnitTextSizeForDuration shrinks every
                        // letter run rather than only the tail after the first space.
                        textView.text =
                            adjustUnitTextSizeForDuration(
                                resources.getString(
                                    R.string.vehicle_trip_details_duration_format,
                                    durText,
                                    durUnit
                                )
                            )
                    }
                }
            } else if (type == resources.getString(R.string.stats_type_avgspeed)) {
                // Average speed is written only when showAverageSpeedOnTripDetails() is false and
                // the speed is non-zero. When that flag is true, this tile stays empty and the
                // avgspeed_detail tile carries the value.
                context.let { ctx ->
                    val speedUnit = utils.speedUnit
                    trip.getAverageSpeed(utils).let { speed ->
                        if (ctx.showAverageSpeedOnTripDetails() || speed == 0f) {

                        } else {
                            // Math.round on a Float returns an Int, so 47.5 shows as "48" and the
                            // label has no decimals.
                            textView.text =
                                adjustUnitTextSize(
                                    resources.getString(
                                        R.string.vehicle_trip_details_speed_format,
                                        Math.round(speed).toString(),
                                        resources.getString(ContentUtils.getLabel(speedUnit))
                                    )
                                )
                        }
                    }
                }
            } else if (type == resources.getString(R.string.stats_type_maxspeed)) {
                // Uses the opposite flag sense from the average tile. The max speed is written
                // only when the flag is true and the trip has one, converted through utils.convert
                // before rounding.
                context.let { ctx ->
                    val speedUnit = utils.speedUnit
                    if (ctx.showAverageSpeedOnTripDetails() && !SanityUtils.isNull(trip.maxSpeed)) {
                        textView.text =
                            adjustUnitTextSize(
                                resources.getString(
                                    R.string.vehicle_trip_details_speed_format,
                                    Math.round(utils.convert(trip.maxSpeed!!)).toString(),
                                    resources.getString(ContentUtils.getLabel(speedUnit))
                                )
                            )
                    } else {

                    }
                }
            } else if (type == resources.getString(R.string.stats_type_avgspeed_detail)) {
                // Written only when the flag is on and the average speed is non-zero.
                context.let { ctx ->
                    val speedUnit = utils.speedUnit
                    trip.getAverageSpeed(utils).let {
                        if (ctx.showAverageSpeedOnTripDetails() && it != 0f) {
                            textView.text =
                                adjustUnitTextSize(
                                    resources.getString(
                                        R.string.vehicle_trip_details_speed_format,
                                        Math.round(it).toString(),
                                        resources.getString(ContentUtils.getLabel(speedUnit))
                                    )
                                )
                        } else {

                        }
                    }
                }
            } else if (type == resources.getString(R.string.stats_type_maxspeed_detail)) {
                // Written only when the plain maxspeed tile is not: the flag is false and a max
                // speed is present.
                context.let { ctx ->
                    val speedUnit = utils.speedUnit
                    if (ctx.showAverageSpeedOnTripDetails() || SanityUtils.isNull(trip.maxSpeed)) {

                    } else {
                        textView.text =
                            adjustUnitTextSize(
                                resources.getString(
                                    R.string.vehicle_trip_details_speed_format,
                                    Math.round(utils.convert(trip.maxSpeed!!)).toString(),
                                    resources.getString(ContentUtils.getLabel(speedUnit))
                                )
                            )
                    }
                }
            } else if (type == resources.getString(R.string.stats_type_efficiency)) {
                // Efficiency is written only when the feature is enabled and the trip has a value.
                // MPG gets no decimals and every other unit gets one, using the default locale's
                // decimal separator. A converted 7.46 prints as "7" for MPG and "7.5" otherwise.
                context.let { ctx ->
                    if (ctx.isFuelEfficiencyEnabled() && !SanityUtils.isNull(trip.fuelEfficiency)) {
                        val effUnit = utils.fuelEfficiencyUnit
                        val fracDigits = if (effUnit == FuelEfficiencyUnit.MPG) 0 else 1
                        textView.text =
                            adjustUnitTextSize(
                                resources.getString(
                                    R.string.vehicle_trip_details_efficiency_format,
                                    String.format(
                                        Locale.getDefault(),
                                        "%." + fracDigits + "f",
                                        utils.convert(trip.fuelEfficiency)
                                    ),
                                    resources.getString(ContentUtils.getLabel(effUnit))
                                )
                            )
                    } else {

                    }
                }
            } else if (type == resources.getString(R.string.stats_type_idle_mins)) {
                // Idle time is the sum of each idle event's rounded base duration, which Joda's
                // Duration reads as milliseconds. A null base value adds 0, and a null event list
                // still shows "0" minutes. standardMinutes truncates, so 150000 ms (2.5 minutes)
                // shows 2.
                var idleMS = 0L
                trip.idleEvents?.forEach {
                    idleMS += (it.idleState.duration.baseValue?.roundToLong() ?: 0L)
                }
                val idleMins = Duration(idleMS).standardMinutes
                textView.text = "$idleMins ${resources.getString(R.string.minute)}"
            } else if (type == resources.getString(R.string.stats_type_harsh_brakes)) {
                // Null harsh-event counts show as 0, so these tiles are never left blank.
                textView.text = (trip.harshDecelCount ?: 0).toString()
            } else if (type == resources.getString(R.string.stats_type_accels)) {
                textView.text = (trip.harshAcclCount ?: 0).toString()
            } else if (type == resources.getString(R.string.stats_type_max_rpm)) {
                // The tile stays empty when SanityUtils treats the measurement as null or it has
                // neither a base value nor a value. Otherwise the base value is preferred over the
                // raw value, rounded, and joined with the rpm unit name.
                if (SanityUtils.isMeasurementNull(trip.maxRPM) || (trip.maxRPM?.baseValue == null && trip.maxRPM?.value == null)) {

                } else {
                    val rpm = if (trip.maxRPM?.baseValue != null) trip.maxRPM?.baseValue else trip.maxRPM?.value
                    textView.text =
                        adjustUnitTextSize(
                            resources.getString(
                                R.string.vehicle_trip_details_rpm_format,
                                Math.round(rpm!!).toString(),
                                utils.getRpmUnitName()
                            )
                        )
                }
            } else {

            }
        }
    }

    /**
     * Maps each overview stat type to its caption. The captions carry no unit; the matching title
     * from setStatTitle adds it. The plain and _detail speed types share one caption each. An
     * unknown type returns from the let before the assignment, so the old text stays.
     */
    @JvmStatic
    @BindingAdapter(
        requireAll = false,
        value = ["tripOverview_statSubTitleItem", "tripOverview_statSubTitleType"]
    )
    fun setStatSubTitle(textView: TextView, trip: Trip?, type: String) {
        val resources = textView.resources
        trip?.let {
            textView.text = when (type) {
                resources.getString(R.string.stats_type_distance) -> {
                    resources.getString(R.string.vehicle_trip_details_distance_label)
                }
                resources.getString(R.string.stats_type_duration) -> {
                    resources.getString(R.string.vehicle_trip_details_duration_label)
                }
                resources.getString(R.string.stats_type_avgspeed) -> {
                    resources.getString(R.string.vehicle_trip_details_driving_avg_speed_label)
                }
                resources.getString(R.string.stats_type_maxspeed) -> {
                    resources.getString(R.string.vehicle_trip_details_max_speed_label)
                }
                resources.getString(R.string.stats_type_avgspeed_detail) -> {
                    resources.getString(R.string.vehicle_trip_details_driving_avg_speed_label)
                }
                resources.getString(R.string.stats_type_maxspeed_detail) -> {
                    resources.getString(R.string.vehicle_trip_details_max_speed_label)
                }
                resources.getString(R.string.stats_type_efficiency) -> {
                    resources.getString(R.string.vehicle_trip_details_driving_efficiency_label)
                }
                resources.getString(R.string.stats_type_idle_mins) -> {
                    resources.getString(R.string.vehicle_trip_details_driving_idling_label)
                }
                resources.getString(R.string.stats_type_accels) -> {
                    resources.getString(R.string.vehicle_trip_details_driving_rapid_accels_label)
                }
                resources.getString(R.string.stats_type_harsh_brakes) -> {
                    resources.getString(R.string.vehicle_trip_details_driving_harsh_brakes_label)
                }
                resources.getString(R.string.stats_type_max_rpm) -> {
                    resources.getString(R.string.vehicle_trip_details_driving_stats_max_rpm)
                }
                else -> {
                    return@let
                }
            }
        }
    }

    /**
     * Shows or hides an overview stat container. For distance, duration, average speed, max speed
     * and efficiency, it uses the same conditions that decide whether setStatTitle writes a value.
     * Idle, acceleration and harsh-brake types fall into the else branch and keep their current
     * visibility.
     */
    @JvmStatic
    @BindingAdapter(
        requireAll = false,
        value = ["tripOverview_statContainerVisibility", "tripOverview_statContainerType"]
    )
    fun setStatVisibility(view: View, trip: Trip?, type: String = "") {
        val resources = view.resources
        val context = view.context
        val utils: UnitConversionManager = UnitConversionManager(context)
        trip?.let {
            view.visibility = when (type) {
                resources.getString(R.string.stats_type_distance) -> {
                    // visible() is applied directly, and return@let then exits before the outer
                    // view.visibility assignment, so that assignment never receives a value from
                    // this branch.
                    view.visible(trip.getConvertedDistance(utils) != 0f)
                    return@let
                }
                resources.getString(R.string.stats_type_duration) -> {
                    if (trip.duration == null || trip.duration == 0L) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                resources.getString(R.string.stats_type_avgspeed) -> {
                    val speed = trip.getAverageSpeed(utils)
                    if (context.showAverageSpeedOnTripDetails() || speed == 0f) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                resources.getString(R.string.stats_type_maxspeed) -> {
                    if (context.showAverageSpeedOnTripDetails() && !SanityUtils.isNull(trip.maxSpeed)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                // The detail tiles use the exact inverse conditions of their plain counterparts.
                // For a given trip and flag, exactly one of avgspeed and avgspeed_detail is
                // visible, and likewise for maxspeed and maxspeed_detail. With the flag on and a
                // speed of 50, for example, avgspeed is GONE and avgspeed_detail is VISIBLE.
                resources.getString(R.string.stats_type_avgspeed_detail) -> {
                    val speed = trip.getAverageSpeed(utils)
                    if (context.showAverageSpeedOnTripDetails() || speed == 0f) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                resources.getString(R.string.stats_type_maxspeed_detail) -> {
                    if (context.showAverageSpeedOnTripDetails() && !SanityUtils.isNull(trip.maxSpeed)) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                resources.getString(R.string.stats_type_efficiency) -> {
                    if (context.isFuelEfficiencyEnabled() && !SanityUtils.isNull(trip.fuelEfficiency)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                }
                // Max rpm depends only on the measurement, with no feature flag, and it exits the
                // let the same way the distance branch does.
                resources.getString(R.string.stats_type_max_rpm) -> {
                    view.visible(!SanityUtils.isMeasurementNull(trip.maxRPM))
                    return@let
                }
                else -> {
                    return@let
                }
            }
        }
    }

    /**
     * A completed trip with an end timestamp gets the same same-day rule as the start time and is
     * made visible. Anything else clears the text and hides the view, so a trip in progress shows
     * only its start time.
     */
    @JvmStatic
    @BindingAdapter("tripOverView_endTime")
    fun overviewEndTime(textView: TextView, trip: Trip?) {
        trip?.let {
            if (it.endTimestamp != null && SanityUtils.isTrue(it.completed)) {
                val formatFlags = if (DateTime(it.startTimestamp).dayOfYear == DateTime(it.endTimestamp).dayOfYear) DateUtils.FORMAT_SHOW_TIME else DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE
                textView.text = DateUtils.formatDateTime(
                    textView.context,
                    it.endTimestamp,
                    formatFlags
                )
                textView.visibility = View.VISIBLE
            } else {
                textView.text = ""
                textView.visibility = View.GONE
            }
        }
    }

    /**
     * Only the efficiency type is handled; the view is shown when fuel efficiency is enabled.
     * Every other type, including null, leaves visibility as it was.
     */
    @JvmStatic
    @BindingAdapter(
        requireAll = false,
        value = ["tripDetail_statSubTitleTypeVisibility"]
    )
    fun setDetailStatItemVisibility(view: View, type: String?) {
        when (type) {
            view.resources.getString(R.string.stats_type_efficiency) -> {
                view.context?.let { ctx ->
                    view.visible(ctx.isFuelEfficiencyEnabled())
                }
            }
            else -> {

            }
        }
    }

    /**
     * Builds the detail-screen caption, which for most types names its unit in brackets or through
     * trip_details_label_format. Distance shows kilometres unless the preference is miles. Speeds
     * show kmph only for km/h and mph otherwise. An unknown type leaves the text unchanged.
     */
    @JvmStatic
    @BindingAdapter(
        requireAll = false,
        value = ["tripDetail_statSubTitleItem", "tripDetail_statSubTitleType"]
    )
    fun setDetailStatSubTitle(textView: TextView, trip: Trip?, type: String) {
        val resources = textView.resources
        val utils: UnitConversionManager = UnitConversionManager(textView.context)
        trip?.let {
            textView.text = when (type) {
                resources.getString(R.string.stats_type_distance) -> {
                    (if (utils.distanceUnit == DistanceUnit.MILES) resources.getString(R.string.miles).lowercase() else resources.getString(
                        R.string.km
                    ).lowercase()).let {
                        resources.getString(R.string.vehicle_trip_details_distance_label) + " (" + it + ")"
                    }
                }
                resources.getString(R.string.stats_type_duration) -> {
                    // trip.duration must be non-null here. Durations of 3600 seconds or more get
                    // the hour-minute unit label, and shorter ones get the minute label, which
                    // matches the threshold in setDetailStatTitle. The branch writes textView.text
                    // itself and yields that same text, so the outer assignment stores it again.
                    val durationPeriod = Duration(trip.duration!!).toPeriod()
                    if (durationPeriod.toStandardSeconds().seconds > 60 * 60 - 1) {
                        (resources.getString(R.string.trip_details_hour_minute_label)).also {
                            resources.getString(R.string.trip_details_hour_minute_label)
                        }.let {
                            textView.text = resources.getString(R.string.vehicle_trip_details_duration_label) + " (" + it + ")"
                        }
                    } else {
                        (resources.getString(R.string.minute)).let {
                            textView.text = resources.getString(R.string.vehicle_trip_details_duration_label) + " (" + it + ")"
                        }
                    }
                    textView.text
                }
                resources.getString(R.string.stats_type_avgspeed) -> {
                    resources.getString(
                        R.string.trip_details_label_format,
                        resources.getString(R.string.driver_scoring_avg_spd),
                        if (utils.speedUnit == SpeedUnit.KILOMETERS_PER_HOUR) resources.getString(
                            R.string.kmph
                        ) else resources.getString(R.string.mph)
                    )
                }
                resources.getString(R.string.stats_type_maxspeed) -> {
                    resources.getString(
                        R.string.trip_details_label_format,
                        resources.getString(R.string.driver_scoring_max_spd),
                        if (utils.speedUnit == SpeedUnit.KILOMETERS_PER_HOUR) resources.getString(
                            R.string.kmph
                        ) else resources.getString(R.string.mph)
                    )
                }
                // The _detail speed types, like idle, accelerations and harsh brakes, use a plain
                // caption with no unit.
                resources.getString(R.string.stats_type_avgspeed_detail) -> {
                    resources.getString(R.string.vehicle_trip_details_driving_avg_speed_label)
                }
                resources.getString(R.string.stats_type_maxspeed_detail) -> {
                    resources.getString(R.string.vehicle_trip_details_max_speed_label)
                }
                // The efficiency unit label comes from the user's preferred fuel-efficiency unit,
                // matching the decimal rule applied to the value in setDetailStatTitle.
                resources.getString(R.string.stats_type_efficiency) -> {
                    resources.getString(
                        R.string.trip_details_label_format,
                        resources.getString(R.string.vehicle_trip_details_driving_efficiency_label),
                        resources.getString(ContentUtils.getLabel(utils.fuelEfficiencyUnit))
                    )
                }
                resources.getString(R.string.stats_type_idle_mins) -> {
                    resources.getString(R.string.vehicle_trip_details_driving_idling_label)
                }
                resources.getString(R.string.stats_type_accels) -> {
                    resources.getString(R.string.vehicle_trip_details_driving_rapid_accels_label)
                }
                resources.getString(R.string.stats_type_harsh_brakes) -> {
                    resources.getString(R.string.vehicle_trip_details_driving_harsh_brakes_label)
                }
                resources.getString(R.string.stats_type_max_rpm) -> {
                    resources.getString(R.string.vehicle_trip_details_driving_stats_max_rpm)
                }
                else -> {
                    return@let
                }
            }
        }
    }

    @JvmStatic
    @BindingAdapter(
        requireAll = false,
        value = ["tripDetail_statTitleItem", "tripDetail_statTitleType"]
    )
    /**
     * Produces the bare number for a detail tile; the unit sits in the caption from
     * setDetailStatSubTitle. The _detail speed, idle, acceleration and harsh-brake types put
     * caption text here instead of a value. An unknown type, or max rpm on a trip without one,
     * leaves the text unchanged.
     */
    fun setDetailStatTitle(textView: TextView, trip: Trip?, type: String) {
        val resources = textView.resources
        val utils: UnitConversionManager = UnitConversionManager(textView.context)
        trip?.let {
            textView.text = when (type) {
                resources.getString(R.string.stats_type_distance) -> {
                    // roundForSignificance receives 3, as in setStatTitle, so both screens round
                    // the distance the same way. Unlike the overview, a zero distance is still
                    // written.
                    trip.getConvertedDistance(utils).let {
                        ContentUtils.roundForSignificance(it, 3).toString()
                    }
                }
                resources.getString(R.string.stats_type_duration) -> {
                    // trip.duration must be non-null here. At 3600 seconds or more, the
                    // hour-minute format is used with period.minutes. Under an hour, hrs is 0, and
                    // minutes plus seconds/60 are rounded half up: 12 min 29 s gives 12, and 59
                    // min 30 s gives 60. The short minutes unit is appended with no separator.
                    trip.duration!!.let {
                        val period = Duration(it).toPeriod()
                        val hrs = period.hours.toLong()
                        if (period.toStandardSeconds().seconds > 60 * 60 - 1) {
                            (resources.getString(
                                R.string.vehicle_trip_details_hour_min_format,
                                hrs,
                                period.minutes
                            ))
                        } else {
                            (period.minutes + TimeUnit.HOURS.toMinutes(hrs) + (period.seconds.toLong() / 60f)).roundToInt()
                                .let {
                                    (resources.getString(R.string.minutes_short)).let { unit ->
                                        resources.getString(
                                            R.string.vehicle_trip_details_min_format,
                                            it
                                        ) + unit
                                    }
                                }
                        }
                    }
                }
                // roundToInt rounds half up, so 47.5 shows as 48.
                resources.getString(R.string.stats_type_avgspeed) -> {
                    trip.getAverageSpeed(utils).roundToInt().toString()
                }
                // When the preferred unit differs from the unit recorded on the trip's max speed,
                // the value is converted with the DistanceUnit conversion between kilometres and
                // miles. That conversion carries over unchanged to per-hour speeds. A null max
                // speed has a null unit, so it takes the conversion path with 0 and shows "0".
                resources.getString(R.string.stats_type_maxspeed) -> {
                    Math.round(
                        if (utils.speedUnit != trip.maxSpeed?.speedUnit) {
                            when (utils.speedUnit) {
                                SpeedUnit.KILOMETERS_PER_HOUR -> DistanceUnit.MILES.convertTo(
                                    DistanceUnit.KILOMETERS
                                ).convert(trip.maxSpeed?.value ?: 0f)
                                SpeedUnit.MILES_PER_HOUR -> DistanceUnit.KILOMETERS.convertTo(
                                    DistanceUnit.MILES
                                ).convert(trip.maxSpeed?.value ?: 0f)
                            }
                        } else {
                            trip.maxSpeed?.value ?: 0f
                        }
                    ).toString()
                }
                resources.getString(R.string.stats_type_avgspeed_detail) -> {
                    resources.getString(R.string.vehicle_trip_details_driving_avg_speed_label)
                }
                resources.getString(R.string.stats_type_maxspeed_detail) -> {
                    resources.getString(R.string.vehicle_trip_details_max_speed_label)
                }
                // Uses the same decimal rule as setStatTitle, with no enabled check. Whether the
                // tile shows is decided by setDetailStatItemVisibility.
                resources.getString(R.string.stats_type_efficiency) -> {
                    (if (utils.fuelEfficiencyUnit == FuelEfficiencyUnit.MPG) 0 else 1).let {
                        String.format(
                            Locale.getDefault(),
                            "%." + it + "f",
                            utils.convert(trip.fuelEfficiency)
                        )
                    }
                }
                resources.getString(R.string.stats_type_idle_mins) -> {
                    resources.getString(R.string.vehicle_trip_details_driving_idling_label)
                }
                resources.getString(R.string.stats_type_accels) -> {
                    resources.getString(R.string.vehicle_trip_details_driving_rapid_accels_label)
                }
                resources.getString(R.string.stats_type_harsh_brakes) -> {
                    resources.getString(R.string.vehicle_trip_details_driving_harsh_brakes_label)
                }
                // Reads the raw value, not the base value that setStatTitle prefers, and passes 1
                // to roundForSignificance. A null measurement returns from the let, leaving the
                // text unchanged.
                resources.getString(R.string.stats_type_max_rpm) -> {
                    trip.maxRPM?.let {
                        ContentUtils.roundForSignificance(it.value.toFloat(), 1)
                    } ?: return@let
                }
                else -> {
                    return@let
                }
            }
        }
    }

    /**
     * The score is multiplied by 100 and truncated by toInt, so 0.876 shows 87. A null score hides
     * the view.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["tripDetail_driverScoreValue"])
    fun setDetailDriverScoreValue(textView: TextView, trip: Trip?) {
        trip?.let {
            if (trip.driverScore != null) {
                textView.text = (trip.driverScore?.let { (it * 100).toInt() }).toString()
            } else {
                textView.visibility = View.GONE
            }
        }
    }

    /**
     * Together with setDetailDriverNoScore, exactly one of the score label and the no-score
     * message is visible for any trip.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["tripDetail_driverScoreLabel"])
    fun setDetailDriverScoreLabel(textView: TextView, trip: Trip?) {
        trip?.run {
            textView.visibility = if (driverScore != null) View.VISIBLE else View.GONE
        }
    }

    /**
     * Without a score, the message is chosen by getScoreErrorMessage, and a null reason is treated
     * as NONE, which gets the generic text.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["tripDetail_driverNoScore"])
    fun setDetailDriverNoScore(textView: TextView, trip: Trip?) {
        trip?.run {
            if (driverScore != null) {
                textView.visibility = View.GONE
            } else {
                textView.visibility = View.VISIBLE
                textView.text = getScoreErrorMessage(textView.context, scoreErrorReason ?: ScoreErrorReason.NONE)
            }
        }
    }

    /**
     * Feeds the gauge the trip score as a truncated percentage in the third argument, with null
     * for the average. The same DecoView is passed in both view positions. Without a score, the
     * gauge is set up in its no-score form.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["tripDetail_driverScore"])
    fun setDetailDriverScore(view: DecoView, trip: Trip?) {
        val resources = view.resources
        trip?.let {
            if (trip.driverScore != null) {
                GaugeView.setupGaugeView(
                    view,
                    view,
                    (trip.driverScore!! * 100).toInt(),
                    null
                )
            } else {
                GaugeView.setupGaugeViewNoDriverScore(resources, view)
            }
        }
    }

    /**
     * Shown only when driver scoring is supported and the trip has a score, a positive average, or
     * an error reason other than NONE. A trip with only an error reason still shows this area,
     * where setDetailDriverNoScore gives the reason.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["tripDetail_driverScoreVisibility"])
    fun setDetailDriverScoreVisibility(view: View, trip: Trip?) {
        trip?.run {
            view.visibility =
                if (isAnyScoringInfoAvailable(trip)
                    && view.context.supportDriverScoring()
                ) View.VISIBLE else View.GONE
        }
    }

    /**
     * Uses the same rule as setDetailDriverScoreVisibility, applied to the whole driver-score
     * group.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["tripDetail_driverScoreGroupVisibility"])
    fun setDetailDriverScoreGroupVisibility(driverScoreGroup: View, trip: Trip?) {
        trip?.run {
            driverScoreGroup.visibility =
                if (isAnyScoringInfoAvailable(trip)
                    && driverScoreGroup.context.supportDriverScoring()) View.VISIBLE else View.GONE
        }
    }

    /**
     * The road-score area also follows the same rule as setDetailDriverScoreVisibility.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["tripDetail_roadScoreVisibility"])
    fun setDetailRoadScoreVisibility(view: View, trip: Trip?) {
        trip?.run {
            view.visibility =
                if (isAnyScoringInfoAvailable(trip)
                    && view.context.supportDriverScoring()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Traced through both checks, the view becomes visible whenever supportDriverScoring() is
     * true, with or without a score, or else when supportNewTripDetails() is true. No path sets
     * GONE, so in every other case the visibility stays as it was.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["tripDetail_infractionsVisibility"])
    fun setDetailInfractionsVisibility(view: View, trip: Trip?) {
        val context = view.context
        trip?.let {
            if (isDriverScoringAvailable(trip)) {
                if (context.supportDriverScoring()) {
                    view.visibility = View.VISIBLE
                    return@let
                }
            }
            if (context.supportNewTripDetails() || (!isDriverScoringAvailable(trip) && context.supportDriverScoring())) {
                view.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Applies the same percentage conversion as the trip score to averageDriverScore. A null
     * average hides the view.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["tripDetail_avgDriverScoreValue"])
    fun setDetailAvgDriverScoreValue(textView: TextView, trip: Trip?) {
        trip?.run {
            if (averageDriverScore != null) {
                textView.text = (averageDriverScore!! * 100).toInt().toString()
            } else {
                textView.visibility = View.GONE
            }
        }
    }

    /**
     * The average label and the average no-score text are always in opposite visibility states.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["tripDetail_avgDriverScoreLabel"])
    fun setDetailAvgDriverScoreLabel(textView: TextView, trip: Trip?) {
        trip?.run {
            textView.visibility = if (averageDriverScore != null) View.VISIBLE else View.GONE
        }
    }

    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["tripDetail_avgDriverNoScore"])
    fun setDetailAvgDriverNoScore(textView: TextView, trip: Trip?) {
        trip?.run {
            textView.visibility = if (averageDriverScore != null) View.GONE else View.VISIBLE
        }
    }

    /**
     * Mirrors setDetailDriverScore, with the average percentage in the fourth argument and null in
     * the third.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["tripDetail_avgDriverScore"])
    fun setDetailAvgDriverScore(view: DecoView, trip: Trip?) {
        val resources = view.resources
        trip?.let {
            if (trip.averageDriverScore != null) {
                GaugeView.setupGaugeView(
                    view,
                    view,
                    null,
                    (trip.averageDriverScore!! * 100).toInt()
                )
            } else {
                GaugeView.setupGaugeViewNoDriverScore(resources, view)
            }
        }
    }

    /**
     * The tag counts as active when the filter list holds "personal". Both typeface and selection
     * are set on every call, so a rebound view never keeps a stale state. isSelected lets
     * state-list colours and drawables reflect the choice.
     */
    @JvmStatic
    @BindingAdapter("tripFilter_privateTag")
    fun setupPrivateTag(textView: TextView, filterList: ArrayList<String>) {
        if (filterList.contains("personal")) {
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.isSelected = true
        } else {
            textView.typeface = Typeface.DEFAULT
            textView.isSelected = false
        }
    }

    /**
     * Uses the same active and inactive styling as setupPrivateTag, keyed on "commute".
     */
    @JvmStatic
    @BindingAdapter("tripFilter_commuteTag")
    fun setupCommuteTag(textView: TextView, filterList: ArrayList<String>) {
        if (filterList.contains("commute")) {
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.isSelected = true
        } else {
            textView.typeface = Typeface.DEFAULT
            textView.isSelected = false
        }
    }

    /**
     * Uses the same active and inactive styling as setupPrivateTag, keyed on "business".
     */
    @JvmStatic
    @BindingAdapter("tripFilter_businessTag")
    fun setupBusinessTag(textView: TextView, filterList: ArrayList<String>) {
        if (filterList.contains("business")) {
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.isSelected = true
        } else {
            textView.typeface = Typeface.DEFAULT
            textView.isSelected = false
        }
    }

    /**
     * A null start date leaves the previous text. Otherwise the date is formatted with year and
     * abbreviated month in the device locale and placed into the "from" template.
     */
    @JvmStatic
    @BindingAdapter("tripFilter_startDate")
    fun setupStartDate(textView: TextView, startDate: Long?) {
        val resources = textView.resources
        val context = textView.context
        startDate?.toLong()?.let {
            textView.text = resources.getString(
                R.string.filter_timeline_date_from,
                DateUtils.formatDateTime(
                    context,
                    it,
                    DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
                )
            )
        }
    }

    /**
     * Same as setupStartDate, using the "to" template.
     */
    @JvmStatic
    @BindingAdapter("tripFilter_endDate")
    fun setupEndDate(textView: TextView, endDate: Long?) {
        val resources = textView.resources
        val context = textView.context
        endDate?.toLong()?.let {
            textView.text = resources.getString(
                R.string.filter_timeline_date_to,
                DateUtils.formatDateTime(
                    context,
                    it,
                    DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
                )
            )
        }
    }

    // Shrinks everything from the first space onwards (the unit part).
    private fun adjustUnitTextSize(text: String): SpannableString {
        // The span starts at the first space, so the text must contain one. For "12.5 km", the "
        // km" part is drawn at 80% size.
        return SpannableString(text).apply {
            val sizeSpan = RelativeSizeSpan(0.8f)
            setSpan(sizeSpan, indexOf(" "), length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    // Shrinks every run of letters (the unit labels) while keeping the numbers at full size.
    private fun adjustUnitTextSizeForDuration(text: String): SpannableString {
        // Worked trace for "1 h 5 min": 'h' at index 2 opens a run that the space at 3 closes,
        // giving a span of [2,3). 'm' at 6 opens a run that reaches the end, giving [6,9). Digits
        // and spaces stay full size.
        val span = SpannableString(text)
        var letterRunStart = -1
        // hasNumber is true while the scan is outside a letter run. It starts true so that a
        // letter at index 0 opens a run.
        var hasNumber = true
        for (charIndex in 0..span.lastIndex) {
            if (Character.isLetter(span[charIndex]) && hasNumber) {
                hasNumber = false
                letterRunStart = charIndex
            }
            if (!Character.isLetter(span[charIndex]) && !hasNumber) {
                hasNumber = true
                val smSpan = RelativeSizeSpan(0.8f)
                // A run ends at the first non-letter, which the end index excludes from the span.
                span.setSpan(smSpan, letterRunStart, charIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
        // A run that reaches the end of the text is closed here, because the loop closes runs only
        // when a non-letter follows.
        if (!hasNumber) {
            val smSpan = RelativeSizeSpan(0.8f)
            span.setSpan(smSpan, letterRunStart, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return span
    }

    /**
     * A trip counts as scored when it has its own score or a strictly positive average; an average
     * of exactly 0 does not count.
     */
    private fun isDriverScoringAvailable(trip: Trip) =
        ((trip.driverScore != null) || (trip.averageDriverScore != null && trip.averageDriverScore!! > 0))

    /**
     * && binds tighter than ||, so the error-reason test is one grouped alternative to
     * isDriverScoringAvailable.
     */
    private fun isAnyScoringInfoAvailable(trip: Trip): Boolean {
        return isDriverScoringAvailable(trip) ||
                trip.scoreErrorReason != null && trip.scoreErrorReason != ScoreErrorReason.NONE
    }

    /**
     * NOT_ENOUGH_DATA_POINTS and DISTANCE_TOO_SHORT get the short not-available text, a colon and
     * line break, then the trip-too-short reason. Every other reason, NONE included, gets the
     * generic not-available text.
     */
    private fun getScoreErrorMessage(context: Context, error: ScoreErrorReason): String {
        return when (error) {
            ScoreErrorReason.NOT_ENOUGH_DATA_POINTS, ScoreErrorReason.DISTANCE_TOO_SHORT -> {
                context.getString(R.string.trip_driver_score_not_available_short) + ":\n" +
                    context.getString(R.string.trip_driver_score_not_available_reason_trip_too_short)
            }
            else -> context.getString(R.string.trip_driver_score_not_available)
        }
    }
}
