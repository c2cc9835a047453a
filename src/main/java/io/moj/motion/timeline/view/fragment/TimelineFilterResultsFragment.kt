/*
 * Shows one vehicle's timeline filtered to a date range, with paging, a refresh action and export
 * by email. The vehicle id and creation time come from the arguments bundle and are passed to a
 * Koin-scoped TimelineHomeViewModel when it is first read. onCreateView sets the toolbar subtitle
 * to the filter range, binds the layout, builds the adapter and paginator, and starts the first
 * load. The observers in executeBindings then feed loaded items to the adapter and toggle the
 * buttons. Export opens a three-option bottom sheet whose callbacks ask the view model for XLS,
 * CSV or PDF.
 */
package io.moj.motion.timeline.view.fragment

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import io.moj.java.sdk.model.Vehicle
import io.moj.motion.base.core.BaseMVVMFragment
import io.moj.motion.base.core.ThemedSnackbar
import io.moj.motion.base.core.model.ExportFormat
import io.moj.motion.base.core.shared.AlertDialogFragment
import io.moj.motion.base.core.shared.ThreeOptionBottomSheetFragment
import io.moj.motion.base.util.ResponseType
import io.moj.motion.timeline.R
import io.moj.motion.timeline.databinding.FragmentTimelineFilterResultsBinding
import io.moj.motion.timeline.di.TIMELINE_QUALIFIER
import io.moj.motion.timeline.util.TimelineIntentCreator
import io.moj.motion.timeline.view.BizExpensingPagingFooterScrollListener
import io.moj.motion.timeline.view.activities.TimelineFilterActivity
import io.moj.motion.timeline.view.adapterdelegate.BizExpensingTimelinePagerAdapter
import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel
import org.joda.time.DateTime
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.util.Locale

class TimelineFilterResultsFragment : BaseMVVMFragment<TimelineHomeViewModel>(), ThreeOptionBottomSheetFragment.OnDeviceOptionListener {
    companion object {

        const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        const val ARG_VEHICLE_CREATE_TIME = "ARG_VEHICLE_CREATE_TIME"

        var TAG = TimelineFilterResultsFragment::class.java.simpleName
        /**
         * Formats a timestamp as a date that includes the year and uses an abbreviated month name.
         */
        const val DATE_FORMAT_WITH_YEAR =
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH

        /**
         * Use this factory: the view model reads both arguments through requireArguments, which
         * throws if no bundle was set.
         */
        fun newInstance(
            vehicleId: String,
            vehicleCreateTime: Long
        ) = TimelineFilterResultsFragment().apply {
            arguments = newArgument(vehicleId, vehicleCreateTime)
        }

        fun newArgument(
            vehicleId: String,
            vehicleCreateTime: Long
        ) = Bundle().apply {
            putString(ARG_VEHICLE_ID, vehicleId)
            putLong(ARG_VEHICLE_CREATE_TIME, vehicleCreateTime)
        }
    }

    private val viewModelDelegate = lazy {
        // getOrCreateScope returns the existing scope for the id "filter" if one is open, so the
        // view model comes from that scope rather than being tied to this instance.
        val scope = getKoin().getOrCreateScope("filter", TIMELINE_QUALIFIER)
        scope.get<TimelineHomeViewModel> {
            // The creation time is moved to midnight in the default time zone, so 14:30 on a given
            // day becomes 00:00 that same day.
            parametersOf(
                requireArguments().getString(ARG_VEHICLE_ID),
                DateTime(requireArguments().getLong(ARG_VEHICLE_CREATE_TIME)).withTime(0, 0, 0, 0).millis
            )
        }
    }

    override val viewModel: TimelineHomeViewModel by viewModelDelegate

    private lateinit var binding: FragmentTimelineFilterResultsBinding

    private lateinit var adapterDelegate: BizExpensingTimelinePagerAdapter
    private lateinit var paginator: BizExpensingPagingFooterScrollListener
    /**
     * Cleared by the first emission of filteredTimeline.
     */
    var firstLoad = true

