/*
 * Shows the details of one trip: a map, a list of its timeline events, and a menu toggle for the
 * trip's business-expense tag. The view model comes from a Koin scope and is built from the
 * vehicle id, trip id and vehicle name stored in the fragment arguments by newArgument.
 * onCreateView creates the map presenter and the event adapter. executeBindings then chains three
 * observers: loaded timeline details trigger a trip fetch, the fetched trip drives the map and the
 * menu state, and the item list feeds the adapter. Each lifecycle callback from onStart onward is
 * forwarded to the map presenter, so onCreateView must have run first.
 */
package io.moj.motion.timeline.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import io.moj.java.sdk.model.Trip
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseMVVMFragment
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.helper.timlineBizExpensingEnabled
import io.moj.motion.base.map.MapConfiguration
import io.moj.motion.base.util.hasBusinessTag
import io.moj.motion.data.cache.timeline.TimelineType
import io.moj.motion.timeline.R
import io.moj.motion.timeline.databinding.FragmentTripOverviewBinding
import io.moj.motion.timeline.di.TIMELINE_DETAIL_QUALIFIER
import io.moj.motion.timeline.util.TimelineHelper
import io.moj.motion.timeline.view.TripOverviewMapPresenter
import io.moj.motion.timeline.view.activities.TripDetailsActivity
import io.moj.motion.timeline.view.adapterdelegate.TimelineEventAdapter
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel
import io.moj.motion.timeline.viewmodel.TimelineDetailsViewModel

