/*
 * Runs the onboarding step where the user plugs in a device and waits for it to connect. A loader
 * delivers an asset–device map while the fragment is in front: it is started in onViewCreated and
 * onResume and destroyed in onPause. Each delivery goes to onAssetDeviceMapLoaded. That method
 * picks which imei to follow, labels the continue button on the first load, and records when the
 * followed device was first seen connected. It then leaves for home or selects the asset once a
 * VIN appears or enough time has passed. The click handlers track events and open help screens or
 * finish the activity.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.loader.app.LoaderManager
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.android.motion.data.model.DeviceConnection
import io.moj.mobile.android.motion.ui.home.HomeActivity
import io.moj.mobile.android.motion.ui.onboarding.shared.OnboardingBaseFragment
import io.moj.mobile.android.motion.util.getDeviceConnectionList
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.LocalTimeUtils
import org.koin.android.ext.android.get

class OnboardingPlugInFragment : OnboardingBaseFragment(), AssetDeviceMapLoaderCallbacks.Listener {
    /**
     * Set by the first callback that finds the followed device connected; later callbacks measure
     * elapsed time from it. Nothing in onPause clears it, so the wait spans pauses.
     */
    private var firstConnectedTime: Long? = null
    private lateinit var buttonContinue: View
    private lateinit var stuckHelpTV: View
    /**
     * Resolved only when imei had to be picked from the map; the connection-failed screen needs
     * both this and imei.
     */
    private var mojioId: String? = null
    /**
     * Device from the latest map whose imei matches the followed one, or null when none matches.
     */
    private var mojio: Device? = null

    override fun getBackTappedEvent() = Event.ADD_CAR_PLUG_IN_BACK_TAPPED

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        root.apply {
            findViewById<View>(R.id.helpLocateObdTextView).setOnClickListener(this@OnboardingPlugInFragment)
            stuckHelpTV = findViewById<View>(R.id.helpStuckTextView).apply {
                setOnClickListener(this@OnboardingPlugInFragment)
            }
            buttonContinue = findViewById<View>(R.id.btnContinue).apply {
                setOnClickListener(this@OnboardingPlugInFragment)
            }
        }

        return root
    }

    override fun onResume() {
        super.onResume()

        (activity as? OnboardingDeviceActivity)?.hideNavigation()

        // initLoader reuses a live loader with the same id, so this and the call in onViewCreated
        // share one loader. After onPause destroys it, this call starts it again.
        LoaderManager.getInstance(this).initLoader(
            LOADER_ID_ASSET_DEVICE_MAP,
            Bundle.EMPTY,
            AssetDeviceMapLoaderCallbacks(requireContext(), this)
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnContinue -> {
                trackEvent(Event.ADD_CAR_PLUG_IN_CONTINUE_TAPPED)
                // Continue simply closes the host activity; it does not open another screen
                // itself.
                activity?.finish()
            }

            R.id.helpLocateObdTextView -> {
                trackEvent(Event.ADD_CAR_PLUG_IN_FIND_OBD_TAPPED)
                startActivity(OnboardingDeviceActivity.newIntentForLocateOdb(requireActivity()))
            }

            R.id.helpStuckTextView -> {
                trackEvent(Event.ADD_CAR_PLUG_IN_STUCK_HERE_TAPPED)
                // The brand check picks the help screen. A non-MDI device opens connection-failed,
                // which needs mojioId and imei; an MDI device opens the BLE precondition screen,
                // which needs only imei. If a required value is null, the tap only records the
                // event.
                val isMdi = get<FlavourManager>().mojioBrandManager.isMdiDevice(imei)
                if (!isMdi) {
                    mojioId?.let {
                        imei?.let {
                            startActivity(
                                OnboardingDeviceActivity.newIntentForConnectionFailed(
                                    requireActivity(), mojioId!!, imei!!
                                )
                            )
                        }
                    }
                } else {
                    imei?.let {
                        startActivity(
                            OnboardingDeviceActivity.newIntentForBlePreCondition(
                                requireActivity(), imei!!
                            )
                        )
                    }
                }
            }

            else -> super.onClick(v)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LoaderManager.getInstance(this).initLoader(
            LOADER_ID_ASSET_DEVICE_MAP,
            Bundle.EMPTY,
            AssetDeviceMapLoaderCallbacks(requireContext(), this)
        )
    }

    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        assetDeviceMap?.let { map ->
            val deviceConnections = map.getDeviceConnectionList(requireContext())
            deviceConnections?.let {
                // The imei is resolved once. The fragment argument wins; otherwise the last Mojio
                // device is used, so Mojio devices [A, B] make the fragment follow B. The
                // stuck-help link is shown only on this path.
                if (imei == null) {
                    val mojioDevices = map.devices.filter { it.isMojio }
                    arguments?.getString("EXTRA_MOJIO_IMEI")?.let { imei = it }
                        ?: run { imei = mojioDevices.lastOrNull()?.mojio?.imei }
                    mojioId = mojioDevices.firstOrNull { it.imei == imei }?.id
                    stuckHelpTV.visibility = View.VISIBLE
                }

                mojio = map.devices.firstOrNull { it.imei == imei }

                val filteredConnections = deviceConnections.filter { it.connectionState == DeviceConnection.ConnectionState.CONNECTED }

                // The label is set only on the first load. With no connected devices it points to
                // device management; otherwise it reads continue.
                if (isFirstLoad) {
                    if (filteredConnections.isEmpty()) {
                        requireView().findViewById<Button>(R.id.btnContinue).text =
                            getString(R.string.onboarding_manage_devices)
                    } else {
                        requireView().findViewById<Button>(R.id.btnContinue).text =
                            getString(R.string.cont)
                    }
                }

                val matchedDeviceConnection = filteredConnections.firstOrNull { it.device?.imei == imei }
                // Until the followed imei is among the connected devices, nothing else happens and
                // the timer is not started.
                if (matchedDeviceConnection == null) {
                    return
                }

                context?.let {
                    // Without a VIN, move on only after waiting a while since the first connection
                    val shouldLaunchHome = if (firstConnectedTime != null) {
                        LocalTimeUtils.getCurrentLocalTime(it) - firstConnectedTime!! > MIN_TIME_TO_WAIT_FOR_VIN
                    } else {
                        firstConnectedTime = LocalTimeUtils.getCurrentLocalTime(it)

                        false
                    }

                    val vin = matchedDeviceConnection.asset?.vehicle?.vehicle?.vin
                    if (vin != null || shouldLaunchHome) {
                        // filteredConnections holds at least the match here. With one connection
                        // the home screen opens for that asset. With more, the asset is stored as
                        // the selected one and the activity closes instead.
                        val hasSingleConnection = filteredConnections.size <= 1
                        if (hasSingleConnection) {
                            startActivity(
                                HomeActivity.newNormalStateIntent(
                                    it,
                                    matchedDeviceConnection.asset?.id
                                )
                            )
                        } else {
                            Preference.SELECTED_ASSET.setValue(
                                it, matchedDeviceConnection.asset?.id
                            )
                            activity?.finish()
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Destroying the loader stops map callbacks, so no navigation is started while the
        // fragment is paused.
        LoaderManager.getInstance(this).destroyLoader(LOADER_ID_ASSET_DEVICE_MAP)
    }

    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        when (which) {
            // Only the positive button acts; every other dialog button is ignored.
            DialogInterface.BUTTON_POSITIVE -> activity?.finish()
        }
    }

    companion object {
        val TAG: String = OnboardingPlugInFragment::class.java.simpleName
        /**
         * Compared against the difference of two LocalTimeUtils readings in
         * onAssetDeviceMapLoaded.
         */
        private const val MIN_TIME_TO_WAIT_FOR_VIN = 30000L

        private const val LOADER_ID_ASSET_DEVICE_MAP = 0

        /**
         * The imei is stored under the key read in onAssetDeviceMapLoaded. The null default makes
         * the fragment choose the imei from the map.
         */
        fun newInstance(imei: String? = null) = OnboardingPlugInFragment().apply {
            arguments = Bundle().apply {
                putString("EXTRA_MOJIO_IMEI", imei)
            }
        }
    }

    override fun getFragmentLayout(): Int = R.layout.fragment_onboarding_plug_in
    override fun getFragmentTitle(): Int = 0
}
