/*
 * Turns server request-status strings into constants, each carrying the string resource shown as
 * the request's title; unmatched strings map to UNKNOWN.
 */
package io.moj.motion.base.core.model.enums

import io.moj.motion.base.R

enum class AllstateRequestStatus(
        private val serverString: String,
        val titleResId: Int
) {
    UNKNOWN("Unknown", R.string.allstate_confirm_service_covered_sent_request_title),
    /**
     * Several constants share a title resource, so only the server string tells them apart.
     */
    NEW_JOB("NewJob", R.string.home_allstate_request_title),
    BOOKED("Booked", R.string.home_allstate_request_title),
    ENROUTE("EnRoute", R.string.home_allstate_request_title),
    APPROACHING("Approaching", R.string.home_allstate_request_provider_approaching_title),
    ONSITE("Onsite", R.string.home_allstate_request_provider_arrived_title),
    LOADED("Loaded", R.string.home_allstate_request_provider_towing_title),
    /**
     * Matched by the server string "Destination", not by the constant's name.
     */
    AT_DROP_OFF("Destination", R.string.home_allstate_request_provider_towing_title),
    CANCELLED("Cancelled", R.string.home_allstate_request_provider_arrived_title),
    COMPLETED("Completed", R.string.home_allstate_request_provider_arrived_title);

    fun equals(status: String): Boolean {
        return serverString.equals(status, ignoreCase = true)
    }

    companion object {
        /**
         * Scans constants in declaration order and compares case-insensitively, so "onsite" yields
         * ONSITE; any string no constant matches yields UNKNOWN.
         */
        fun getTypeByServerString(serverString: String): AllstateRequestStatus {
            return AllstateRequestStatus.values().find { it.equals(serverString) } ?: UNKNOWN
        }
    }

}
