/*
 * Data-binding adapters that fill the views of a completed-trip timeline row from an ItemModel,
 * picking icons, text, tints and text styles from the trip's TimelineItem. Most adapters first
 * check the item against one TimelineListItemModel subtype and leave the view unchanged when it
 * does not match, so one layout can be bound to several row variants. The tag, purpose and notes
 * adapters copy the trip's stored result into the views, and setTripDetails sends edited purpose
 * and notes back to TimelineHomeViewModel. The score adapters scale driverScore by 100 for the
 * gauge and label, or show a message chosen from ScoreErrorReason.
 */
package io.moj.motion.timeline.view.bindingadapter

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.format.DateUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.hookedonplay.decoviewlib.DecoView
import io.moj.java.sdk.model.enums.ScoreErrorReason
import io.moj.java.sdk.utils.TimeUtils
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.extension.resolveColorRes
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.base.widget.GaugeView
import io.moj.motion.data.cache.timeline.TimelineItem
import io.moj.motion.timeline.R
import io.moj.motion.timeline.extension.formatAddressForTimeline
import io.moj.motion.timeline.extension.tripStartTimestamp
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel
import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel

object TripCompletedBindingAdapter {

    @BindingAdapter("tripCompleted_addressFrom")
    @JvmStatic
    fun addressFrom(textView: TextView, item: ItemModel) {
        val res = textView.resources
        (item as? TimelineListItemModel.TimelineItemModel)?.let {
            val placeName = it.timelineItem.origin?.name?.formatAddressForTimeline()

            // A null or empty formatted name shows unknown_location; a non-matching item leaves
            // whatever text the view already had.
            textView.text = if (placeName.isNullOrEmpty()) res.getString(R.string.unknown_location) else placeName
        }
    }

    @BindingAdapter("tripCompleted_addressTo")
    @JvmStatic
    fun addressTo(textView: TextView, item: ItemModel) {
        val res = textView.resources
        (item as? TimelineListItemModel.TimelineItemModel)?.let {
            // Same fallback as addressFrom, but reads the trip's target instead of its origin.
            val placeName = it.timelineItem.target?.name?.formatAddressForTimeline()

            textView.text = if (placeName.isNullOrEmpty()) res.getString(R.string.unknown_location) else placeName
        }
    }

    @BindingAdapter("tripCompleted_startTime")
    @JvmStatic
    fun startTime(textView: TextView, item: ItemModel) {
        (item as? TimelineListItemModel.TimelineItemModel)?.let {
            // FORMAT_SHOW_TIME formats only the time of day, in the device's locale and 12/24-hour
            // setting.
            textView.text = DateUtils.formatDateTime(
                textView.context,
                it.timelineItem.tripStartTimestamp,
                DateUtils.FORMAT_SHOW_TIME
            )
        }
    }

    @BindingAdapter("tripCompleted_endTime")
    @JvmStatic
    fun endTime(textView: TextView, item: ItemModel) {
        (item as? TimelineListItemModel.TimelineItemModel)?.let {
            // The timestamp must convert to a non-null millisecond value, because the !! below
            // throws NullPointerException otherwise.
            val startTimeMillis = TimeUtils.convertTimestampToMillis(it.timelineItem.startTime)
            textView.text = DateUtils.formatDateTime(
                textView.context,
                startTimeMillis!!,
                DateUtils.FORMAT_SHOW_TIME
            )
        }
    }

    @BindingAdapter("tripCompleted_mapIcon")
    @JvmStatic
    fun setMapIcon(view: ImageView, item: ItemModel) {
        // Map and driver-score rows get the solid pointer; every other item, including models that
        // are not timeline rows, gets the outlined one.
        when (item) {
            is TimelineListItemModel.TimelineItemMapModel,
            is TimelineListItemModel.TimelineItemDriverScoreModel -> view.setImageResource(R.drawable.ic_timeline_pointer_solid)
            else -> view.setImageResource(R.drawable.ic_timeline_pointer_outlined)
        }
    }

