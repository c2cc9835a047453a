/*
 * Shows the details of one vehicle diagnostic trouble code notification and offers repair, dealer
 * and roadside actions for it. onCreateView fills the title, date, code, severity and summary from
 * the bundle built by newArguments. onAssetLoaded then stores the vehicle, decorated vehicle and
 * device, and swaps in the matching code's description and instructions. The dtcCode read in
 * onCreateView must be set before that match can succeed. Buttons are wired on each resume, and
 * every action that lacks vehicle data falls back to launchDefaultIntent. A roadside terms loader
 * started from onActivityCreated feeds roadsideAccepted, which is handed on when navigating to
 * roadside assistance.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.details

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.loader.app.LoaderManager
import com.google.gson.Gson
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.java.sdk.model.values.DiagnosticCode
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.loader.TermsOfServiceStatusLoaderCallbacks
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.android.motion.databinding.FragmentNotificationDetailDtcBinding
import io.moj.mobile.android.motion.ui.dealers.list.DealersNearbyActivity
import io.moj.mobile.android.motion.ui.features.vehicles.repairpal.RepairpalActivity
import io.moj.mobile.android.motion.ui.features.vehicles.repairpal.services.navigateToRoadside
import io.moj.mobile.android.motion.ui.widget.EnterVinDialog
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.startIntentForMapActivity
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.helper.supportsRoadsideAssistance
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.model.dealership.Dealership
import io.moj.motion.data.model.repairshops.RepairShop
import io.moj.motion.data.util.MapUtils
import org.koin.android.ext.android.get

/**
 * Implements the loader listener so the roadside terms acceptance lookup can report back through
 * onTosResult.
 */
