/*
 * VehicleUtils turns SDK vehicle objects into display text, status checks, fuel range,
 * service-distance numbers and map decorations. Name helpers append make, model and year into a
 * shared StringBuilder and then trim it, falling back to stored image data and then to string
 * resources. The state checks each ask VehicleState.fromVehicle and compare the result. Decoration
 * parses the stored JSON and assigns it to VehiclesStorage.container, the same singleton that
 * normalizeVehicleName and getVehicleColor query. Unit conversion and the Context come from Koin
 * through get(), so those calls need a running Koin graph.
 */
package io.moj.mobile.android.motion.util

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.java.sdk.model.values.Distance
import io.moj.java.sdk.model.values.FuelEfficiency
import io.moj.java.sdk.model.values.FuelLevel
import io.moj.java.sdk.model.values.NextService
import io.moj.java.sdk.model.values.Odometer
import io.moj.java.sdk.model.values.VehicleDetails
import io.moj.java.sdk.model.values.VinDetails
import io.moj.java.sdk.model.values.Volume
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Storage
import io.moj.mobile.module.utility.android.common.StringUtils
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.AssetColor
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.core.model.ServiceSchedule
import io.moj.motion.base.core.model.vehicles.VehicleState
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import io.moj.motion.base.core.model.vehicles.VehiclesStorage.Vehicle
import io.moj.motion.base.core.model.vehicles.VehiclesStorage.Vehicle.VehicleImage
import io.moj.motion.base.util.LocalTimeUtils
import io.moj.motion.base.util.UnitConversionManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import kotlin.math.abs
import io.moj.java.sdk.model.Vehicle as MojioVehicle

object VehicleUtils : KoinComponent {
    /**
     * Tolerance for comparing the float odometer readings in hasOdometerBeenSetByUser.
     */
    const val EPSILON = 1e-5f

    fun normalizeVehicleName(
        context: Context,
        vehicle: MojioVehicle?,
        nameFormatterVin: (VehicleDetails?, StringBuilder) -> Unit = this::appendMakeModelYear,
        nameFormatterImage: (VehicleImage?, StringBuilder) -> Unit = this::appendMakeModelYear,
    ): String {
        // A non-empty user-set name is returned untrimmed and skips every fallback below.
        if (vehicle != null && !StringUtils.isStringNullOrEmpty(vehicle.name)) {
            return vehicle.name
        }
        val nameBuilder = StringBuilder()
        // Check VIN Information
        nameFormatterVin(vehicle?.vinDetails, nameBuilder)
        // The stored image is consulted only when the VIN formatter appended nothing, and the
        // default string only when both came up empty.
        if (nameBuilder.isEmpty()) {
            // Check Image information
            VehiclesStorage.getVehicle(vehicle?.id)?.vehicleImage?.let { nameFormatterImage(it, nameBuilder) }
        }
        if (nameBuilder.isEmpty()) {
            // Default
            nameBuilder.append(getDefaultVehicleName(context))
        }
        // Trimming every char up to a space removes the trailing separator the append helpers
        // leave, e.g. "Ford F-150 " with no year becomes "Ford F-150".
        return nameBuilder.toString().trim { it <= ' ' }
    }

    /**
     * Same as getMakeAndModel but substitutes the unknown-model string when neither make nor model
     * is present.
     */
    fun normalizeMakeAndModel(context: Context, details: VinDetails?): String {
        val nameBuilder = StringBuilder()
        appendMakeAndModel(details, nameBuilder)
        if (nameBuilder.isEmpty()) {
            // Default
            nameBuilder.append(getDefaultVehicleMakeAndModel(context))
        }
        return nameBuilder.toString().trim { it <= ' ' }
    }

    fun getMakeAndModel(details: VinDetails?): String {
        val nameBuilder = StringBuilder()
        appendMakeAndModel(details, nameBuilder)
        return nameBuilder.toString().trim { it <= ' ' }
    }

    fun getMakeAndModel(details: VehicleDetails?): String {
        val nameBuilder = StringBuilder()
        appendMakeAndModel(details, nameBuilder)
        return nameBuilder.toString().trim { it <= ' ' }
    }

    fun getMakeModelYear(details: VehicleDetails?): String {
        val nameBuilder = StringBuilder()
        appendMakeModelYear(details, nameBuilder)
        return nameBuilder.toString().trim { it <= ' ' }
    }

