/*
 * Shows a settings screen with fuel details for the vehicle whose id arrives as a fragment
 * argument. onCreateView inflates the layout, builds a CarStatusCurrentFuelPresenter for the
 * current-fuel card and sends a statistics request. onActivityCreated starts a vehicle loader and
 * a statistics loader. Their results arrive through onVehicleLoaded and onStatisticsLoaded, which
 * forward them to the presenter and set the title from the vehicle. The fragment lifecycle runs
 * onCreateView before onActivityCreated, so the presenter normally exists before loader results
 * arrive.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.fuel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.loader.app.LoaderManager
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.GetStatisticsCallback
import io.moj.mobile.android.motion.data.loader.VehicleLoaderCallbacks
import io.moj.mobile.android.motion.data.loader.VehicleStatisticsLoaderCallback
import io.moj.mobile.android.motion.data.model.VehicleStatistics
import io.moj.mobile.android.motion.ui.settings.SettingsFragment
import io.moj.mobile.android.motion.util.VehicleUtils
import org.koin.android.ext.android.defaultScope

class SettingsFuelFragment : SettingsFragment(),
    VehicleLoaderCallbacks.Listener,
    VehicleStatisticsLoaderCallback.Listener {

    /**
     * Read from the arguments in onCreate, and a missing argument leaves it null.
     */
    private var vehicleId: String? = null
    /**
     * Holds the last vehicle delivered by the loader.
     */
    private var vehicle: Vehicle? = null

    /**
     * Null until onCreateView runs, which is why every callback uses it through a safe call.
     */
    private var currentFuelPresenter: CarStatusCurrentFuelPresenter? = null

    /**
     * A title resource of 0 is returned here, and the title is set instead from the vehicle name
     * once the vehicle loads.
     */
    override fun getTitleResId(): Int =
            0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Extract the vehicle id argument
        vehicleId = arguments?.getString(ARG_VEHICLE_ID)

        // Setup UI header title
        subtitle = getString(R.string.fragment_fuel_overview_subtitle)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Kick off data loading
        LoaderManager.getInstance(this)
            .initLoader(
                LOADER_ID_VEHICLE,
                VehicleLoaderCallbacks.newArguments(vehicleId),
                VehicleLoaderCallbacks.newInstance(requireContext(), this)
            )
        // vehicleId is dereferenced with !! here, so a fragment created without the id argument
        // throws at this point.
        LoaderManager.getInstance(this)
            .initLoader(
                LOADER_ID_STATISTICS,
                VehicleStatisticsLoaderCallback.newArguments(vehicleId!!),
                VehicleStatisticsLoaderCallback.newInstance(requireContext(), this)
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching it to the container; the fragment attaches it
        // after this method returns.
        val view: View = inflater.inflate(R.layout.fragment_settings_fuel, container, false)

        // Configure component presenters
        currentFuelPresenter =
            CarStatusCurrentFuelPresenter(
                view.findViewById(R.id.card_current_fuel),
                defaultScope.get()
            )

        // Fetch statistics data to populate the "Card: Current Fuel" UI component
        defaultScope.get<MojioClient>()
            .v2Api
            ?.getStatistics(vehicleId)
            ?.enqueue(
                GetStatisticsCallback(
                    vehicleId!!,
                    requireContext(),
                    null
                )
                    .withDelete(VehicleStatistics::class.java)
            )

        return view
    }

    /**
     * A null vehicle hides the gauge through the presenter and clears the title, because the let
     * block yields null.
     */
    override fun onVehicleLoaded(vehicle: Vehicle?) {
        // Store "vehicle" and update UI
        this.vehicle = vehicle
        currentFuelPresenter?.setVehicle(vehicle)

        // Update "Fragment" title
        title =
            vehicle?.let {
                VehicleUtils.normalizeVehicleName(
                    requireContext(),
                    it
                )
            }
    }

    /**
     * Null statistics are passed through, and the presenter ignores them.
     */
    override fun onStatisticsLoaded(statistics: VehicleStatistics?) {
        // Update UI
        currentFuelPresenter?.setStatistics(statistics)
    }

    companion object {

        // --- Internal Constants ---

        /* vehicle loader ID */
        private const val LOADER_ID_VEHICLE = 0
        /* statistics loader ID */
        private const val LOADER_ID_STATISTICS = 1

        /* vehicle id argument key */
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"

        // --- Builder Methods ---

        fun newInstance(vehicleId: String?): SettingsFuelFragment {
            // Arguments set here survive fragment re-creation, which is where onCreate reads the
            // id back from.
            return SettingsFuelFragment().also {
                it.arguments = newArguments(vehicleId)
            }
        }

        /* creates new fragment arguments */
        fun newArguments(vehicleId: String?): Bundle {
            return Bundle().also {
                it.putString(ARG_VEHICLE_ID, vehicleId)
            }
        }
    }
}
