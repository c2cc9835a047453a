/*
 * Lists the user's vehicles and devices and routes taps on them. Each onResume restarts the
 * asset-device loader, and its callback stores the map and posts a refresh of the presenter's list
 * and of the pair-new-car row. Item taps go to the host AssetSelectorActivity or to the onboarding
 * flow, while the second option builds a map share intent from the stored map. The update-service
 * subscription taken in onResume is released in onPause.
 */
package io.moj.mobile.android.motion.ui.home.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.loader.app.LoaderManager
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.ui.onboarding.devices.OnboardingDeviceActivity
import io.moj.mobile.android.motion.ui.settings.devices.list.BaseDevicesListAdapter
import io.moj.mobile.android.motion.ui.settings.devices.list.BaseDevicesListPresenter
import io.moj.mobile.android.motion.ui.settings.devices.list.ListItem
import io.moj.mobile.android.motion.ui.settings.devices.list.VehiclesDevicesListPresenter
import io.moj.mobile.android.motion.util.AssetDeviceUtils
import io.moj.mobile.android.motion.util.LocationUtils
import io.moj.mobile.android.motion.util.extension.startIntentForMapActivity
import io.moj.mobile.android.motion.util.extension.subscribeToUpdateService
import io.moj.mobile.android.motion.util.extension.unsubscribeFromUpdateService
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.helper.isBelowMaxDevicesAllowance
import io.moj.motion.data.util.MapUtils
import io.moj.motion.emergency.data.SVLStateManager
import org.koin.android.ext.android.getDefaultScope

class AssetSelectionFragment : BaseFragment(), View.OnClickListener,
    AssetDeviceMapLoaderCallbacks.Listener, BaseDevicesListAdapter.DeviceListListener {

    private lateinit var root: View
    /**
     * Last loaded map, null until the first load arrives; the option handlers look assets up here,
     * so they do nothing before then.
     */
    private var assetDeviceMap: AssetDeviceMap? = null
    private lateinit var presenter: BaseDevicesListPresenter
    private lateinit var addCarView: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_home_asset_selector, container, false)
        // SVLStateManager comes from the Koin default scope and goes to the presenter along with
        // the root view and this fragment as its listener.
        val svlStateManager: SVLStateManager = getDefaultScope().get()
        presenter = VehiclesDevicesListPresenter(root,this, svlStateManager)
        addCarView = root.findViewById(R.id.container_pair_new_car)
        return root
    }

    /**
     * The pair-new-car row is shown only when isBelowMaxDevicesAllowance returns true for the
     * device count, or when there is no context. The listener is set again on every load.
     */
    private fun setAddCarVisibility(amountOfDevices: Int) {
        addCarView.setOnClickListener(this)
        addCarView.context?.let {
            if (it.isBelowMaxDevicesAllowance(amountOfDevices)) {
                addCarView.visibility = View.VISIBLE
            } else {
                addCarView.visibility = View.GONE
            }
        } ?: run {
            // Without a context the allowance can't be checked, so the option stays visible
            addCarView.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // restartLoader rather than initLoader, so each return to the screen reloads the data
        // instead of reusing the previous result.
        LoaderManager.getInstance(this).restartLoader(
            LOADER_ID_ASSET_DEVICE_MAP, Bundle.EMPTY,
            AssetDeviceMapLoaderCallbacks(requireContext(), this)
        )
        restoreTargetFragment(AssetOptionBottomSheetFragment.TAG, this, REQUEST_CODE_EDIT_BOTTOM_FRAGMENT)
        subscribeToUpdateService()
    }

    override fun onPause() {
        super.onPause()
        unsubscribeFromUpdateService()
    }

    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        this.assetDeviceMap = assetDeviceMap
        val assetMap = hashMapOf<String, Asset>().apply {
            this@AssetSelectionFragment.assetDeviceMap?.assets?.forEach { asset ->
                asset.id?.also { this[it] = asset }
            }
        }
        // The UI work is posted to the view's queue, and if the view is already gone nothing is
        // refreshed. A null map counts as zero devices, so it leads to setAddCarVisibility(0).
        view?.post {
            setAddCarVisibility(assetDeviceMap?.devices?.size ?: 0)
            presenter.displayDevices(assetDeviceMap)
        }
    }

    override fun getBackTappedEvent(): Event {
        return Event.HOME_SCREEN_DEVICE_SELECTOR_BACK_TAPPED
    }

    override fun onClick(view: View) {
        if (view.id == R.id.container_pair_new_car) {
            trackEvent(Event.HOME_SCREEN_DEVICE_SELECTOR_ADD_DEVICE_TAPPED)
            requireContext().also {
                startActivity(OnboardingDeviceActivity.newIntent(it, true))
            }
        }
    }

    override fun onDeviceSelected(device: ListItem.Device, infoOnly: Boolean) {
        context?.let {
            // Opens the onboarding plug-in flow for the tapped device, keyed by its IMEI; nothing
            // happens if the fragment has no context.
            startActivity(OnboardingDeviceActivity.newIntentForPlugIn(it, device.device.imei))
        }
    }

    /**
     * Forwards only when the host is an AssetSelectorActivity; the id is asserted non-null, so an
     * asset without an id throws.
     */
    override fun onAssetSelected(asset: ListItem.Asset) {
        (activity as? AssetSelectorActivity)?.onAssetSelected(asset.asset.id!!)
    }

    override fun onOptionOneClicked(asset: ListItem.Asset?, device: ListItem.Device?) {
        // The id is asserted non-null and then looked up in the stored map; if the map is null or
        // lacks the asset, no edit call is made.
        assetDeviceMap?.getAsset(asset?.asset?.id!!)?.also {
            (activity as? AssetSelectorActivity)?.onVehicleEditClicked(it.id!!)
        }
    }

    override fun onOptionTwoClicked(asset: ListItem.Asset?, device: ListItem.Device?) {
        // Shares the asset's location, using the normalized asset name as the label and the stored
        // latitude and longitude, converted to floats, as the point.
        context?.let { ctx ->
            val asset = assetDeviceMap?.getAsset(asset?.asset?.id!!)
            // The tap is tracked only when the asset is found in the stored map, although the name
            // step below still runs with a null asset.
            if (asset != null){
                trackEvent(Event.HOME_SCREEN_DEVICE_SELECTOR_SHARE_CAR_LOCATION_TAPPED)
            }
            val address = AssetDeviceUtils.normalizeAssetName(ctx, asset)
            address?.let {
                // An invalid or missing location means no intent is built, so the tap has no
                // visible effect.
                if (LocationUtils.isValid(asset?.location)) {
                    val intent = MapUtils.newGoogleMapShareIntent(
                        ctx,
                        it,
                        asset?.location?.lat?.toFloat()!!,
                        asset.location?.lng?.toFloat()!!
                    )
                    context?.startIntentForMapActivity(intent, TAG)
                }
            }
        }
    }

    companion object {
        /**
         * Identifies the loader restarted in onResume; reusing the same id replaces the previous
         * loader.
         */
        private const val LOADER_ID_ASSET_DEVICE_MAP = 0
        private const val LOADER_ID_GEOFENCES = 1
        /**
         * Request code for the option sheet that onResume restores.
         */
        private const val REQUEST_CODE_EDIT_BOTTOM_FRAGMENT = 101
        val TAG = AssetSelectionFragment::class.java.simpleName

        fun newInstance(): AssetSelectionFragment {
            return AssetSelectionFragment()
        }
    }
}