    private fun appendMakeAndModel(vinDetails: VinDetails?, nameBuilder: StringBuilder) {
        if (vinDetails == null) {
            return
        }
        val make = vinDetails.make
        val model = vinDetails.model
        appendMakeAndModel(make, model, nameBuilder)
    }

    private fun appendMakeAndModel(vinDetails: VehicleDetails?, nameBuilder: StringBuilder) {
        if (vinDetails == null) {
            return
        }
        appendMakeAndModel(vinDetails.make, vinDetails.model, nameBuilder)
    }

    fun appendMakeModelYear(details: VehicleDetails?, nameBuilder: StringBuilder) {
        if (details == null) {
            return
        }
        val make = details.make
        val model = details.model
        val year = details.year
        // A year of 0 is treated as absent, so make "Ford", model "F-150", year 0 appends "Ford
        // F-150 " with no year text.
        appendMakeModelYear(make, model, (if (year == 0) null else year)?.toString(), nameBuilder)
    }

    fun appendMakeModelYear(vehicleImage: VehicleImage?, nameBuilder: StringBuilder) {
        if (vehicleImage == null) {
            return
        }
        val make = vehicleImage.make
        val model = vehicleImage.model
        val year = vehicleImage.year
        appendMakeModelYear(make, model, year, nameBuilder)
    }

    /**
     * Make always gets a trailing space; when model is empty that space is left for the caller's
     * trim.
     */
    private fun appendMakeAndModel(make: String?, model: String?, nameBuilder: StringBuilder) {
        if (!StringUtils.isStringNullOrEmpty(make)) {
            nameBuilder.append(make).append(" ")
        }
        if (!StringUtils.isStringNullOrEmpty(model)) {
            nameBuilder.append(model)
        }
    }

    /**
     * Make and model each get a trailing space and year none, so only a missing year leaves
     * trailing whitespace.
     */
    private fun appendMakeModelYear(make: String?, model: String?, year: String?, nameBuilder: StringBuilder) {
        if (!StringUtils.isStringNullOrEmpty(make)) {
            nameBuilder.append(make).append(" ")
        }
        if (!StringUtils.isStringNullOrEmpty(model)) {
            nameBuilder.append(model).append(" ")
        }
        if (!StringUtils.isStringNullOrEmpty(year)) {
            nameBuilder.append(year)
        }
    }

    fun getDefaultVehicleName(context: Context): String = context.getString(R.string.unnamed_vehicle)

    fun getDefaultVehicleMakeAndModel(context: Context): String = context.getString(R.string.unknown_model)

    /**
     * List overload that only converts the ids to an array for the main overload.
     */
    fun getFormattedVehicleNameString(context: Context, vehicleIds: List<String>, vehicleList: List<MojioVehicle>): String {
        val vehicleIdsArr = vehicleIds.toTypedArray()
        return getFormattedVehicleNameString(context, vehicleIdsArr, vehicleList)
    }

    fun getFormattedVehicleNameString(context: Context, vehicleIds: Array<String>?, vehicleList: List<MojioVehicle>?): String {
        var text = ""

        // Null or empty ids, or a null vehicle list, produce the zero-vehicles text.
        if (vehicleIds != null && vehicleIds.isNotEmpty() && vehicleList != null) {
            // Each id is matched against every vehicle, so ids with no match add nothing, and
            // repeated ids add the same name again, which can push the count past the real
            // selection.
            val vehicleNameList =
                vehicleIds.flatMap { id ->
                    vehicleList.filter { vehicle ->
                        TextUtils.equals(id, vehicle.id)
                    }
                        .map { vehicle ->
                            normalizeVehicleName(context, vehicle)
                        }
                }

            text =
                when {
                    // Branch order matters: the "all" text wins first, so one selected id in a
                    // one-vehicle list shows cars_all rather than the name; 2 of 5 vehicles reach
                    // the two-name branch and 3 of 5 the count branch.
                    vehicleNameList.isNotEmpty() && vehicleNameList.size == vehicleList.size -> context.getString(R.string.cars_all)
                    vehicleNameList.size > 2 -> context.getString(R.string.cars_3_or_more, vehicleNameList.size)
                    vehicleNameList.size == 1 -> vehicleNameList[0]
                    vehicleNameList.size == 2 -> {
                        // The two names are ordered case-insensitively, so "audi" and "BMW" always
                        // render as "audi", "BMW" whatever order the ids came in.
                        if (vehicleNameList[0].compareTo(vehicleNameList[1], ignoreCase = true) < 0) {
                            context.getString(R.string.cars_2, vehicleNameList[0], vehicleNameList[1])
                        } else {
                            context.getString(R.string.cars_2, vehicleNameList[1], vehicleNameList[0])
                        }
                    }
                    else -> context.getString(R.string.cars_0)
                }
        } else {
            text = context.getString(R.string.cars_0)
        }

        return text
    }

