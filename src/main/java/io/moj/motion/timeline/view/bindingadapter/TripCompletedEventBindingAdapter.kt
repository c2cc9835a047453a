/*
 * Data-binding adapters that fill a timeline row's title, description, icon and start time from a
 * timeline entry's type and fields. The generated binding code calls each adapter by the XML
 * attribute named in its annotation whenever the bound value changes. Two adapters take an
 * ItemModel and act only when it is a TimelineItemEventModel. The other four take a TimelineItem
 * directly. No state is shared: each call reads strings, drawables and colour attributes from the
 * target view's own resources or context.
 */
package io.moj.motion.timeline.view.bindingadapter

import android.graphics.PorterDuff
import android.text.format.DateUtils
import android.text.format.DateUtils.FORMAT_SHOW_TIME
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.stream.IconType
import io.moj.java.sdk.model.stream.IconType.fromKey
import io.moj.java.sdk.utils.TimeUtils.convertTimestampToMillis
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.base.extention.isTirePressureVeryLow
import io.moj.motion.base.helper.timlineBizExpensingEnabled
import io.moj.motion.base.util.VehicleUtils.normalizeVehicleName
import io.moj.motion.data.cache.timeline.TimelineItem
import io.moj.motion.data.cache.timeline.TimelineType.*
import io.moj.motion.timeline.R
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.TimelineItemEventModel
import kotlin.jvm.JvmStatic

object TripCompletedEventBindingAdapter {

    /**
     * When the item is not an event model, or its type is null, the text is left as it was, so a
     * recycled view keeps its previous title.
     */
    @BindingAdapter(value = ["tripSubEvent_title"])
    @JvmStatic
    fun setEventTitle(textView: TextView, item: ItemModel?) {
        val resources = textView.resources
        if (item is TimelineItemEventModel) {
            val timelineItem = item.timelineItem
            val type = timelineItem.type
            if (type != null) {
                textView.text = when (type) {
                    ENTERED_GEOFENCE, EXITED_GEOFENCE -> {
                        // Geofence rows use the server-sent name only when this boolean resource
                        // is true and the name is non-null; otherwise they show the type's fixed
                        // string. Every other type prefers the name and falls back to the type
                        // string.
                        val usingServerName = resources.getBoolean(
                            R.bool.timeline_geofence_using_server_name
                        )
                        var txt: String? = null
                        if (usingServerName) {
                            txt = timelineItem.name
                        }
                        if (txt != null) txt else resources.getString(type.stringResId)
                    }
                    else -> timelineItem.name ?: resources.getString(type.stringResId)
                }
            }
        }
    }

