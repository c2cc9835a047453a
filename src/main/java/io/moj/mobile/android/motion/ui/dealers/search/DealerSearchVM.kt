/*
 * View model that fetches a vehicle, keeps its location, and exposes nearby repair shops as
 * LiveData with loading and failure flags. The constructor loads the vehicle on the IO dispatcher,
 * and loadDealers does nothing until that location is set. Results arrive as groups of shops,
 * which are flattened, sorted by distance on the Default dispatcher, and reordered so the favorite
 * dealer comes first. If preferences are supplied, a listener tracks the favorite dealer id and
 * re-sorts the current list when it changes.
 */
package io.moj.mobile.android.motion.ui.dealers.search

import android.app.Application
import android.content.SharedPreferences
import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.ui.dealers.DealersNearbyInteractor
import io.moj.motion.base.core.BaseVM
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.model.repairshops.RepairShop
import io.moj.motion.data.repository.vehicle.VehicleInfoRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class DealerSearchVM constructor(
    vehicleId: String,
    private val dealersInteractor: DealersNearbyInteractor,
    private val backgroundDispatcher: CoroutineDispatcher,
    private val vehicleInfoRepository: VehicleInfoRepository,
    app: Application,
    pref: SharedPreferences?
) : BaseVM(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stays null until the init coroutine finishes, and also stays null if the vehicle or its
     * location is missing.
     */
    private var location: Location? = null
    private var vehicle: Vehicle? = null

    private val _dealers = MutableLiveData<List<RepairShop>?>()
    private val _isLoading = MutableLiveData<Boolean>()
    private val _isFailure = MutableLiveData<Boolean>()
    /**
     * Starts from the stored favorite preference; later changes come through
     * onSharedPreferenceChanged.
     */
    private val _faveDealerId = MutableLiveData<String?>(
        Preference.FAVORITE_DEALERSHIP_ID.getValue(app)
    )


    val faveDealerId: MutableLiveData<String?> = _faveDealerId
    val allDealers: LiveData<List<RepairShop>?> get() = _dealers
    val isLoading: LiveData<Boolean> get() = _isLoading
    val isFailure: LiveData<Boolean> get() = _isFailure

    init {
        pref?.registerOnSharedPreferenceChangeListener(this)

        viewModelScope.launch(Dispatchers.IO) {
            vehicle = vehicleInfoRepository.getVehicleById(vehicleId)
            vehicle?.location?.let {
                // The coordinates pass through Float before being stored as Double.
                location = Location("").apply {
                    latitude = it.lat.toFloat().toDouble()
                    longitude = it.lng.toFloat().toDouble()
                }
            } ?: Location("")
        }
    }

    fun loadDealers(searchQuery: String) {
        location?.let { loc ->
            viewModelScope.launch {
                // The upstream flow runs on backgroundDispatcher, while onStart, catch and collect
                // run in viewModelScope's context, so the LiveData values can be set directly.
                dealersInteractor.getDealers(
                    loc.latitude, loc.longitude, 5, loc.latitude, loc.longitude, searchQuery
                ).flowOn(backgroundDispatcher)
                    .onStart { _isLoading.value = true }
                    .catch {
                        // Any exception from upstream clears the list and raises the failure flag.
                        _isLoading.value = false
                        _dealers.value = null
                        _isFailure.value = true
                    }
                    .collect {
                        _isLoading.value = false
                        it.success {
                            // Merges the groups into one list, so [[A, B], [C]] becomes [A, B, C],
                            // and a null result becomes an empty list.
                            val flattenedDealers = arrayListOf<RepairShop>().also { flattened ->
                                it?.forEach { dealerGroup ->
                                    flattened.addAll(dealerGroup)
                                }
                            }

                            // Sorting runs in a nested coroutine, so the list is published after
                            // this collect step returns.
                            viewModelScope.launch {
                                _dealers.value = withContext(Dispatchers.Default) {
                                    getSortedDealersList(flattenedDealers)
                                }
                            }
                        }
                        // isLoading was already cleared above, so a failure only clears the list
                        // and raises the flag.
                        it.failure {
                            _dealers.value = null
                            _isFailure.value = true
                        }
                    }
            }
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == Preference.FAVORITE_DEALERSHIP_ID.key) {
            // With a null SharedPreferences the favorite becomes null.
            updateFaveDealerId(sharedPreferences?.getString(key, null))
        }
    }

    private fun updateFaveDealerId(dealerId: String?) {
        // Skipping unchanged ids avoids a needless re-sort.
        if (faveDealerId.value == dealerId) return
        faveDealerId.value = dealerId
        _dealers.value?.let { dealerList ->
            if (dealerList.size != 1) {
                viewModelScope.launch {
                    _dealers.value = withContext(Dispatchers.Default) {
                        getSortedDealersList(dealerList)
                    }
                }
            } else {
                // A one-item list needs no reordering, but setting it again still notifies
                // observers.
                _dealers.value = dealerList
            }
        }
    }

    // Sorts the given list in place by distance and moves the favorite dealer to the front.
    private fun getSortedDealersList(list: List<RepairShop>): List<RepairShop> {
        // The cast needs a list that is mutable at runtime, and the sort happens in place.
        val returnList = (list as MutableList<RepairShop>).also {
            if (it.size > 1) it.sortBy { rs -> rs.distance }
        }

        // With distances [3, 1, 2] and the favorite at distance 2, the sort gives [1, 2, 3] and
        // the move gives [2, 1, 3].
        returnList.firstOrNull { rs ->
            rs.id == faveDealerId.value
        }?.also {
            returnList.remove(it)
            returnList.add(0, it)
        }

        // Returns the same instance that was passed in, now reordered.
        return list
    }
}
