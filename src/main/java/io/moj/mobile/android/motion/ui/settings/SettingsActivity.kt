/*
 * Hosts one settings screen at a time as a fragment in R.id.container_content, below a toolbar
 * that acts as the action bar. The companion's factory methods each build an Intent that carries a
 * fragment class name and an argument Bundle under EXTRA_FRAGMENT_NAME and EXTRA_ARGS. onCreate
 * reads both extras and adds that fragment as the root screen, but only on first creation. The
 * hosted fragments then call the on*Selected methods, which push further screens onto the back
 * stack, and the toolbar's up button pops them. The isSmartFuelRecommendationSupported check and a
 * resource flag choose between alternative fragments for some notification screens.
 */
package io.moj.mobile.android.motion.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.featureNavigation.SettingsWiFiDataFragmentFeatureNavigator
import io.moj.mobile.android.motion.ui.features.vehicles.overview.battery.general.BatteryStatusInfoFragment
import io.moj.mobile.android.motion.ui.features.vehicles.overview.dtc.DtcListFragment
import io.moj.mobile.android.motion.ui.features.vehicles.overview.fuel.SettingsFuelFragment
import io.moj.mobile.android.motion.ui.features.vehicles.overview.help.IssuesHelpFragment
import io.moj.mobile.android.motion.ui.features.vehicles.overview.recalls.RecallsHelpFragment
import io.moj.mobile.android.motion.ui.features.vehicles.overview.recalls.RecallsListFragment
import io.moj.mobile.android.motion.ui.features.vehicles.overview.wifi.SettingsWifiFragment
import io.moj.mobile.android.motion.ui.settings.about.LicensesListFragment
import io.moj.mobile.android.motion.ui.settings.about.SettingsAboutFragment
import io.moj.mobile.android.motion.ui.settings.account.SettingsAccountFragment
import io.moj.mobile.android.motion.ui.settings.deleteAccount.DeleteAccountFinalFragment
import io.moj.mobile.android.motion.ui.settings.deleteAccount.DeleteAccountPromptFragment
import io.moj.mobile.android.motion.ui.settings.devices.details.DeviceSettingsFragment
import io.moj.mobile.android.motion.ui.settings.devices.list.DevicesListFragment
import io.moj.mobile.android.motion.ui.settings.devices.map.DeviceMapFragment
import io.moj.mobile.android.motion.ui.settings.notifications.SettingsNotificationsAssetListFragment
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.SettingsNotificationDisturbanceFragment
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.SettingsNotificationSpeedFragment
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.SettingsVehicleNotification
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.SettingsVehicleNotificationFragment
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.SettingsVehicleNotificationsListFragment
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.v2.SettingsVehicleSmartFuelNotificationFragment
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.v2.SmartSettingsVehicleNotificationsListFragment
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.v2.seatbelt.SettingsSeatbeltNotificationFragment
import io.moj.mobile.android.motion.ui.settings.sos.SettingsEditSosFragment
import io.moj.mobile.android.motion.ui.settings.sos.SettingsSosFragment
import io.moj.mobile.android.motion.ui.settings.tripexport.SettingsExportTripFragment
import io.moj.mobile.android.motion.ui.sos.SosNavigation
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.helper.isSmartFuelRecommendationSupported
import io.moj.motion.base.util.setupActionBar

/**
 * Each screen, whether started from an Intent or pushed later, goes into the same container. It
 * implements SosNavigation through the two onSosContactSelected overrides near the end.
 */
class SettingsActivity : AuthenticatedActivity(), SosNavigation {

