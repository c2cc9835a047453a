/*
 * Shows a vehicle recall notice and offers ways to get it serviced. newInstance and newArguments
 * pack the optional component id, defect summary and corrective action into the base argument
 * bundle. onCreateView fills the header and shows each optional field only when it is present.
 * Each onResume rebuilds the two buttons. It uses a favourite dealership read from preferences and
 * the flavour's repair-shop support to choose labels, styling and click actions. The click
 * handlers depend on the vehicle stored by onAssetLoaded, so the dealer list and the dealer name
 * only have data once an asset with a vehicle has been delivered.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.details

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.google.gson.Gson

import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.android.motion.ui.dealers.list.DealersNearbyActivity
import io.moj.mobile.android.motion.ui.shared.BottomViewPresenter
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.startIntentForMapActivity
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.extention.showLongToast
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.model.dealership.Dealership
import io.moj.motion.data.model.repairshops.RepairShop
import io.moj.motion.data.util.MapUtils

import org.koin.android.ext.android.getDefaultScope

class RecallNotificationFragment: BaseAssetNotificationDetailFragment() {

    private var vehicle: Vehicle? = null
    private var bottomViewPresenter: BottomViewPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_notification_detail_recall, container, false)

        // The values are copied into local vals so the null check below smart-casts them for the
        // rest of the block.
        val context = context
        val arguments = arguments
        if (context != null && arguments != null) {
            val headerContainer = view.findViewById<View>(R.id.container_title)
            // Bundle.getLong returns 0 when the key is absent, so a missing timestamp is shown
            // relative to time zero rather than failing.
            headerContainer.findViewById<TextView>(R.id.txt_date).text = TimeUtils.getRelativeTimeSpanString(
                context,
                arguments.getLong(ARG_ASSET_TIMESTAMP)
            )
            headerContainer.findViewById<TextView>(R.id.txt_title).text = context.getString(R.string.notification_details_recall_title)

            val componentContainer = view.findViewById<View>(R.id.container_component)
            val componentId = arguments.getString(ARG_COMPONENT_ID)
            // Only null hides the container; an empty string still shows it with blank text. The
            // summary and corrective action below follow the same rule.
            if (componentId != null) {
                componentContainer.visibility = View.VISIBLE
                componentContainer.findViewById<TextView>(R.id.txt_component_id).text = componentId
            } else {
                componentContainer.visibility = View.GONE
            }

            val summaryTextView = view.findViewById<TextView>(R.id.txt_defect_summary)
            val summary = arguments.getString(ARG_SUMMARY)

            if (summary != null) {
                summaryTextView.visibility = View.VISIBLE
                summaryTextView.text = summary
            } else {
                summaryTextView.visibility = View.GONE
            }

            val correctiveActionTextView = view.findViewById<TextView>(R.id.txt_corrective_action)
            val correctiveAction = arguments.getString(ARG_CORRECTIVE_ACTION)
            if (correctiveAction != null) {
                correctiveActionTextView.visibility = View.VISIBLE
                correctiveActionTextView.text = correctiveAction
            } else {
                correctiveActionTextView.visibility = View.GONE
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // The buttons are rebuilt on every resume, so a favourite dealership saved on another
        // screen shows up when the user comes back.
        setupButtons()
    }

    private fun setupButtons() {
        // The result is null both when no dealership is stored and when the stored JSON cannot be
        // parsed. Either case hides the favourite-dealer button.
        val favoriteDealership = getLocalDealershipInfo()
        val goToFavoriteDealerButton = view?.findViewById<Button>(R.id.btn_go_to_fave_dealer)
        goToFavoriteDealerButton?.visibility = if (favoriteDealership != null) View.VISIBLE else View.GONE
        val findDealersOrMakeRepairButton = view?.findViewById<Button>(R.id.btn_find_dealers)
        if (findDealersOrMakeRepairButton != null) {
            // With repair shop support the button opens the in-app dealers list. Without it, the
            // button runs a map search built from the vehicle make.
            val supportsRepairShops = getDefaultScope().get<FlavourManager>().supportsRepairShops()
            if (supportsRepairShops) {
                findDealersOrMakeRepairButton.text = requireContext().getText(R.string.find_dealer_btn_title)
                findDealersOrMakeRepairButton.setOnClickListener { findDealers() }
            } else {
                findDealersOrMakeRepairButton.text = requireContext().getText(R.string.notification_details_find_service)
                findDealersOrMakeRepairButton.setOnClickListener { scheduleRepair() }
            }
        }
        // When a favourite dealer button is shown, the other button switches to the inverse
        // bordered style. Otherwise it uses the primary style.
        if (favoriteDealership != null) {
            goToFavoriteDealerButton?.setOnClickListener {
                val dealer = favoriteDealership.buildRepairShop()
                goToFavoriteDealer(dealer, VehicleUtils.normalizeVehicleName(requireContext(), vehicle))
            }
            findDealersOrMakeRepairButton?.setTextColor(findDealersOrMakeRepairButton.context.getColorStateList(R.color.selector_button_text_inverse))
            findDealersOrMakeRepairButton?.setBackgroundResource(R.drawable.selector_button_primary_inverse_border)
        }
        else {
            findDealersOrMakeRepairButton?.setTextColor(findDealersOrMakeRepairButton.context.getColorStateList(R.color.selector_button_text))
            findDealersOrMakeRepairButton?.setBackgroundResource(R.drawable.selector_button_primary)
        }
    }

    private fun scheduleRepair() {
        val context = context
        if (context != null) {
            // A vehicle that is not loaded or has no make gives an empty make, so the query is
            // formatted with nothing in that slot.
            val vehicleMake = vehicle?.vinDetails?.make ?: ""
            val searchQuery = context.getString(R.string.detail_map_query_dealer_format, vehicleMake)
            val lastLocation = getDefaultScope().get<GoogleApiClientHelper>().lastUserLocation
            val intent = MapUtils.newGoogleMapsSearchIntent(lastLocation, vehicle, searchQuery)
            context.startIntentForMapActivity(intent, TAG)
        }
    }

    private fun getLocalDealershipInfo(): Dealership? {
        // A missing preference becomes an empty string, and Gson returns null for empty input.
        // Malformed JSON throws, and the catch turns that into null as well.
        val jsonString = Preference.DEALERSHIP_INFO.getValue(requireContext()) ?: ""
        return try {
            val gson = Gson()
            gson.fromJson(jsonString, Dealership::class.java)
        } catch (exception: Exception) {
            null
        }
    }

    private fun goToFavoriteDealer(dealership: RepairShop, vehicleName: String) {
        startActivity(DealersNearbyActivity.newIntentForDealerDetails(requireContext(), dealership, vehicleName))
    }

    /**
     * The local copy gives the checks and the intent a single snapshot of the vehicle. For
     * example, lat 49.2 and lng -123.1 open the list centred there, while a null lng logs and
     * shows the toast.
     */
    private fun findDealers() {
        val vehicle = vehicle
        val latitude = vehicle?.location?.lat
        val longitude = vehicle?.location?.lng
        val latLngList = listOf(latitude, longitude)
        if (latLngList.all { it != null }) {
            // Because both entries passed the non-null check, filterNotNull keeps the two in
            // order, index 0 latitude and index 1 longitude. The vehicle!! below cannot fail,
            // since a non-null latitude requires a non-null vehicle.
            latLngList.filterNotNull().let {
                val latitude = it[0]
                val longitude = it[1]
                startActivity(
                    DealersNearbyActivity.newIntentForDealersList(
                        requireContext(),
                        vehicle!!.id,
                        Location("").apply {
                            this.latitude = latitude.toDouble()
                            this.longitude = longitude.toDouble()
                        },
                        VehicleUtils.normalizeVehicleName(requireContext(), vehicle)
                    )
                )
            }
        } else {
            // The vehicle id is interpolated with a safe call, so the log reads null when no
            // vehicle was loaded at all.
            Log.e(TAG,"Vehicle's location is null while trying to open dealers list, vehicleId: ${vehicle?.id}")
            showLongToast(R.string.sos_error_vehicle_location_unknown)
        }
    }

    /**
     * Only the vehicle is kept, and the device is ignored. A null asset resets the vehicle to
     * null, which makes findDealers show the location error.
     */
    override fun onAssetLoaded(asset: Asset?, device: Device?) {
        vehicle = asset?.vehicle?.vehicle
    }

    companion object {
        private val TAG = RecallNotificationFragment::class.java.simpleName
        private const val ARG_COMPONENT_ID = "ARG_COMPONENT_ID"
        private const val ARG_SUMMARY = "ARG_SUMMARY"
        private const val ARG_CORRECTIVE_ACTION = "ARG_CORRECTIVE_ACTION"

        fun newInstance(
            assetId: String,
            screenTitle: String,
            assetName: String,
            timestamp: Long,
            componentId: String?,
            summary: String?,
            correctiveAction: String?
        ): RecallNotificationFragment {
            // The fragment gets its arguments before it is returned, which onCreateView relies on
            // to show the header and the recall fields.
            return RecallNotificationFragment().apply {
                arguments = newArguments(assetId, screenTitle, assetName, timestamp, componentId, summary, correctiveAction)
            }
        }

        fun newArguments(
            assetId: String,
            screenTitle: String,
            assetName: String,
            timestamp: Long,
            componentId: String?,
            summary: String?,
            correctiveAction: String?
        ): Bundle {
            // Null values for the component id, summary or corrective action are stored as null.
            // onCreateView then hides the matching view.
            return newArgument(assetId, screenTitle, assetName, timestamp).apply {
                putString(ARG_COMPONENT_ID, componentId)
                putString(ARG_SUMMARY, summary)
                putString(ARG_CORRECTIVE_ACTION, correctiveAction)
            }
        }
    }
}