    /**
     * Returns null when VIN details, total fuel capacity, fuel level or fuel efficiency is
     * missing; otherwise delegates to the arithmetic overload.
     */
    fun calculateRange(vehicle: MojioVehicle): Double? {
        val vinDetails = vehicle.vinDetails ?: return null
        val totalFuelCapacity = vinDetails.totalFuelCapacity
        val fuelLevel = vehicle.fuelLevel
        val fuelEfficiency = vehicle.fuelEfficiency

        return if (totalFuelCapacity != null && fuelLevel != null && fuelEfficiency != null) {
            calculateRange(totalFuelCapacity, fuelLevel, fuelEfficiency)
        } else {
            null
        }
    }

    /**
     * Fuel level is a percentage scaled by 0.01, so 50 with capacity base 60 and efficiency base
     * 10 gives 0.5 * 60 * 10 = 300. The inner values must be non-null, since each `!!` throws
     * NullPointerException otherwise.
     */
    fun calculateRange(
        fuelCapacity: Volume,
        fuelLevel: FuelLevel,
        fuelEfficiency: FuelEfficiency,
    ): Double = fuelLevel.value!! * 0.01 * fuelCapacity.baseValue!! * fuelEfficiency.baseValue!!

    /**
     * True only when both readings exist and differ by more than EPSILON; 1000.0 against
     * 1000.000001 counts as not set.
     */
    fun hasOdometerBeenSetByUser(vehicle: MojioVehicle?): Boolean =
        vehicle?.odometer?.value != null &&
            vehicle.virtualOdometer?.value != null &&
            abs(vehicle.odometer.value - vehicle.virtualOdometer.value) > EPSILON

    fun hasRealOdometerValue(vehicle: MojioVehicle?): Boolean = vehicle?.realOdometer != null

    /**
     * Requires a non-empty mojioId, a battery object and a true connected flag on it.
     */
    fun isConnected(vehicle: MojioVehicle?): Boolean =
        vehicle != null &&
            !TextUtils.isEmpty(vehicle.mojioId) &&
            !SanityUtils.isNull(vehicle.battery) &&
            SanityUtils.isTrue(vehicle.battery.connected)

    /**
     * Needs both a device id and a GPS-locked location; without the lock the vehicle still counts
     * as not set up.
     */
    fun isSetup(vehicle: MojioVehicle): Boolean {
        return !TextUtils.isEmpty(vehicle.mojioId) &&
            // If gps isn't locked, still show as stale until retrieved
            hasLocation(vehicle)
    }

    fun hasLocation(vehicle: MojioVehicle): Boolean {
        val location = vehicle.location
        return !SanityUtils.isNull(location) && LocationUtils.isGPSLocked(location)
    }

    fun isStale(
        context: Context,
        vehicle: MojioVehicle,
    ): Boolean {
        // A missing gateway time counts as stale.
        val gatewayTime = vehicle.gatewayTime ?: return true
        val currentTime = LocalTimeUtils.getCurrentLocalTime(context)
        val timeDiff = currentTime - gatewayTime
        val unknownVehicleThresholdMS =
            context.resources.getInteger(R.integer.vehicle_unknown_location_threshold_ms)
        // Stale once the elapsed time exceeds the resource threshold, e.g. 700000 elapsed against
        // a 600000 threshold returns true.
        return timeDiff > unknownVehicleThresholdMS
    }

    /**
     * Same calculation as isStale but against the separate offline threshold resource.
     */
    fun isStaleOffline(
        context: Context,
        vehicle: MojioVehicle,
    ): Boolean {
        val gatewayTime = vehicle.gatewayTime ?: return true
        val currentTime = LocalTimeUtils.getCurrentLocalTime(context)
        val timeDiff = currentTime - gatewayTime
        val unknownVehicleThresholdMS =
            context.resources.getInteger(R.integer.vehicle_unknown_location_to_offline_threshold_ms)
        return timeDiff > unknownVehicleThresholdMS
    }

