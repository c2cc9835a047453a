/*
 * Data-binding adapters that fill the views of a timeline trip row and of the trip filter screen.
 * The trip adapters read a `TimelineListItemModel.TimelineItemEventModel` or a `TimelineItem` and
 * write origin and destination addresses, times, a title and a tinted icon. The filter adapters
 * bold and select a tag when its keyword is in the current filter list, and show the chosen start
 * and end dates. Each adapter is stateless and works only on the view and value the binding passes
 * in.
 */
package io.moj.motion.timeline.view.bindingadapter

import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.format.DateUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import io.moj.java.sdk.utils.TimeUtils
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.data.cache.timeline.TimelineItem
import io.moj.motion.data.cache.timeline.TimelineType
import io.moj.motion.timeline.R
import io.moj.motion.timeline.extension.formatAddressForTimeline
import io.moj.motion.timeline.extension.tripStartTimestamp
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel

object TripCompletedFilterBindingAdapter {

    @JvmStatic
    @BindingAdapter("tripEvent_addressFrom")
    fun addressFrom(textView: TextView, item: ItemModel) {
        val resources = textView.resources
        // Only event models are handled. For any other `ItemModel` the view keeps whatever text it
        // had before.
        if (item is TimelineListItemModel.TimelineItemEventModel) {
            val addressOrigin = item.timelineItem.origin?.name
            val addressOriginFormatAddress = addressOrigin?.formatAddressForTimeline()
            // The address is cut to its first two comma-separated parts. For example, "12 Main St,
            // Springfield, IL" becomes "12 Main St, Springfield", and an address with no comma
            // stays whole. A null origin or name falls through to `unknown_location`.
            val splitAddress = addressOriginFormatAddress?.split(",")
            val mapAddress =
                splitAddress?.take(2)
            val joinAddress = mapAddress?.joinToString(",")
            textView.text = joinAddress
                ?: resources.getString(R.string.unknown_location)
        }
    }

    @JvmStatic
    @BindingAdapter("tripEvent_addressTo")
    fun addressTo(textView: TextView, item: ItemModel) {
        val resources = textView.resources
        // Mirrors `addressFrom` but reads the trip's `target`, with the same two-part truncation
        // and the same `unknown_location` fallback.
        if (item is TimelineListItemModel.TimelineItemEventModel) {
            val addressDestination = item.timelineItem.target?.name
            val addressDestinationFormatAddress = addressDestination?.formatAddressForTimeline()
            val splitAddress = addressDestinationFormatAddress?.split(",")
            val mapAddress =
                splitAddress?.take(2)
            val joinAddress = mapAddress?.joinToString(",")
            textView.text = joinAddress
                ?: resources.getString(R.string.unknown_location)
        }
    }

    @JvmStatic
    @BindingAdapter("tripEvent_startTime")
    fun startTime(textView: TextView, item: ItemModel) {
        if (item is TimelineListItemModel.TimelineItemEventModel) {
            // `FORMAT_SHOW_TIME` renders only the time of day, in the device's locale and
            // 12/24-hour setting.
            val startTime = item.timelineItem.tripStartTimestamp
            textView.text = DateUtils.formatDateTime(
                textView.context,
                startTime,
                DateUtils.FORMAT_SHOW_TIME
            )
        }
    }

    @JvmStatic
    @BindingAdapter("tripEvent_endTime")
    fun endTime(textView: TextView, item: ItemModel) {
        if (item is TimelineListItemModel.TimelineItemEventModel) {
            // The `!!` throws a `NullPointerException` if the converted value is null.
            val endTime = TimeUtils.convertTimestampToMillis(item.timelineItem.startTime)
            textView.text = DateUtils.formatDateTime(
                textView.context,
                endTime!!,
                DateUtils.FORMAT_SHOW_TIME
            )
        }

    }

    @JvmStatic
    @BindingAdapter("tripEvent_title")
    fun setEventTitle(textView: TextView, timelineItem: TimelineItem) {
        val resources = textView.resources
        // A null type skips the whole block, so the title view keeps its previous text.
        timelineItem.type?.also { type ->
            val title = when (type) {
                // For geofence events, the `timeline_geofence_using_server_name` flag decides the
                // source. When it is false, the type's fixed string is shown even if a name
                // exists. When it is true, the item's name is shown, falling back to the type
                // string. All other types prefer the name.
                TimelineType.ENTERED_GEOFENCE,
                TimelineType.EXITED_GEOFENCE ->
                    if (!resources.getBoolean(R.bool.timeline_geofence_using_server_name)) {
                        resources.getString(type.stringResId)
                    } else {
                        timelineItem.name ?: resources.getString(type.stringResId)
                    }
                else -> timelineItem.name ?: resources.getString(type.stringResId)
            }
            textView.text = title
        }
    }

