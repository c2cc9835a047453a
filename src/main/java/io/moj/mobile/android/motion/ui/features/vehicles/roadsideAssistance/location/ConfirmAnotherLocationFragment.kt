/*
 * Lets the user pick a roadside-assistance location other than the current one, by typing a place
 * search or tapping a history, user-location or vehicle-location entry, and returns the map centre
 * as the result. Typing in the search field is debounced and fetches predictions biased to the map
 * centre through PlacesRepository. Those results return through the listener callbacks into the
 * dropdown adapter. Picking a prediction looks up the full Place, which is added to history,
 * marked on the map and passed to onLocation. Each request kind keeps one Job, which is cancelled
 * before a new request and when the view is destroyed.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView

import androidx.appcompat.widget.SearchView

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.feature.places.PlacesRepository
import io.moj.mobile.android.motion.data.feature.places.WrappedAutocompletePrediction
import io.moj.mobile.android.motion.data.model.PlaceWrapper
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.RoadsideAssistanceActivity
import io.moj.mobile.android.motion.ui.widget.QueueableTextWatcher
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.core.model.AllstateRequest
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.libraries.log.Log

import kotlinx.coroutines.Job

open class ConfirmAnotherLocationFragment : ConfirmLocationFragment(),
        LocationPickerHistorySearchAdapter.OnHistoryItemClicked,
        SearchView.OnCloseListener,
        LocationPickerHistorySearchAdapter.OnMoreItemClicked,
        LocationHistoryPresenter.OnLocationHistoryEvents, PlacesRepository.PlacesRepositoryListener {
    /**
     * Created in onCreateView; searchView is assigned only in onCreateOptionsMenu, so closeSearch
     * or Done running before the menu exists throws UninitializedPropertyAccessException.
     */
    private lateinit var locationHistoryPresenter: LocationHistoryPresenter
    private lateinit var searchView: SearchView

    private var searchAutocompleteAdapter: LocationPickerAddressAutoCompleteAdapter? = null
    private lateinit var placesRepository: PlacesRepository

    /**
     * Each holds the latest request of its kind, so a new keystroke or selection cancels the older
     * one and at most one of each runs from this fragment.
     */
    private var fetchAutoCompleteResultJob: Job? = null
    private var fetchPlaceJob: Job? = null

    override fun getTitleResId(): Int = R.string.allstate_confirm_edit_location_title

    override fun getMenuResource(): Int = R.menu.menu_search_done

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! throws if the superclass returns no view.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        // Throws ClassCastException if the host activity is not a RoadsideAssistanceActivity.
        locationHistoryPresenter = LocationHistoryPresenter(view, activity as RoadsideAssistanceActivity, this)
        placesRepository = PlacesRepository(requireContext(), this)
        // Entries appear only if userLocation or vehicleLocation is already known here; the
        // vehicle entry is set up again once vehicles load.
        setupUserVehicleLocationViews()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops pending lookups so that no results are delivered for a view that is gone.
        fetchAutoCompleteResultJob?.cancel()
        fetchPlaceJob?.cancel()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // menu_search_done must contain action_search with a SearchView as its action view, or
        // this cast fails.
        searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.setOnSearchClickListener(this)
        searchView.setOnCloseListener(this)

        val searchTextView = searchView.findViewById<View>(R.id.search_src_text) as AutoCompleteTextView
        // The adapter stays null without a context, yet the item click and prediction callbacks
        // dereference it with !!.
        searchAutocompleteAdapter = context?.let { LocationPickerAddressAutoCompleteAdapter(it) }
        searchTextView.setAdapter(searchAutocompleteAdapter)

        searchTextView.addTextChangedListener(object : QueueableTextWatcher() {
            override fun afterTextChangedDebounced(input: String) {
                // Predictions are biased to the map centre, so keystrokes are dropped while the
                // map has none.
                val mapCentre = mapPresenter.getMapCenter()
                if (mapCentre == null) return

                fetchAutoCompleteResultJob?.cancel()
                fetchAutoCompleteResultJob = placesRepository.fetchAutoCompletePredictions(input, mapCentre)
            }
        })

        searchTextView.setOnItemClickListener { _, _, position, _ ->
            val autocompletePrediction = searchAutocompleteAdapter!!.getItem(position)
            // Passing null asks for the plain text, with no highlight spans.
            searchTextView.setText(autocompletePrediction.getFullText(null))

            fetchPlaceJob?.cancel()
            // The full Place arrives later in onPlaceLookupSuccess or onPlaceLookupError.
            fetchPlaceJob = placesRepository.fetchPlace(autocompletePrediction.placeId)
        }

        searchView.queryHint = context?.getString(R.string.allstate_confirm_location_hint)

        searchView.setOnClickListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.done) {
            // The result goes into the activity's intent, not a fragment result; if the map has no
            // centre the extra is null.
            allstateActivity?.intent?.apply {
                putExtra(EXTRA_RESULT, mapPresenter.getMapCenter())
            }
            parentFragmentManager.popBackStack()
            ViewUtils.closeSoftKeyboard(searchView)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDecoratedVehiclesLoaded(decoratedVehicles: List<DecoratedVehicle>) {
        super.onDecoratedVehiclesLoaded(decoratedVehicles)
        // Setup is repeated here because the vehicle history entry needs the decorated vehicle.
        setupVehicleSearchView()
    }

    override fun onUserLocationClicked() {
        closeSearch()
        userLocation?.let {
            mapPresenter.setCenter(it)
        }
    }

    override fun onVehicleLocationClicked() {
        closeSearch()
        // The !! assumes this entry exists only when setupVehicleSearchView found a
        // vehicleLocation; otherwise it throws.
        mapPresenter.setCenter(LatLng(allstateRequest!!.vehicleLocation!!.latitude, allstateRequest!!.vehicleLocation!!.longitude))
    }

    override fun onMoreItemClicked(view: View) {
        ViewUtils.closeSoftKeyboard(view)
    }

    override fun onClose(): Boolean {
        locationHistoryPresenter.hide()
        // Returning false lets SearchView carry on with its default close handling after the
        // history list is hidden.
        return false
    }

    override fun onAddressItemClicked(placeWrapper: PlaceWrapper) {
        onLocationSelected(placeWrapper)
    }

    override fun onLocationSelected(placeWrapper: PlaceWrapper?) {
        // A null selection is ignored, so nothing is marked and the search stays open.
        placeWrapper ?: return
        setMarker(placeWrapper)
        onLocation(placeWrapper)
        closeSearch()
    }

    override fun onClick(v: View) {
        super.onClick(v)

        if (v.id == R.id.action_search) {
            // Tapping the search icon shows location history before any text is typed.
            locationHistoryPresenter.show()
        }
    }

    override fun onAutoCompletePredictionSuccess(query: String, addresses: List<AutocompletePrediction>) {
        searchAutocompleteAdapter!!.setAutocompletePredictionList(addresses)
    }

    override fun onAutoCompletePredictionError(error: String) {
        Log.w(TAG, error)
    }

    override fun onPlaceLookupError(error: String) {
        Log.w(TAG, error)
    }

    /**
     * The place is stored in history first, so the entry exists before the map and search UI
     * change.
     */
    override fun onPlaceLookupSuccess(place: Place) {
        val placeWrapper = PlaceWrapper(place)
        locationHistoryPresenter.addSearchInput(placeWrapper)
        onLocationSelected(placeWrapper)
    }

    override fun onBatchPlaceLookupSuccess(places: List<WrappedAutocompletePrediction>) {
        // We dont need this
    }

    fun setupUserLocationSearchView() {
        userLocation?.also {
            locationHistoryPresenter.setupSearchUserLocationViews()
        }
    }

    fun setupVehicleSearchView() {
        allstateRequest?.vehicleLocation?.also {
            locationHistoryPresenter.setupSearchVehicleLocationViews(vehicleDecorated)
        }
    }

    private fun setupUserVehicleLocationViews() {
        setupUserLocationSearchView()
        setupVehicleSearchView()
    }

    /**
     * The order is: hide history, collapse the action view, clear the query with submit set to
     * true, then drop focus so the keyboard closes.
     */
    private fun closeSearch() {
        onClose()
        searchView.onActionViewCollapsed()
        searchView.setQuery("", true)
        searchView.clearFocus()
    }

    private fun setMarker(placeWrapper: PlaceWrapper) {
        context?.also { context ->
            placeWrapper.location?.also { location ->
                mapPresenter.appendMarker(VehicleMapPresenter.MarkerLocation(MapMarkerUtils.buildLocationMarker(context, context.resolveColorAttr(R.attr.accentOneColor))!!, location))
            }
        }
    }

    companion object {
        private const val TAG = "ConfirmAnotherLocationFragment"

        private const val EXTRA_RESULT = "EXTRA_RESULT"

        fun newInstance(allstateRequest: AllstateRequest): ConfirmAnotherLocationFragment {
            return ConfirmAnotherLocationFragment().apply {
                // Arguments come from the base class helper, so this screen reads allstateRequest
                // the same way its parents do.
                arguments = BaseConfirmLocationFragment.newArguments(allstateRequest)
            }
        }
    }
}
