/*
 * A full-screen dialog lets the user pick a location in one of three ways: by typing an address,
 * by tapping a search-history entry, or by tapping the user or vehicle location row. Typed text
 * goes to PlacesRepository as an autocomplete request around the center location. Each success
 * starts a batch lookup against an origin, and only the batch result fills the suggestion list.
 * The user and vehicle rows go through a reverse geocode first. Each path ends in
 * onLocationSelected, which packs the point, address and last query into an Intent for onResult
 * and then dismisses. Arguments are read in onCreate, views and the repository are built in
 * onCreateDialog, and onShow focuses the search box.
 */
package io.moj.mobile.android.motion.ui.shared.addressPicker

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.feature.places.PlacesRepository
import io.moj.mobile.android.motion.data.feature.places.WrappedAutocompletePrediction
import io.moj.mobile.android.motion.data.loader.DecoratedVehicleLoader
import io.moj.mobile.android.motion.data.model.PlaceWrapper
import io.moj.mobile.android.motion.task.ReverseGeocoderAsyncTask
import io.moj.mobile.android.motion.ui.shared.ResultDialogFragment
import io.moj.mobile.android.motion.ui.widget.DividerItemDecoration
import io.moj.mobile.android.motion.ui.widget.QueueableTextWatcher
import io.moj.mobile.android.motion.util.LocationUtils
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.analytics.Screen
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.setupBackNavigationForAccessibility
import io.moj.motion.libraries.log.Log
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.Job

/**
 * Dialog for picking a location by search, from the search history, or from the user's or the
 * vehicle's location.
 *
 * Search suggestions are shown while typing. Gas-station options can be hidden.
 */