    companion object {
        /**
         * The menu value goes unchanged into the account fragment's arguments, together with
         * userId.
         */
        fun newAccountIntent(context: Context, userId: String, menu: Int): Intent {
            return newIntent(
                context,
                SettingsAccountFragment::class.java.name,
                SettingsAccountFragment.newArguments(userId, menu)
            )
        }

        /**
         * Either id may be null; both are passed through unchanged to
         * SettingsWifiFragment.newArguments.
         */
        fun newWifiIntent(context: Context, mojioId: String?, vehicleId: String?): Intent {
            return newIntent(
                context,
                SettingsWifiFragment::class.java.name,
                SettingsWifiFragment.newArguments(mojioId, vehicleId)
            )
        }

        fun newDtcIntent(context: Context, vehicleId: String): Intent {
            return newIntent(
                context,
                DtcListFragment::class.java.name,
                DtcListFragment.newArguments(vehicleId)
            )
        }

        /**
         * Only vinCode may be null; vehicleName travels with the ids so the recalls list can show
         * it.
         */
        fun newRecallsIntent(
            context: Context,
            vehicleId: String,
            vinCode: String?,
            vehicleName: String
        ): Intent {
            return newIntent(
                context,
                RecallsListFragment::class.java.name,
                RecallsListFragment.newArguments(vehicleId, vinCode, vehicleName)
            )
        }

        /**
         * The whole Vehicle object, not just its id, goes into the arguments, along with the isZte
         * flag.
         */
        fun newBatteryIntent(context: Context, vehicle: Vehicle, isZte: Boolean): Intent {
            return newIntent(
                context,
                BatteryStatusInfoFragment::class.java.name,
                BatteryStatusInfoFragment.newArguments(vehicle, isZte)
            )
        }

        fun newFuelIntent(context: Context, vehicleId: String?): Intent {
            return newIntent(
                context,
                SettingsFuelFragment::class.java.name,
                SettingsFuelFragment.newArguments(vehicleId)
            )
        }

        /**
         * Although context is typed nullable, the !! throws NullPointerException when it is null,
         * so callers must pass a real context. The asset list gets Bundle.EMPTY, so it receives no
         * arguments.
         */
        fun newNotificationsAssetSelectorIntent(context: Context?): Intent {
            return newIntent(
                context!!,
                SettingsNotificationsAssetListFragment::class.java.name,
                Bundle.EMPTY
            )
        }

        /**
         * The smart-fuel check runs once, and its result picks both the fragment class name and
         * its arguments, so the name and the bundle always belong to the same variant. A null
         * context makes the flag false, but the !! on the last line still throws, so a non-null
         * context is required.
         */
        fun newNotificationsIntent(context: Context?, assetId: String, deviceId: String?): Intent {
            val smartFuelRecommendationSupported = context?.isSmartFuelRecommendationSupported() ?: false

            val fragmentName =
                if (smartFuelRecommendationSupported)
                    SmartSettingsVehicleNotificationsListFragment::class.java.name
                else
                    SettingsVehicleNotificationsListFragment::class.java.name

            val args =
                if (smartFuelRecommendationSupported)
                    SmartSettingsVehicleNotificationsListFragment.newArguments(assetId, deviceId)
                else
                    SettingsVehicleNotificationsListFragment.newArguments(assetId, deviceId)

            return newIntent(context!!, fragmentName, args)
        }

        /**
         * Like the other no-argument factories below, this one passes Bundle.EMPTY, so the
         * fragment sees an empty but non-null arguments bundle.
         */
        fun newDevicesIntent(context: Context): Intent {
            return newIntent(
                context,
                DevicesListFragment::class.java.name,
                Bundle.EMPTY
            )
        }

        fun newRescindingConsentIntent(context: Context): Intent {
            return newIntent(
                context,
                DeleteAccountPromptFragment::class.java.name,
                Bundle.EMPTY
            )
        }

        fun newLicencesListIntent(context: Context): Intent {
            return newIntent(
                context,
                LicensesListFragment::class.java.name,
                Bundle.EMPTY
            )
        }

        fun newAboutIntent(context: Context): Intent {
            return newIntent(
                context,
                SettingsAboutFragment::class.java.name,
                Bundle.EMPTY
            )
        }

        /**
         * Opens the SOS screen as the root of a new activity, whereas onSosSelected pushes the
         * same fragment inside an already running one.
         */
        fun newSosIntent(context: Context): Intent {
            return newIntent(
                context,
                SettingsSosFragment::class.java.name,
                SettingsSosFragment.newArguments()
            )
        }

        /**
         * All public factories funnel through here. The two extras it writes are the contract that
         * onCreate reads back, and fragmentName must be a full class name that
         * Fragment.instantiate can load.
         */
        private fun newIntent(
            context: Context,
            fragmentName: String,
            args: Bundle
        ): Intent {
            return Intent(context, SettingsActivity::class.java)
                .putExtra(EXTRA_FRAGMENT_NAME, fragmentName)
                .putExtra(EXTRA_ARGS, args)
        }

        /**
         * This is the same view id that every addFragment call below uses, so getFragment always
         * looks up the screen currently on top.
         */
        private val CONTENT_RES_ID: Int = R.id.container_content
        /**
         * These are the extra keys shared by newIntent and onCreate; renaming one without the
         * other makes onCreate fail.
         */
        const val EXTRA_ARGS: String = "EXTRA_ARGS"
        const val EXTRA_FRAGMENT_NAME: String = "EXTRA_FRAGMENT_NAME"
    }