    @BindingAdapter("tripCompleted_BizIcon")
    @JvmStatic
    fun setBizIcon(view: ImageView, item: ItemModel) {
        (item as? TimelineListItemModel.TimelineItemModel)?.let { model ->
            val isTagged = model.timelineItem.result?.tags?.let {
                // Counts as tagged only when the list is non-empty and its first entry is
                // non-empty, so tags ["", "business"] give false and a null list gives false.
                it.isNotEmpty() && it[0].isNotEmpty()
            } ?: false

            // Tag rows always show the solid icon, even when untagged, while the tint below
            // depends only on isTagged.
            if (item is TimelineListItemModel.TimelineItemTagModel || isTagged) {
                view.setImageResource(R.drawable.ic_biz_expense_tag_trip_solid)
            } else {
                view.setImageResource(R.drawable.ic_biz_expense_tag_trip_outlined)
            }

            val color = if (isTagged) view.context?.resolveColorAttr(R.attr.colorPrimary) else
                view.context?.resolveColorRes(R.color.greyish_brown)
            // Requires a context that resolves the color, since the !! throws on null.
            view.setColorFilter(color!!)
        }
    }

    @BindingAdapter("tripCompleted_EventIcon")
    @JvmStatic
    fun setEventIcon(view: ImageView, item: ItemModel) {
        // Only event rows get the solid wheel; all other items fall back to the outlined wheel.
        if (item is TimelineListItemModel.TimelineItemEventModel) {
            view.setImageResource(R.drawable.ic_steering_wheel_solid)
        } else {
            view.setImageResource(R.drawable.ic_steering_wheel_outlined)
        }
    }

    @BindingAdapter("tripCompleted_businessTag")
    @JvmStatic
    fun setupBusinessTag(textView: TextView, item: ItemModel) {
        if (item is TimelineListItemModel.TimelineItemTagModel) {
            // Exact, case-sensitive match on "business". Bold typeface and selected state are
            // always switched together, and a null tag list counts as not business.
            val isBusiness = item.timelineItem.result?.tags?.contains("business") ?: false

            if (isBusiness) {
                textView.typeface = Typeface.DEFAULT_BOLD
                textView.isSelected = true
            } else {
                textView.typeface = Typeface.DEFAULT
                textView.isSelected = false
            }
        }
    }

    @BindingAdapter("tripCompleted_commuteTag")
    @JvmStatic
    fun setupCommuteTag(textView: TextView, item: ItemModel) {
        if (item is TimelineListItemModel.TimelineItemTagModel) {
            // Same pattern as the business tag, matching "commute".
            val isCommute = item.timelineItem.result?.tags?.contains("commute") ?: false

            if (isCommute) {
                textView.typeface = Typeface.DEFAULT_BOLD
                textView.isSelected = true
            } else {
                textView.typeface = Typeface.DEFAULT
                textView.isSelected = false
            }
        }
    }

    @BindingAdapter("tripCompleted_privateTag")
    @JvmStatic
    fun setupPrivateTag(textView: TextView, item: ItemModel) {
        if (item is TimelineListItemModel.TimelineItemTagModel) {
            // Same pattern, but this private-tag view matches the stored value "personal".
            val isPersonal = item.timelineItem.result?.tags?.contains("personal") ?: false

            if (isPersonal) {
                textView.typeface = Typeface.DEFAULT_BOLD
                textView.isSelected = true
            } else {
                textView.typeface = Typeface.DEFAULT
                textView.isSelected = false
            }
        }
    }

    @BindingAdapter("tripCompleted_tripPurpose")
    @JvmStatic
    fun setupTripPurpose(etPurpose: EditText, item: ItemModel) {
        if (item is TimelineListItemModel.TimelineItemTagModel) {
            // Null purpose is compared as "" so an empty field is not reset. The text is only
            // replaced when it differs, because setText on an EditText also resets the cursor
            // while the user types. For example, purpose null and field "abc" gives setText(null),
            // which clears the field.
            if ((item.timelineItem.result?.purpose ?: "") != etPurpose.text.toString())
                etPurpose.setText(item.timelineItem.result?.purpose)
        }
    }

