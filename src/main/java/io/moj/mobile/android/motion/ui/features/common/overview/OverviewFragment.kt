/*
 * Shows a vehicle overview: a swipeable pager of contextual cards with a dot indicator, plus a
 * status section drawn by OverviewPresenter. Card data comes from the HomeVM shared with the host
 * activity, and from an OverviewViewModel built from the asset and device ids in the fragment
 * arguments. Results from the trip, gas station, VIN and service schedule API callbacks are mostly
 * passed straight to that view model. Whether the card section shows depends on three things:
 * whether any cards exist, HomeVM's availability state, and the current incident type from
 * EmergencyServiceManager. Separately, a stolen-vehicle state from SVLStateManager hides the pager
 * and indicator. The card adapter is created in onCreateView, so cardList and the SVL observer can
 * only be used once the view exists.
 */
package io.moj.mobile.android.motion.ui.features.common.overview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.Trip
import io.moj.java.sdk.model.response.ListResponse
import io.moj.java.sdk.model.values.VinDetails
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.callback.GasStationsCallback
import io.moj.mobile.android.motion.data.callback.GetServiceScheduleCallback
import io.moj.mobile.android.motion.data.callback.GetTripsCallback
import io.moj.mobile.android.motion.data.callback.GetVinDetailsCallback
import io.moj.mobile.android.motion.data.model.vehicles.VinRecord
import io.moj.mobile.android.motion.ui.features.vehicles.overview.battery.CarStatusBatteryDetailFragment
import io.moj.mobile.android.motion.ui.features.vehicles.overview.dtc.DtcListFragment
import io.moj.mobile.android.motion.ui.features.vehicles.overview.fuel.SettingsFuelFragment
import io.moj.mobile.android.motion.ui.features.vehicles.overview.recalls.RecallsListFragment
import io.moj.mobile.android.motion.ui.features.vehicles.overview.wifi.SettingsWifiFragment
import io.moj.mobile.android.motion.ui.home.HomeVM
import io.moj.mobile.android.motion.ui.home.contextualcard.ContextualCardRefresher
import io.moj.mobile.android.motion.ui.home.contextualcard.ContextualCardsHolder
import io.moj.mobile.android.motion.ui.home.contextualcard.ContextualCardsPagerAdapter
import io.moj.mobile.android.motion.ui.home.contextualcard.card.ContextualCard
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseMVVMFragment
import io.moj.motion.base.core.model.ServiceSchedule
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.base.util.livedata.EventObserver
import io.moj.motion.base.widget.CirclePageIndicator
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter
import io.moj.motion.emergency.data.SVLStateManager
import io.moj.motion.emergency.poller.EmergencyServiceManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import retrofit2.Call
import retrofit2.Response

/**
 * Listens for menu, card holder and API callback events on behalf of the overview, forwarding most
 * of them to OverviewViewModel or HomeVM rather than handling them here.
 */
