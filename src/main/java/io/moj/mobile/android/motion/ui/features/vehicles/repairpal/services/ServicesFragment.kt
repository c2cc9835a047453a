/*
 * Shows a two-column grid of service tiles for one vehicle. The vehicle's VIN, id, name and
 * optional IMEI come from the arguments built by newArguments. Once the activity exists, two
 * loaders start when the flavour supports their features. One fills selectedVehicle and location,
 * and the other fills roadsideAccepted through onTosResult. Tile taps come back through
 * onNavigationItemSelected and start the matching screen using whatever state has loaded so far.
 * The top-level navigateToRoadside chooses between the Allstate flow, the roadside activity and
 * the ADAC entry, based on the flavour, resources and acceptance.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.repairpal.services

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.loader.DecoratedVehicleLoader
import io.moj.mobile.android.motion.data.loader.TermsOfServiceStatusLoaderCallbacks
import io.moj.mobile.android.motion.ui.dealers.list.DealersNearbyActivity
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.GasStationsActivityV2
import io.moj.mobile.android.motion.ui.features.vehicles.repairpal.RepairpalActivity
import io.moj.mobile.android.motion.ui.features.vehicles.tires.TireActivity
import io.moj.mobile.android.motion.ui.widget.EnterVinDialog
import io.moj.mobile.android.motion.util.UrlUtils
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.helper.supportGasStations
import io.moj.motion.base.helper.supportsRoadsideAssistance
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.AllstateStartFlowHelper
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.RoadsideAssistanceActivity
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.helper.FlavourManager
import org.koin.android.ext.android.get

class ServicesFragment : BaseFragment(), TermsOfServiceStatusLoaderCallbacks.Listener,
    ServicesAdapter.OnNavigationListener, UrlUtils.OnUrlRetrievedCallback {

    private lateinit var root: View
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Null until the vehicle loader finishes. Navigation then substitutes an empty Location(""),
     * which has 0.0 coordinates.
     */
    private var location: Location? = null
    /**
     * Null until the vehicle loader delivers, and stays null if that loader never starts. While it
     * is null, the roadside tile does nothing.
     */
    private var selectedVehicle: DecoratedVehicle? = null
    /**
     * Starts false and changes only when onTosResult reports a non-null result for the roadside
     * terms key.
     */
    private var roadsideAccepted: Boolean = false
    private var vehicleId: String? = null
    private var vehicleVIN: String? = null
    private var vehicleName: String? = null
    private var imei: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        root = inflater.inflate(R.layout.fragment_services, container, false)
        vehicleVIN = requireArguments().getString(ARG_VEHICLE_VIN)
        vehicleId = requireArguments().getString(ARG_VEHICLE_ID)
        // Throws if the argument is absent. Arguments built by newArguments always hold a name,
        // because that parameter is non-null.
        vehicleName = requireArguments().getString(ARG_VEHICLE_NAME)!!

        // May be null, since newInstance defaults imei to null. It is passed through only to
        // RepairpalActivity.
        imei = requireArguments().getString(ARG_IMEI)

        root.findViewById<TextView>(R.id.txt_title).text = vehicleName
        root.findViewById<TextView>(R.id.txt_subtitle).text = getString(R.string.services_title)
        swipeRefreshLayout = root.findViewById(R.id.refresh_layout)

        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The request codes double as loader ids, so each call maps one-to-one to the loader with
        // that id.
        syncData(LOADER_ID_VEHICLES)
        syncData(REQUEST_CODE_ROADSIDE_ACCEPTED)
        initServices()
    }

    private fun initServices() {
        context?.run {
            // The tile list is built once here and the adapter is never replaced, so features are
            // decided when the screen is created.
            val adapter = ServicesAdapter(ServicesItem.getNavigationItems(this))

            adapter.setOnNavigationListener(this@ServicesFragment)

            root.findViewById<RecyclerView>(R.id.services_recycler_view).apply {
                setHasFixedSize(true)

                // Two columns, so tiles fill the grid row by row, two at a time.
                layoutManager = GridLayoutManager(this.context, 2)

                this.adapter = adapter
            }
        }
    }

    /**
     * initLoader reuses an existing loader with the same id, so repeated calls do not start a
     * second load.
     */
    override fun syncData(requestCode: Int) {
        when (requestCode) {
            REQUEST_CODE_ROADSIDE_ACCEPTED -> {
                context?.run {
                    if (supportsRoadsideAssistance()) {
                        LoaderManager.getInstance(this@ServicesFragment)
                            .initLoader(
                                REQUEST_CODE_ROADSIDE_ACCEPTED,
                                Bundle.EMPTY,
                                TermsOfServiceStatusLoaderCallbacks.newInstance(
                                    requireContext(),
                                    this@ServicesFragment,
                                    getString(R.string.roadside_assistance_terms_acceptance_key)
                                )
                            )
                    }
                }
            }

            LOADER_ID_VEHICLES -> {
                context?.run {
                    // The vehicle is needed both for roadside navigation and for the location used
                    // by the other screens. If neither feature is supported, selectedVehicle and
                    // location stay null.
                    if (supportsRoadsideAssistance() || supportGasStations()) {
                        LoaderManager.getInstance(this@ServicesFragment).initLoader(
                            LOADER_ID_VEHICLES, Bundle.EMPTY, vehicleLoaderCallbacks
                        )
                    }
                }
            }
        }
    }

    /**
     * Receives a URL through UrlUtils.OnUrlRetrievedCallback and opens it, but only while the
     * fragment is attached to a context.
     */
    override fun onUrlRetrieved(url: String) {
        context?.run {
            io.moj.mobile.android.motion.util.UrlUtils.launch(this, url)
        }
    }

    private fun navigateToRoadside() {
        selectedVehicle?.run {
            navigateToRoadside(this@ServicesFragment, roadsideAccepted, this)
        }
    }

    private fun navigateToRepairpalListScreen() {
        context?.run {
            // With a known VIN the Repairpal list opens directly. Without one, EnterVinDialog asks
            // for it, keyed by the vehicle id or "" when the id is null.
            vehicleVIN?.let { vin ->
                startActivity(
                    RepairpalActivity.newIntent(
                        this,
                        vehicleId ?: "",
                        null,
                        vin,
                        location ?: Location(""),
                        imei
                    )
                )
            }
                ?: EnterVinDialog(this, childFragmentManager).show(assetId = vehicleId ?: "")
        }
    }

