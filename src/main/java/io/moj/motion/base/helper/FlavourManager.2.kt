package io.moj.motion.base.helper

import android.content.Context

import io.moj.java.sdk.model.Mojio
import io.moj.motion.base.R

/**
 * Flavour manager - Extension functions
 */


fun Context.supportsRoadsideAssistance() : Boolean {
    // Each call reads the resource again, so the result follows whatever resource set the build
    // flavour and device configuration select.
    return resources.getBoolean(R.bool.roadside_assistance_enabled)
}

/**
 * ==============================================================
 *  GLOVEBOX
 * ==============================================================
 */
fun Context.isGloveboxAuthenticationEnabled() : Boolean {
    return resources.getBoolean(R.bool.glovebox_authentication_enabled)
}

/**
 * ========================================================
 * WiFi
 * ========================================================
 */
fun Context.isHotspotEnabled() : Boolean {
    return resources.getBoolean(R.bool.wifi_hotspot_enabled)
}

fun Context.showWiFiAdditionalFeatures(mojio: Mojio? = null, mojioBrandManager: FlavourManager.MojioBrandManager) : Boolean {
    // Any non-empty string turns this on, so a flag is cleared by leaving the string empty. MDI
    // devices are always excluded, whatever the string holds.
    return resources.getString(R.string.wifi_show_additional_features)
        .isNotEmpty() && !mojioBrandManager.isMdiDevice(mojio?.imei)
}

fun Context.showWiFiAccountSettingsUrl() : Boolean {
    // Only emptiness is checked: a value such as "false" still counts as enabled.
    return resources.getString(R.string.wifi_show_account_settings).isNotEmpty()
}

/**
 * Enable or disable services
 */
fun Context.supportGasStations() : Boolean {
    return resources.getBoolean(R.bool.services_gas_station_enabled)
}

fun Context.supportTireScan() : Boolean {
    return resources.getBoolean(R.bool.services_tire_scan_enabled)
}

/**
 * Enable or disable driver scoring per trip
 */
fun Context.supportDriverScoring() : Boolean {
    return resources.getBoolean(R.bool.timeline_driver_scoring_enabled)
}

/**
 * Enable new layout and functionality for Trip Details
 */
fun Context.supportNewTripDetails() : Boolean {
    return resources.getBoolean(R.bool.timeline_new_trip_details)
}

/**
 * Enable or disable support for brand-based vehicle image URLs
 */
fun Context.supportsVehicleImageApi() : Boolean {
    return resources.getBoolean(R.bool.vehicle_image_enabled)
}

fun Context.showWifiDataConsumptionExplanation() : Boolean {
    return resources.getBoolean(R.bool.wifi_show_data_consumption_explanation)
}

fun Context.isMaxDevicesAllowanceReached(amountOfDevices: Int?) : Boolean {
    // A null count always gives false. Otherwise the result is true only when the count is
    // strictly below the configured integer. With a limit of 5, a count of 4 gives true and a
    // count of 5 gives false.
    return (amountOfDevices != null) && amountOfDevices < resources.getInteger(R.integer.update_service_mojios_to_sync)
}

fun Context.isMenuDevicesEnabled() : Boolean {
    return resources.getBoolean(R.bool.menu_devices_enabled)
}

val Context.isBrowseFaqEnabled : Boolean
    get() = run {
        // The resource is re-read on every access of this property, not cached.
        resources.getBoolean(R.bool.menu_browse_faqs_enabled)
    }

fun Context.showAverageSpeedOnTripDetails(): Boolean {
    return resources.getBoolean(R.bool.trip_overview_show_average_speed)
}

fun Context.isFuelEfficiencyEnabled(): Boolean {
    return resources.getBoolean(R.bool.trip_overview_show_fuel_efficiency)
}

fun Context.streetViewEnabled(): Boolean {
    return resources.getBoolean(R.bool.home_street_view_enabled)
}

fun Context.timlineBizExpensingEnabled(): Boolean {
    return resources.getBoolean(R.bool.timeline_business_expensing_enabled)
}

fun Context.timelineHasExport() : Boolean {
    // Export is also offered whenever business expensing is enabled, even if the export flag
    // itself is false.
    return resources.getBoolean(R.bool.timeline_show_export_trip_results) || resources.getBoolean(R.bool.timeline_business_expensing_enabled)
}

/** Does the brand support Apptentive? */
fun Context.isApptentiveEnabled() : Boolean {
    return resources.getBoolean(R.bool.app_apptentive_enabled)
}

/** Retrieve ApptentiveKey */
fun Context.apptentiveKey() : String {
    return resources.getString(R.string.app_apptentive_key)
}

/** Retrieve ApptentiveSignature */
fun Context.apptentiveSignature() : String {
    return resources.getString(R.string.app_apptentive_signature)
}

/**
 * Value for smart fuel recommendation notification
 */
fun Context.isSmartFuelRecommendationSupported() : Boolean {
    return resources.getBoolean(R.bool.notification_smart_fuel_recommendation_enabled)
}

fun Context.isEmergencyFeatureEnabled() : Boolean {
    // Either B-call or E-call alone is enough to enable the emergency feature.
    return resources.getBoolean(R.bool.services_b_call_enabled) || resources.getBoolean(R.bool.services_e_call_enabled)
}

/**
 * Value for showing SVL related items in the app
 */
fun Context.isSVLFeatureEnabled() : Boolean {
    return resources.getBoolean(R.bool.services_svl_enabled)
}

/**
 * Value for showing Intercom feature
 */
fun Context.isIntercomEnabled() : Boolean {
    return resources.getBoolean(R.bool.intercom_enabled)
}

/**
 * Check if Dynamic Fuel Display is enabled
 */
fun Context.isDynamicFuelEnabled() : Boolean {
    return resources.getBoolean(R.bool.show_dynamic_fuel)
}

/**
 * Check if new onboarding flow is enabled
 */
fun Context.isNewOnboardingFlowEnabled() : Boolean {
    return resources.getBoolean(R.bool.onboarding_new_flow_enabled)
}

/**
 * Check if onboarding education is enabled
 */
fun Context.isOnboardingEducationEnabled() : Boolean {
    return resources.getBoolean(R.bool.onboarding_education_enabled)
}

/**
 * Returns true if "fragment_creator_factory_v2_enabled" is set to "true"
 */
fun Context.isFragmentCreatorFactoryV2Enabled() : Boolean {
    return resources.getBoolean(R.bool.fragment_creator_factory_v2_enabled)
}

/**
 * Check if company name field is enabled for Terms and Conditions
 */
fun Context.isTosCompanyNameEnabled() : Boolean {
    return resources.getBoolean(R.bool.tos_company_name_enabled)
}

/**
 * Check if vehicle odometer is editable
 */
fun Context.isVehicleOdometerEditable() : Boolean {
    return this.resources.getBoolean(R.bool.vehicle_odometer_editable)
}

/**
 * Check if support escalation is enabled
 */
fun Context.isSupportEscalationEnabled() : Boolean {
    return this.resources.getBoolean(R.bool.support_escalation_enabled)
}
