/*
 * Older date-range dialog that keeps the range in its own start and end fields. It hands the range
 * to its target fragment through onActivityResult. The initial range arrives in the arguments
 * under the same STATE_START and STATE_END keys that onSaveInstanceState writes, so onCreateView
 * can read from whichever bundle exists. Each picker callback updates one field and then redraws
 * both labels through showDates.
 */
package io.moj.motion.timeline.view.fragment

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.timeline.R
import io.moj.motion.timeline.databinding.FragmentDialogFilterBinding
import org.joda.time.DateTime

/**
 * Date range dialog of the old timeline screen: the range lies between the vehicle's creation day
 * and today. "Apply" returns it to the target fragment as RESULT_OK with RESULT_START_DATE and
 * RESULT_END_DATE; "cancel" returns RESULT_CANCELED.
 */
class TimelineFilterOldDialogFragment : DialogFragment() {

    /**
     * RESULT_* are the Intent extra keys the target reads. STATE_* also serve as argument keys for
     * the initial range.
     */
    companion object {
        const val RESULT_START_DATE = "RESULT_START_DATE"
        const val RESULT_END_DATE = "RESULT_END_DATE"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_VEHICLE_CREATE_TIME = "ARG_VEHICLE_CREATE_TIME"
        private const val STATE_START = "STATE_START"
        private const val STATE_END = "STATE_END"

        fun newInstance(title: String, vehicleCreationTimestamp: Long, start: Long, end: Long) =
            TimelineFilterOldDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putLong(ARG_VEHICLE_CREATE_TIME, vehicleCreationTimestamp)
                    putLong(STATE_START, start)
                    putLong(STATE_END, end)
                }
            }
    }

    private lateinit var binding: FragmentDialogFilterBinding
    /**
     * Epoch milliseconds, 0 until onCreateView reads them from a bundle.
     */
    private var start = 0L
    private var end = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dialog_filter, container, false)
        // Saved state wins over the arguments, so the user's picks survive recreation. The title
        // and creation time still come from the arguments.
        val state = savedInstanceState ?: requireArguments()
        start = state.getLong(STATE_START)
        end = state.getLong(STATE_END)
        val minDate = requireArguments().getLong(ARG_VEHICLE_CREATE_TIME)
        binding.txtTitle.text = requireArguments().getString(ARG_TITLE)
        showDates()
        binding.txtStartDate.setOnClickListener {
            // The start is bounded by the vehicle creation time and the current end, and snaps to
            // the beginning of the picked day. The end is bounded by the current start and now,
            // and is set to 23:59:59.999 of its day.
            pickDate(start, minDate, end) { start = TimeUtils.getBeginningOfDay(it) }
        }
        binding.txtEndDate.setOnClickListener {
            pickDate(end, start, System.currentTimeMillis()) { end = DateTime(it).withTime(23, 59, 59, 999).millis }
        }
        binding.btnCancel.setOnClickListener { deliver(Activity.RESULT_CANCELED) }
        binding.btnApply.setOnClickListener { deliver(Activity.RESULT_OK) }
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(STATE_START, start)
        outState.putLong(STATE_END, end)
    }

    private fun showDates() {
        // showYear is true only when start and end fall in different years. For example, 30 Dec to
        // 2 Jan passes true, and 1 Mar to 9 Mar passes false.
        val showYear = DateTime(start).year != DateTime(end).year
        binding.txtStartDate.text = ContentUtils.formatMonthDay(requireContext(), start, showYear)
        binding.txtEndDate.text = ContentUtils.formatMonthDay(requireContext(), end, showYear)
    }

    private fun pickDate(current: Long, min: Long, max: Long, onPicked: (Long) -> Unit) {
        // The picker opens on current, or on max when current is 0 or less.
        val date = DateTime(if (current > 0) current else max)
        // The picker's month is 0-based, hence month + 1 for Joda. onPicked receives midnight of
        // the picked day and adjusts it itself, before the labels are redrawn.
        DatePickerDialog(requireContext(), { _, year, month, day ->
            onPicked(DateTime(year, month + 1, day, 0, 0).millis)
            showDates()
        }, date.year, date.monthOfYear - 1, date.dayOfMonth).apply {
            // Only min is moved to the beginning of its day; max is used as given.
            datePicker.minDate = TimeUtils.getBeginningOfDay(min)
            datePicker.maxDate = max
        }.show()
    }

    /**
     * targetFragment and targetRequestCode are deprecated fragment APIs, hence the suppression.
     */
    @Suppress("DEPRECATION")
    private fun deliver(resultCode: Int) {
        // Cancel also sends the current range in data. With no target fragment, no result is
        // delivered and the dialog just closes.
        val data = Intent().putExtra(RESULT_START_DATE, start).putExtra(RESULT_END_DATE, end)
        targetFragment?.onActivityResult(targetRequestCode, resultCode, data)
        dismiss()
    }
}