class LocationPickerDialogFragment : ResultDialogFragment(),
    View.OnClickListener,
    DialogInterface.OnShowListener,
    HistorySearchAdapter.OnHistoryItemClicked,
    HistorySearchAdapter.OnMoreItemClicked,
    PlacesRepository.PlacesRepositoryListener, ReverseGeocoderAsyncTask.Listener {

    /**
     * Needed for autocomplete: while it is null the text watcher starts no fetch. It is also the
     * last fallback origin for ranking predictions.
     */
    private var centerLocation: LatLng? = null
    private var vehicleLocation: LatLng? = null
    private var userLocation: LatLng? = null
    /**
     * Seeded from the arguments and replaced by the query of each successful prediction response.
     * It is returned as EXTRA_USER_INPUT.
     */
    private var lastSearchString: String? = null
    /**
     * When false, the gas-station container is hidden and lookup errors are only logged, never
     * shown in errorTextView.
     */
    private var showGasStationOptions: Boolean = true

    /**
     * Assigned in onCreateDialog before the text watcher is attached, so the watcher can never
     * reach it uninitialised.
     */
    private lateinit var placesRepository: PlacesRepository

    private var editText: AutoCompleteTextView? = null
    private var editTextAdapter: AddressAutoCompleteAdapter? = null
    /**
     * Each of the three jobs is cancelled before it is replaced, so only the latest request of
     * each kind can deliver. All three are also cancelled in onDestroyView.
     */
    private var fetchAutoCompleteResultJob: Job? = null
    private var fetchPlaceJob: Job? = null
    private var batchPlacesJob: Job? = null
    private var errorTextView: TextView? = null
    private var userContainer: View? = null
    /**
     * Assigned in onCreateDialog. The vehicle loader callback writes into these two views later.
     */
    private lateinit var vehicleLocationImageView: ImageView
    private lateinit var vehicleNameTextView: TextView

    private lateinit var historyViewModel: HistoryViewModel
    private var vehicleId: String? = null

    // header above the search history list
    private var gotoAgainTextView: TextView? = null

    /**
     * The history list that sits under the header above.
     */
    private var historySearchAdapter: HistorySearchAdapter? = null

    /**
     * Called with the settled input rather than on every keystroke. Each call replaces any
     * autocomplete request still in flight.
     */
    private val textWatcher: TextWatcher = object : QueueableTextWatcher() {
        override fun afterTextChangedDebounced(input: String) {
            // The old job is cancelled before the empty check, so clearing the box also stops a
            // pending fetch.
            fetchAutoCompleteResultJob?.cancel()

            // When there is no actual search input, there is no need for autosearch suggestion.
            if (TextUtils.isEmpty(input)) {
                return
            }

            // The job stays null when centerLocation is null.
            fetchAutoCompleteResultJob =
                centerLocation?.let { placesRepository.fetchAutoCompletePredictions(input, it) }
        }
    }

    /**
     * No analytics screen is reported for this dialog.
     */
    override val screen: Screen?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userLocation = arguments?.getParcelable(ARG_USER_LOCATION)
        centerLocation = arguments?.getParcelable(ARG_CENTER_LOCATION)
        vehicleId = arguments?.getString(ARG_VEHICLE_ID)
        vehicleLocation = arguments?.getParcelable(ARG_VEHICLE_LOCATION)
        // Bundle.getBoolean returns false for a missing key, so the true default only applies when
        // the whole arguments bundle is null.
        showGasStationOptions = arguments?.getBoolean(ARG_SHOW_GAS_STATION_OPTIONS) ?: true
        lastSearchString = arguments?.getString(ARG_SEARCH_STRING)
    }

    override fun onResume() {
        super.onResume()
        // The vehicle lookup runs only for a non-empty id. initLoader reuses an existing loader
        // with the same id, so repeated resumes do not start a new load.
        if (vehicleId?.isNotEmpty() == true) {
            // fetch the decorated vehicle data
            LoaderManager.getInstance(this)
                .initLoader(
                    LOADER_ID_VEHICLE_DECORATION,
                    Bundle.EMPTY,
                    vehicleLoaderCallbacks
                )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = LayoutInflater.from(context)
        val contentView =
            layoutInflater.inflate(R.layout.fragment_location_picker, null, false)

        // Initialize the toolbar, which displays the dialog's title, and has a back button.
        val toolbar = contentView.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.geofences_location_find_geofence_title)
        gotoAgainTextView = contentView.findViewById(R.id.txt_recycler_header)

        toolbar.setupBackNavigationForAccessibility(
            R.attr.bodyTextOneColor
        )
        toolbar.setNavigationOnClickListener(this)

        val historyRecyclerView =
            contentView.findViewById<RecyclerView>(R.id.recycler_history_search)
        historyRecyclerView.layoutManager = LinearLayoutManager(context)
        historyRecyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                R.drawable.history_divider
            )
        )

        // The hosting activity must implement SearchHistoryRepository, otherwise this cast throws.
        historyViewModel = HistoryViewModel.create(activity as SearchHistoryRepository)
        // An empty or null history hides the header. A non-empty one replaces the adapter's
        // contents.
        historyViewModel.recentHistoryDeque.observe(this) { addressList ->
            if (addressList.isNullOrEmpty()) {
                gotoAgainTextView?.visibility = View.GONE
            } else {
                historySearchAdapter?.setHistoryAddresses(addressList as LinkedBlockingDeque<HistorySearchable>)
            }
        }

        // The adapter is seeded with the current snapshot, so entries show before the observer
        // first fires.
        historySearchAdapter = HistorySearchAdapter(
            requireContext(),
            historyViewModel.recentHistoryDeque.value?.toList() ?: listOf()
        )
        historySearchAdapter?.setOnHistoryItemClickedListener(this)
        historySearchAdapter?.setOnMoreItemClickedListener(this)

        historyRecyclerView.adapter = historySearchAdapter

        // This fragment is the listener, so prediction, place and batch results arrive in the
        // on…Success and on…Error callbacks below.
        placesRepository = PlacesRepository(
            requireContext(),
            this
        )

        editText = contentView.findViewById(R.id.edit_search_box)
        // The prefill happens before the watcher is attached, so a text passed in from the parent
        // does not start a lookup by itself.
        if (lastSearchString != null && editText != null) {
            editText?.setText(lastSearchString)
        }
        editText?.addTextChangedListener(textWatcher)

        editTextAdapter = AddressAutoCompleteAdapter(requireContext())
        editText?.setAdapter(editTextAdapter)
        // Picking a suggestion writes its full text into the box and then resolves its place id. A
        // successful lookup arrives in onPlaceLookupSuccess and ends the dialog.
        editText?.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val prediction = editTextAdapter?.getItem(position)
                editText?.setText(prediction?.getFullText(null))

                prediction?.let { wrappedPrediction ->
                    wrappedPrediction.getPlaceId()?.let { placeId ->
                        fetchPlaceJob?.cancel()
                        // Picking a second suggestion quickly cancels the first lookup, so only
                        // the last pick resolves.
                        fetchPlaceJob =
                            placesRepository.fetchPlace(placeId)
                    }
                }
            }

        errorTextView = contentView.findViewById(R.id.txt_error)

        userContainer = contentView.findViewById(R.id.container_user_location)
        val vehicleView: View = contentView.findViewById(R.id.container_vehicle_location)

        // The user row is shown here, and onShow hides it again when permissions or location
        // services are missing.
        userContainer?.visibility = View.VISIBLE
        userContainer?.setOnClickListener(this)

        // The vehicle row exists only when a vehicle location was passed in.
        vehicleView.visibility = when (vehicleLocation) {
            null -> View.GONE
            else -> View.VISIBLE
        }
        vehicleView.setOnClickListener(this)

        // setup the user container
        userContainer
            ?.findViewById<ImageView>(R.id.img_icon)
            ?.let { iconImageView ->
                iconImageView.setImageResource(R.drawable.ic_my_location_black_24dp)
                iconImageView.setColorFilter(
                    requireContext().resolveColorAttr(
                        R.attr.accentOneColor
                    )
                )
            }
        userContainer?.findViewById<TextView>(R.id.txt_title)?.setText(R.string.geofences_location_picker_user_location)

        // setup the vehicle container
        vehicleLocationImageView = vehicleView.findViewById(R.id.img_icon)
        vehicleNameTextView = vehicleView.findViewById(R.id.txt_title)
        vehicleNameTextView.setText(R.string.parking_location_picker_vehicle_location)

        // hide gas-station features if required
        if (!showGasStationOptions) {
            contentView.findViewById<View>(R.id.container_gas_station_options)
                .visibility = View.GONE
        }

        // The style makes the dialog full screen. The show listener runs keyboard and permission
        // setup once the window is visible.
        val dialog =
            AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog_Fullscreen_Default)
                .setView(contentView)
                .create()
        dialog.setOnShowListener(this)

        return dialog
    }

    /**
     * Moving the cursor to the end and then selecting all leaves the whole prefilled text
     * selected, so typing replaces it.
     */
    override fun onShow(dialog: DialogInterface) {
        editText?.setSelection(
            editText?.text?.length ?: 0
        )
        editText?.selectAll()
        editText?.let { ViewUtils.showSoftKeyboard(it) }

        // Permissions are checked at show time, not once at creation.
        setUserContainerVisibility()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // cancel any pending requests
        fetchAutoCompleteResultJob?.cancel()
        batchPlacesJob?.cancel()
        fetchPlaceJob?.cancel()
    }

    /**
     * The toolbar's navigation button also routes here. Its id matches neither row, so it falls
     * into the branch that dismisses.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.container_user_location -> this.selectLocation(userLocation)
            R.id.container_vehicle_location -> this.selectLocation(vehicleLocation)
            else -> dismiss()
        }
    }

    // callback routed from HistorySearchAdapter
    override fun onAddressItemClicked(historySearchAddress: HistorySearchable?) {
        // A null entry is ignored. Otherwise the entry is moved to the top of the history before
        // it is acted on.
        historySearchAddress ?: return
        historyViewModel.moveToTop(historySearchAddress)

        when (historySearchAddress.getType()) {
            HistorySearchable.SearchHistoryType.Place -> {
                // Entries of type Place are PlaceWrapper instances, and a missing address is sent
                // as an empty string.
                val placeWrapper = historySearchAddress as PlaceWrapper
                onLocationSelected(
                    placeWrapper.location,
                    placeWrapper.fullAddress.orEmpty()
                )
            }
            HistorySearchable.SearchHistoryType.Gas -> {
                dismiss()
                TODO("Open gas station details")
            }
        }
    }

    /**
     * The keyboard is closed first so the expanded list is not covered.
     */
    override fun onMoreItemClicked(view: View) {
        ViewUtils.closeSoftKeyboard(view)
        historySearchAdapter?.setHistoryState(HistorySearchAdapter.HistoryState.EXPANDED)
    }

    // callback routed from PlacesRepository
    override fun onAutoCompletePredictionSuccess(
        query: String,
        predictionList: List<AutocompletePrediction>
    ) {
        // A successful response clears any earlier error and records the query that produced it.
        errorTextView?.visibility = View.GONE
        lastSearchString = query

        // The predictions are wrapped but not shown yet. The suggestion list is only filled by
        // onBatchPlaceLookupSuccess.
        val wrappetList =
            predictionList.map { WrappedAutocompletePrediction(it) }
        // Predictions are ranked from the user's location when known, otherwise from the
        // vehicle's, otherwise from the center of the search area.
        val origin = when (userLocation) {
            null -> vehicleLocation ?: centerLocation
            else -> LatLng(userLocation!!.latitude, userLocation!!.longitude)
        }

        // If all three points are null, no batch runs and the suggestion list keeps its previous
        // contents.
        origin?.let { originLatLng ->
            // Batch the predictions against the origin location.
            batchPlacesJob?.cancel()

            batchPlacesJob =
                placesRepository.batchPlaces(wrappetList, originLatLng)
        }
    }

    /**
     * A failure clears the suggestions. The error text is shown only in gas-station mode.
     */
    override fun onAutoCompletePredictionError(error: String) {
        Log.w(TAG, error)
        editTextAdapter?.setAutocompletePredictionList(null)

        if (showGasStationOptions) {
            errorTextView?.visibility = View.VISIBLE
            errorTextView?.setText(R.string.geofences_location_picker_location_list_fetch_error)
        }
    }

    /**
     * A resolved place is first added to the history, unless the history is for gas stations, and
     * then returned with its address, or "" if it has none.
     */
    override fun onPlaceLookupSuccess(place: Place) {
        this.addSearchInput(PlaceWrapper(place))
        this.onLocationSelected(place.latLng, place.address.orEmpty())
    }

    override fun onPlaceLookupError(error: String) {
        Log.w(TAG, error)

        if (showGasStationOptions) {
            errorTextView?.visibility = View.VISIBLE
            errorTextView?.setText(R.string.geofences_location_picker_place_id_fetch_error)
        }
    }

    /**
     * An empty batch is ignored, so the suggestions from the last non-empty batch stay visible.
     */
    override fun onBatchPlaceLookupSuccess(placeList: List<WrappedAutocompletePrediction>) {
        if (placeList.isNotEmpty()) {
            editTextAdapter?.setAutocompletePredictionList(placeList)
        }
    }

    /**
     * A null address leaves the dialog open with nothing returned. A non-null address is returned
     * even when latLng is null.
     */
    override fun onReverseGeocodeCompleted(address: String?, latLng: LatLng?) {
        address?.let {
            onLocationSelected(latLng, address)
        }
    }

    /**
     * Pack up the selected location into an [Intent] (to be passed to the [ResultDialogFragment#onResult]
     * delegate).
     */
    private fun onLocationSelected(
        location: LatLng?,
        address: String
    ) {
        // The watcher is removed so that no text change after a selection can start another lookup
        // while the dialog closes.
        editText?.removeTextChangedListener(textWatcher)
        errorTextView?.visibility = View.GONE

        // Let consumer of this dialog handle the result via callback
        val resultIntent = Intent()
        // The location may be null, and the user input is whatever query last succeeded, which may
        // also be null.
        resultIntent.putExtra(EXTRA_LAT_LNG, location)
        resultIntent.putExtra(EXTRA_USER_INPUT, lastSearchString)
        resultIntent.putExtra(EXTRA_ADDRESS, address)
        onResult(Activity.RESULT_OK, resultIntent)

        dismiss()
    }

    /**
     * Attempt a reverse geocode on the [location].
     *
     * @param location the point on the map to be reversed geocoded
     */
    private fun selectLocation(location: LatLng?) {
        // let consumer of this dialog handle the result via callback
        location?.let {
            // The geocode runs asynchronously. Its result comes back through
            // onReverseGeocodeCompleted, and only that callback finishes the selection.
            ReverseGeocoderAsyncTask(this, requireContext(), location).execute()
        }
    }

    /**
     * When the host reports the gas-stations history preference, nothing is stored. When the
     * activity is null the comparison is false and the place is stored.
     */
    private fun addSearchInput(address: PlaceWrapper) {
        // gas station history is not stored here
        if ((activity as SearchHistoryRepository?)?.searchHistoryStoringPreference == Preference.GAS_STATIONS_HISTORY) {
            return
        }

        historyViewModel.toHistory(address)
    }

    /**
     * The user row needs both granted location permissions and an enabled location manager. If the
     * context is gone, the visibility is left unchanged.
     */
    private fun setUserContainerVisibility() {
        val locationPermissionsGranted = PermissionUtils.hasLocationPermissions(requireContext())
        context?.let { safeContext ->
            if (locationPermissionsGranted && LocationUtils.isLocationManagerEnabled(safeContext)) {
                userContainer?.visibility = View.VISIBLE
            } else {
                userContainer?.visibility = View.GONE
            }
        }
    }

    /**
     * Connects the vehicle loader to showDecoratedVehicleIcon. A reset needs no cleanup because
     * the views only hold copies of what was shown.
     */
    private val vehicleLoaderCallbacks =
        object : LoaderManager.LoaderCallbacks<DecoratedVehicle> {
            override fun onCreateLoader(
                id: Int,
                args: Bundle?
            ): Loader<DecoratedVehicle> {
                // The loader loads the vehicle given by the id from the arguments.
                return DecoratedVehicleLoader(requireContext(), vehicleId)
            }

            override fun onLoadFinished(
                loader: Loader<DecoratedVehicle>,
                data: DecoratedVehicle?
            ) {
                this@LocationPickerDialogFragment.showDecoratedVehicleIcon(data)
            }

            override fun onLoaderReset(loader: Loader<DecoratedVehicle>) {
            }
        }

    /**
     * With no vehicle or no decoration, a default car icon with a fixed tint is shown and the
     * title keeps its default text. Otherwise the normalised vehicle name, a circle tinted with
     * the decoration colour and the model's online icon replace them.
     */
    private fun showDecoratedVehicleIcon(decoratedVehicle: DecoratedVehicle?) {
        if (decoratedVehicle == null || decoratedVehicle.decoration == null) {
            // apply default styling
            vehicleLocationImageView.setImageResource(R.drawable.ic_directions_car_black_24dp)
            context?.let {
                vehicleLocationImageView.setColorFilter(
                    ContextCompat.getColor(
                        it,
                        R.color.white_two
                    )
                )
            }
        } else {
            // Returns early when the fragment is detached, leaving the vehicle row unchanged.
            val safeContext = context ?: return

            // apply decoration icon and formatted vehicle name
            val decoration = decoratedVehicle.decoration!!
            vehicleNameTextView.text = VehicleUtils.normalizeVehicleName(
                requireContext(), decoratedVehicle.vehicle
            )

            // color background
            val decorationColor = ContextCompat.getColor(
                safeContext, decoration.color!!.getColorId(
                    safeContext
                )
            )
            // mutate() gives this view its own drawable state, so tinting it does not change the
            // shared circle drawable elsewhere.
            val drawable = ContextCompat.getDrawable(
                safeContext, R.drawable.shape_circle_solid_black
            )!!.mutate()
            drawable.setColorFilter(
                decorationColor,
                PorterDuff.Mode.SRC_ATOP
            )
            vehicleLocationImageView.background = drawable

            // apply asset icon
            val iconId = decoration.model!!.onlineIconId
            vehicleLocationImageView.setImageResource(iconId)

            // make sure it's visible
            vehicleLocationImageView.visibility = View.VISIBLE
        }
    }

    companion object {
        val TAG: String = LocationPickerDialogFragment::class.java.simpleName

        /**
         * The user's current location.
         */
        const val ARG_USER_LOCATION = "ARG_USER_LOCATION"

        /**
         * The center point for the search area.
         */
        const val ARG_CENTER_LOCATION = "ARG_CENTER_LOCATION"

        /**
         * The location of the vehicle/asset.
         */
        const val ARG_VEHICLE_LOCATION = "ARG_VEHICLE_LOCATION"

        /**
         * The id of the vehicle associated with the geofence, if it applies.
         */
        const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"

        /**
         * The flag to show secondary gas-station options.
         */
        const val ARG_SHOW_GAS_STATION_OPTIONS = "ARG_SHOW_GAS_STATION_OPTIONS"

        const val ARG_SEARCH_STRING = "ARG_SEARCH_STRING"

        /**
         * These keys form the result Intent, and the three read helpers at the bottom read them
         * back.
         */
        const val EXTRA_LAT_LNG = "EXTRA_LAT_LNG"
        const val EXTRA_ADDRESS = "EXTRA_ADDRESS"
        const val EXTRA_USER_INPUT = "EXTRA_USER_INPUT"

        /**
         * The id only has to be unique within this fragment's LoaderManager.
         */
        private const val LOADER_ID_VEHICLE_DECORATION = 0

        /**
         * @param userLocation the user's location
         * @param vehicleLocation the vehicle's location, if known
         * @param centerLocation the center of the search area
         * @param showGasStationOptions if true, enables gas station searching
         * @param searchString if prefilled from parent dialog, edge case
         */
        fun newInstance(
            userLocation: LatLng?,
            vehicleLocation: LatLng? = null,
            centerLocation: LatLng,
            vehicleId: String?,
            showGasStationOptions: Boolean = true,
            searchString: String? = null
        ): LocationPickerDialogFragment {
            return LocationPickerDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_USER_LOCATION, userLocation)
                    putParcelable(ARG_CENTER_LOCATION, centerLocation)
                    putParcelable(ARG_VEHICLE_LOCATION, vehicleLocation)
                    putString(ARG_VEHICLE_ID, vehicleId)
                    putBoolean(ARG_SHOW_GAS_STATION_OPTIONS, showGasStationOptions)
                    putString(ARG_SEARCH_STRING, searchString)
                }
            }
        }

        /**
         * All three helpers return null when the Intent is null or lacks the extra.
         */
        fun getLocationFromResultBundle(data: Intent?): LatLng? {
            return data?.getParcelableExtra(EXTRA_LAT_LNG)
        }

        fun getAddressFromResultBundle(data: Intent?): String? {
            return data?.getStringExtra(EXTRA_ADDRESS)
        }

        fun getSearchStringFromResultBundle(data: Intent?): String? {
            return data?.getStringExtra(EXTRA_USER_INPUT)
        }
    }
}