    @BindingAdapter("tripCompleted_additionalInfo")
    @JvmStatic
    fun setupAdditionalInfo(etNotes: EditText, item: ItemModel) {
        if (item is TimelineListItemModel.TimelineItemTagModel) {
            // Same compare-before-set rule as the purpose field, applied to notes.
            if ((item.timelineItem.result?.notes ?: "") != etNotes.text.toString())
                etNotes.setText(item.timelineItem.result?.notes)
        }
    }
    /**
     * Saves the entered purpose and notes when they differ from the trip's stored values.
     * @param [edNotes] - to grab the notes user have entered for that time line
     * @param [edPurpose] - to grab the purpose user have entered for that time line.
     */
    @JvmStatic
    fun setTripDetails(edNotes: EditText, edPurpose: EditText,
                       viewModel: TimelineHomeViewModel, timelineItem: TimelineItem, position: Int) {
        // Runs before the change check, so the callback fires even when nothing is saved.
        viewModel.itemEventCallback.onEtFocusLost()
        // Missing result, purpose or notes count as "", so fields the user left empty do not count
        // as a change.
        val tripPurpose = timelineItem.result?.purpose ?: ""
        val tripAdditionalInfo = timelineItem.result?.notes ?: ""
        //only calls viewModel.updateTripDetails when something was changed
        if ((tripAdditionalInfo != edNotes.text.toString()) || (tripPurpose != edPurpose.text.toString())) {
            // Sends the purpose and the notes together, purpose first, whenever either one differs
            // from the stored value.
            viewModel.updateTripDetails(timelineItem, position,
                    edPurpose.text.toString(), edNotes.text.toString())
        }
    }

    @BindingAdapter("tripCompleted_tripScoreView")
    @JvmStatic
    fun setupTripScoreView(decoView: DecoView, item: ItemModel) {
        (item as? TimelineListItemModel.TimelineItemDriverScoreModel)?.let {
            val score = it.timelineItem.result?.driverScore

            if (score != null) {
                // Clears existing series before drawing so a rebound view does not stack gauges. A
                // score of 0.873 becomes 87 after scaling and truncation.
                decoView.deleteAll()
                GaugeView.setupGaugeView(decoView, decoView, (score * 100).toInt(), null)
            } else {
                decoView.deleteAll()
                GaugeView.setupGaugeViewNoDriverScore(decoView.resources, decoView)
            }
        }
    }

    @BindingAdapter("tripCompleted_tripScoreText")
    @JvmStatic
    fun setupTripScoreText(textView: TextView, item: ItemModel) {
        (item as? TimelineListItemModel.TimelineItemDriverScoreModel)?.let {
            val score = it.timelineItem.result?.driverScore

            if (score != null) {
                textView.visibility = View.VISIBLE
                // toInt truncates rather than rounds: 0.999 gives 99.9, which shows as 99,
                // matching the gauge value above.
                textView.text = (it.timelineItem.result?.driverScore?.times(100))!!.toInt().toString()
            } else {
                textView.visibility = View.GONE
            }
        }
    }

