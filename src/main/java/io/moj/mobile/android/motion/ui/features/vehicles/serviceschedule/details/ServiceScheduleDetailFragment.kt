/*
 * Shows the service schedule details for one vehicle at one service distance, both read from the
 * fragment arguments. Each resume requests the vehicle's service schedules, picks the interval
 * whose distance key equals the argument, keeps only the service items that interval lists, and
 * hands them to the presenter. Separately, a loader over the asset-device map supplies the
 * vehicle's location and display name. These feed the dealer buttons, the glove-box receipt
 * screens and the completion call to the host activity. The receipt flow goes from photo selection
 * to a create-document activity, whose returned id is passed to the presenter.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.details

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.loader.app.LoaderManager
import com.google.gson.Gson
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.GetServiceScheduleCallback
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.ui.dealers.list.DealersNearbyActivity
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.GloveBoxActivity
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.photo.DocumentPhotoSelectorBaseFragment
import io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.ServiceScheduleActivity
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.startIntentForMapActivity
import io.moj.mobile.module.utility.android.extension.int_
import io.moj.mobile.module.utility.android.extension.string
import io.moj.mobile.module.utility.android.extension.setSubtitle
import io.moj.motion.base.core.model.ServiceInterval
import io.moj.motion.base.core.model.ServiceItem
import io.moj.motion.base.core.model.ServiceSchedule
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.setTitleSupportForAccessibility
import io.moj.motion.data.model.dealership.Dealership
import io.moj.motion.data.model.repairshops.RepairShop
import org.koin.android.ext.android.get
import retrofit2.Call
import retrofit2.Response

class ServiceScheduleDetailFragment : DocumentPhotoSelectorBaseFragment(),
    GetServiceScheduleCallback.Listener, ServiceScheduleDetailPresenter.Listener,
    AssetDeviceMapLoaderCallbacks.Listener {

    private lateinit var presenter: ServiceScheduleDetailPresenter

    /**
     * Matched against each interval's distanceKey when the schedule arrives, and passed unchanged
     * to onCompleteSelected.
     */
    private val serviceDistance: Int by lazy {
        arguments.int_(ARG_SERVICE_DISTANCE)
    }
    private val vehicleId: String? by lazy {
        arguments.string(ARG_VEHICLE_ID)
    }

    var distanceUnit: String? = null
    var documentId: String? = null
    var imageUri: Uri? = null
    private var serviceInterval: ServiceInterval? = null
    /**
     * Starts empty, but becomes null when a received schedule has no serviceItems.
     */
    private var serviceItems: List<ServiceItem>? = emptyList()

    /**
     * Stays null until an asset-map load finds both coordinates, and findDealers shows an error
     * toast while it is null.
     */
    private var vehicleLocation: Location? = null
    private var vehicleName: String? = null

    //region Create Fragment
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Must exist before onResume, because syncData calls presenter.setLoadingState from there.
        presenter = ServiceScheduleDetailPresenter(root, this)

        setSubtitle(context?.getString(R.string.service_schedule))
        return root
    }

    /**
     * Runs on every resume, so a favorite dealership stored by another screen shows up on return.
     * The favorite button is visible only when the stored JSON parses to a dealership.
     */
    private fun setupButtons() {
        val dealership = getLocalDealershipInfo()
        val favoriteDealerButton = root.findViewById<Button>(R.id.btn_go_to_fave_dealer)
        favoriteDealerButton.visibility = if (dealership != null) View.VISIBLE else View.GONE
        val findDealersButton = root.findViewById<Button>(R.id.btn_find_dealers)
        // Flavours with repair-shop support open the nearby-dealers list. Other flavours relabel
        // the button and open a web search instead.
        if (get<FlavourManager>().supportsRepairShops()) {
            findDealersButton.setOnClickListener {
                findDealers()
            }
        } else {
            findDealersButton.text = requireContext().getText(R.string.notification_details_schedule_repair)
            findDealersButton.setOnClickListener {
                // The query is trimmed first, so only its inner spaces become "+": "car repair
                // shop" becomes "car+repair+shop".
                val searchUrl = root.context.getString(R.string.google_search_url) +
                    root.context.getString(R.string.service_query_to_search_repair).trim()
                        .replace(" ", "+")
                Intent(Intent.ACTION_VIEW, Uri.parse(searchUrl)).also { serviceRepairIntent ->
                    root.context.startIntentForMapActivity(
                        serviceRepairIntent,
                        TAG
                    )
                }
            }
        }
        // With a favorite dealer present, the find button switches to the inverse style so the
        // favorite button stands out as the primary action.
        if (dealership != null) {
            favoriteDealerButton.setOnClickListener { goToFavoriteDealer(dealership.buildRepairShop(), vehicleName ?: "") }
            findDealersButton.setTextColor(findDealersButton.context.getColorStateList(R.color.selector_button_text_inverse))
            findDealersButton.setBackgroundResource(R.drawable.selector_button_primary_inverse_border)

        } else {
            findDealersButton.setTextColor(findDealersButton.context.getColorStateList(R.color.selector_button_text))
            findDealersButton.setBackgroundResource(R.drawable.selector_button_primary)
        }
    }

    /**
     * A copy of the mutable field is needed for the null check to smart-cast.
     */
    private fun findDealers() {
        val location = vehicleLocation

        if (location != null) {
            startActivity(
                DealersNearbyActivity.newIntentForDealersList(
                    requireContext(),
                    vehicleId ?: "",
                    location,
                    vehicleName ?: ""
                )
            )
        } else {
            Log.e(TAG, "Vehicle location is null while finding dealers, vehicleId: $vehicleId")
            Toast.makeText(
                requireContext(),
                R.string.sos_error_vehicle_location_unknown,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun getLocalDealershipInfo(): Dealership? {
        // Any parse exception is caught and turned into null, which hides the favorite-dealer
        // button.
        val dealershipJson = Preference.DEALERSHIP_INFO.getValue(requireContext()) ?: ""
        return try {
            Gson().fromJson(
                dealershipJson,
                Dealership::class.java
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun goToFavoriteDealer(favoriteDealer: RepairShop, vehicleName: String) {
        startActivity(
            DealersNearbyActivity.newIntentForDealerDetails(
                requireContext(),
                favoriteDealer,
                vehicleName
            )
        )
    }

    //endregion

    //region Lifecycle
    override fun onResume() {
        super.onResume()

        // Re-fetching on each resume refreshes the details after returning from the receipt or
        // dealer screens.
        syncData(SYNC_SERVICE_SCHEDULES)
        setupButtons()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loader id 1 is scoped to this fragment, and its results arrive in
        // onAssetDeviceMapLoaded.
        LoaderManager.getInstance(this).initLoader(
            LOADER_ID_ASSET_DEVICE_MAP, Bundle.EMPTY,
            AssetDeviceMapLoaderCallbacks(requireContext(), this)
        )
    }

    /**
     * Returns early when any level of asset, cached vehicle or vehicle is missing, leaving earlier
     * values untouched.
     */
    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        if (assetDeviceMap == null) return

        val asset = assetDeviceMap.getAsset(vehicleId) ?: return
        val cachedVehicle = asset.vehicle ?: return
        val vehicle = cachedVehicle.vehicle ?: return

        val latitude = vehicle.location?.lat
        val longitude = vehicle.location?.lng
        // The location is replaced only when both latitude and longitude are present. Otherwise
        // the previous location, possibly null, is kept.
        if (latitude != null && longitude != null) {
            vehicleLocation = Location("").apply {
                this.latitude = latitude.toDouble()
                this.longitude = longitude.toDouble()
            }
        }

        // The title and the name are set only while a context is attached. The name is later
        // passed to the dealer and glove-box screens.
        context?.let {
            setTitleSupportForAccessibility(VehicleUtils.normalizeVehicleName(it, vehicle))
            vehicleName = VehicleUtils.normalizeVehicleName(it, vehicle)
        }
    }
    //endregion

    override fun onComplete() {
        // Does nothing unless hosted by ServiceScheduleActivity. A missing vehicle id or unit
        // falls back to "" and "Meters".
        val serviceScheduleActivity = activity as? ServiceScheduleActivity
        if (serviceScheduleActivity != null) {
            serviceScheduleActivity.onCompleteSelected(
                vehicleId ?: "", serviceDistance, distanceUnit ?: "Meters",
                serviceInterval, serviceItems
            )
        }
    }

    //region Service Receipt
    override fun getFragmentLayout(): Int {
        return R.layout.fragment_service_schedule_details
    }

    override fun getFragmentOptionMenuLayout(): Int {
        return 0
    }

    override fun getFragmentTitle(): Int {
        return 0
    }

    override fun onAddServiceReceipt() {
        showPhotoOptionSelectorFragment()
    }

    override fun onViewServiceReceipt() {
        // A local copy is needed for the smart cast. Until a document has been created, the click
        // does nothing.
        val documentId = documentId
        if (documentId != null) {
            startActivity(
                GloveBoxActivity.newIntentForShowDocument(
                    requireContext(),
                    vehicleId ?: "",
                    documentId,
                    DocumentCategory.MAINTENANCE, vehicleName
                )
            )
        }
    }

    override fun onPhotoSelected(imageUri: Uri?) {
        // imageUri is null when the user chose to continue without a photo. The result is handled
        // in onActivityResult under the same request code.
        this.imageUri = imageUri
        startActivityForResult(
            GloveBoxActivity.newIntentForCreateDocument(
                requireContext(),
                this.imageUri,
                vehicleId ?: "",
                DocumentCategory.MAINTENANCE, vehicleName
            ), ServiceScheduleActivity.REQUEST_CODE_CREATE_NEW_DOCUMENT
        )
    }

    override fun onDeviceOptionSelected() {
        requestImageFromGallery()
    }

    override fun onWithoutPhotoOptionSelected() {
        onPhotoSelected(null)
    }

    override fun syncData(requestCode: Int) {
        when (requestCode) {
            SYNC_SERVICE_SCHEDULES -> {
                presenter.setLoadingState(dialogHelper)
                // The callback reports back through onApiGetServiceScheduleSuccess or
                // onApiGetServiceScheduleError. If sfApi is null, no request is sent.
                get<MojioClient>().sfApi?.getServiceSchedules(vehicleId)
                    ?.enqueue(GetServiceScheduleCallback(this, requestCode))
            }
        }
    }

    override fun onApiGetServiceScheduleSuccess(serviceSchedule: ServiceSchedule?) {
        presenter.disableLoadingState(dialogHelper)

        if (serviceSchedule != null) {
            distanceUnit = serviceSchedule.distanceUnit

            // Only the first match is used. With serviceDistance 30000 and intervals keyed 15000
            // and 30000, the 30000 interval is chosen. With no match, the interval is null and the
            // filter below yields an empty list, because the contains check never equals true.
            serviceInterval =
                serviceSchedule.serviceIntervals?.firstOrNull { it.distanceKey == serviceDistance }

            // Keeps only the items whose itemId appears in the chosen interval's serviceItems.
            serviceItems =
                serviceSchedule.serviceItems?.filter { serviceInterval?.serviceItems?.contains(it.itemId) == true }

            val items = serviceItems
            // The presentation is updated only while the fragment is attached and the schedule
            // carried items.
            if (items != null && this.context != null) {
                presenter.presentation = ServiceScheduleDetailPresentation(serviceInterval, items)
            }
        }
    }

    override fun onApiGetServiceScheduleError(
        call: Call<ServiceSchedule?>?,
        response: Response<ServiceSchedule?>?
    ) {
        // A failed request only clears the loading state, so any earlier presentation stays on
        // screen.
        presenter.disableLoadingState(dialogHelper)
    }
    //endregion

    //region Observer
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful create-document result counts. The returned id is kept so
        // onViewServiceReceipt can open that document.
        if (requestCode == ServiceScheduleActivity.REQUEST_CODE_CREATE_NEW_DOCUMENT && resultCode == Activity.RESULT_OK) {
            documentId = data?.getStringExtra(GloveBoxActivity.KEY_DOCUMENT_ID)
            documentId?.let {
                presenter.onDocumentAdded(it)
            }
        }
    }
    //endregion

    override fun onClick(dialog: DialogInterface, which: Int) {}

    companion object {

        private const val TAG = "ServiceScheduleDetailFragment"
        private const val LOADER_ID_ASSET_DEVICE_MAP = 1
        /**
         * SYNC_SERVICE_SCHEDULES is the only request code syncData acts on, and any other code is
         * ignored.
         */
        private const val SYNC_SERVICE_SCHEDULES = 2

        const val ARG_SERVICE_DISTANCE = "ARG_SERVICE_DISTANCE"
        const val ARG_VEHICLE_ID = "VEHICLE_ID"
        /**
         * The arguments stored here are read lazily by serviceDistance and vehicleId.
         */
        fun newInstance(distance: Int, vehicleId: String): ServiceScheduleDetailFragment =
            ServiceScheduleDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SERVICE_DISTANCE, distance)
                    putString(ARG_VEHICLE_ID, vehicleId)
                }
            }
    }
}
