/*
 * Shows a vehicle's services as a two-column grid and sends each tap to the matching screen.
 * onCreate reads the vehicle id and name from the arguments. This must happen before the view
 * model is first used, because the view model is built with that id. onViewCreated sets up the
 * toolbar, the list and the observers: the list LiveData feeds the adapter, and the dealership
 * flag feeds the item decoration and scrolls back to the top. onResume fetches the dealership
 * again each time. An OK result from the emergency screens opens the home screen.
 */
package io.moj.mobile.android.motion.ui.services.v2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.databinding.FragmentServicesV2Binding
import io.moj.mobile.android.motion.ui.SingleFragmentActivity
import io.moj.mobile.android.motion.ui.dealers.list.DealersNearbyActivity
import io.moj.mobile.android.motion.ui.emergency.EmergencyActivity
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.GasStationsActivityV2
import io.moj.mobile.android.motion.ui.features.vehicles.tires.TireActivity
import io.moj.mobile.android.motion.ui.home.HomeActivity
import io.moj.mobile.android.motion.ui.services.v2.model.ServiceType
import io.moj.motion.base.core.BaseBindingFragment
import io.moj.motion.emergency.view.fragment.svl.SVLFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ServicesFragmentV2 : BaseBindingFragment<FragmentServicesV2Binding>(), ServicesListAdapterV2.ServiceAdapterActionListener {

    companion object {
        private const val VEHICLE_ID_KEY = "VEHICLE_ID_KEY"
        private const val VEHICLE_NAME_KEY = "VEHICLE_NAME_KEY"
        private const val GRID_SPAN_COUNT = 2
        /**
         * Request code for the emergency screens, matched again in onActivityResult.
         */
        private const val SERVICE_REQUESTED_SCREEN_CODE = 1000

        /**
         * Factory that stores both values in the arguments, where onCreate expects them.
         */
        fun newInstance(vehicleId: String, vehicleName: String) = ServicesFragmentV2().apply {
            arguments = bundleOf(VEHICLE_ID_KEY to vehicleId, VEHICLE_NAME_KEY to vehicleName)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_services_v2

    private val adapter = ServicesListAdapterV2(this)
    /**
     * Lazy because Fragment.resources needs an attached host. The decoration is first built in
     * setupList, after attachment.
     */
    private val serviceItemDecoration: ServiceItemDecoration by lazy { ServiceItemDecoration(resources, GRID_SPAN_COUNT) }
    /**
     * The dealership item spans both columns and every other item takes one. This matches the
     * view-type check in ServiceItemDecoration, so the full-width cell gets no column spacing.
     */
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (adapter.getItemViewType(position) == R.layout.service_list_item_dealership) {
                GRID_SPAN_COUNT
            } else {
                1
            }
        }
    }

    private lateinit var vehicleId: String
    private lateinit var vehicleName: String

    /**
     * The parameters lambda runs only on first access, so vehicleId must already be set in
     * onCreate. Otherwise reading the lateinit property throws.
     */
    private val viewModel: ServicesViewModelV2 by viewModel { parametersOf(vehicleId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(requireArguments()) {
            // A missing argument makes requireNotNull throw IllegalArgumentException with the
            // given message.
            vehicleId = requireNotNull(getString(VEHICLE_ID_KEY)) { "Vehicle id is required" }
            vehicleName = requireNotNull(getString(VEHICLE_NAME_KEY)) { "Vehicle name is required" }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.toolbarInclude) {
            txtTitle.text = vehicleName
            txtSubtitle.text = getString(R.string.home_tab_nav_car_services)
        }

        setupList()
        setupObservers()
    }

    private fun setupList() {
        val layoutManager = GridLayoutManager(requireContext(), GRID_SPAN_COUNT)
        layoutManager.spanSizeLookup = spanSizeLookup
        binding.servicesList.layoutManager = layoutManager
        // The decoration object is a fragment field that outlives the view. The check keeps its
        // offsets from being added twice to a list that already has a decoration.
        if (binding.servicesList.itemDecorationCount == 0) {
            binding.servicesList.addItemDecoration(serviceItemDecoration)
        }
        binding.servicesList.adapter = adapter
    }

    private fun setupObservers() {
        viewModel.serviceListData.observe(viewLifecycleOwner, adapter::submitList)
        // Each emission registers a one-shot layout listener, so the scroll to the top happens
        // only after the grid has been laid out again with the new flag.
        viewModel.hasDealershipItem.observe(viewLifecycleOwner) {
            // scroll back to the top once the list has been laid out again
            binding.servicesList.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // removing listener to not get other layout changes
                    v.removeOnLayoutChangeListener(this)
                    binding.servicesList.smoothScrollToPosition(0)
                }
            })
            // The flag is set after the listener is registered. The next layout pass then reads it
            // when computing offsets.
            serviceItemDecoration.hasDealershipItem = it
        }
    }

    override fun onServiceClick(serviceType: ServiceType) {
        // Service types not listed fall through to else and are ignored.
        when (serviceType) {
            ServiceType.DEALER_FINDER ->
                startActivity(DealersNearbyActivity.newIntentForDealersList(requireContext(), vehicleId, viewModel.getVehicleLocation(), vehicleName))

            ServiceType.FUEL_FINDER -> startActivity(GasStationsActivityV2.newIntent(requireContext(), vehicleId, vehicleName, viewModel.getVehicleLocation()))

            ServiceType.ROADSIDE_ASSISTANCE -> startEmergencyActivity(EmergencyActivity.ScreenMode.B_CALL)

            ServiceType.EMERGENCY -> startEmergencyActivity(EmergencyActivity.ScreenMode.E_CALL)

            ServiceType.TIRE_ANALYZER -> startActivity(TireActivity.newIntent(requireContext(), vehicleId))
            // Opens the SVLFragment in a generic host activity, themed with the emergency style.
            ServiceType.STOLEN_VEHICLE -> SingleFragmentActivity.start(
                requireContext(),
                SVLFragment::class.java.name,
                SVLFragment.buildArguments(vehicleId, vehicleName),
                R.style.EmergencyActivityTheme
            )
            else -> Unit
        }
    }

    override fun onDealershipClick() {
        // When no repair shop is loaded, the tap does nothing.
        viewModel.repairShop?.let {
            val intent = DealersNearbyActivity.newIntentForDealerDetails(requireContext(), it, vehicleName)
            startActivity(intent)
        }
    }

    /**
     * The view model clears the favourite dealership, and the updated list and flag arrive through
     * the observers.
     */
    override fun onRemoveDealershipClick() {
        viewModel.clearFavoriteDealership()
    }

    private fun startEmergencyActivity(screenMode: EmergencyActivity.ScreenMode) {
        val intent = EmergencyActivity.newIntent(
            requireContext(),
            vehicleId,
            vehicleName,
            screenMode
        )
        // Started for a result so that onActivityResult can react when this screen closes with
        // RESULT_OK.
        startActivityForResult(intent, SERVICE_REQUESTED_SCREEN_CODE)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the return from any screen started here, so the
        // dealership item is refreshed each time.
        viewModel.fetchDealership()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code and RESULT_OK must match. Cancelled or unrelated results are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == SERVICE_REQUESTED_SCREEN_CODE) {
            startActivity(HomeActivity.newNormalStateIntent(requireContext(), null, true))
        }
    }
}
