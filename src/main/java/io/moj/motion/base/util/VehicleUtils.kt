/*
 * Builds vehicle display names from a custom name, decoded VIN details or locally stored image
 * data, summarises sets of vehicles, derives range, odometer and service figures, classifies
 * connection and state, and merges locally stored decoration into DecoratedVehicle. Name building
 * runs through small append helpers that write into one StringBuilder and leave trailing spaces
 * for the caller to trim. The VehiclesStorage object is shared state: parseStorageToVehicleData
 * replaces its container from JSON, and normalizeVehicleName later reads vehicle images through
 * that same object. Extension functions at the end pick theme color attributes and fold oil, air
 * filter, brake fluid and tire pressure alerts into a vehicle's diagnostic codes, marked apart
 * from real ones by isExtraCode.
 */
package io.moj.motion.base.util

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.java.sdk.model.values.Distance
import io.moj.java.sdk.model.values.FuelEfficiency
import io.moj.java.sdk.model.values.FuelLevel
import io.moj.java.sdk.model.values.NextService
import io.moj.java.sdk.model.values.Odometer
import io.moj.java.sdk.model.values.VehicleDetails
import io.moj.java.sdk.model.values.VinDetails
import io.moj.java.sdk.model.values.Volume
import io.moj.mobile.module.utility.android.common.StringUtils
import io.moj.mobile.module.utility.android.os.ResourceUtils
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.motion.base.R
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.AssetColor
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.core.model.ServiceSchedule
import io.moj.motion.base.core.model.Storage
import io.moj.motion.base.core.model.vehicles.VehicleState
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import java.text.NumberFormat
import kotlin.math.abs
import kotlin.math.roundToInt
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import androidx.annotation.AttrRes
import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.java.sdk.model.values.DiagnosticCode
import io.moj.motion.base.core.model.OilWarningType
import io.moj.motion.base.extention.hasAirFilterAlert
import io.moj.motion.base.extention.hasBrakeFluidWarning
import io.moj.motion.base.extention.hasHighWarning
import io.moj.motion.base.extention.hasLowWarning
import io.moj.motion.base.extention.hasPressureWarning
import io.moj.motion.base.extention.hasVeryLowWarning
import io.moj.motion.base.extention.isTirePressureIssue
import io.moj.motion.base.extention.isTirePressureLow
import io.moj.motion.base.extention.isTirePressureSensorError
import io.moj.motion.base.extention.isTirePressureVeryLow

/**
 * Holds no fields of its own besides EPSILON; the conversion and formatting helpers fetch
 * UnitConversionManager and Context from Koin on each call, so Koin must be started before those
 * methods run.
 */
object VehicleUtils : KoinComponent {

    /**
     * The default tolerance for comparing float values.
     */
    const val EPSILON = 0.00001f

    /**
     * @param context : [Context] of the call. Can be null if just want to be safe or sure
     * that there is no default name in case there is no custom vehicle name set
     * @param vehicle: [Vehicle] from user, can be null
     * @param nameFormatterVin: a building block, vehicle name while parsing verification
     * @param nameFormatterImage: a building block, vehicle name while parsing verification image
     * @return : Vehicle custom name or a built name using the priority
     * 1st level: vehicle?.name
     * 2nd level: user vehicle image (if device data is not available)
     * 3rd level: default vehicle name
     */

    fun normalizeVehicleName(
        context: Context?,
        vehicle: Vehicle?,
        nameFormatterVin: (VehicleDetails?, StringBuilder) -> Unit = { it, sb ->
            appendMakeModelYear(it, sb)
        },
        nameFormatterImage: (VehiclesStorage.Vehicle.VehicleImage?, StringBuilder) -> Unit =
            { it, sb ->
                appendMakeModelYear(it, sb)
            }
    ): String {

        // A non-empty custom name wins outright and is returned untrimmed, unlike the built names
        // below.
        if (vehicle != null && !StringUtils.isStringNullOrEmpty(vehicle.name)) {
            return vehicle.name
        }

        val nameBuilder = StringBuilder()
        // 2nd level
        nameFormatterVin(vehicle?.vinDetails, nameBuilder)
        // Falls back to the locally stored vehicle image only when the VIN details produced
        // nothing, for example when vinDetails is null or make, model and year are all empty.
        if (nameBuilder.isEmpty()) {
            val localVehicle = VehiclesStorage.getVehicle(vehicle?.id)
            localVehicle?.vehicleImage?.let {
                nameFormatterImage(it, nameBuilder)
            }
        }
        // 3rd level
        if (nameBuilder.isEmpty() && context != null) {
            // Without a context this step is skipped, so the result can be an empty string.
            nameBuilder.append(getDefaultVehicleName(context))
        }
        // Trimming removes the trailing space the append helpers leave when a later part is
        // missing: make Honda, model Civic and year 0 build "Honda Civic " and return "Honda
        // Civic".
        return nameBuilder.toString().trim { it <= ' ' }
    }