private    fun navigateToGasStationsScreen() {
    context?.run {
        // Missing id or name become "" and a missing location becomes Location(""), so the screen
        // can open before the vehicle loads.
        val intent = GasStationsActivityV2.Companion.newIntent(
            this,
            vehicleId ?: "", vehicleName ?: "", location = location ?: Location("")
        )
        startActivity(intent)
    }
}


private    fun navigateToTireScan() {
    context?.run {
        startActivity(TireActivity.newIntent(this, vehicleId = vehicleId ?: ""))
    }
}

private    fun navigateToDealersListScreen() {
    context?.run {
        val intent = DealersNearbyActivity.newIntentForDealersList(
            this, vehicleId ?: "", location = location ?: Location(""), vehicleName ?: ""
        )
        startActivity(intent)
    }
}

/**
 * Unlisted items fall into the else branch and do nothing on tap.
 */
override    fun onNavigationItemSelected(item: ServicesItem) {
    when (item) {
        ServicesItem.DEALER_FINDER -> navigateToDealersListScreen()
        ServicesItem.REPAIR_PAL    -> navigateToRepairpalListScreen()
        ServicesItem.ROADSIDE      -> navigateToRoadside()
        ServicesItem.GAS_STATIONS  -> navigateToGasStationsScreen()
        ServicesItem.TIRE_SCAN     -> navigateToTireScan()
        else                       -> {
            // Do nothing here
        }
    }
}

/**
 * Results for other storage keys are ignored. A null result leaves the previous value, so
 * roadsideAccepted is never reset by an unknown status.
 */
override    fun onTosResult(storageKey: String, accepted: Boolean?) {
    if (storageKey == context?.getString(R.string.roadside_assistance_terms_acceptance_key)
        && accepted != null
    ) {
        this.roadsideAccepted = accepted
    }
}