    fun getTitleName(
        context: Context,
        vehicle: MojioVehicle?,
        live: Boolean,
    ): String {
        var vehicleName = normalizeVehicleName(context, vehicle)
        val vehicleState = VehicleState.fromVehicle(vehicle)
        // DRIVING_BUT_OFFLINE gets the offline suffix only when live is true, and
        // OFFLINE_SEARCHING never does here, unlike in isOfflineState.
        if (vehicleState == VehicleState.OFFLINE ||
            vehicleState == VehicleState.UNPLUGGED ||
            (live && vehicleState == VehicleState.DRIVING_BUT_OFFLINE) ||
            vehicleState == VehicleState.UNKNOWN ||
            vehicleState == VehicleState.OFF_LINE
        ) {
            vehicleName =
                context.getString(
                    R.string.toolbar_subtitle_vehicle_name_offline,
                    vehicleName,
                )
        }
        return vehicleName
    }

    fun isOfflineSearchingState(vehicleState: VehicleState): Boolean {
        return vehicleState == VehicleState.OFFLINE_SEARCHING
    }

    /**
     * Counts searching and driving-but-offline as offline, but not UNPLUGGED.
     */
    fun isOfflineState(vehicleState: VehicleState): Boolean {
        return vehicleState == VehicleState.OFFLINE ||
            vehicleState == VehicleState.OFFLINE_SEARCHING ||
            vehicleState == VehicleState.DRIVING_BUT_OFFLINE ||
            vehicleState == VehicleState.UNKNOWN ||
            vehicleState == VehicleState.OFF_LINE
    }

    fun isUnpluggedState(vehicle: MojioVehicle?): Boolean {
        return VehicleState.fromVehicle(vehicle) == VehicleState.UNPLUGGED
    }

    fun isSyncingState(vehicle: MojioVehicle?): Boolean {
        return VehicleState.fromVehicle(vehicle) == VehicleState.DRIVING_BUT_OFFLINE
    }

    fun isStolenState(vehicle: MojioVehicle?): Boolean {
        return VehicleState.fromVehicle(vehicle) == VehicleState.STOLEN
    }

    fun isDrivingState(vehicle: MojioVehicle?): Boolean {
        return VehicleState.fromVehicle(vehicle) == VehicleState.DRIVING
    }

    fun isParkedState(vehicle: MojioVehicle?): Boolean {
        return VehicleState.fromVehicle(vehicle) == VehicleState.PARKED
    }

    /**
     * Non-vehicle assets are never unplugged; a vehicle asset with no inner vehicle is passed to
     * fromVehicle as null.
     */
    fun isAssetVehicleUnplugged(asset: Asset): Boolean {
        if (asset.isVehicle) {
            return isUnpluggedState(asset.vehicle?.vehicle)
        }
        return false
    }

    /**
     * Parses the storage JSON once and then decorates every vehicle from it.
     */
    fun getDecoratedVehicles(
        gson: Gson,
        vehicles: List<MojioVehicle>,
        storage: Storage?,
    ): List<DecoratedVehicle> {
        val vehicleData = parseStorageToVehicleData(gson, storage)

        return getDecoratedVehicles(gson, vehicles, vehicleData)
    }

    fun getDecoratedVehicles(
        gson: Gson,
        vehicles: List<MojioVehicle>,
        storageMap: VehiclesStorage?,
    ): List<DecoratedVehicle> {
        // A null storage map, or a vehicle with no stored entry, gets the default decoration.
        return vehicles.map { vehicle ->
            getDecoratedVehicle(vehicle, storageMap?.getVehicle(vehicle.id))
        }
    }

    fun getDecoratedVehicle(
        gson: Gson,
        vehicle: MojioVehicle,
        storage: Storage?,
    ): DecoratedVehicle {
        val vehicleData = parseStorageToVehicleData(gson, storage)

        return getDecoratedVehicle(vehicle, vehicleData?.getVehicle(vehicle.id))
    }

