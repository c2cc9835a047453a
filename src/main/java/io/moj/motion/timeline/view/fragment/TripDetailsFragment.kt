/*
 * Shows one trip's details: harsh-event counts, a route map and, when scoring data exists,
 * speeding violations computed by TimelineDetailsViewModel. The vehicle id, trip id and vehicle
 * name come from the fragment arguments. onCreateView asks the view model for the trip, and
 * executeBindings observes tripDetailLiveData and eventsLiveData, dropping any trip whose id
 * differs from tripId. Accepted data is pushed into the infractions group and into a
 * TripOverviewMapPresenter, which gets the fragment's lifecycle callbacks forwarded to it. The map
 * switches between an expanded and a minimized layout, tracked by isMapExtended.
 */
package io.moj.motion.timeline.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import io.moj.java.sdk.model.Trip
import io.moj.motion.base.core.AuthenticatedActivity
import io.moj.motion.base.core.BaseMVVMFragment
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.map.MapConfiguration
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.getCorneringCount
import io.moj.motion.base.util.getHarshBrakesCount
import io.moj.motion.base.util.getRapidAccelsCount
import io.moj.motion.base.util.formatEventDurationForSpeedViolationInfractionGroup
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.timeline.R
import io.moj.motion.timeline.databinding.FragmentTripDetailNewBinding
import io.moj.motion.timeline.di.TIMELINE_DETAIL_QUALIFIER
import io.moj.motion.timeline.view.TripOverviewMapPresenter
import io.moj.motion.timeline.view.TripOverviewMapPresenter.TripOverviewMapListener
import io.moj.motion.timeline.view.activities.TripDetailsActivity
import io.moj.motion.timeline.viewmodel.TimelineDetailsViewModel
import io.moj.motion.timeline.viewmodel.TimelineDetailsViewModel.Event
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class TripDetailsFragment : BaseMVVMFragment<TimelineDetailsViewModel>(), TripOverviewMapListener {

    companion object {
        val TAG = "TripDetailsFragment"

        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        private const val ARG_VEHICLE_NAME = "ARG_VEHICLE_NAME"
        private const val ARG_TRIP_ID = "ARG_TRIP_ID"
        private const val MINIMIZED_MAP_PERCENTAGE = 0.7F
        private const val FULL_MAP_PERCENTAGE = 1.0F

        /**
         * The keys written here are read back with !!, so a bundle built without this helper and
         * missing a key throws a NullPointerException when the view model or view is created.
         */
        fun newArgument(vehicleId: String, tripId: String, vehicleName : String) : Bundle {
            return Bundle().apply {
                putString(ARG_VEHICLE_ID, vehicleId)
                putString(ARG_TRIP_ID, tripId)
                putString(ARG_VEHICLE_NAME, vehicleName)
            }
        }

        fun newInstance(vehicleId: String, tripId: String, vehicleName : String): TripDetailsFragment =
            TripDetailsFragment().apply {
                arguments = newArgument(vehicleId, tripId, vehicleName)
            }
    }

    // opvang parameters om trip data van op te vragen
    private lateinit var vehicleId: String
    private lateinit var tripId: String
    private lateinit var vehicleName: String

    /**
     * Built on first access; the parameters lambda also fills vehicleId, tripId and vehicleName
     * from the arguments before passing them to Koin.
     */
    override val viewModel: TimelineDetailsViewModel by lazy {
        // getOrCreateScope hands back an existing scope with the id "details" if one is open, so
        // the view model instance can be shared through that scope.
        val scope = getKoin().getOrCreateScope("details", TIMELINE_DETAIL_QUALIFIER)
        scope.get<TimelineDetailsViewModel>(parameters = {
            vehicleId = requireArguments().getString(ARG_VEHICLE_ID)!!
            tripId = requireArguments().getString(ARG_TRIP_ID)!!
            vehicleName = requireArguments().getString(ARG_VEHICLE_NAME)!!
            parametersOf(vehicleId,tripId, vehicleName)
        })
    }

    private val unitConversionManager: UnitConversionManager by inject()
    private val googleApiHelper: GoogleApiClientHelper by inject()
    private lateinit var binding: FragmentTripDetailNewBinding
    /**
     * Stays null until onViewCreated, which is why every lifecycle forward uses a safe call.
     */
    private var mapPresenter: TripOverviewMapPresenter? = null // optioneel
    /**
     * Assigned only when the touch label is still due to auto-hide; onPause removes it from the
     * label's queue.
     */
    private lateinit var runnable: Runnable
    private var isMapExtended = false
    /**
     * Cleared once the fade-out runnable fires, after which onViewCreated and minimizeMap keep the
     * label hidden.
     */
    private var showTouchMapLabel: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_trip_detail_new, container, false)
        binding.igInfractions.unSelectedAll()
        binding.lifecycleOwner = viewLifecycleOwner
        // haal de tripid en vehicleId op en vraag de trips op
        vehicleId = arguments?.getString(ARG_VEHICLE_ID)!!
        tripId = arguments?.getString(ARG_TRIP_ID)!!
        setupClickListener()
        // The loaded trip arrives asynchronously through tripDetailLiveData, handled in
        // executeBindings.
        viewModel.getTrip(tripId, vehicleId)
        binding.vm = viewModel

        // set the titlebar to the name of the vehicle
        (activity as AuthenticatedActivity).setToolbarTitle(vehicleName)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (showTouchMapLabel) {
            // set handler
            runnable = Runnable {
                binding.tvTouchMapToPan.context?.let {
                    AnimationUtils.loadAnimation(it, R.anim.fade_out)?.let { animation ->
                        binding.tvTouchMapToPan.animation = animation
                        binding.tvTouchMapToPan.animate()
                        binding.tvTouchMapToPan.visibility = View.GONE
                        showTouchMapLabel = false
                    }
                }
            }
            // The delay comes from an integer resource; 5000 ms is used only when the context or
            // resources are null.
            val touchButtonAutoHideDelay =
                context?.resources?.getInteger(R.integer.trip_detail_touch_button_autohide_delay)?.toLong() ?: 5000L
            // Posting on the label view runs the fade on its handler; onPause cancels it if it has
            // not fired yet.
            binding.tvTouchMapToPan.postDelayed(runnable, touchButtonAutoHideDelay)
        } else {
            binding.tvTouchMapToPan.visibility = View.GONE
        }

        val mapConfiguration =
            MapConfiguration.Builder().initialCamera(googleApiHelper.getLastUserLatLng())
                .build()
        // tag!! requires the fragment to have been added with a tag.
        mapPresenter = TripOverviewMapPresenter(
            childFragmentManager,
            tag!!,
            binding.containerMap,
            vehicleId,
            this@TripDetailsFragment,
            false,
            mapConfiguration
        )
        // The presenter is created in onViewCreated, so only the callbacks from onStart onward
        // reach it through the overrides below.
        mapPresenter!!.onCreate()
    }

    private fun setupClickListener() {
        binding.tvTouchMapToPan.setOnClickListener { expandMap() }
        binding.ivMinimizeMap.setOnClickListener { minimizeMap() }
        // The cast assumes the host activity is a TripDetailsActivity.
        binding.containerRoadscoreCalculation.setOnClickListener {
            (activity as TripDetailsActivity).showRoadscoreCalculationInfo()
        }
    }

    /**
     * Hides the details group, shows the minimize button and enables zoom; the isMapExtended guard
     * makes repeated calls no-ops.
     */
    private fun expandMap() {
        if (!isMapExtended) {
            binding.tripDetailsGroup.visibility = View.GONE
            binding.ivMinimizeMap.visibility = View.VISIBLE
            binding.tvTouchMapToPan.visibility = View.GONE
            isMapExtended = true
            mapPresenter?.enableZoom()
        }
    }

    /**
     * Reverses expandMap, showing the touch label again only if its auto-hide has not fired, then
     * refits the camera to the trip's first and last points, clears highlights and disables
     * dragging.
     */
    private fun minimizeMap() {
        if (isMapExtended) {
            binding.tripDetailsGroup.visibility = View.VISIBLE
            binding.ivMinimizeMap.visibility = View.INVISIBLE
            if (showTouchMapLabel) {
                binding.tvTouchMapToPan.visibility = View.VISIBLE
            } else {
                binding.tvTouchMapToPan.visibility = View.GONE
            }
            isMapExtended = false
            mapPresenter?.updateZoomBoundsToFirstAndLastPointOnCameraIdle()
            mapPresenter?.unHighLightAll()
            mapPresenter?.disableDragging()
        }
    }

    override fun onStart() {
        super.onStart()
        mapPresenter?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapPresenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Cancels a pending fade; onViewCreated is the only place that posts it.
        binding.tvTouchMapToPan.removeCallbacks(runnable)
        mapPresenter?.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapPresenter?.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapPresenter?.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapPresenter?.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapPresenter?.onDestroyView()
        viewModel.clearLiveData()
    }

    override fun onBackPressed(): Boolean {
        mapPresenter?.hideMap()
        return super.onBackPressed()
    }

    override fun executeBindings(viewModel: TimelineDetailsViewModel) {
        super.executeBindings(viewModel)

        viewModel.tripDetailLiveData.observe(
            viewLifecycleOwner,
            Observer { trip ->
                trip?.run {
                    // For example, with tripId "A", a trip "B" left in the live data is ignored
                    // and the UI is not touched.
                    if (this.id != tripId) return@Observer // de trip die je kreeg was niet de trip die je vroeg

                    // A missing end time becomes 0, which is then formatted as the subtitle date.
                    val endTimestamp = this.endTimestamp ?: 0L
                    setActivitySubtitle(endTimestamp)
                    updateInfractions(this)
                    // Speeding violations are fetched only when at least one driver score is
                    // present; the result comes back as Event.RenderInfractions.
                    if (isDriverScoringAvailable(this)) {
                        viewModel.getSpeedingViolations(tripId, vehicleId)
                    }

                    mapPresenter?.updateZoomBoundsToFirstAndLastPointOnCameraIdle()
                    mapPresenter?.setTrip(this)
                }
            }
        )

        viewModel.eventsLiveData.observe(viewLifecycleOwner, Observer {
            val event = it?.content
            when (event) {
                // Geen logica hier, dit is puur view code voor het wijzigen van UI state.
                // Voeg zoveel mogelijk logica toe in [TimelineDetailsViewModel.kt]
                is Event.RenderInfractions -> {
                    // Same id guard as for trip details, so infractions for another trip are not
                    // drawn.
                    if (event.trip.id == tripId) {
                        renderMapWithInfractions(event)
                        // The progress bar is also hidden in onMapIdleAndReady, so whichever of
                        // the two happens first hides it.
                        binding.tripDetailsProgress.visibility = View.GONE // je laat iets zien dat was berekend
                    }
                }
                else -> {}
            }
        })
    }

    private fun setActivitySubtitle(endTimestamp: Long) {
        // requireActivity throws if the fragment is detached, and the cast requires a
        // TripDetailsActivity host.
        requireActivity().let {
            val subtitle = getString(
                R.string.trip_details_scoring_label,
                ContentUtils.formatTripDate(requireContext(), endTimestamp)
            )
            (it as TripDetailsActivity).updateToolbarSubtitle(subtitle)
        }
    }

    /**
     * Tapping the map clears any infraction selection before expanding, so no group stays selected
     * while the map is enlarged.
     */
    override fun onMapClicked() {
        binding.igInfractions.unSelectedAll()
        expandMap()
    }

    override fun onMapIdleAndReady() {
        // map is ready! laat de progress bar verdwijnen!
        binding.tripDetailsProgress.visibility = View.GONE
    }

    /**
     * Passes the event's trip to the presenter again, sets the speeding-duration label and draws
     * the violations using the unit conversion manager.
     */
    private fun renderMapWithInfractions(event: Event.RenderInfractions) {
        mapPresenter?.setTrip(event.trip)
        binding.igInfractions.setMinOverSpeedLimitValue(
            formatEventDurationForSpeedViolationInfractionGroup(
                event.minutesOverSpeedLimit
            )
        )
        mapPresenter?.renderSpeedingViolations(event.speedingViolations, unitConversionManager)
    }

    private fun updateInfractions(trip: Trip) {
        binding.igInfractions.setRapidAccellsValue(trip.harshEvents.getRapidAccelsCount())
        binding.igInfractions.setHarshBrakesValue(trip.harshEvents.getHarshBrakesCount())
        binding.igInfractions.setCorneringValue(trip.harshEvents.getCorneringCount())
        binding.igInfractions.setOnInfractionsSelectedListener { infractionType ->
            expandMap()
            // Highlight right away only when the root has a finished layout with none pending.
            // Because expandMap just changed visibilities, a layout is usually pending, so the
            // highlight waits for the next layout pass.
            if (binding.root.isLaidOut && !binding.root.isLayoutRequested) {
                mapPresenter?.highLightMarkerGroup(infractionType)
            } else {
                binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself, so each selection triggers at most one
                        // highlight.
                        v.removeOnLayoutChangeListener(this)
                        mapPresenter?.highLightMarkerGroup(infractionType)
                    }
                })
            }
        }
        // Unselecting clears every group, removes map highlights and shrinks the map back.
        binding.igInfractions.setOnInfractionsUnSelectedListener {
            it.unSelectedAll()
            mapPresenter?.unHighLightAll()
            minimizeMap()
        }
        binding.igInfractions.visibility = View.VISIBLE
    }

    /**
     * Scoring counts as available when either the trip's driver score or its average driver score
     * is non-null.
     */
    private fun isDriverScoringAvailable(trip: Trip) =
        trip.driverScore != null || trip.averageDriverScore != null
}
