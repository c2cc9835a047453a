/*
 * Hosts the gas station screens for one vehicle by swapping list, map and details fragments in a
 * single container. A normal launch goes from onCreate straight to the list. A smart-fuel launch
 * first loads the vehicle through a loader; onVehicleLoaded then hands off to handleSmartFuelFlow,
 * which opens station details or falls back to the list. The fields location, searchLatLng,
 * searchRadius and cameraZoom are shared state: onShowMapClicked and onShowListClicked pass them
 * back and forth so each fragment opens where the other one left off.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.coroutineScope
import androidx.loader.app.LoaderManager
import com.google.android.gms.maps.model.LatLng
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.loader.VehicleLoaderCallbacks
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.list.GasStationsListFragmentV2
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.map.GasStationsMapFragmentV2
import io.moj.mobile.android.motion.ui.home.HomeActivity
import io.moj.mobile.android.motion.ui.quick_stop.GasStationDetailsFragment
import io.moj.mobile.module.utility.android.arch.state.BaseResult
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.view.ToolbarUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.setupBackNavigationForAccessibility
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationLocation
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter
import io.moj.motion.data.util.MapUtils
import io.moj.motion.emergency.data.SVLStateManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * Implements VehicleLoaderCallbacks.Listener so the vehicle loader started in onCreate delivers
 * its result to onVehicleLoaded.
 */
class GasStationsActivityV2 : AuthenticatedActivity(), VehicleLoaderCallbacks.Listener {

    companion object {
        /**
         * The same id is used to start the loader in onCreate and to destroy it in
         * onVehicleLoaded, so both calls must keep using this constant.
         */
        private const val LOADER_ID_VEHICLE: Int = 0

        private const val ARG_SMART_FUEL_GAS_STATION: String = "ARG_SMART_FUEL_GAS_STATION"
        private const val ARG_SMART_FUEL_SIGN: String = "ARG_SMART_FUEL_SIGN"
        private const val ARG_NOTIFICATION_META: String = "ARG_NOTIFICATION_META"

        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        private const val ARG_VEHICLE_NAME = "ARG_VEHICLE_NAME"
        private const val ARG_VEHICLE_LOCATION = "ARG_VEHICLE_LOCATION"
        /**
         * Every fragment goes into this one container; onCreate also checks it to see whether a
         * fragment was already restored.
         */
        private val FRAGMENT_CONTAINER = R.id.container_content

        /**
         * Plain entry point: without ARG_SMART_FUEL_SIGN, onCreate opens the list directly.
         */
        fun newIntent(context: Context, vehicleId: String, vehicleName: String, location: Location): Intent {
            val intent = Intent(context, GasStationsActivityV2::class.java)
            intent.putExtra(ARG_VEHICLE_ID, vehicleId)
            intent.putExtra(ARG_VEHICLE_NAME, vehicleName)
            intent.putExtra(ARG_VEHICLE_LOCATION, location)
            return intent
        }

        /**
         * Sets the smart-fuel flag. If gasStation is null, handleSmartFuelFlow fetches a station
         * instead; notificationMeta, when present, is tracked once in onCreate.
         */
        fun newIntentForSmartFuel(context: Context, vehicleId: String, vehicleName: String, gasStation: GasStation?, notificationMeta: NotificationMeta? = null, location: Location): Intent {
            val intent = Intent(context, GasStationsActivityV2::class.java)
            intent.putExtra(ARG_VEHICLE_ID, vehicleId)
            intent.putExtra(ARG_VEHICLE_NAME, vehicleName)
            intent.putExtra(ARG_SMART_FUEL_SIGN, true)
            intent.putExtra(ARG_SMART_FUEL_GAS_STATION, gasStation)
            intent.putExtra(ARG_NOTIFICATION_META, notificationMeta)
            intent.putExtra(ARG_VEHICLE_LOCATION, location)
            return intent
        }
    }

    private val gasStationsInteractor: GasStationsInteractor by inject()

