/*
 * Builds the home-screen contextual cards for one vehicle asset. It combines the vehicle's own
 * state with the device, trips, gas stations, geofences, roadside request, SOS contacts and smart
 * fuel recommendation that the caller supplies. The public extension hands everything to a private
 * builder. The builder runs a fixed series of independent checks, and each check appends zero or
 * more cards to one mutable list. The list is then sorted by card priority. Resource booleans and
 * stored preferences gate several cards, so the same data can give different lists depending on
 * build resources or user choices.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard

import android.content.Context
import io.moj.java.sdk.model.Trip
import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.java.sdk.utils.TimeUtils
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.android.motion.data.model.Geofence
import io.moj.mobile.android.motion.ui.home.contextualcard.card.AirFilterAlertCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.AwaitingFirstTripCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.BatteryAlertCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.BrakeFluidWarningCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.BusinessTripCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.ContextualCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.CreateGeofenceCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.DeviceOfflineCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.DeviceUnpluggedCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.DeviceUnpluggedCardWithButton
import io.moj.mobile.android.motion.ui.home.contextualcard.card.DtcCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.GasStationsLowFuelCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.IncompleteCarProfileCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.IncompleteGeofenceCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.LowBatteryCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.LowFuelCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.MultipleDtcCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.OilWarningCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.OilWarningType
import io.moj.mobile.android.motion.ui.home.contextualcard.card.RoadsideRequestBookedCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.RoadsideRequestCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.RoadsideRequestSentCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.SosSendCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.SosSetupCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.TirePressureWarningCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.getPriority
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.getNormalDTCs
import io.moj.mobile.android.motion.util.extension.getBoolean
import io.moj.mobile.android.motion.util.extension.hasAirFilterAlert
import io.moj.mobile.android.motion.util.extension.hasBatteryAlert
import io.moj.mobile.android.motion.util.extension.hasWarning
import io.moj.mobile.android.motion.util.extension.hasHighWarning
import io.moj.mobile.android.motion.util.extension.hasLowWarning
import io.moj.mobile.android.motion.util.extension.hasPressureWarning
import io.moj.mobile.android.motion.util.extension.hasVeryLowWarning
import io.moj.mobile.android.motion.util.extension.isTirePressureIssue
import io.moj.mobile.android.motion.util.extension.isTirePressureLow
import io.moj.mobile.android.motion.util.extension.isTirePressureSensorError
import io.moj.mobile.android.motion.util.extension.isTirePressureVeryLow
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.enums.AllstateRequestStatus
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.base.core.model.vehicles.VehicleState
import io.moj.motion.base.helper.isSmartFuelRecommendationSupported
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.model.sos.SosContact

/**
 * Public entry point, which passes every argument unchanged to the private builder below.
 */
fun Asset.generateContextualCards(
    context: Context,
    device: Device?,
    trips: List<Trip>?,
    gasStations: List<GasStation>,
    geofences: List<Geofence>?,
    allstateRequestResponse: RoadsideCardData?,
    sosContacts: List<SosContact>?,
    smartGasStationRecommendation: GasStation?,
): List<ContextualCard> {
    return generateVehicleContextualCards(
        context = context,
        device = device,
        trips = trips,
        gasStations = gasStations,
        geofences = geofences,
        allstateRequestResponse = allstateRequestResponse,
        sosContacts = sosContacts,
        smartGasStationRecommendation = smartGasStationRecommendation,
    )
}

