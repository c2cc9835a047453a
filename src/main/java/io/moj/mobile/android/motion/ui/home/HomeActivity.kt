/*
 * Runs the main signed-in screen: a drawer holding a navigation fragment, a bottom tab bar, and
 * one content container whose fragment depends on a numeric mode and the selected tab. The mode
 * comes from the launching intent, or stays MODE_TBD until the view model delivers the first
 * asset-device map. onAssetDeviceMapLoaded then works the mode out again on every load from the
 * device connection states, and setMode swaps the content fragment. Tab taps go through
 * onNavigationItemSelected to showView, which installs the overview, timeline, glovebox or
 * services fragment and records currentView. The selected asset in HomeVM feeds most fragments,
 * while SVLStateManager and EmergencyServiceManager push stolen-vehicle and emergency-call updates
 * that toggle the timeline tab or raise dialogs.
 */
package io.moj.mobile.android.motion.ui.home

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.service.notification.StatusBarNotification
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.segment.analytics.Properties
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.interactor.user.UserInteractor
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.model.DeviceConnection
import io.moj.mobile.android.motion.data.model.DeviceConnection.ConnectionState
import io.moj.mobile.android.motion.extension.getDetailViewIntentNew
import io.moj.mobile.android.motion.fragment.factory.FragmentCreatorFactory
import io.moj.mobile.android.motion.helper.PermissionManager
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.featureNavigation.OnboardingTutorialActivityFeatureNavigator
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.GloveBoxEntry
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.authentication.GloveBoxAuthenticationActivity
import io.moj.mobile.android.motion.ui.home.empty.HomeEmptyFragment
import io.moj.mobile.android.motion.ui.home.empty.HomeSelectorFragment
import io.moj.mobile.android.motion.ui.home.navdrawer.NavigationFragment
import io.moj.mobile.android.motion.ui.onboarding.devices.OnboardingDeviceActivity
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.android.motion.util.getDeviceConnectionList
import io.moj.mobile.module.utility.android.extension.visible
import io.moj.mobile.module.utility.android.os.IntentUtils
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.AssetColor
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.helper.isGloveboxAuthenticationEnabled
import io.moj.motion.base.helper.timlineBizExpensingEnabled
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.livedata.EventObserver
import io.moj.motion.data.cache.timeline.TimelineItem
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.data.model.emergency.IncidentWithMessage
import io.moj.motion.emergency.data.SVLStateManager
import io.moj.motion.emergency.poller.EmergencyServiceManager
import io.moj.motion.timeline.util.TimelineHelper
import io.moj.motion.timeline.view.fragment.TimelineHomeFragment
import io.moj.motion.timeline.view.fragment.TimelineHomeOldFragment
import org.koin.android.ext.android.getDefaultScope
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements the drawer, loader, bottom-tab and timeline callbacks itself, so the same instance
 * receives all of these events and they all share the mode and currentView fields below.
 */