    /**
     * Same make-and-model build as getMakeAndModel, but an empty result is replaced by the
     * localized unknown-model string before trimming.
     */
    fun normalizeMakeAndModel(context: Context, vinDetails: VinDetails?): String {
        val nameBuilder = StringBuilder()
        appendMakeAndModel(vinDetails, nameBuilder)
        if (nameBuilder.isEmpty())
            nameBuilder.append(getDefaultVehicleMakeAndModel(context))
        return nameBuilder.toString().trim { it <= ' ' }
    }

    fun getMakeAndModel(vinDetails: VinDetails?): String {
        val nameBuilder = StringBuilder()
        appendMakeAndModel(vinDetails, nameBuilder)
        return nameBuilder.toString().trim { it <= ' ' }
    }

    fun getMakeAndModel(vinDetails: VehicleDetails?): String {
        val nameBuilder = StringBuilder()
        appendMakeAndModel(vinDetails, nameBuilder)
        return nameBuilder.toString().trim { it <= ' ' }
    }

    fun getMakeModelYear(vinDetails: VehicleDetails?): String {
        val nameBuilder = StringBuilder()
        appendMakeModelYear(vinDetails, nameBuilder)
        return nameBuilder.toString().trim { it <= ' ' }
    }

    private fun appendMakeAndModel(vinDetails: VinDetails?, nameBuilder: StringBuilder) {
        vinDetails ?: return
        appendMakeAndModel(vinDetails.make, vinDetails.model, nameBuilder)
    }

    private fun appendMakeAndModel(vinDetails: VehicleDetails?, nameBuilder: StringBuilder) {
        vinDetails ?: return
        appendMakeAndModel(vinDetails.make, vinDetails.model, nameBuilder)
    }

    /**
     * A year of 0 is treated as absent, so it adds nothing and only make and model appear.
     */
    fun appendMakeModelYear(vinDetails: VehicleDetails?, nameBuilder: StringBuilder) {
        vinDetails ?: return
        appendMakeModelYear(
            vinDetails.make,
            vinDetails.model,
            (vinDetails.year.takeUnless { it == 0 })?.toString(),
            nameBuilder
        )
    }

    /**
     * The stored image keeps year as text, so no zero check applies on this path; an empty or null
     * year is simply skipped.
     */
    fun appendMakeModelYear(vehicle: VehiclesStorage.Vehicle.VehicleImage?, nameBuilder: StringBuilder) {
        vehicle ?: return
        appendMakeModelYear(vehicle.make, vehicle.model, vehicle.year, nameBuilder)
    }

    private fun appendMakeAndModel(make: String?, model: String?, nameBuilder: StringBuilder) {
        if (!StringUtils.isStringNullOrEmpty(make))
            nameBuilder.append(make).append(" ")
        if (!StringUtils.isStringNullOrEmpty(model))
            nameBuilder.append(model)
    }

    /**
     * Each present part is followed by a space except the year, so the output reads make model
     * year with missing parts left out; callers trim the trailing space this can leave.
     */
    private fun appendMakeModelYear(
        make: String?,
        model: String?,
        year: String?,
        nameBuilder: StringBuilder
    ) {
        if (!StringUtils.isStringNullOrEmpty(make))
            nameBuilder.append(make).append(" ")
        if (!StringUtils.isStringNullOrEmpty(model))
            nameBuilder.append(model).append(" ")
        if (!StringUtils.isStringNullOrEmpty(year))
            nameBuilder.append(year)
    }

