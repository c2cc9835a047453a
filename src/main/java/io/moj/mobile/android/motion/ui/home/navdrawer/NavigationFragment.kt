/*
 * Runs the home screen's navigation drawer. It inflates the drawer layout, hands it to a
 * NavigationPresenter, and turns each tapped NavigationItem into an analytics event and a screen
 * launch, then notifies the host HomeActivity. Two loaders feed state that the tap handlers read
 * later: the geofence loader sets hasGeofences, and the asset/device map loader stores
 * assetDeviceMap and runs brand detection on its devices. On a fresh creation it also reads the
 * stored terms-acceptance value from the v1 storage API; if none is stored, it opens the terms
 * screen and writes the result back. Help and feedback can pass through a three-option brand
 * picker, whose choice is kept for contactRes, and through a CALL_PHONE permission request before
 * support is contacted.
 */
package io.moj.mobile.android.motion.ui.home.navdrawer

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager

import io.intercom.android.sdk.Intercom
import io.moj.java.sdk.Resource
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.StorageUpdateDataPersistingCallback
import io.moj.mobile.android.motion.data.helper.StorageHelper
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.loader.GeofencesLoaderCallback
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.model.DeviceConnection
import io.moj.mobile.android.motion.data.model.Geofence
import io.moj.mobile.android.motion.di.ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER
import io.moj.mobile.android.motion.ui.alexa.AlexaInfoActivity
import io.moj.mobile.android.motion.ui.featureNavigation.OnboardingTutorialActivityFeatureNavigator
import io.moj.mobile.android.motion.ui.features.common.roadside.GetStringStorageCallback
import io.moj.mobile.android.motion.ui.home.HomeActivity
import io.moj.mobile.android.motion.ui.home.misc.InfoActivity
import io.moj.mobile.android.motion.ui.home.navdrawer.NavigationItem.*
import io.moj.mobile.android.motion.ui.settings.SettingsActivity
import io.moj.mobile.android.motion.ui.settings.geofence.GeofenceActivity
import io.moj.mobile.android.motion.ui.shared.TermsActivity
import io.moj.motion.base.core.shared.ThreeOptionBottomSheetFragment
import io.moj.mobile.android.motion.util.CustomerSupportUtils
import io.moj.mobile.android.motion.util.UrlUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.android.motion.util.getDeviceConnectionList
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.extension.wrap
import io.moj.motion.data.util.StorageV1Updater
import io.moj.motion.libraries.loggerApi.LoggerFeatureBootstrapper
import io.moj.motion.libraries.zendeskIntegration.ZendeskIntegration
import io.moj.motion.logger.DebugInfoActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.android.ext.android.getDefaultScope

/**
 * Implements every listener interface itself, so the drawer adapter, both loaders, the storage
 * callback and the bottom sheet all call back into this one instance.
 */
