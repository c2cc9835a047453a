/*
 * Shows nearby service locations for a vehicle, with the description of one trouble code, and
 * opens details when a location is tapped. onCreateView reads the arguments that newArguments
 * wrote. Only when an IMEI was passed does onActivityCreated start the asset-device map loader and
 * ask syncData for both the trouble-code descriptions and the service locations. Each request goes
 * out only when a location is known, and its result is kept in a field so that a later syncData
 * call with the same code replays it instead of calling the API again. The service list goes to
 * the presenter, whose item taps come back through onItemSelected to the hosting activity.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.repairpal

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.loader.app.LoaderManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.maps.model.LatLng

import io.moj.java.sdk.model.response.DataResponse
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.GetDTCDetailsCallback
import io.moj.mobile.android.motion.data.callback.GetServiceLocationsCallback
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.module.utility.android.extension.string
import io.moj.mobile.module.utility.android.view.SwipeRefreshLayoutUtils
import io.moj.motion.data.model.repairpal.DtcDescription
import io.moj.motion.data.model.repairpal.ServiceDescription

import org.koin.android.ext.android.get

import retrofit2.Call
import retrofit2.Response

class RepairpalServiceLocationsListFragment : RepairpalBaseFragment(),
        AssetDeviceMapLoaderCallbacks.Listener,
        GetDTCDetailsCallback.Listener,
        GetServiceLocationsCallback.Listener,
        RepairpalServiceLocationsListAdapter.OnItemSelectedListener {

    private lateinit var dtcDescriptionTextView: TextView
    private lateinit var dtcPriceTextView: TextView
    private lateinit var dtcContainer: View
    private lateinit var dealerContainer: View

    private lateinit var listPresenter: RepairpalServiceLocationsListPresenter
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var vehicleId: String
    private lateinit var vehicleName: String
    private var imei: String? = null
    /**
     * The entry from dtcDescriptions whose code equals dtcCode. It stays null until a successful
     * DTC response contains a match, and it is passed on as is when a location is selected.
     */
    private var dtcDescription: DtcDescription? = null
    /**
     * Cached API results; null means not fetched yet, so syncData sends a request instead of
     * replaying.
     */
    private var dtcDescriptions: List<DtcDescription>? = null
    private var serviceDescriptions: List<ServiceDescription>? = null

    companion object {
        /**
         * Request codes pick a branch in syncData; any other code falls through to the base
         * implementation.
         */
        private const val LOADER_ID_ASSET_DEVICE_MAP = 0
        private const val REQUEST_CODE_API_GET_DTC_CODES_DESCRIPTIONS = 2
        private const val REQUEST_CODE_API_GET_SERVICE_DESCRIPTIONS = 6

        private const val ARG_DTC_CODE = "ARG_DTC_CODE"
        private const val ARG_LOCATION = "ARG_LOCATION"
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        private const val ARG_VEHICLE_VIN = "ARG_VEHICLE_VIN"
        private const val ARG_IMEI = "ARG_IMEI"

        fun newInstance(vehicleId: String?, dtcCode: String?, vin: String?, location: Location?, imei: String? = null): RepairpalServiceLocationsListFragment {
            return RepairpalServiceLocationsListFragment().apply {
                arguments = newArguments(vehicleId, dtcCode, vin, location, imei)
            }
        }

        /**
         * Null values are stored in the bundle as they are, so every argument may be absent when
         * read back in onCreateView.
         */
        fun newArguments(vehicleId: String?, dtcCode: String?, vin: String?, location: Location?, imei: String? = null): Bundle {
            return Bundle().apply {
                putString(ARG_VEHICLE_ID, vehicleId)
                putString(ARG_VEHICLE_VIN, vin)
                putString(ARG_DTC_CODE, dtcCode)
                putParcelable(ARG_LOCATION, location)
                putString(ARG_IMEI, imei)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_repairpal_locations_list, container, false)

        arguments?.let {
            vehicleId = it.string(ARG_VEHICLE_ID)
            dtcCode = it.string(ARG_DTC_CODE)
            vin = it.string(ARG_VEHICLE_VIN)
            location = it.getParcelable(ARG_LOCATION)
            imei = it.string(ARG_IMEI)
        }

        dtcPriceTextView = view.findViewById(R.id.txt_dtc_price)
        dtcDescriptionTextView = view.findViewById(R.id.txt_dtc_description)

        dtcContainer = view.findViewById(R.id.container_dtc_code)
        // Both containers start hidden, and nothing in this class makes them visible again.
        dtcContainer.visibility = View.GONE
        dealerContainer = view.findViewById(R.id.item_service_dealer_container)
        dealerContainer.visibility = View.GONE

        // The presenter is given this fragment as its listener, so list taps arrive in
        // onItemSelected.
        listPresenter = RepairpalServiceLocationsListPresenter(view, this)

        //Refresh Layout
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout)
        SwipeRefreshLayoutUtils.setColorScheme(swipeRefreshLayout)

        return view
    }

    override fun onResume() {
        super.onResume()
        repairpalActivity.setToolbarSubtitle(getString(R.string.repairpal_service_descriptions_subtitle))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without an IMEI nothing is loaded or requested, and the list stays empty.
        if (imei != null) {
            if (location != null) SwipeRefreshLayoutUtils.startRefreshing(swipeRefreshLayout)
            LoaderManager.getInstance(this).initLoader(LOADER_ID_ASSET_DEVICE_MAP, Bundle.EMPTY, AssetDeviceMapLoaderCallbacks(requireContext(), this))
            syncData(REQUEST_CODE_API_GET_DTC_CODES_DESCRIPTIONS)
            syncData(REQUEST_CODE_API_GET_SERVICE_DESCRIPTIONS)
        }
    }

    /**
     * Takes the VIN and display name from the map entry for vehicleId; a missing VIN becomes an
     * empty string.
     */
    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        assetDeviceMap?.getAsset(vehicleId)?.let { asset ->
            asset.vehicle?.vehicle?.let { vehicle ->
                vin = vehicle.vin ?: ""
                // The title is set only while attached. Otherwise vehicleName stays uninitialized,
                // and onItemSelected falls back to an empty name.
                context?.let {
                    vehicleName = VehicleUtils.normalizeVehicleName(it, vehicle)
                    repairpalActivity.setToolbarTitle(vehicleName)
                }
            }
        }
    }

    override fun syncData(requestCode: Int) {
        context?.let {
            when (requestCode) {
                REQUEST_CODE_API_GET_DTC_CODES_DESCRIPTIONS -> {
                    // Cached descriptions are replayed through the success handler without a
                    // network call.
                    dtcDescriptions?.let {
                        onApiGetDtcDescriptionSuccess(it)
                    } ?: run {
                        // A request needs both a trouble code and a location; if either is
                        // missing, dtcDescription stays null.
                        dtcCode?.let { dtcCode ->
                            if (location != null) {
                                get<MojioClient>().sfApi?.let {
                                    val call = it.getDTCDetails(vin, listOf(dtcCode), location!!.latitude, location!!.longitude)
                                    call?.enqueue(GetDTCDetailsCallback(this, requestCode, true))
                                }
                            }
                        }
                    }
                }
                REQUEST_CODE_API_GET_SERVICE_DESCRIPTIONS -> {
                    serviceDescriptions?.let {
                        onApiGetServiceDescriptionsSuccess(it)
                    } ?: run {
                        // With no location, no request is made, so onActivityCreated does not
                        // start the refresh indicator.
                        if (location != null) {
                            get<MojioClient>().sfApi?.let {
                                val call = it.getServiceLocations(vin, location!!.latitude, location!!.longitude)
                                call?.enqueue(GetServiceLocationsCallback(this, requestCode, true))
                            }
                        }
                    }
                }
                else -> super.syncData(requestCode)
            }
        }
    }

    /**
     * The whole list is cached even when no entry matches. For example, with dtcCode "P0300" the
     * first entry whose code is "P0300" is kept, and if there is no such entry the previous
     * dtcDescription is left unchanged.
     */
    override fun onApiGetDtcDescriptionSuccess(dtcDescriptions: List<DtcDescription>?) {
        this.dtcDescriptions = dtcDescriptions
        dtcDescriptions?.firstOrNull { it.code == dtcCode }?.let {
            this.dtcDescription = it
        }
    }

    /**
     * Errors are ignored, so dtcDescriptions stays null and the next syncData call for this code
     * sends the request again.
     */
    override fun onApiGetDtcDescriptionError(call: Call<DataResponse<DtcDescription>>?, response: Response<DataResponse<DtcDescription>>?) {
    }

    override fun onApiGetServiceDescriptionsSuccess(serviceDescriptions: List<ServiceDescription>?) {
        // The spinner stops even for a null list. A null list leaves the cache empty and the
        // presenter unchanged.
        swipeRefreshLayout.isRefreshing = false
        serviceDescriptions?.let {
            this.serviceDescriptions = it
            context?.let { context ->
                listPresenter.setServiceDescription(it, location?.let {
                    LatLng(it.latitude, location!!.longitude)
                })
            }
        }
    }

    override fun onApiGetServiceDescriptionsError(call: Call<DataResponse<ServiceDescription>>?, response: Response<DataResponse<ServiceDescription>>?) {
        // On failure only the spinner stops; the cache stays null, so a later syncData call sends
        // the request again.
        swipeRefreshLayout.isRefreshing = false
    }

    override fun onItemSelected(serviceDescription: ServiceDescription) {
        // The vehicle name is empty if the asset-device map never set it.
        repairpalActivity.onServiceDetailsSelected(location, serviceDescription, dtcDescription, if (::vehicleName.isInitialized) vehicleName else "")
    }
}