    fun getDefaultVehicleName(context: Context): String {
        return context.getString(R.string.unnamed_vehicle)
    }

    fun getDefaultVehicleMakeAndModel(context: Context): String {
        return context.getString(R.string.unknown_model)
    }

    fun getFormattedVehicleNameString(
        context: Context,
        vehicleIds: List<String?>,
        vehicleList: List<Vehicle>
    ): String {
        // Converts the list and delegates; because the list is non-null, only an empty list or a
        // null portfolio takes the early cars_0 branch there.
        return getFormattedVehicleNameString(context, vehicleIds.toTypedArray(), vehicleList)
    }

    fun getFormattedVehicleNameString(
        context: Context,
        vehicleIds: Array<String?>?,
        vehiclesInPortfolio: List<Vehicle>?
    ): String {
        return if (vehicleIds.isNullOrEmpty() || vehiclesInPortfolio == null)
            context.getString(R.string.cars_0)
        else {
            val vehicleNames = ArrayList<String>()
            // Each id is matched against every portfolio vehicle, so an id repeated in the array
            // adds the same name twice, and ids with no match add nothing.
            vehicleIds.forEach { vehicleId ->
                vehiclesInPortfolio.forEach { vehicle ->
                    if (TextUtils.equals(vehicleId, vehicle.id)) {
                        vehicleNames.add(normalizeVehicleName(context, vehicle))
                    }
                }
            }
            when {
                // Branch order matters: matching as many names as the portfolio has vehicles gives
                // the all-cars string first, so a portfolio of two with both selected gets
                // cars_all rather than two names; with five in the portfolio and three matched,
                // cars_3_or_more receives 3.
                vehicleNames.isNotEmpty() && vehicleNames.size == vehiclesInPortfolio.size -> {
                    context.getString(R.string.cars_all)
                }
                vehicleNames.size > 2 -> {
                    context.getString(R.string.cars_3_or_more, vehicleNames.size)
                }
                vehicleNames.size == 1 -> {
                    vehicleNames[0]
                }
                vehicleNames.size == 2 -> {
                    // Two names are placed alphabetically ignoring case: bravo and Alpha come out
                    // as Alpha, bravo.
                    if (vehicleNames[0].compareTo(vehicleNames[1], ignoreCase = true) < 0) {
                        context.getString(R.string.cars_2, vehicleNames[0], vehicleNames[1])
                    } else {
                        context.getString(R.string.cars_2, vehicleNames[1], vehicleNames[0])
                    }
                }
                else -> {
                    // Reached when no id matched any portfolio vehicle.
                    context.getString(R.string.cars_0)
                }
            }
        }
    }

    /**
     * @param vehicle - An instance of Vehicle.
     * @return the range of the vehicle, or null if it cannot be calculated.
     */
    fun calculateRange(vehicle: Vehicle): Double? {
        // Range needs capacity from VIN details plus the current fuel level and efficiency; if any
        // of them is missing the result is null instead of a partial figure.
        val totalFuelCapacity = vehicle.vinDetails?.totalFuelCapacity
        val fuelLevel = vehicle.fuelLevel
        val fuelEfficiency = vehicle.fuelEfficiency
        if (totalFuelCapacity != null && fuelLevel != null && fuelEfficiency != null) {
            return calculateRange(totalFuelCapacity, fuelLevel, fuelEfficiency)
        }
        return null
    }

    fun calculateRange(
        fuelCapacity: Volume,
        fuelLevel: FuelLevel,
        fuelEfficiency: FuelEfficiency
    ): Double {
        // Fuel level is a percentage, scaled by 0.01 into a fraction of the tank: 50 percent of a
        // capacity of 60 with efficiency 10 gives 0.5 * 60 * 10 = 300, in the base units those
        // values carry. Each inner value must be non-null, since each !! throws otherwise.
        return (fuelLevel.value!! * 0.01 * fuelCapacity.baseValue!!) * fuelEfficiency.baseValue!!
    }

