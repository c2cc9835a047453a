/*
 * Shows the user's vehicles and devices and lets them open a vehicle, set up a device, edit a car,
 * share its location or add a device. A loader delivers an AssetDeviceMap to
 * onAssetDeviceMapLoaded, which stores it and then, on the view's message queue, updates the
 * instruction text, decides whether adding is allowed and hands the map to the presenter. The
 * presenter is created in onCreateView and must exist before the SVL observer or loader results
 * use it. Taps in the list come back through the listener methods, which look items up in the
 * stored map.
 */
package io.moj.mobile.android.motion.ui.home.empty

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.loader.app.LoaderManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.moj.java.sdk.model.Mojio
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.callback.GetMojioCallback
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.ui.home.HomeActivity
import io.moj.mobile.android.motion.ui.home.HomeBaseFragment
import io.moj.mobile.android.motion.ui.onboarding.devices.OnboardingDeviceActivity
import io.moj.mobile.android.motion.ui.settings.cars.edit.CarActivity
import io.moj.mobile.android.motion.ui.settings.devices.list.BaseDevicesListAdapter
import io.moj.mobile.android.motion.ui.settings.devices.list.ListItem
import io.moj.mobile.android.motion.ui.settings.devices.list.VehiclesDevicesListPresenter
import io.moj.mobile.android.motion.util.AssetDeviceUtils
import io.moj.mobile.android.motion.util.LocationUtils
import io.moj.mobile.android.motion.util.extension.startIntentForMapActivity
import io.moj.mobile.android.motion.util.extension.subscribeToUpdateService
import io.moj.mobile.android.motion.util.extension.unsubscribeFromUpdateService
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.helper.isBelowMaxDevicesAllowance
import io.moj.motion.base.helper.isNewOnboardingFlowEnabled
import io.moj.motion.base.util.setupActionBar
import io.moj.motion.base.util.setupMenuNavigationForAccessibility
import io.moj.motion.data.util.MapUtils
import io.moj.motion.emergency.data.SVLStateManager
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Response