class HomeActivity : AuthenticatedActivity(),
    DrawerLayout.DrawerListener,
    AssetDeviceMapLoaderCallbacks.Listener,
    BottomNavigationView.OnNavigationItemSelectedListener,
    TimelineHelper.AppModuleCallback {
    companion object {

        /**
         * Carries one of the MODE_* values. onCreate reads a missing extra as MODE_NORMAL, while
         * onNewIntent reads it as the current mode, so an intent without it never changes the mode
         * there.
         */
        private const val EXTRA_MODE = "EXTRA_MODE"

        /**
         * The cancel-request extras are only consulted in onNewIntent when the intent's mode
         * equals the current mode. They are then forwarded to HomeFragment.doCancel, with the
         * enabled flag defaulting to true.
         */
        private const val EXTRA_CANCEL_REQUEST = "EXTRA_CANCEL_REQUEST"
        private const val EXTRA_CANCEL_REQUEST_PHONE = "EXTRA_CANCEL_REQUEST_PHONE"
        private const val EXTRA_CANCEL_REQUEST_PROVIDER_NAME =
            "EXTRA_CANCEL_REQUEST_PROVIDER_NAME"

        private const val EXTRA_CANCEL_REQUEST_ENABLED =
            "EXTRA_CANCEL_REQUEST_ENABLED"
        private const val EXTRA_RETURN_OVERVIEW = "EXTRA_RETURN_OVERVIEW"
        private const val EXTRA_FIRST_LOGIN = "EXTRA_FIRST_LOGIN"
        private const val EXTRA_REMOVE_NOTIFICATIONS = "EXTRA_REMOVE_NOTIFICATIONS"

        /**
         * MODE_TBD means the mode is still undecided and the first asset-device map picks NORMAL,
         * PLUG_IN_DEVICE or ADD_ASSET. MODE_PLUG_IN_DEVICE is transient: setMode stores
         * MODE_SELECTOR right after acting on it.
         */
        private const val MODE_TBD = 0
        private const val MODE_NORMAL = 1
        private const val MODE_ADD_ASSET = 2
        private const val MODE_SELECTOR = 3
        private const val MODE_PLUG_IN_DEVICE = 4

        private const val TAG = "HomeActivity"
        private const val TAG_VEHICLE_RESTORED_DIALOG = "TAG_VEHICLE_RESTORED_DIALOG"

        /**
         * Writes assetId into the SELECTED_ASSET preference while the intent is being built, not
         * when the activity starts. A null assetId leaves the stored selection as it was.
         * FLAG_ACTIVITY_CLEAR_TOP finishes any activities stacked above an existing HomeActivity
         * in the task.
         */
        fun newNormalStateIntent(context: Context, assetId: String?, openOverview: Boolean = false): Intent {
            return Intent(context, HomeActivity::class.java).apply {
                putExtra(EXTRA_MODE, MODE_NORMAL)
                putExtra(EXTRA_RETURN_OVERVIEW, openOverview)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                if (assetId != null) {
                    Preference.SELECTED_ASSET.setValue(context, assetId)
                }
            }
        }

        /**
         * Keeps MODE_NORMAL so that, when delivered to a running instance already in normal mode,
         * onNewIntent takes the cancel branch instead of resetting the mode.
         */
        fun newNormalDRACanceledIntent(
            context: Context,
            cancelEnabled: Boolean,
            phoneNumber: String?,
            providerName: String?
        ): Intent {
            return Intent(context, HomeActivity::class.java).apply {
                putExtra(EXTRA_MODE, MODE_NORMAL)
                putExtra(EXTRA_CANCEL_REQUEST, true)
                putExtra(EXTRA_CANCEL_REQUEST_PHONE, phoneNumber)
                putExtra(EXTRA_CANCEL_REQUEST_PROVIDER_NAME, providerName)
                putExtra(EXTRA_CANCEL_REQUEST_ENABLED, cancelEnabled)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }

        /**
         * assetId is not read here. removeNotificationsForSelectedAsset later takes the asset from
         * the SELECTED_ASSET preference, and the extra backstack flags from IntentUtils are added
         * on top of CLEAR_TOP.
         */
        fun newNormalStateIntentForSummaryNotification(context: Context, assetId: String?): Intent =
            Intent(context, HomeActivity::class.java).apply {
                putExtra(EXTRA_MODE, MODE_NORMAL)
                putExtra(EXTRA_REMOVE_NOTIFICATIONS, true)
                putExtra("EXTRA_IS_NOTIFICATION", true)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                IntentUtils.addClearBackstackFlags(this)
            }

        fun newVehicleSelectorStateIntent(context: Context): Intent =
            Intent(context, HomeActivity::class.java).apply {
                putExtra(EXTRA_MODE, MODE_SELECTOR)
                putExtra(EXTRA_RETURN_OVERVIEW, false)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

        /**
         * firstLogin later controls showTutorial and the early return in setMode, and is also
         * passed to HomeEmptyFragment.
         */
        fun newEmptyStateIntent(context: Context, firstLogin: Boolean): Intent =
            Intent(context, HomeActivity::class.java).apply {
                putExtra(EXTRA_FIRST_LOGIN, firstLogin)
                putExtra(EXTRA_MODE, MODE_ADD_ASSET)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

        /**
         * Handled by setMode, which shows the selector fragment and also launches the onboarding
         * plug-in activity.
         */
        fun newOnboardingPlugInStateIntent(context: Context): Intent =
            Intent(context, HomeActivity::class.java).apply {
                putExtra(EXTRA_MODE, MODE_PLUG_IN_DEVICE)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

        /**
         * Every content swap replaces the fragment in the first container. Navigation menu levels
         * replace the fragment in the second, so the two never overwrite each other.
         */
        private val FRAGMENT_CONTAINER_RES_ID = R.id.container_content
        private val FRAGMENT_NAVIGATION_RES_ID = R.id.container_nav

        /**
         * Matched in onActivityResult. An OK result from glovebox authentication opens the
         * glovebox tab, and the tutorial code only re-applies the current mode.
         */
        private const val REQUEST_CODE_GLOVEBOX_AUTHENTICATION = 1

        private const val REQUEST_CODE_TUTORIAL = 2
    }

    /**
     * Resolved from the Koin default scope on first access. SYNCHRONIZED makes that first
     * resolution happen once even if several threads touch the property.
     */
    private val emergencyServiceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getDefaultScope().get<EmergencyServiceManager>()
    }
    /**
     * Holding a single observer instance means every attachObserver call in onResume passes the
     * same object.
     */
    private val emergencyServiceObserver: Observer<IncidentWithMessage> = Observer { updateEmergencyStatus(it) }

    /**
     * A null currentView means a non-tab fragment, either the empty or the selector screen, fills
     * the content container.
     */
    private enum class ScreenType {
        VEHICLE_OVERVIEW,
        VEHICLE_TIMELINE,
        VEHICLE_GLOVEBOX,
        VEHICLE_SERVICES,
    }

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var drawerToggle: ActionBarDrawerToggle
    private lateinit var bottomNavigationView: BottomNavigationView

    /**
     * Set only by showView, onBackPressed and onSelectedAssetChanged, and cleared by setMode for
     * the non-normal modes. Repeated tab taps compare against it so the same fragment is not
     * rebuilt.
     */
    private var currentView: ScreenType? = null
    private var currentAssetId: String? = null

    private val homeVM: HomeVM by viewModel()

    private var mode = MODE_TBD
    /**
     * Last non-null list from getDeviceConnectionList. updateNavDrawer reads it to decide the menu
     * level.
     */
    private var connectionStates: List<DeviceConnection>? = null

    private val svlStateManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getDefaultScope().get<SVLStateManager>() }
    private val permissionManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getDefaultScope().get<PermissionManager>() }

    /**
     * True only until the first asset-device map reaches the observer in onCreate.
     */
    private var assetDeviceMapFirstLoad = true
    /**
     * Set in each onResume and cleared after one NUM_VEHICLE_DETECTED event, so that event is sent
     * at most once per resume that is followed by a map load.
     */
    private var analyticsSessionEnabled = false
    /**
     * Starts at -1 so the first updateNavDrawer call always installs a navigation fragment,
     * whatever level it computes.
     */
    private var menu = -1

    private val fragmentCreatorFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getDefaultScope().get<FragmentCreatorFactory>()
    }
    private var isFirstLogin = false

    /**
     * Lives only on this instance, so a new HomeActivity may ask again, while repeated onResume
     * calls on the same instance do not.
     */
    private var notificationPermissionAsked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be read before showTutorial. That call may start the tutorial and clear the flag,
        // and a flag still set would make every setMode call return early.
        isFirstLogin = intent.getBooleanExtra(EXTRA_FIRST_LOGIN, false)
        showTutorial()
        setContentView(R.layout.activity_home)
        // Only the summary-notification intent sets this, so opening that way clears the
        // status-bar notifications of the selected asset.
        if (intent.getBooleanExtra(EXTRA_REMOVE_NOTIFICATIONS, false)) {
            removeNotificationsForSelectedAsset()
        }

        drawerLayout = findViewById(R.id.layout_drawer)
        drawerToggle = ActionBarDrawerToggle(
            this, drawerLayout,
            R.string.nav_content_description_drawer_open,
            R.string.nav_content_description_drawer_close
        )
        drawerLayout.addDrawerListener(this)

        bottomNavigationView = findViewById(R.id.layout_tabs)
        bottomNavigationView.setOnNavigationItemSelectedListener(this)
        inflateBottomMenu()
        // Reset to true on every creation of this screen.
        Preference.SHOW_VEHICLE_SCAN_FULL_SCREEN_ANIMATION.setValue(baseContext, true)

        // onSelectedAssetChanged re-reads homeVM.selectedAsset itself, so the emitted value is
        // ignored here.
        homeVM.selectedAsset.observe(this, Observer {
            onSelectedAssetChanged()
        })

        // The first-load flag is passed before it is flipped, so only the first delivery reports
        // isFirstLoad = true.
        homeVM.assetDeviceMap.observe(this) {
            onAssetDeviceMapLoaded(
                assetDeviceMap = it,
                isFirstLoad = assetDeviceMapFirstLoad
            )
            assetDeviceMapFirstLoad = false
        }

        // This local shadows the mode field. MODE_NORMAL, which is also the default when the extra
        // is missing, skips setMode and leaves the field at MODE_TBD, so the first asset-device
        // map chooses the real mode. On recreation with a saved state, setMode is skipped as well.
        val mode = intent.getIntExtra(EXTRA_MODE, MODE_NORMAL)
        if (savedInstanceState == null && mode != MODE_NORMAL) {
            setMode(mode)
        }

        observeSVLState()
        observeVehicleRestoredEvent()
    }

    /**
     * Clearing before inflating keeps repeated calls from duplicating items. The glovebox tab
     * depends on a boolean resource, and the services tab on the flavour's supportServices.
     */
    private fun inflateBottomMenu() {
        val isGloveboxEnabled = resources.getBoolean(R.bool.glovebox_enabled)
        val supportServices = getDefaultScope().get<FlavourManager>().supportServices()
        bottomNavigationView.menu.clear()
        bottomNavigationView.inflateMenu(R.menu.menu_navigation_tabs)
        if (!isGloveboxEnabled) {
            bottomNavigationView.menu.removeItem(R.id.action_glovebox)
        }
        if (!supportServices) {
            bottomNavigationView.menu.removeItem(R.id.action_services)
        }
    }

    private fun observeVehicleRestoredEvent() {
        // Each restored-vehicle event shows an acknowledgement dialog under a fixed tag in the
        // support fragment manager.
        svlStateManager.observeVehicleRestoredEvent(
            this,
            EventObserver {
                AlertDialogFragment.Builder(this)
                    .title(R.string.restored)
                    .message(getString(R.string.svl_restored_dialog_message))
                    .positiveButton(R.string.ok)
                    .build()
                    .show(supportFragmentManager, TAG_VEHICLE_RESTORED_DIALOG)
            }
        )
    }

    private fun observeSVLState() {
        // Assigning the negation both disables and re-enables the tab. onSelectedAssetChanged, by
        // contrast, only ever disables it.
        svlStateManager.observeSVLStateChangeEvent(this) {
            // Timeline tab is only enabled while the vehicle is not reported stolen
            bottomNavigationView.menu.findItem(R.id.action_timeline)?.isEnabled =
                !svlStateManager.wasVehicleStolen()
        }
    }

    /**
     * Only CANCELLED_BY_EGRESS_FAILURE raises a dialog, and every other incident type is ignored.
     */
    private fun updateEmergencyStatus(incidentWithMessage: IncidentWithMessage) {
        when (incidentWithMessage.type) {
            IncidentType.CANCELLED_BY_EGRESS_FAILURE -> {
                // The title is picked by comparing the message text with the two localized
                // call-error strings. For example, a message equal to error_bcall_message gets the
                // unable-to-complete-call title, and any other or null message gets the
                // connecting-error title.
                val title = when (incidentWithMessage.message) {
                    getString(R.string.error_ecall_message), getString(R.string.error_bcall_message) -> {
                        getString(R.string.error_unable_to_complete_call_title)
                    }
                    else -> {
                        getString(R.string.error_connecting_title)
                    }
                }
                // The dialog cannot be dismissed by back or outside taps. The only way out is OK,
                // which resets the manager's status to IncidentType.NONE.
                AlertDialog.Builder(this@HomeActivity)
                    .setTitle(title)
                    .setMessage(
                        incidentWithMessage.message
                            ?: getString(R.string.error_connecting_message)
                    )
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        emergencyServiceManager.setCurrentStatus(IncidentWithMessage(IncidentType.NONE))
                    }
                    .show()
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-arms the one-shot vehicle-count analytics before the asset-device map is invalidated,
        // so the next map load can report it.
        analyticsSessionEnabled = true
        homeVM.invalidateAssetDeviceMap()
        requestNotificationPermission()
        // Attached with this activity as the lifecycle owner on every resume, reusing the same
        // observer field.
        emergencyServiceManager.attachObserver(this, observer = emergencyServiceObserver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Keep no saved state
        outState.clear()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val currentData = intent?.extras
        // Changes the mode when there is no intent or extras, or when EXTRA_MODE differs from the
        // current mode. Example: while in MODE_NORMAL, a newVehicleSelectorStateIntent carries
        // MODE_SELECTOR, so setMode(MODE_SELECTOR) runs. A newNormalDRACanceledIntent carries
        // MODE_NORMAL, which matches, so control falls to the cancel branch.
        if (intent == null || currentData == null || mode != currentData.getInt(EXTRA_MODE, mode)) {
            // With a null intent or no extras this falls back to the current mode, so setMode then
            // changes nothing except refreshing the navigation drawer.
            val newMode: Int = intent?.extras?.getInt(EXTRA_MODE, mode) ?: mode
            setMode(newMode)
            if (intent?.extras?.getBoolean(EXTRA_RETURN_OVERVIEW, false) == true) {
                openOverview()
            }
        } else if (intent.extras?.getBoolean(EXTRA_CANCEL_REQUEST, false) == true) {
            // Found by tag. If no HomeFragment is attached, the cancel request is dropped.
            val homeFragment = getHomeFragment()
            homeFragment?.doCancel(
                intent.extras?.getString(EXTRA_CANCEL_REQUEST_PHONE),
                intent.extras?.getString(EXTRA_CANCEL_REQUEST_PROVIDER_NAME),
                intent.extras?.getBoolean(EXTRA_CANCEL_REQUEST_ENABLED, true) ?: true
            )
        }

        // Runs in both branches, so a mode-changing intent that asks for the overview reaches
        // openOverview twice. The second call returns at once because currentView is already the
        // overview.
        if (intent?.extras?.getBoolean(EXTRA_RETURN_OVERVIEW, false) == true) {
            openOverview()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button opens the drawer with animation.
            android.R.id.home -> {
                drawerLayout.openDrawer(GravityCompat.START, true)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // Passing 0 instead of slideOffset keeps the toggle's indicator from following the
        // drawer's slide.
        drawerToggle.onDrawerSlide(drawerView, 0f)
    }

    override fun onDrawerOpened(drawerView: View) = Unit
    override fun onDrawerClosed(drawerView: View) {
        // Each time the drawer closes, the navigation list is scrolled back to the top so it opens
        // at its start next time.
        getNavigationFragment()?.scrollToTop()
    }

    override fun onDrawerStateChanged(newState: Int) = Unit

    /**
     * The return value tells BottomNavigationView whether to mark the tapped item as selected. The
     * glovebox paths return false when nothing was shown, or when the authentication activity was
     * started instead, so the previous tab stays checked.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_overview -> openOverview()
            R.id.action_glovebox -> {
                if (currentView != ScreenType.VEHICLE_GLOVEBOX) {
                    val context = this
                    // Authentication is required only when the feature is enabled and the
                    // preference still asks for it, which it does by default. onActivityResult
                    // switches that preference off after a successful authentication.
                    if (context.isGloveboxAuthenticationEnabled() &&
                        Preference.SHOW_GLOVEBOX_AUTHENTICATION.getBooleanValue(context, defaultValue = true)
                    ) {
                        val selectedAsset = homeVM.selectedAsset.value
                        // Without a selected vehicle no authentication screen starts, and false is
                        // still returned.
                        selectedAsset?.vehicle?.vehicle?.let {
                            startActivityForResult(
                                GloveBoxAuthenticationActivity.newIntent(context, VehicleUtils.normalizeVehicleName(context, it)),
                                REQUEST_CODE_GLOVEBOX_AUTHENTICATION
                            )
                        }
                        return false
                    } else {
                        val selectedAsset = homeVM.selectedAsset.value
                        // The glovebox opens only for a vehicle with an id. Otherwise the elvis
                        // branch returns false and the tap is ignored.
                        selectedAsset?.vehicle?.vehicle?.takeIf { it.id != null }?.let {
                            showView(ScreenType.VEHICLE_GLOVEBOX)
                        } ?: return false
                    }
                }
            }
            R.id.action_timeline -> {
                if (currentView != ScreenType.VEHICLE_TIMELINE) {
                    showView(ScreenType.VEHICLE_TIMELINE)
                }
            }
            R.id.action_services -> {
                if (currentView != ScreenType.VEHICLE_SERVICES) {
                    showView(ScreenType.VEHICLE_SERVICES)
                }
            }
        }
        return true
    }

    private fun removeNotificationsForSelectedAsset() {
        // The filter matches notification group keys against the stored asset id as text. Each
        // matching notification is cancelled by its id alone.
        val selectedAssetId: String? = Preference.SELECTED_ASSET.getValue(this)
        val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val statusBarNotifications: Array<out StatusBarNotification> = notificationManager.activeNotifications
        val notificationsList = statusBarNotifications.filter {
            it.groupKey.toString().contains(selectedAssetId.toString())
        }
        notificationsList.forEach { notificationManager.cancel(it.id) }
    }

    override fun onBackPressed() {
        // Back first closes an open drawer. From any tab other than the overview it returns to the
        // overview and checks the first tab, and only from the overview or a non-tab screen does
        // it reach the fragment or the system.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else if (currentView != null && currentView != ScreenType.VEHICLE_OVERVIEW) {
            // Goes through showTutorial and addHomeFragment like showView's overview branch does,
            // but sets currentView directly.
            showTutorial()
            addHomeFragment()

            bottomNavigationView.menu.getItem(0).isChecked = true
            currentView = ScreenType.VEHICLE_OVERVIEW
        } else {
            // The current content fragment may consume back. If there is no BaseFragment in the
            // container, the default back handling runs.
            getFragment()?.let {
                if (!it.onBackPressed()) {
                    super.onBackPressed()
                }
            } ?: super.onBackPressed()
        }
    }

    fun hasMultipleAssets(): Boolean {
        // True only for more than one asset. A missing map or asset list counts as false.
        val assets = homeVM.assetDeviceMap.value?.assets
        return assets?.size?.let { it > 1 } ?: false
    }

    /**
     * A null map, or a null connection list from it, leaves every state untouched. Otherwise the
     * method refreshes the selected asset, sends analytics, updates the drawer, recomputes the
     * mode and pushes vehicle theft state, in that order.
     */
    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        if (assetDeviceMap != null) {
            val deviceConnectionList = assetDeviceMap.getDeviceConnectionList(this)
            if (deviceConnectionList != null) {
                connectionStates = deviceConnectionList

                // if we have a new asset map we update the selected asset too
                homeVM.selectedAsset.value?.id?.let {
                    // The selected asset is looked up again by id in the new map, so the view
                    // model holds the fresh object rather than the one from the previous map.
                    val selectedAsset = assetDeviceMap.getAsset(it)
                    homeVM.setSelectedAsset(selectedAsset)
                }

                if (analyticsSessionEnabled) {
                    val extraParams = Properties().apply {
                        // numVehicles counts the map's devices, not its assets.
                        putValue("numVehicles", assetDeviceMap.devices.size)
                    }
                    trackEvent(Event.NUM_VEHICLE_DETECTED, extraParams)
                    analyticsSessionEnabled = false
                }

                var hasConnectedDevice = false

                connectionStates?.let {
                    // Connected means CONNECTED or STOLEN. Either one lets the normal screen with
                    // tabs show.
                    hasConnectedDevice = it.any { connectionState ->
                        connectionState.connectionState == ConnectionState.CONNECTED ||
                            connectionState.connectionState == ConnectionState.STOLEN
                    }
                }

                var hasConnectingDevice = false

                connectionStates?.let {
                    // Connecting covers CONNECTING, ACQUIRING_LOCATION and UNPLUGGED. These lead
                    // to the plug-in or selector screens instead of the empty add-asset screen.
                    hasConnectingDevice = it.any { connectionState ->
                        connectionState.connectionState == ConnectionState.CONNECTING ||
                            connectionState.connectionState == ConnectionState.ACQUIRING_LOCATION ||
                            connectionState.connectionState == ConnectionState.UNPLUGGED
                    }
                }

                updateNavDrawer()

                // Example: in MODE_TBD, with one device CONNECTING and none connected, the mode
                // becomes MODE_PLUG_IN_DEVICE, which setMode stores as MODE_SELECTOR. A later map
                // where that device is CONNECTED only keeps MODE_SELECTOR, because the selector
                // branch never returns to MODE_NORMAL. From MODE_NORMAL, a map with only UNPLUGGED
                // devices moves to MODE_SELECTOR.
                when (mode) {
                    MODE_TBD -> {
                        if (hasConnectedDevice) {
                            setMode(MODE_NORMAL)
                        } else if (hasConnectingDevice) {
                            setMode(MODE_PLUG_IN_DEVICE)
                        } else {
                            setMode(MODE_ADD_ASSET)
                        }
                    }
                    MODE_NORMAL -> {
                        if (hasConnectedDevice) {
                            setMode(MODE_NORMAL)
                        } else if (hasConnectingDevice) {
                            setMode(MODE_SELECTOR)
                        } else {
                            setMode(MODE_ADD_ASSET)
                        }
                    }
                    MODE_ADD_ASSET -> {
                        if (hasConnectedDevice) {
                            setMode(MODE_NORMAL)
                        } else if (hasConnectingDevice) {
                            setMode(MODE_SELECTOR)
                        } else {
                            setMode(MODE_ADD_ASSET)
                        }
                    }
                    MODE_SELECTOR -> {
                        if (hasConnectedDevice || hasConnectingDevice) {
                            setMode(MODE_SELECTOR)
                        } else {
                            setMode(MODE_ADD_ASSET)
                        }
                    }
                }
                // update SVL state of the vehicle
                updateVehiclesSVLState(assetDeviceMap)
            }
        }
    }

    private fun updateVehiclesSVLState(assetDeviceMap: AssetDeviceMap) {
        // Non-vehicle assets are dropped. Vehicle assets without vehicle details still contribute
        // null entries to the array passed to the manager.
        val vehicles = assetDeviceMap.assets.filter { asset -> asset.isVehicle }
        val vehicleList = vehicles.map { asset -> asset.vehicle?.vehicle }
        val vehicleArray = vehicleList.toTypedArray()
        svlStateManager.setVehiclesSVLState(*vehicleArray)
    }

    override fun getFragment() : BaseFragment? {
        // Returns null when the content container holds no fragment or holds one that is not a
        // BaseFragment.
        return supportFragmentManager.findFragmentById(FRAGMENT_CONTAINER_RES_ID) as? BaseFragment
    }

    /**
     * Builds an Asset for the timeline module from the selected vehicle, with a decoration parsed
     * from null colour and model strings. It requires the selected asset to have a vehicle and a
     * showOnMap value, because the !! operators throw NullPointerException otherwise.
     */
    override val asset: Asset get() {
        val assetColor = AssetColor.fromString(null)
        val assetModel = DecoratedVehicle.Model.fromString(null)
        val assetDecoration = DecoratedVehicle.Decoration(assetColor, assetModel)
        val decoratedVehicle = DecoratedVehicle(
            homeVM.selectedAsset.value?.vehicle?.vehicle!!,
            assetDecoration,
            homeVM.selectedAsset.value?.vehicle?.showOnMap!!

        )
        return Asset.Builder().withVehicle(decoratedVehicle).build()
    }

    override fun openViewWith(timelineItem: TimelineItem) {
        // Opens a detail screen only when the selected vehicle has an id and a non-empty
        // normalized name. The timeline item may still yield no intent, in which case nothing
        // starts.
        val normalizedName = VehicleUtils.normalizeVehicleName(this, homeVM.selectedAsset.value?.vehicle?.vehicle)
        if (homeVM.selectedAsset.value?.vehicle?.vehicle?.id != null && normalizedName.isNotEmpty()) {
            val selectedAssetId = homeVM.selectedAsset.value?.vehicle?.vehicle?.id!!
            val detailViewIntent =
                timelineItem.getDetailViewIntentNew(this, selectedAssetId, normalizedName)
            detailViewIntent?.let {
                startActivity(it)
            }
        }
    }

    private fun onSelectedAssetChanged() {
        // Remembers the id of the latest selected asset. A null selection keeps the previous id.
        homeVM.selectedAsset.value?.let {
            if (currentAssetId != it.id) {
                currentAssetId = it.id
            }
        }

        // In normal mode the first asset selection marks the overview as current, so an overview
        // tap before any other tab does not rebuild the home fragment.
        if (currentView == null && mode == MODE_NORMAL) {
            currentView = ScreenType.VEHICLE_OVERVIEW
        }
        // If vehicle was stolen then disable the timeline button
        if (svlStateManager.wasVehicleStolen()) {
            bottomNavigationView.menu.findItem(R.id.action_timeline)?.isEnabled = false
        }
    }

    fun onMenuPressed() {
        // Both are public so content fragments can open or close the shared drawer.
        drawerLayout.openDrawer(GravityCompat.START, true)
    }

    fun onNavigation() {
        drawerLayout.closeDrawers()
    }

    fun enableNavDrawer(enabled: Boolean) {
        // Locked-closed keeps the drawer shut against swipes until it is unlocked again.
        if (enabled) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    private fun openOverview() {
        // Ignores the call when the overview is already showing.
        if (currentView != ScreenType.VEHICLE_OVERVIEW) {
            showView(ScreenType.VEHICLE_OVERVIEW)
        }
    }

    private fun getNavigationFragment(): NavigationFragment? {
        return supportFragmentManager.findFragmentById(FRAGMENT_NAVIGATION_RES_ID) as? NavigationFragment
    }

    private fun getHomeFragment(): HomeFragment? {
        // Looked up by tag, not by container, so it can find the home fragment wherever it was
        // added.
        return supportFragmentManager.findFragmentByTag(HomeFragment.TAG) as? HomeFragment
    }

    private fun setMode(newMode: Int) {
        // While the tutorial is pending for a first login, every mode change is skipped, including
        // the drawer refresh at the end. showTutorial clears isFirstLogin once it has started the
        // tutorial.
        if (resources.getBoolean(R.bool.menu_show_tutorial) && isFirstLogin) {
            return
        }

        // Fragments are swapped only on an actual change, so calling with the current mode just
        // refreshes the navigation drawer.
        if (mode != newMode) {
            Log.d(TAG, "mode: ${newMode}")
            mode = newMode

            // Flags the new-user fuel and vehicle-image flow, but only on a first login and only
            // when vehicle images are enabled.
            if (isFirstLogin && resources.getBoolean(R.bool.vehicle_image_enabled)) {
                Preference.FUEL_MISSING_IMAGE_FLOW_NEW_USER_SHOW.setValue(this, true)
            }

            when (newMode) {
                MODE_NORMAL -> {
                    bottomNavigationView.visibility = View.VISIBLE
                    // currentView is left as it was, so any earlier tab value survives into normal
                    // mode until onSelectedAssetChanged or showView sets it.
                    addHomeFragment()
                }
                MODE_ADD_ASSET -> {
                    bottomNavigationView.visibility = View.GONE
                    currentView = null

                    // Rewrites the activity's own intent so later reads of EXTRA_FIRST_LOGIN from
                    // it see false.
                    intent.putExtra(EXTRA_FIRST_LOGIN, false)
                    addFragment(FRAGMENT_CONTAINER_RES_ID, HomeEmptyFragment.newInstance(isFirstLogin), false, false)
                }
                MODE_PLUG_IN_DEVICE -> {
                    // Stored as MODE_SELECTOR at once, so later map loads use the selector rules,
                    // and a repeated plug-in request is treated as a mode change again.
                    mode = MODE_SELECTOR
                    bottomNavigationView.visibility = View.GONE
                    currentView = null
                    addFragment(FRAGMENT_CONTAINER_RES_ID, HomeSelectorFragment.newInstance(), false, false)
                    startActivity(OnboardingDeviceActivity.newIntentForPlugIn(baseContext))
                }
                MODE_SELECTOR -> {
                    bottomNavigationView.visibility = View.GONE
                    currentView = null

                    addFragment(FRAGMENT_CONTAINER_RES_ID, HomeSelectorFragment.newInstance(), false, false)
                }
            }
        }
        updateNavDrawer()
    }

    private fun addHomeFragment() {
        // Coordinates of the selected asset
        val locationArray = arrayOf(
            homeVM.selectedAsset.value?.location?.lat,
            homeVM.selectedAsset.value?.location?.lng
        )
        var fragment: HomeFragment? = null
        // Check every object and make sure no object is null
        var hasAllCoordinates = true
        for (currentObject in locationArray) {
            // if one is null, we don't want to carry on
            if (currentObject == null) {
                hasAllCoordinates = false
                break
            }
        }
        if (hasAllCoordinates) {
            locationArray.filterNotNull()
            fragment = HomeFragment.newInstance(homeVM.selectedAsset.value!!.location!!.lat!!, homeVM.selectedAsset.value!!.location!!.lng!!)
        }

        if (fragment == null) {
            fragment = HomeFragment.newInstance()
        }

        // The two false arguments are passed to every addFragment call in this class, so each
        // screen is installed the same way.
        addFragment(
            FRAGMENT_CONTAINER_RES_ID,
            fragment,
            false,
            false
        )
    }

    fun navigateToTimeline() {
        // showOverlay is accepted by showView, but no branch there reads it.
        showView(ScreenType.VEHICLE_TIMELINE, showOverlay = true)
        // Checks the tab by position, which assumes the timeline item is second in the inflated
        // menu after any items were removed.
        bottomNavigationView.menu.getItem(1).isChecked = true
    }

    fun showBottomNavigation(isVisible: Boolean) {
        // Lets fragments hide the tab bar without changing the mode.
        bottomNavigationView.visible(isVisible)
    }

    private fun showView(screenType: ScreenType, showOverlay: Boolean = false) {
        // Re-selecting the screen already shown is a no-op, which keeps the current fragment and
        // its state.
        if (currentView == screenType) return

        when (screenType) {
            // The overview rebuilds the home fragment and checks the first tab.
            ScreenType.VEHICLE_OVERVIEW -> {
                showTutorial()
                addHomeFragment()
                bottomNavigationView.menu.getItem(0).isChecked = true
            }
            ScreenType.VEHICLE_TIMELINE -> {
                // The timeline needs both a vehicle id and a creation date. When either is missing
                // no fragment is added, but currentView still becomes VEHICLE_TIMELINE at the end.
                val selectedVehicle =
                    homeVM.selectedAsset.value?.vehicle?.vehicle?.takeIf { it.id != null && it.createdOn != null }

                if (selectedVehicle != null) {
                    val user = app.getDefaultScope().get<UserInteractor>().user
                    // The first email of the current user, or null, is passed on to the timeline
                    // fragment.
                    val email = user?.emails?.firstOrNull()?.address
                    // Registers this activity as the timeline module's callback for asset and
                    // openViewWith requests.
                    TimelineHelper.setCallback(this)
                    // A feature check picks between the expensing timeline fragment and the older
                    // one. Both receive the same arguments.
                    if (timlineBizExpensingEnabled()) {
                        addFragment(
                            R.id.container_content,
                            TimelineHomeFragment.newInstance(
                                selectedVehicle.id,
                                selectedVehicle.createdOn,
                                VehicleUtils.normalizeVehicleName(this, selectedVehicle),
                                email
                            ),
                            false,
                            false
                        )
                    } else {
                        addFragment(
                            R.id.container_content,
                            TimelineHomeOldFragment.newInstance(
                                selectedVehicle.id,
                                selectedVehicle.createdOn,
                                VehicleUtils.normalizeVehicleName(this, selectedVehicle),
                                email
                            ),
                            false,
                            false
                        )
                    }
                }
            }
            ScreenType.VEHICLE_GLOVEBOX -> {
                val selectedVehicle = homeVM.selectedAsset.value?.vehicle
                // Falls back to the stored SELECTED_ASSET id when the view model has no vehicle
                // id.
                val id = selectedVehicle?.vehicle?.id ?: Preference.SELECTED_ASSET.getValue(this)
                if (id != null) {
                    addFragment(FRAGMENT_CONTAINER_RES_ID, GloveBoxEntry.primaryFlow(id), false, false)
                } else {
                    // With no id at all the overview is shown instead, and the return keeps
                    // currentView from being overwritten with the glovebox.
                    showView(ScreenType.VEHICLE_OVERVIEW)
                    return
                }
            }

            ScreenType.VEHICLE_SERVICES -> {
                // The services fragment needs a selected asset with vehicle details. The device
                // IMEI is optional and stays null when no device maps to the asset.
                homeVM.selectedAsset.value?.let { asset ->
                    asset.vehicle?.vehicle?.let { decoratedVehicle ->
                        val deviceIMEI = homeVM.assetDeviceMap.value
                            ?.getDeviceWithAssetId(homeVM.selectedAsset.value?.id)
                            ?.imei
                        val vehicleNormalizedName = VehicleUtils.normalizeVehicleName(this, decoratedVehicle)
                        val lifecycleEventFragment =
                            fragmentCreatorFactory.createServicesFragment(decoratedVehicle, deviceIMEI, vehicleNormalizedName)
                        addFragment(FRAGMENT_CONTAINER_RES_ID, lifecycleEventFragment, false, false)
                    }
                }
            }
        }

        // Recorded even when a branch added no fragment, so the tab comparisons depend on what was
        // requested rather than on what is in the container.
        currentView = screenType
    }

    private fun showTutorial() {
        // Starts the tutorial only when the resource enables it and this is a first login. The
        // flag is cleared only if the navigator returned an intent.
        if (resources.getBoolean(R.bool.menu_show_tutorial) && isFirstLogin) {
            OnboardingTutorialActivityFeatureNavigator(this).newIntent()?.let {
                startActivity(it)
                isFirstLogin = false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a successful authentication the prompt is switched off for later taps, the
        // glovebox opens, and its tab is checked by hand, because the earlier tap returned false.
        if (requestCode == REQUEST_CODE_GLOVEBOX_AUTHENTICATION && resultCode == Activity.RESULT_OK) {
            Preference.SHOW_GLOVEBOX_AUTHENTICATION.setValue(this, false)
            showView(ScreenType.VEHICLE_GLOVEBOX)
            bottomNavigationView.menu.findItem(R.id.action_glovebox).isChecked = true
        } else if (requestCode == REQUEST_CODE_TUTORIAL) {
            // The mode does not change here, so this only refreshes the navigation drawer, unless
            // the first-login early return in setMode still applies.
            setMode(mode)
        }
    }

    private fun updateNavDrawer() {
        // Counts as tracking when any device is CONNECTED or STOLEN, which matches the connected
        // check in onAssetDeviceMapLoaded. Without tracking, any device in the map still gives the
        // minimal menu with devices.
        val isTracking = connectionStates
            ?.any { it.connectionState == ConnectionState.CONNECTED || it.connectionState == ConnectionState.STOLEN }
            ?: false
        // Navigation menu level: 2 when tracking, 1 when devices exist, otherwise 0
        val newMode = if (isTracking) {
            NavigationFragment.FULL_MENU
        } else if (homeVM.assetDeviceMap.value?.devices?.isNotEmpty() == true) {
            NavigationFragment.MINIMAL_MENU_WITH_DEVICES
        } else {
            NavigationFragment.MINIMAL_MENU
        }

        // A new NavigationFragment replaces the old one only when the level changes, so repeated
        // map loads keep the same drawer instance.
        if (menu != newMode) {
            menu = newMode
            addFragment(
                FRAGMENT_NAVIGATION_RES_ID,
                NavigationFragment.newInstance(newMode),
                false,
                false
            )
        }
    }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU). On earlier
        // versions nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!notificationPermissionAsked &&
                !PermissionUtils.hasPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            ) {
                // The request is handed to PermissionManager with this activity and request code
                // 0.
                permissionManager.request(
                    this,
                    0,
                    Manifest.permission.POST_NOTIFICATIONS
                )
                // Set right after the request, whatever the user answers, so later onResume calls
                // on this instance do not ask again.
                notificationPermissionAsked = true
            }
        }
    }
}