class NavigationFragment : BaseFragment(),
    NavigationAdapter.OnNavigationListener,
    GeofencesLoaderCallback.Listener,
    GetStringStorageCallback.Listener,
    AssetDeviceMapLoaderCallbacks.Listener,
    CustomerSupportUtils.Supportable, ThreeOptionBottomSheetFragment.OnDeviceOptionListener {

    /**
     * Created in onCreateView. The CUSTOM_URL items call it with ?., so they are skipped while it
     * is still null.
     */
    private var customUserNavigation: CustomUserNavigation? = null
    /**
     * Built on first use with this fragment passed in as its Supportable, then reused for every
     * later help-and-feedback request.
     */
    private val contactSupport by lazy {
        // Create ContactSupport implementation
        CustomerSupportUtils.CustomerSupportFactory.create(this)
    }
    override val contactSupportFragment: Fragment
        get() = this

    private lateinit var navPresenter: NavigationPresenter
    /**
     * Written only by onGeofenceListLoaded and passed to GeofenceActivity when that item is
     * tapped; stays false until the loader delivers a non-empty list.
     */
    private var hasGeofences: Boolean = false
    /**
     * Latest map from the asset/device loader, or null before the first load. NOTIFICATIONS and
     * CUSTOM_URL_1 read it, so until it arrives they fall back to a count of 0, no asset or an
     * empty IMEI.
     */
    private var assetDeviceMap: AssetDeviceMap? = null
    private lateinit var root: View
    /**
     * Help resource picked in the brand sheet. It is 0 until option one or two is chosen, and
     * contactRes reads it only when the detected type is TmusMetro.
     */
    private var selectedBrandHelpAndFeedbackResId: Int = 0

    companion object {
        val TAG = NavigationFragment::class.java.simpleName
        /**
         * Menu levels passed through ARG_MENU to NavigationPresenter and the account settings
         * intent; a missing argument reads as 0, which is MINIMAL_MENU.
         */
        const val MINIMAL_MENU = 0
        const val MINIMAL_MENU_WITH_DEVICES = 1
        const val FULL_MENU = 2
        private const val ARG_MENU = "ARG_MENU"
        /**
         * Loader ids must stay distinct within this fragment's LoaderManager, because initLoader
         * with an id that already exists reuses that loader instead of creating a new one.
         */
        private const val LOADER_ID_GEOFENCES = 1
        private const val LOADER_ID_ASSET_DEVICE_MAP = 3
        /**
         * Matched in onActivityResult to recognise the terms screen's result;
         * REQUEST_CODE_REQUEST_PERMISSIONS plays the same role for the CALL_PHONE request.
         */
        private const val REQUEST_CODE_PRIVACY_TOS = 100

        /**
         * Stores the menu level in the arguments bundle so it survives fragment re-creation.
         * onCreateView and the ACCOUNT handler both read it back with a default of 0.
         */
        fun newInstance(menu: Int): NavigationFragment {
            val fragment = NavigationFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_MENU, menu)
            fragment.arguments = bundle

            return fragment
        }

        private const val REQUEST_CODE_REQUEST_PERMISSIONS = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A missing arguments bundle or a missing key both fall back to 0.
        val menu = arguments?.getInt(ARG_MENU, 0) ?: 0
        root = inflater.inflate(R.layout.fragment_navigation, container, false)
        // This fragment is passed to the presenter as the listener whose onNavigationItemSelected
        // handles drawer taps.
        navPresenter = NavigationPresenter(root, this, menu)

        customUserNavigation = CustomUserNavigationImpl(root.context, this.getScreenKey())
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        context?.let {
            // Runs only on a fresh creation, not when restoring from saved state, so the geofence
            // loader start and the terms lookup happen once per new instance.
            if (savedInstanceState == null) {
                LoaderManager.getInstance(this).initLoader(
                    LOADER_ID_GEOFENCES, Bundle.EMPTY,
                    GeofencesLoaderCallback.newInstance(requireContext(), this)
                )

                // The terms lookup happens only when the forced-terms URL resource is non-empty.
                if (getString(R.string.home_forced_terms_acceptance_url).isNotEmpty()) {
                    // Precondition: a primary user id is already stored; the !! throws if it is
                    // missing.
                    val userId = Preference.PRIMARY_USER.getValue(requireContext())!!
                    val key: String =
                        requireContext().getString(R.string.about_marketing_consent_terms_acceptance_key)
                    // The request is sent asynchronously. GetStringStorageCallback reports to this
                    // fragment through onApiStorageSuccess or onApiStorageError,
                    // StorageUpdateDataPersistingCallback wraps it with the context and key, and
                    // the wrap lambda also receives the response to copy it locally.
                    getDefaultScope().get<MojioClient>()
                        .v1Api!!
                        .getStorageValue(Resource.USER.path, userId, key)
                        .enqueue(
                            StorageUpdateDataPersistingCallback(
                                requireContext(),
                                key,
                                GetStringStorageCallback(context, this@NavigationFragment, key, this@NavigationFragment.TAG)
                            ).wrap({ _, response ->
                                getDefaultScope().get<CoroutineScope>(ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER)
                                    .launch {
                                        // The local copy runs on the Room helper coroutine scope.
                                        // A null response body ends the coroutine without writing
                                        // anything.
                                        getDefaultScope().get<StorageV1Updater>()
                                            .replaceResourceValue(
                                                Resource.USER.path,
                                                userId,
                                                key,
                                                response.body() ?: return@launch
                                            )
                                    }
                            }))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but because the loader id is fixed, repeated resumes reuse the
        // same loader instead of stacking new ones.
        context?.let { context ->
            LoaderManager.getInstance(this)
                .initLoader(
                    NavigationFragment.LOADER_ID_ASSET_DEVICE_MAP,
                    Bundle.EMPTY,
                    AssetDeviceMapLoaderCallbacks(context, this)
                )
        }
    }

    override fun onGeofenceListLoaded(geofenceList: List<Geofence>?) {
        // A null list and an empty list both leave the flag false.
        hasGeofences = geofenceList?.isNotEmpty() == true
    }

    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        this.assetDeviceMap = assetDeviceMap
        // Only filtered devices with a non-null mojio reach brand detection, whose
        // lastKnownTMobileType the help-and-feedback path and contactRes read later. A null map or
        // null device list skips detection but still clears the stored map.
        assetDeviceMap?.devices?.filter { it.isMojio }?.mapNotNull { it.mojio }?.let { mojios ->
            getDefaultScope().get<FlavourManager>().mojioBrandManager.detectTMobileBrandByMojios(mojios)
        }
    }

    fun scrollToTop() {
        navPresenter.scrollToTop()
    }

    /**
     * Every branch runs inside context?.let, so a tap while detached does nothing. Any item that
     * is handled, including the empty else branch, ends with the host's onNavigation call.
     */
    override fun onNavigationItemSelected(item: NavigationItem) {
        context?.let { context ->
            when (item) {
                ACCOUNT -> {
                    trackEvent(Event.NAVIGATION_MENU_ACCOUNT_SETTINGS_TAPPED)
                    Preference.PRIMARY_USER.getValue(context)?.also {
                        // Passes on the same menu level this fragment was created with, defaulting
                        // to 0.
                        val intent = SettingsActivity.newAccountIntent(context, it, arguments?.getInt(ARG_MENU, 0)?:0)
                        startActivity(intent)
                    }
                }
                PROMOTIONAL_OFFERS -> {
                    Toast.makeText(root.context, "Not implemented", Toast.LENGTH_SHORT).show()

                    trackEvent(Event.NAVIGATION_MENU_PROMOTIONAL_OFFERS_TAPPED)
                }
                DEVICES -> {
                    trackEvent(Event.NAVIGATION_MENU_DEVICES_TAPPED)
                    startActivity(SettingsActivity.newDevicesIntent(context))
                }
                NOTIFICATIONS -> {
                    trackEvent(Event.NAVIGATION_MENU_NOTIFICATIONS_TAPPED)

                    // Counts only CONNECTED entries; a null map or null connection list gives 0.
                    // Example: three devices with two connected gives 2, which opens the asset
                    // selector.
                    val connectedDeviceCount =
                        assetDeviceMap?.let { map ->
                            map.getDeviceConnectionList(
                                context
                            )?.filter { it.connectionState == DeviceConnection.ConnectionState.CONNECTED }?.count()
                                ?: 0
                        } ?: 0
                    // With zero or one connected device the selector is skipped. The stored
                    // selected asset is used, or else the first asset, which is then saved as
                    // selected. Its notifications open with its paired device id, and nothing
                    // opens if there is no asset or the asset has no id.
                    if (connectedDeviceCount > 1) {
                        startActivity(SettingsActivity.newNotificationsAssetSelectorIntent(context))
                    } else {
                        (assetDeviceMap?.getAsset(Preference.SELECTED_ASSET.getValue(context))
                            ?: assetDeviceMap?.assets?.firstOrNull()?.also { asset ->
                                Preference.SELECTED_ASSET.setValue(
                                    requireContext(),
                                    asset.id
                                )
                            })?.also { asset ->
                            asset.id?.let { assetId ->
                                startActivity(
                                    SettingsActivity.newNotificationsIntent(activity,
                                        assetId = assetId,
                                        deviceId = assetDeviceMap?.getDeviceWithAssetId(assetId)?.id
                                    )
                                )
                            }
                        }
                    }
                }
                GEOFENCES -> {
                    trackEvent(Event.NAVIGATION_MENU_GEOFENCES_TAPPED)
                    startActivity(GeofenceActivity.newIntent(context, hasGeofences))
                }
                ALEXA -> {
                    trackEvent(Event.NAVIGATION_MENU_ALEXA_TAPPED)
                    startActivity(AlexaInfoActivity.newIntent(context))
                }
                TUTORIAL -> {
                    trackEvent(Event.NAVIGATION_MENU_TUTORIAL_TAPPED)
                    OnboardingTutorialActivityFeatureNavigator(context).newIntent()?.let { onboarding ->
                        startActivity(onboarding)
                    }
                }
                BROWSE_FAQ -> {
                    // Opens the Intercom help center directly; unlike most items, this branch
                    // sends no analytics event.
                    Intercom.client().displayHelpCenter()
                }
                HELP_AND_FEEDBACK -> {
                    // If the brand is not known and the fragment is resumed, show the bottom sheet so the user can choose
                    if(requireContext().app.getDefaultScope().get<FlavourManager>().mojioBrandManager.lastKnownTMobileType.dnsResId == 0 && isResumed) {
                        ThreeOptionBottomSheetFragment.newInstance("",
                            getString(R.string.tmus_brand_option),
                            getString(R.string.metro_brand_option),
                            getString(R.string.cancel_brand_option)
                        ).apply {
                            show(
                                this@NavigationFragment.parentFragmentManager,
                                this@NavigationFragment.getString(R.string.timeline_select_an_option)
                            )
                            // The listener is set after show, so the option taps arrive in
                            // onOptionOneSelected through onOptionThreeSelected here.
                            setListener(this@NavigationFragment)
                        }
                    } else if (ZendeskIntegration.hasChannelKey()) {
                        ZendeskIntegration.showMessaging(context = context)
                    } else {
                        goHelpAndFeedback()
                    }
                }
                ADDITIONAL_INFO -> {
                    trackEvent(Event.NAVIGATION_MENU_ADDITIONAL_INFO_TAPPED)
                    startActivity(InfoActivity.newIntent(context))
                }
                DATA_PRIVACY -> {
                    // Receives the URL resource, the title resource and the event to track when
                    // the user backs out of the page.
                    UrlUtils.launch(
                        context,
                        R.string.menu_data_privacy_url,
                        R.string.nav_data_privacy,
                        Event.NAVIGATION_DATA_PRIVACY_BACK_TAPPED
                    )
                    trackEvent(Event.NAVIGATION_MENU_DATA_PRIVACY_TAPPED)
                }
                ABOUT -> {
                    trackEvent(Event.NAVIGATION_MENU_ABOUT_TAPPED)
                    context.startActivity(SettingsActivity.newAboutIntent(context))
                }
                // NETWORK, DEBUG and ANALYTICS open debug screens without tracking any event.
                NETWORK -> {
                    context.startActivity(DebugInfoActivity.newIntent(context, "Network"))
                }
                DEBUG -> {
                    context.startActivity(
                        getDefaultScope()
                            .get<LoggerFeatureBootstrapper>()
                            .getLoggerStarterIntent(context)
                    )
                }
                ANALYTICS -> {
                    context.startActivity(
                        DebugInfoActivity.newIntent(context, "Analytics")
                    )
                }
                THIRD_PARTY_APPS -> {
                    trackEvent(Event.NAVIGATION_THIRD_PARTY_APPS)
                    val link = getString(R.string.menu_third_party_apps_url)
                    // When the link resource is empty, the event is still tracked but nothing is
                    // launched.
                    if (!TextUtils.isEmpty(link)) {
                        UrlUtils.launch(
                            context,
                            link
                        )
                    }
                }
                CUSTOM_URL_1 -> {
                    // Passes the IMEI of the device paired with the selected asset, or an empty
                    // string when the map, device or IMEI is missing.
                    customUserNavigation?.openFistLink(assetDeviceMap?.getDeviceWithAssetId(Preference.SELECTED_ASSET.getValue(context))?.imei.orEmpty())
                }
                CUSTOM_URL_2 -> {
                    customUserNavigation?.openSecondLink()
                }
                CUSTOM_URL_3 -> {
                    customUserNavigation?.openThirdLink()
                }
                else -> {
                }
            }
            getHomeActivity().onNavigation()
        }
    }

    /**
     * Tracks the tap, then contacts support if contactSupport reports that it can. Otherwise it
     * requests CALL_PHONE, and the flow continues in onRequestPermissionsResult.
     */
    private fun goHelpAndFeedback() {
        trackEvent(Event.NAVIGATION_MENU_HELP_AND_FEEDBACK_TAPPED)

        if (contactSupport.canContact()) {
            contactSupport.contactSupport()
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.CALL_PHONE),
                REQUEST_CODE_REQUEST_PERMISSIONS
            )
        }
    }

    /**
     * Resolves the support resource per brand. For TmusMetro it returns the picker choice, which
     * is 0 if nothing was picked; any other type returns its own helpAndFeedback resource.
     */
    override val contactRes: Int
        get() = when(getDefaultScope().get<FlavourManager>().mojioBrandManager.lastKnownTMobileType) {
            FlavourManager.TMobileType.TmusMetro -> selectedBrandHelpAndFeedbackResId
            else -> (requireContext().app.getDefaultScope().get<FlavourManager>().mojioBrandManager.lastKnownTMobileType).helpAndFeedback
        }

    /**
     * Stores the chosen brand's help resource before calling goHelpAndFeedback, so contactRes
     * returns that resource during the call; option two does the same for the other brand.
     */
    override fun onOptionOneSelected() {
        selectedBrandHelpAndFeedbackResId = FlavourManager.TMobileType.TmusOnly.helpAndFeedback
        trackEvent(Event.NAVIGATION_MENU_HELP_AND_FEEDBACK_TMOBILE_TAPPED)
        goHelpAndFeedback()
    }

    override fun onOptionTwoSelected() {
        selectedBrandHelpAndFeedbackResId = FlavourManager.TMobileType.MetroOnly.helpAndFeedback
        trackEvent(Event.NAVIGATION_MENU_HELP_AND_FEEDBACK_METRO_TAPPED)
        goHelpAndFeedback()
    }

    /**
     * Cancel only records the event and leaves any earlier choice in
     * selectedBrandHelpAndFeedbackResId unchanged.
     */
    override fun onOptionThreeSelected() {
        trackEvent(Event.NAVIGATION_MENU_HELP_AND_FEEDBACK_CANCEL_TAPPED)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Support is contacted only if CALL_PHONE is actually held after the request, so a denial
        // ends with no further action. Other request codes go to the base class.
        when (requestCode) {
            REQUEST_CODE_REQUEST_PERMISSIONS -> {
                if (PermissionUtils.hasPermission(
                        requireContext(),
                        Manifest.permission.CALL_PHONE
                    )
                ) {
                    contactSupport.contactSupport()
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Reacts only to the terms-acceptance key. A stored value sets the flag to true only for the
     * exact string "accepted"; when no value is stored, the terms screen opens for a result.
     */
    override fun onApiStorageSuccess(storageKey: String, value: String?) {
        context?.let { context ->
            if (storageKey == context.getString(R.string.about_marketing_consent_terms_acceptance_key)) {
                if (value != null) {
                    isPrivacyTermsAccepted = value == "accepted"
                } else {
                    startActivityForResult(
                        TermsActivity.newIntentForPrivacyTerms(
                            context,
                            isPrivacyTermsAccepted
                        ),
                        REQUEST_CODE_PRIVACY_TOS
                    )
                }
            }
        }
    }

    /**
     * Null until a stored value or a terms-screen result arrives; its current value is what the
     * terms screen is opened with.
     */
    private var isPrivacyTermsAccepted: Boolean? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data intent is ignored entirely. Otherwise RESULT_OK counts as accepted and any
        // other result code as not accepted, both for the flag and for the value written through
        // StorageHelper.
        if (requestCode == REQUEST_CODE_PRIVACY_TOS && data != null) {
            isPrivacyTermsAccepted =
                resultCode == RESULT_OK
            // Update the storage immediately when the terms screen closes
            StorageHelper.updateTosStatus(
                context,
                getString(R.string.about_marketing_consent_terms_acceptance_key),
                (resultCode == RESULT_OK)
            )
        }
    }

    override fun onApiStorageError(storageKey: String) {
    }

    /**
     * Casts the host activity; this is valid only while the fragment is attached to a
     * HomeActivity.
     */
    private fun getHomeActivity(): HomeActivity {
        return activity as HomeActivity
    }
}