    @BindingAdapter("tripCompleted_thisTripScoreText")
    @JvmStatic
    fun setupTripCoreThisTxt(textView: TextView, item: ItemModel) {
        (item as? TimelineListItemModel.TimelineItemDriverScoreModel)?.let {
            val score = it.timelineItem.result?.driverScore
            if (score != null) {
                // Text sizes here are in sp. A present score shows the fixed this-trip label.
                textView.text = textView.context.getString(R.string.trip_details_this_trip_roadScore)
                textView.textSize = 11.5f
            } else {
                // A missing reason falls back to NONE, which getScoreErrorMessage maps to the
                // generic not-available text.
                val scoreErrorReason = it.timelineItem.result?.scoreErrorReason ?: ScoreErrorReason.NONE
                textView.text = textView.context.getScoreErrorMessage(scoreErrorReason)
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.no_driver_score))
                textView.textSize = 15.3f
            }
        }
    }

    @BindingAdapter("tripCompleted_eventCount")
    @JvmStatic
    fun setupTripEventCountTxt(textView: TextView, item: ItemModel) {
        val res = textView.resources
        (item as? TimelineListItemModel.TimelineItemMapModel)?.let {
            // A null result or activity list counts as 0 events. The count fills both the number
            // and the plural choice, so 1 picks the singular form under English rules.
            val eventCount = it.timelineItem.result?.tripActivities?.size ?: 0
            textView.text = res.getString(
                R.string.vehicle_timeline_events, eventCount,
                res.getQuantityString(R.plurals.events, eventCount)
            )
        }
    }

    @BindingAdapter("tripCompleted_itemTitle")
    @JvmStatic
    fun setupTripItemTitle(textView: TextView, item: ItemModel) {
        (item as? TimelineListItemModel.TimelineItemMapModel)?.let {
            val type = it.timelineItem.type

            // stringResId, drawableResId and defaultColorAttrId are read from the item's type; a
            // null type leaves the view untouched.
            type?.run {
                textView.text = textView.context.getString(stringResId)
            }
        }
    }

    @BindingAdapter("tripCompleted_titleImg")
    @JvmStatic
    fun setupTripTitleImg(imageView: ImageView, item: ItemModel) {
        (item as? TimelineListItemModel.TimelineItemMapModel)?.let {
            val type = it.timelineItem.type

            type?.run {
                imageView.setImageResource(drawableResId)
                // SRC_ATOP tints only the drawable's opaque pixels, keeping its shape.
                imageView.setColorFilter(
                    imageView.context.resolveColorAttr(R.attr.primaryForegroundColor),
                    PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    @BindingAdapter("tripCompleted_titleImgBg")
    @JvmStatic
    fun setupTripTitleImgBg(imageView: ImageView, item: ItemModel) {
        (item as? TimelineListItemModel.TimelineItemMapModel)?.let {
            val type = it.timelineItem.type

            type?.run {
                // Only the tint changes here; the background drawable itself comes from the
                // layout.
                imageView.setColorFilter(
                    imageView.context.resolveColorAttr(defaultColorAttrId),
                    PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    @BindingAdapter("tripCompleted_tagIcon")
    @JvmStatic
    fun setupTripTagIcon(imageView: ImageView, item: ItemModel) {
        val res = imageView.resources
        val context = imageView.context
        (item as? TimelineListItemModel.TimelineItemMapModel)?.let {
            val tags = it.timelineItem.result?.tags ?: listOf()

            // Matches against a string resource, not the "business" literal the tag text adapters
            // use.
            if (tags.contains(res.getString(R.string.timeline_tag_type_business))) {
                imageView.setImageResource(R.drawable.ic_biz_expense_on)
                imageView.setColorFilter(
                    context.resolveColorAttr(R.attr.primaryBackgroundColor),
                    PorterDuff.Mode.SRC_ATOP
                )
            } else {
                imageView.setImageResource(R.drawable.ic_biz_expense_off)
                imageView.setColorFilter(
                    ContextCompat.getColor(context, R.color.pinkish_grey),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    @BindingAdapter("listen_tag_state")
    @JvmStatic
    fun listenTagState(editText: EditText, item: ItemModel) {
        // Typing is allowed only when one of these exact values is present.
        val tripTagValues = listOf("business", "commute", "personal")
        (item as? TimelineListItemModel.TimelineItemModel)?.let {
            // intersect keeps the tags found in both lists, so ["commute", "x"] gives {"commute"}
            // and enables the field. A null tag list gives null and disables it.
            val tag = it.timelineItem.result?.tags?.intersect(tripTagValues)
            //typing is only enabled once the trip has one of these tags
            editText.isEnabled = !(tag.isNullOrEmpty())

        }
    }

    /**
     * NOT_ENOUGH_DATA_POINTS and DISTANCE_TOO_SHORT join the short text and the trip-too-short
     * reason with a colon and a newline. Every other reason, NONE included, gets the generic
     * not-available text.
     */
    private fun Context.getScoreErrorMessage(error: ScoreErrorReason): String {
        return when (error) {
            ScoreErrorReason.NOT_ENOUGH_DATA_POINTS, ScoreErrorReason.DISTANCE_TOO_SHORT -> {

                val tripErrorTxt = getString(R.string.trip_driver_score_not_available_short)
                val tripErrorReason = getString(R.string.trip_driver_score_not_available_reason_trip_too_short)
                "$tripErrorTxt:\n$tripErrorReason"

            }
            else -> getString(R.string.trip_driver_score_not_available)
        }
    }
}
