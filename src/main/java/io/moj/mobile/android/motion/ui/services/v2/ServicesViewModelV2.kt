/*
 * Builds the services list for one vehicle and keeps it current. Each build runs on an IO
 * coroutine, putting the stored favourite dealership first when there is one and then the service
 * entries that the flavour and feature flags allow. The result is published through
 * serviceListData and hasDealershipItem. The init block loads the vehicle, builds the list once
 * and subscribes to shared preferences, so a change to the dealership-info key rebuilds it;
 * onCleared removes that subscription.
 */
package io.moj.mobile.android.motion.ui.services.v2

import android.app.Application
import android.content.SharedPreferences
import android.location.Location
import android.telephony.PhoneNumberUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.services.v2.model.ServiceListItem
import io.moj.mobile.android.motion.ui.services.v2.model.ServiceType
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.helper.isEmergencyFeatureEnabled
import io.moj.motion.base.helper.isSVLFeatureEnabled
import io.moj.motion.base.helper.supportGasStations
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.manager.UserStorageManager
import io.moj.motion.data.model.dealership.Dealership
import io.moj.motion.data.model.repairshops.RepairShop
import io.moj.motion.data.repository.vehicle.VehicleInfoRepository
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ServicesViewModelV2(
    private val vehicleId: String,
    private val app: Application,
    private val vehicleInfoRepository: VehicleInfoRepository,
    private val userStorageManager: UserStorageManager,
    private val flavourManager: FlavourManager,
) : ViewModel(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Filled by a background coroutine started in init and null until the repository returns.
     */
    private var vehicle: Vehicle? = null
    /**
     * Set only when a build finds a stored dealership and never reset to null by a later build.
     */
    var repairShop: RepairShop? = null

    private val _serviceListData = MutableLiveData<List<ServiceListItem>>()
    val serviceListData: LiveData<List<ServiceListItem>> = _serviceListData

    private val _hasDealershipItem = MutableLiveData<Boolean>()
    val hasDealershipItem: LiveData<Boolean> = _hasDealershipItem

    init {
        viewModelScope.launch(Dispatchers.IO) {
            vehicle = vehicleInfoRepository.getVehicleById(vehicleId)
        }
        // This build does not wait for the vehicle load; the two coroutines run independently.
        buildServiceList()
        Preference.getPrefs(app)?.registerOnSharedPreferenceChangeListener(this)
    }

    private fun buildServiceList() {
        viewModelScope.launch(Dispatchers.IO) {
            var hasFavoriteItem = false
            val serviceInfoItems: MutableList<ServiceListItem> = mutableListOf()
            val favoriteDealership = userStorageManager.getStoredDealership()
            favoriteDealership?.let {
                repairShop = it.buildRepairShop()
                serviceInfoItems.add(buildDealershipItem(it))
                hasFavoriteItem = true
            }
            serviceInfoItems.addAll(buildServicesItems())
            // postValue is needed because this runs on the IO dispatcher; observers receive both
            // values later on the main thread.
            _hasDealershipItem.postValue(hasFavoriteItem)
            _serviceListData.postValue(serviceInfoItems)
        }
    }

    private fun buildDealershipItem(dealership: Dealership): ServiceListItem.Dealership {
        // Starts empty so that an exception from formatting leaves an empty number; a null result
        // from formatNumber also becomes empty text below.
        var phoneNumber: String? = ""
        try {
            phoneNumber = PhoneNumberUtils.formatNumber(
                dealership.phoneNumber,
                Locale.getDefault().country
            )
        } catch (_: Exception) {
            // an unformattable number is shown as empty
        }

        return ServiceListItem.Dealership(
            dealership.name ?: "",
            R.drawable.audi_logo,
            LatLng(dealership.latitude, dealership.longitude),
            "${phoneNumber ?: ""}\n\n${dealership.address ?: ""}, ${dealership.city ?: ""}, ${dealership.state ?: ""}"
        )
    }

    /**
     * Until the vehicle and its location have loaded, each coordinate falls back to 0.0, so
     * callers get latitude 0, longitude 0 rather than null.
     */
    fun getVehicleLocation(): Location {
        return Location("").apply {
            latitude = vehicle?.location?.lat?.toDouble() ?: 0.0
            longitude = vehicle?.location?.lng?.toDouble() ?: 0.0
        }
    }


    /**
     * Entries keep this fixed order, and roadside assistance and emergency share one flag, so they
     * are shown or hidden together.
     */
    private fun buildServicesItems(): List<ServiceListItem> {
        val itemsList = mutableListOf<ServiceListItem>()

        if (flavourManager.supportsRepairShops()) {
            itemsList.add(
                ServiceListItem.Regular(
                    app.getString(R.string.dealer_finder),
                    R.drawable.service_dealer_finder,
                    ServiceType.DEALER_FINDER
                )
            )
        }
        if (app.supportGasStations()) {
            itemsList.add(
                ServiceListItem.Regular(
                    app.getString(R.string.fuel_finder),
                    R.drawable.service_fuel_finder,
                    ServiceType.FUEL_FINDER
                )
            )
        }
        if (app.isEmergencyFeatureEnabled()) {
            itemsList.add(
                ServiceListItem.Regular(
                    app.getString(R.string.roadside_assistance),
                    R.drawable.service_roadside_assistance,
                    ServiceType.ROADSIDE_ASSISTANCE
                )
            )

            itemsList.add(
                ServiceListItem.Regular(
                    app.getString(R.string.emergency_services),
                    R.drawable.service_emergency,
                    ServiceType.EMERGENCY
                )
            )
        }
        if (app.isSVLFeatureEnabled()) {
            itemsList.add(
                ServiceListItem.Regular(
                    app.getString(R.string.stolen_vehicle),
                    R.drawable.service_stolen_vehicle,
                    ServiceType.STOLEN_VEHICLE
                )
            )
        }
        return itemsList
    }

    fun clearFavoriteDealership() {
        // Only clears storage; the list changes only if that write reaches
        // onSharedPreferenceChanged with the dealership key.
        viewModelScope.launch {
            userStorageManager.clearDealership()
        }
    }

    override fun onCleared() {
        super.onCleared()
        Preference.getPrefs(app)?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Other keys are ignored; each dealership change starts a fresh build that replaces the
        // whole list.
        if (key == Preference.DEALERSHIP_INFO.key) buildServiceList()
    }

    fun fetchDealership() {
        viewModelScope.launch {
            userStorageManager.fetchDealership()
        }
    }

}
