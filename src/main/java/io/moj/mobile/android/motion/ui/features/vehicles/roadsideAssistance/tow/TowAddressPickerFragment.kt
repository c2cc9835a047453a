/*
 * Lets the user search for a tow destination and reports the chosen place to the host activity.
 * onCreate reads the AllstateRequest from the arguments and sets its service type to TOW. A loader
 * then finds the request's vehicle, whose location is used when each autocomplete query is typed.
 * Predictions fill the adapter, and tapping one fetches the full Place. onPlaceLookupSuccess
 * passes the street, full address and coordinates to OnAddressSelectedListener when they are
 * usable. Typing triggers no search until the vehicle and its location are known.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.tow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.feature.places.PlacesRepository
import io.moj.mobile.android.motion.data.feature.places.WrappedAutocompletePrediction
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.model.PlaceWrapper
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.BaseAllstateFragment
import io.moj.mobile.android.motion.ui.widget.QueueableTextWatcher
import io.moj.mobile.module.utility.android.extension.hideKeyboard
import io.moj.motion.base.core.model.AllstateRequest
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.core.model.enums.AllstateServiceType
import io.moj.motion.libraries.log.Log
import kotlinx.coroutines.Job

class TowAddressPickerFragment : BaseAllstateFragment(),
    TowAddressPickerAdapter.OnItemClickedListener,
    AssetDeviceMapLoaderCallbacks.Listener,
    PlacesRepository.PlacesRepositoryListener {

    interface OnAddressSelectedListener {
        fun onAddressSelected(
            allstateRequest: AllstateRequest,
            name: String,
            address: String,
            latLng: LatLng,
            isModification: Boolean
        )
    }

    /**
     * Set only when the host activity implements the interface; otherwise a completed selection is
     * dropped without notice.
     */
    private var listener: OnAddressSelectedListener? = null

    private lateinit var recycler: RecyclerView
    private lateinit var adapter: TowAddressPickerAdapter
    private lateinit var searchEditText: EditText

    private lateinit var placesRepository: PlacesRepository
    /**
     * Kept so that a newer query, or the view being destroyed, can cancel the request still in
     * flight.
     */
    private var fetchAutoCompleteResultJob: Job? = null
    private var fetchPlaceJob: Job? = null

    private var allstateRequest: AllstateRequest? = null
    /**
     * Stays null until the loader delivers, and also when the map or the asset is missing. While
     * it is null the text watcher fetches nothing.
     */
    private var vehicle: DecoratedVehicle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Throws if the fragment was created without newArguments or newInstance. The service type
        // is forced to TOW on the request that is later sent with the selection.
        this.allstateRequest = arguments?.getParcelable(ARG_ALLSTATE_REQUEST)!!
        this.allstateRequest!!.serviceType = AllstateServiceType.TOW
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.fragment_allstate_tow_elsewhere_address_picker, container, false)
        adapter = TowAddressPickerAdapter(requireContext(), this)
        placesRepository = PlacesRepository(requireContext(), this)

        recycler = contentView.findViewById(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter

        searchEditText = contentView.findViewById(R.id.txt_address)
        searchEditText.addTextChangedListener(object : QueueableTextWatcher() {
            override fun afterTextChangedDebounced(input: String) {
                // Cancels the previous query before starting a new one, so only predictions for
                // the latest input should replace the list.
                vehicle?.vehicle?.location?.let {
                    fetchAutoCompleteResultJob?.cancel()
                    fetchAutoCompleteResultJob = placesRepository.fetchAutoCompletePredictions(
                        input,
                        LatLng(
                            it.lat.toFloat().toDouble(),
                            it.lng.toFloat().toDouble()
                        )
                    )
                }
            }
        })
        return contentView
    }

    override fun getTitleResId(): Int {
        return R.string.allstate_confirm_location_hint
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Loader results arrive in onAssetDeviceMapLoaded. The ID only needs to be unique within
        // this fragment's LoaderManager.
        LoaderManager.getInstance(this)
            .initLoader(LOADER_ID_ASSET_DEVICE_MAP, Bundle.EMPTY, AssetDeviceMapLoaderCallbacks(requireContext(), this))

    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (activity is OnAddressSelectedListener) {
            listener = activity as OnAddressSelectedListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops pending lookups once the view is gone, so their results are not delivered to an
        // adapter whose view no longer exists.
        fetchAutoCompleteResultJob?.cancel()
        fetchPlaceJob?.cancel()
    }

    // region AssetDeviceMapLoaderCallbacks.Listener implementation

    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        // A null map, a null vehicleId or an unknown asset leaves vehicle null, which keeps search
        // disabled.
        this.vehicle = assetDeviceMap?.getAsset(this.allstateRequest?.vehicleId)?.vehicle
    }

    // endregion

    // region TowAddressPickerAdapter.OnItemClickedListener

    override fun onAddressItemClicked(autocompletePrediction: AutocompletePrediction) {
        activity?.let {
            it.hideKeyboard()
        }
        // Cancels any earlier place fetch, so quick repeated taps end in a single selection.
        fetchPlaceJob?.cancel()
        fetchPlaceJob = placesRepository.fetchPlace(autocompletePrediction.placeId)
    }

    // endregion

    // region PlacesRepository.PlacesRepositoryListener implementation

    override fun onPlaceLookupSuccess(place: Place) {
        val placeWrapper = PlaceWrapper(place)
        val latLng = placeWrapper.location

        // Requires a non-blank full address and a location. A missing street address is sent as an
        // empty string. If the check fails nothing happens and the user stays on the list.
        if (allstateRequest != null && !placeWrapper.fullAddress.isNullOrBlank() && latLng != null) {
            listener?.onAddressSelected(
                allstateRequest!!,
                placeWrapper.streetAddress.orEmpty(),
                placeWrapper.fullAddress,
                latLng,
                arguments?.getBoolean(ARG_ALLSTATE_REQUEST_MODIFICATION) ?: false
            )
        }
    }

    /**
     * This fragment only starts single-place and autocomplete lookups, so batch results are
     * ignored.
     */
    override fun onBatchPlaceLookupSuccess(places: List<WrappedAutocompletePrediction>) {

    }

    /**
     * Errors are only logged, and the user sees no message.
     */
    override fun onPlaceLookupError(error: String) {
        Log.w(TAG, error)
    }

    override fun onAutoCompletePredictionSuccess(query: String, addresses: List<AutocompletePrediction>) {
        // Replaces the whole list, so an empty result clears the rows shown for the previous
        // input.
        adapter.setHistoryAddresses(addresses);

    }

    /**
     * The list keeps its previous predictions when a query fails.
     */
    override fun onAutoCompletePredictionError(error: String) {
        Log.w(TAG, error)
    }

    // endregion

    companion object {
        private const val TAG = "TowAddressPickerFragment"

        private const val LOADER_ID_ASSET_DEVICE_MAP = 0x0

        private const val ARG_ALLSTATE_REQUEST = "ARG_ALLSTATE_REQUEST"
        private const val ARG_ALLSTATE_REQUEST_MODIFICATION = "ARG_ALLSTATE_REQUEST_MODIFICATION"



        /**
         * Both values must be present, because onCreate requires the request and
         * onPlaceLookupSuccess reads the flag.
         */
        fun newArguments(allstateRequest: AllstateRequest, isModification: Boolean): Bundle {
            return Bundle().apply {
                putParcelable(ARG_ALLSTATE_REQUEST, allstateRequest)
                putBoolean(ARG_ALLSTATE_REQUEST_MODIFICATION, isModification)
            }
        }

        /**
         * isModification defaults to false, which is what the hosting activity uses.
         */
        fun newInstance(
            allstateRequest: AllstateRequest,
            isModification: Boolean = false
        ): TowAddressPickerFragment {
            return TowAddressPickerFragment().apply {
                arguments = newArguments(allstateRequest, isModification)
            }
        }
    }
}
