/*
 * Hosts the device onboarding flow as one screen with two fragment containers: a content area that
 * swaps between step fragments, and a navigation bar fragment added once in onCreate.
 * handleIntentOrRestoreState picks the first step from boolean extras that the companion factories
 * set, and saved state supplies the field values after recreation. After that, fragments call back
 * into public methods such as onMojioClaimed, onConnectionFailed or onFindIMEI to move to the next
 * step. The fields mojioId, imei and the three status flags carry data between those steps, and
 * for MDI devices the IMEI is also copied into the shared SyncUpDriveLeManager.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import io.moj.java.sdk.model.Mojio
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.service.ble.drive.SyncUpDriveLeManager
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.BaseExitFragment
import io.moj.mobile.android.motion.ui.onboarding.shared.OnboardingBaseFragment
import io.moj.mobile.android.motion.ui.onboarding.shared.OnboardingNavigation
import io.moj.mobile.android.motion.ui.onboarding.shared.OnboardingNavigationFragment
import io.moj.mobile.android.motion.ui.widget.PinTextInputLayout
import io.moj.mobile.android.motion.util.extension.app
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.helper.isNewOnboardingFlowEnabled
import io.moj.motion.base.util.extension.doOnApplyWindowInsets
import org.koin.android.ext.android.getDefaultScope

/**
 * Implements OnboardingNavigation so the navigation bar fragment can drive back and next through
 * navigateBack and navigateNext, and so it can read the page total taken from
 * OnboardingDeviceFragment.
 */
