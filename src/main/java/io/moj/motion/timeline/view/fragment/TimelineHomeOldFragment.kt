/*
 * Shows a vehicle's timeline as two lists: the full timeline, which pages through results, and a
 * date-filtered timeline that can be shown in its place. The creation arguments build a
 * TimelineHomeViewModel through Koin, and its LiveData streams fill both adapters. The first
 * timeline emission for each view builds both adapters and their paginators from the vehicle it
 * carries. It also starts the first API load. The filter dialog returns its date range through
 * onActivityResult with request code 0, which stores the range in the view model and loads the
 * filtered list. The view model's update task runs only between onResume and onPause.
 */
package io.moj.motion.timeline.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseMVVMFragment
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.base.helper.isSmartFuelRecommendationSupported
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.data.cache.timeline.TimelineType
import io.moj.motion.timeline.R
import io.moj.motion.timeline.databinding.FragmentTimelineOldBinding
import io.moj.motion.timeline.di.TIMELINE_QUALIFIER
import io.moj.motion.timeline.util.TimelineIntentCreator
import io.moj.motion.timeline.view.BizExpensingPagingFooterScrollListener
import io.moj.motion.timeline.view.activities.TripDetailsActivity
import io.moj.motion.timeline.view.adapterdelegate.BizExpensingTimelinePagerAdapter
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel
import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel
import org.joda.time.DateTime
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Hosts both timeline lists, handles swipe-to-refresh through onRefresh, and receives item taps
 * through onItemClicked once it is registered with the view model.
 */
