/*
 * Answers which features and branding apply to the current build, mostly by reading boolean,
 * string and array resources through the given Context. MojioBrandManager classifies devices by
 * matching IMEI prefixes against per-brand resource arrays and remembers the last brand mix it
 * detected. MojioMR1Manager caches each Mojio's main firmware version by id so that isMR1Device
 * can later compare it with a threshold. isFeatureSupported combines that firmware check with
 * vehicle data and resource flags. The top-level Context extensions expose single flags, or OR-ed
 * flags, without needing a FlavourManager instance.
 */
package io.moj.motion.base.helper

import android.content.Context

import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Vehicle
import io.moj.motion.base.R
import io.moj.motion.base.model.Feature

import java.util.concurrent.ConcurrentHashMap

class FlavourManager(private val context: Context) {

    /**
     * It is created on first access and then reused, so lastKnownTMobileType persists for the life
     * of this FlavourManager.
     */
    val mojioBrandManager: MojioBrandManager by lazy { MojioBrandManager(context) }

    /**
     * It is created lazily and its version cache lives as long as this FlavourManager, so
     * isMR1Device only knows mojios added since creation or since the last clear.
     */
    val mojioMR1Manager: MojioMR1Manager by lazy { MojioMR1Manager() }

    class MojioMR1Manager {

        /**
         * A concurrent map lets versions be added and read from different threads; keys are mojio
         * ids and values are the raw firmware version strings.
         */
        private val mojiosVersionsMap: ConcurrentHashMap<String, String> by lazy { ConcurrentHashMap<String, String>() }

        // Lowest main firmware version treated as an MR1 device
        private val mr1DeviceFirmwareStartVersion = 3.05

        fun clearMojiosVersions() = mojiosVersionsMap.clear()

        /**
         * A null list is ignored; listed mojios replace older versions for the same id, and ids
         * not in the list keep their entries.
         */
        fun addOrUpdateMojiosVersions(mojios: List<Mojio>?) {
            mojios?.forEach {
                addOrUpdateMojioVersion(it)
            }
        }

        fun addOrUpdateMojioVersion(mojio: Mojio?){
            // Mojios without an id or a firmware version are skipped, which leaves any earlier
            // entry for that id unchanged.
            if (mojio != null && mojio.id != null && mojio.mainFirmwareVersion != null) {
                mojiosVersionsMap[mojio.id!!] = mojio.mainFirmwareVersion!!
            }
        }

        fun isMR1Device(mojio: Mojio?): Boolean {
            val derivedMr1State = mojio?.id?.let {
                // the version number compared is the part after the first "-"
                val version = mojiosVersionsMap[it]
                // Example: "A-3.10" yields "3.10", parsed as 3.1, and 3.1 >= 3.05 gives true. With
                // no "-" present, indexOf returns -1 and the whole string is parsed. A non-numeric
                // remainder yields null.
                version?.substring(version.indexOf("-") + 1)?.toDoubleOrNull()?.run {this >= mr1DeviceFirmwareStartVersion}
            }
            // An unknown id, an uncached mojio or an unparsable version all count as not MR1.
            return derivedMr1State ?: false
        }
    }

    class MojioBrandManager(private val context: Context) {
        /**
         * Stays Undefined until detectTMobileBrandByImeis runs; only that method writes it.
         */
        var lastKnownTMobileType: TMobileType = TMobileType.Undefined
            private set

        /**
         * A null IMEI is never an MDI device.
         */
        fun isMdiDevice(imei: String?): Boolean = imei?.run {
            isImeiTypeOf(this, MojioType.MDI)
        } ?: false

        private fun isMetroDevice(imei: String?): Boolean =
                imei?.run { isImeiTypeOf(this, MojioType.METRO) } ?: false

        private fun isTmusDevice(imei: String?): Boolean =
                imei?.run { isImeiTypeOf(this, MojioType.TMUS) } ?: false

        /**
         * True when the IMEI starts with any prefix in the type's resource array; an empty array
         * gives false.
         */
        private fun isImeiTypeOf(imei: String, type: MojioType): Boolean =
            context.resources.getStringArray(type.tacs)?.run {
                return this.any {
                    imei.startsWith(it)
                }
            } ?: false

