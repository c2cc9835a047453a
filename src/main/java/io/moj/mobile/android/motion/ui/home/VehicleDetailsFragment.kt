/*
 * Shows the selected vehicle's details in a sliding panel and keeps it in step with the shared
 * HomeVM and the stolen-vehicle state. onCreateView inflates the layout and builds the
 * HomeGridSlidingPanelPresenter that every later step talks to. executeBindings then subscribes to
 * the view model's LiveData and to SVLStateManager, and forwards each change to that presenter.
 * The presenter itself calls back into the fragment for its fragment manager and when the car
 * image placeholder is pressed. The observers use the lateinit presenter, so they rely on
 * onCreateView having run first.
 */
package io.moj.mobile.android.motion.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.settings.cars.edit.image.CarImageSelectionActivity
import io.moj.motion.base.util.ChildFragmentViewReadyCallback
import io.moj.motion.emergency.data.SVLStateManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class VehicleDetailsFragment : HomeBaseMVVMFragment<HomeVM>(), View.OnClickListener,
    HomeSlidingPanelPresenter.OnSlidingPanelEventListener {
    /**
     * Koin's sharedViewModel takes the HomeVM from the host activity, so this fragment sees the
     * same selection and panel state as its siblings.
     */
    override val viewModel: HomeVM by sharedViewModel()

    private lateinit var homeSlidingPanelPresenter: HomeGridSlidingPanelPresenter

    private val svlStateManager: SVLStateManager by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_home_sliding_panel, container, false)
        view.setOnClickListener(this)
        homeSlidingPanelPresenter = HomeGridSlidingPanelPresenter(view, this)
        return view
    }

    override fun executeBindings(viewModel: HomeVM) {
        super.executeBindings(viewModel)
        // On a selection change the presenter is first told about the new asset and device, and
        // its data and image are refreshed only after that.
        viewModel.selectedAsset.observe(viewLifecycleOwner, {
            onAssetChanged()
            updateData()
        })
        // A change to the device map only refreshes data; it does not re-announce the selected
        // asset.
        viewModel.assetDeviceMap.observe(viewLifecycleOwner, {
            updateData()
        })
        viewModel.panelState.observe(viewLifecycleOwner, {
            homeSlidingPanelPresenter.setPanelState(it)
        })
        viewModel.currentTrip.observe(viewLifecycleOwner, {
            homeSlidingPanelPresenter.currentTrip = it
        })
        // Null emissions are dropped, so the presenter only receives actual completed trips.
        viewModel.onTripCompleted.observe(viewLifecycleOwner, {
            if (it != null) {
                homeSlidingPanelPresenter.onTripCompleted(it)
            }
        })
        // The event payload is ignored, and the stolen flag is read from the manager each time.
        svlStateManager.observeSVLStateChangeEvent(viewLifecycleOwner) {
            homeSlidingPanelPresenter.onSVLStateChanged(svlStateManager.wasVehicleStolen())
        }
    }

    /**
     * After the view exists, a parent fragment that implements ChildFragmentViewReadyCallback is
     * told it is ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? ChildFragmentViewReadyCallback)?.onChildFragmentViewReady()
    }

    private fun onAssetChanged() {
        val asset = viewModel.selectedAsset.value
        // The id may be null here when nothing is selected, whereas updateData skips the lookup
        // entirely for a null asset.
        val device = viewModel.assetDeviceMap.value?.getDeviceWithAssetId(asset?.id)
        homeSlidingPanelPresenter.onAssetSelected(asset, device)
    }

    private fun updateData() {
        val asset = viewModel.selectedAsset.value
        val device = asset?.let { viewModel.assetDeviceMap.value?.getDeviceWithAssetId(it.id) }
        homeSlidingPanelPresenter.updateData(asset, device)
        homeSlidingPanelPresenter.refreshVehicleImage()
    }

    override fun onClick(p0: View?) {
        // Intentionally empty: the root view only consumes clicks
    }

    /**
     * The presenter's dialogs and fragments use the parent's manager.
     */
    override fun fragmentManager(): FragmentManager {
        return parentFragmentManager
    }

    /**
     * Does nothing if the fragment is detached or no vehicle is selected.
     */
    override fun onCarImagePlaceholderPressed() {
        context?.let { ctx ->
            viewModel.selectedAsset.value?.vehicle?.let { vehicle ->
                startActivity(CarImageSelectionActivity.newIntent(ctx, vehicle.vehicle.id))
            }
        }
    }

    companion object {

        const val TAG = "VEHICLE_DETAILS_BOTTOM_SHEET_DIALOG_FRAGMENT_TAG"
    }
}
