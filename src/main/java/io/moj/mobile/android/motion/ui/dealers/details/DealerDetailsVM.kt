/*
 * Keeps one dealer's details and favorite state as LiveData for the screen, loading details
 * through the interactor and saving or clearing the favorite dealership through the storage
 * manager. loadDealerDetails fetches on the IO dispatcher, keeps the phone number and recomputes
 * isFavorite against the current favorite id. changeDealerFavoriteState adds or removes the
 * favorite according to isFavorite. Adding builds the dealership from the constructor's RepairShop
 * plus phoneNumber, so the phone is only included after details have loaded. isLoading is set to
 * true at the start of either operation and back to false at its end.
 */
package io.moj.mobile.android.motion.ui.dealers.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.moj.mobile.android.motion.migration.domain.model.Result
import io.moj.mobile.android.motion.ui.dealers.DealersNearbyInteractor
import io.moj.mobile.module.utility.android.arch.state.BaseResult
import io.moj.motion.base.core.BaseVM
import io.moj.motion.data.manager.UserStorageManager
import io.moj.motion.data.model.repairshops.RepairShop
import io.moj.motion.data.model.repairshops.RepairShopDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DealerDetailsVM(
    private val dealersInteractor: DealersNearbyInteractor,
    private val userStorageManager: UserStorageManager,
    private val dealerInfo: RepairShop,
    faveDealerId: String?
) : BaseVM() {

    /**
     * Set only by a successful details load, so it stays null until then.
     */
    var phoneNumber: String? = null

    private val _details = MutableLiveData<RepairShopDetails>()
    val details: LiveData<RepairShopDetails> = _details

    private val _faveDealerId = MutableLiveData<String?>(faveDealerId)
    val faveDealerId: LiveData<String?> = _faveDealerId

    /**
     * Starts true only when the constructor's shop id equals the favorite id passed in.
     */
    private val _isFavorite = MutableLiveData(dealerInfo.id == faveDealerId)
    val isFavorite: LiveData<Boolean> = _isFavorite

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    fun loadDealerDetails(id: String) {
        viewModelScope.launch {
            _isLoading.postValue(true)
            val result = withContext(Dispatchers.IO) {
                dealersInteractor.getDealer(id)
            }
            if (result is Result.Success) {
                this@DealerDetailsVM.phoneNumber = result.value.phone
                _details.postValue(result.value)
                // Compares the loaded details' id, not dealerInfo's, with the favorite id as it
                // stands at this moment.
                _isFavorite.postValue(result.value.id == _faveDealerId.value)
            } else if (result is Result.Failure) {
                _details.postValue(null)
                _isFavorite.postValue(false)
            }
            _isLoading.postValue(false)
        }
    }

    fun changeDealerFavoriteState() {
        viewModelScope.launch {
            _isLoading.value = true
            // A null isFavorite counts as not favorite, so the toggle adds.
            if (_isFavorite.value == true) {
                removeFromFavorite()
            } else {
                addToFavorite()
            }
            _isLoading.value = false
        }
    }

    private suspend fun addToFavorite() {
        val dealership = dealerInfo
            .buildDealership(phoneNumber)

        val result = withContext(Dispatchers.IO) {
            try {
                userStorageManager.storeDealership(dealership)
                BaseResult.Success(Unit)
            } catch (e: Exception) {
                // A failing store becomes an Error, which leaves faveDealerId and isFavorite
                // unchanged.
                BaseResult.Error(e)
            }
        }
        if (result is BaseResult.Success) {
            _faveDealerId.value = dealerInfo.id
            _isFavorite.value = true
        }
    }

    private suspend fun removeFromFavorite() {
        val result = withContext(Dispatchers.IO) {
            try {
                // clearDealership takes no id, so removing clears the stored dealership whichever
                // dealer it was.
                userStorageManager.clearDealership()
                BaseResult.Success(Unit)
            } catch (e: Exception) {
                BaseResult.Error(e)
            }
        }
        if (result is BaseResult.Success) {
            _faveDealerId.value = null
            _isFavorite.value = false
        }
    }
}