import org.koin.android.ext.android.getDefaultScope
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class TimelineOverviewFragment : BaseMVVMFragment<TimelineDetailsViewModel>(),
    TripOverviewMapPresenter.TripOverviewMapListener, EventListClickListener,
    View.OnClickListener {

    /**
     * Resolved lazily, so the arguments are first read when onCreateView assigns binding.vm. The
     * scope is looked up by the fixed id "details", so every caller using that id gets the same
     * scope.
     */
    override val viewModel: TimelineDetailsViewModel by lazy {
        getKoin().getOrCreateScope(
            "details", TIMELINE_DETAIL_QUALIFIER
        ).get {
            val vehicleId = requireArguments().getString(ARG_VEHICLE_ID)
            val tripId = requireArguments().getString(ARG_TRIP_ID)
            val vehicleName = requireArguments().getString(ARG_VEHICLE_NAME)
            parametersOf(vehicleId, tripId, vehicleName)
        }
    }

    lateinit var vehicleId: String
    lateinit var tripId: String

    private lateinit var binding: FragmentTripOverviewBinding
    private lateinit var mAdapter: TimelineEventAdapter
    private lateinit var mapPresenter: TripOverviewMapPresenter

    protected var trip: Trip? = null
    private var bizOnMenuItem: MenuItem? = null
    private var bizOffMenuItem: MenuItem? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_trip_overview, container, false
        )
        setHasOptionsMenu(true)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = viewModel
        // These !! throw if the fragment was not created with arguments built by newArgument.
        vehicleId = arguments?.getString(ARG_VEHICLE_ID)!!
        tripId = arguments?.getString(ARG_TRIP_ID)!!
        binding.scrollView.addTouchableChild(binding.containerMap)
        val config = MapConfiguration.Builder().initialCamera(
            getDefaultScope().get<GoogleApiClientHelper>().getLastUserLatLng()
        ).build()
        // The tag is force-unwrapped, so the fragment must be added with a tag or this throws.
        mapPresenter = TripOverviewMapPresenter(
            childFragmentManager,
            this.tag!!,
            binding.containerMap,
            vehicleId,
            this,
            false,
            config
        )
        mapPresenter.onCreate()
        mAdapter = TimelineEventAdapter(this)
        binding.viewEvent.eventsRecyclerView.adapter = mAdapter
        setupClickListener()
        return binding.root
    }

    /**
     * The menu is inflated only when timlineBizExpensingEnabled returns false. In the other case
     * the two item fields stay null and showBusinessExpensesState changes nothing.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        context?.let {
            if (!it.timlineBizExpensingEnabled()) {
                inflater.inflate(R.menu.menu_business_delete, menu)
                menu.findItem(R.id.biz_expense_off).run {
                    // Clicks on the action views are routed to onClick. That method reacts only to
                    // the btn_biz_expense ids.
                    actionView?.setOnClickListener(this@TimelineOverviewFragment)
                    bizOffMenuItem = this
                }
                menu.findItem(R.id.biz_expense_on).run {
                    actionView?.setOnClickListener(this@TimelineOverviewFragment)
                    bizOnMenuItem = this
                }
                // Covers a trip that loaded before the menu existed. A trip that loads later is
                // handled by the observer in executeBindings.
                trip?.let { showBusinessExpensesState(it.hasBusinessTag) }
            }
        }
    }

    /**
     * Exactly one of the two items is visible. hasTag true shows biz_expense_on, and false shows
     * biz_expense_off.
     */
    private fun showBusinessExpensesState(hasTag: Boolean) {
        context?.let {
            if (!it.timlineBizExpensingEnabled()) {
                bizOffMenuItem?.isVisible = !hasTag
                bizOnMenuItem?.isVisible = hasTag
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_biz_expense_on, R.id.btn_biz_expense_off -> {
                trackEvent(Event.CAR_TIMELINE_TRIP_DETAIL_BUSINESS_TRIPS_TAPPED)
                // Both buttons do the same thing: find the timeline entry whose result id equals
                // the current trip's id and pass it to updateTag. Nothing happens if the details
                // are not loaded or no entry matches.
                viewModel.timelineDetails.value?.let { data ->
                    data.find { it.result?.id == trip?.id }?.let {
                        viewModel.updateTag(it)
                    }
                }
            }
        }
    }

    fun setupClickListener() {
        binding.txtBehavior.setOnClickListener {
            // The button works only after trip details have loaded. The map is hidden before the
            // activity takes over. Nothing else happens if the host is not a TripDetailsActivity.
            viewModel.tripDetailLiveData.value?.let {
                mapPresenter.hideMap()
                (activity as? TripDetailsActivity)?.onTripBehavior()
            }
        }
    }

    override fun executeBindings(viewModel: TimelineDetailsViewModel) {
        super.executeBindings(viewModel)
        viewModel.timelineDetails.observe(viewLifecycleOwner) { timeline ->
            timeline?.let {
                // Every non-null emission of the timeline details requests the trip again.
                viewModel.getTrip(tripId, vehicleId)
            }
        }
        viewModel.tripDetailLiveData.observe(viewLifecycleOwner) { trip ->
            trip?.let {
                mapPresenter.setTrip(it)
                // The trip is cached so that onCreateOptionsMenu and onClick can reach it after
                // this callback.
                this.trip = it
                showBusinessExpensesState(it.hasBusinessTag)
            }
        }
        // Only items flagged for both trip details and the timeline pass; an item with a null type
        // is dropped. For example, 3 items where one has shouldShowOnTimeline false leaves 2
        // shown. If none pass, the container is hidden and the adapter keeps its previous list.
        viewModel.timelineItemList.observe(viewLifecycleOwner) { data ->
            data?.filter { item ->
                item.type?.shouldShowOnTripDetails == true && item.type?.shouldShowOnTimeline == true
            }?.let { filterData ->
                filterData.isNotEmpty().apply {
                    if (this) {
                        binding.viewEvent.containerTripEvents.visibility = View.VISIBLE
                        mAdapter.setTimeline(filterData)
                    } else {
                        binding.viewEvent.containerTripEvents.visibility = View.GONE
                    }
                }
            }

        }
    }

    override fun onStart() {
        super.onStart()
        // The map presenter cannot observe this fragment's lifecycle on its own, so each callback
        // is passed to it after the super call.
        mapPresenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapPresenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapPresenter.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapPresenter.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapPresenter.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapPresenter.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapPresenter.onDestroyView()
    }

    override fun OnItemClick(item: ItemModel) {
        (item as TimelineListItemModel.TimelineItemEventModel).run {
            if (timelineItem.type == TimelineType.EMERGENCY_INCIDENT) return
            TimelineHelper.baseModuleCallback.openViewWith(timelineItem)
        }
    }

    override fun onMapIdleAndReady() {
        // The progress indicator stays visible until the map reports it is idle and ready.
        binding.tripDetailsProgress.visibility = View.GONE
    }

    override fun onMapClicked() {
        // The map grows to fill the screen below its current top, leaving room for the addresses
        // block. Zoom is enabled only after this first click.
        setMapHeight(binding.viewTripDetail.containerAddresses.height)
        mapPresenter.enableZoom()
    }

    /**
     * Height is screen height minus bottomViewHeight minus the map's on-screen y. Example: a 2000
     * px screen, the map top at 300 and an address block of 400 give 1300 px. With no context the
     * screen height falls back to 1.
     */
    private fun setMapHeight(
        bottomViewHeight: Int
    ) {

        //Getting map top margin
        val mapLocationOnScreen = intArrayOf(0, 0)
        binding.containerMap.getLocationOnScreen(mapLocationOnScreen)
        val yContainerMap = mapLocationOnScreen[1]

        //Getting screen height
        val mapParams = binding.containerMap.layoutParams
        val displayMetrics = context?.resources?.displayMetrics
        val height =
            displayMetrics?.heightPixels ?: 1

        //setting map height
        mapParams.height =
            height -
                    bottomViewHeight - yContainerMap
        binding.containerMap.layoutParams = mapParams
    }

    companion object {

        val TAG = "TimelineOverviewFragment"

        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        private const val ARG_TRIP_ID = "ARG_TRIP_ID"
        private const val ARG_VEHICLE_NAME = "ARG_VEHICLE_NAME"

        /**
         * These keys must match the ones read in viewModel and onCreateView.
         */
        fun newArgument(vehicleId: String, tripId: String, vehicleName: String) = Bundle().apply {
            putString(ARG_VEHICLE_ID, vehicleId)
            putString(ARG_TRIP_ID, tripId)
            putString(ARG_VEHICLE_NAME, vehicleName)
        }

        /**
         * Use this factory so that the arguments the view model and onCreateView require are
         * always present.
         */
        fun newInstance(
            vehicleId: String,
            tripId: String,
            vehicleName: String
        ) =
            TimelineOverviewFragment().apply {
                arguments = newArgument(vehicleId, tripId, vehicleName)
            }
    }
}