private fun Asset.generateVehicleContextualCards(
    context: Context,
    device: Device?,
    trips: List<Trip>?,
    gasStations: List<GasStation>,
    geofences: List<Geofence>?,
    allstateRequestResponse: RoadsideCardData?,
    sosContacts: List<SosContact>?,
    smartGasStationRecommendation: GasStation?,
): List<ContextualCard> {
    val cardList = mutableListOf<ContextualCard>()

    // If the asset has no vehicle, or its wrapper holds no vehicle, the result is an empty list
    // before any check runs, so not even an active roadside request gets a card.
    val vehicle = this.vehicle?.vehicle ?: return emptyList()

    // Only a request that is neither cancelled nor completed produces a card, so finished requests
    // drop off the home screen.
    allstateRequestResponse?.let { response ->
        if (response.request.status !== AllstateRequestStatus.CANCELLED && response.request.status !== AllstateRequestStatus.COMPLETED) {
            // NEW_JOB gives the "sent" card with the service type's display name and the request
            // id. BOOKED gives the booked card. Any other status that is still active falls to the
            // generic request card. The last two both take their title arguments from the
            // response.
            val card: ContextualCard = when (response.request.status) {
                AllstateRequestStatus.NEW_JOB -> RoadsideRequestSentCard.newInstance(
                    context.getString(response.serviceType.displayedNameResId),
                    response.request.id
                )
                AllstateRequestStatus.BOOKED -> RoadsideRequestBookedCard.newInstance(response, response.getCardTitleArgs(context))
                else -> RoadsideRequestCard.newInstance(response, response.getCardTitleArgs(context))
            }
            cardList.add(card)
        }
    }

    // A vehicle with no mojioId gets an unplugged card here, and the offline check below skips it,
    // so it never shows both cards.
    if (vehicle.mojioId == null) {
        cardList.remove(DeviceOfflineCard)
        // The resource flag chooses between the variant with a button, whose message names the
        // normalized vehicle, and the plain shared card object.
        if (context.getBoolean(R.bool.vehicle_hardware_unplugged_tracking)) {
            cardList.add(
                DeviceUnpluggedCardWithButton(
                    vehicle,
                    context.getString(
                        R.string.device_unplugged_dialog_message,
                        VehicleUtils.normalizeVehicleName(context, vehicle)
                    )
                )
            )
        } else {
            cardList.add(DeviceUnpluggedCard)
        }
    }

    // When the vehicle is not offline, an empty trip list means no trips have been recorded yet. A
    // null list is treated as unknown and adds no card.
    if (VehicleUtils.isOfflineState(VehicleState.fromVehicle(vehicle))) {
        // The offline card needs a mojioId, which keeps it exclusive with the unplugged card added
        // above.
        if (vehicle.mojioId != null)
            cardList.add(DeviceOfflineCard)
    } else {
        trips?.let {
            if (it.isEmpty()) cardList.add(AwaitingFirstTripCard)
        }
    }

    // Air filter alert
    if (vehicle.hasAirFilterAlert()) {
        // The timestamp comes through a null-safe chain, so a warning without a timestamp still
        // reaches TimeUtils with a null value.
        cardList += AirFilterAlertCard.newInstance(
            assetId = vehicle.id,
            assetName = VehicleUtils.normalizeVehicleName(context, vehicle),
            timestamp = TimeUtils.convertTimestampToMillis(
                vehicle.predictiveMaintenance?.airFilterPredictiveWarning?.timestamp
            )
        )
    }

    // Battery alert
    if (vehicle.hasBatteryAlert()) {
        // Built the same way as the air filter card, but the timestamp comes from the battery
        // predictive warning.
        cardList += BatteryAlertCard.newInstance(
            assetId = vehicle.id,
            assetName = VehicleUtils.normalizeVehicleName(context, vehicle),
            timestamp = TimeUtils.convertTimestampToMillis(
                vehicle.predictiveMaintenance?.batteryPredictiveWarning?.timestamp
            )
        )
    }

    // DTCs
    vehicle.getNormalDTCs()?.let {
        // Ignored codes are dropped. ifEmpty turns an empty result into null, so a vehicle whose
        // codes are all ignored gets no DTC card. One remaining code gets a detailed card; two or
        // more share a single MultipleDtcCard holding the whole list.
        it.filterNot { DTC -> DTC.ignored }.ifEmpty { null }?.let { unignoredDTCs ->
            cardList += when {
                unignoredDTCs.size == 1 -> {
                    val dtc = unignoredDTCs.first()
                    // For example, description "Misfire" and code "P0300" give "Misfire (P0300)".
                    // A null part is replaced by an empty string rather than dropped.
                    val dtcText = dtc.description.orEmpty() + " (" + dtc.code.orEmpty() + ")"
                    // Without instructions the code text becomes the description under a generic title
                    DtcCard.newInstance(
                        vehicleId = vehicle.id,
                        code = dtc,
                        name = dtc.instructions?.let { dtcText }
                            ?: context.getString(R.string.card_dtc_detected),
                        instructions = dtc.instructions ?: dtcText,
                        timestamp = dtc.timestamp,
                        assetName = VehicleUtils.normalizeVehicleName(context, vehicle)
                    )
                }
                else -> MultipleDtcCard(vehicle.id, unignoredDTCs)
            }
        }
    }

    // Oil warnings
    vehicle.engineOil?.let {
        // The four oil checks are separate if statements, not a when, so a single oil reading can
        // add several cards, for example both a low level card and a pressure card. All of them
        // carry HIGH severity.
        if (it.hasVeryLowWarning()) {
            cardList += OilWarningCard.newInstance(
                vehicleId = vehicle.id,
                description = context.getString(R.string.vehicle_timeline_type_oil_level),
                instructions = context.getString(R.string.card_oil_level_very_low_issue_message),
                timestamp = it.timestamp,
                assetName = VehicleUtils.normalizeVehicleName(context, vehicle),
                warningType = OilWarningType.LEVEL_VERY_LOW,
                riskSeverity = RiskSeverity.HIGH
            )
        }
        if (it.hasLowWarning()) {
            cardList += OilWarningCard.newInstance(
                vehicleId = vehicle.id,
                description = context.getString(R.string.vehicle_timeline_type_oil_level),
                instructions = context.getString(R.string.card_oil_level_low_issue_message),
                timestamp = it.timestamp,
                assetName = VehicleUtils.normalizeVehicleName(context, vehicle),
                warningType = OilWarningType.LEVEL_LOW,
                riskSeverity = RiskSeverity.HIGH
            )
        }
        if (it.hasHighWarning()) {
            cardList += OilWarningCard.newInstance(
                vehicleId = vehicle.id,
                description = context.getString(R.string.vehicle_timeline_type_oil_level),
                instructions = context.getString(R.string.card_oil_level_high_issue_message),
                timestamp = it.timestamp,
                assetName = VehicleUtils.normalizeVehicleName(context, vehicle),
                warningType = OilWarningType.LEVEL_HIGH,
                riskSeverity = RiskSeverity.HIGH
            )
        }
        // The pressure card uses the oil pressure description instead of the oil level one that
        // the three level cards share.
        if (it.hasPressureWarning()) {
            cardList += OilWarningCard.newInstance(
                vehicleId = vehicle.id,
                description = context.getString(R.string.vehicle_timeline_type_oil_pressure),
                instructions = context.getString(R.string.card_oil_pressure_issue_message),
                timestamp = it.timestamp,
                assetName = VehicleUtils.normalizeVehicleName(context, vehicle),
                warningType = OilWarningType.PRESSURE_LOW,
                riskSeverity = RiskSeverity.HIGH
            )
        }
    }

    // Tire pressure warnings
    vehicle.tirePressure?.let {
        // The branches are tested in order: very low, low, sensor error, then generic issue. Only
        // the first match builds a card, so at most one tire card is added. Very low is HIGH
        // severity and the rest are MEDIUM; when nothing matches, the result is null and nothing
        // is added.
        when {
            it.isTirePressureVeryLow() -> TirePressureWarningCard.newInstance(
                vehicleId = vehicle.id,
                description = context.getString(R.string.vehicle_dtc_tire_pressure_very_low),
                instructions = context.getString(R.string.card_tire_pressure_very_low_message),
                timestamp = it.timestamp,
                assetName = VehicleUtils.normalizeVehicleName(context, vehicle),
                riskSeverity = RiskSeverity.HIGH
            )
            it.isTirePressureLow() -> TirePressureWarningCard.newInstance(
                vehicleId = vehicle.id,
                description = context.getString(R.string.vehicle_dtc_tire_pressure_low),
                instructions = context.getString(R.string.card_tire_pressure_low_message),
                timestamp = it.timestamp,
                assetName = VehicleUtils.normalizeVehicleName(context, vehicle),
                riskSeverity = RiskSeverity.MEDIUM
            )
            it.isTirePressureSensorError() -> TirePressureWarningCard.newInstance(
                vehicleId = vehicle.id,
                description = context.getString(R.string.vehicle_dtc_tire_pressure_sensor_error),
                instructions = context.getString(R.string.vehicle_dtc_tire_pressure_sensor_error_instructions),
                timestamp = it.timestamp,
                assetName = VehicleUtils.normalizeVehicleName(context, vehicle),
                riskSeverity = RiskSeverity.MEDIUM
            )
            it.isTirePressureIssue() -> TirePressureWarningCard.newInstance(
                vehicleId = vehicle.id,
                description = context.getString(R.string.vehicle_dtc_tire_pressure_issue),
                instructions = context.getString(R.string.vehicle_dtc_tire_pressure_issue_instructions),
                timestamp = it.timestamp,
                assetName = VehicleUtils.normalizeVehicleName(context, vehicle),
                riskSeverity = RiskSeverity.MEDIUM
            )
            else -> null
        }?.let { cardList += it }
    }

    // Battery warnings
    if (vehicle.battery?.riskSeverity == RiskSeverity.HIGH || vehicle.battery?.riskSeverity == RiskSeverity.CRITICAL) {
        // Reached only for HIGH or CRITICAL battery severity. When no device was passed, the card
        // receives a null mojio.
        cardList += LowBatteryCard.newInstance(
            vehicle = vehicle,
            mojio = device?.mojio
        )
    }

    // Brake fluid warnings
    vehicle.brakeFluid?.let {
        // A brake fluid warning is always reported at LOW severity.
        if (it.hasWarning()) {
            cardList += BrakeFluidWarningCard.newInstance(
                vehicleId = vehicle.id,
                timestamp = it.timestamp,
                assetName = VehicleUtils.normalizeVehicleName(context, vehicle),
                riskSeverity = RiskSeverity.LOW
            )
        }
    }

    // Business trip card
    if (context.resources.getBoolean(R.bool.context_card_show_business_tagging) &&
        trips != null &&
        trips.size >= 5 &&
        Preference.SHOW_BUSINESS_CARD.getBooleanValue(context, true)
    ) {
        // Requires the resource flag, a non-null trip list with at least five trips, and the
        // preference, which defaults to shown when unset. With four trips, or a null list, no card
        // is added.
        cardList += BusinessTripCard()
    }

    // Whether the license plate is mandatory is a build resource; a missing plate only matters
    // when this flag is true.
    val licensePlateRequired = context.getBoolean(R.bool.context_card_license_plate_mandatory_field)
    // A plate counts as missing when it is null or empty.
    val licensePlateMissing = vehicle.licensePlate.isNullOrEmpty()

    // Incomplete car profile card
    if (vehicle.vin.isNullOrEmpty() || (licensePlateRequired && licensePlateMissing)) {
        // A missing VIN always adds this card. A missing plate adds it only when plates are
        // required; with a VIN present, an empty plate and the flag false, there is no card.
        cardList += IncompleteCarProfileCard(
            assetId = vehicle.id
        )
    }

    // Low fuel card
    vehicle.fuelLevel
        ?.takeIf {
            // MEDIUM, HIGH and CRITICAL fuel severity produce a card. LOW, or any other severity,
            // including a null one, produces none.
            it.riskSeverity == RiskSeverity.MEDIUM ||
                it.riskSeverity == RiskSeverity.HIGH ||
                it.riskSeverity == RiskSeverity.CRITICAL
        }
        ?.let {
            cardList +=
                if (context.isSmartFuelRecommendationSupported()) {
                    // When smart recommendations are supported, the card gets the single
                    // recommended station, which may be null. Otherwise it gets the full list of
                    // nearby stations.
                    GasStationsLowFuelCard.newInstance(
                        context = context,
                        vehicle = vehicle,
                        recommendedGasStation = smartGasStationRecommendation,
                        fuelLevel = it
                    )
                } else {
                    LowFuelCard.newInstance(
                        context = context,
                        vehicle = vehicle,
                        gasStations = gasStations,
                        fuelLevel = it
                    )
                }
        }

    // Create or incomplete geofence card
    if (!Preference.HIDE_CREATE_GEOFENCE_CARD.getBooleanValue(context, defaultValue = false) && geofences != null && geofences.none { it.assetIds?.contains(vehicle.id) == true }) {
        // Reached when the card is not hidden, the geofence list is known, and no geofence lists
        // this vehicle's id. hasGeofence tells the card whether geofences exist for other assets,
        // so an empty list gives false.
        val hasGeofencesForOtherVehicles = geofences.isNotEmpty()
        cardList += CreateGeofenceCard(
            hasGeofence = hasGeofencesForOtherVehicles
        )
    } else {
        // This branch also runs when the create card is hidden, when geofences are null, or when
        // the vehicle is already covered. It picks the first geofence whose asset list is empty
        // but not null.
        val geofence = geofences?.find { geofence -> geofence.assetIds?.isEmpty() == true }
        if (geofence != null) {
            // At most one incomplete geofence card is added, even if several geofences have empty
            // asset lists.
            cardList += IncompleteGeofenceCard.newInstance(geofence)
        }
    }

    // SOS card
    if (context.resources.getBoolean(R.bool.account_sos_enabled) && Preference.SHOW_SOS_CARD.getBooleanValue(context, true)) {
        // The SOS card needs both the resource flag and the preference, which defaults to shown.
        // Existing contacts give the send card; null or empty contacts give the setup card.
        if (!sosContacts.isNullOrEmpty()) cardList += SosSendCard(vehicle.id)
        else cardList += SosSetupCard(vehicle.id)
    }

    // Cards are sorted in ascending order of getPriority. sortedWith is stable, so cards with
    // equal priority keep the order in which the checks above added them.
    return cardList.sortedWith(compareBy { it.getPriority() })
}