class DtcNotificationFragment : BaseAssetNotificationDetailFragment(),
        TermsOfServiceStatusLoaderCallbacks.Listener {

    private lateinit var binding: FragmentNotificationDetailDtcBinding
    /**
     * Set only from the arguments in onCreateView. renderInstructionsText uses it to pick the
     * matching code, and scheduleRepairClick uses it to choose between RepairPal and the fallback.
     */
    private var dtcCode: String? = null
    /**
     * These three stay null until onAssetLoaded runs. Clicks before then end in the VIN dialog or
     * in launchDefaultIntent.
     */
    private var vehicle: Vehicle? = null
    private var decoratedVehicle: DecoratedVehicle? = null
    private var mojio: Mojio? = null
    /**
     * Stays false until onTosResult reports an answer for the roadside terms key.
     */
    private var roadsideAccepted = false

    /**
     * Each optional section is shown only when its argument is present and is set to GONE
     * otherwise. If there is no context or no arguments, the inflated layout is returned without
     * content.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNotificationDetailDtcBinding.inflate(inflater, container, false)

        context?.let { context ->
            arguments?.let {
                val containerTitle = binding.containerTitle
                // The timestamp is read under the base class's key rather than one of the
                // constants below; Bundle.getLong gives 0 when the key is absent.
                containerTitle.txtDate.text = TimeUtils.getRelativeTimeSpanString(context, it.getLong(ARG_ASSET_TIMESTAMP))
                containerTitle.txtTitle.text = context.getString(R.string.notification_details_dtc_title)

                val containerDtcCode = binding.containerDtcCode
                // The code is kept in a field so that the later asset load can find the matching
                // diagnostic code.
                it.getString(ARG_DTC_CODE)?.also { code ->
                    containerDtcCode.root.visibility = View.VISIBLE
                    containerDtcCode.txtTitle.text = context.getString(R.string.notification_details_dtc_code_header)
                    dtcCode = code
                    containerDtcCode.txtText.text = code
                } ?: run {
                    containerDtcCode.root.visibility = View.GONE
                }

                val containerDtcSeverity = binding.containerDtcSeverity
                (it.getSerializable(ARG_SEVERITY) as? RiskSeverity)?.also { severity ->
                    containerDtcSeverity.root.visibility = View.VISIBLE
                    containerDtcSeverity.txtTitle.text = context.getString(R.string.notification_details_dtc_severity_header)
                    val txtText = containerDtcSeverity.txtText
                    // HIGH and CRITICAL share the high text and statusThreeColor. MEDIUM gets the
                    // medium text, and LOW or any other value falls through to the low text.
                    when (severity) {
                        // High or critical severity
                        RiskSeverity.HIGH, RiskSeverity.CRITICAL -> {
                            txtText.text = context.getString(R.string.notification_details_dtc_severity_value_high)
                            txtText.setTextColor(context.resolveColorAttr(R.attr.statusThreeColor))
                        }
                        RiskSeverity.MEDIUM -> {
                            txtText.text = context.getString(R.string.notification_details_dtc_severity_value_medium)
                            txtText.setTextColor(context.resolveColorAttr(R.attr.statusTwoColor))
                        }
                        else -> {
                            txtText.text = context.getString(R.string.notification_details_dtc_severity_value_low)
                            txtText.setTextColor(context.resolveColorAttr(R.attr.statusTwoColor))
                        }
                    }
                } ?: run {
                    containerDtcSeverity.root.visibility = View.GONE
                }

                val txtDtcBody = binding.txtDtcBody
                // This summary text is provisional. renderInstructionsText overwrites it with the
                // code's description once a matching code arrives. If the summary is absent the
                // view stays GONE, because later code only changes its text.
                it.getString(ARG_SUMMARY)?.also { body ->
                    txtDtcBody.visibility = View.VISIBLE
                    txtDtcBody.text = body
                } ?: run {
                    txtDtcBody.visibility = View.GONE
                }
            }
        }

        return binding.root
    }

    /**
     * Buttons are rebuilt on every resume, so the stored favorite dealership is read fresh each
     * time the screen returns.
     */
    override fun onResume() {
        super.onResume()
        setupButtons()
    }

    /**
     * The alternate button is shown only when a dealership is stored. The primary button gets a
     * filled style when there is no dealer and an inverse bordered style when the favorite-dealer
     * button sits beside it.
     */
    private fun setupButtons() {
        var btnToDealer: Button? = null
        var btnToDealerAlternate: Button? = null

        val dealer = getLocalDealershipInfo()

        // If the view is gone, both buttons stay null and every later step in this method does
        // nothing.
        view?.run {
            btnToDealerAlternate = findViewById<Button>(R.id.btn_go_to_fave_dealer)
            btnToDealerAlternate?.let {
                it.visibility = when (dealer) {
                    null -> View.GONE
                    else -> View.VISIBLE
                }
            }
        }

        view?.run {
            btnToDealer = findViewById<Button>(R.id.btn_find_dealers)
            btnToDealer?.run {
                // Flavours with repair shops open the nearby dealer list. Other flavours route the
                // same button through scheduleRepairClick.
                if (get<FlavourManager>().supportsRepairShops()) {
                    text = requireContext().getText(R.string.find_dealer_btn_title)
                    setOnClickListener { findDealers() }
                } else {
                    text = requireContext().getText(R.string.notification_details_schedule_repair)
                    setOnClickListener { scheduleRepairClick() }
                }
            }
        }

        when (dealer) {
            null -> {
                btnToDealer?.run {
                    setTextColor(context.getColorStateList(R.color.selector_button_text))
                    setBackgroundResource(R.drawable.selector_button_primary)
                }
            }
            else -> {
                // The parsed dealer is captured here. A click converts it to a RepairShop and
                // opens its detail screen with the normalized vehicle name.
                btnToDealerAlternate?.let { button ->
                    button.setOnClickListener {
                        goToFavoriteDealer(dealer.buildRepairShop(),
                                VehicleUtils.normalizeVehicleName(requireContext(), vehicle))
                    }
                }
                btnToDealer?.run {
                    setTextColor(context.getColorStateList(R.color.selector_button_text_inverse))
                    setBackgroundResource(R.drawable.selector_button_primary_inverse_border)
                }
            }
        }
    }

    /**
     * Returns null both when no preference is stored (Gson yields null for empty input) and when
     * the stored JSON fails to parse. Either case hides the favorite-dealer button.
     */
    private fun getLocalDealershipInfo(): Dealership? {
        val json = Preference.DEALERSHIP_INFO.getValue(requireContext()) ?: ""
        return try {
            Gson().fromJson(json, Dealership::class.java)
        } catch (e: Exception) {
            null
        }
    }

    private fun goToFavoriteDealer(dealer: RepairShop, vehicleName: String) {
        startActivity(DealersNearbyActivity.newIntentForDealerDetails(requireContext(), dealer, vehicleName))
    }

    /**
     * Trace of the outcomes. With RepairPal supported, a code present, a VIN, an id and a
     * location, RepairpalActivity opens. If the VIN is missing, the VIN dialog opens. A missing
     * code, id or location, or no RepairPal support, leads to launchDefaultIntent.
     */
    fun scheduleRepairClick() {
        context?.let { context ->
            if (get<FlavourManager>().supportsRepairPal()) {
                when (dtcCode) {
                    null -> launchDefaultIntent()
                    else -> {
                        // The VIN is checked first, so a vehicle without a VIN, or no vehicle
                        // loaded yet, prompts for one even when its location is also unknown.
                        if (vehicle?.vin == null) {
                            showEnterVinDialog()
                        } else if (vehicle?.id == null || SanityUtils.isNull(vehicle?.location)) {
                            launchDefaultIntent()
                        } else {
                            // The non-null assertions rely on the checks just above: dtcCode is
                            // non-null in this branch, and the vehicle id and location were
                            // tested.
                            context.startActivity(RepairpalActivity.newIntent(context,
                                    vehicle!!.id,
                                    dtcCode!!,
                                    vehicle!!.vin,
                                    Location("").apply {
                                        latitude = vehicle?.location!!.lat.toFloat().toDouble()
                                        longitude = vehicle?.location!!.lng.toFloat().toDouble()
                                    },
                                    mojio?.imei))
                        }
                    }
                }
            } else {
                launchDefaultIntent()
            }
        }
    }

    /**
     * Only results for the roadside terms key update the flag. A null answer leaves the previous
     * value in place.
     */
    override fun onTosResult(storageKey: String, accepted: Boolean?) {
        if (storageKey == context?.getString(R.string.roadside_assistance_terms_acceptance_key) && accepted != null) {
            roadsideAccepted = accepted
        }
    }

    /**
     * Starts the terms lookup once the hosting activity exists, and the loader answers through
     * onTosResult.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        syncData(REQUEST_CODE_ROADSIDE_ACCEPTED)
    }

    /**
     * Only the roadside request code is handled. The loader starts only where roadside assistance
     * is supported, so elsewhere roadsideAccepted stays false. initLoader reuses an existing
     * loader with the same id.
     */
    override fun syncData(requestCode: Int) {
        when (requestCode) {
            REQUEST_CODE_ROADSIDE_ACCEPTED -> {
                context?.let {
                    if (it.supportsRoadsideAssistance()) {
                        LoaderManager.getInstance(this)
                                .initLoader(REQUEST_CODE_ROADSIDE_ACCEPTED, Bundle.EMPTY,
                                        TermsOfServiceStatusLoaderCallbacks.newInstance(requireContext(), this,
                                                getString(R.string.roadside_assistance_terms_acceptance_key)))
                    }
                }
            }
        }
    }

    /**
     * Needs both the vehicle id and its location to build the dealer search. Without them it falls
     * back to the default action.
     */
    private fun findDealers() {
        if (vehicle?.id == null || SanityUtils.isNull(vehicle?.location)) {
            launchDefaultIntent()
            return
        }
        startActivity(DealersNearbyActivity.newIntentForDealersList(requireContext(),
                vehicle!!.id,
                Location("").apply {
                    latitude = vehicle?.location!!.lat.toFloat().toDouble()
                    longitude = vehicle?.location!!.lng.toFloat().toDouble()
                },
                VehicleUtils.normalizeVehicleName(requireContext(), vehicle)))
    }

    /**
     * The dialog is tied to assetId from the base class.
     */
    private fun showEnterVinDialog() {
        val enterVinDialog = EnterVinDialog(requireContext(), parentFragmentManager)
        enterVinDialog.show(assetId)
    }

    /**
     * A null asset or device clears the corresponding fields. The instructions are then
     * re-rendered against the current dtcCode.
     */
    override fun onAssetLoaded(asset: Asset?, device: Device?) {
        decoratedVehicle = asset?.vehicle
        vehicle = asset?.vehicle?.vehicle
        mojio = device?.mojio
        renderInstructionsText(vehicle)
    }

    /**
     * Takes the first diagnostic code equal to dtcCode. For example, with dtcCode P0301 and codes
     * [P0171, P0301], the second one is used and its description replaces the summary.
     */
    private fun renderInstructionsText(vehicle: Vehicle?) {
        // Find the code with instructions
        val code: DiagnosticCode? = vehicle?.diagnosticCodes?.firstOrNull { it.code == dtcCode }

        // Render the instructions UI
        code?.let {
            binding.txtDtcBody.text = it.description
            binding.txtDtcInstructions.text = it.instructions
            binding.txtDtcInstructions.visibility = View.VISIBLE
        } ?: run {
            // With no match, the summary from the arguments remains as the body text.
            binding.txtDtcInstructions.visibility = View.GONE
        }
    }

    /**
     * The analytics screen suffix is the severity key, or null when no severity was passed.
     */
    override fun getScreenSuffix(): String? {
            val severity = arguments?.getSerializable(ARG_SEVERITY) as? RiskSeverity
            return severity?.key
        }

    /**
     * HIGH and CRITICAL both map to the severe event. A missing severity maps to Event.NULL.
     */
    override fun getBackTappedEvent(): Event {
            val severity = arguments?.getSerializable(ARG_SEVERITY) as? RiskSeverity
            return when (severity) {
                RiskSeverity.HIGH, RiskSeverity.CRITICAL -> Event.CAR_TIMELINE_SEVERE_DTC_BACK_TAPPED
                RiskSeverity.MEDIUM -> Event.CAR_TIMELINE_MODERATE_DTC_BACK_TAPPED
                RiskSeverity.LOW -> Event.CAR_TIMELINE_LOW_DTC_BACK_TAPPED
                else -> Event.NULL
            }
        }

    /**
     * The flavour check comes first and can force the map search. Otherwise roadside navigation is
     * used only when supported, the vehicle id is known and services_adac_enabled is not true. In
     * all other cases the map search opens.
     */
    private fun launchDefaultIntent() {
        if (get<FlavourManager>().roadsideAssistanceOpenMapForScheduleRepair()) {
            openMapIntent()
        } else if ((context?.let { it.supportsRoadsideAssistance() } == true)
                && (vehicle?.id != null)
                && (context?.resources?.getBoolean(R.bool.services_adac_enabled) != true)) {
            // Passes along the acceptance state gathered by the terms loader.
            decoratedVehicle?.let { navigateToRoadside(this@DtcNotificationFragment, roadsideAccepted, it) }
        } else {
            openMapIntent()
        }
    }

    /**
     * Builds a maps search for mechanics from the last known user location and the vehicle. TAG is
     * passed along with the intent.
     */
    private fun openMapIntent() {
        val intent: Intent = MapUtils.newGoogleMapsSearchIntent(
                get<GoogleApiClientHelper>().lastUserLocation,
                vehicle,
                getString(R.string.detail_map_query_mechanic))
        context?.startIntentForMapActivity(intent, TAG)
    }

    companion object {

        /**
         * Used as the tag when starting the map intent.
         */
        private val TAG = DtcNotificationFragment::class.java.simpleName

        private const val ARG_SUMMARY = "ARG_SUMMARY"
        private const val ARG_DTC_CODE = "ARG_DTC_CODE"
        private const val ARG_SEVERITY = "ARG_SEVERITY"
        private const val ARG_TIMESTAMP = "ARG_TIMESTAMP"

        /**
         * Serves both as the loader id and as the request code routed through syncData.
         */
        private const val REQUEST_CODE_ROADSIDE_ACCEPTED = 2

        /**
         * Creates the fragment with the argument bundle from newArguments.
         */
        fun newInstance(assetId: String, screenTitle: String, assetName: String, timestamp: Long, code: String,
                        severity: RiskSeverity?, summary: String?, instructions: String?): DtcNotificationFragment {
            val fragment = DtcNotificationFragment()
            val args = newArguments(assetId, screenTitle, assetName, timestamp, code, severity, summary)
            fragment.arguments = args
            return fragment
        }

        /**
         * Extends the base bundle of asset id, title, name and timestamp with the code, severity
         * and summary. A null severity or summary is stored as null and later hides its section.
         */
        fun newArguments(assetId: String, screenTitle: String, assetName: String, timestamp: Long, code: String,
                         severity: RiskSeverity?, summary: String?): Bundle {
            val args = BaseAssetNotificationDetailFragment.newArgument(assetId, screenTitle, assetName, timestamp)
            args.putString(ARG_DTC_CODE, code)
            // RiskSeverity is an enum, so it can be stored as a Serializable and read back with
            // getSerializable.
            args.putSerializable(ARG_SEVERITY, severity)
            args.putString(ARG_SUMMARY, summary)
            return args
        }
    }
}
