/*
 * Maps each contextual card type to the analytics event logged when the user taps it. tappedEvent
 * gives the event for a tap on the card itself. detailedTappedEvent gives the event for the card's
 * secondary action, or null when that card has none. Both getters are when-expressions with no
 * else branch, so Kotlin requires every ContextualCard subtype to be handled, and a new card type
 * will not compile until both lists gain a branch. Some cards share an event, so the event alone
 * does not always identify which card was tapped.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard.analytics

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
import io.moj.mobile.android.motion.ui.home.contextualcard.card.RoadsideRequestBookedCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.RoadsideRequestCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.RoadsideRequestSentCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.SmartFuelCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.SosSendCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.SosSetupCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.TirePressureWarningCard
import io.moj.motion.base.analytics.Event

/**
 * Every branch yields a non-null event. LowFuelCard and GasStationsLowFuelCard both report
 * CONTEXT_CARD_LOW_FUEL_TAPPED, and RoadsideRequestCard and RoadsideRequestSentCard both report
 * the finding-provider tapped event.
 */
val ContextualCard.tappedEvent: Event
    get() = when (this) {
        is DtcCard -> Event.CONTEXT_CARD_DTC_TAPPED
        is OilWarningCard -> Event.CONTEXT_CARD_OIL_WARNING_TAPPED
        is TirePressureWarningCard -> Event.CONTEXT_CARD_TIRE_PRESSURE_WARNING_TAPPED
        // DeviceUnpluggedCard is a singleton object, so it is matched by equality rather than an
        // is check; it shares its event with the button variant on the next line.
        DeviceUnpluggedCard,
        is DeviceUnpluggedCardWithButton -> Event.CONTEXT_CARD_DEVICE_UNPLUGGED_TAPPED
        is LowBatteryCard -> Event.CONTEXT_CARD_LOW_BATTERY_SUDDEN_TAPPED
        // Matched without is, like AwaitingFirstTripCard below, so this branch compares the card
        // to that value by equality instead of checking its type.
        DeviceOfflineCard -> Event.CONTEXT_CARD_DEVICE_OFFLINE_TAPPED
        is IncompleteCarProfileCard -> Event.CONTEXT_CARD_COMPLETE_CAR_PROFILE_TAPPED
        AwaitingFirstTripCard -> Event.CONTEXT_CARD_AWAITING_FIRST_TRIP_TAPPED
        is MultipleDtcCard -> Event.CONTEXT_CARD_MULTIPLE_DTC_TAPPED
        is LowFuelCard -> Event.CONTEXT_CARD_LOW_FUEL_TAPPED
        is SmartFuelCard -> Event.CONTEXT_CARD_SMART_FUEL_NAVIGATE_TAPPED
        is GasStationsLowFuelCard -> Event.CONTEXT_CARD_LOW_FUEL_TAPPED
        is CreateGeofenceCard -> Event.CONTEXT_CARD_CREATE_FIRST_GEOFENCE_TAPPED
        is RoadsideRequestCard -> Event.CONTEXT_CARD_ROADSIDE_REQUEST_FINDING_PROVIDER_TAPPED
        is RoadsideRequestSentCard -> Event.CONTEXT_CARD_ROADSIDE_REQUEST_FINDING_PROVIDER_TAPPED
        is RoadsideRequestBookedCard -> Event.CONTEXT_CARD_ROADSIDE_REQUEST_BOOKED_PROVIDER_TAPPED
        is IncompleteGeofenceCard -> Event.CONTEXT_CARD_INCOMPLETE_GEOFENCE_TAPPED
        is SosSetupCard -> Event.CONTEXT_CARD_SETUP_SOS_TAPPED
        is SosSendCard -> Event.CONTEXT_CARD_SEND_SOS_TAPPED
        is AirFilterAlertCard -> Event.CONTEXT_CARD_AIR_FILTER_TAPPED
        is BatteryAlertCard -> Event.CONTEXT_CARD_BATTERY_FAIL_TAPPED
        is BusinessTripCard -> Event.CONTEXT_CARD_BUSINESS_TRIP_TAPPED
        is BrakeFluidWarningCard -> Event.CONTEXT_CARD_LOW_BRAKE_FLUID_TAPPED
    }

/**
 * Returns null for cards with no detailed-tap event: the group at the top,
 * RoadsideRequestBookedCard, and the SOS, air filter and battery alert group.
 * RoadsideRequestBookedCard gets null even though the other two roadside cards share the call
 * event. For SmartFuelCard, IncompleteGeofenceCard, BusinessTripCard and BrakeFluidWarningCard,
 * the event is the same one tappedEvent returns, so both taps log the same event.
 */
val ContextualCard.detailedTappedEvent: Event?
    get() = when (this) {
        is DtcCard,
        is OilWarningCard,
        is TirePressureWarningCard,
        DeviceUnpluggedCard,
        is DeviceUnpluggedCardWithButton,
        is LowBatteryCard,
        DeviceOfflineCard,
        is IncompleteCarProfileCard,
        AwaitingFirstTripCard -> null
        is MultipleDtcCard -> Event.CONTEXT_CARD_MULTIPLE_DTC_MORE_TAPPED
        is LowFuelCard -> Event.CONTEXT_CARD_LOW_FUEL_NAVIGATE_TAPPED
        is SmartFuelCard -> Event.CONTEXT_CARD_SMART_FUEL_NAVIGATE_TAPPED
        is GasStationsLowFuelCard -> Event.CONTEXT_CARD_LOW_FUEL_NAVIGATE_TAPPED
        is CreateGeofenceCard -> Event.CONTEXT_CARD_CREATE_FIRST_GEOFENCE_CREATE_TAPPED
        is RoadsideRequestCard -> Event.CONTEXT_CARD_ROADSIDE_REQUEST_FINDING_PROVIDER_CALL_TAPPED
        is RoadsideRequestSentCard -> Event.CONTEXT_CARD_ROADSIDE_REQUEST_FINDING_PROVIDER_CALL_TAPPED
        is RoadsideRequestBookedCard -> null
        is IncompleteGeofenceCard -> Event.CONTEXT_CARD_INCOMPLETE_GEOFENCE_TAPPED
        is SosSetupCard,
        is SosSendCard,
        is AirFilterAlertCard,
        is BatteryAlertCard -> null
        is BusinessTripCard -> Event.CONTEXT_CARD_BUSINESS_TRIP_TAPPED
        is BrakeFluidWarningCard -> Event.CONTEXT_CARD_LOW_BRAKE_FLUID_TAPPED
    }