companion object {
    private const val ARG_VEHICLE_VIN = "ARG_VEHICLE_VIN"
    private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
    /**
     * Ids 2 and 3 must stay distinct, because both loaders share this fragment's LoaderManager.
     */
    private const val REQUEST_CODE_ROADSIDE_ACCEPTED = 2
    private const val LOADER_ID_VEHICLES = 3
    private const val ARG_VEHICLE_NAME = "ARG_VEHICLE_NAME"
    private const val ARG_IMEI = "ARG_IMEI"

    fun newInstance(
        vehicleVin: String?,
        vehicleId: String,
        vehicleName: String,
        imei: String? = null
    ): ServicesFragment {
        return ServicesFragment().also {
            it.arguments = newArguments(vehicleVin, vehicleId, vehicleName, imei)
        }
    }

    fun newArguments(vehicleVin: String?, vehicleId: String, vehicleName: String, imei: String? = null) =
        Bundle().also {
            it.putString(ARG_VEHICLE_VIN, vehicleVin)
            it.putString(ARG_VEHICLE_ID, vehicleId)
            it.putString(ARG_VEHICLE_NAME, vehicleName)
            it.putString(ARG_IMEI, imei)
        }
}

private val vehicleLoaderCallbacks = object : LoaderManager.LoaderCallbacks<DecoratedVehicle> {
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<DecoratedVehicle> {
        return DecoratedVehicleLoader(
            requireContext(), vehicleId
        )
    }

    // A null result clears selectedVehicle but still sets a location. Every missing part (vehicle,
    // location, lat or lng) becomes 0.0, so a null result gives a location at 0.0, 0.0.
    override fun onLoadFinished(loader: Loader<DecoratedVehicle>, data: DecoratedVehicle?) {
        selectedVehicle = data
        location = Location("").apply {
            latitude = data?.vehicle?.location?.lat?.toDouble() ?: 0.0
            longitude = data?.vehicle?.location?.lng?.toDouble() ?: 0.0
        }
    }

    // Holds no reference to loader data beyond the fields above, so there is nothing to release
    // here.
    override fun onLoaderReset(loader: Loader<DecoratedVehicle>) {

    }
}
}

/**
 * Tracks the tap event before any branching, so it is logged even when no screen ends up opening.
 * Does nothing if the fragment has no context.
 */
fun navigateToRoadside(fragment: BaseFragment, roadsideAccepted: Boolean, vehicle: DecoratedVehicle) {
    fragment.context?.apply {
        fragment.trackEvent(Event.SETTINGS_TAP_ROADSIDE_ASSISTANCE)
        if (app.get<FlavourManager>().supportsRoadsideAssistanceDigitalExperience()) {
            // For the digital flavour, acceptance starts the Allstate flow directly, while
            // non-acceptance opens the roadside activity with acceptance false and the last flag
            // false.
            if (roadsideAccepted) {
                AllstateStartFlowHelper(
                    fragment,
                    (fragment.context?.applicationContext as App).get<MojioClient>(),
                    vehicle
                )
                    .startFlow()
            } else {
                this.startActivity(
                    RoadsideAssistanceActivity.newRoadsideAssistanceIntent(
                        this,
                        vehicle.vehicle.id,
                        vehicle.vehicle.vin,
                        roadsideAccepted,
                        false
                    )
                )
            }
        } else {

            val requireAcceptance =
                this.resources.getBoolean(R.bool.roadside_assistance_requires_term_acceptance)

            // With requireAcceptance true and terms not accepted, shouldStart is false. With
            // requireAcceptance false, shouldStart is true whatever roadsideAccepted holds.
            val shouldStart = if (requireAcceptance) roadsideAccepted else true

            val adacUrl = getString(R.string.services_adac_url)
            // An empty ADAC URL resource selects the generic roadside activity, passing
            // shouldStart with the last flag true.
            if (adacUrl.isEmpty()) {
                this.startActivity(
                    RoadsideAssistanceActivity.newRoadsideAssistanceIntent(
                        this,
                        vehicle.vehicle.id,
                        vehicle.vehicle.vin,
                        shouldStart,
                        true
                    )
                )
            } else {
                // With a non-empty URL, a screen opens only when ADAC is supported and the entry
                // class name resource is non-empty. Otherwise the tap ends after tracking.
                if (app.get<FlavourManager>().supportADAC()) {
                    val adacFragmentEntryPointClassname = getString(
                        R.string.roadside_assistance_adac_fragment_entry_point_class_name
                    )
                    if (adacFragmentEntryPointClassname.isNotEmpty()) {
                        val vehicleDisplayName =
                            VehicleUtils.normalizeVehicleName(this, vehicle.vehicle)
                        val intent = RoadsideAssistanceActivity
                            .newRoadsideAdacIntent(this, vehicleDisplayName)
                        this.startActivity(intent)
                    }
                }
            }
        }
    }
}
