/*
 * Ties each roadside service type to its server string and three string resources: the displayed
 * name, the request screen title and the request status title. getTypeByServerString turns an API
 * string into an entry and falls back to UNKNOWN when nothing matches.
 */
package io.moj.mobile.android.motion.data.model.allstate.enums

import androidx.annotation.StringRes
import io.moj.mobile.android.motion.R

/**
 * Mobile enum representation of Allstate's [ServicePartnerServiceCode].
 */
@Suppress("unused")
enum class AllstateServiceType(
    @StringRes val displayedNameResId: Int,
    @StringRes val requestScreenTitleResId: Int,
    val serverString: String,
    @StringRes val requestTitleResId: Int) {

    /**
     * The fallback entry. It reuses the towing title for its request screen.
     */
    UNKNOWN(R.string.roadside_assistance_unknown, R.string.ra_towing_title, "Unknown", R.string.home_allstate_request_status_unknown),
    TOW(R.string.roadside_assistance_tow, R.string.ra_confirm_towing_fragment_title,"Tow", R.string.home_allstate_request_status_tow),
    LOCKOUT(R.string.roadside_assistance_lockout, R.string.ra_confirm_lockout_fragment_title, "Lockout", R.string.home_allstate_request_status_lockout),
    FUEL_DELIVERY(R.string.roadside_assistance_fuel_delivery, R.string.ra_confirm_fuel_fragment_title, "FuelDelivery", R.string.home_allstate_request_status_fuel_delivery),
    FLAT_TIRE(R.string.roadside_assistance_flat_tire, R.string.ra_confirm_flat_tire_fragment_title, "FlatTire", R.string.home_allstate_request_status_flat_tire),
    JUMP_START(R.string.roadside_assistance_jump_start, R.string.ra_confirm_jumpstart_fragment_title, "JumpStart", R.string.home_allstate_request_status_jumpstart);

    companion object {
        /**
         * Creates Service Type enum from string returned by Allstate's API
         *
         * @param serverString either: Tow, Lockout, FuelDelivery, FlatTire or JumpStart
         */
        fun getTypeByServerString(serverString: String): AllstateServiceType {
            // Scans the entries in declaration order and compares ignoring case. For example,
            // "FUELDELIVERY" yields FUEL_DELIVERY, but "Fuel Delivery" with a space matches
            // nothing and yields UNKNOWN.
            for (type in values()) {
                if (type.serverString.equals(serverString, ignoreCase = true)) return type
            }
            return UNKNOWN
        }
    }
}