    @JvmStatic
    @BindingAdapter("tripEvent_image")
    fun setEventImage(iconImage: ImageView, timelineItem: TimelineItem) {
        val context = iconImage.context
        // A null type leaves the image and tint unchanged.
        timelineItem.type?.also { type ->
            iconImage.setImageResource(type.bizExpenceDrawableResId)
            // `setColorFilter` runs on both branches, so a recycled `ImageView` always gets its
            // tint replaced. The five warning types use their own default colour with `SRC_IN`.
            // Every other type uses `primaryForegroundColor` with `SRC_ATOP`.
            when (type) {
                TimelineType.TIRE_PRESSURE,
                TimelineType.SEATBELT,
                TimelineType.OIL_LEVEL,
                TimelineType.OIL_PRESSURE,
                TimelineType.LOW_BRAKE_FLUID_WARNING -> {
                    iconImage.setColorFilter(
                        context.resolveColorAttr(type.defaultColorAttrId),
                        PorterDuff.Mode.SRC_IN
                    )
                }
                else -> {
                    iconImage.setColorFilter(
                        context.resolveColorAttr(R.attr.primaryForegroundColor),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
            }
        }
    }

    @JvmStatic
    @BindingAdapter("tripFilter_privateTag")
    fun setupPrivateTag(textView: TextView, filterList: ArrayList<String>) {
        // The match is an exact, case-sensitive string comparison against "personal". Both
        // branches set both typeface and selection, so a reused view never keeps a stale
        // highlight.
        if (filterList.contains("personal")) {
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.isSelected = true
        } else {
            textView.typeface = Typeface.DEFAULT
            textView.isSelected = false
        }
    }

    @JvmStatic
    @BindingAdapter("tripFilter_commuteTag")
    fun setupCommuteTag(textView: TextView, filterList: ArrayList<String>) {
        // Same pattern as the private tag, keyed on "commute".
        if (filterList.contains("commute")) {
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.isSelected = true
        } else {
            textView.typeface = Typeface.DEFAULT
            textView.isSelected = false
        }
    }

    @JvmStatic
    @BindingAdapter("tripFilter_businessTag")
    fun setupBusinessTag(textView: TextView, filterList: ArrayList<String>) {
        // Same pattern as the private tag, keyed on "business".
        if (filterList.contains("business")) {
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.isSelected = true
        } else {
            textView.typeface = Typeface.DEFAULT
            textView.isSelected = false
        }
    }

    @JvmStatic
    @BindingAdapter("tripFilter_startDate")
    fun setupStartDate(textView: TextView, startDate: Long?) {
        val resources = textView.resources
        val context = textView.context
        // A null date leaves the text unchanged. Otherwise the date is shown with day, year and
        // abbreviated month, placed into the `filter_timeline_date_from` string.
        startDate?.also {
            textView.text = resources.getString(R.string.filter_timeline_date_from,
                DateUtils.formatDateTime(
                    context,
                    it,
                    DateUtils.FORMAT_SHOW_DATE
                            or DateUtils.FORMAT_SHOW_YEAR
                            or DateUtils.FORMAT_ABBREV_MONTH
                )
            )
        }
    }

    @JvmStatic
    @BindingAdapter("tripFilter_endDate")
    fun setupEndDate(textView: TextView, endDate: Long?) {
        val resources = textView.resources
        val context = textView.context
        // Same as `setupStartDate`, but the date goes into the `filter_timeline_date_to` string.
        endDate?.also {
            textView.text = resources.getString(R.string.filter_timeline_date_to,
                DateUtils.formatDateTime(
                    context,
                    it,
                    DateUtils.FORMAT_SHOW_DATE
                            or DateUtils.FORMAT_SHOW_YEAR
                            or DateUtils.FORMAT_ABBREV_MONTH
                )
            )
        }
    }
}