    fun hasOdometerBeenSetByUser(vehicle: Vehicle?): Boolean {
        // Both odometer readings must be present; with either missing there is nothing to compare
        // and the answer is false.
        if (vehicle?.odometer?.value == null || vehicle.virtualOdometer?.value == null)
            return false
        // A user-entered odometer shows up as a gap between the reported and virtual readings
        // larger than EPSILON; 1000.0 against 1000.0 gives false, 1000.0 against 1200.0 gives
        // true.
        return (Math.abs(vehicle.odometer.value - vehicle.virtualOdometer.value) > EPSILON)
    }

    fun hasRealOdometerValue(vehicle: Vehicle?): Boolean {
        return vehicle?.realOdometer != null
    }

    /**
     * Determines whether the vehicle is connected.
     * @param vehicle The vehicle object to check.
     * @return true if the vehicle is connected, false otherwise.
     */
    fun isConnected(vehicle: Vehicle?): Boolean {
        // All three must hold: a non-empty mojioId, a battery object, and its connected flag set
        // to true.
        return (vehicle != null) &&
            !TextUtils.isEmpty(vehicle.mojioId) &&
            !SanityUtils.isNull(vehicle.battery) &&
            SanityUtils.isTrue(vehicle.battery.connected)
    }

    fun isSetup(vehicle: Vehicle): Boolean {
        // Setup here means the vehicle has a mojioId and a GPS-locked location.
        return !TextUtils.isEmpty(vehicle.mojioId) && hasLocation(vehicle)
    }

    fun hasLocation(vehicle: Vehicle): Boolean {
        val locationInfo = vehicle.location
        return if (!SanityUtils.isNull(locationInfo)) {
            (LocationUtils.isGPSLocked(locationInfo))
        } else false
    }

    /**
     * @return true if the last Gateway message received is older than the unknown location threshold.
     */
    fun isStale(context: Context, vehicle: Vehicle): Boolean {
        val lastTime = vehicle.gatewayTime
                ?: return true // Last gateway time is null -> we have not received any gateway messages
        val curTime = LocalTimeUtils.getCurrentLocalTime(context)
        // Both times are treated as milliseconds, matching the millisecond threshold resource
        // compared below.
        val millisDiffSinceLastLocation = curTime - lastTime
        return millisDiffSinceLastLocation > context.resources
            .getInteger(R.integer.vehicle_unknown_location_threshold_ms)
    }

    /**
     * @return true if the last Gateway message received is older than the offline threshold.
     */
    fun isStaleOffline(context: Context, vehicle: Vehicle): Boolean {
        val lastTime = vehicle.gatewayTime
                ?: return true // Last gateway time is null -> we have not received any gateway messages
        val curTime = LocalTimeUtils.getCurrentLocalTime(context)
        val millisDiffSinceLastLocation = curTime - lastTime
        // Same check as isStale, measured against a separate offline threshold resource.
        return millisDiffSinceLastLocation > context.resources
            .getInteger(R.integer.vehicle_unknown_location_to_offline_threshold_ms)
    }

    fun getTitleName(context: Context, vehicle: Vehicle?, live: Boolean): String {
        var titleName = normalizeVehicleName(context, vehicle)
        val state = VehicleState.fromVehicle(vehicle)
        // Since && binds tighter than ||, DRIVING_BUT_OFFLINE only marks the title offline when
        // live is true; each other listed state marks it regardless of live.
        if (state === VehicleState.OFFLINE
            || state === VehicleState.UNPLUGGED
            || live && state === VehicleState.DRIVING_BUT_OFFLINE
            || state === VehicleState.UNKNOWN
            || state === VehicleState.OFF_LINE
        ) {
            titleName =
                context.getString(R.string.toolbar_subtitle_vehicle_name_offline, titleName)
        }
        return titleName
    }

    /**
     * Unlike getTitleName, UNPLUGGED is not offline here, and DRIVING_BUT_OFFLINE counts without
     * any live flag.
     */
    fun isOfflineState(vehicleState: VehicleState): Boolean {
        return vehicleState === VehicleState.OFFLINE
                || vehicleState === VehicleState.DRIVING_BUT_OFFLINE
                || vehicleState === VehicleState.UNKNOWN
                || vehicleState === VehicleState.OFF_LINE
    }

