/*
 * Shows repair shops near a vehicle as map markers and a list, and keeps the two in step. The map
 * presenter reports camera moves and marker taps back here, which drive the view model's dealer
 * search and the list's selection. Dealer results, loading and failure states, and the selected
 * vehicle's marker arrive through observed view-model data. The fragment forwards each lifecycle
 * event to the map presenter, so the presenters must be built in onCreateView before onStart runs.
 */
package io.moj.mobile.android.motion.ui.dealers.list

import android.graphics.Bitmap
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Picasso
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.ui.dealers.search.DealerSearchActivity
import io.moj.mobile.android.motion.ui.shared.AssetStatus
import io.moj.mobile.android.motion.ui.shared.MapConfiguration
import io.moj.mobile.android.motion.ui.shared.PicassoLoadBubbleIconsTarget
import io.moj.mobile.android.motion.ui.shared.PicassoLoadTarget
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.android.motion.util.extension.loadFrom
import io.moj.motion.base.core.BaseMVVMFragment
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.AssetColor
import io.moj.motion.base.core.model.values.DisplayDetails
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.model.repairshops.RepairShop
import io.moj.motion.data.util.MapUtils
import io.moj.motion.emergency.data.SVLStateManager
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getDefaultScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment is itself the list's click handler: as a (RepairShop) -> Unit it is passed to the
 * list presenter, and invoke opens that shop's details.
 */