class OverviewFragment : BaseMVVMFragment<HomeVM>(), OverviewScreen, OverviewPresenter.OnOverviewMenuListener, ContextualCardsHolder,
    OverviewViewModel.OverviewListener,
    GetTripsCallback.Listener, GasStationsCallback.Listener,
    GetVinDetailsCallback.Listener, GetServiceScheduleCallback.Listener {

    /**
     * Invoked on every contextual card data event, before the card and status sections have their
     * visibility recomputed.
     */
    private val contextualCardRefresher: ContextualCardRefresher =
        ContextualCardRefresher(this)
    /**
     * Snapshot of the gas station filter that was selected when the fragment was built. onResume
     * compares it with the current global selection to decide whether the low fuel card must be
     * synced again.
     */
    private var contextualCardGasStationsFilter = GasStationsFilter.selectedFilter

    private val svlStateManager by inject<SVLStateManager>()
    private val emergencyServiceManager by inject<EmergencyServiceManager>()

    /**
     * Set in onCreateView. The cardList accessors and the SVL observer read it, so they must not
     * run before the view has been created.
     */
    private lateinit var cardsAdapter: ContextualCardsPagerAdapter
    private var contextCardSection: View? = null
    private var statusContainer: View? = null
    private lateinit var overviewPresenter: OverviewPresenter
    private lateinit var overviewViewModel: OverviewViewModel<OverviewFragment>
    private var pageIndicator: CirclePageIndicator? = null
    private var pager: ViewPager? = null

    override val ctx: Context?
        get() = context

    override val viewModel: HomeVM by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments and the !! on the asset id throw if the fragment was not built through
        // newInstance or has no asset id. The view model observes the fragment lifecycle, not the
        // view lifecycle, so it survives view recreation.
        overviewViewModel = OverviewViewModel(this, requireArguments().run {
            getString(ARG_ASSET_ID)!! to getString(ARG_DEVICE_ID)
        }).also { lifecycle.addObserver(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_overview, container, false).apply {
            contextCardSection = this.findViewById(R.id.container_anchored_view)
            statusContainer = this.findViewById(R.id.status_container)
            overviewPresenter = OverviewPresenter(this, this@OverviewFragment)
            pageIndicator = this.findViewById(R.id.contextual_cards_page_indicator)

            // Runs with the adapter's current card list whenever that list changes.
            cardsAdapter = ContextualCardsPagerAdapter(childFragmentManager) { contextualCards ->
                // The indicator does not watch the adapter, so it is told to measure its dots
                // again; otherwise cards added after its first layout draw past its width.
                pageIndicator?.notifyDataSetChanged()
                // While the vehicle is flagged stolen, the indicator is left alone because the SVL
                // observer keeps it hidden.
                if (svlStateManager.wasVehicleStolen()) return@ContextualCardsPagerAdapter
                // The dots appear only when there is something to swipe between: 1 card gives
                // GONE, 3 cards give VISIBLE.
                pageIndicator?.visibility = if (contextualCards.size > 1) View.VISIBLE else View.GONE
            }
            pager = this.findViewById(R.id.contextual_cards_pager)
            pager?.adapter = cardsAdapter
            pager?.let { pageIndicator?.setViewPager(it) }
            // Up to 5 pages on each side of the current card are kept alive, so card fragments are
            // not rebuilt while swiping.
            pager?.offscreenPageLimit = 5
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // Bound to the view lifecycle and re-evaluated on every SVL change. For example, a car
        // that is not stolen and has 3 cards shows both pager and indicator; a stolen car hides
        // both whatever the card count, and the presenter's adapter is told the same status.
        svlStateManager.observeSVLStateChangeEvent(viewLifecycleOwner) {
            val wasVehicleStolen = svlStateManager.wasVehicleStolen()
            pager?.visibility = if (!wasVehicleStolen) View.VISIBLE else View.GONE
            pageIndicator?.visibility =
                if (!wasVehicleStolen && cardsAdapter.count > 1) View.VISIBLE else View.GONE
            overviewPresenter.adapter.setSVLStatus(wasVehicleStolen)
        }
    }

    override fun executeBindings(viewModel: HomeVM) {
        super.executeBindings(viewModel)
        // Each card data event refreshes the cards first. Only a non-null payload then updates
        // section visibility and hands the current asset pair and service schedule to the
        // presenter.
        viewModel.contextualCardDataEvent.observe(viewLifecycleOwner, EventObserver { cardData ->
            contextualCardRefresher()
            if (cardData != null) {
                setContextualCardContainerVisibility(!cardList.isNullOrEmpty())
                // The status section follows the card list alone; it is not subject to the
                // emergency check.
                statusContainer?.visibility =
                    if (cardList.isNullOrEmpty()) View.GONE else View.VISIBLE

                overviewPresenter.setData(
                    cardData.currentAsset.first, cardData.currentAsset.second, cardData.serviceSchedule
                )
            }
        })

        // The !! throws if the state is null. A true state recomputes visibility, which still
        // passes the emergency check; a false state hides the section at once.
        viewModel.contextualCardAvailabilityState.observe(viewLifecycleOwner) { contextualCardAvailabilityState ->
            if(contextualCardAvailabilityState!!){
                setContextualCardContainerVisibility(!cardList.isNullOrEmpty())
                return@observe
            }

            contextCardSection?.visibility = View.GONE
        }
    }

    /**
     * Waits until the emergency service is ready, then shows the section only if cards were
     * requested visible and the incident type is NONE, MANUAL_PENDING or CANCELLED_MANUALLY. For
     * example, non-empty cards with NONE give VISIBLE, while the same cards with any other type
     * give GONE. onOverviewReady runs on every such callback, whether the section ends up shown or
     * not.
     */
    private fun setContextualCardContainerVisibility(visibility: Boolean) {
        viewModel.contextualCardAvailabilityState.value.let {
            // Only an explicit false stops here; a null availability state falls through to the
            // emergency check.
            if(it == false) return
        }

        emergencyServiceManager.getServiceWhenReady { service ->
            val vehicleIncident = service.getCurrentVehicleStatus()
            contextCardSection?.visibility =
                if (visibility && (vehicleIncident.type == IncidentType.NONE || vehicleIncident.type == IncidentType.MANUAL_PENDING || vehicleIncident.type == IncidentType.CANCELLED_MANUALLY))
                    View.VISIBLE else View.GONE

            onOverviewReady()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isInAppFlagForTask(0)) overviewViewModel.sync(OverviewViewModel.SERVICE_SCHEDULE)
        val filter = contextualCardGasStationsFilter
        // If the user switched, say, from filter A to filter B while this screen was paused, the
        // low fuel card is synced again. The snapshot is then updated so the next resume does not
        // sync a second time.
        if (filter != GasStationsFilter.selectedFilter) {
            overviewViewModel.sync(OverviewViewModel.LOW_FUEL)
            contextualCardGasStationsFilter = GasStationsFilter.selectedFilter
        }
        // The observer is attached to the view lifecycle owner on each resume.
        observeEmergency()
    }

    /**
     * The getter always reads the adapter, so the initial ArrayList in the backing field is never
     * returned. The setter pushes the list to the adapter and then recomputes the section
     * visibility from it.
     */
    override var cardList: List<ContextualCard> = ArrayList()
        get() = cardsAdapter.cardList
        set(contextualCards) {
            cardsAdapter.cardList = contextualCards
            setContextualCardContainerVisibility(!contextualCards.isNullOrEmpty())
            field = contextualCards
        }
    /**
     * Stored only in the overview view model, so the value is kept across view recreation.
     */
    override var data: ContextualCardsHolder.Data?
        get() = overviewViewModel.data
        set(data) {
            overviewViewModel.data = data
        }

    /**
     * Nothing happens if the asset id is unchanged, even when only the device id differs.
     * Otherwise the arguments are rewritten so a recreated fragment reads the new ids in onCreate,
     * the view model switches assets, and the pager goes back to the first card.
     */
    override fun onAssetChanged(assetId: String, deviceId: String?) {
        if (assetId == overviewViewModel.assetDeviceIds.first)
            return

        arguments?.apply {
            putString(ARG_ASSET_ID, assetId)
            putString(ARG_DEVICE_ID, deviceId)
        }
        overviewViewModel.onAssetChanged(assetId, deviceId)
        pager?.currentItem = 0
    }

    override fun onTripCompleted(vehicleId: String) {
        overviewViewModel.onTripCompleted(vehicleId)
    }

    override fun onPanelExpanded() {
        overviewPresenter.onOverviewExpanded()
    }

    override fun onContextualCardDataUpdated(data: ContextualCardsHolder.Data) {
        viewModel.contextualCardDataUpdate(data)
    }

    override fun onVinRecordUpdated(vinRecord: VinRecord?) {
        overviewPresenter.setVinRecord(vinRecord)
    }

    /**
     * Clicks that arrive while the fragment is not resumed, or that carry no intent, are dropped
     * without tracking.
     */
    override fun onCarOverviewClicked(intent: Intent?) {
        if (isResumed && intent != null) {
            trackCarOverviewClickEvent(intent)
            startActivity(intent)
        }
    }

    override fun onOverviewReady() {
        viewModel.setOverviewReady()
    }

    /**
     * Maps the target fragment class name carried in the intent to an analytics event. A missing
     * or unmatched name tracks nothing.
     */
    private fun trackCarOverviewClickEvent(intent: Intent) {
        val name = intent.getStringExtra("EXTRA_FRAGMENT_NAME")
        when (name) {
            SettingsWifiFragment::class.java.name ->
                trackEvent(Event.CAR_OVERVIEW_HOTSPOT_TAPPED)
            CarStatusBatteryDetailFragment::class.java.name ->
                trackEvent(Event.CAR_OVERVIEW_BATTERY_TAPPED)
            DtcListFragment::class.java.name ->
                trackEvent(Event.CAR_OVERVIEW_DTC_TAPPED)
            SettingsFuelFragment::class.java.name ->
                trackEvent(Event.CAR_OVERVIEW_FUEL_TAPPED)
            RecallsListFragment::class.java.name ->
                trackEvent(Event.CAR_OVERVIEW_RECALLS_TAPPED)
        }
    }

    override fun onApiGetTripsSuccess(trips: List<Trip>?) {
        overviewViewModel.onApiGetTripsSuccess(trips)
    }

    override fun onApiGetTripsError(call: Call<ListResponse<Trip>>?, response: Response<ListResponse<Trip>>?) {
        overviewViewModel.onApiGetTripsError(call, response)
    }

    override fun onGasStationsSuccess(gasStations: List<GasStation>) {
        overviewViewModel.onGasStationsSuccess(gasStations)
    }

    /**
     * Gas station failures are only logged; the view model is not informed.
     */
    override fun onGasStationsError(call: Call<List<List<GasStation>>>?, response: Response<List<List<GasStation>>>?) {
        Log.w(TAG, "Gas Stations Service isn't ready")
    }

    override fun onApiGetVinDetailsSuccess(vinDetails: VinDetails?) {
        overviewViewModel.onApiGetVinDetailsSuccess(vinDetails)
    }

    override fun onApiGetVinDetailsError(call: Call<VinDetails?>?, response: Response<VinDetails?>?) {
        overviewViewModel.onApiGetVinDetailsError(call, response)
    }

    override fun onApiGetServiceScheduleSuccess(serviceSchedule: ServiceSchedule?) {
        overviewViewModel.onApiGetServiceScheduleSuccess(serviceSchedule)
    }

    override fun onApiGetServiceScheduleError(call: Call<ServiceSchedule>?, response: Response<ServiceSchedule>?) {}

    private fun observeEmergency() {
        // Each emergency status change recomputes the card section visibility from the current
        // card list.
        emergencyServiceManager.attachObserver(viewLifecycleOwner) {
            setContextualCardContainerVisibility(!cardList.isNullOrEmpty())
        }
    }

    companion object {

        val TAG: String = OverviewFragment::class.java.simpleName
        private const val TAG_DIALOG_BLE_INTEGRATION_COMING_SOON = "TAG_DIALOG_BLE_INTEGRATION_COMING_SOON"
        private const val ARG_ASSET_ID = "ARG_ASSET_ID"
        private const val ARG_DEVICE_ID = "ARG_DEVICE_ID"

        /**
         * Supplies the arguments that onCreate requires. The asset id must be present, while the
         * device id may be null.
         */
        fun newInstance(assetId: String, deviceId: String?): OverviewFragment {
            val args = Bundle().apply {
                putString(ARG_ASSET_ID, assetId)
                putString(ARG_DEVICE_ID, deviceId)
            }
            return OverviewFragment().also {
                it.arguments = args
            }
        }
    }
}