    /**
     * True only for intents built by newIntentForSmartFuel. It chooses the loader path in onCreate
     * and the extra HomeActivity launch in onBackPressed.
     */
    private var isSmartFuelNotificationOpened: Boolean = false
    private var vehicleId: String? = null
    private lateinit var vehicleName: String
    /**
     * Starts as the vehicle location extra. The smart-fuel flow replaces it with the vehicle's or
     * the user's position. It is then passed to details and used as the vehicle point for the list
     * and the map.
     */
    internal var location: Location? = null
    /**
     * Centre of the search. It is first set in onCreate and is overwritten on every list/map
     * switch; when it is null, callers fall back to the vehicle point.
     */
    private var searchLatLng: LatLng? = null
    private var searchRadius: Double? = null
    /**
     * Saved when the user goes from the map back to the list, so the next map opening starts at
     * the same zoom.
     */
    private var cameraZoom: Float = 14f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar_no_divider)

        vehicleId = intent.getStringExtra(ARG_VEHICLE_ID)
        vehicleName = intent.getStringExtra(ARG_VEHICLE_NAME) ?: getString(R.string.unnamed_vehicle)
        location = intent.getParcelableExtra<Location?>(ARG_VEHICLE_LOCATION)
        isSmartFuelNotificationOpened = intent.getBooleanExtra(ARG_SMART_FUEL_SIGN, false)

        // if this vehicle was stolen, the search is always based on the user's location
        GasStationLocation.selectedLocation = when {
            // A stolen vehicle forces USER, whatever the saved preference says.
            get<SVLStateManager>().wasVehicleStolen() -> {
                GasStationLocation.USER
            }
            else -> {
                // The stored int is used as an index into values(), so it depends on the
                // declaration order of the GasStationLocation constants.
                GasStationLocation.values()[Preference.GAS_STATION_LOCATION_PREF.getIntValue(this, 0)]
            }
        }
        val userLocation = when (GasStationLocation.selectedLocation) {
            GasStationLocation.USER -> {
                // With no last known user location, a blank Location keeps its default coordinates
                // of 0,0, and the search centres there.
                get<GoogleApiClientHelper>().lastUserLocation ?: Location("")
            }
            else -> {
                // Both factories always put this extra; the !! throws if an intent built some
                // other way lacks it.
                intent.getParcelableExtra<Location>(ARG_VEHICLE_LOCATION)!!
            }
        }
        searchLatLng = LatLng(userLocation.latitude, userLocation.longitude)

        supportActionBar?.elevation = 0f
        setupDefaultToolbar()

        // Removing the extra after tracking means the same intent is not tracked again if the
        // activity is recreated.
        if (intent.hasExtra(ARG_NOTIFICATION_META)) {
            intent.getParcelableExtra<NotificationMeta>(ARG_NOTIFICATION_META)?.let {
                Event.trackOriginOfApplicationLaunchFromNotification(this, it.notificationId, it.notificationType, it.userId)
            }
            intent.removeExtra(ARG_NOTIFICATION_META)
        }

        // When the fragment manager has already restored a fragment into the container, no new one
        // is added, so screens do not stack up on recreation.
        if (savedInstanceState == null || supportFragmentManager.findFragmentById(FRAGMENT_CONTAINER) == null) {
            if (isSmartFuelNotificationOpened) {
                // Fragment setup continues in onVehicleLoaded once the vehicle arrives.
                LoaderManager.getInstance(this).initLoader(LOADER_ID_VEHICLE, VehicleLoaderCallbacks.newArguments(vehicleId), VehicleLoaderCallbacks.newInstance(this, this))
            } else {
                openGasStationsList()
            }
        }

        // Initial radius in KM for the map. onShowMapClicked also recomputes it if the field is
        // still null.
        searchRadius = MapUtils.getDefaultSearchRadiusByMeasurementUnitInKM(this)
    }

    override fun onBackPressed() {
        // Read before super, because super.onBackPressed may finish the activity. If it was the
        // task root of a smart-fuel launch, HomeActivity is started afterwards.
        val isTaskRoot = isTaskRoot
        super.onBackPressed()
        if (isSmartFuelNotificationOpened && isTaskRoot) {
            HomeActivity.newNormalStateIntent(this, null).also { startActivity(it) }
        }
    }

    override fun onVehicleLoaded(vehicle: Vehicle?) {
        // Destroying the loader right away keeps later loader deliveries from running the
        // smart-fuel flow again.
        if (isSmartFuelNotificationOpened) {
            LoaderManager.getInstance(this).destroyLoader(LOADER_ID_VEHICLE)
            handleSmartFuelFlow(vehicle, intent.getParcelableExtra(ARG_SMART_FUEL_GAS_STATION))
        }
    }

    /**
     * Handle smart fuel notification flow
     */
    private fun handleSmartFuelFlow(vehicle: Vehicle?, gasStation: GasStation?) {
        lifecycle.coroutineScope.launch {
            // The vehicle location is used only if both lat and lng are present. For example, lat
            // 49.2 with lng null gives null here, so the user location is used instead.
            val latLngList = listOf(vehicle?.location?.lat, vehicle?.location?.lng)
            val vehicleLocation = if (latLngList.any { it == null }) {
                null
            } else {
                latLngList.filterNotNull()
                Location("").apply {
                    latitude = vehicle?.location?.lat?.toDouble() ?: .0
                    longitude = vehicle?.location?.lng?.toDouble() ?: .0
                }
            }
            // vehicle location has priority, user location should be only backup option
            val currentLocation = vehicleLocation ?: get<GoogleApiClientHelper>().lastUserLocation ?: Location("")
            // Stored so that details, list and map opened later all use the same point.
            location = currentLocation

            // A station carried in the notification intent is shown without any network call.
            if (gasStation != null) {
                openSmartFuelGasStationDetails(gasStation, gasStation.priceFormatted(GasStationsFilter.selectedFilter))
            } else {
                // The fetch runs on IO, and the result is handled back in the lifecycle scope on
                // the main thread.
                when (val result = withContext(Dispatchers.IO) { fetchStationResult(this@GasStationsActivityV2, currentLocation) }) {
                    is BaseResult.Success -> {
                        val data = result.data
                        // Success with no station shows a toast and goes back; an Error shows the
                        // same toast but opens the list instead.
                        if (data != null) {
                            openSmartFuelGasStationDetails(data, data.priceFormatted(GasStationsFilter.selectedFilter))
                        } else {
                            Log.e(TAG, "No recommended gas station found for the vehicle")
                            Toast.makeText(this@GasStationsActivityV2, getString(R.string.settings_notifications_smart_fuel_recommendation_obsolete), Toast.LENGTH_LONG).show()
                            onBackPressed()
                        }
                    }
                    is BaseResult.Error -> {
                        Log.e(TAG, "Cannot fetch gas station to display (smart fuel flow)", result.exception)
                        Toast.makeText(this@GasStationsActivityV2, getString(R.string.settings_notifications_smart_fuel_recommendation_obsolete), Toast.LENGTH_LONG).show()
                        openGasStationsList()
                    }
                }
            }
        }
    }

    /** The station recommended for the vehicle's next fill-up around [location] (else the closest). */
    private suspend fun fetchStationResult(context: Context, location: Location): BaseResult<GasStation?> =
        gasStationsInteractor.getSmartFuelGasStation(vehicleId.orEmpty(), location.latitude, location.longitude, context)

    /**
     * Sets the vehicle name and the gas stations text on the toolbar, with back navigation
     * enabled.
     */
    private fun setupDefaultToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        ToolbarUtils.setupActionBar(this, toolbar, true, vehicleName, getString(R.string.gas_stations))
        toolbar.setupBackNavigationForAccessibility(R.attr.bodyTextOneColor)
    }

    /**
     * Pops the back-stack entry named popFragmentName and everything above it, then adds the new
     * fragment without a back-stack entry, so the list and the map replace each other. If no such
     * entry exists, nothing is popped.
     */
    private fun addFragmentWithPopBackStack(fragmentToAdd: androidx.fragment.app.Fragment, popFragmentName: String) {
        supportFragmentManager.popBackStackImmediate(popFragmentName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        addFragment(FRAGMENT_CONTAINER, fragmentToAdd, false, true)
    }

    /**
     * Adds details on top and hides the current last fragment, putting both in one back-stack
     * entry so back reveals the hidden screen. This needs at least one fragment already in the
     * manager.
     */
    fun openGasStationDetails(station: GasStation, displayedPrice: String) {
        GasStationDetailsFragment.newInstance(location, station, displayedPrice, false).also { fragment ->
            supportFragmentManager.beginTransaction()
                .add(FRAGMENT_CONTAINER, fragment, fragment::class.java.simpleName)
                .hide(supportFragmentManager.fragments.last())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(fragment::class.java.simpleName)
                .commitAllowingStateLoss()
        }
    }

    /**
     * The map centres on the search point, or on the vehicle point when there is no search point.
     * The radius comes from the last list state, or from the default.
     */
    fun onShowMapClicked(searchLocation: LatLng?) {
        this.searchLatLng = searchLocation
        val vehicleLatLng = location?.let { LatLng(it.latitude, it.longitude) }
        val mapFragment = GasStationsMapFragmentV2.newInstance(vehicleId,
            this.searchLatLng ?: vehicleLatLng,
            vehicleLatLng,
            searchRadius ?: MapUtils.getDefaultSearchRadiusByMeasurementUnitInKM(this),
            cameraZoom)

        addFragmentWithPopBackStack(mapFragment, GasStationsListFragmentV2::class.java.simpleName)
    }

    /**
     * Added without a back-stack entry and with opening tracking turned on.
     */
    fun openSmartFuelGasStationDetails(station: GasStation, displayedPrice: String) {
        addFragment(
            containerRes = FRAGMENT_CONTAINER,
            fragment = GasStationDetailsFragment.newInstance(location, station, displayedPrice, shouldTrackOpening = true),
            addToBackStack = false,
            animate = true
        )
    }

    /**
     * The search point falls back to the vehicle point when searchLatLng is null.
     */
    fun openGasStationsList(addToBackStack: Boolean = false) {
        val vehicleLatLng = location?.let { LatLng(it.latitude, it.longitude) }
        val listFragment = GasStationsListFragmentV2.newInstance(vehicleId, vehicleLatLng, searchLatLng ?: vehicleLatLng)
        addFragment(FRAGMENT_CONTAINER, listFragment, addToBackStack, true)
    }

    /**
     * Saves the map's point, radius and zoom so a later onShowMapClicked restores them.
     */
    fun onShowListClicked(searchLocation: LatLng?, searchRadius: Double, cameraZoom: Float) {
        this.searchLatLng = searchLocation
        this.searchRadius = searchRadius
        this.cameraZoom = cameraZoom

        val vehicleLatLng = location?.let { LatLng(it.latitude, it.longitude) }
        val listFragment = GasStationsListFragmentV2.newInstance(vehicleId, vehicleLatLng, this.searchLatLng ?: vehicleLatLng, searchRadius)
        addFragmentWithPopBackStack(listFragment, GasStationsMapFragmentV2::class.java.simpleName)
    }

    /**
     * Compares against the last fragment the manager holds; the manager must hold at least one
     * fragment.
     */
    fun isFragmentOnTop(fragment: androidx.fragment.app.Fragment): Boolean {
        return supportFragmentManager.fragments.last() == fragment
    }

    /**
     * Parcelable so that newIntentForSmartFuel can put it into the intent as an extra.
     */
    @Parcelize
    data class NotificationMeta(val notificationId: String, val notificationType: String, val userId: String) : Parcelable
}
