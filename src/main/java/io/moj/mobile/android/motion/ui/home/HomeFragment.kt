/*
 * Runs the home screen: a map of the user's assets under a toolbar, with a bottom sheet of vehicle
 * details that slides over it, plus banners for stolen-vehicle, emergency and roadside states.
 * Asset data arrives through the shared HomeVM and is pushed into three presenters:
 * HomeMapPresenter for the map, HomeNormalViewPresenter for on-map buttons, and
 * HomeToolbarPresenter for the toolbar. Sheet slide and state changes drive map padding, overlay
 * alpha, FAB visibility and the drawer lock. Dialogs and other activities report back through
 * request codes handled in onActivityResult. The binding, presenters and sheet behaviour are set
 * in onCreateView and onViewCreated, so most callbacks rely on those having run first.
 */
package io.moj.mobile.android.motion.ui.home

import android.Manifest
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.loader.app.LoaderManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import io.moj.java.sdk.Resource
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.Trip
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.AnalyticsPolylineDataPersistingCallback
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.EmptyCallback
import io.moj.mobile.android.motion.data.callback.SoundGeofenceStorageUpdateDataPersistingCallback
import io.moj.mobile.android.motion.data.callback.SoundVehicleStorageUpdateDataPersistingCallback
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.loader.TripLoaderCallbacks
import io.moj.mobile.android.motion.data.loader.TripPolylineLoaderCallbacks
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.android.motion.data.model.DeviceConnection
import io.moj.mobile.android.motion.data.model.Geofence
import io.moj.mobile.android.motion.data.model.TripPolyline
import io.moj.mobile.android.motion.databinding.FragmentHomeBinding
import io.moj.mobile.android.motion.di.ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER
import io.moj.mobile.android.motion.helper.PermissionManager
import io.moj.mobile.android.motion.helper.bluetooth.BluetoothConnectionHandler
import io.moj.mobile.android.motion.ui.SingleFragmentActivity
import io.moj.mobile.android.motion.ui.emergency.EmergencyActivity
import io.moj.mobile.android.motion.ui.features.common.overview.OverviewViewModel
import io.moj.mobile.android.motion.ui.features.common.roadside.RoadsideHomeData
import io.moj.mobile.android.motion.ui.features.common.roadside.RoadsideModel
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.AllStateUtils
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.CallAllstateHelper
import io.moj.mobile.android.motion.ui.home.contextualcard.RoadsideRequestOptionBottomSheetFragment
import io.moj.mobile.android.motion.ui.home.selector.AssetSelectorActivity
import io.moj.mobile.android.motion.ui.home.svl.SvlInfoFragment
import io.moj.mobile.android.motion.ui.settings.cars.edit.image.CarImageSelectionFlowHelper
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.ui.shared.AssetStatus
import io.moj.mobile.android.motion.ui.shared.MapConfiguration
import io.moj.mobile.android.motion.ui.shared.PicassoLoadBubbleIconsTarget
import io.moj.mobile.android.motion.ui.shared.PicassoLoadTarget
import io.moj.mobile.android.motion.ui.widget.HomeBannerView
import io.moj.mobile.android.motion.util.LocationUtils
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.android.motion.util.extension.loadFrom
import io.moj.mobile.android.motion.util.getDeviceConnectionList
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.mobile.module.utility.android.view.SwipeRefreshLayoutUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseActivity
import io.moj.motion.base.core.FullScreenFragment
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.AssetColor
import io.moj.motion.base.core.model.enums.AllstateRequestStatus
import io.moj.motion.base.core.model.values.DisplayDetails
import io.moj.motion.base.core.model.vehicles.VehicleState
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import io.moj.motion.base.core.shared.AddressNameTag
import io.moj.motion.base.extention.registerReceiverCompat
import io.moj.motion.base.helper.ApptentiveEvent
import io.moj.motion.base.helper.ApptentiveManager
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.helper.isEmergencyFeatureEnabled
import io.moj.motion.base.helper.isSVLFeatureEnabled
import io.moj.motion.base.helper.supportsRoadsideAssistance
import io.moj.motion.base.map.streetview.StreetViewActivity
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.ChildFragmentViewReadyCallback
import io.moj.motion.base.util.extension.wrap
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.data.model.emergency.IncidentWithMessage
import io.moj.motion.emergency.data.SVLStateManager
import io.moj.motion.emergency.poller.EmergencyServiceManager
import io.moj.motion.feature.app_review.view.displayAppReviewPrompt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getDefaultScope
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import io.moj.mobile.android.motion.data.helper.StorageHelper

/**
 * Implements the listener contracts of its presenters, loaders and roadside model, so almost every
 * callback in this class is driven from outside and routes back into the same shared fields.
 */