    ///////////////////////////////////////////////////////////////////////////
    // Activity lifecycle
    ///////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before the toolbar lookup, because findViewById needs it. The layout
        // must contain both R.id.toolbar and R.id.container_content.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        // The true argument and the title resource set up the action bar that
        // onOptionsItemSelected and the title accessors later act on.
        setupActionBar(toolbar, this, true, R.string.settings_title)

        // Runs only on first creation; after a configuration change the FragmentManager restores
        // the existing fragment, and adding another here would stack a second copy.
        if (savedInstanceState == null) {
            // An Intent not built by newIntent lacks EXTRA_FRAGMENT_NAME, and the !! then throws.
            // A missing EXTRA_ARGS gives the fragment null arguments.
            val content =
                Fragment.instantiate(
                    this,
                    intent.getStringExtra(EXTRA_FRAGMENT_NAME)!!,
                    intent.getBundleExtra(EXTRA_ARGS)
                )
            // The root screen goes in without a back-stack entry and without animation. Pressing
            // back on it therefore leaves the activity instead of showing an empty container.
            addFragment(R.id.container_content, content, false, false)
        }
    }

    /**
     * The toolbar's up arrow is treated as back, so it pops one pushed screen, or finishes the
     * activity when only the root screen is left.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Accessors
    ///////////////////////////////////////////////////////////////////////////

    override fun setTitle(title: CharSequence) {
        // Also copies the title to the support action bar, because the toolbar shows that bar's
        // title. The ?. makes this a no-op when no action bar is set.
        super.setTitle(title)
        supportActionBar?.title = title
    }

    fun setSubtitle(subtitle: CharSequence?) {
        // Passing null clears the subtitle; as with the title, nothing happens if there is no
        // action bar.
        supportActionBar?.subtitle = subtitle
    }

    ///////////////////////////////////////////////////////////////////////////
    // Fragment management
    ///////////////////////////////////////////////////////////////////////////

    fun navigateToFragment(fragment: Fragment, addToBackStack: Boolean = true) {
        // A public way to push any fragment. It adds to the back stack by default and never
        // animates, unlike the on*Selected methods, which always animate.
        addFragment(R.id.container_content, fragment, addToBackStack = addToBackStack, animate = false)
    }

    override fun getFragment(): BaseFragment {
        // The cast throws if the container is empty or holds a fragment that is not a
        // BaseFragment. Callers may only use this while a screen is showing.
        return supportFragmentManager.findFragmentById(CONTENT_RES_ID) as BaseFragment
    }

    /**
     * Uses the same smart-fuel choice as newNotificationsIntent, but pushes the list inside this
     * activity instead of starting a new one. asset.vehicle must be non-null, or the !! throws.
     */
    fun onVehicleNotificationSelected(asset: Asset) {
        val fragment =
            if (isSmartFuelRecommendationSupported()) {
                SmartSettingsVehicleNotificationsListFragment.newInstance(
                    asset.vehicle!!.vehicle.id,
                    asset.deviceId
                )
            } else {
                SettingsVehicleNotificationsListFragment.newInstance(
                    asset.vehicle!!.vehicle.id,
                    asset.deviceId
                )
            }

        addFragment(
            R.id.container_content,
            fragment,
            animate = true,
            addToBackStack = true
        )
    }

    /**
     * Each single-type notification method below follows this pattern. It pushes the generic
     * SettingsVehicleNotificationFragment with a fixed SettingsVehicleNotification value, animated
     * and on the back stack, so back returns to the list.
     */
    fun onVehicleTripStartNotificationSelected(vehicleId: String) {
        addFragment(
            R.id.container_content,
            SettingsVehicleNotificationFragment.newInstance(
                vehicleId,
                SettingsVehicleNotification.TRIP_START
            ),
            animate = true,
            addToBackStack = true
        )
    }

    fun onVehicleTripCompleteNotificationSelected(vehicleId: String) {
        addFragment(
            R.id.container_content,
            SettingsVehicleNotificationFragment.newInstance(
                vehicleId,
                SettingsVehicleNotification.TRIP_COMPLETE
            ),
            animate = true,
            addToBackStack = true
        )
    }

    /**
     * The help screen needs no vehicle id and is pushed over the DTC list.
     */
    fun onDtcHelpSelected() {
        addFragment(
            R.id.container_content,
            IssuesHelpFragment.newInstance(),
            animate = true,
            addToBackStack = true
        )
    }

    fun onRecallHelpSelected() {
        addFragment(
            R.id.container_content,
            RecallsHelpFragment.newInstance(),
            animate = true,
            addToBackStack = true
        )
    }

    /**
     * With smart fuel recommendations supported, a dedicated fragment opens with SMART_FUEL.
     * Otherwise the generic fragment opens with LOW_FUEL, so the notification type also changes
     * with the flag.
     */
    fun onVehicleLowFuelNotificationSelected(vehicleId: String) {
        val fragment =
            if (isSmartFuelRecommendationSupported()) {
                SettingsVehicleSmartFuelNotificationFragment.newInstance(
                    vehicleId,
                    SettingsVehicleNotification.SMART_FUEL
                )
            } else {
                SettingsVehicleNotificationFragment.newInstance(
                    vehicleId,
                    SettingsVehicleNotification.LOW_FUEL
                )
            }

        addFragment(
            R.id.container_content,
            fragment,
            animate = true,
            addToBackStack = true
        )
    }

    /**
     * Speed limits and seatbelts each have their own fragment class, yet both are still handed a
     * type value, as the generic screen is.
     */
    fun onVehicleSpeedNotificationSelected(vehicleId: String) {
        addFragment(
            R.id.container_content,
            SettingsNotificationSpeedFragment.newInstance(
                vehicleId,
                SettingsVehicleNotification.SPEED_LIMIT
            ),
            animate = true,
            addToBackStack = true
        )
    }

    fun onVehicleSeatbeltNotificationSelected(vehicleId: String) {
        addFragment(
            R.id.container_content,
            SettingsSeatbeltNotificationFragment.newInstance(
                vehicleId,
                SettingsVehicleNotification.SEATBELTS
            ),
            animate = true,
            addToBackStack = true
        )
    }

    /**
     * The boolean resource R.bool.notification_disturbance_sensitivity_threshold_enabled chooses
     * the screen. When it is true, the disturbance fragment also gets mojioId; when false, the
     * generic fragment opens and mojioId is dropped.
     */
    fun onVehicleDisturbanceNotificationSelected(vehicleId: String, mojioId: String?) {
        val fragment =
            if (resources.getBoolean(R.bool.notification_disturbance_sensitivity_threshold_enabled))
                SettingsNotificationDisturbanceFragment.newInstance(
                    vehicleId, mojioId, SettingsVehicleNotification.DISTURBANCE
                )
            else
                SettingsVehicleNotificationFragment.newInstance(
                    vehicleId, SettingsVehicleNotification.DISTURBANCE
                )

        addFragment(R.id.container_content, fragment, animate = true, addToBackStack = true)
    }

    fun onVehicleTowNotificationSelected(vehicleId: String) {
        addFragment(
            R.id.container_content,
            SettingsVehicleNotificationFragment.newInstance(
                vehicleId,
                SettingsVehicleNotification.TOWING
            ),
            animate = true,
            addToBackStack = true
        )
    }

    /**
     * A general overload for any notification type. The named methods around it differ only in
     * fixing the type themselves.
     */
    fun onVehicleNotificationSelected(
        vehicleId: String,
        type: SettingsVehicleNotification
    ) {
        addFragment(
            R.id.container_content,
            SettingsVehicleNotificationFragment.newInstance(vehicleId, type),
            animate = true,
            addToBackStack = true
        )
    }

    fun onVehicleCheckEngineNotificationSelected(vehicleId: String) {
        addFragment(
            R.id.container_content,
            SettingsVehicleNotificationFragment.newInstance(
                vehicleId,
                SettingsVehicleNotification.CHECK_ENGINE
            ),
            animate = true,
            addToBackStack = true
        )
    }

    fun onVehicleLowBatteryNotificationSelected(vehicleId: String) {
        addFragment(
            R.id.container_content,
            SettingsVehicleNotificationFragment.newInstance(
                vehicleId,
                SettingsVehicleNotification.LOW_BATTERY
            ),
            animate = true,
            addToBackStack = true
        )
    }

    fun onVehicleDtcNotificationSelected(vehicleId: String) {
        addFragment(
            R.id.container_content,
            SettingsVehicleNotificationFragment.newInstance(
                vehicleId,
                SettingsVehicleNotification.DTC
            ),
            animate = true,
            addToBackStack = true
        )
    }

    fun onVehicleRecallsNotificationSelected(vehicleId: String) {
        addFragment(
            R.id.container_content,
            SettingsVehicleNotificationFragment.newInstance(
                vehicleId,
                SettingsVehicleNotification.RECALLS
            ),
            animate = true,
            addToBackStack = true
        )
    }

    fun onVehicleAirFilterNotificationSelected(vehicleId: String) {
        addFragment(
            R.id.container_content,
            SettingsVehicleNotificationFragment.newInstance(
                vehicleId,
                SettingsVehicleNotification.AIR_FILTER
            ),
            animate = true,
            addToBackStack = true
        )
    }

    /**
     * The export screen gets no arguments.
     */
    fun onExportTripSelected() {
        addFragment(
            R.id.container_content,
            SettingsExportTripFragment.newInstance(),
            animate = true,
            addToBackStack = true
        )
    }

    fun onShowDeviceOnMapSelected(deviceId: String) {
        addFragment(
            R.id.container_content,
            DeviceMapFragment.newInstance(deviceId),
            animate = true,
            addToBackStack = true
        )
    }

    /**
     * All three values, including sortedId, go unchanged to DeviceSettingsFragment.newInstance;
     * only assetId may be null.
     */
    fun onDeviceSettingsSelected(
        deviceId: String,
        assetId: String?,
        sortedId: Int
    ) {
        addFragment(
            R.id.container_content,
            DeviceSettingsFragment.newInstance(deviceId, assetId, sortedId),
            animate = true,
            addToBackStack = true
        )
    }

    /**
     * Pushes the same prompt fragment that newRescindingConsentIntent opens as a root screen.
     */
    fun onDeleteAccountSelected() {
        addFragment(
            R.id.container_content,
            DeleteAccountPromptFragment.newInstance(),
            animate = true,
            addToBackStack = true
        )
    }

    /**
     * The final step after the prompt. It is pushed on top of it, so back returns to the prompt.
     */
    fun onConfirmDeleteAccountSelected() {
        addFragment(
            R.id.container_content,
            DeleteAccountFinalFragment.newInstance(),
            animate = true,
            addToBackStack = true
        )
    }

    fun onSosSelected() {
        addFragment(
            R.id.container_content,
            SettingsSosFragment.newInstance(),
            animate = true,
            addToBackStack = true
        )
    }

    /**
     * Opens the SOS editor from a name and phone pair, for example a contact picked on the device.
     */
    override fun onSosContactSelected(name: String, phone: String) {
        addFragment(
            R.id.container_content,
            SettingsEditSosFragment.newInstance(name, phone),
            animate = true,
            addToBackStack = true
        )
    }

    /**
     * Opens the SOS editor for a contact already known by its id.
     */
    override fun onSosContactSelected(contactId: String) {
        addFragment(
            R.id.container_content,
            SettingsEditSosFragment.newInstance(contactId),
            animate = true,
            addToBackStack = true
        )
    }

    /**
     * The fragment class is not fixed here. Its name comes from the navigator's
     * entryPointClassName and is instantiated by reflection, as in onCreate, so that name must
     * point to a loadable Fragment subclass.
     */
    fun onDataUsageSelected(mojioId: String?, vehicleId: String?) {
        val fragment =
            Fragment.instantiate(
                this,
                SettingsWiFiDataFragmentFeatureNavigator(this).entryPointClassName,
                SettingsWiFiDataFragmentFeatureNavigator.newArguments(
                    mojioId, vehicleId
                )
            )

        addFragment(
            R.id.container_content,
            fragment,
            animate = true,
            addToBackStack = true
        )
    }

    /**
     * Follows the same pattern as the other single-type notification methods, with the
     * BLUETOOTH_ERROR type.
     */
    fun onVehicleBluetoothErrorNotificationSelected(vehicleId: String) {
        addFragment(
            R.id.container_content,
            SettingsVehicleNotificationFragment.newInstance(
                vehicleId,
                SettingsVehicleNotification.BLUETOOTH_ERROR
            ),
            animate = true,
            addToBackStack = true
        )
    }
}