        /**
         * Metro is checked before TMUS, so an IMEI matching both prefix lists gets the Metro
         * contact. A null or unmatched IMEI gets the default contact.
         */
        fun onboardingContactSupport(imei: String?): Int = if (isMetroDevice(imei)) {
            R.string.onboarding_customer_support_contact_metro
        } else {
            if (isTmusDevice(imei)) {
                R.string.onboarding_customer_support_contact_tmus
            } else {
                R.string.onboarding_customer_support_contact
            }
        }

        /**
         * Folds the IMEIs into a brand mix: a Metro match gives MetroOnly unless TMUS was already
         * seen, and a TMUS match works the same way in reverse. Example: [metro, tmus] goes
         * Undefined, then MetroOnly, then TmusMetro. IMEIs matching neither list leave the type
         * unchanged, and an empty list gives Undefined.
         */
        fun detectTMobileBrandByImeis(imeis: List<String>) : TMobileType {
            var type = TMobileType.Undefined
            imeis.forEach {
                when {
                    // Within a single IMEI, the Metro check wins over TMUS.
                    isImeiTypeOf(it, MojioType.METRO) -> type = if (type == TMobileType.TmusOnly || type == TMobileType.TmusMetro) TMobileType.TmusMetro else TMobileType.MetroOnly
                    isImeiTypeOf(it, MojioType.TMUS) -> type = if (type == TMobileType.MetroOnly || type == TMobileType.TmusMetro) TMobileType.TmusMetro else TMobileType.TmusOnly
                }
            }
            // Stored even when the result is Undefined, overwriting any earlier result.
            lastKnownTMobileType = type
            return type
        }

        fun detectTMobileBrandByMojios(mojios: List<Mojio>) = detectTMobileBrandByImeis(mojios.map{ it.imei })
    }

    /**
     * Quick-accept means the ToS checkbox is hidden, so this returns true when that resource flag
     * is false. Each of these methods reads its resource again on every call; nothing is cached.
     */
    fun isTermsOfServiceQuickAcceptMode() = !context.resources.getBoolean(R.bool.sign_up_show_tos_checkbox)

    fun showTermsOfServiceTextBold() = context.resources.getBoolean(R.bool.sign_up_tos_text_bold)

    fun isDataCollectionAndUseSupporting() = context.resources.getBoolean(R.bool.sign_up_show_dcu_checkbox)

    fun supportAlertOnToSDecline() = context.resources.getBoolean(R.bool.sign_up_show_tos_alert_decline)

    fun supportAlertOnToSAccept() = context.resources.getBoolean(R.bool.sign_up_show_tos_alert_accept)

    fun roadsideAssistanceOpenMapForScheduleRepair() = context.resources.getBoolean(R.bool.roadside_assistance_open_map_for_schedule_repair)

    fun isRecallEnabled() = context.resources.getBoolean(R.bool.notification_recall_enabled)

    fun isTowAlertEnabled() = context.resources.getBoolean(R.bool.notification_tow_alert_enabled)

    /**
     * True exactly when the onboarding insert-SIM screen flag is set.
     */
    fun isZTEDevice() = context.resources.getBoolean(R.bool.onboarding_show_insert_sim_screen)

    fun supportsRoadsideAssistanceDigitalExperience() = context.resources.getBoolean(R.bool.roadside_assistance_digital_flow_enabled)

    fun supportsRepairPal() = context.resources.getBoolean(R.bool.services_repairpal_enabled)

    fun supportsRepairShops() = context.resources.getBoolean(R.bool.services_repair_shops_enabled)

    fun supportsThirdPartyApps() = context.resources.getBoolean(R.bool.menu_third_party_apps_enabled)

    fun supportAlexa() = context.resources.getBoolean(R.bool.menu_alexa_enabled)

    fun supportADAC() = context.resources.getBoolean(R.bool.services_adac_enabled)

    /**
     * True if any of the five service flags is on; evaluation stops at the first true.
     */
    fun supportServices() = context.supportsRoadsideAssistance() || supportsRepairPal() || context.supportGasStations() || supportADAC() || context.supportTireScan()

    fun supportPaymentMethods() = context.resources.getBoolean(R.bool.account_payment_enabled)

