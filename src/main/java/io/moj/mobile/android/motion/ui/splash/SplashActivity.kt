/*
 * Hosts the splash fragment and then routes to the home screen once a caller passes in the loaded
 * devices and vehicles. finalizeInit first decorates the vehicles and pairs them with devices in
 * an AssetDeviceMap. It then starts fetching vehicle images into Picasso's cache and picks one of
 * three home intents from the devices' connection states. Every route goes through onFinish, which
 * uses the caller's shared AtomicBoolean so that only the first call launches the home screen and
 * finishes this activity.
 */
package io.moj.mobile.android.motion.ui.splash

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle

import com.google.gson.Gson
import com.squareup.picasso.Picasso

import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.model.DeviceConnection
import io.moj.mobile.android.motion.ui.home.HomeActivity
import io.moj.mobile.android.motion.ui.shared.AssetStatus
import io.moj.mobile.android.motion.ui.shared.PicassoLoadTarget
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.getDeviceConnectionList
import io.moj.mobile.module.utility.android.os.IntentUtils
import io.moj.motion.base.core.BaseActivity
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import io.moj.motion.base.preferences.Preference

import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import org.koin.android.ext.android.getDefaultScope

/** Proxy [android.app.Activity]. */
open class SplashActivity : BaseActivity(), PicassoLoadTarget.Callback {

  companion object {
    private const val TAG = "SplashActivity"
    private const val EXTRA_KEY_OPEN_LOGIN_SCREEN = "EXTRA_KEY_OPEN_LOGIN_SCREEN"

    /** @return new instance of the [Intent] to launch [SplashActivity]. */
    fun newIntent(
      context: Context,
      shouldOpenLoginScreen: Boolean = false
    ): Intent =
      Intent(context, SplashActivity::class.java).apply {
        // Read back in onCreate and handed to SplashFragment, which falls back to false when the
        // extra is absent.
        putExtra(EXTRA_KEY_OPEN_LOGIN_SCREEN, shouldOpenLoginScreen)
      }
  }

  /**
   * Lazy, so the Koin lookup runs on the first image prefetch rather than when the activity is
   * constructed.
   */
  private val picasso: Picasso by lazy { getDefaultScope().get() }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_container)

    // The bundle is null only on first creation. On recreation the fragment manager restores the
    // existing fragment, and adding it again would stack a second copy.
    if (savedInstanceState == null) {
      addFragment(
          R.id.container_content,
          SplashFragment.newInstance(intent.getBooleanExtra(EXTRA_KEY_OPEN_LOGIN_SCREEN, false)),
          false,
          false
      )
    }
  }

  override fun context(): Context = this

  /**
   * Pre-caches the vehicle images and opens the home screen in the state that matches the
   * connection states of the devices.
   */
  open fun finalizeInit(
    mojios: List<Mojio>,
    vehicles: List<Vehicle>,
    vehiclesStorage: VehiclesStorage?,
    firstLogin: Boolean,
    exitLock: AtomicBoolean,
    checkForBackground: Boolean = true
  ) {
    // The Gson instance comes from the Koin default scope, like picasso, and is passed with
    // vehiclesStorage to produce the decorated vehicles.
    val decoratedVehicles =
      VehicleUtils.getDecoratedVehicles(getDefaultScope().get<Gson>(), vehicles, vehiclesStorage)
    val assetDeviceMap = AssetDeviceMap(decoratedVehicles, mojios)

    // The fetches are only started here and the routing below does not wait for them.
    preCacheBubleMarkers(assetDeviceMap)

    val deviceConnectionList = assetDeviceMap.getDeviceConnectionList(this)
    // A STOLEN device counts as connected here, so it also leads to the normal home state.
    val hasConnectedDevice = deviceConnectionList.any { deviceConnection ->
      deviceConnection.connectionState == DeviceConnection.ConnectionState.CONNECTED ||
          deviceConnection.connectionState == DeviceConnection.ConnectionState.STOLEN
    }
    val hasMojioDevices = mojios.isNotEmpty()

    // Branch order matters. When checkForBackground is set and isActive() returns false, the
    // activity just finishes: exitLock is not touched and no home screen is launched.
    when {
      checkForBackground && !isActive() -> finish()
      hasConnectedDevice ->
        onFinish(HomeActivity.newNormalStateIntent(this,
            Preference.SELECTED_ASSET.getValue(this)), firstLogin, exitLock)
      // Both conditions are needed. For example, one UNPLUGGED device with an empty mojios list
      // falls through to the empty state.
      deviceConnectionList.any { deviceConnection ->
        deviceConnection.connectionState == DeviceConnection.ConnectionState.CONNECTING ||
            deviceConnection.connectionState ==
            DeviceConnection.ConnectionState.ACQUIRING_LOCATION ||
            deviceConnection.connectionState == DeviceConnection.ConnectionState.UNPLUGGED
      } && hasMojioDevices -> onFinish(HomeActivity.newOnboardingPlugInStateIntent(this), firstLogin, exitLock)
      else -> onFinish(HomeActivity.newEmptyStateIntent(this, firstLogin), firstLogin, exitLock)
    }
  }

  /** Pre-cache the vehicle images, the selected asset's first. */
  private fun preCacheBubleMarkers(assetDeviceMap: AssetDeviceMap) {
    // sortedByDescending on a Boolean puts true first, so the selected asset is fetched before the
    // others. The sort is stable, so the rest keep their order.
    val currentAssetId = Preference.SELECTED_ASSET.getValue(this)
    assetDeviceMap.assets
      .sortedByDescending { asset -> asset.id == currentAssetId }
      .forEach { asset ->
        picasso.load(VehiclesStorage.getVehicle(asset.id)?.vehicleImage?.url ?: return@forEach)
            .fetch()
      }
  }

  override fun onBitmapsLoaded(asset: Asset, bitmapMap: HashMap<AssetStatus, Bitmap>) {
    // Do nothing. Images are cached by Picasso.
  }

  /**
   * Several async paths may call this with the same exitLock; whichever wins starts the home
   * screen.
   */
  open fun onFinish(intent: Intent, firstLogin: Boolean, exitLock: AtomicBoolean) {
    // compareAndSet succeeds only while the lock is false. It atomically sets the lock to true, so
    // any later call sharing the lock does nothing.
    if (exitLock.compareAndSet(false, true)) {
      startActivity(IntentUtils.addClearBackstackFlags(intent))
      finish()
    }
  }
}
