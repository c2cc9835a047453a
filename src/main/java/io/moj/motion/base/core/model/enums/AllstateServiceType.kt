/*
 * Maps service types from server strings to constants that carry three string resources: the
 * displayed name, the request-screen title and the request title. The companion lookup matches
 * case-insensitively and returns UNKNOWN when nothing matches.
 */
package io.moj.motion.base.core.model.enums

import androidx.annotation.StringRes
import io.moj.motion.base.R

enum class AllstateServiceType(
        @StringRes val displayedNameResId: Int,
        @StringRes val requestScreenTitleResId: Int,
        val serverString: String,
        @StringRes val requestTitleResId: Int
) {
    /**
     * The fallback entry still supplies all three resources, so callers get usable ids even for
     * unmatched server strings.
     */
    UNKNOWN(R.string.roadside_assistance_unknown, R.string.ra_towing_title, "Unknown", R.string.home_allstate_request_status_unknown),
    TOW(R.string.roadside_assistance_tow, R.string.ra_confirm_towing_fragment_title, "Tow", R.string.home_allstate_request_status_tow),
    LOCKOUT(R.string.roadside_assistance_lockout, R.string.ra_confirm_lockout_fragment_title, "Lockout", R.string.home_allstate_request_status_lockout),
    FUEL_DELIVERY(R.string.roadside_assistance_fuel_delivery, R.string.ra_confirm_fuel_fragment_title,"FuelDelivery", R.string.home_allstate_request_status_fuel_delivery),
    FLAT_TIRE(R.string.roadside_assistance_flat_tire, R.string.ra_confirm_flat_tire_fragment_title,"FlatTire", R.string.home_allstate_request_status_flat_tire),
    JUMP_START(R.string.roadside_assistance_jump_start, R.string.ra_confirm_jumpstart_fragment_title, "JumpStart", R.string.home_allstate_request_status_jumpstart);

    companion object {
        /**
         * Returns from inside forEach on the first match, e.g. "flattire" yields FLAT_TIRE;
         * control reaches the UNKNOWN return only when no constant matches.
         */
        fun getTypeByServerString(serverString: String): AllstateServiceType {
            AllstateServiceType.values().forEach {
                if (it.serverString.equals(serverString, ignoreCase = true)) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