    fun isFeatureSupported(feature: Feature, vehicle: Vehicle?, mojio: Mojio?): Boolean = when (feature) {
            Feature.SEATBELTS, Feature.BRAKE_FLUID -> mojioMR1Manager.isMR1Device(mojio)
            // Requires both an MR1 device and a known next service date; a null vehicle counts as
            // having no date.
            Feature.SMART_MAINTENANCE -> !(!mojioMR1Manager.isMR1Device(mojio) || vehicle?.nextService == null)
            // SMART_FUEL and LOW_FUEL read the same flag with opposite results, so exactly one of
            // them is supported.
            Feature.SMART_FUEL -> context.isSmartFuelRecommendationSupported()
            Feature.LOW_FUEL -> !context.isSmartFuelRecommendationSupported()
            else -> true
        }

    /**
     * Each brand's tacs is a string-array resource of IMEI prefixes, read by isImeiTypeOf.
     */
    enum class MojioType(val tacs: Int) {
        MDI(R.array.mdi_imeis_in_range),
        METRO(R.array.metro_imeis_in_range),
        TMUS(R.array.tmus_imeis_in_range)
    }

    /**
     * String resource ids for the about-screen DNS URL and the support contact. TmusMetro carries
     * 0 for both, and Android never assigns 0 as a resource id, so those values cannot be passed
     * to getString as they are.
     */
    enum class TMobileType(val dnsResId: Int, val helpAndFeedback: Int) {
        TmusOnly(R.string.about_dns_url_tmus, R.string.customer_support_contact_tmus),
        MetroOnly(R.string.about_dns_url_metro, R.string.customer_support_contact_metro),
        TmusMetro(0, 0),
        Undefined(R.string.about_dns_url, R.string.customer_support_contact)
    }
}

/**
 * Flavour manager - Extension functions
 */


fun Context.supportsRoadsideAssistance() : Boolean {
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

/**
 * True only when the additional-features string is non-empty and the device is not MDI; a null
 * mojio gives a null IMEI, which never counts as MDI.
 */
fun Context.showWiFiAdditionalFeatures(mojio: Mojio? = null, mojioBrandManager: FlavourManager.MojioBrandManager) : Boolean {
    return resources.getString(R.string.wifi_show_additional_features)
        .isNotEmpty() && !mojioBrandManager.isMdiDevice(mojio?.imei)
}

fun Context.showWiFiAccountSettingsUrl() : Boolean {
    // Any non-empty string turns this on; the string's content is not otherwise used.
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

fun Context.isBelowMaxDevicesAllowance(amountOfDevices: Int?) : Boolean {
    // A null count gives false; otherwise the count must be strictly below the sync limit.
    // Example: with a limit of 5, a count of 5 gives false and 4 gives true.
    return (amountOfDevices != null) && amountOfDevices < resources.getInteger(R.integer.update_service_mojios_to_sync)
}

fun Context.isMenuDevicesEnabled() : Boolean {
    return resources.getBoolean(R.bool.menu_devices_enabled)
}

/**
 * The getter reads the resource on every access.
 */
val Context.isBrowseFaqEnabled : Boolean
    get() = run {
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
    // Export shows when either flag is on, so enabling business expensing alone also enables
    // export.
    return resources.getBoolean(R.bool.timeline_show_export_trip_results) || resources.getBoolean(R.bool.timeline_business_expensing_enabled)
}

/** Does the brand support Apptentive? */
fun Context.isApptentiveEnabled() : Boolean {
    // ApptentiveManager reads this once per instance to decide whether to register the SDK and
    // send events.
    return resources.getBoolean(R.bool.app_apptentive_enabled)
}

/** Retrieve ApptentiveKey */
fun Context.apptentiveKey() : String {
    // Passed with the signature to ApptentiveConfiguration, and only when Apptentive is enabled.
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
    // Also decides, through isFeatureSupported, whether SMART_FUEL or LOW_FUEL is the supported
    // feature.
    return resources.getBoolean(R.bool.notification_smart_fuel_recommendation_enabled)
}

fun Context.isEmergencyFeatureEnabled() : Boolean {
    // Either the b-call flag or the e-call flag enables the emergency feature.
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