    private val intentCreator: TimelineIntentCreator by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_timeline_filter_results,
                container,
                false
            )

        // Start and end of the filter range are formatted separately and spread into the two
        // placeholders of the subtitle string.
        val formattedTimestamps = arrayOf(
            DateUtils.formatDateTime(
                context,
                viewModel.filterStartTimestamp.get(),
                DATE_FORMAT_WITH_YEAR
            ),
            DateUtils.formatDateTime(
                context,
                viewModel.filterEndTimestamp.get(),
                DATE_FORMAT_WITH_YEAR
            )
        )
        (activity as TimelineFilterActivity).setToolbarSubtitle(
            getString(
                R.string.filter_results_timeline_subtitle_format,
                *formattedTimestamps
            )
        )

        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = viewModel


        // adapterDelegate and paginator are lateinit and read by the filteredTimeline observer, so
        // they must exist before that observer fires; the view model must already hold a vehicle
        // here.
        setupAdapters(viewModel.vehicle.value!!)

        return binding.root
    }

    private fun setupClickEvents() {
        binding.btnExportResult.setOnClickListener {
            showFormatChooserDialog()
        }
        binding.btnRefreshTrips.setOnClickListener {
            // Passing true clears the loaded list, so the refresh starts again from the first
            // page.
            viewModel.loadFilteredTimeline(true)
        }
    }

    override fun executeBindings(viewModel: TimelineHomeViewModel) {
        super.executeBindings(viewModel)
        viewModel.apply {
            filteredTimeline.observe(viewLifecycleOwner) {
                firstLoad = false
                // Raw results go through the adapter's transformer before display, and the
                // paginator is told whether another page can be requested.
                adapterDelegate.setItems(adapterDelegate.timelineTransformer.transform(it))
                paginator.setPagingStatus(moreFilteredDataAvailable)

                // Export is disabled when the list is null or empty, and its label is pluralised
                // by the item count.
                binding.btnExportResult.isEnabled = !it.isNullOrEmpty()
                binding.btnExportResult.text = resources.getQuantityString(R.plurals.export_trips, it.count())
            }
            responseType.observe(viewLifecycleOwner, {
                when (it) {
                    // Only the two export outcomes are handled here; other response types are
                    // ignored.
                    ResponseType.EXPORT_SUCCESS -> {
                        ThemedSnackbar.DEFAULT.make(binding.root, R.string.dialog_export_success, Snackbar.LENGTH_SHORT).show()
                    }
                    ResponseType.EXPORT_ERROR -> {
                        showDialog(R.string.dialog_export_error_title, R.string.dialog_export_message_network_error)
                    }
                    else -> {}
                }
            })

            refreshFilteredData.observe(viewLifecycleOwner, {
                // The two buttons are mutually exclusive: true shows refresh and hides export, and
                // false does the reverse.
                binding.btnRefreshTrips.visibility = if (it) View.VISIBLE else View.GONE
                binding.btnExportResult.visibility = if (it) View.GONE else View.VISIBLE
            })
        }
    }

    private fun setupAdapters(vehicle: Vehicle) {
        val context = requireContext()
        adapterDelegate =
            BizExpensingTimelinePagerAdapter(context, vehicle) { timelineItem ->
                intentCreator.getIntent(vehicle = vehicle, timelineItem = timelineItem)?.let {
                    startActivity(it)
                }
            }
        binding.recycler.adapter = adapterDelegate

        setupClickEvents()

        // The first page clears old data; later pages come from onNextPage with the default
        // argument and are added to the loaded items.
        viewModel.loadFilteredTimeline(clearOldData = true)

        paginator = object : BizExpensingPagingFooterScrollListener() {
            override fun onNextPage() {
                viewModel.loadFilteredTimeline()
            }
        }
        // The paginator watches the recycler for the footer and is linked to the adapter and the
        // refresh layout.
        paginator.bind(binding.recycler, adapterDelegate, binding.refreshLayout)
    }

    fun showFormatChooserDialog() {
        // Falls back to the lowercased sign-up email hint when no user email is known.
        val userIdentifier: String = viewModel.userEmail ?: getString(R.string.sign_up_email_hint).lowercase(Locale.getDefault())
        val title = getString(R.string.timeline_select_an_option_dialog_title, userIdentifier)
        val xlsOptionLabel = getString(R.string.timeline_email_as_xls)
        val csvOptionLabel = getString(R.string.timeline_email_as_csv)
        val pdfOptionLabel = getString(R.string.timeline_email_as_pdf)
        val bottomSheetDialog = ThreeOptionBottomSheetFragment.newInstance(title, xlsOptionLabel, csvOptionLabel, pdfOptionLabel, false)

        bottomSheetDialog.show(
            activity?.supportFragmentManager!!,
            getString(R.string.timeline_select_an_option)
        )

        // The listener is set on the sheet after it is shown; its three callbacks below map to the
        // labels in the order given.
        bottomSheetDialog.setListener(this)
    }

    private fun showDialog(@StringRes titleResId: Int, @StringRes messageResId: Int) {
        // Nothing is shown if the fragment has no context, so a late export error after detaching
        // is dropped.
        context?.let { context ->
            AlertDialogFragment.Builder(context)
                .title(titleResId)
                .message(messageResId)
                .cancelable(true)
                .positiveButton(R.string.ok)
                .show(parentFragmentManager, TAG)
        }
    }

    /**
     * Option one is the XLS label, option two CSV and option three PDF, matching the order passed
     * to newInstance.
     */
    override fun onOptionOneSelected() {
        viewModel.exportTrip(ExportFormat.XLS)
    }

    override fun onOptionTwoSelected() {
        viewModel.exportTrip(ExportFormat.CSV)
    }

    override fun onOptionThreeSelected() {
        viewModel.exportTrip(ExportFormat.PDF)
    }


}