class TimelineHomeOldFragment : BaseMVVMFragment<TimelineHomeViewModel>(),
    SwipeRefreshLayout.OnRefreshListener, TimelineItemEventListener {

    companion object {

        /**
         * Bundle keys written by newArgument and read back by the viewModel initializer and
         * onCreateView, so each key must stay the same in both places.
         */
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        private const val ARG_VEHICLE_CREATE_TIME = "ARG_VEHICLE_CREATE_TIME"
        private const val ARG_VEHICLE_NAME = "ARG_VEHICLE_NAME"
        private const val ARG_USER_EMAIL = "ARG_USER_EMAIL"
        private const val DATE_FORMAT_WITH_YEAR = DateUtils.FORMAT_ABBREV_MONTH or
                DateUtils.FORMAT_SHOW_DATE or
                DateUtils.FORMAT_SHOW_YEAR

        val TAG: String = "TimelineHomeFragment"

        fun newInstance(
            vehicleId: String,
            vehicleCreateTime: Long,
            vehicleName: String,
            userEmail: String?
        ): TimelineHomeOldFragment {
            return TimelineHomeOldFragment().apply {
                arguments = newArgument(vehicleId, vehicleCreateTime, vehicleName, userEmail)
            }
        }

        /**
         * userEmail may be null; putString stores the null, and the later getString reads it back
         * as null.
         */
        fun newArgument(
            vehicleId: String,
            vehicleCreateTime: Long,
            vehicleName: String,
            userEmail: String?
        ): Bundle {
            return Bundle().apply {
                putString(ARG_VEHICLE_ID, vehicleId)
                putLong(ARG_VEHICLE_CREATE_TIME, vehicleCreateTime)
                putString(ARG_VEHICLE_NAME, vehicleName)
                putString(ARG_USER_EMAIL, userEmail)
            }
        }
    }

    /**
     * Built on first access, which is binding.vm in onCreateView, so the arguments must be set by
     * then. The scope id "filter" is passed to getOrCreateScope, which reuses an existing scope
     * with that id. The creation time is cut to local midnight, so a creation at 14:35 is passed
     * as 00:00 of that same day. The parameter order must match the view model's definition.
     */
    override val viewModel: TimelineHomeViewModel by lazy {
        getKoin().getOrCreateScope("filter", TIMELINE_QUALIFIER).get(
            TimelineHomeViewModel::class
        ) {
            val timestamp = DateTime(requireArguments().getLong(ARG_VEHICLE_CREATE_TIME))
                .withTime(0, 0, 0, 0).millis
            val vehicleId = requireArguments().getString(ARG_VEHICLE_ID)
            val vehicleName = requireArguments().getString(ARG_VEHICLE_NAME)
            val userEmail = requireArguments().getString(ARG_USER_EMAIL)
            parametersOf(vehicleId, timestamp, vehicleName, userEmail)
        }
    }

    private var filterDialog: TimelineFilterOldDialogFragment? = null
    /**
     * Two separate adapters, one for the full list and one for the filtered list; setupAdapters
     * builds both together with their paginators.
     */
    private lateinit var adapterDelegate: BizExpensingTimelinePagerAdapter
    private lateinit var adapterFilterDelegate: BizExpensingTimelinePagerAdapter

    /**
     * Set on the first timeline emission and never reset, so the initial API load runs once per
     * fragment instance, even when the view is rebuilt.
     */
    private var isTimelineInit = false
    /**
     * Midnight of the vehicle's creation day; it is the earliest date offered by the filter dialog
     * and the default start compared against in onActivityResult.
     */
    private var vehicleCreationTimestamp: Long = 0
    private lateinit var binding: FragmentTimelineOldBinding
    private lateinit var paginator: BizExpensingPagingFooterScrollListener
    private lateinit var filterPaginator: BizExpensingPagingFooterScrollListener

    private val intentCreator by inject<TimelineIntentCreator>()

    override fun checkInternetOnResume() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_timeline_old, container, false
        )

        // Same midnight truncation as the value passed to the view model, so the date comparisons
        // in onActivityResult line up.
        vehicleCreationTimestamp = DateTime(requireArguments().getLong(ARG_VEHICLE_CREATE_TIME))
            .withTime(0, 0, 0, 0).millis
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = viewModel
        // Registers this fragment so item taps reach onItemClicked.
        viewModel.setupItemSelectedListener(this)
        binding.refreshLayout.setOnRefreshListener(this)

        setupClickListener()

        // The view starts on the unfiltered list with swipe enabled.
        setFilterVisibility(false)

        return binding.root
    }

    private fun setupClickListener() {

        binding.toolbar.btnFilter.setOnClickListener {
            // The dialog is only shown while resumed, because a FragmentManager transaction after
            // state is saved throws.
            if (isResumed) {
                filterDialog = TimelineFilterOldDialogFragment.newInstance(
                    getString(R.string.vehicle_timeline_filter_options),
                    vehicleCreationTimestamp,
                    viewModel.filterStartTimestamp.get(),
                    viewModel.filterEndTimestamp.get()
                ).apply {
                    // Request code 0 routes the dialog's result to the requestCode == 0 branch of
                    // onActivityResult.
                    setTargetFragment(this@TimelineHomeOldFragment, 0)
                }
                filterDialog?.show(activity?.supportFragmentManager!!, "TAG_FILTER")
            }
        }


        // Tapping the date chip drops the filter and reloads the full timeline.
        binding.containerFilterDate.root.setOnClickListener {
            setFilterVisibility(false)
            viewModel.initTimelineApiWith(true)
        }
    }

    override fun executeBindings(model: TimelineHomeViewModel) {
        super.executeBindings(model)

        model.timelineDetailsAndVehicle.observe(viewLifecycleOwner) {
            val (data, vehicle) = it

            // The adapters need the vehicle, so they are built on the first emission for each view,
            // which must carry a non-null vehicle.
            if (!(::adapterDelegate.isInitialized) || binding.recycler.adapter == null) {
                setupAdapters(vehicle!!)
            }

            // On the first emission the load flag depends on the data: empty data passes false and
            // non-empty data passes true.
            if (!isTimelineInit && data.isEmpty()) {
                isTimelineInit = true
                model.initTimelineApiWith(false)
            } else if (!isTimelineInit && data.isNotEmpty()) {
                isTimelineInit = true
                model.initTimelineApiWith(true)
            }

            // Only a non-empty emission stops the spinner and replaces the items; an empty one
            // leaves the list as it is. onTimelineLoaded then receives the paginator and the new
            // item count.
            if (data.isNotEmpty()) {
                binding.refreshLayout.isRefreshing = false
                adapterDelegate.setItems(adapterDelegate.timelineTransformer.transform(data))

                model.onTimelineLoaded(
                    paginator,
                    adapterDelegate.itemCount
                )
            }
        }

        // A failed page releases the paginator's lock, so the page can be asked again.
        model.showError.observe(viewLifecycleOwner) { if (it && ::paginator.isInitialized) paginator.onPagingFailure() }

        // Uses the filter adapter and filter paginator built in setupAdapters, and the result must
        // be non-null. The paging status follows moreFilteredDataAvailable, so the footer stops
        // requesting pages when no more filtered data remains.
        model.filteredTimelineAndVehicle.observe(viewLifecycleOwner) { (result, _) ->
            adapterFilterDelegate.setItems(adapterFilterDelegate.timelineTransformer.transform(result!!))
            filterPaginator.setPagingStatus(model.moreFilteredDataAvailable)
        }
    }

    /**
     * Both adapters open whatever intent intentCreator returns for a tapped item; a null intent
     * means no navigation.
     */
    private fun setupAdapters(vehicle: Vehicle) {
        adapterDelegate = BizExpensingTimelinePagerAdapter(requireContext(), vehicle) { item ->
            intentCreator.getIntent(vehicle, item)?.let { startActivity(it) }
        }

        binding.recycler.adapter = adapterDelegate
        paginator = object : BizExpensingPagingFooterScrollListener() {
            // Loads the next page while more data is available; otherwise it ends paging with
            // onPageComplete(false). Both paginators are bound to the same refreshLayout.
            override fun onNextPage() {
                if (viewModel.moreDataAvailable)
                    viewModel.initTimelineApiWith(false)
                else
                    paginator.onPageComplete(false)
            }
        }.also { it.bind(binding.recycler, adapterDelegate, binding.refreshLayout) }

        adapterFilterDelegate = BizExpensingTimelinePagerAdapter(requireContext(), vehicle) { item ->
            intentCreator.getIntent(vehicle, item)?.let { startActivity(it) }
        }

        binding.recyclerFilter.adapter = adapterFilterDelegate
        filterPaginator = object : BizExpensingPagingFooterScrollListener() {
            override fun onNextPage() {
                // Filtered pages continue with loadFilteredTimeline() without the argument, unlike
                // the true that starts a new filter.
                if (viewModel.moreFilteredDataAvailable)
                    viewModel.loadFilteredTimeline()
                else
                    filterPaginator.onPageComplete(false)
            }
        }.also { it.bind(binding.recyclerFilter, adapterFilterDelegate, binding.refreshLayout) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                trackEvent(Event.CAR_TIMELINE_FILTER_OPTIONS_APPLY_TAPPED)
                // A missing extra or a null intent gives 0 for that bound.
                val start = data?.getLongExtra(TimelineFilterOldDialogFragment.RESULT_START_DATE, 0) ?: 0
                val end = data?.getLongExtra(TimelineFilterOldDialogFragment.RESULT_END_DATE, 0) ?: 0
                // The chip text is set only if the chip is already shown or the chosen days differ
                // from the default range, which runs from the creation day to today. For example,
                // a start at 9:00 on the creation day and an end at noon today both match the
                // default days at beginning of day, so a hidden chip stays hidden.
                if ((binding.containerFilterDate.root.visibility == View.VISIBLE ||
                            TimeUtils.getBeginningOfDay(start) != TimeUtils.getBeginningOfDay(
                                vehicleCreationTimestamp
                            ) ||
                            TimeUtils.getBeginningOfDay(end) != TimeUtils.getBeginningOfDay(
                                viewModel.endTimestampToday
                            )
                            ) && context != null
                ) {
                    // The third formatMonthDay argument is true for both dates only when the range
                    // crosses a year boundary.
                    val sameYear = DateTime(start).year == DateTime(end).year
                    binding.containerFilterDate.txtTitle.text = getString(
                        R.string.timeline_filter_date_format,
                        ContentUtils.formatMonthDay(requireContext(), start, !sameYear),
                        ContentUtils.formatMonthDay(requireContext(), end, !sameYear)
                    )
                    binding.containerFilterDate.root.visibility = View.VISIBLE
                }

                // The range is stored before the load below, which reads it.
                viewModel.filterStartTimestamp.set(start) // Date Start filter
                viewModel.filterEndTimestamp.set(end) // Date End filter
                // Clearing the filtered adapter first keeps old results from showing while the new
                // filter loads.
                adapterFilterDelegate.setItems(mutableListOf())
                setFilterVisibility(true)
                viewModel.loadFilteredTimeline(true)
                // When this resource flag is true, the filtered view is hidden again right away,
                // even though the filtered load has already started.
                if (resources.getBoolean(R.bool.timeline_show_export_trip_results))
                    setFilterVisibility(false)
            }
            // Dismisses by the TimelineFilterDialogFragment tag whether the result was OK or
            // cancelled.
            dialogHelper?.dismiss(TimelineFilterDialogFragment.TAG)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Restarts the update task, and if the filtered view is showing, reloads the filtered list
     * from its start.
     */
    override fun onResume() {
        super.onResume()
        viewModel.startTimelineUpdateTask()
        if (binding.containerAppliedFilters.visibility == View.VISIBLE) {
            viewModel.loadFilteredTimeline(true)
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopTimelineUpdateTask()
    }

    override fun onEtFocusLost() {}

    /**
     * The isAdded guard keeps getString from running while the fragment is detached. Showing the
     * filter hides the main list and disables swipe-to-refresh, so a swipe cannot reload the
     * hidden list.
     */
    private fun setFilterVisibility(status: Boolean) {
        if (isAdded) {
            binding.containerAppliedFilters.visibility =
                if (status) View.VISIBLE else View.GONE
            binding.recyclerFilter.visibility = if (status) View.VISIBLE else View.GONE
            binding.recycler.visibility = if (status) View.GONE else View.VISIBLE
            binding.refreshLayout.isEnabled = !status //Disable Swipe when on filter

            binding.toolbar.txtSubtitle.text =
                if (status) getString(R.string.vehicle_timeline_title_filtered) else getString(
                    R.string.vehicle_timeline_title
                )
        }
    }

    /**
     * A swipe reloads the full timeline with the same true flag that the date chip tap uses.
     */
    override fun onRefresh() {
        viewModel.initTimelineApiWith(true)
    }

    /**
     * The four known model types each carry a timelineItem; any other type is cast to
     * TimelineItemDriverScoreModel and fails the cast if it is a different model.
     */
    override fun onItemClicked(item: ItemModel) {
        val timelineItem = when (item) {

            is TimelineListItemModel.TimelineItemMapModel -> {
                item.timelineItem

            }
            is TimelineListItemModel.EventItemModel -> {
                item.timelineItem

            }
            is TimelineListItemModel.TimelineItemEventModel -> {
                item.timelineItem

            }
            else -> {
                (item as TimelineListItemModel.TimelineItemDriverScoreModel).timelineItem
            }
        }

        when (timelineItem.type) {

            // Requires both the item's result and its id to be non-null.
            TimelineType.TRIP_COMPLETED -> {
                startActivity(
                    TripDetailsActivity.newIntent(
                        activity!!,
                        vehicleId = viewModel.vehicleId,
                        vehicleName = viewModel.vehicleName,
                        tripId = timelineItem.result!!.id!!
                    )
                )
            }
            TimelineType.LOW_FUEL -> {

                // If smart fuel recommendations are supported, the smart fuel screen opens;
                // otherwise intentCreator must return a non-null intent for this item. The vehicle
                // LiveData must already hold a value.
                if (requireContext().isSmartFuelRecommendationSupported()) {
                    startActivity(intentCreator.getSmartFuelIntent(viewModel.vehicle.value!!))
                } else {
                    startActivity(
                        intentCreator.getIntent(
                            viewModel.vehicle.value!!,
                            timelineItem
                        )!!
                    )
                }
            }
            else -> {
                // For every other type, a null intent simply means the tap does nothing.
                intentCreator.getIntent(viewModel.vehicle.value!!, timelineItem)?.let {
                    startActivity(it)
                }

            }
        }
    }


    /**
     * Stops the pull-to-refresh spinner when a sync finishes, including when no data arrived to
     * stop it.
     */
    override fun onSyncCompleted() {
        binding.refreshLayout.isRefreshing = false
    }
}
