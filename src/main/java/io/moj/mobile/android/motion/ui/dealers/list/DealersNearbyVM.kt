/*
 * Loads repair shops near a location and exposes them sorted by distance, together with loading
 * and failure flags, and re-emits the current list when the favorite dealer id changes in shared
 * preferences. loadDealers collects the interactor's flow, flattens the nested result lists, sorts
 * them on a worker thread and posts the sorted list to LiveData. updateFaveDealerId is reached
 * from the preference listener and pushes the held list again. The listener is registered in init
 * and removed in onCleared, so those two calls must stay paired.
 */
package io.moj.mobile.android.motion.ui.dealers.list

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import io.moj.mobile.android.motion.data.interactor.AssetDeviceInteractor
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.ui.dealers.DealersNearbyInteractor
import io.moj.motion.base.core.BaseVM
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.model.repairshops.RepairShop
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class DealersNearbyVM(
    private val dealersInteractor: DealersNearbyInteractor,
    private val backgroundDispatcher: CoroutineDispatcher,
    assetDeviceInteractor: AssetDeviceInteractor,
    private var faveDealerId: String?,
    private val pref: SharedPreferences?
) : BaseVM(), SharedPreferences.OnSharedPreferenceChangeListener {

    private val _dealers = MutableLiveData<List<RepairShop>>()
    fun getAllDealers(): LiveData<List<RepairShop>> = _dealers

    private val _isLoading = MutableLiveData<Boolean>()
    fun isLoading(): LiveData<Boolean> = _isLoading

    private val _isFailure = MutableLiveData<Boolean>()
    fun isFailure(): LiveData<Boolean> = _isFailure

    private val _assetDeviceMap: LiveData<AssetDeviceMap> = assetDeviceInteractor.getAssetDeviceMapLive()
    val assetDeviceMap: LiveData<AssetDeviceMap> = _assetDeviceMap

    init {
        pref?.registerOnSharedPreferenceChangeListener(this)
    }

    fun updateFaveDealerId(dealerId: String?) {
        // An unchanged id returns early, so writing the same preference value causes no re-sort
        // and no emission.
        if (faveDealerId == dealerId) return
        faveDealerId = dealerId
        // When no list has been loaded yet, the new id is only stored.
        _dealers.value?.let { list ->
            if (list.size != 1) {
                viewModelScope.launch {
                    // toMutableList sorts a copy, so the list instance that observers already hold
                    // is not mutated in place.
                    val sortedList = withContext(Dispatchers.Default) { getSortedDealersList(list.toMutableList()) }
                    _dealers.value = sortedList
                }
            } else {
                // A single-entry list needs no sorting but is assigned again so observers still
                // receive an emission.
                _dealers.value = list
            }
        }
    }

    // Sorts the given list in place by distance and returns the same instance
    private fun getSortedDealersList(list: List<RepairShop>): List<RepairShop> = list.apply {
        // Lists of zero or one entries are returned as they are. The cast needs a mutable list,
        // which both callers pass.
        if (this.size > 1) {
            (this as MutableList<RepairShop>).sortBy { it.distance }
        }
    }

    fun loadDealers(
        location: LatLng,
        radius: Int,
        userLocation: LatLng
    ) {
        viewModelScope.launch {
            // flowOn moves only the upstream work to backgroundDispatcher, while onStart, catch
            // and collect stay in viewModelScope, where LiveData.value can be set.
            dealersInteractor.getDealers(location.latitude, location.longitude, radius,
                userLocation.latitude, userLocation.longitude)
                .flowOn(backgroundDispatcher)
                .onStart {
                    _isLoading.value = true
                }
                .catch {
                    // A thrown exception ends loading, clears the list and raises the failure
                    // flag.
                    _isLoading.value = false
                    _dealers.value = emptyList()
                    _isFailure.value = true
                }
                .collect { result ->
                    _isLoading.value = false
                    result.success { list ->
                        val resultList = mutableListOf<RepairShop>()
                        // The payload is a list of lists that is flattened, so [[a, b], [c]]
                        // becomes [a, b, c]. A null payload yields an empty list.
                        list?.forEach {
                            resultList.addAll(it)
                        }

                        viewModelScope.launch {
                            val sortedList = withContext(Dispatchers.Default) {
                                getSortedDealersList(resultList)
                            }
                            _dealers.value = sortedList
                        }
                    }

                    result.failure {
                        _dealers.value = emptyList()
                        _isFailure.value = true
                    }
                }
        }
    }

    override fun onCleared() {
        super.onCleared()
        pref?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only the favorite-dealership key is handled, and a removed key reads as null.
        if (key == Preference.FAVORITE_DEALERSHIP_ID.key) {
            updateFaveDealerId(sharedPreferences?.getString(key, null))
        }
    }
}