    /**
     * Returns true when the odometer is missing or the schedule has an empty interval list. A null
     * schedule or null list falls through to the final any, which returns false.
     */
    fun isAnyServiceIntervalShouldBeDone(
        odometer: Odometer?,
        serviceSchedule: ServiceSchedule?,
        context: Context,
    ): Boolean {
        if (SanityUtils.isNull(odometer)) {
            return true
        }

        /** consider true if no intervals yet returned */
        if (serviceSchedule != null) {
            serviceSchedule.serviceIntervals?.let {
                if (it.isEmpty()) {
                    return true
                }
            }
        }

        /** Allowance added to the odometer before an interval counts as due */
        val overdueValue = context.resources?.getInteger(R.integer.service_schedule_mileage_limit) ?: 0
        // odometer is non-null here because the null case returned above.
        val vehicleOdometer = getConvertedOdometerValue(odometer!!)
        val overdue = vehicleOdometer + overdueValue

        // Ignore the upcoming service if completed earlier
        val upcomingServiceIntervals = serviceSchedule?.serviceIntervals?.filter { !it.completed }

        /** Loop through each interval and return true if any are overdue */
        return upcomingServiceIntervals?.any { it.distanceKey <= overdue } ?: false
    }

    /**
     * Converts to the user's display unit and takes the absolute value. When that unit is
     * kilometres it converts on to miles, then truncates, so 1234.9 becomes 1234.
     */
    fun getConvertedOdometerValue(odometer: Odometer): Int {
        val unitConversionManager = get<UnitConversionManager>()
        var odoConverted = Math.abs(unitConversionManager.convert(odometer))

        if (unitConversionManager.distanceUnit == DistanceUnit.KILOMETERS) {
            odoConverted =
                unitConversionManager.distanceUnit.convertTo(DistanceUnit.MILES).convert(odoConverted)
        }

        return odoConverted.toInt()
    }

    /**
     * Parsing replaces VehiclesStorage.container as a side effect before returning the singleton.
     * Null storage, a null value or malformed JSON return null and leave the container unchanged.
     */
    private fun parseStorageToVehicleData(
        gson: Gson,
        storage: Storage?,
    ): VehiclesStorage? {
        return try {
            storage?.value?.let {
                VehiclesStorage.container =
                    gson.fromJson(it, VehiclesStorage.VehicleContainer::class.java)
                VehiclesStorage
            }
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    /**
     * A missing stored entry passes null to both fromString calls and leaves the vehicle shown on
     * the map.
     */
    private fun getDecoratedVehicle(
        vehicle: MojioVehicle,
        vehicleData: Vehicle?,
    ): DecoratedVehicle {
        val color = AssetColor.fromString(vehicleData?.color)
        val model = DecoratedVehicle.Model.fromString(vehicleData?.icon)

        return DecoratedVehicle(
            vehicle = vehicle,
            decoration = DecoratedVehicle.Decoration(color, model),
            showOnMap = vehicleData?.showOnMap ?: true,
        )
    }

    /**
     * A missing distance falls back to a default Distance. Kilometres are converted on to miles as
     * with the odometer, but without the absolute value, and the result is truncated to an Int.
     */
    fun getConvertedNextServiceValue(nextService: NextService): Int {
        val unitConversionManager = get<UnitConversionManager>()

        val nextServiceDistance: Distance = nextService.distanceToNextService ?: Distance()

        var distanceToNextService = unitConversionManager.convert(nextServiceDistance)
        if (unitConversionManager.distanceUnit == DistanceUnit.KILOMETERS) {
            distanceToNextService =
                unitConversionManager.distanceUnit.convertTo(DistanceUnit.MILES)
                    .convert(distanceToNextService)
        }

        return distanceToNextService.toInt()
    }

    /**
     * Reads the same mileage allowance that isAnyServiceIntervalShouldBeDone adds, through the
     * Koin-provided Context, and returns 0 when resources are null.
     */
    fun getUpcomingServiceMileageLimitValue(): Int {
        /** Allowance added to the odometer before an interval counts as due */
        val resources = get<Context>().resources
        return resources?.getInteger(R.integer.service_schedule_mileage_limit) ?: 0
    }

    /**
     * The lookup uses the vehicleId argument, not vehicle.id.
     */
    fun getVehicleColor(
        vehicleId: String,
        vehicle: MojioVehicle?,
    ): String? {
        val vehicleImage = VehiclesStorage.getVehicle(vehicleId)?.vehicleImage
        // The detected VIN colour is used only when the stored hex is null and the detected value
        // is not blank. Otherwise the stored hex is returned, which may itself be null.
        return if (vehicleImage?.hex == null &&
            vehicle?.vinDetails?.detectedImageColor.isNullOrBlank().not()
        ) {
            vehicle?.vinDetails?.detectedImageColor
        } else {
            vehicleImage?.hex
        }
    }
}
