/*
 * Routes an incoming deep link to a notifications, car editing or gas stations screen once splash
 * initialization reaches finalizeInit, and falls back to the home screen otherwise. The override
 * stores its arguments, reads the path and asset id from the launch Uri, and starts the matching
 * screen for a result. When that screen returns, onActivityResult calls openHomeScreen, which
 * replays the stored values into SplashActivity's finalizeInit with background checking off. The
 * Uri is cleared once it is handled, so a later call goes straight home.
 */
package io.moj.mobile.android.motion.ui.splash

import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import com.google.gson.Gson
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.GasStationsActivityV2
import io.moj.mobile.android.motion.ui.settings.SettingsActivity
import io.moj.mobile.android.motion.ui.settings.cars.edit.CarActivity
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.preferences.Preference
import org.koin.android.ext.android.get
import java.util.concurrent.atomic.AtomicBoolean

open class DeepLinkActivity  : SplashActivity() {

    companion object {
        private const val REQUEST_CODE = 0
        private const val TAG = "DeepLinkActivity"
    }
    /**
     * These fields hold finalizeInit's arguments so openHomeScreen can forward them later, and
     * each stays null until finalizeInit has run.
     */
    private var mojios: List<Mojio>? = null
    private var vehicles: List<Vehicle>? = null
    private var vehiclesStorage: VehiclesStorage? = null
    private var firstLogin: Boolean? = null
    private var exitLock: AtomicBoolean? = null
    /**
     * Launch Uri captured in onCreate, set to null once a link is routed so that a later
     * finalizeInit skips routing.
     */
    private var data: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container);

        data = intent?.data
        // Add the splash fragment only on first creation, because after a restore the fragment
        // manager brings the existing one back.
        if(savedInstanceState == null)
            addFragment(R.id.container_content, SplashFragment.newInstance(), false, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result from a started screen, whatever its request or result code, leads on to the
        // home screen.
        openHomeScreen()
    }

    private fun openHomeScreen() {
        // Clears the exit lock before handing control back to the parent's finalizeInit.
        exitLock?.set(false)

        // initialization may still be in progress
        val result = arrayOf(mojios, vehicles, firstLogin, exitLock)
        // If finalizeInit has not run yet, nothing is forwarded. vehiclesStorage is left out of
        // the check because it may legitimately be null.
        if (result.all { it != null }) {
            result.filterNotNull()
            // Calls the parent implementation directly, which skips this override's routing and
            // avoids a loop, with checkForBackground set to false.
            super.finalizeInit(mojios!!, vehicles!!, vehiclesStorage, firstLogin!!, exitLock!!, false)
        }
    }

    override fun finalizeInit(
        mojios: List<Mojio>,
        vehicles: List<Vehicle>,
        vehiclesStorage: VehiclesStorage?,
        firstLogin: Boolean,
        exitLock: AtomicBoolean,
        checkForBackground: Boolean
    ) {
        this.mojios = mojios
        this.vehicles = vehicles
        this.vehiclesStorage = vehiclesStorage
        this.firstLogin = firstLogin
        this.exitLock = exitLock

        val decoratedVehicles = VehicleUtils.getDecoratedVehicles(get<Gson>(), vehicles, vehiclesStorage)
        val assetDeviceMap = AssetDeviceMap(decoratedVehicles, mojios)
        var started = false
        var currentDeviceId: String? = null

        val urlString = data?.encodedPath
        // The query parameter wins, with the stored selected asset as fallback, so the id is null
        // only when both are absent.
        val urlAssetId = data?.getQueryParameter(getString(R.string.deep_link_parameter_asset_id))
            ?: Preference.SELECTED_ASSET.getValue(this)
        // Routing needs the activity to be active, a link path, and either no asset id or one that
        // maps to a known asset. An unknown id sends the user home.
        if(isActive() &&
            urlString != null &&
            (assetDeviceMap.getAsset(urlAssetId) != null || urlAssetId == null)) {
            // Consume the link so it is routed only once.
            data = null
            when(urlString) {
                getString(R.string.deep_link_prefix_notifications) -> {
                    // With an asset id, opens that asset's notification settings using the device
                    // mapped to it, and falls back to the asset selector if that intent is null.
                    startActivityForResult(if(urlAssetId != null) {
                        currentDeviceId = assetDeviceMap.getDeviceWithAssetId(urlAssetId)?.id
                        SettingsActivity.newNotificationsIntent(this, urlAssetId, currentDeviceId)
                            ?: SettingsActivity.newNotificationsAssetSelectorIntent(this)
                    } else {
                        SettingsActivity.newNotificationsAssetSelectorIntent(this)
                    }, REQUEST_CODE)
                }
                getString(R.string.deep_link_prefix_edit_car) -> {
                    if(urlAssetId != null) {
                        startActivityForResult(CarActivity.newIntent(this, urlAssetId), REQUEST_CODE)
                        started = true
                    }
                    // This screen needs an asset id, so without one the user goes home.
                    if(!started) {
                        openHomeScreen()
                    }
                }
                getString(R.string.deep_link_prefix_gas_stations) -> {
                    if(urlAssetId != null) {
                        val vehicle = assetDeviceMap.getAsset(urlAssetId)?.vehicle?.vehicle
                        val vehicleLoc = Location("")
                        val userLoc = get<GoogleApiClientHelper>().lastUserLocation

                        // Try to use vehicle location first
                        val vehicleCoords = arrayOf(vehicle?.location?.lat, vehicle?.location?.lng)
                        // Prefer the vehicle's own position, but only when both latitude and
                        // longitude are present.
                        val usedVehicleLoc = if (vehicleCoords.all { it != null }) {
                            vehicleCoords.filterNotNull()
                            vehicleLoc.latitude = vehicle?.location?.lat!!.toDouble()
                            vehicleLoc.longitude = vehicle?.location?.lng!!.toDouble()
                            true
                        } else {
                            false
                        }

                        // Otherwise use user location
                        if (!usedVehicleLoc) {
                            // Fall back to the user's last known location. If that is missing too,
                            // vehicleLoc keeps the default coordinates of a new Location, 0.0 and
                            // 0.0.
                            val userCoords = arrayOf(userLoc?.latitude, userLoc?.longitude)
                            if (userCoords.all { it != null }) {
                                userCoords.filterNotNull()
                                vehicleLoc.latitude = userLoc!!.latitude
                                vehicleLoc.longitude = userLoc.longitude
                            }
                        }

                        startActivityForResult(GasStationsActivityV2.newIntent(
                            this,
                            urlAssetId,
                            VehicleUtils.normalizeVehicleName(this, vehicle),
                            vehicleLoc), REQUEST_CODE)
                        started = true
                    }
                    if(!started) {
                        openHomeScreen()
                    }
                }
                else -> {
                    // The path matched none of the known prefixes.
                    Log.d(TAG, "Unable to start screen for deep link - " +
                            "going directly to home screen")
                    openHomeScreen()
                }
            }
        } else {
            Log.d(TAG, "Unable to start screen for deep link")
            openHomeScreen()
        }
    }
}
