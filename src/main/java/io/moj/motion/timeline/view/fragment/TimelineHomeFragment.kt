/*
 * Shows one vehicle's timeline as a paged, pull-to-refresh list, with a filter dialog and item
 * clicks that open trip details, a smart fuel screen or another intent. The view model is built
 * from the fragment arguments, so instances should come from newInstance. Each emission of the
 * (items, vehicle) pair builds the adapter and paginator if the view has none, triggers the first
 * load once, and then renders the items. Periodic updates run only between onResume and onPause,
 * and onSyncCompleted clears the refresh spinner.
 */
package io.moj.motion.timeline.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.module.utility.android.extension.hideKeyboard
import io.moj.motion.base.core.BaseMVVMFragment
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.base.helper.isSmartFuelRecommendationSupported
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.ToolbarUtils
import io.moj.motion.data.cache.timeline.TimelineItem
import io.moj.motion.data.cache.timeline.TimelineType
import io.moj.motion.timeline.R
import io.moj.motion.timeline.databinding.FragmentTimelineNewBinding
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

class TimelineHomeFragment : BaseMVVMFragment<TimelineHomeViewModel>(), SwipeRefreshLayout.OnRefreshListener,
    TimelineItemEventListener {

    companion object {

        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        private const val ARG_VEHICLE_CREATE_TIME = "ARG_VEHICLE_CREATE_TIME"
        private const val ARG_VEHICLE_NAME = "ARG_VEHICLE_NAME"
        private const val ARG_USER_EMAIL = "ARG_USER_EMAIL"
        val TAG: String = "TimelineHomeFragment"

        private const val DATE_FORMAT_WITH_YEAR = 65556

        /**
         * Stores the four values under the private keys that the viewModel initializer reads back;
         * userEmail may be null and is stored as such.
         */
        fun newArgument(vehicleId: String, vehicleCreateTime: Long, vehicleName: String, userEmail:String?): Bundle {
            val bundle = Bundle()
            bundle.putString(ARG_VEHICLE_ID, vehicleId)
            bundle.putLong(ARG_VEHICLE_CREATE_TIME, vehicleCreateTime)
            bundle.putString(ARG_VEHICLE_NAME, vehicleName)
            bundle.putString(ARG_USER_EMAIL,userEmail)
            return bundle
        }

        /**
         * Attaching the arguments here is what lets requireArguments succeed when viewModel is
         * first used; a fragment built any other way throws at that point.
         */
        fun newInstance(
            vehicleId: String,
            vehicleCreateTime: Long,
            vehicleName: String,
            userEmail:String?,
        ): TimelineHomeFragment = TimelineHomeFragment().apply {
            arguments = newArgument(vehicleId, vehicleCreateTime, vehicleName,userEmail)
        }
    }

    override fun checkInternetOnResume() = true

    private lateinit var binding: FragmentTimelineNewBinding

    private lateinit var paginator: BizExpensingPagingFooterScrollListener
    private val intentCreator: TimelineIntentCreator by inject()
    private lateinit var adapterDelegate: BizExpensingTimelinePagerAdapter
    private var filterDialog: TimelineFilterDialogFragment? = null

    override val viewModel: TimelineHomeViewModel by lazy {
        // the view model is resolved from the shared timeline scope
        val fragmentScope = getKoin().getOrCreateScope("filter", TIMELINE_QUALIFIER)
        // getOrCreateScope with the fixed id "filter" gives every caller using that id the same
        // scope. The creation time is moved to midnight in the default time zone, so 14:30 on a
        // day becomes 00:00 of that day before it reaches the view model.
        fragmentScope.get<TimelineHomeViewModel>{
           parametersOf(
               requireArguments().getString(ARG_VEHICLE_ID),
               DateTime(requireArguments().getLong(ARG_VEHICLE_CREATE_TIME)).withTime(0, 0, 0, 0).millis,
               requireArguments().getString(ARG_VEHICLE_NAME),
               requireArguments().getString(ARG_USER_EMAIL))
        }
    }

    /**
     * Yields an empty string when no asset is stored, so the check in the timeline observer then
     * sees a different vehicle unless vehicleId is also empty.
     */
    private fun getCurrentSelectedVehicle(): String = Preference.SELECTED_ASSET.getValue(requireContext()) ?: ""

    /**
     * A fragment field rather than view state, so the first-load branch runs once per fragment
     * instance even if the view is recreated.
     */
    private var isTimelineInit = false
    private val vehicleCreationTimestamp: Long get() = viewModel.vehicleCreationTimestamp

    private fun setupClickListener() {
        binding.highToolbar.btnFilter.setOnClickListener {
            // Showing a dialog after the state is saved throws, so taps outside the resumed state
            // are ignored. The dialog gets the current start and end timestamps so it opens on the
            // range now shown.
            if (isResumed) {
                filterDialog = TimelineFilterDialogFragment.newInstance(
                    vehicleId = viewModel.vehicleId,
                    getString(R.string.vehicle_timeline_filter_options),
                    vehicleCreationTimestamp,
                    viewModel.startTimestamp.get(),
                    viewModel.endTimestamp.get()
                )
                filterDialog?.show(activity?.supportFragmentManager!!, "")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // lifecycleOwner is the view's owner, so LiveData bindings in the layout stop when the
        // view is destroyed.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_timeline_new, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = viewModel
        binding.refreshLayout.setOnRefreshListener(this)
        setupClickListener()
        return binding.root
    }

    /**
     * true is passed here and on a first non-empty load; paging and a change of vehicle pass
     * false.
     */
    override fun onRefresh() {
        viewModel.initTimelineApiWith(true)
    }

    /**
     * Event Item in the list is clicked
     */
    override fun onItemClicked(item: ItemModel) {
        // Unwraps the TimelineItem from the three listed models; every other model is cast to the
        // driver score model.
        when (val timelineItem : TimelineItem = when (item) {
            is TimelineListItemModel.TimelineItemEventModel -> item.timelineItem
            is TimelineListItemModel.TimelineItemMapModel -> item.timelineItem
            is TimelineListItemModel.EventItemModel -> item.timelineItem
            else -> (item as TimelineListItemModel.TimelineItemDriverScoreModel).timelineItem
        }) {
            else -> {

                if (timelineItem.type == TimelineType.TRIP_COMPLETED) {

                    startActivity(
                        TripDetailsActivity.newIntent(
                            requireActivity(),
                            viewModel.vehicleId,
                            viewModel.vehicleName,
                            timelineItem.result!!.id!!
                        )
                    )
                }else if(timelineItem.type == TimelineType.LOW_FUEL) {
                    // Low fuel opens the smart fuel screen when supported. Otherwise getIntent
                    // must return an intent, whereas for other types a null intent just means
                    // nothing opens.
                    if(requireContext().isSmartFuelRecommendationSupported()){
                        startActivity(intentCreator.getSmartFuelIntent(viewModel.vehicle.value!!))
                    }else{
                        viewModel.vehicle.value!!.let {
                            intentCreator.getIntent(it, timelineItem)!!.let { intent ->
                                startActivity(intent)
                            }
                        }
                    }
                } else {
                    viewModel.vehicle.value!!.let { intentCreator.getIntent(it, timelineItem)?.let {intent -> startActivity(intent)} }

                }
            }
        }


    }

    override fun onSyncCompleted() {
        // Called once a sync finishes; stops the spinner started by a pull to refresh.
        binding.refreshLayout.isRefreshing = false
    }

    override fun onEtFocusLost() {
        activity?.let { it.hideKeyboard() }
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopTimelineUpdateTask in onPause, so updates run only while the fragment is
        // resumed.
        viewModel.startTimelineUpdateTask()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopTimelineUpdateTask()
    }


    override fun executeBindings(viewModel: TimelineHomeViewModel) {
        super.executeBindings(viewModel)
        viewModel.timelineDetailsAndVehicle.observe(viewLifecycleOwner) { timeline ->
            val list = timeline.first
            val vehicleDetails = timeline.second
            // The adapter and paginator are built on the first emission for each view, and need
            // non-null vehicle details. Later lines use both.
            if (!::adapterDelegate.isInitialized || binding.recycler.adapter == null) setupAdapters(vehicleDetails!!)

            when {
                // The globally selected vehicle no longer matches this timeline, so it reloads and
                // skips rendering this emission.
                getCurrentSelectedVehicle() != viewModel.vehicleId -> {
                    viewModel.initTimelineApiWith(false)
                    return@observe
                }
                // The view model can withhold an emission, in which case the adapter keeps its
                // items.
                !viewModel.shouldUpdateAdapter -> return@observe
                // The first allowed emission picks the first load once: false with an empty list,
                // true when cached items already exist.
                isTimelineInit.not() && list.isEmpty() -> {
                    isTimelineInit = true
                    viewModel.initTimelineApiWith(false)
                }
                isTimelineInit.not() && list.isNotEmpty() -> {
                    isTimelineInit = true
                    viewModel.initTimelineApiWith(true)
                }

            }

            // An empty list leaves the adapter and spinner as they are; only non-empty lists
            // replace the items.
            if (list.isNotEmpty()) {
                binding.refreshLayout.isRefreshing=false
                adapterDelegate.setItems(adapterDelegate.timelineTransformer.transform(list))
                // Passes the item count so the view model can update the paginator after the new
                // page is shown.
                viewModel.onTimelineLoaded(paginator, adapterDelegate.itemCount)
            }
        }

        // The paginator may not exist yet if no timeline has arrived, hence the isInitialized
        // check. The flag is set back to false so the snackbar is not shown again when LiveData
        // gives the last value to a new observer.
        viewModel.showError.observe(viewLifecycleOwner) { canShow ->
            if (canShow) {
                dialogHelper!!.showNoInternetAvailableSnackbar()
                if (::paginator.isInitialized) paginator.onPagingFailure()
                viewModel.showError.value = false
            }
        }
    }

    /**
     * Called from the timeline observer when the view has no adapter. The adapter's own click
     * callback opens getIntent directly, while onItemClicked is wired through
     * setupItemSelectedListener. Registering that listener and binding the paginator to the list
     * and refresh layout happen after the paginator exists, because bind needs both it and the
     * adapter.
     */
    private fun setupAdapters(vehicleDetails: Vehicle) {

        /**
         *  Adapter Delegate
         */
        adapterDelegate = BizExpensingTimelinePagerAdapter(requireContext(),vehicleDetails, onItemClickListener = {
            intentCreator.getIntent(vehicleDetails, it)?.let {
                startActivity(it)
            }
        })

        binding.recycler.adapter = adapterDelegate
        ToolbarUtils.turnOnToolbarTextViewAutoScrolling(binding.highToolbar.txtTitle)


        // Scrolling to the footer asks for the next page only while the view model reports more
        // data.
        paginator = object : BizExpensingPagingFooterScrollListener() {
            override fun onNextPage() {
                // call the API again for next page
                if (viewModel.moreDataAvailable) {

                    viewModel.initTimelineApiWith(false)
                } else {

                    // Tells the paginator paging is finished, so it stops asking for more pages.
                    paginator.onPageComplete(false)
                }
            }
        }
        /**
         * Setup the onClick and Other item dependency
         */
        viewModel.setupItemSelectedListener(this)

        /**
         * Setup scroll listener to perform pagination as required
         */
        paginator.bind(binding.recycler, adapterDelegate, binding.refreshLayout)
    }
}