class HomeSelectorFragment : HomeBaseFragment(),
    AssetDeviceMapLoaderCallbacks.Listener,
    GetMojioCallback.Listener,
    BaseDevicesListAdapter.DeviceListListener {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: VehiclesDevicesListPresenter

    private lateinit var root: View

    private var instructionTV: TextView? = null
    private var refreshLayout: SwipeRefreshLayout? = null

    /**
     * Latest loader result, null until the first load; the option handlers look assets up here by
     * id.
     */
    private var assetDeviceMap: AssetDeviceMap? = null
    /**
     * Set by onOptionThreeClicked when the add flow may push the Mojio count to the sync limit;
     * the next loader delivery forces adding off once and then clears it.
     */
    private var waitForNextLoaderCallback = false

    private val svlStateManager: SVLStateManager by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        root = inflater.inflate(R.layout.fragment_home_empty_selector, container, false)

        instructionTV = root.findViewById(R.id.txt_manage_devices_instruction)

        // Only the visibility changes here; onAssetDeviceMapLoaded still sets this view's text
        // under the new flow.
        if (root.context.isNewOnboardingFlowEnabled()) {
            instructionTV?.visibility = View.GONE
        }

        val toolbar = root.findViewById<Toolbar>(R.id.toolbar)!!
        setupActionBar(toolbar, (activity as AppCompatActivity), true, R.string.onboarding_manage_devices)
        setupMenuNavigationForAccessibility(toolbar, R.attr.bodyTextOneColor)

        // Passing this fragment as the listener routes adapter taps to the onDeviceSelected,
        // onAssetSelected and onOption callbacks below.
        presenter = VehiclesDevicesListPresenter(root, this, svlStateManager)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeSVLState()
    }

    private fun observeSVLState() {
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed; each SVL
        // state change refreshes the asset rows.
        svlStateManager.observeSVLStateChangeEvent(viewLifecycleOwner) {
            presenter.adapterDevices.updateAssetItems()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initLoader reuses an existing loader with this id instead of restarting it, and its
        // callbacks forward results to onAssetDeviceMapLoaded.
        LoaderManager.getInstance(this).initLoader(
            LOADER_ID_ASSET_DEVICE_MAP,
            Bundle.EMPTY,
            AssetDeviceMapLoaderCallbacks(requireContext(), this)
        )
    }

    override fun onResume() {
        super.onResume()

        // Paired with the unsubscribe in onPause, so the subscription lasts only while the
        // fragment is resumed.
        subscribeToUpdateService()
    }

    override fun onPause() {
        super.onPause()

        unsubscribeFromUpdateService()
    }

    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        refreshLayout?.isRefreshing = false

        this.assetDeviceMap = assetDeviceMap

        // If the view is already gone, view is null and none of the UI update runs, though the map
        // is still stored.
        view?.post {
            // If a wait is pending the result is false; otherwise the Mojio device count is
            // checked, and a null context also yields false.
            val belowMaxDevicesAllowance = if (waitForNextLoaderCallback) false else context?.run {
                isBelowMaxDevicesAllowance(assetDeviceMap?.devices?.count { it.isMojio })
            } ?: false

            context?.run {
                // Null map or empty asset list selects the no-vehicle text.
                instructionTV?.text = if (assetDeviceMap?.assets?.isNotEmpty() == true) {
                    context?.getString(R.string.home_empty_selector_info)
                } else {
                    context?.getString(R.string.home_empty_selector_info_no_vehicle)
                }

                // Cleared here so only one loader delivery is forced to disable adding.
                waitForNextLoaderCallback = false

                presenter.enableAdd = belowMaxDevicesAllowance

                presenter.displayDevices(assetDeviceMap)
            }
        }
    }

    override fun onDeviceSelected(device: ListItem.Device, infoOnly: Boolean) {
        context?.also {
            startActivity(OnboardingDeviceActivity.newIntentForPlugIn(it, device.device.imei))
        }
    }

    override fun onAssetSelected(asset: ListItem.Asset) {
        context?.also {
            startActivity(HomeActivity.newNormalStateIntent(it, asset.asset.id))
        }
    }

    override fun onOptionOneClicked(asset: ListItem.Asset?, device: ListItem.Device?) {
        assetDeviceMap?.also {
            // The !! throws if the tapped row has no asset; an id not found in the stored map does
            // nothing.
            it.getAsset(asset?.asset?.id!!)?.apply {
                trackEvent(Event.HOME_SCREEN_DEVICE_SELECTOR_EDIT_CAR_DEVICE_TAPPED)
                // Request code 0; onActivityResult only defers to the superclass.
                startActivityForResult(
                    CarActivity.newIntent(requireContext(), id!!),
                    0
                )
            }
        }
    }

    override fun onOptionTwoClicked(asset: ListItem.Asset?, device: ListItem.Device?) {
        context?.apply {
            // Looked up before tracking so the event fires only for an asset present in the stored
            // map.
            val clickedAsset = assetDeviceMap?.getAsset(asset?.asset?.id!!)
            clickedAsset?.run {
                trackEvent(Event.HOME_SCREEN_DEVICE_SELECTOR_SHARE_CAR_LOCATION_TAPPED)
            }

            AssetDeviceUtils.normalizeAssetName(this, clickedAsset).also {
                // Sharing needs both a display name and a valid location; otherwise the tap does
                // nothing beyond the tracking event.
                if (it != null && LocationUtils.isValid(clickedAsset?.location)) {
                    MapUtils.newGoogleMapShareIntent(
                        this,
                        it,
                        clickedAsset!!.location!!.lat!!.toFloat(),
                        clickedAsset.location!!.lng!!.toFloat()
                    ).also { intent ->
                        context?.run {
                            startIntentForMapActivity(intent, TAG)
                        }
                    }
                }
            }
        }
    }

    override fun onOptionThreeClicked(asset: ListItem.Asset?, device: ListItem.Device?) {
        val mojioDeviceCount = assetDeviceMap?.devices?.count { it.isMojio } ?: 0
        val mojiosToSync = context?.resources?.getInteger(R.integer.update_service_mojios_to_sync) ?: 0
        // Example: with 2 Mojio devices and a sync limit of 3, 2 + 1 >= 3 is true, so the next
        // load disables adding; with 1 device, 2 >= 3 is false.
        waitForNextLoaderCallback = mojioDeviceCount + 1 >= mojiosToSync
        startActivity(OnboardingDeviceActivity.newIntent(requireContext(), true))
    }

    override fun onApiGetMojioSuccess(mojio: Mojio?) {

    }

    override fun onApiGetMojioError(call: Call<Mojio>?, response: Response<Mojio>?) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Identifies this loader within the fragment's LoaderManager, so initLoader finds and
         * reuses it.
         */
        private const val LOADER_ID_ASSET_DEVICE_MAP = 2

        val TAG: String = HomeSelectorFragment::class.java.simpleName

        fun newInstance(): HomeSelectorFragment {
            return HomeSelectorFragment()
        }
    }
}