class OnboardingDeviceActivity : AuthenticatedActivity(),
    OnboardingNavigation {

    /**
     * Read once at construction from OnboardingDeviceFragment and returned unchanged by
     * getPageCount.
     */
    private val pageCount = OnboardingDeviceFragment.pageCount

    override fun getPageCount(): Int = pageCount

    /**
     * Looked up on every access. The hard cast throws if the content container is empty or holds a
     * fragment that is not an OnboardingBaseFragment, so navigateNext needs such a fragment to be
     * showing.
     */
    private val currentFragment: OnboardingBaseFragment
        get() = supportFragmentManager.findFragmentById(CONTENT_RES_ID) as OnboardingBaseFragment

    /**
     * Same container as currentFragment but cast to BaseExitFragment. onBackPressed reads it only
     * when mojioId is set, and the cast throws if the step shown then is not an exit fragment.
     */
    private val exitFragment: BaseExitFragment
        get() = supportFragmentManager.findFragmentById(CONTENT_RES_ID) as BaseExitFragment

    /**
     * Uses a safe cast, so this is null before onCreate adds the navigation fragment or if the
     * container holds anything else.
     */
    val navigationFragment: OnboardingNavigationFragment?
        get() = supportFragmentManager.findFragmentById(NAVIGATION_RES_ID) as? OnboardingNavigationFragment

    /**
     * True whenever a mojio id is known, including after onMojioClaimed stores one, not only when
     * the connection-failed intent supplied it. handleIntentOrRestoreState tests it before every
     * other start screen.
     */
    private val isConnectionFailed: Boolean
        get() = mojioId != null

    private val failureAttemptManager: FailureAttemptManager = FailureAttemptManagerDefault
    private lateinit var navigationContainer: View

    var isBleOffFlow = false


    /**
     * Filled from saved state or the intent on start, and overwritten by onMojioClaimed. A
     * non-null value changes both the start screen and back handling.
     */
    internal  var mojioId: String? = null
    internal  var imei: String? = null


    /**
     * These three flags are read from saved state or the intent and are passed only to
     * OnboardingBleStatusCustomerSupportFragment when that start screen is chosen.
     */
    internal  var gpsStatus: Boolean = false
    internal  var networkStatus: Boolean = false
    internal  var syncUpDriveStatus: Boolean = false
    /**
     * Defaults to true when the launching intent carries no value, so a plain launch counts as
     * onboarding unless a factory below sets it false.
     */
    private var isOnboarding: Boolean = false

    /**
     * The navigation fragment is added before handleIntentOrRestoreState runs, so it already
     * exists when any content step is added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        addFragment(NAVIGATION_RES_ID, OnboardingNavigationFragment.newInstance(),
            false, false)

        handleIntentOrRestoreState(savedInstanceState, intent)

        // Kept in a field because the insets callback below resizes it each time the insets
        // change.
        navigationContainer = findViewById(NAVIGATION_RES_ID)

        // Pads the bottom of the navigation container by the height of the on-screen keyboard, so
        // the navigation bar sits above it. When the keyboard is hidden, the IME inset is 0 and
        // the padding goes back to 0.
        findViewById<View>(R.id.root).doOnApplyWindowInsets { _, insets, _ ->
            navigationContainer.setPadding(
                0,
                0,
                0,
                insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            )

            // The lambda hands back the same insets object unchanged.
            insets
        }
    }

    /**
     * Attaches the vehicle and mojio listeners on every resume, both with the polling period from
     * the update_service_polling_period_ms integer resource.
     */
    override fun onResume() {
        super.onResume()

        app.updateServiceManager.apply {
            attachVehicleListener(this@OnboardingDeviceActivity,
                resources.getInteger(R.integer.update_service_polling_period_ms),
                true)
            attachMojioListener(this@OnboardingDeviceActivity,
                resources.getInteger(R.integer.update_service_polling_period_ms),
                true)
        }

    }

    /**
     * A new intent reuses this instance. Passing a null bundle makes handleIntentOrRestoreState
     * read only the new intent, then choose and add a start screen again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent != null) {
            handleIntentOrRestoreState(null, intent)
        }
    }

    /**
     * Stores isOnboarding, the current mojioId and several launch extras. On recreation,
     * handleIntentOrRestoreState reads the fields back from here but skips the start-screen
     * choice, so the screen flags saved here do not pick a fragment.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EXTRA_IS_ONBOARDING, isOnboarding)
        outState.putString(EXTRA_MOJIO_ID, mojioId)
        // The IMEI is read from the launching intent, not from the imei field, so an IMEI set
        // later by onMojioClaimed is not the one saved here.
        outState.putString(EXTRA_MOJIO_IMEI, intent.getStringExtra(EXTRA_MOJIO_IMEI))
        outState.putBoolean(EXTRA_IS_LOCATE_ODB, intent.getBooleanExtra(EXTRA_IS_LOCATE_ODB, false))
        outState.putBoolean(EXTRA_IS_BLE_SCAN, intent.getBooleanExtra(EXTRA_IS_BLE_SCAN, false))
        outState.putBoolean(EXTRA_IS_BLE_DEVICE_NOT_FOUND, intent.getBooleanExtra(EXTRA_IS_BLE_DEVICE_NOT_FOUND, false))
        outState.putBoolean(EXTRA_IS_BLE_DEVICE_NOT_FOUND_CUSTOMER_SUPPORT, intent.getBooleanExtra(EXTRA_IS_BLE_DEVICE_NOT_FOUND_CUSTOMER_SUPPORT, false))
        outState.putBoolean(EXTRA_IS_BLE_STATUS, intent.getBooleanExtra(EXTRA_IS_BLE_STATUS, false))
        outState.putBoolean(EXTRA_IS_BLE_STATUS_CUSTOMER_SUPPORT, intent.getBooleanExtra(EXTRA_IS_BLE_STATUS_CUSTOMER_SUPPORT, false))
        outState.putBoolean(EXTRA_IS_BLE_STATUS_GPS, intent.getBooleanExtra(EXTRA_IS_BLE_STATUS_GPS, false))
        outState.putBoolean(EXTRA_IS_BLE_STATUS_NETWORK, intent.getBooleanExtra(EXTRA_IS_BLE_STATUS_NETWORK, false))
        outState.putBoolean(EXTRA_IS_BLE_STATUS_SYNCUPDRIVE, intent.getBooleanExtra(EXTRA_IS_BLE_STATUS_SYNCUPDRIVE, false))
        outState.putBoolean(EXTRA_IS_BLE_NOTES, intent.getBooleanExtra(EXTRA_IS_BLE_NOTES, false))
        outState.putBoolean(EXTRA_IS_PLUG_IN, intent.getBooleanExtra(EXTRA_IS_PLUG_IN, false))
    }

    /**
     * Each value comes from savedInstanceState when a bundle is given and from the intent
     * otherwise. Bundle.getBoolean returns false, not null, for a missing key, so with a bundle
     * present the intent fallback after ?: is reached only for mojioId and imei, which getString
     * returns as null when absent.
     */
    private fun handleIntentOrRestoreState(savedInstanceState: Bundle?, intent: Intent) {

        // check if we restore state
        isOnboarding = savedInstanceState?.getBoolean(EXTRA_IS_ONBOARDING)
            ?: intent.getBooleanExtra(EXTRA_IS_ONBOARDING, true)

        mojioId = savedInstanceState?.getString(EXTRA_MOJIO_ID)
            ?: intent.getStringExtra(EXTRA_MOJIO_ID)

        imei = savedInstanceState?.getString(EXTRA_MOJIO_IMEI)
            ?: intent.getStringExtra(EXTRA_MOJIO_IMEI)

        gpsStatus = savedInstanceState?.getBoolean(EXTRA_IS_BLE_STATUS_GPS)
            ?: intent.getBooleanExtra(EXTRA_IS_BLE_STATUS_GPS, false)

        networkStatus = savedInstanceState?.getBoolean(EXTRA_IS_BLE_STATUS_NETWORK)
            ?: intent.getBooleanExtra(EXTRA_IS_BLE_STATUS_NETWORK, false)

        syncUpDriveStatus = savedInstanceState?.getBoolean(EXTRA_IS_BLE_STATUS_SYNCUPDRIVE)
            ?: intent.getBooleanExtra(EXTRA_IS_BLE_STATUS_SYNCUPDRIVE, false)

        val isLocateOdb = savedInstanceState?.getBoolean(EXTRA_IS_LOCATE_ODB)
            ?: intent.getBooleanExtra(EXTRA_IS_LOCATE_ODB, false)

        val isBlePreCondition = savedInstanceState?.getBoolean(EXTRA_IS_BLE_PRE_CONDITION)
            ?: intent.getBooleanExtra(EXTRA_IS_BLE_PRE_CONDITION, false)

        val isBleScan = savedInstanceState?.getBoolean(EXTRA_IS_BLE_SCAN)
            ?: intent.getBooleanExtra(EXTRA_IS_BLE_SCAN, false)

        val isBleNotFound = savedInstanceState?.getBoolean(EXTRA_IS_BLE_DEVICE_NOT_FOUND)
            ?: intent.getBooleanExtra(EXTRA_IS_BLE_DEVICE_NOT_FOUND, false)

        val isBleFound = savedInstanceState?.getBoolean(EXTRA_IS_BLE_DEVICE_FOUND)
            ?: intent.getBooleanExtra(EXTRA_IS_BLE_DEVICE_FOUND, false)

        val isBleOff = savedInstanceState?.getBoolean(EXTRA_IS_BLE_OFF)
            ?: intent.getBooleanExtra(EXTRA_IS_BLE_OFF, false)

        val isBleNotFoundCustomerSupport =
            savedInstanceState?.getBoolean(EXTRA_IS_BLE_DEVICE_NOT_FOUND_CUSTOMER_SUPPORT)
                ?: intent.getBooleanExtra(EXTRA_IS_BLE_DEVICE_NOT_FOUND_CUSTOMER_SUPPORT, false)

        val isBleStatus = savedInstanceState?.getBoolean(EXTRA_IS_BLE_STATUS)
            ?: intent.getBooleanExtra(EXTRA_IS_BLE_STATUS, false)

        val isBleStatusCustomerSupport =
            savedInstanceState?.getBoolean(EXTRA_IS_BLE_STATUS_CUSTOMER_SUPPORT)
                ?: intent.getBooleanExtra(EXTRA_IS_BLE_STATUS_CUSTOMER_SUPPORT, false)

        val isBleNotes = savedInstanceState?.getBoolean(EXTRA_IS_BLE_NOTES)
            ?: intent.getBooleanExtra(EXTRA_IS_BLE_NOTES, false)


        val isPlugIn = savedInstanceState?.getBoolean(EXTRA_IS_PLUG_IN)
            ?: intent.getBooleanExtra(EXTRA_IS_PLUG_IN, false)

        // The flavour manager is fetched from the Koin default scope on each call, here and in
        // onBackPressed and onMojioClaimed.
        val flavourManager = getDefaultScope().get<FlavourManager>()
        val isMdiDevice = flavourManager.mojioBrandManager.isMdiDevice(imei)


        // Publishes the IMEI on the shared SyncUpDriveLeManager before any start screen is added
        // below. For non-MDI devices, the value there is left as it was.
        if (isMdiDevice) {
            SyncUpDriveLeManager.bleDeviceIMEI = imei
        }

        // Runs only on a fresh start or from onNewIntent. After recreation, the fragment manager
        // brings back the earlier fragments and no start screen is added here.
        if (savedInstanceState == null) {
            // The first true condition wins, in the order written. For example, an intent with
            // both EXTRA_IS_BLE_SCAN and EXTRA_IS_BLE_OFF set opens the scan screen. With no flag
            // set, the start screen is shown, and its hide-back-button value is always read from
            // the intent.
            when {
                // Example: newIntentForConnectionFailed sets a mojio id, so this branch runs
                // whatever screen flags are also set. A missing IMEI is passed on as an empty
                // string.
                isConnectionFailed ->
                    mojioId?.let { onConnectionFailed(it, imei.orEmpty()) }

                isLocateOdb ->
                    addFragment(CONTENT_RES_ID,
                        OnboardingLocateObdFragment.newInstance(isOnboarding), false, true)

                // Branches that need an IMEI do nothing when it is null, which leaves the content
                // container empty. Branches that need no IMEI always add their fragment.
                isBlePreCondition ->
                    imei?.let { addFragment(CONTENT_RES_ID, OnboardingBlePreConditionFragment.newInstance(isOnboarding, it), false, true) }

                isBleScan ->
                    imei?.let { addFragment(CONTENT_RES_ID, OnboardingBleScanFragment.newInstance(isOnboarding, it), false, true) }

                isBleNotFound ->
                    addFragment(CONTENT_RES_ID, OnboardingBleDeviceNotFoundFragment.newInstance(isOnboarding), false, true)

                isBleFound ->
                    addFragment(CONTENT_RES_ID, OnboardingBleDeviceFoundFragment.newInstance(isOnboarding), false, true)

                isBleOff ->
                    addFragment(CONTENT_RES_ID, OnboardingBleOffFragment.newInstance(isOnboarding), false, true)

                isBleNotFoundCustomerSupport ->
                    addFragment(CONTENT_RES_ID, OnboardingBleDeviceNotFoundCustomerSupportFragment.newInstance(isOnboarding), false, true)

                isBleStatus ->
                    imei?.let { addFragment(CONTENT_RES_ID, OnboardingBleStatusFragment.newInstance(isOnboarding, it), false, true) }

                isBleStatusCustomerSupport ->
                    imei?.let {
                        addFragment(CONTENT_RES_ID, OnboardingBleStatusCustomerSupportFragment.newInstance(isOnboarding, it, gpsStatus, networkStatus, syncUpDriveStatus), false, true)
                    }

                isBleNotes ->
                    addFragment(CONTENT_RES_ID, OnboardingBleNotesFragment.newInstance(isOnboarding), false, true)

                // The new-onboarding-flow switch picks the plug-in fragment here, the same way
                // onPlugIn does, and the fragment gets the imei field, which may be null.
                isPlugIn -> {
                    if(isNewOnboardingFlowEnabled()) {
                        addFragment(CONTENT_RES_ID, OnboardingPlugInNewFragment.newInstance(this.imei), false, true)
                    } else {
                        addFragment(CONTENT_RES_ID, OnboardingPlugInFragment.newInstance(this.imei), false, true)
                    }
                }

                else ->
                    addFragment(CONTENT_RES_ID, OnboardingStartFragment.newInstance(intent.getBooleanExtra(EXTRA_HIDE_BACK_BUTON, false)), false, false)
            }
        }
    }


    /**
     * Order matters: for MDI devices the BLE scan is stopped and the connection closed before the
     * checks below, so this happens even when the back press is then ignored.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(CONTENT_RES_ID)
        val flavourManager = getDefaultScope().get<FlavourManager>()
        val isMdiDevice = flavourManager.mojioBrandManager.isMdiDevice(imei)

        if (isMdiDevice) {
            SyncUpDriveLeManager.stopBleScan()
            SyncUpDriveLeManager.disconnect()
        }

        // Back is swallowed on the insert-SIM screen and on the new plug-in screen, so the user
        // cannot leave them this way.
        if (currentFragment is OnboardingInsertSIMFragment || currentFragment is OnboardingPlugInNewFragment) {
            return
        }

        // The IMEI field is looked up in the whole activity view tree, so it only counts when the
        // visible step has an edit_imei view. Any typed text brings up the discard dialog instead
        // of leaving.
        val currentIMEI = findViewById<PinTextInputLayout>(R.id.edit_imei)?.getText()
        if (!currentIMEI.isNullOrEmpty()) {
            showUnsavedChangesDialog()
        } else if (mojioId != null) {
            // Reached once a mojio id is known, for example after a claim or a connection-failed
            // launch. The exit is handed to the current fragment, which must be a
            // BaseExitFragment.
            exitFragment.onExit()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Sends the navigation bar's back action through the same checks as the system back key.
     */
    override fun navigateBack() {
        onBackPressed()
    }

    /**
     * A step that does not implement HasNextAction ignores the next action without any error.
     */
    override fun navigateNext() {
        currentFragment.let {
            (it as? OnboardingNavigation.HasNextAction)?.onNextAction()
        }
    }

    /**
     * Called with the fragment now shown. It passes that fragment's pageNumber to onPageSelected,
     * then shows or hides the navigation fragment according to isNavigationVisible.
     */
    fun invalidateNavigationFragment(fragment: OnboardingDeviceFragment) {
        navigationFragment?.let {
            it.onPageSelected(fragment.pageNumber)
            // This toggles the navigation fragment, not its container, so it does not undo
            // hideNavigation, which sets the container view to GONE.
            supportFragmentManager.beginTransaction()
                .run {
                    if (fragment.isNavigationVisible) {
                        show(it)
                    } else {
                        hide(it)
                    }
                }.commit()
        }
    }

    fun onShowBarcodeScanner() {
        addFragment(CONTENT_RES_ID, OnboardingBarcodeFragment.newInstance(), true, false)
    }

    fun onFindIMEI() {
        addFragment(CONTENT_RES_ID, OnboardingFindIMEIFragment.newInstance(isOnboarding), true, true)
    }

    fun onManualEntry() {
        addFragment(CONTENT_RES_ID, OnboardingManualEntryFragment.newInstance(isOnboarding), true, true)
    }

    /**
     * Called once [mojio] is claimed. Shows [OnboardingInsertSIMFragment] for ZTE devices
     * that need it, otherwise proceeds to the plug-in screen.
     */

    @Suppress("SimplifyBooleanWithConstants")
    fun onMojioClaimed(mojio: Mojio) {
        // Stored in the fields so that later steps, back handling and saved state see the claimed
        // device. From here on, isConnectionFailed is true.
        mojioId = mojio.id
        imei = mojio.imei
        val flavourManager = getDefaultScope().get<FlavourManager>()
        val isMdiDevice = flavourManager.mojioBrandManager.isMdiDevice(imei)

        if (isMdiDevice) {
            SyncUpDriveLeManager.bleDeviceIMEI = imei
        }

        // Starts true only when the old onboarding flow is active, the flavour reports isZTEDevice
        // and the device is not MDI. In every other case, the user goes straight to the plug-in
        // screen.
        var showInsertSimScreen = !isNewOnboardingFlowEnabled() &&
                getDefaultScope().get<FlavourManager>().isZTEDevice() &&
                !isMdiDevice

        // With the resource flag off, every device that passed the check above gets the insert-SIM
        // screen. With it on, the prefix test below replaces that result.
        if (showInsertSimScreen &&
            resources.getBoolean(R.bool.onboarding_has_6200_and_6500_devices)) {
            // Compare the IMEI prefix against a list of prefixes to decide
            // whether the `Insert SIM` screen should be shown.
            showInsertSimScreen = resources.getStringArray(R.array.onboarding_show_insert_sim_screen_for_imeis_in_range)
                .any {
                    // A null IMEI counts as no match. Example: if the array held "123" and "456",
                    // the IMEI "4561..." matches the second entry and shows the screen, while
                    // "789..." falls through to onPlugIn.
                    mojio.imei?.startsWith(it) ?: false
                }
        }

        if (showInsertSimScreen) {
            addFragment(CONTENT_RES_ID, OnboardingInsertSIMFragment.newInstance(isOnboarding), true, true)
        } else {
            onPlugIn(mojio.imei)
        }
    }

    /**
     * Passes a null IMEI to the plug-in screen rather than the claimed imei field.
     */
    fun onSIMCardInserted() {
        onPlugIn(null)
    }

    /**
     * Retrying ends this activity rather than going back to an earlier step.
     */
    fun onConnectionRetry(mojio: Mojio) {
        // Closes the onboarding activity
        finish()
    }


    /**
     * Shared by onMojioClaimed and onSIMCardInserted. The new-onboarding-flow switch picks between
     * the two plug-in fragments, and the IMEI argument may be null.
     */
    private fun onPlugIn(imei: String?) {
        if(isNewOnboardingFlowEnabled()) {
            addFragment(CONTENT_RES_ID, OnboardingPlugInNewFragment.newInstance(imei), false, true)
        } else {
            addFragment(CONTENT_RES_ID, OnboardingPlugInFragment.newInstance(imei), false, true)
        }
    }

    /**
     * Hides the whole navigation container view, and nothing here sets it back to visible.
     */
    fun hideNavigation() {
        findViewById<View>(NAVIGATION_RES_ID)?.let {
            it.visibility = View.GONE
        }
    }

    /**
     * failureAttemptManager decides, per IMEI and through its callback, whether to show the
     * contact-support screen or the plain connection-failed screen. The third addFragment argument
     * is the inverse of isOnboarding.
     */
    fun onConnectionFailed(mojioId: String, imei: String) {
        failureAttemptManager.onNextFailure(imei) { result ->
            if (result) {
                addFragment(CONTENT_RES_ID,
                    OnboardingContactSupportFragment.newInstance(isOnboarding, mojioId, imei),
                    !isOnboarding, false)
                // The attempt record for this IMEI is refreshed only after the contact-support
                // screen is added, not on the connection-failed path.
                failureAttemptManager.refreshAttempts(imei)
            } else {
                addFragment(CONTENT_RES_ID,
                    OnboardingConnectionFailedFragment.newInstance(isOnboarding, mojioId, imei),
                    !isOnboarding, false)
            }
        }
    }

    /**
     * The discard button calls the superclass back handling directly, skipping the insert-SIM
     * check and the mojioId exit path of onBackPressed. Cancel just closes the dialog.
     */
    private fun showUnsavedChangesDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.claim_device_imei_changes_not_saved_title)
            .setMessage(R.string.claim_device_imei_changes_not_saved_message)
            .setPositiveButton(R.string.discard) { _, _ ->
                super.onBackPressed()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Resource ids of the two containers, plus the extra keys shared by onSaveInstanceState,
     * handleIntentOrRestoreState and the factories.
     */
    companion object {
        private const val CONTENT_RES_ID = R.id.container_content
        private const val NAVIGATION_RES_ID = R.id.container_navigation

        /**
         * Public keys can be set by callers outside this class. The private ones can only be set
         * through the factory methods below.
         */
        const val EXTRA_IS_ONBOARDING = "EXTRA_IS_ONBOARDING"
        const val EXTRA_HIDE_BACK_BUTON = "EXTRA_HIDE_BACK_BUTON"
        private const val EXTRA_MOJIO_ID = "EXTRA_MOJIO_ID"
        const val EXTRA_MOJIO_IMEI = "EXTRA_MOJIO_IMEI"
        const val EXTRA_IS_BLE_STATUS_GPS = "EXTRA_IS_BLE_STATUS_GPS"
        const val EXTRA_IS_BLE_STATUS_NETWORK = "EXTRA_IS_BLE_STATUS_NETWORK"
        const val EXTRA_IS_BLE_STATUS_SYNCUPDRIVE = "EXTRA_IS_BLE_STATUS_SYNCUPDRIVE"
        private const val EXTRA_IS_BLE_PRE_CONDITION = "EXTRA_IS_BLE_PRE_CONDITION"
        private const val EXTRA_IS_LOCATE_ODB = "EXTRA_IS_LOCATE_ODB"
        private const val EXTRA_IS_BLE_SCAN = "EXTRA_IS_BLE_SCAN"
        private const val EXTRA_IS_BLE_DEVICE_NOT_FOUND = "EXTRA_IS_BLE_DEVICE_NOT_FOUND"
        private const val EXTRA_IS_BLE_DEVICE_FOUND = "EXTRA_IS_BLE_DEVICE_FOUND"
        private const val EXTRA_IS_BLE_OFF = "EXTRA_IS_BLE_OFF"
        private const val EXTRA_IS_BLE_DEVICE_NOT_FOUND_CUSTOMER_SUPPORT = "EXTRA_IS_BLE_DEVICE_NOT_FOUND_CUSTOMER_SUPPORT"
        private const val EXTRA_IS_BLE_STATUS = "EXTRA_IS_BLE_STATUS"
        private const val EXTRA_IS_BLE_STATUS_CUSTOMER_SUPPORT = "EXTRA_IS_BLE_STATUS_CUSTOMER_SUPPORT"
        private const val EXTRA_IS_BLE_NOTES = "EXTRA_IS_BLE_NOTES"
        private const val EXTRA_IS_PLUG_IN = "EXTRA_IS_PLUG_IN"

        /**
         * The only factory that lets the caller set isOnboarding. It sets no screen flag, so the
         * start screen is shown.
         */
        fun newIntent(context: Context, isOnboarding: Boolean, hideBackButton: Boolean = false) =
            Intent(context, OnboardingDeviceActivity::class.java).apply {
                putExtra(EXTRA_IS_ONBOARDING, isOnboarding)
                putExtra(EXTRA_HIDE_BACK_BUTON, hideBackButton)
            }

        /**
         * Every other factory sets isOnboarding to false and sets either exactly one screen flag
         * or, here, a mojio id, which selects the matching branch in handleIntentOrRestoreState.
         */
        fun newIntentForConnectionFailed(context: Context, mojioId: String, imei: String) =
            Intent(context, OnboardingDeviceActivity::class.java).apply {
                putExtra(EXTRA_IS_ONBOARDING, false)
                putExtra(EXTRA_MOJIO_ID, mojioId)
                putExtra(EXTRA_MOJIO_IMEI, imei)
            }

        fun newIntentForLocateOdb(context: Context, ) =
            Intent(context, OnboardingDeviceActivity::class.java).apply {
                putExtra(EXTRA_IS_ONBOARDING, false)
                putExtra(EXTRA_IS_LOCATE_ODB, true)
            }

        fun newIntentForBleStatus(context: Context, imei: String) =
            Intent(context, OnboardingDeviceActivity::class.java).apply {
                putExtra(EXTRA_IS_ONBOARDING, false)
                putExtra(EXTRA_IS_BLE_STATUS, true)
                putExtra(EXTRA_MOJIO_IMEI, imei)
            }

        fun newIntentForBleStatusCustomerSupport(context: Context, imei: String, gpsStatus: Boolean, networkStatus: Boolean, syncUpDriveStatus: Boolean) =
            Intent(context, OnboardingDeviceActivity::class.java).apply {
                putExtra(EXTRA_IS_ONBOARDING, false)
                putExtra(EXTRA_IS_BLE_STATUS_CUSTOMER_SUPPORT, true)
                putExtra(EXTRA_IS_BLE_STATUS_GPS, gpsStatus)
                putExtra(EXTRA_IS_BLE_STATUS_NETWORK, networkStatus)
                putExtra(EXTRA_IS_BLE_STATUS_SYNCUPDRIVE, syncUpDriveStatus)
                putExtra(EXTRA_MOJIO_IMEI, imei)
            }

        /**
         * The IMEI may be null here, in which case the pre-condition branch is still chosen but
         * adds no fragment.
         */
        fun newIntentForBlePreCondition(context: Context, imei: String?) =
            Intent(context, OnboardingDeviceActivity::class.java).apply {
                putExtra(EXTRA_IS_ONBOARDING, false)
                putExtra(EXTRA_IS_BLE_PRE_CONDITION, true)
                putExtra(EXTRA_MOJIO_IMEI, imei)
            }

        fun newIntentForLeDeviceNotFound(context: Context) =
            Intent(context, OnboardingDeviceActivity::class.java).apply {
                putExtra(EXTRA_IS_ONBOARDING, false)
                putExtra(EXTRA_IS_BLE_DEVICE_NOT_FOUND, true)
            }

        fun newIntentForLeOff(context: Context) =
            Intent(context, OnboardingDeviceActivity::class.java).apply {
                putExtra(EXTRA_IS_ONBOARDING, false)
                putExtra(EXTRA_IS_BLE_OFF, true)
            }

        fun newIntentForLeDeviceFound(context: Context) =
            Intent(context, OnboardingDeviceActivity::class.java).apply {
                putExtra(EXTRA_IS_ONBOARDING, false)
                putExtra(EXTRA_IS_BLE_DEVICE_FOUND, true)
            }

        /**
         * Sets the not-found customer-support flag, not the plain not-found flag that
         * newIntentForLeDeviceNotFound sets.
         */
        fun newIntentForBleDeviceNotFound(context: Context) =
            Intent(context, OnboardingDeviceActivity::class.java).apply {
                putExtra(EXTRA_IS_ONBOARDING, false)
                putExtra(EXTRA_IS_BLE_DEVICE_NOT_FOUND_CUSTOMER_SUPPORT, true)
            }

        fun newIntentForBleNotes(context: Context) =
            Intent(context, OnboardingDeviceActivity::class.java).apply {
                putExtra(EXTRA_IS_ONBOARDING, false)
                putExtra(EXTRA_IS_BLE_NOTES, true)
            }

        /**
         * Leaving imei null still opens the plug-in screen, since that branch does not require an
         * IMEI.
         */
        fun newIntentForPlugIn(context: Context, imei: String? = null) =
            Intent(context, OnboardingDeviceActivity::class.java).apply {
                putExtra(EXTRA_IS_ONBOARDING, false)
                putExtra(EXTRA_IS_PLUG_IN, true)
                putExtra(EXTRA_MOJIO_IMEI, imei)
            }
    }

}