    fun isOfflineState(vehicle: Vehicle?): Boolean {
        val state = VehicleState.fromVehicle(vehicle)
        return state === VehicleState.OFFLINE
                || state === VehicleState.DRIVING_BUT_OFFLINE
                || state === VehicleState.UNKNOWN
                || state === VehicleState.OFF_LINE
    }

    fun isUnpluggedState(vehicle: Vehicle?): Boolean {
        val state =
            VehicleState.fromVehicle(vehicle)
        return state === VehicleState.UNPLUGGED
    }

    fun isSyncingState(vehicle: Vehicle?): Boolean {
        val state =
            VehicleState.fromVehicle(vehicle)
        return state === VehicleState.DRIVING_BUT_OFFLINE
    }

    fun isStolenState(vehicle: Vehicle?): Boolean {
        val state =
            VehicleState.fromVehicle(vehicle)
        return state === VehicleState.STOLEN
    }

    fun isDrivingState(vehicle: Vehicle?): Boolean {
        val state =
            VehicleState.fromVehicle(vehicle)
        return state === VehicleState.DRIVING
    }

    fun isParkedState(vehicle: Vehicle?): Boolean {
        val state =
            VehicleState.fromVehicle(vehicle)
        return state == VehicleState.PARKED
    }

    fun isAssetVehicleUnplugged(asset: Asset): Boolean {
        // Assets that are not vehicles are never reported as unplugged.
        return if (asset.isVehicle) isUnpluggedState((asset.vehicle)?.vehicle) else false
    }

    fun getDecoratedVehicles(
        gson: Gson,
        vehicles: List<Vehicle>,
        vehiclesStorage: Storage?
    ): List<DecoratedVehicle> {
        // Parses the stored JSON first, then decorates each vehicle; null storage or a parse
        // failure leaves every vehicle with default decoration.
        return getDecoratedVehicles(
            gson,
            vehicles,
            parseStorageToVehicleData(
                gson,
                vehiclesStorage
            )
        )
    }

    fun getDecoratedVehicles(
        gson: Gson,
        vehicles: List<Vehicle>,
        vehiclesStorage: VehiclesStorage?
    ): List<DecoratedVehicle> {
        // The output keeps the order and size of the input list; each vehicle is looked up by id,
        // and one with no stored entry gets default decoration.
        return vehicles.map { vehicle ->
            val vehicleData = vehiclesStorage?.getVehicle(vehicle.id)
            getDecoratedVehicle(vehicle, vehicleData)
        }
    }

    fun getDecoratedVehicle(
        gson: Gson,
        vehicle: Vehicle,
        vehiclesStorage: Storage?
    ): DecoratedVehicle {
        val vehiclesStorageConvert = parseStorageToVehicleData(gson, vehiclesStorage)
        val vehicleData = vehiclesStorageConvert?.getVehicle(vehicle.id)
        return getDecoratedVehicle(vehicle, vehicleData)
    }

    fun isAnyServiceIntervalShouldBeDone(
        odometer: Odometer?,
        serviceSchedule: ServiceSchedule?,
        context: Context
    ): Boolean {

        // A missing odometer, or a schedule whose interval list is empty, counts as service due; a
        // null schedule or null interval list instead falls through to false.
        if (SanityUtils.isNull(odometer))
            return true

        if (serviceSchedule?.serviceIntervals?.isEmpty() == true)
            return true

        val dashboardAlertLimit =
            context.resources?.getInteger(R.integer.service_schedule_mileage_limit) ?: 0

        // The odometer is turned into whole miles, then widened by the configured alert limit so
        // intervals coming due soon also count: odometer 9,500 with a limit of 1,000 gives 10,500,
        // and an incomplete interval with distanceKey 10,000 returns true.
        val odometerValue = getConvertedOdometerValue(odometer!!)
        val odometerAlertValue = odometerValue + dashboardAlertLimit
        serviceSchedule?.serviceIntervals?.let {
            // Completed intervals are ignored however far behind the odometer they are.
            val filtered = it.filter { serviceInterval -> !serviceInterval.completed }
            return filtered.any { serviceInterval ->
                serviceInterval.distanceKey <= odometerAlertValue
            }
        }
        return false
    }