    /**
     * A null type returns before any image or filter is set, leaving whatever the view showed
     * before.
     */
    @BindingAdapter(value = ["tripSubEvent_image"])
    @JvmStatic
    fun setEventImage(iconImage: ImageView, item: ItemModel?) {
        val context = iconImage.context

        if (item is TimelineItemEventModel) {
            val type = item.timelineItem.type
            if (type == null) {
                return
            }

            // The expensing flag swaps in a different drawable per type, but the tint chosen below
            // still follows the type alone.
            if (context.timlineBizExpensingEnabled()) {
                iconImage.setImageResource(type.bizExpenceDrawableResId)
            } else {
                iconImage.setImageResource(type.drawableResId)
            }

            when (type) {
                // SRC_IN replaces the drawable's colours with the tint inside its shape. The
                // default branch uses SRC_ATOP with the primary foreground colour.
                ENTERED_GEOFENCE, EXITED_GEOFENCE, SPEED_LIMIT ->
                    iconImage.setColorFilter(context.resolveColorAttr(R.attr.iconTimelineTint), PorterDuff.Mode.SRC_IN)
                TIRE_PRESSURE, SEATBELT, OIL_LEVEL, OIL_PRESSURE, LOW_BRAKE_FLUID_WARNING ->
                    iconImage.setColorFilter(context.resolveColorAttr(type.defaultColorAttrId), PorterDuff.Mode.SRC_IN)
                else ->
                    // set default color
                    iconImage.setColorFilter(context.resolveColorAttr(R.attr.primaryForegroundColor), PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    /**
     * Only tire pressure, seatbelt, low fuel and DTC prefer the item's name. The remaining two
     * branches both resolve to the type's string resource, so they give the same result. A null
     * type leaves the text unchanged.
     */
    @BindingAdapter(value = ["timelineEvent_title"])
    @JvmStatic
    fun setTimelineEventTitle(txtTitle: TextView, timelineItem: TimelineItem) {
        val resources = txtTitle.resources
        timelineItem.type?.run {
            txtTitle.text = when (this) {
                TIRE_PRESSURE,
                SEATBELT,
                LOW_FUEL,
                DTC -> timelineItem.name ?: resources.getString(stringResId)
                OIL_LEVEL,
                OIL_PRESSURE,
                LOW_BRAKE_FLUID_WARNING,
                AIR_FILTER_PREDICTION,
                BATTERY_PREDICTION -> resources.getString(stringResId)
                else -> resources.getString(stringResId)
            }
        }
    }

    /**
     * Because requireAll is false, the vehicle is null when the layout omits
     * timelineEvent_vehicle. The brake-fluid and disturbance branches below must tolerate that.
     */
    @BindingAdapter(value = ["timelineEvent_desc", "timelineEvent_vehicle"], requireAll = false)
    @JvmStatic
    fun setTimelineEventDesc(txtDesc: TextView, timelineItem: TimelineItem, vehicle: Vehicle?) {
        val resources = txtDesc.resources
        val context = txtDesc.context
        txtDesc.text = when (timelineItem.type) {
            TIRE_PRESSURE -> timelineItem.summary
            OIL_LEVEL, OIL_PRESSURE -> timelineItem.name
            // The vehicle name goes into the brake-fluid message only when its normalized form
            // differs from the unnamed_vehicle string. For example, a vehicle that normalizes to
            // that placeholder makes takeIf return null, and the item's summary is shown instead.
            // A null vehicle also falls back to the summary.
            LOW_BRAKE_FLUID_WARNING -> vehicle?.let {
                normalizeVehicleName(context, it)
                        .takeIf { carName -> carName != context.getString(R.string.unnamed_vehicle) }
                        ?.let { carName ->
                            context.getString(R.string.vehicle_health_type_brake_fluid_card_message, carName)
                        }
                        ?: timelineItem.summary
            } ?: timelineItem.summary
            AIR_FILTER_PREDICTION ->
                resources.getString(R.string.vehicle_timeline_type_air_filter_description)
            BATTERY_PREDICTION ->
                resources.getString(R.string.vehicle_timeline_type_battery_description)
            // A non-null summary wins. Otherwise the icon's severity picks the text: WARNING gives
            // moderate, ALERT gives severe, and any other result of fromKey, including a missing
            // icon, gives minor.
            DTC -> timelineItem.summary
                    ?: when (fromKey(timelineItem.icon?.name)) {
                        IconType.WARNING -> resources.getString(R.string.vehicle_timeline_type_dtc_description_moderate)
                        IconType.ALERT -> resources.getString(R.string.vehicle_timeline_type_dtc_description_severe)
                        else -> resources.getString(R.string.vehicle_timeline_type_dtc_description_minor)
                    }
            CAR_ADDED ->
                resources.getString(R.string.add_car_notification_success_content)
            LOW_BATTERY ->
                resources.getString(R.string.vehicle_timeline_type_low_battery_description)
            // The vehicle is passed to normalizeVehicleName even when null, so this branch depends
            // on that helper accepting null.
            DISTURBANCE ->
                resources.getString(
                        R.string.vehicle_timeline_type_disturbance_description, normalizeVehicleName(context, vehicle)
                )
            else -> timelineItem.summary
        }
    }

    @BindingAdapter(value = ["timelineEvent_image"])
    @JvmStatic
    fun setTimelineEventImage(iconImage: ImageView, timelineItem: TimelineItem) {
        val context = iconImage.context

        // A null type skips the drawable entirely and only applies the primary foreground tint in
        // the run block.
        timelineItem.type?.let { type ->
            iconImage.setImageResource(type.drawableResId)
            when (type) {
                TIRE_PRESSURE -> {
                    val tirePressureObject = timelineItem.obj?.tirePressureObject
                    // A very low pressure reading tints with status three, and anything else with
                    // status two. A missing tire-pressure object also gets status two.
                    if (tirePressureObject != null && tirePressureObject.isTirePressureVeryLow()) {
                        iconImage.setColorFilter(context.resolveColorAttr(R.attr.statusThreeColor), PorterDuff.Mode.SRC_IN)
                    } else {
                        iconImage.setColorFilter(context.resolveColorAttr(R.attr.statusTwoColor), PorterDuff.Mode.SRC_IN)
                    }
                }
                LOW_FUEL -> {
                    // Low fuel and DTC share the same severity mapping: WARNING gives status two,
                    // ALERT gives status three, and anything else gives the type's default colour.
                    val colorAttr = when (fromKey(timelineItem.icon?.name)) {
                        IconType.WARNING -> R.attr.statusTwoColor
                        IconType.ALERT -> R.attr.statusThreeColor
                        else -> type.defaultColorAttrId
                    }
                    iconImage.setColorFilter(context.resolveColorAttr(colorAttr), PorterDuff.Mode.SRC_ATOP)
                }
                DTC -> {
                    val colorAttr = when (fromKey(timelineItem.icon?.name)) {
                        IconType.WARNING -> R.attr.statusTwoColor
                        IconType.ALERT -> R.attr.statusThreeColor
                        else -> type.defaultColorAttrId
                    }
                    iconImage.setColorFilter(context.resolveColorAttr(colorAttr), PorterDuff.Mode.SRC_ATOP)
                }
                // Trip-start rows use the timeline tint instead of the type's default colour.
                TRIP_STARTED -> {
                    iconImage.setColorFilter(context.resolveColorAttr(R.attr.iconTimelineTint), PorterDuff.Mode.SRC_ATOP)
                }
                else -> {
                    iconImage.setColorFilter(context.resolveColorAttr(type.defaultColorAttrId), PorterDuff.Mode.SRC_ATOP)
                }
            }
        } ?: run {
            iconImage.setColorFilter(context.resolveColorAttr(R.attr.primaryForegroundColor), PorterDuff.Mode.SRC_ATOP)
        }
    }

    @BindingAdapter(value = ["timelineEvent_time"])
    @JvmStatic
    fun setTimelineEventTime(timeTxt: TextView, timelineItem: TimelineItem) {
        // The start time must convert to a non-null value; otherwise the non-null assertion below
        // throws.
        val startTimeMills = convertTimestampToMillis(timelineItem.startTime)
        val context = timeTxt.context
        // FORMAT_SHOW_TIME formats only the time of day, following the device's locale and 12- or
        // 24-hour setting.
        timeTxt.text = DateUtils.formatDateTime(context, startTimeMills!!, FORMAT_SHOW_TIME)
    }
}
