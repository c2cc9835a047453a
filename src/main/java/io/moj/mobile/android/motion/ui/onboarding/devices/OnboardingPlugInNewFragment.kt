/*
 * Runs the plug-in step of device onboarding. While the screen is resumed it loads the
 * asset-device map through a loader, picks which device IMEI to follow, and sets the Continue
 * button and the need-help link from how many device connections are CONNECTED. The connected
 * count and the followed vehicle go into the OnboardingViewModel, whose finishOnboardingEvent,
 * observed in onViewCreated, either stores the selected asset and closes the activity or opens the
 * home screen for that vehicle. The need-help link opens a dialog that sends a support email, or
 * offers a phone call when no app handles a mailto intent. The loader starts in onResume and is
 * destroyed in onPause, so loading happens only while the screen is in front.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.loader.app.LoaderManager

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.android.motion.data.model.DeviceConnection
import io.moj.mobile.android.motion.ui.home.HomeActivity
import io.moj.mobile.android.motion.ui.onboarding.devices.viewmodel.OnboardingViewModel
import io.moj.mobile.android.motion.ui.onboarding.shared.OnboardingBaseFragment
import io.moj.mobile.android.motion.util.getDeviceConnectionList
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.shared.AlertDialogFragment
import io.moj.motion.base.helper.isSupportEscalationEnabled
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.livedata.EventObserver
import io.moj.motion.base.util.callSupport
import io.moj.motion.base.util.sendEmail

import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingPlugInNewFragment : OnboardingBaseFragment(), AssetDeviceMapLoaderCallbacks.Listener {

    override fun getBackTappedEvent(): Event? = Event.ADD_CAR_PLUG_IN_BACK_TAPPED

    override fun getFragmentLayout(): Int = R.layout.fragment_onboarding_plug_in_new
    override fun getFragmentTitle(): Int = 0

    private val viewModel: OnboardingViewModel by viewModel()

    private lateinit var buttonContinue: Button
    private lateinit var needHelpTextView: TextView

    private var mojioId: String? = null
    private var mojio: Device? = null

    companion object {
        val TAG: String = OnboardingPlugInNewFragment::class.java.simpleName
        private const val LOADER_ID_ASSET_DEVICE_MAP = 0

        private const val TAG_DIALOG_HELP_NEEDED = "TAG_DIALOG_HELP_NEEDED"

        /**
         * The IMEI is optional and is stored under EXTRA_MOJIO_IMEI. onAssetDeviceMapLoaded reads
         * it back and prefers it over a device picked from the loaded map; passing null leaves the
         * choice to the map.
         */
        fun newInstance(imei: String? = null): OnboardingPlugInNewFragment {
            val fragment = OnboardingPlugInNewFragment()
            val args = Bundle()
            args.putString("EXTRA_MOJIO_IMEI", imei)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Dialog button callback: a positive press closes the whole host activity, not just the
     * dialog.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        buttonContinue = root.findViewById<Button>(R.id.btnContinue).apply {
            setOnClickListener(this@OnboardingPlugInNewFragment)
        }

        val needHelp = root.findViewById<TextView>(R.id.needHelpTextView)
        // The link shows only when support escalation is enabled and the layout has not already
        // made Continue visible. It must be computed after buttonContinue is looked up, because it
        // reads that button's visibility.
        needHelp.visibility = if (requireContext().isSupportEscalationEnabled() && buttonContinue.visibility != View.VISIBLE) View.VISIBLE else View.GONE
        needHelp.setOnClickListener(this)
        needHelpTextView = needHelp

        // A long press on the image forces the same state as a first load with no connections, but
        // also reveals Continue and hides the help link. The image may be absent from the layout,
        // hence the safe call.
        root.findViewById<ImageView>(R.id.checkoutImageView)?.setOnLongClickListener {
            buttonContinue.text = requireContext().getString(R.string.onboarding_manage_devices)
            buttonContinue.visibility = View.VISIBLE
            needHelpTextView.visibility = View.GONE

            true
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        (activity as? OnboardingDeviceActivity)?.hideNavigation()

        // Each resume registers fresh callbacks bound to the current context; this pairs with
        // destroyLoader in onPause.
        LoaderManager.getInstance(this).initLoader(
                LOADER_ID_ASSET_DEVICE_MAP, Bundle.EMPTY, AssetDeviceMapLoaderCallbacks(requireContext(), this))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnContinue -> {
                trackEvent(Event.ADD_CAR_PLUG_IN_CONTINUE_TAPPED)

                // with a device already connected just finish, otherwise open the vehicle selector first

                if (viewModel.connectedDeviceCount >= 1) {
                    activity?.finish()
                } else {
                    // A count of 0 lands here: the vehicle selector opens and the onboarding
                    // activity is closed behind it.
                    startActivity(HomeActivity.newVehicleSelectorStateIntent(requireContext()))
                    activity?.finish()
                }
            }

            R.id.needHelpTextView -> {
                showNeedHelpDialog()
            }

            else -> {
                super.onClick(v)
            }
        }
    }

    private fun showNeedHelpDialog() {
        AlertDialogFragment.Builder(requireContext())
                .title(R.string.need_help_onboarding_dialog_title)
                .message(R.string.need_help_onboarding_dialog_message)
                .positiveButton(R.string.need_help_onboarding_dialog_button_title)
                .build()
                .apply {
                    setOnClickListener { _: DialogInterface, which: Int ->
                        when (which) {

                            DialogInterface.BUTTON_POSITIVE -> {
                                // This intent is only used to probe whether any installed app can
                                // handle mailto; the email itself is sent by sendEmailToSupport.
                                val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                                val receivers: List<ResolveInfo> = this@OnboardingPlugInNewFragment.requireContext().packageManager.queryIntentActivities(emailIntent, 0)
                                if (receivers.isEmpty()) {
                                    // if no email app is available, then offer to phone option
                                    AlertDialogFragment.Builder(this@OnboardingPlugInNewFragment.requireContext())
                                            .title(R.string.need_help_onboarding_call_dialog_title, this@OnboardingPlugInNewFragment.getString(R.string.app_name))
                                            .message(R.string.need_help_onboarding_call_description_title)
                                            .positiveButton(R.string.need_help_onboarding_call_button)
                                            .build().apply {

                                                setOnClickListener { _: DialogInterface, which: Int ->
                                                    when (which) {
                                                        DialogInterface.BUTTON_POSITIVE -> {
                                                            this@OnboardingPlugInNewFragment.requireContext().callSupport()
                                                        }
                                                    }
                                                }

                                                // The call dialog reuses the outer dialog's tag on
                                                // the same child fragment manager.
                                                show(this@OnboardingPlugInNewFragment.childFragmentManager, TAG_DIALOG_HELP_NEEDED)
                                            }
                                } else {
                                    val email = arrayOf(this@OnboardingPlugInNewFragment.getString(R.string.app_review_receiver_email))
                                    sendEmailToSupport(email)
                                }
                            }
                        }
                    }

                    show(this@OnboardingPlugInNewFragment.childFragmentManager, TAG_DIALOG_HELP_NEEDED)
                }
    }

    private fun sendEmailToSupport(emailReceivers: Array<String>) {

        // The body text comes from the view model, so it reflects whatever state was pushed there,
        // such as the IMEI set in onAssetDeviceMapLoaded.
        val subject = getString(R.string.need_help_onboarding_letter_subject)
        val message: String = viewModel.buildMessage()
        context?.sendEmail(
                emailReceiver = emailReceivers,
                subject = subject,
                message = message)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With more than one connected device, the vehicle is saved as the selected asset and the
        // activity closes. With one or none, the home screen opens in normal state for that
        // vehicle, and this fragment's activity is left open.
        viewModel.finishOnboardingEvent.observe(viewLifecycleOwner, EventObserver { vehicleId ->
            if (viewModel.connectedDeviceCount > 1) {
                Preference.SELECTED_ASSET.setValue(requireContext(), vehicleId)
                activity?.finish()
            } else {
                startActivity(HomeActivity.newNormalStateIntent(requireContext(), vehicleId))
            }
        })
    }

    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        // A null map, or a map that yields no connection list, leaves the UI and the view model
        // untouched.
        assetDeviceMap ?: return
        val deviceConnections: List<DeviceConnection> = assetDeviceMap.getDeviceConnectionList(requireContext()) ?: return

        // The followed IMEI is chosen only while it is still null. For example, with no argument
        // and Mojio devices [A, B], B's Mojio IMEI is used. If there are no Mojio devices it stays
        // null and is tried again on the next load.
        if (imei == null) {
            val mojios: List<Device> = assetDeviceMap.devices.filter { it.isMojio }
            imei = arguments?.getString("EXTRA_MOJIO_IMEI") ?: mojios.lastOrNull()?.mojio?.imei
            viewModel.setImei(imei)
            mojioId = mojios.firstOrNull { it.imei == imei }?.id
        }

        mojio = assetDeviceMap.devices.firstOrNull { it.imei == imei }
        // Only CONNECTED entries count; any other state is excluded from both the button logic and
        // connectedDeviceCount.
        val connections: List<DeviceConnection> = deviceConnections.filter { it.connectionState == DeviceConnection.ConnectionState.CONNECTED }

        // Controls are adjusted only on the first delivery, so later reloads don't override the
        // long-press state. With 0 connections only the label changes and visibility stays as laid
        // out. With 2 connections, Continue is shown and the help link hidden.
        if (isFirstLoad) {
            if (connections.isEmpty()) {
                buttonContinue.text = getString(R.string.onboarding_manage_devices)
            } else {
                buttonContinue.visibility = View.VISIBLE
                buttonContinue.text = getString(R.string.cont)
                needHelpTextView.visibility = View.GONE
            }
        }

        // This matches the connection whose device has the followed IMEI. A null IMEI matches only
        // connections whose device IMEI is also null.
        val currentConnection = connections.firstOrNull { it.device?.imei == imei }

        // The count is set before vehicleConnected, so anything reacting to that call, and later
        // Continue taps, read the new value.
        viewModel.connectedDeviceCount = connections.size
        if (currentConnection != null) {
            // A connection without a vehicle id makes the method return without notifying the view
            // model.
            viewModel.vehicleConnected(currentConnection.asset?.vehicle?.vehicle?.id ?: return)
        }
    }

    override fun onPause() {
        super.onPause()
        // Destroying the loader here stops deliveries while paused and lets the next onResume
        // start a fresh load.
        LoaderManager.getInstance(this).destroyLoader(LOADER_ID_ASSET_DEVICE_MAP)
    }
}