    fun getConvertedOdometerValue(odometer: Odometer): Int {
        val unitConversionManager: UnitConversionManager = get()
        // abs drops any negative sign before the unit handling below.
        var distance = abs(
            unitConversionManager.convert(odometer)
        )
        // The manager's converted figure is in the user's unit; a kilometre figure is turned into
        // miles so the result is in miles for both settings, and toInt truncates, so 12.9 becomes
        // 12.
        if (unitConversionManager.distanceUnit == DistanceUnit.KILOMETERS) {
            distance = DistanceUnit.KILOMETERS.convertTo(DistanceUnit.MILES).convert(distance)
        }
        return distance.toInt()
    }

    fun getFormattedOdometerValue(odometer: Odometer): Pair<String, String> {
        val unitConversionManager: UnitConversionManager = get()
        // Rounds to the nearest whole number in the user's unit, formats it for the app locale,
        // and pairs it with the localized unit label.
        val distance = unitConversionManager.convert(odometer).roundToInt()
        val formattedValue = NumberFormat.getNumberInstance(
            ResourceUtils.getLocale(get<Context>())
        ).format(distance)

        val unit = get<Context>().getString(
            ContentUtils.getLabel(unitConversionManager.distanceUnit)
        )
        return formattedValue to unit
    }

    private fun parseStorageToVehicleData(
        gson: Gson,
        vehiclesStorage: Storage?
    ): VehiclesStorage? {
        // Null storage or a null value gives null without touching VehiclesStorage.
        val jsonValue = vehiclesStorage?.value
        return try {
            jsonValue?.let {
                // Assigns the parsed container onto the shared VehiclesStorage object and returns
                // that object itself, so later reads through it, such as the image fallback in
                // normalizeVehicleName, see the new container.
                VehiclesStorage.apply {
                    container = gson.fromJson(
                        jsonValue,
                        VehiclesStorage.VehicleContainer::class.java
                    )
                }
            }
        } catch (jse: JsonSyntaxException) {
            // Malformed JSON returns null; since the assignment never completed, the shared
            // container keeps whatever it held before.
            null
        }
    }

    private fun getDecoratedVehicle(
        originalVehicle: Vehicle,
        vehicleData: VehiclesStorage.Vehicle?
    ): DecoratedVehicle {
        val decoration = DecoratedVehicle.Decoration(
            color = AssetColor.fromString(vehicleData?.color),
            model = DecoratedVehicle.Model.fromString(vehicleData?.icon)
        )
        // Vehicles with no stored entry, or no showOnMap value, are shown on the map by default.
        val showOnMap = vehicleData?.showOnMap ?: true
        return DecoratedVehicle(
            vehicle = originalVehicle,
            decoration = decoration,
            showOnMap = showOnMap
        )
    }

    fun getConvertedNextServiceValue(nextService: NextService): Int {
        val unitConversionManager: UnitConversionManager = get()

        // A missing distance is replaced by a new Distance before conversion; the sign is kept
        // here, unlike getConvertedOdometerValue, and the result is also given in miles.
        val distance = unitConversionManager.convert(
            nextService.distanceToNextService ?: Distance()
        )

        return if (unitConversionManager.distanceUnit == DistanceUnit.KILOMETERS) {
            DistanceUnit.KILOMETERS.convertTo(DistanceUnit.MILES).convert(distance).toInt()
        } else distance.toInt()
    }

    fun getUpcomingServiceMileageLimitValue(): Int {
        val context: Context = get<Context>()
        // Same mileage limit that isAnyServiceIntervalShouldBeDone adds to the odometer; 0 when
        // resources are unavailable.
        return context.resources?.getInteger(R.integer.service_schedule_mileage_limit) ?: 0
    }
}

/**
 * Missing fuel level (null from SanityUtils) gives statusFourColor. 0.0 up to below 25.0 gives
 * statusThreeColor, 25.0 up to below 50.0 statusTwoColor, and anything else, e.g. 80.0, statusOnColor.
 */
