/*
 * Holds the home screen's shared state as LiveData, namely the selected asset, panel state,
 * current trip, completed-trip vehicle id, overview readiness and contextual card data, each
 * written through a setter and exposed read-only. Contextual card events pass through a switch on
 * the distinct panel state, so card data set while the panel is in state 1 or 2 is held back until
 * the state changes. On creation it fetches the dealership in a coroutine. The app review check
 * reads the selected asset, so it does nothing until setSelectedAsset has stored an asset.
 */
package io.moj.mobile.android.motion.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import io.moj.java.sdk.model.Trip
import io.moj.java.sdk.model.User
import io.moj.mobile.android.motion.data.interactor.AssetDeviceInteractor
import io.moj.mobile.android.motion.data.interactor.user.UserInteractor
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.ui.features.common.overview.OverviewViewModel.ViewEffect
import io.moj.mobile.android.motion.ui.home.contextualcard.ContextualCardsHolder.Data
import io.moj.mobile.android.motion.util.livedata.ContentProviderLiveData
import io.moj.mobile.module.utility.android.extension.livedata.SingleLiveEvent
import io.moj.mobile.module.utility.android.extension.livedata.getDistinct
import io.moj.motion.base.core.BaseVM
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.util.livedata.ConsumableEvent
import io.moj.motion.data.manager.UserStorageManager
import io.moj.motion.feature.app_review.data.asset.AssetAppReviewInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeVM(
    assetDeviceInteractor: AssetDeviceInteractor,
    userInteractor: UserInteractor,
    userStorageManager: UserStorageManager,
    private val appReviewInteractor: AssetAppReviewInteractor,
) : BaseVM() {

    private val _viewEffect = SingleLiveEvent<ViewEffect>()
    val viewEffect: LiveData<ViewEffect>
        get() = _viewEffect

    private val _assetDeviceMap: LiveData<AssetDeviceMap?> = assetDeviceInteractor.assetDeviceMapLive
    val assetDeviceMap: LiveData<AssetDeviceMap?>
        get() = _assetDeviceMap

    val user: User? = userInteractor.user

    private val _selectedAsset = MutableLiveData<Asset>()
    var selectedAsset: LiveData<Asset> = _selectedAsset

    private val _panelState = MutableLiveData<Int>()
    var panelState: LiveData<Int> = _panelState

    /**
     * Written only by contextualCardDataUpdate and seen by observers only through
     * contextualCardDataEvent while the panel state is other than 1 or 2.
     */
    private val _contextualCardDataEvent = MutableLiveData<ConsumableEvent<Data?>>()
    /**
     * Never assigned in this class, so while it is the active source observers of
     * contextualCardDataEvent receive no value.
     */
    private val _emptyContextualCardData = MutableLiveData<ConsumableEvent<Data?>>()

    // In panel states 1 and 2 the empty source is observed, so no card data is delivered
    val contextualCardDataEvent: LiveData<ConsumableEvent<Data?>> = _panelState.getDistinct().switchMap {
        // For example, with states 0, then 2, then 0, the switch first follows the real source,
        // then the empty one, then re-attaches to the real source, which hands over its latest
        // stored event.
        if (it == 1 || it == 2) {
            _emptyContextualCardData
        } else {
            _contextualCardDataEvent
        }
    }

    private val _contextualCardAvailabilityState = MutableLiveData<Boolean>()
    val contextualCardAvailabilityState: LiveData<Boolean> = _contextualCardAvailabilityState

    init {
        viewModelScope.launch {
            userStorageManager.fetchDealership()
        }
    }

    private val _overviewReady: MutableLiveData<Boolean> = MutableLiveData()
    var overviewReady: LiveData<Boolean> = _overviewReady

    private val _currentTrip = MutableLiveData<Trip>()
    var currentTrip: LiveData<Trip> = _currentTrip

    private val _onTripCompleted = MutableLiveData<String>()
    var onTripCompleted: LiveData<String> = _onTripCompleted

    fun setSelectedAsset(asset: Asset?) {
        _selectedAsset.value = asset
    }

    fun setPanelState(newState: Int) {
        _panelState.value = newState
    }

    fun contextualCardDataUpdate(data: Data?) {
        _contextualCardDataEvent.value = ConsumableEvent(data)
    }

    /**
     * Skips the write when the value is unchanged, so observers are not notified twice for the
     * same readiness.
     */
    fun setOverviewReady(ready: Boolean = true) {
        if (_overviewReady.value != ready) {
            _overviewReady.value = ready
        }
    }

    fun setCurrentTrip(trip: Trip?) {
        _currentTrip.value = trip
    }

    fun setTripCompleted(vehicleId: String?) {
        _onTripCompleted.value = vehicleId
    }

    /**
     * Relies on the interactor's map being a ContentProviderLiveData, since any other type makes
     * this cast throw ClassCastException.
     */
    fun invalidateAssetDeviceMap() {
        (_assetDeviceMap as ContentProviderLiveData<AssetDeviceMap>).onChanged()
    }

    fun setContextualCardAvailabilityState(state: Boolean) {
        // The check reads the current value but the write is posted, so it works from any thread.
        // A second call made before the post lands still sees the old value.
        if (_contextualCardAvailabilityState.value != state) {
            _contextualCardAvailabilityState.postValue(state)
        }
    }

    fun requestAppReviewState() {
        // Runs on the IO dispatcher, so results go out with postValue. If no asset is selected it
        // returns before asking the interactor.
        viewModelScope.launch(Dispatchers.IO) {
            val shouldDisplayAppReview = appReviewInteractor.canShowAppReview(
                input = selectedAsset.value ?: return@launch
            )
            if (shouldDisplayAppReview) {
                _viewEffect.postValue(ViewEffect.DisplayAppReviewPrompt)
                appReviewDisplayed()
            }
        }
    }

    /**
     * Records the display in its own IO coroutine, started only after the prompt effect has been
     * posted.
     */
    private fun appReviewDisplayed() {
        viewModelScope.launch(Dispatchers.IO) {
            appReviewInteractor.appReviewDisplayed()
        }
    }
}
