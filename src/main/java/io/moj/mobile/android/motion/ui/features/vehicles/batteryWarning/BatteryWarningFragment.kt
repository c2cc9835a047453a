/*
 * Shows a battery warning for one vehicle and offers ways to reach a dealer or repair help.
 * Arguments built by buildArguments supply the ids, the vehicle name and the last-connected time.
 * When the view is created, the time is shown and the device id is recorded. The view model's
 * asset map then fills vehicleName and vehicleLocation. Button listeners are rebuilt on each
 * resume and read those two fields only when tapped, so they use the latest observed values.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.batteryWarning

import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

import com.google.gson.Gson

import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.databinding.FragmentBatteryWarningBinding
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.dealers.list.DealersNearbyActivity
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.core.BaseBindingFragment
import io.moj.motion.base.extention.startIntentForMapActivity
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.setTitleAndSubtitleForAccessibility
import io.moj.motion.data.model.dealership.Dealership
import io.moj.motion.data.model.repairshops.RepairShop
import io.moj.motion.libraries.zendeskIntegration.ZendeskIntegration

class BatteryWarningFragment :
    BaseBindingFragment<FragmentBatteryWarningBinding>() {

    companion object {
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        private const val ARG_DEVICE_ID = "ARG_DEVICE_ID"
        private const val ARG_TIMESTAMP = "TIMESTAMP_KEY"
        private const val ARG_VEHICLE_NAME = "VEHICLE_NAME_KEY"

        /**
         * Packs the launch arguments. A null timestamp is stored as 0L, which
         * setupLastConnectedDate treats as no known time and uses to hide the label.
         * isNotification is stored under its own literal key.
         */
        fun buildArguments(
            vehicleId: String?,
            deviceId: String?,
            vehicleName: String?,
            timestamp: Long?,
            isNotification: Boolean = false
        ) =
            bundleOf(
                ARG_VEHICLE_ID to vehicleId,
                ARG_DEVICE_ID to deviceId,
                ARG_VEHICLE_NAME to vehicleName,
                ARG_TIMESTAMP to (timestamp ?: 0L),
                "EXTRA_IS_NOTIFICATION" to isNotification
            )
    }

    override fun getLayoutId(): Int = R.layout.fragment_battery_warning

    private val viewModel: BatteryWarningVM by viewModel()
    /**
     * Empty until the argument name or the observer sets it, and read by both dealer buttons when
     * tapped.
     */
    private var vehicleName = ""
    /**
     * Both coordinates stay 0.0 until the observer fills them, and findDealers passes this object
     * as it stands.
     */
    private var vehicleLocation: Location = Location("")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLastConnectedDate()
        updatePreferences()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The argument name gives an early title before asset data arrives. An empty or
        // already-unnamed name is skipped, leaving the title to the observer.
        arguments?.getString(ARG_VEHICLE_NAME)
            ?.takeIf { it.isNotEmpty() && it != getString(R.string.unnamed_vehicle) }
            ?.let {
                setupToolbar(it, getString(R.string.battery_warning_screen_subtitle))
            }
        setupObservers()
    }

    private fun setupToolbar(vehicleName: String, screenSubtitle: String) {
        // An empty name falls back to the unnamed label. The title is applied only when the host
        // is an AuthenticatedActivity.
        this.vehicleName = if (vehicleName.isEmpty()) getString(R.string.unnamed_vehicle) else vehicleName
        if (activity is AuthenticatedActivity) {
            setTitleAndSubtitleForAccessibility(this.vehicleName, screenSubtitle)
        }
    }

    private fun setupObservers() {
        viewModel.assetDeviceMap.observe(viewLifecycleOwner) { assets ->
            val asset = assets.getAsset(requireArguments().getString(ARG_VEHICLE_ID))
            asset?.vehicle?.vehicle?.let {
                vehicleName = VehicleUtils.normalizeVehicleName(requireContext(), it)
                setupToolbar(vehicleName,
                    getString(R.string.battery_warning_screen_subtitle))
                // A missing location or coordinate becomes 0.0, so a null location gives (0.0,
                // 0.0) and triggers the toast below.
                vehicleLocation.latitude = it.location?.lat?.toDouble() ?: 0.0
                vehicleLocation.longitude = it.location?.lng?.toDouble() ?: 0.0
                //Show an error when the vehicle location is unknown
                if (vehicleLocation.latitude == 0.0 && vehicleLocation.longitude == 0.0) {
                    Log.d(TAG, "Unable to determine the vehicle location for ${it.id}")
                    Toast.makeText(
                        requireContext(), R.string.sos_error_vehicle_location_unknown,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        setupButtons()
    }

    /**
     * Adds this device id to the stored set of devices already warned about. Because it is a set,
     * repeat visits leave it unchanged. This requires ARG_DEVICE_ID to be present in the
     * arguments.
     */
    private fun updatePreferences() {
        Preference.BATTERY_WARNING_SHOWN_FOR_DEVICES
            .getStringSet(requireContext())
            .orEmpty()
            .plus(requireArguments().getString(ARG_DEVICE_ID)!!)
            .let {
                Preference.BATTERY_WARNING_SHOWN_FOR_DEVICES
                    .putStringSet(requireContext(), it)
            }
    }

    /**
     * Runs on every resume, so a favorite dealership saved while the user was away is read again
     * and the buttons are restyled.
     */
    private fun setupButtons() {
        val favoritedDealershipInfo = getLocalDealershipInfo()
        binding.btnGoToFaveDealer.isVisible = favoritedDealershipInfo != null
        binding.btnFindDealers.run {
            // Flavours that support repair shops open the nearby-dealers list. Others relabel the
            // button and open a web search in a map-capable activity.
            if (get<FlavourManager>().supportsRepairShops()) {
                setOnClickListener { findDealers() }
            } else {
                text = requireContext().getText(R.string.notification_details_schedule_repair)
                setOnClickListener {
                    val uri =
                        context.getString(R.string.google_search_url) + context.getString(R.string.service_query_to_search_repair).trim().replace(" ", "+")
                    val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    context.startIntentForMapActivity(mapIntent, this.TAG)
                }

            }
        }

        // With a favorite dealer, that button becomes the primary action and Find Dealers takes
        // the inverse bordered style. Otherwise Find Dealers keeps the primary style.
        if (favoritedDealershipInfo != null) {
            binding.btnGoToFaveDealer.setOnClickListener {
                goToFavoriteDealer(favoritedDealershipInfo.buildRepairShop(), vehicleName)
            }
            binding.btnFindDealers.apply {
                setTextColor(context.getColorStateList(R.color.selector_button_text_inverse))
                setBackgroundResource(R.drawable.selector_button_primary_inverse_border)
            }
        } else {
            binding.btnFindDealers.apply {
                setTextColor(context.getColorStateList(R.color.selector_button_text))
                setBackgroundResource(R.drawable.selector_button_primary)
            }
        }
    }

    /*
        Triggered from the 'Find Dealers' button.
        Show a list of dealers near the vehicle
     */
    private fun findDealers() {
        startActivity(
            DealersNearbyActivity.newIntentForDealersList(
                context = requireContext(),
                vehicleId = requireArguments().getString(ARG_VEHICLE_ID)!!,
                location = vehicleLocation,
                vehicleName = vehicleName
            )
        )
    }

    /*
        Triggered from the 'Go to Favorite Dealer' button.
        Go to the specific dealer details for the vehicle
    */
    private fun goToFavoriteDealer(dealer: RepairShop, vehicleName: String) {
        startActivity(
            DealersNearbyActivity.newIntentForDealerDetails(
                context = requireContext(),
                dealer = dealer,
                vehicleName = vehicleName
            )
        )
    }

    /**
     * Parses the dealership saved as JSON in preferences. Any parse failure yields null, which
     * hides the favorite-dealer button.
     */
    private fun getLocalDealershipInfo(): Dealership? =
        try {
            Gson().fromJson(
                Preference.DEALERSHIP_INFO.getValue(requireContext()).orEmpty(),
                Dealership::class.java
            )
        } catch (e: Exception) {
            null
        }

    private fun showZendeskChat() {
        if (ZendeskIntegration.hasChannelKey()) {
            ZendeskIntegration.showMessaging(requireContext())
        } else {
            dialogHelper?.showErrorMessageDialog(
                requireContext(),
                R.string.error,
                R.string.error_try_again,
                true
            )
        }
    }

    /**
     * A timestamp of 0 hides the label. Any exception while reading or formatting also hides it,
     * so view creation still completes.
     */
    private fun setupLastConnectedDate() {
        try {
            requireArguments().getLong(ARG_TIMESTAMP).let {
                if (it == 0L) {
                    binding.lastConnected.visibility = View.GONE
                } else {
                    binding.lastConnected.text =
                        TimeUtils.getRelativeTimeSpanString(
                            requireContext(), it
                        )
                }
            }
        } catch (e: Exception) {
            binding.lastConnected.visibility = View.GONE
        }
    }

}