class DealersNearbyFragment : BaseMVVMFragment<DealersNearbyVM>(), MapCallback, PicassoLoadTarget.Callback,
    (RepairShop) -> Unit {

    private val picasso: Picasso by inject()

    private lateinit var root: View
    private lateinit var searchEditText: EditText
    private lateinit var mapPresenter: DealersNearbyMapPresenter
    private lateinit var listPresenter: DealersNearbyListPresenter

    private lateinit var vehicleName: String
    /**
     * Cached display details of the last marker image requested; null until the first load, which
     * always triggers a load.
     */
    private var assetDisplayDetails: DisplayDetails? = null
    /**
     * Held in a field so the Picasso target stays strongly referenced while the image loads,
     * because Picasso keeps only weak references to targets.
     */
    private lateinit var imageTarget: PicassoLoadBubbleIconsTarget<DealersNearbyFragment>

    private var vehicleId: String? = null
    private var location: Location? = null
    private val svlStateManager: SVLStateManager by inject()

    override val viewModel: DealersNearbyVM by viewModel()

    /**
     * The cast throws if the fragment is hosted by any other activity.
     */
    private val dealersNearbyActivity: DealersNearbyActivity
        get() = activity as DealersNearbyActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vehicleId = requireArguments().getString(ARG_VEHICLE_ID)
        location = requireArguments().getParcelable(EXTRA_LOCATION)
        // Falls back to a generic label when no name was passed, so vehicleName is always set
        // before the view is created.
        vehicleName = requireArguments().getString(ARG_VEHICLE_NAME)
            ?: requireContext().getString(R.string.unnamed_vehicle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_dealers_nearby, container, false)

        // The camera starts at the user's last known position, frames assets automatically, and
        // animates every camera move except the first.
        val configuration = MapConfiguration.Builder()
            .initialCamera(getDefaultScope().get<GoogleApiClientHelper>().getLastUserLatLng())
            .cameraMode(MapConfiguration.AutoCameraMode.ASSETS)
            .cameraAnimation(MapConfiguration.CameraAnimation.ALL_BUT_FIRST)
            .build()

        // The presenters are created only inside this block. newArguments always supplies a
        // location, and the lifecycle methods below rely on the presenters existing.
        location?.let {
            val googleApiClientHelper = (context?.applicationContext as? App)?.get<GoogleApiClientHelper>()!!
            val lastLocation = googleApiClientHelper.lastUserLocation
            // For a vehicle reported stolen, the user's last location is used instead of the
            // passed one; with no last location this becomes LatLng(0.0, 0.0).
            val userPosition =
                if (svlStateManager.wasVehicleStolen()) LatLng(lastLocation?.latitude ?: 0.0, lastLocation?.longitude ?: 0.0)
                else LatLng(it.latitude, it.longitude)
            mapPresenter = DealersNearbyMapPresenter(
                childFragmentManager, root.findViewById(R.id.container_map_and_buttons),
                configuration, userPosition, userPosition, this, svlStateManager
            )
            listPresenter = DealersNearbyListPresenter(requireContext(), root.findViewById(R.id.dealers_list_container), this)
        }
        searchEditText = root.findViewById(R.id.search_dealer_view)
        searchEditText.setOnClickListener {
            // Search opens only when a vehicle id was supplied.
            vehicleId?.let {
                startActivity(
                    DealerSearchActivity.newIntent(
                        requireContext(), it, vehicleName
                    )
                )
            }
        }
        return root
    }

    override fun onStart() {
        super.onStart()
        mapPresenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        makeToolbarTitle()
        mapPresenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapPresenter.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapPresenter.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapPresenter.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapPresenter.onLowMemory()
    }

    override fun onStop() {
        super.onStop()
        mapPresenter.onStop()
    }

    /**
     * Every observer is bound to the view lifecycle, so results that arrive after onDestroyView
     * are ignored.
     */
    override fun executeBindings(viewModel: DealersNearbyVM) {
        super.executeBindings(viewModel)

        viewModel.getAllDealers().observe(viewLifecycleOwner) {
            // The same dealer list feeds both the map markers and the list, so they show identical
            // results.
            mapPresenter.setRepairShops(it)
            listPresenter.updateDealersList(it)
        }
        viewModel.isLoading().observe(viewLifecycleOwner) {
            if (it) {
                dialogHelper?.showProgress(R.string.loading)
            } else {
                dialogHelper?.dismissProgress()
            }
        }
        // The error is shown for any emitted value, but only while the fragment is attached to an
        // activity.
        viewModel.isFailure().observe(viewLifecycleOwner) {
            if (activity != null) {
                dialogHelper?.showNetworkError(true)
            }
        }
        viewModel.assetDeviceMap.observe(viewLifecycleOwner, Observer<AssetDeviceMap?> { assetDeviceMap ->
            if (svlStateManager.wasVehicleStolen()) return@Observer
            // An asset without a location is treated the same as a missing asset.
            val selectedAsset =
                assetDeviceMap?.getAsset(Preference.SELECTED_ASSET.getValue(requireContext()))
                    ?.let { if (it.location == null) null else it }

            // The toast also shows when MapUtils returns no feature, because the inner let then
            // yields null and the elvis branch runs.
            selectedAsset?.let { asset ->
                MapUtils.getVehicleFeature(requireContext(), asset)?.let { vehicleFeature ->
                    loadAssetImage(asset)
                    mapPresenter.setVehicleMarker(vehicleFeature)
                }
            } ?: Toast.makeText(
                requireContext(),
                R.string.sos_error_vehicle_location_unknown,
                Toast.LENGTH_SHORT
            ).show()
        })
    }

    // region Map Callback
    override fun onRetrieveData(searchCenter: LatLng, radius: Int, userLocation: LatLng) {
        // A new search area replaces the results, so any list selection is cleared along with it.
        viewModel.loadDealers(searchCenter, radius, userLocation)
        listPresenter.deselectDealers()
    }

    /**
     * A marker tap highlights the matching entry in the list.
     */
    override fun onMarkerSelected(selectedRepairShop: RepairShop) {
        listPresenter.selectDealer(selectedRepairShop)
    }

    override fun onMarkerSelectionCleared() {
        listPresenter.deselectDealers()
    }

    override fun onBitmapsLoaded(asset: Asset, bitmapMap: HashMap<AssetStatus, Bitmap>) {
        // Assumes the asset has an id and throws otherwise.
        mapPresenter.loadBitmapsIntoMap(asset.id!!, bitmapMap)
    }

    override fun invoke(shop: RepairShop) {
        dealersNearbyActivity.navigateToDetails(shop, vehicleName)
    }

    override fun context(): Context? = context
    // endregion Map Callback

    fun makeToolbarTitle() {
        val subtitle = getString(R.string.dealers_nearby_screen_subtitle)
        dealersNearbyActivity.setTitleAndSubtitle(vehicleName, subtitle)
    }

    /**
     * Requests a marker image only when the cached details are missing or differ from the asset's
     * in image URL, color or icon. The vehicle's own image URL takes precedence over the profile
     * image.
     */
    private fun loadAssetImage(asset: Asset) {
        val displayDetails = asset.displayDetails ?: DisplayDetails()
        val vehicle = VehiclesStorage.getVehicle(asset.id!!)
        val vehicleImage = vehicle?.vehicleImage?.url

        // Only reload the marker image when something affecting it has changed
        if ((assetDisplayDetails == null) ||
            (assetDisplayDetails?.profileImageUrl != displayDetails.profileImageUrl) ||
            (assetDisplayDetails?.profileImageUrl != vehicleImage) ||
            (assetDisplayDetails?.color != displayDetails.color) ||
            (assetDisplayDetails?.icon != displayDetails.icon)
        ) {
            // Writing the vehicle image into both objects keeps later comparisons against the
            // cache consistent. For example, a cached URL "a" and vehicle image "b" both become
            // "b".
            if (assetDisplayDetails?.profileImageUrl != vehicleImage) {
                displayDetails.profileImageUrl = vehicleImage
                assetDisplayDetails?.profileImageUrl = vehicleImage
            }
            // The cache is replaced only on the first load or when the new color is not the
            // default, so a default color never overwrites an earlier custom one.
            if ((assetDisplayDetails == null) || AssetColor.DEFAULT.key != displayDetails.color) {
                assetDisplayDetails = displayDetails
            }

            imageTarget = PicassoLoadBubbleIconsTarget(this, asset, MapMarkerUtils.IconSize.LARGE)
            // Loads from the cached details, which may be the older set if the branch above kept
            // them.
            picasso.loadFrom(assetDisplayDetails, imageTarget)
        }
    }

    companion object {
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        private const val EXTRA_LOCATION = "EXTRA_LOCATION"
        private const val ARG_VEHICLE_NAME = "ARG_VEHICLE_NAME"
        const val LOADER_ID_ASSET_DEVICE_MAP = 0

        /**
         * Builds the argument bundle read in onCreate. Location is non-null here, which the map
         * setup in onCreateView depends on.
         */
        fun newArguments(vehicleId: String, location: Location, vehicleName: String): Bundle = Bundle().apply {
            putString(ARG_VEHICLE_ID, vehicleId)
            putParcelable(EXTRA_LOCATION, location)
            putString(ARG_VEHICLE_NAME, vehicleName)
        }
    }
}
