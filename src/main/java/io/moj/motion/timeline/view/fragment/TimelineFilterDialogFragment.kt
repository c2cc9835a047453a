/*
 * Dialog that edits the timeline filter's date range in the shared TimelineHomeViewModel and then
 * opens TimelineFilterActivity for the vehicle. newInstance packs the vehicle id, title, vehicle
 * creation time and the initial range into the arguments. On first creation only, onCreateView
 * copies that range into the view model's observable timestamps. Each date row opens a
 * DatePickerDialog bounded by the other end of the range, and the picked day is written straight
 * back to the bound ObservableLong, so the layout's data binding shows it.
 */
package io.moj.motion.timeline.view.fragment

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableLong
import androidx.fragment.app.DialogFragment
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.motion.timeline.R
import io.moj.motion.timeline.databinding.FragmentTimelineFilterBinding
import io.moj.motion.timeline.di.TIMELINE_QUALIFIER
import io.moj.motion.timeline.view.activities.TimelineFilterActivity
import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel
import org.joda.time.DateTime
import org.koin.android.ext.android.getKoin

/**
 * Filter options of the timeline: a date range between the vehicle's creation day and today and
 * the trip tags. The choices are kept in the shared timeline view model; "apply" opens the filtered
 * results.
 */
class TimelineFilterDialogFragment : DialogFragment() {

    /**
     * Keys of the arguments Bundle, all read back in onCreateView.
     */
    companion object {
        const val TAG = "TimelineFilterDialogFragment"
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_VEHICLE_CREATE_TIME = "ARG_VEHICLE_CREATE_TIME"
        private const val ARG_START = "ARG_START"
        private const val ARG_END = "ARG_END"

        fun newInstance(vehicleId: String, title: String, vehicleCreationTimestamp: Long, start: Long, end: Long) =
            TimelineFilterDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_VEHICLE_ID, vehicleId)
                    putString(ARG_TITLE, title)
                    putLong(ARG_VEHICLE_CREATE_TIME, vehicleCreationTimestamp)
                    putLong(ARG_START, start)
                    putLong(ARG_END, end)
                }
            }
    }

    /** The view model of the timeline screen that opened the dialog (same "filter" scope). */
    private val viewModel: TimelineHomeViewModel by lazy {
        // getOrCreateScope reuses a Koin scope with id "filter" if one exists and creates it
        // otherwise. Values set here are seen by anything else that resolves TimelineHomeViewModel
        // from that scope.
        getKoin().getOrCreateScope("filter", TIMELINE_QUALIFIER).get<TimelineHomeViewModel>()
    }

    private lateinit var binding: FragmentTimelineFilterBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_timeline_filter, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        val args = requireArguments()
        // Only on first creation. After recreation the view model still holds the user's picks,
        // and reseeding from the arguments would undo them.
        if (savedInstanceState == null) {
            viewModel.filterStartTimestamp.set(args.getLong(ARG_START))
            viewModel.filterEndTimestamp.set(args.getLong(ARG_END))
        }
        binding.viewModel = viewModel
        binding.txtTitle.text = args.getString(ARG_TITLE)
        val minDate = args.getLong(ARG_VEHICLE_CREATE_TIME)
        // The start may lie between the vehicle's creation time and the current end. The end may
        // lie between the current start and now, so the two picks cannot cross.
        binding.startDate.root.setOnClickListener {
            pickDate(viewModel.filterStartTimestamp, minDate, viewModel.filterEndTimestamp.get(), start = true)
        }
        binding.endDate.root.setOnClickListener {
            pickDate(viewModel.filterEndTimestamp, viewModel.filterStartTimestamp.get(), System.currentTimeMillis(), start = false)
        }
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnApply.setOnClickListener {
            // Only the vehicle id and creation time go in the intent; the range and tags are read
            // from the shared view model. A missing vehicle id argument throws here.
            startActivity(TimelineFilterActivity.newIntent(requireContext(), args.getString(ARG_VEHICLE_ID)!!, minDate))
            dismiss()
        }
        return binding.root
    }

    /** Lets the user pick a day in [min, max]; a start is taken at the day's beginning, an end at its last millisecond. */
    private fun pickDate(target: ObservableLong, min: Long, max: Long, start: Boolean) {
        // The picker opens on the current value, or on max when that value is 0 or less.
        val current = DateTime(if (target.get() > 0) target.get() else max)
        DatePickerDialog(requireContext(), { _, year, month, day ->
            val picked = DateTime(year, month + 1, day, 0, 0).millis
            // DatePicker months are 0-based and Joda's are 1-based, hence month + 1. For example,
            // picking 5 March gives month 2, which becomes DateTime(year, 3, 5, 0, 0) in the
            // default zone. A start stays at that midnight; an end becomes 23:59:59.999 of the
            // same day.
            target.set(if (start) TimeUtils.getBeginningOfDay(picked) else endOfDay(picked))
        }, current.year, current.monthOfYear - 1, current.dayOfMonth).apply {
            // minDate is moved back to the beginning of the creation day so that day itself stays
            // selectable. For an end, maxDate is pushed to the last millisecond of max's day.
            datePicker.minDate = TimeUtils.getBeginningOfDay(min)
            datePicker.maxDate = if (start) max else endOfDay(max)
        }.show()
    }

    /**
     * Keeps the day in the default zone and sets its last millisecond, e.g. 10:15 on a day becomes
     * 23:59:59.999 of that day.
     */
    private fun endOfDay(timestamp: Long): Long = DateTime(timestamp).withTime(23, 59, 59, 999).millis
}