class HomeFragment :
    HomeBaseMVVMFragment<HomeVM>(),
    AssetDeviceMapLoaderCallbacks.Listener,
    HomeNormalViewPresenter.OnClickListener,
    HomeToolbarPresenter.OnClickListener,
    TripPolylineLoaderCallbacks.Listener,
    TripLoaderCallbacks.Listener,
    PicassoLoadTarget.Callback,
    RoadsideModel.RoadsideModelContract,
    HomeMapPresenter.AssetSelectListener,
    HomeMapPresenter.OnInfoClickedListener,
    HomeMapPresenter.OnMapReadyListener,
    HomeMapPresenter.TouchListener,
    HomeMapPresenter.OnLocationStatusListener,
    FullScreenFragment,
    ChildFragmentViewReadyCallback {

    /**
     * Shared with the hosting activity's scope, so other fragments in that activity see the same
     * selected asset, panel state and trip.
     */
    override val viewModel: HomeVM by sharedViewModel()
    /**
     * Resolved lazily from the default Koin scope the first time a marker image load needs it.
     */
    private val picasso: Picasso by lazy { getDefaultScope().get() }
    private val emergencyServiceManager: EmergencyServiceManager by inject()
    private val svlStateManager: SVLStateManager by inject()

    /**
     * Subscribes to the view model and the stolen-vehicle state using viewLifecycleOwner, so the
     * observers are dropped when the view is destroyed and added again when it is rebuilt.
     */
    override fun executeBindings(viewModel: HomeVM) {
        super.executeBindings(viewModel)

        viewModel.assetDeviceMap.observe(
            viewLifecycleOwner
        ) {
            // The flag is read before it is updated, so the first map that has assets is still
            // treated as a first load.
            onAssetDeviceMapLoaded(it, assetDeviceMapFirstLoad)
            // The flag stays true while each loaded map has no assets and turns false after the
            // first map that has at least one. For example, an empty map followed by a map with
            // two assets passes true both times and then leaves false.
            assetDeviceMapFirstLoad = (it?.assets.isNullOrEmpty() && assetDeviceMapFirstLoad)
        }

        viewModel.overviewReady.observe(
            viewLifecycleOwner
        ) {
            // Only a true value acts; false, which is set when the asset selector opens, leaves
            // the sheet where it is.
            if (it) {
                adjustBottomViewHeight()
                changeVehicleBottomSheetState(true)

                // The collapsed view belongs to the child details fragment and can be missing, so
                // the click toggle is attached only when it is found.
                binding.root.findViewById<View>(R.id.container_collapsed_view)?.run {
                    setOnClickListener {
                        // Toggles the sheet: a collapsed sheet expands, and any other state
                        // collapses it.
                        val isBottomSheetCollapsed = bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED
                        changeVehicleBottomSheetState(isBottomSheetCollapsed)
                    }
                }
            }
        }

        // Only the app review effect is handled here; other effects are ignored by this observer.
        viewModel.viewEffect
            .observe(viewLifecycleOwner) { viewEffect ->
                if (viewEffect == OverviewViewModel.ViewEffect.DisplayAppReviewPrompt) {
                    trackEvent(Event.APP_REVIEW_SHOWN)
                    displayAppReviewPrompt(
                        { onAppReviewPromptShown() },
                        { onAppReviewPromptDismissed() },
                        { onAppReviewPromptCancelled() }
                    )
                }
            }

        svlStateManager.observeSVLStateChangeEvent(viewLifecycleOwner) {
            updateSVLState()
        }
    }

    /**
     * Switches the screen between stolen-vehicle mode and normal mode. In normal mode it consumes
     * any pending restore once and then falls through to the emergency banner logic.
     */
    private fun updateSVLState() {
        val isStolenMode = svlStateManager.wasVehicleStolen()
        if (isStolenMode) binding.fabStreetView.hideFab() else binding.fabStreetView.showFab()

        // While stolen, the map is put in its stolen state, the banner points to the recovery info
        // screen, and re-centering is hidden.
        if (isStolenMode) {
            mapPresenter.setupStolenMapState()
            requireView().findViewById<HomeBannerView>(R.id.banner_view).showMessage(
                HomeBannerView.Message(
                    getString(R.string.stolen_vehicle_recovery_mode_message),
                    requireContext().resolveColorAttr(R.attr.statusTwoColor),
                    Color.BLACK
                ),
                16
            ) {
                SingleFragmentActivity.start(
                    requireContext(),
                    SvlInfoFragment::class.java.name
                )
            }
            homeViewPresenter.hideReCenterButton()
        } else {
            // A restore is acted on once: the map zooms to the asset and the flag is consumed, so
            // a later resume does not zoom again.
            if (svlStateManager.isVehicleWasRestored()) {
                mapPresenter.zoomToSelectedAsset()
                svlStateManager.consumeVehicleRestoreState()
            }
            updateEmergencyStatus(emergencyServiceManager.getCurrentStatus())
        }
    }

    /**
     * Applies an incident to the banner and the emergency screen, then recalculates the sheet
     * height because the banner takes space inside the sheet.
     */
    private fun updateEmergencyStatus(incident: IncidentWithMessage) {
        // Preventing emergency or roadside assistance view appearance while the vehicle is reported stolen.
        if (svlStateManager.wasVehicleStolen()) return

        // Stored only after the stolen check, so a stolen vehicle keeps the last non-stolen
        // status.
        emergencyStatus = incident
        when (emergencyStatus.type) {
            // These states show nothing here and are folded back to NONE in the manager, so a
            // pending or manually cancelled incident is not shown again.
            IncidentType.NONE,
            IncidentType.MANUAL_PENDING,
            IncidentType.CANCELLED_MANUALLY -> {
                emergencyServiceManager.setCurrentStatus(IncidentWithMessage(IncidentType.NONE))
            }

            // Both crash levels get the same banner and open the emergency screen in the
            // e-call-in-progress mode.
            IncidentType.CRITICAL_CRASH,
            IncidentType.LIGHT_CRASH -> {
                requireView().findViewById<HomeBannerView>(R.id.banner_view).showMessage(
                    HomeBannerView.Message(
                        getString(R.string.emergency_call_in_progress),
                        requireContext().resolveColorAttr(R.attr.statusThreeColor),
                        Color.WHITE
                    )
                )

                startServiceRequestedScreen(EmergencyActivity.ScreenMode.E_CALL_IN_PROGRESS)
            }

            // Roadside assistance uses the other status colour and opens the screen in the
            // b-call-in-progress mode.
            IncidentType.ROADSIDE_ASSISTANCE -> {
                requireView().findViewById<HomeBannerView>(R.id.banner_view).showMessage(
                    HomeBannerView.Message(
                        getString(R.string.you_are_connected_banner_message),
                        requireContext().resolveColorAttr(R.attr.statusTwoColor),
                        Color.BLACK
                    )
                )

                startServiceRequestedScreen(EmergencyActivity.ScreenMode.B_CALL_IN_PROGRESS)
            }

            else -> {
            }
        }

        adjustBottomViewHeight()
        // With the banner showing and the sheet collapsed, the dim overlay is forced clear so the
        // banner does not sit under it.
        if (requireView().findViewById<View>(R.id.banner_view).isVisible) {
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                adjustOverlay(0f)
            }
        }
        // The Bluetooth handler is cleared in onDestroyView, so this does nothing while the view
        // is gone.
        bluetoothConnectionHandler?.handleState()
    }

    /**
     * Opens the emergency activity for the selected vehicle, at most as often as the manager
     * allows.
     */
    private fun startServiceRequestedScreen(mode: EmergencyActivity.ScreenMode) {
        if (!emergencyServiceManager.canShowEmergencyScreen()) return
        // The screen is marked as shown before the vehicle lookup, so a missing selected vehicle
        // still uses up this showing.
        emergencyServiceManager.emergencyScreenShown()
        val asset = viewModel.selectedAsset.value
        val vehicle = asset?.vehicle?.vehicle

        vehicle?.let {
            startActivity(
                EmergencyActivity.newIntent(
                    requireContext(),
                    it.id,
                    VehicleUtils.normalizeVehicleName(requireContext(), it),
                    mode
                )
            )
        }
    }

    /**
     * Passed to HomeNormalViewPresenter as a property reference, so the presenter always reads the
     * latest slide offset instead of a copy.
     */
    internal val currentPanelOffset: Float
        get() = currentPanelSlide

    private lateinit var binding: FragmentHomeBinding

    /**
     * Runs on every layout pass of the sheet for the whole view lifetime; it is removed in
     * onDestroyView.
     */
    private val bottomSheetGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (view == null) return@OnGlobalLayoutListener

        // The overview's cards and tiles lay out after the sheet first shows, also when this view
        // is built again (a tab and back, the return from the roadside flow) while the overview
        // is already ready. Holding the sheet on every layout keeps it below the toolbar then too.
        adjustBottomViewHeight()

        // When the sheet is already expanded no slide callback arrives, so the last offset is
        // reapplied to keep map padding and overlay in line with the new height.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            onPanelSlide(binding.vehicleDetailsBottomSheet, currentPanelSlide)
        }
    }

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var homeToolbarPresenter: HomeToolbarPresenter
    private lateinit var mapPresenter: HomeMapPresenter
    private lateinit var homeViewPresenter: HomeNormalViewPresenter
    /**
     * Setting this also feeds the roadside model and the view model, so assigning it is never just
     * a field write.
     */
    private var selectedAsset: Asset? = null
        set(value) {
            // The roadside model exists only when roadside assistance is supported and the digital
            // flow resource is on. It is created once, for the first asset that qualifies, and
            // keeps the fragment's lifecycle.
            value?.id?.let { id ->
                if (context?.supportsRoadsideAssistance() == true && context?.resources?.getBoolean(R.bool.roadside_assistance_digital_flow_enabled) == true) {
                    // The comparison runs before field is assigned below, so it compares the
                    // incoming asset with the previous one; the same asset set again is not passed
                    // on.
                    if (selectedAsset?.id != id) {
                        if (roadsideModel == null) {
                            roadsideModel =
                                RoadsideModel(
                                    this,
                                    id to previousAssetDeviceMap?.getDeviceWithAssetId(id)?.id.orEmpty(),
                                    value,
                                    this
                                ).also {
                                    lifecycle.addObserver(it)
                                }
                        }
                        roadsideModel?.selectedAsset = value
                    }
                }
            }
            field = value
            // The view model is updated even when the asset is unchanged or null.
            viewModel.setSelectedAsset(value)
        }
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private var currentPanelSlide = 0f
    /**
     * The latest asset/device map. It is used to look up assets returned from the selector and the
     * device that belongs to an asset.
     */
    private var previousAssetDeviceMap: AssetDeviceMap? = null
    /**
     * Id of the trip whose loaders are running; non-null means a trip is being tracked, and null
     * after onTripCompleted.
     */
    private var lastTripId: String? = null
    private var geofenceList: List<Geofence>? = null
    var roadsideModel: RoadsideModel? = null
    private lateinit var callAllstateHelper: CallAllstateHelper

    /**
     * Once set, the location settings check is not sent again for this fragment instance, even
     * after the user returns from the resolution dialog.
     */
    private var locationRequestSent = false

    private var assetDeviceMapFirstLoad = true

    /**
     * Holds the latest marker image target for each asset id; a reload replaces the entry for that
     * asset.
     */
    private val imageTargetMap = HashMap<String, PicassoLoadBubbleIconsTarget<HomeFragment>>()
    /**
     * Display details last used for each asset's marker image, compared on each map load to skip
     * images that did not change.
     */
    private val assetDisplayDetailsMap = HashMap<String, DisplayDetails>()

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    private var bluetoothConnectionHandler: BluetoothConnectionHandler? = null

    /**
     * Main-thread handler used to post the delay and expiry dialogs, so they are shown from the UI
     * thread whatever thread the roadside callback came on.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Delay dialog: call, wait, or cancel the request; the result returns under
     * REQUEST_CODE_EXPERIENCE_DELAY.
     */
    private val experiencingDelayDialogRunnable: Runnable =
        Runnable {
            showAllstateDialog(
                R.string.home_allstate_experiencing_delays,
                R.string.home_allstate_experiencing_delays_msg,
                R.string.roadside_assistance_call_allstate,
                R.string.wait,
                R.string.home_allstate_cancel_request,
                REQUEST_CODE_EXPERIENCE_DELAY
            )
        }

    /**
     * Expiry dialog: a call option and a dismiss option, with no cancel button because its id is
     * 0.
     */
    private val roadsideRequestExpiredDialogRunnable: Runnable =
        Runnable {
            showAllstateDialog(
                R.string.home_allstate_experiencing_delays,
                R.string.home_allstate_experiencing_delays_expired_msg,
                R.string.roadside_assistance_call_allstate,
                R.string.dismiss,
                0,
                REQUEST_CODE_REQUEST_TIMEOUT
            )
        }

    private val emergencyServiceObserver = Observer<IncidentWithMessage> {
        updateEmergencyStatus(it)
    }

    /**
     * Last incident applied by updateEmergencyStatus; starts as NONE.
     */
    private var emergencyStatus: IncidentWithMessage = IncidentWithMessage(IncidentType.NONE)

    /**
     * Records the home screen event. The call helper is built only when roadside assistance is
     * supported, and it stays uninitialised otherwise.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getDefaultScope().get<ApptentiveManager>().engage(ApptentiveEvent.HOME_SCREEN)
        context?.let {
            if (it.supportsRoadsideAssistance()) callAllstateHelper = CallAllstateHelper(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHomeBinding.inflate(inflater, container, false)

        // getDouble returns 0.0 for missing keys, which is why the presence of both keys is
        // checked below before these values are used.
        val lat = requireArguments().getDouble(ARG_SELECTED_ASSET_LAT)
        val lng = requireArguments().getDouble(ARG_SELECTED_ASSET_LNG)
        // The passed position is only used when both coordinates were set
        val latLng: LatLng? = if (requireArguments().containsKey(ARG_SELECTED_ASSET_LAT) &&
            requireArguments().containsKey(ARG_SELECTED_ASSET_LNG)
        ) {
            LatLng(lat, lng)
        } else {
            null
        }

        // Without a passed position the camera starts at the last known user location. It then
        // follows the user and animates every camera move except the first.
        val mapConfig = MapConfiguration.Builder().initialCamera(
            latLng ?: getDefaultScope().get<GoogleApiClientHelper>().getLastUserLatLng()
        ).let {
            it.cameraMode(MapConfiguration.AutoCameraMode.USER)
            it.cameraAnimation(
                MapConfiguration.CameraAnimation.ALL_BUT_FIRST
            )
        }.build()
        /*** Get necessary presenter on this sub-fragments **/
        homeViewPresenter = HomeNormalViewPresenter(binding.root, this, ::currentPanelOffset, svlStateManager)
        homeToolbarPresenter = HomeToolbarPresenter(binding.toolbarLayout.containerToolbarHome, this)
        mapPresenter = HomeMapPresenter(
            childFragmentManager,
            binding.containerMapAndNavigation,
            this,
            this,
            mapConfig,
            homeViewPresenter,
            this,
            this,
            this,
            svlStateManager
        )
        // Creates the map presenter first, so the lifecycle calls forwarded in onStart, onResume
        // and the others reach a ready presenter.
        mapPresenter.onCreate()

        swipeRefreshLayout = binding.refreshLayout
        SwipeRefreshLayoutUtils.setColorScheme(swipeRefreshLayout)

        // Registers the notification permission launcher during view creation, before the fragment
        // reaches the started state.
        checkNotificationPermissions()

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The sheet behaviour is taken from the layout, and its callbacks forward slide and state
        // changes into onPanelSlide and onPanelStateChanged.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.vehicleDetailsBottomSheet as View)
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float
            ) {
                this@HomeFragment.onPanelSlide(bottomSheet, slideOffset)
            }

            override fun onStateChanged(
                bottomSheet: View,
                newState: Int
            ) = this@HomeFragment.onPanelStateChanged(newState)
        })

        binding.vehicleDetailsBottomSheet.viewTreeObserver.addOnGlobalLayoutListener(bottomSheetGlobalLayoutListener)

        // Replaces any existing details fragment, so a rebuilt view gets a fresh child under the
        // same tag.
        initBottomSheet()

        // Created per view and released in onDestroyView; it receives the banner once the child
        // view is ready.
        bluetoothConnectionHandler = BluetoothConnectionHandler(requireContext(), viewModel, svlStateManager, emergencyServiceManager)
    }

    private fun initBottomSheet() {
        childFragmentManager.beginTransaction()
            .replace(
                R.id.vehicle_details_bottom_sheet,
                VehicleDetailsFragment(),
                "VEHICLE_DETAILS_BOTTOM_SHEET_DIALOG_FRAGMENT_TAG"
            )
            .commit()
    }

    /**
     * Changes the sheet state after the platform's short animation time, or 200 ms without a
     * context, so the change is not applied in the middle of a layout.
     */
    private fun changeVehicleBottomSheetState(shouldOpen: Boolean) {
        // Captured into a local, so the posted action uses the behaviour that existed when the
        // call was made.
        val sheetBehavior = bottomSheetBehavior
        binding.vehicleDetailsBottomSheet.postDelayed(
            {
                sheetBehavior.state = if (shouldOpen) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
            },
            context?.resources?.getInteger(android.R.integer.config_shortAnimTime)?.toLong() ?: 200L
        )
    }

    /**
     * The banner lives in the child details fragment, so it can only be wired to the sheet
     * behaviour and the Bluetooth handler after that child's view exists.
     */
    override fun onChildFragmentViewReady() {
        val bannerView = requireView().findViewById<HomeBannerView>(R.id.banner_view)
        bannerView.bottomSheetBehavior = bottomSheetBehavior
        bluetoothConnectionHandler?.bannerView = bannerView
    }

    /**
     * Once the map is ready it treats the sheet as fully open, so the map's padding matches an
     * expanded panel.
     */
    override fun onMapReadyToBeAdjusted() {
        binding.homeMapProgress.visibility = View.GONE
        onPanelSlide(binding.vehicleDetailsBottomSheet, 1f)
        mapPresenter.setPanelState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Each time a child attaches, the activity's cutout padding is applied to the toolbar again;
     * the cast assumes the host is a BaseActivity.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        adjustPadding((activity as BaseActivity).cutoutTopPadding)
    }

    /**
     * Passes the cutout top padding on to the HomeToolbarPresenter.
     */
    override fun adjustPadding(cutoutTopPadding: Int) {
        homeToolbarPresenter.setCutoutTopPadding(cutoutTopPadding)
    }

    override fun onStart() {
        super.onStart()
        mapPresenter.onStart()
    }

    /**
     * Every resume runs the stolen-state check, the location permission request, GPS change
     * registration, the location settings check, a one-shot height fix and emergency observing.
     */
    override fun onResume() {
        super.onResume()

        (context?.app?.onResumeHomeFragment(requireActivity()))

        mapPresenter.onResume()

        updateSVLState()
        if (!PermissionUtils.hasLocationPermissions(requireActivity())) {
            getDefaultScope().get<PermissionManager>().request(
                this,
                REQUEST_CODE_PERMISSIONS,
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION
            )
        }
        // Registered here and unregistered in onPause, so GPS toggles are handled only while
        // resumed. The false argument is passed to registerReceiverCompat as given.
        context?.registerReceiverCompat(
            gpsLocationReceiver,
            IntentFilter(INTENT_ACTION_GPS_ENABLED).apply { addCategory(Intent.CATEGORY_DEFAULT) },
            false
        )

        // The location settings check is skipped for good once the user has been through the
        // resolution dialog, which sets this preference.
        context?.let {
            (
                if ((Preference.DONT_SHOW_LOCATION_SERVICE_AGAIN.getBooleanValue(it, false))
                ) {
                    Unit
                } else {
                    checkLocationEnabled()
                }
                )
        }

        // A one-shot listener: after the next layout it removes itself and fixes the sheet height.
        binding.homeCoordinatorLayout
            .viewTreeObserver
            .addOnGlobalLayoutListener(BottomSheetViewLayoutListener(this))

        // Incidents from the manager go through updateEmergencyStatus while the view lifecycle is
        // active.
        emergencyServiceManager.attachObserver(viewLifecycleOwner, observer = emergencyServiceObserver)
    }

    /**
     * Opens Street View at the tapped marker's position and rotation, titled with the address
     * stored in the marker's tag or, failing that, the selected vehicle's name.
     */
    override fun onInfoWindowClick(marker: Marker) {
        val streetName = (marker?.tag as? AddressNameTag)?.addressName ?: VehicleUtils.normalizeVehicleName(
            requireContext(),
            this.selectedAsset?.vehicle?.vehicle
        )

        marker?.hideInfoWindow()

        context?.let {
            marker ?: return

            StreetViewActivity.newIntent(
                it,
                marker.position ?: return,
                marker.rotation,
                streetName
            ).run {
                startActivity(this)
            }
        }
    }

    /**
     * Completed and cancelled requests are treated as no active request, so the map stops showing
     * a provider.
     */
    override fun onAllstateLoaded(activeRequest: RoadsideHomeData?) {
        mapPresenter.setRoadsideAssistanceProvider(
            if ((activeRequest?.status == AllstateRequestStatus.COMPLETED) || (activeRequest?.status == AllstateRequestStatus.CANCELLED)) {
                null
            } else {
                activeRequest
            }
        )
    }

    /**
     * Posted only when the dialog helper has no call dialog open; showAllstateDialog checks the
     * fragment manager again before showing.
     */
    override fun onExperiencingDelay() {
        if (dialogHelper!!.getDialog("TAG_CALL_ALLSTATE_DIALOG") == null) {
            handler.post(experiencingDelayDialogRunnable)
        }
    }

    /**
     * Same guard as the delay dialog, for the expired-request dialog.
     */
    override fun onRequestExpired() {
        if (dialogHelper!!.getDialog("TAG_CALL_ALLSTATE_DIALOG") == null) handler.post(roadsideRequestExpiredDialogRunnable)
    }

    /**
     * With no location permission the focus button is hidden. With permission it sends at most one
     * settings request, for a single update, when location is off, and shows the focus button only
     * when location is on.
     */
    private fun checkLocationEnabled() {
        context
            ?.let { context ->
                if (PermissionUtils.hasPermission(context, ACCESS_FINE_LOCATION) ||
                    PermissionUtils.hasPermission(context, ACCESS_COARSE_LOCATION)
                ) {
                    val isLocationManagerEnabled = LocationUtils.isLocationManagerEnabled(context)

                    if (!locationRequestSent && !isLocationManagerEnabled) {
                        locationRequestSent = true
                        LocationServices.getSettingsClient(requireActivity())
                            .checkLocationSettings(
                                LocationSettingsRequest.Builder().addLocationRequest(
                                    LocationRequest.create().setNumUpdates(1)
                                ).build()
                            )
                            .addOnCompleteListener(onLocationRequestCompleteListener)
                    }

                    homeViewPresenter.setUserFocusButtonVisibility(isLocationManagerEnabled)
                } else homeViewPresenter.setUserFocusButtonVisibility(false)
            }
    }

    /**
     * The map presenter reports location availability, and the focus button follows it.
     */
    override fun onLocationStatusChanged(locationEnabled: Boolean) {
        homeViewPresenter.setUserFocusButtonVisibility(locationEnabled)
    }

    /**
     * A new session refreshes geofences and the stored sound settings.
     */
    override fun onNewSession() {
        syncData(REQUEST_CODE_API_GET_VEHICLE_GEOFENCES)
        syncData(REQUEST_CODE_API_GET_VEHICLE_SOUNDS)
    }

    override fun onPause() {
        super.onPause()
        mapPresenter.onPause()

        binding.homeCoordinatorLayout.viewTreeObserver.removeOnGlobalLayoutListener(BottomSheetViewLayoutListener(this))

        // The receiver may not be registered at this point, and unregisterReceiver throws
        // IllegalArgumentException in that case, so the error is ignored.
        try {
            context?.unregisterReceiver(gpsLocationReceiver)
        } catch (e: IllegalArgumentException) {
            // Already unregistered, ignore.
        }
    }

    override fun onStop() {
        super.onStop()
        mapPresenter.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapPresenter.onLowMemory()
    }

    /**
     * Removing the sheet layout listener and dropping the Bluetooth handler here keeps neither
     * from acting on a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mapPresenter.onDestroyView()
        binding.vehicleDetailsBottomSheet.viewTreeObserver.removeOnGlobalLayoutListener(bottomSheetGlobalLayoutListener)
        bluetoothConnectionHandler = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapPresenter.onSaveInstanceState(outState)
    }

    /**
     * Routes results from the asset selector, the roadside dialogs and the location resolution
     * screen by request code.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        when (requestCode) {
            REQUEST_CODE_ASSET_SELECTION -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // The selected asset id comes back under RESULT_KEY_ASSET_ID. It is
                        // ignored when no map is loaded yet or the id is not in it.
                        previousAssetDeviceMap?.getAsset(data?.getStringExtra(AssetSelectorActivity.RESULT_KEY_ASSET_ID))?.let { asset ->
                            onSelectedAssetChanged(asset)
                            // The map selection is done without animation after the fragment has
                            // already switched its own selection.
                            mapPresenter.selectAsset(
                                data!!.getStringExtra(AssetSelectorActivity.RESULT_KEY_ASSET_ID),
                                false
                            )
                        }
                    }
                }
            }
            // Any result from the delay dialog postpones the next one; OK calls the roadside
            // provider and a result code of -2 cancels the request.
            REQUEST_CODE_EXPERIENCE_DELAY -> {
                roadsideModel?.postponeDialog()
                when (resultCode) {
                    Activity.RESULT_OK -> callAllstateHelper.tryCallingAllstate()
                    -2 -> doCancel()
                }
            }
            REQUEST_CODE_REQUEST_TIMEOUT -> {
                // After an expiry the dialog is postponed with the flag set; only OK triggers a
                // call.
                roadsideModel?.postponeDialog(true)
                when (resultCode) {
                    Activity.RESULT_OK -> callAllstateHelper.tryCallingAllstate()
                }
            }
            REQUEST_CODE_CANCEL_REQUEST -> when (resultCode) {
                Activity.RESULT_OK -> doCancel()
            }
            REQUEST_CODE_CALL_ALLSTATE -> when (resultCode) {
                Activity.RESULT_OK -> callAllstateHelper.tryCallingAllstate()
            }
            // After the cancellation notice closes, polling stops and the map drops the provider,
            // whatever button was used.
            REQUEST_CODE_ALLSTATE_REQUEST_CANCELLED -> {
                roadsideModel?.stopAllstateRequestPolling()
                mapPresenter.setRoadsideAssistanceProvider(null)
            }
            // The preference is set whatever the user chose, so the settings dialog is not offered
            // again; the check then only updates the focus button.
            REQUEST_CODE_LOCATION_RESOLVE -> {
                context?.let {
                    Preference.DONT_SHOW_LOCATION_SERVICE_AGAIN.setValue(it, true)
                }
                checkLocationEnabled()
            }
        }
    }

    /**
     * Shows a progress dialog while the roadside model cancels; onRequestCancelled dismisses it.
     */
    private fun doCancel() {
        dialogHelper?.showProgress(R.string.canceling)
        roadsideModel?.cancelCurrentRequest()
    }

    /**
     * Shows the roadside options sheet unless one is already shown; choosing cancel there comes
     * back as REQUEST_CODE_CANCEL_REQUEST with RESULT_OK.
     */
    fun doCancel(
        phone: String?,
        name: String?,
        cancelEnabled: Boolean
    ) {
        if (parentFragmentManager.findFragmentByTag(RoadsideRequestOptionBottomSheetFragment.TAG) == null) {
            RoadsideRequestOptionBottomSheetFragment.newInstance(
                phone,
                getString(R.string.call_to, name),
                cancelEnabled
            ).also {
                it.setTargetFragment(this, REQUEST_CODE_CANCEL_REQUEST)
            }.show(
                parentFragmentManager,
                RoadsideRequestOptionBottomSheetFragment.TAG
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the location request reaches the camera update at the end; the other branches
        // return early.
        when (requestCode) {
            REQUEST_CODE_PERMISSIONS ->
                if (
                    with(requireContext()) {
                        // The button is shown when fine location is held, or when coarse location
                        // is held and the grant results report a grant, following Kotlin's rule
                        // that && binds tighter than ||.
                        PermissionUtils.hasPermission(this, ACCESS_FINE_LOCATION) ||
                            PermissionUtils.hasPermission(this, ACCESS_COARSE_LOCATION) &&
                            PermissionUtils.isPermissionGranted(
                                grantResults
                            )
                    }
                ) {
                    homeViewPresenter.setUserFocusButtonVisibility(true)
                }
            CallAllstateHelper.REQUEST_CODE_REQUEST_PERMISSIONS -> {
                Log.d(this.TAG, "Got unexpected permission result: $requestCode")
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                callAllstateHelper.onRequestPermissionsResult(requestCode)
                return
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                return
            }
        }
        // Resets the map's initial camera to the last user location now that it may be available.
        mapPresenter.mapConfig =
            mapPresenter.mapConfig.edit().initialCamera(
                getDefaultScope().get<GoogleApiClientHelper>().getLastUserLatLng()
            ).build()
    }

    /**
     * Ignored unless resumed. It clears overview readiness and collapses the sheet before opening
     * the selector, and the choice returns through REQUEST_CODE_ASSET_SELECTION.
     */
    override fun onSelectionClicked() {
        if (isResumed) {
            trackEvent(Event.HOME_SCREEN_DEVICE_SELECTOR_TAPPED)

            context?.let {
                viewModel.setOverviewReady(false)
                changeVehicleBottomSheetState(false)
                startActivityForResult(AssetSelectorActivity.newIntent(it), REQUEST_CODE_ASSET_SELECTION)
            }
        }
    }

    override fun onMenuClicked() {
        trackEvent(Event.HOME_SCREEN_NAVIGATION_MENU_TAPPED)
        (activity as HomeActivity).onMenuPressed()
    }

    /**
     * An expanded sheet always consumes Back; it collapses only when the resource flag says so.
     * Otherwise Back is left to the caller.
     */
    override fun onBackPressed(): Boolean {
        return when {
            isPanelExpanded() -> {
                if (resources.getBoolean(R.bool.home_sliding_panel_should_collapse_on_back_pressed)) {
                    onPanelStateChanged(BottomSheetBehavior.STATE_COLLAPSED)
                    changeVehicleBottomSheetState(false)
                }
                true
            }
            else -> false
        }
    }

    /**
     * Geofences are fetched from the v2 API. Sound settings are read from user storage under two
     * keys, only when a primary user is saved, and each response is then synced on the Room
     * helper's coroutine scope.
     */
    override fun syncData(requestCode: Int) {
        when (requestCode) {
            REQUEST_CODE_API_GET_VEHICLE_GEOFENCES -> {
                getDefaultScope().get<MojioClient>().v2Api!!.getGeofences().enqueue(
                    DataPersistingCallback(
                        context,
                        this.TAG,
                        "GetGeofences"
                    )
                )
            }
            REQUEST_CODE_API_GET_VEHICLE_SOUNDS -> {
                Preference.PRIMARY_USER.getValue(requireContext())?.let { userId ->
                    getDefaultScope().get<MojioClient>().v1Api!!.getStorageValue(
                        Resource.USER.path,
                        userId,
                        StorageHelper.KEY_MOTION_SOUND_VEHICLES
                    ).enqueue(
                        SoundVehicleStorageUpdateDataPersistingCallback(
                            requireContext(),
                            StorageHelper.KEY_MOTION_SOUND_VEHICLES,
                            EmptyCallback(
                                context,
                                this.TAG,
                                "GetVehiclesSound"
                            )
                        ).wrap({ _, response ->
                            getDefaultScope().get<CoroutineScope>(ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER).launch {
                                syncVehiclesSoundResource(userId, response)
                            }
                        })
                    )
                    getDefaultScope().get<MojioClient>().v1Api!!.getStorageValue(
                        Resource.USER.path,
                        userId,
                        StorageHelper.KEY_MOTION_SOUND_GEOFENCES
                    ).enqueue(
                        SoundGeofenceStorageUpdateDataPersistingCallback(
                            requireContext(),
                            StorageHelper.KEY_MOTION_SOUND_GEOFENCES,
                            EmptyCallback(
                                context,
                                this.TAG,
                                "GetGeofenceSound"
                            )
                        ).wrap({ _, response ->
                            getDefaultScope().get<CoroutineScope>(ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER).launch {
                                syncGeofencesSoundResource(userId, response)
                            }
                        })
                    )
                }
            }
        }
    }

    /**
     * Expanded: the drawer is locked, the overlay is fully opaque, and all map FABs and their
     * container are hidden. Does nothing once the fragment is detached.
     */
    private fun onPanelExpanded() {
        if (!isAdded) return

        (getHomeActivity())?.enableNavDrawer(false)

        adjustOverlay(1f)

        binding.fabStreetView.hideFab()
        binding.fabSatelliteView.hideFab()
        binding.fabFocus.hideFab()
        binding.containerHomeFabs.visibility = View.GONE
    }

    // App review prompt outcomes: the native store prompt, the custom feedback prompt, or neither.
    private fun onAppReviewPromptShown() = trackEvent(Event.APP_REVIEW_RATING_SELECTED)

    private fun onAppReviewPromptDismissed() = trackEvent(Event.APP_REVIEW_FEEDBACK_SELECTED)

    private fun onAppReviewPromptCancelled() = trackEvent(Event.APP_REVIEW_USER_CANCELLED)

    /**
     * Collapsed: the drawer is unlocked, the overlay is cleared, and the street and satellite FABs
     * come back.
     */
    private fun onPanelCollapsed() {
        if (!isAdded) return

        (getHomeActivity())?.enableNavDrawer(true)

        adjustOverlay(0f)

        binding.fabStreetView.showFab()
        binding.fabSatelliteView.showFab()
        when {
            // The focus FAB returns only when a user location is known and fine or coarse location
            // permission is held.
            mapPresenter.userLocation != null && with(requireContext()) {
                PermissionUtils.hasPermission(
                    this,
                    ACCESS_FINE_LOCATION
                ) || PermissionUtils.hasPermission(
                    this,
                    ACCESS_COARSE_LOCATION
                )
            } -> {
                homeViewPresenter.setUserFocusButtonVisibility(true)
                binding.fabFocus.showFab()
            }
            else -> {
                homeViewPresenter.setUserFocusButtonVisibility(false)
            }
        }
        binding.containerHomeFabs.visibility = View.VISIBLE
    }

    /**
     * After the polyline is drawn, it may start the new-user car image flow for the selected
     * asset.
     */
    override fun onTripPolylineLoaded(
        tripId: String?,
        tripPolyline: TripPolyline?
    ) {
        mapPresenter.setTripPolyline(tripPolyline)
        context?.let {
            CarImageSelectionFlowHelper.tryStartNewUserFlow(it, selectedAsset)
        }
    }

    override fun onTripLoaded(
        tripId: String?,
        trip: Trip?,
        isFirstLoad: Boolean
    ) {
        viewModel.setCurrentTrip(trip)
    }

    /**
     * Stores the list and hands it to the map; the refresh analytics event is sent only when its
     * resource flag is on.
     */
    override fun onGeofenceListLoaded(geofenceList: List<Geofence>?) {
        if (resources.getBoolean(R.bool.app_evaluate_refresh_rate_enabled)) {
            Event.APP_REFRESH_GEOFENCE_EVENT.track(requireContext())
        }
        this.geofenceList = geofenceList

        mapPresenter.setGeofences(geofenceList)
    }

    override fun onAssetSelectedFromMap(asset: Asset) {
        onSelectedAssetChanged(asset)
    }

    /**
     * A marker tap with no asset does nothing. A sheet that is not expanded is opened; an expanded
     * one is collapsed and tracked as a full-screen tap.
     */
    override fun onMapMarkerTouched(
        asset: Asset?,
        device: Device?
    ) {
        asset ?: return
        if (!isPanelExpanded()) {
            changeVehicleBottomSheetState(true)
        } else if (!isPanelCollapsed()) {
            Event.HOME_SCREEN_MAP_FULLSCREEN_TAPPED.track(requireContext())
            changeVehicleBottomSheetState(false)
        }
    }

    /**
     * Tapping empty map collapses any sheet that is not already collapsed.
     */
    override fun onMapNoMarkerTouched() {
        if (!isPanelCollapsed()) {
            Event.HOME_SCREEN_MAP_FULLSCREEN_TAPPED.track(requireContext())
            changeVehicleBottomSheetState(false)
        }
    }

    override fun onBtnReCenterClicked() {
        mapPresenter.zoomToSelectedAsset()
    }

    override fun onFabSatelliteViewClicked() {
        trackEvent(Event.HOME_SCREEN_SATELLITE_VIEW_TAPPED)
        mapPresenter.toggleSatelliteView()
        // The presenter's satellite mode follows the map type after the toggle.
        homeViewPresenter.setSatelliteMode(mapPresenter.mapType == GoogleMap.MAP_TYPE_SATELLITE)
        // The description names the mode the next tap switches to: map wording while in satellite,
        // satellite wording otherwise.
        binding.fabSatelliteView.contentDescription =
            if (mapPresenter.mapType == GoogleMap.MAP_TYPE_SATELLITE) {
                getString(R.string.accessibility_map_mode)
            } else {
                getString(R.string.accessibility_satellite_mode)
            }
    }

    override fun onFabStreetViewClicked() {
        mapPresenter.onStreetFabClicked()
    }

    /**
     * A long press fits all assets; a short press centres on the user, or hides the button when no
     * user location is known.
     */
    override fun onFabFocusClicked(longClick: Boolean) {
        trackEvent(Event.HOME_SCREEN_GPS_LOCATE_TAPPED)
        if (longClick) {
            mapPresenter.zoomToAllAssets()
        } else {
            if (mapPresenter.userLocation != null) {
                mapPresenter.zoomToUser()
            } else {
                homeViewPresenter.setUserFocusButtonVisibility(false)
            }
        }
    }

    override fun isPanelExpanded() = bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED

    override fun isPanelCollapsed() = bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED

    /**
     * Called for both real slides and forced offsets. The map gets the sheet's visible height in
     * pixels: a root 2000 px tall with the panel top at 1400 gives 600.
     */
    fun onPanelSlide(
        panel: View,
        slideOffset: Float
    ) {
        currentPanelSlide = slideOffset
        mapPresenter.onPanelSlide((binding.root.height - panel.top).toFloat())
        adjustOverlay(slideOffset)
    }

    /**
     * Maps the slide offset to overlay alpha: fully clear below 0.2, rising linearly to opaque at
     * 1. For example, 0.6 gives (0.6 − 0.2) / 0.8 = 0.5.
     */
    private fun adjustOverlay(slideOffset: Float) {
        when {
            slideOffset == 1f -> binding.overlay.alpha = 1f
            slideOffset < 0.15f -> binding.overlay.alpha = 0f
            slideOffset > 0.2f -> binding.overlay.alpha = (slideOffset - 0.2f) / (1 - 0.2f)
            else -> binding.overlay.alpha = 0f
        }
    }

    /**
     * The view model gets every state, but only expanded and collapsed change the FABs and drawer;
     * presenters are told only while attached.
     */
    fun onPanelStateChanged(newState: Int) {
        viewModel.setPanelState(newState)
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> onPanelExpanded()
            BottomSheetBehavior.STATE_COLLAPSED -> onPanelCollapsed()
            else -> {
            }
        }

        if (isAdded) {
            homeViewPresenter.setPanelState(newState, requireView().findViewById<View>(R.id.banner_view).isVisible)
            mapPresenter.setPanelState(newState)
        }
    }

    /**
     * Records the map, stores the connected device count, chooses the asset to select, loads its
     * trip, refreshes marker images and passes the map to the map presenter.
     */
    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        previousAssetDeviceMap = assetDeviceMap
        // The app is told the assets are ready only on the first load that has a map.
        if (isFirstLoad) previousAssetDeviceMap?.let { context?.app?.onAssetsReady(it) }

        Preference.CONNECTED_DEVICES_COUNT.setValue(
            requireContext(),
            assetDeviceMap?.getDeviceConnectionList(requireContext())?.count { it.connectionState == DeviceConnection.ConnectionState.CONNECTED }
                ?: 0
        )

        // The saved selection wins when it is in the map; otherwise the most recent GPS-locked
        // asset is used, which may be null.
        val candidateAsset = context?.let { assetDeviceMap?.getAsset(Preference.SELECTED_ASSET.getValue(it)) }
            ?: findNextBestAssetToSelect(assetDeviceMap?.assets)

        // A new, non-null asset goes through the full change path with tracking and persistence.
        // The same asset, or no candidate, is only assigned, and that can clear the selection.
        if (candidateAsset?.id != selectedAsset?.id && candidateAsset?.id != null) {
            onSelectedAssetChanged(candidateAsset)
        } else {
            selectedAsset = candidateAsset
        }

        assetDeviceMap?.assets?.run {
            // When the selected asset is not in the list, null is passed on, which ends a tracked
            // trip and stores the state for a null vehicle.
            find { it.id == selectedAsset?.id }.also { selectedAsset ->
                loadCurrentTrip(selectedAsset)

                Preference.VEHICLE_STATUS.setValue(requireContext(), VehicleState.fromVehicle(selectedAsset?.vehicle?.vehicle).toString())
            }
        }

        updateImagesInMap(assetDeviceMap?.assets)

        mapPresenter.setAssetDeviceMap(assetDeviceMap, isFirstLoad)

        // On the first load the map also selects the asset without animation, and the app review
        // state is requested.
        if (isFirstLoad) {
            mapPresenter.selectAsset(selectedAsset?.id, false)
            viewModel.requestAppReviewState()
        }

        bluetoothConnectionHandler?.handleState()
    }

    /**
     * Switches the selected asset. It drops the Koin "filter" scope, collapses the sheet unless
     * the emergency or SVL feature is on, and persists the choice. It then updates roadside
     * polling, may start the existing-user image flow, and re-syncs and re-applies the emergency
     * status.
     */
    private fun onSelectedAssetChanged(asset: Asset?) {
        requireContext().app.getKoin().deleteScope("filter")
        if (!requireContext().isEmergencyFeatureEnabled() && !requireContext().isSVLFeatureEnabled()) {
            changeVehicleBottomSheetState(false)
        }
        selectedAsset = asset
        if (selectedAsset != null) trackEvent(Event.HOME_SCREEN_CAR_DEVICE_ICON_TAPPED)
        val selectedAssetId = selectedAsset?.id
        // The scan animation flag is raised only when the saved selection really changes.
        if (Preference.SELECTED_ASSET.getValue(requireContext()) != selectedAssetId) {
            Preference.SHOW_VEHICLE_SCAN_FULL_SCREEN_ANIMATION.setValue(requireContext(), true)
            Preference.SELECTED_ASSET.setValue(requireContext(), selectedAsset?.id)
        }
        selectedAssetId?.let { assetId ->
            roadsideModel?.let {
                if (assetId != it.selectedAsset?.id) it.onAssetChanged(assetId, previousAssetDeviceMap?.getDeviceWithAssetId(assetId)?.id)
            }
        }
        CarImageSelectionFlowHelper.tryStartExistingUserFlow(requireContext(), asset)

        emergencyServiceManager.forceSync()
        updateEmergencyStatus(emergencyServiceManager.getCurrentStatus())
    }

    /**
     * While the vehicle drives, including offline driving, the polyline is fetched on every map
     * load, but loaders restart only when the trip id changes. When it is not driving, a tracked
     * trip is ended.
     */
    private fun loadCurrentTrip(asset: Asset?) {
        val vehicle = asset?.vehicle?.vehicle
        val vehicleState = VehicleState.fromVehicle(vehicle)

        if (vehicle?.currentTrip != null && (
                vehicleState == VehicleState.DRIVING ||
                    vehicleState == VehicleState.DRIVING_BUT_OFFLINE
                )
        ) {
            getDefaultScope().get<MojioClient>().v2Api?.getTripPolyline(
                vehicle.id,
                vehicle.currentTrip
            )!!
                .enqueue(
                    AnalyticsPolylineDataPersistingCallback(
                        requireContext(),
                        vehicle.currentTrip,
                        vehicle.id,
                        DataPersistingCallback(
                            requireContext(),
                            this.TAG,
                            "GetTripPolyline"
                        )
                    )
                )

            if (lastTripId != vehicle.currentTrip) {
                restartTripLoaders(vehicle)
                lastTripId = vehicle.currentTrip
            }
        } else if (!lastTripId.isNullOrEmpty()) {
            onTripCompleted(vehicle)
        }
    }

    /**
     * Stops both trip loaders and clears the map line and current trip. The view model is told
     * that the trip finished only when a trip was tracked and the vehicle is known and has no
     * current trip.
     */
    private fun onTripCompleted(vehicle: Vehicle?) {
        LoaderManager.getInstance(this).destroyLoader(LOADER_ID_TRIP_POLYLINE)
        LoaderManager.getInstance(this).destroyLoader(LOADER_ID_CURRENT_TRIP)

        if (lastTripId != null && vehicle != null && vehicle.currentTrip == null) {
            viewModel.setTripCompleted(vehicle.id)
        }

        lastTripId = null

        mapPresenter.setTripPolyline(null)
        viewModel.setCurrentTrip(null)
    }

    /**
     * restartLoader drops any previous data for these ids, so each call starts from the new trip's
     * arguments.
     */
    private fun restartTripLoaders(vehicle: Vehicle) {
        context?.let {
            LoaderManager.getInstance(this).restartLoader(
                LOADER_ID_TRIP_POLYLINE,
                TripPolylineLoaderCallbacks.newArguments(vehicle.currentTrip),
                TripPolylineLoaderCallbacks(it, this)
            )

            LoaderManager.getInstance(this).restartLoader(
                LOADER_ID_CURRENT_TRIP,
                TripLoaderCallbacks.newArguments(vehicle.currentTrip),
                TripLoaderCallbacks(it, this)
            )
        }
    }

    /**
     * Returns the asset with the latest contact time among those with a GPS-locked location. An
     * asset needs a contact time above 0 to be chosen, so an empty list or all-null times give
     * null. For example, A at 100 with a lock and B at 200 without one gives A.
     */
    private fun findNextBestAssetToSelect(assets: List<Asset>?): Asset? {
        if (assets == null) return null

        var bestAsset: Asset? = null
        for (asset in assets) {
            val bestContactTime = bestAsset?.lastContactTimeAsLong ?: 0L
            val contactTime = asset.lastContactTimeAsLong ?: 0L
            // Prefer the most recently contacted asset that has a GPS locked location
            if (contactTime > bestContactTime && asset.location != null && LocationUtils.isGPSLocked(asset.location!!)) {
                bestAsset = asset
            }
        }
        return bestAsset
    }

    /**
     * Marker bitmaps for one asset are handed to the map by asset id; the asset is expected to
     * have an id.
     */
    override fun onBitmapsLoaded(asset: Asset, bitmapMap: HashMap<AssetStatus, Bitmap>) {
        mapPresenter.loadBitmapsIntoMap(asset.id!!, bitmapMap)
    }

    /**
     * Lets the roadside model reach a context without holding the fragment's view; it is null
     * while detached.
     */
    override fun context(): Context? {
        return context
    }

    /**
     * Sizes the sheet from what it shows. Before the binding is set it returns without doing
     * anything.
     */
    private fun adjustBottomViewHeight() {
        if (this::binding.isInitialized) {
            val heightBelowBottomView =
                binding.homeCoordinatorLayout.height - binding.toolbarLayout.homeToolbar.height
            val lp = binding.vehicleDetailsBottomSheet.layoutParams
            val collapsedView = binding.root.findViewById<View>(R.id.container_collapsed_view)
            val carOverviewMenu = binding.root.findViewById<View>(R.id.car_overview_menu)
            val anchorCard = binding.root.findViewById<View>(R.id.container_anchored_view)
            val mainContextualCard = binding.root.findViewById<View>(R.id.contextual_cards_pager)
            val bannerView = binding.root.findViewById<View>(R.id.banner_view)
            // This sums only the visible parts. The banner sits above the collapsed view in the
            // sheet, so a shown banner counts too. The anchored card counts only while the
            // contextual cards pager is also visible.
            val overviewContentsHeight = (
                ((bannerView)?.takeIf { it.isVisible }?.height ?: 0) +
                    ((collapsedView)?.takeIf { it.isVisible }?.height ?: 0) +
                    ((carOverviewMenu)?.takeIf { it.isVisible }?.height ?: 0) +
                    ((anchorCard)?.takeIf { it.isVisible && mainContextualCard?.isVisible == true }?.height ?: 0)
                )
            // Two cases. When the space below the toolbar is under the max panel height and the
            // content is taller than that space, the sheet is clamped to the space. For example,
            // 800 px of space, a 900 px max and 1000 px of content give 800. Otherwise the sheet
            // only shrinks to the content height and never grows. The height is set only when it
            // changes, because setting it lays the sheet out again and this runs on every layout.
            if (heightBelowBottomView < resources.getDimension(R.dimen.home_sliding_panel_max_height).roundToInt() &&
                overviewContentsHeight > heightBelowBottomView && lp.height != heightBelowBottomView
            ) {
                lp.height = heightBelowBottomView
                binding.vehicleDetailsBottomSheet.layoutParams = lp
            } else if (overviewContentsHeight < lp.height) {
                lp.height = overviewContentsHeight
                binding.vehicleDetailsBottomSheet.layoutParams = lp
            }
        }
    }

    /**
     * Replaces the progress dialog with a notice that has only a close button, and clears the
     * saved time for showing the dialog for this request and vehicle.
     */
    override fun onRequestCancelled(requestId: String) {
        dialogHelper?.dismissProgress()
        showAllstateDialog(
            R.string.home_allstate_request_cancellation,
            R.string.home_allstate_request_cancellation_msg,
            0,
            R.string.close,
            0,
            REQUEST_CODE_ALLSTATE_REQUEST_CANCELLED
        )
        selectedAsset?.vehicle?.vehicle?.id?.let { vehicleId ->
            AllStateUtils.clearTimeToShowDialog(requireContext(), requestId, vehicleId)
        }
    }

    /**
     * Reloads marker images only for assets whose displayed details changed, with the selected
     * asset first, because sorting descending by a boolean puts true first.
     */
    private fun updateImagesInMap(assets: List<Asset>?) {
        val selectedAssetId = Preference.SELECTED_ASSET.getValue(requireContext())
        val dirtyAssets = assets?.sortedByDescending { it.id == selectedAssetId }?.mapNotNull {
            // Assets without display details are compared against a default instance.
            val dirtyImage = it.displayDetails ?: DisplayDetails()

            val vehicleImageUrl = VehiclesStorage.getVehicle(it.id!!)?.vehicleImage?.url

            // Assets whose images did not change are not reloaded
            if ((assetDisplayDetailsMap[it.id!!] != null) &&
                (assetDisplayDetailsMap[it.id!!]?.profileImageUrl == dirtyImage.profileImageUrl) &&
                (assetDisplayDetailsMap[it.id!!]?.profileImageUrl == vehicleImageUrl) &&
                (assetDisplayDetailsMap[it.id!!]?.color == dirtyImage.color) &&
                (assetDisplayDetailsMap[it.id!!]?.icon == dirtyImage.icon)
            ) {
                return@mapNotNull null
            } else if (assetDisplayDetailsMap[it.id!!]?.profileImageUrl != vehicleImageUrl) {
                dirtyImage.profileImageUrl = vehicleImageUrl
                assetDisplayDetailsMap[it.id!!]?.profileImageUrl = vehicleImageUrl
            }

            // The stored entry is replaced when there is none yet or when the colour is not the
            // default key.
            if (assetDisplayDetailsMap[it.id!!] == null || AssetColor.DEFAULT.key != dirtyImage.color) {
                assetDisplayDetailsMap[it.id!!] = dirtyImage
            }
            return@mapNotNull it
        }

        dirtyAssets?.forEach {
            imageTargetMap[it.id!!] =
                PicassoLoadBubbleIconsTarget(this, it, MapMarkerUtils.IconSize.LARGE, true)

            picasso.loadFrom(assetDisplayDetailsMap[it.id!!], imageTargetMap[it.id!!])
        }
    }

    /**
     * A resource id of 0 for the positive or cancel button leaves that button out; the negative
     * button is always shown. Only one dialog under this tag can exist, and its result returns
     * under targetRequestCode.
     */
    private fun showAllstateDialog(titleStrId: Int, descriptionStrId: Int, positiveStrId: Int, negativeStrId: Int, cancelRequestStrId: Int, targetRequestCode: Int) {
        if (parentFragmentManager.findFragmentByTag("TAG_CALL_ALLSTATE_DIALOG") == null) {
            AlertDialogFragment.newInstance(
                titleStrId,
                getString(descriptionStrId),
                if (positiveStrId == 0) null else getString(positiveStrId),
                getString(negativeStrId),
                if (cancelRequestStrId == 0) null else getString(cancelRequestStrId),
                false
            ).also {
                it.setTargetFragment(this, targetRequestCode)
            }.show(parentFragmentManager, "TAG_CALL_ALLSTATE_DIALOG")
        }
    }

    /**
     * Handles GPS toggle broadcasts while resumed: enabling shows the focus button, and disabling
     * hides it and clears the map's user location.
     */
    private val gpsLocationReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                intent.action?.let { action ->
                    if (Regex(INTENT_ACTION_GPS_ENABLED).matches(action)) {
                        // A missing extra counts as disabled.
                        val enabled = intent.getBooleanExtra("enabled", false)
                        if (enabled) {
                            homeViewPresenter.setUserFocusButtonVisibility(true)
                        } else {
                            homeViewPresenter.setUserFocusButtonVisibility(false)
                            mapPresenter.userLocation = null
                        }
                    }
                }
            }
        }

    /**
     * Receives the one-time location settings check. A resolvable "resolution required" error
     * starts the system dialog, whose result returns as REQUEST_CODE_LOCATION_RESOLVE; other
     * failures are dropped.
     */
    private val onLocationRequestCompleteListener = OnCompleteListener<LocationSettingsResponse> { task ->
        locationRequestSent = true

        try {
            // getResult throws the ApiException when the settings do not meet the request, which
            // is how the failure branch is reached.
            task.getResult(ApiException::class.java)
        } catch (apiException: ApiException) {
            if (apiException.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED &&
                apiException is ResolvableApiException
            ) {
                // Location settings are not satisfied, ask the user to change them
                try {
                    // The resolution is started only while attached, since
                    // startIntentSenderForResult needs a host.
                    if (isAdded) {
                        // The result is handled in onActivityResult()
                        startIntentSenderForResult(
                            apiException.resolution.intentSender,
                            REQUEST_CODE_LOCATION_RESOLVE,
                            null,
                            0,
                            0,
                            0,
                            null
                        )
                    }
                } catch (ignored: IntentSender.SendIntentException) {
                }
            }
        }
    }

    // -------------------------------
    // Inner types
    // -------------------------------
    private class BottomSheetViewLayoutListener internal constructor(parent: HomeFragment) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Holds the fragment weakly, so a pending listener does not keep a destroyed fragment
         * alive.
         */
        private val parentRef: WeakReference<HomeFragment> = WeakReference(parent)

        override fun onGlobalLayout() {
            val parent = parentRef.get() ?: return

            // A layout can arrive before the binding exists; in that case the listener stays
            // registered for a later pass.
            if (!parent::binding.isInitialized) return

            // Removes itself before resizing, so the resize it triggers does not call it again.
            parent.binding.homeCoordinatorLayout.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            parent.adjustBottomViewHeight()
        }
    }

    /**
     * Only on Android 13 and up, where notifications need a runtime permission. It asks when the
     * permission is missing, and after a denial with no rationale to show it offers a Snackbar
     * that opens this app's system settings.
     */
    private fun checkNotificationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean ->
                if (isGranted.not() && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    snackbar = (
                        Snackbar
                            .make(
                                binding.homeCoordinatorLayout,
                                getString(
                                    R.string.enable_notification_from_settings,
                                    getString(R.string.app_name)
                                ),
                                Snackbar.LENGTH_LONG
                            )
                            .setAction(
                                getString(R.string.settings_title)
                            ) {
                                val intent =
                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.data = Uri.parse("package:" + requireContext().packageName)
                                startActivity(intent)
                            }
                    )
                    snackbar?.show()
                }
            }

            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    companion object {
        /**
         * Gives an empty argument bundle, so requireArguments works and the camera starts at the
         * last user location.
         */
        fun newInstance(): HomeFragment {
            return HomeFragment().apply { arguments = Bundle() }
        }

        /**
         * The position is stored under both keys, which onCreateView needs before it uses the
         * coordinates.
         */
        fun newInstance(
            lat: Double,
            lng: Double
        ): HomeFragment {
            return HomeFragment().apply {
                arguments = Bundle().apply {
                    putDouble(ARG_SELECTED_ASSET_LAT, lat)
                    putDouble(ARG_SELECTED_ASSET_LNG, lng)
                }
            }
        }

        const val FABS_ANIMATION_TIME = 100L

        /**
         * Each code routes one result in onActivityResult; they must stay distinct from each
         * other.
         */
        private const val REQUEST_CODE_ASSET_SELECTION = 11
        private const val REQUEST_CODE_EXPERIENCE_DELAY = 12
        private const val REQUEST_CODE_CANCEL_REQUEST = 13
        private const val REQUEST_CODE_CALL_ALLSTATE = 14
        private const val REQUEST_CODE_REQUEST_TIMEOUT = 15
        private const val REQUEST_CODE_ALLSTATE_REQUEST_CANCELLED = 16
        private const val REQUEST_CODE_LOCATION_RESOLVE = 17

        private const val REQUEST_CODE_PERMISSIONS = 0

        const val STATUS_BAR_HEIGHT = 24
        private const val INTENT_ACTION_GPS_ENABLED = "android.location.GPS_ENABLED_CHANGE"
        private const val REQUEST_CODE_API_GET_VEHICLE_SOUNDS = 5
        private const val REQUEST_CODE_API_GET_VEHICLE_GEOFENCES = 1
        /**
         * Loader ids used for both restart and destroy, so trip loaders are replaced and ended by
         * the same id.
         */
        private const val LOADER_ID_TRIP_POLYLINE = 3
        private const val LOADER_ID_CURRENT_TRIP = 8
        private const val ARG_SELECTED_ASSET_LAT = "ARG_SELECTED_ASSET_LAT"
        private const val ARG_SELECTED_ASSET_LNG = "ARG_SELECTED_ASSET_LNG"
        val TAG: String = "HomeFragment"
    }
}
