package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.confirm_service

import androidx.annotation.StringRes
import io.moj.mobile.android.motion.R
import io.moj.motion.base.core.model.AllstateRequest
import io.moj.motion.base.core.model.enums.AllstateServiceType

/**
 * The text above the request summary: what the chosen service does (the same message the
 * service's start screen showed).
 */
@StringRes
fun getRequestDescription(request: AllstateRequest): Int = when (request.serviceType) {
    AllstateServiceType.TOW -> R.string.ra_towing_msg
    AllstateServiceType.LOCKOUT -> R.string.ra_lockout_msg
    AllstateServiceType.FUEL_DELIVERY -> R.string.ra_fuel_msg
    AllstateServiceType.FLAT_TIRE -> R.string.ra_flat_tire_msg
    AllstateServiceType.JUMP_START -> R.string.ra_jumpstart_msg
    AllstateServiceType.UNKNOWN -> R.string.roadside_assistance_unknown
}

/**
 * The header of the location row: the vehicle's own location when the request has one, otherwise
 * the address the user picked.
 */
@StringRes
fun getLocationHeader(request: AllstateRequest): Int =
    if (request.vehicleLocation != null) R.string.allstate_confirm_location_title
    else R.string.allstate_confirm_address_location_title
