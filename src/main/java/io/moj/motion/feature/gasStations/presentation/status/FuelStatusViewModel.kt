/*
 * Drives a vehicle's fuel screen. On creation it turns the vehicle's fuel level into a fuel-status
 * view state and starts loading nearby best-price gas stations. The best-price section first shows
 * a loading row. It is then replaced either by station rows followed by a "see more nearby" row,
 * or by a single error row. The location that arrives with the stations is kept and handed to both
 * navigation calls, together with the vehicle id and the current title. Nullable state flows are
 * exposed through filterNotNull, so observers only ever receive data that has actually been
 * produced.
 */
package io.moj.motion.feature.gasStations.presentation.status

import android.content.Context
import android.location.Location
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.mobile.module.utility.android.extension.getTitleAndMessage
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.extension.launchSilent
import io.moj.mobile.module.utility.android.extension.mapNetworkError
import io.moj.mobile.module.utility.android.io.network.NetworkException
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.motion.base.core.BaseVM
import io.moj.motion.base.core.adapterDelegate.common.ErrorItemModel
import io.moj.motion.base.core.adapterDelegate.common.LoadingItemModel
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.base.core.model.values.FuelState
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter
import io.moj.motion.data.model.vehicles.gasStationsV2.date
import io.moj.motion.data.model.vehicles.gasStationsV2.price
import io.moj.motion.data.model.vehicles.gasStationsV2.priceFormatted
import io.moj.motion.feature.gasStations.R
import io.moj.motion.feature.gasStations.domain.GasStationsEntity
import io.moj.motion.feature.gasStations.domain.GasStationsInteractor
import io.moj.motion.feature.gasStations.presentation.common.GasStationPriceIndicatorVD
import io.moj.motion.feature.gasStations.presentation.status.adapter.GasStationItemModel
import io.moj.motion.feature.gasStations.presentation.status.adapter.SeeMoreNearbyItemModel
import io.moj.motion.feature.gasStations.presentation.status.viewData.BestPriceSectionVD
import io.moj.motion.feature.gasStations.presentation.status.viewData.FuelStatusVD
import io.moj.motion.libraries.resourceManager.domain.datasource.ResourceManager
import io.moj.motion.library.navigation.navigator.gasStations.GasStationsNavigator
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class FuelStatusViewModel(
    fuelStatusFragmentParams: FuelStatusFragmentParams,
    private val context: Context,
    private val resourceManager: ResourceManager,
    private val gasStationsInteractor: GasStationsInteractor,
    private val unitConversionManager: UnitConversionManager,
    private val gson: Gson,
    private val gasStationsNavigator: GasStationsNavigator,
) : BaseVM() {

    /**
     * Read once from the params and reused for the fuel query, the station query and both
     * navigation calls.
     */
    private val vehicleId = fuelStatusFragmentParams.vehicleId

    /**
     * Placeholder until the first station emission overwrites it, so navigating before stations
     * load passes this placeholder location.
     */
    private var location: Location = Location("")

    /**
     * Starts as the vehicle name, or as empty text when the params carry no name; navigation reads
     * its current value directly.
     */
    private val _fragmentTitle: MutableStateFlow<String> =
        MutableStateFlow(fuelStatusFragmentParams.vehicleName ?: "")
    val fragmentTitle: Flow<String> = _fragmentTitle

    /**
     * Stays null until the first fuel status is mapped, and filterNotNull keeps that initial null
     * away from the view.
     */
    private val _fuelStatus = MutableStateFlow<FuelStatusVD?>(null)
    val fuelStatus: Flow<FuelStatusVD> = _fuelStatus.filterNotNull()

    /**
     * Null only until fetchBestPrices sets the loading section; afterwards every update copies
     * this value.
     */
    private val _bestPriceSection: MutableStateFlow<BestPriceSectionVD?> = MutableStateFlow(null)
    val bestPricesSection: Flow<BestPriceSectionVD> = _bestPriceSection.filterNotNull()

    /**
     * Always prints one decimal place, so 12.34 becomes "12.3" and 5 becomes "5.0".
     */
    private val distanceFormat = DecimalFormat("####0.0")

    init {
        // The fill level is the sanitized fuel level as a float, forced to 0 when the level is
        // missing or the vehicle is offline. The color, however, comes from the raw level whatever
        // the offline flag says. For example, an offline vehicle at 60 shows a 0 fill but the
        // color for 60.
        gasStationsInteractor
            .getFuelStatus(vehicleId)
            .map { gasStationFuelStatus ->
                val fuelLevelPercentage =
                    (gasStationFuelStatus.fuelLevel?.let { SanityUtils.getValue(it) }?.toFloat()
                        ?.takeIf { !gasStationFuelStatus.isVehicleOffline } ?: 0F)
                val imageFillColor =
                    FuelState.stateForLevel(gasStationFuelStatus.fuelLevel).imageFillColorId
                FuelStatusVD(
                    fuelLevel = fuelLevelPercentage, statusColor = resourceManager.resolveColorAttr(
                        imageFillColor
                    )
                )
            }
            .flowOn(Dispatchers.IO)
            .catch { setError(it) }
            .onEach { _fuelStatus.value = it }
            .launchIn(viewModelScope)
        // Runs right after the fuel collection is launched, so both loads proceed side by side.
        fetchBestPrices()
    }

    /**
     * Each call resets the section to a single loading row and starts a new station collection
     * inside the launched coroutine.
     */
    fun fetchBestPrices() {
        viewModelScope.launchSilent {
            // Uppercases the first character of each space-separated word, so "best price nearby"
            // becomes "Best Price Nearby". Empty pieces from doubled spaces are kept, so the
            // original spacing survives the join.
            _bestPriceSection.value = BestPriceSectionVD(
                sectionName = resourceManager.getString(R.string.gasbuddy_overview_best_price_nearby_title)
                    .split(" ").map { it ->
                        if (it.isNotEmpty()) it.replaceFirstChar { it.uppercaseChar() } else it
                    }.joinToString(" ") { it },
                sectionItems = listOf(LoadingItemModel)
            )
            // launchIn(this) ties the collection to the coroutine started by launchSilent rather
            // than directly to viewModelScope.
            gasStationsInteractor
                .getStatusGasStations(vehicleId)
                .onEach { location = it.second }
                .map { (gasStationStatus, lastKnownLocation) ->
                    val selectedDistanceUnit =
                        if (unitConversionManager.distanceUnit == DistanceUnit.MILES) {
                            resourceManager.getString(R.string.mi)
                        } else {
                            resourceManager.getString(R.string.km)
                        }
                    gasStationStatus.gasStations.map {
                        it.mapToItemModel(
                            filterApplied = gasStationStatus.preferredFuelType,
                            priceSummary = gasStationStatus.priceSummary,
                            distanceUnit = selectedDistanceUnit,
                        )
                    }
                        .run {
                            // Copies the section that already holds the capitalized title,
                            // swapping the loading row for the station rows and appending the
                            // see-more row last.
                            _bestPriceSection.value?.copy(
                                sectionItems = this + SeeMoreNearbyItemModel(
                                    resourceManager.getString(R.string.gas_stations_see_more_nearby),
                                    gasStationStatus.sorting,
                                    gasStationStatus.preferredFuelType,
                                    gasStationStatus.searchLatLng
                                )
                            )
                        }
                }
                .flowOn(Dispatchers.IO)
                .catch { e ->
                    val ex = if (e is Exception) e.mapNetworkError(gson) else e
                    Log.e(this.TAG, "Error while fetching nearby gas stations", ex)
                    if (ex is NetworkException) {
                        setToast(ex.getTitleAndMessage(context).second)
                    } else {
                        ex.localizedMessage?.let {
                            setToast(it)
                        }
                    }
                    _bestPriceSection.value = _bestPriceSection.value?.copy(
                        sectionItems = listOf(
                            ErrorItemModel(
                                ID_ERROR_FETCH_BEST_PRICES,
                                resourceManager.getString(R.string.app_generic_list_item_error_text),
                                resourceManager.getString(R.string.app_generic_list_item_error_button),
                                true
                            )
                        )
                    )
                }
                .onEach { _bestPriceSection.value = it }
                .launchIn(this)
        }
    }

    /**
     * Passes along the station and its already formatted price from the row model, plus the last
     * stored location.
     */
    internal fun navigateToGasStationDetails(
        activityContext: Context,
        gasStationItemModel: GasStationItemModel
    ) {
        gasStationsNavigator.navigateToGasStationDetails(
            context = activityContext,
            vehicleId = vehicleId,
            vehicleName = _fragmentTitle.value,
            gasStation = gasStationItemModel.originalGasStation,
            priceFormatted = gasStationItemModel.formattedPrice,
            location = location
        )
    }

    /**
     * Opens the full list with the same vehicle id, title and last stored location as the details
     * navigation.
     */
    fun navigateToGasStationList(activityContext: Context) {
        gasStationsNavigator.navigateToGasStationList(
            context = activityContext,
            vehicleId = vehicleId,
            vehicleName = _fragmentTitle.value,
            location = location
        )
    }

    /**
     * Requires a non-null station id. The address is laid out as street, newline, "city, state",
     * for example "1 Main St\nSpringfield, IL", with a missing street or state left blank. A
     * distance of 2.04 with "mi" becomes "2.0 mi", and a missing distance gives empty text. Price,
     * update time and price indicator are all taken for the preferred fuel type.
     */
    private fun GasStation.mapToItemModel(
        filterApplied: GasStationsFilter,
        priceSummary: GasStationsEntity.PriceSummary,
        distanceUnit: String,
    ) = GasStationItemModel(
        id = id!!,
        name = stationName ?: "",
        formattedAddress = (address1 ?: "") + "\n" + city + ", " + (state ?: ""),
        formattedDistance = distanceToStation?.let { distanceFormat.format(it) + " $distanceUnit" }
            ?: "",
        formattedPrice = priceFormatted(filterApplied),
        formattedUpdatedTime = TimeUtils.getRelativeTimeSpanString(context, date(filterApplied)) ?: "",
        priceIndicatorVD = GasStationPriceIndicatorVD.valueOf(price(filterApplied), priceSummary),
        originalGasStation = this
    )

    companion object {
        // Id given to the error row built when the best-price fetch fails.
        const val ID_ERROR_FETCH_BEST_PRICES = 1
    }
}