fun FuelLevel?.detectLevelColor(): Int {
    val value = SanityUtils.getValue(this) ?: return R.attr.statusFourColor

    return when {
        value >= 0.0 && value < 25.0 -> R.attr.statusThreeColor
        value >= 25.0 && value < 50.0 -> R.attr.statusTwoColor
        else -> R.attr.statusOnColor
    }
}

@AttrRes
fun List<DiagnosticCode>?.detectLevelColor(): Int {
    // A null list, or one with no HIGH severity code, gives statusTwoColor; a single HIGH code is
    // enough for statusThreeColor. The inner return exits the function directly.
    return this?.let {
        return if (it.any { it.severity == RiskSeverity.HIGH })
            R.attr.statusThreeColor
        else
            R.attr.statusTwoColor
    } ?: R.attr.statusTwoColor
}




/**
 * Starts from the vehicle's existing codes, appends synthetic codes for oil level, air filter,
 * brake fluid, oil pressure and tire pressure built from localized strings, flags each with
 * isExtraCode = true, and writes the de-duplicated array back into diagnosticCodes. The vehicle is
 * changed in place, and since the context supplies every text, the code strings follow the
 * context's locale.
 */
fun Vehicle.collectDTCs(context: Context) {
    var dtcs = mutableListOf<DiagnosticCode>()

    // DTCs
    diagnosticCodes?.let {
        dtcs.addAll(diagnosticCodes)
    }

    // Oil level
    engineOil?.let { oil ->
        var type: OilWarningType? = null
        // Only the most severe oil level warning is kept: very low is checked before low, and low
        // before high, so at most one oil level code is added.
        when {
            oil.hasVeryLowWarning() -> {
                type = OilWarningType.LEVEL_VERY_LOW
            }

            oil.hasLowWarning() -> {
                type = OilWarningType.LEVEL_LOW
            }

            oil.hasHighWarning() -> {
                type = OilWarningType.LEVEL_HIGH
            }
        }
        type?.let {
            val dtc = DiagnosticCode()
            dtc.code = context.getString(R.string.vehicle_timeline_type_oil_level)
            dtc.description = context.getString(
                R.string.vehicle_overview_dtc_oil_and_pressure_alert,
                VehicleUtils.normalizeVehicleName(context, this),
                context.getString(it.keyResId)
            )
            dtc.instructions = it.key
            dtc.severity = RiskSeverity.HIGH
            dtc.timestamp = engineOil?.timestamp
            dtc.ignored = false
            dtc.isExtraCode = true
            dtcs.add(dtc)
        }
    }

    // Air filter
    if (hasAirFilterAlert()) {
        // The air filter code takes the engine oil timestamp, so its timestamp is null when
        // engineOil is null.
        DiagnosticCode().also { dtc ->
            dtc.code =
                context.getString(R.string.vehicle_timeline_type_air_filter_message)
            dtc.description =
                context.getString(R.string.vehicle_timeline_type_air_filter_dtc_description)
            dtc.instructions =
                context.getString(R.string.vehicle_timeline_type_air_filter_dtc_instructions)
            dtc.severity = RiskSeverity.MEDIUM
            dtc.timestamp = engineOil?.timestamp
            dtc.ignored = false
            dtc.isExtraCode = true
            dtcs.add(dtc)
        }
    }

    // Brake fluid
    if (hasBrakeFluidWarning()) {
        val dtc = DiagnosticCode()
        dtc.code = context.getString(R.string.vehicle_timeline_type_brake_fluid_level_screen_title)
        dtc.description = context.getString(
            R.string.vehicle_health_type_brake_fluid_card_message,
            VehicleUtils.normalizeVehicleName(context, this)
        )
        dtc.timestamp = brakeFluid.timestamp
        dtc.severity = RiskSeverity.MEDIUM
        dtc.ignored = false
        dtc.isExtraCode = true
        dtcs.add(dtc)
    }

    // Oil pressure
    engineOil?.let { oil ->
        if (oil.hasPressureWarning()) {
            // Oil pressure is checked apart from oil level, so one oil reading can add both a
            // level code and a pressure code.
            val dtc = DiagnosticCode()
            dtc.code = context.getString(R.string.vehicle_timeline_type_oil_pressure)
            dtc.description = context.getString(
                R.string.vehicle_overview_dtc_oil_and_pressure_alert,
                VehicleUtils.normalizeVehicleName(context, this),
                context.getString(OilWarningType.PRESSURE_LOW.keyResId)
            )
            dtc.instructions = OilWarningType.PRESSURE_LOW.key
            dtc.severity = RiskSeverity.HIGH
            dtc.timestamp = engineOil?.timestamp
            dtc.ignored = false
            dtc.isExtraCode = true
            dtcs.add(dtc)
        }
    }

    // Tire pressure
    tirePressure?.let { pressure ->
        when {
            // At most one tire pressure code is added, chosen in the order very low, low, sensor
            // error, then general issue; only very low is HIGH severity.
            pressure.isTirePressureVeryLow() -> {
                val dtc = DiagnosticCode()
                dtc.code = context.getString(R.string.vehicle_dtc_tire_pressure_very_low)
                dtc.description =
                    context.getString(R.string.vehicle_dtc_tire_pressure_very_low_instructions)
                dtc.instructions = context.getString(R.string.vehicle_dtc_tire_pressure_very_low)
                dtc.severity = RiskSeverity.HIGH
                dtc.timestamp = pressure.timestamp
                dtc.ignored = false
                dtc.isExtraCode = true
                dtcs.add(dtc)
            }

            pressure.isTirePressureLow() -> {
                val dtc = DiagnosticCode()
                dtc.code = context.getString(R.string.vehicle_dtc_tire_pressure_low)
                dtc.description =
                    context.getString(R.string.vehicle_dtc_tire_pressure_low_instructions)
                dtc.instructions = context.getString(R.string.vehicle_dtc_tire_pressure_low)
                dtc.severity = RiskSeverity.MEDIUM
                dtc.timestamp = pressure.timestamp
                dtc.ignored = false
                dtc.isExtraCode = true
                dtcs.add(dtc)
            }

            pressure.isTirePressureSensorError() -> {
                val dtc = DiagnosticCode()
                dtc.code = context.getString(R.string.vehicle_dtc_tire_pressure_sensor_error)
                dtc.description =
                    context.getString(R.string.vehicle_dtc_tire_pressure_sensor_error_instructions)
                dtc.instructions =
                    context.getString(R.string.vehicle_dtc_tire_pressure_sensor_error)
                dtc.severity = RiskSeverity.MEDIUM
                dtc.timestamp = pressure.timestamp
                dtc.ignored = false
                dtc.isExtraCode = true
                dtcs.add(dtc)
            }

            pressure.isTirePressureIssue() -> {
                val dtc = DiagnosticCode()
                dtc.code = context.getString(R.string.vehicle_dtc_tire_pressure_issue)
                dtc.description =
                    context.getString(R.string.vehicle_dtc_tire_pressure_issue_instructions)
                dtc.instructions = context.getString(R.string.vehicle_dtc_tire_pressure_issue)
                dtc.severity = RiskSeverity.MEDIUM
                dtc.timestamp = pressure.timestamp
                dtc.ignored = false
                dtc.isExtraCode = true
                dtcs.add(dtc)
            }
        }
    }

    // With nothing gathered, diagnosticCodes is left as it was, so a null array stays null.
    // Because the synthetic codes get the same code text and timestamp each time, running this
    // again on the same vehicle with the same locale does not stack copies.
    if (dtcs.isNotEmpty()) {
        // Drop duplicates sharing the same code and timestamp
        diagnosticCodes = dtcs.distinctBy { it.code to it.timestamp }.toTypedArray()
    }
}

/**
 * Special codes are the ones marked with isExtraCode set to true, as collectDTCs adds them; null
 * when the vehicle has no codes.
 */
fun Vehicle.getSpecialDTCs(): List<DiagnosticCode>? {
    return diagnosticCodes?.filter { it.isExtraCode == true }
}

/**
 * Normal codes are those whose isExtraCode flag is false; null when the vehicle has no codes.
 */
fun Vehicle.getNormalDTCs(): List<DiagnosticCode>? {
    return diagnosticCodes?.filter { it.isExtraCode == false }
}
