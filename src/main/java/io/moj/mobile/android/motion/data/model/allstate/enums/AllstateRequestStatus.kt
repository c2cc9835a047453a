package io.moj.mobile.android.motion.data.model.allstate.enums

import androidx.annotation.StringRes
import io.moj.mobile.android.motion.R

/**
 * Mobile representation of Allstate Request Status
 */
enum class AllstateRequestStatus (
    private val serverString: String,
    @StringRes val titleResId: Int) {

    /**
     * UNKNOWN shows the sent-request title, while the early statuses share the generic request
     * title.
     */
    UNKNOWN("Unknown", R.string.allstate_confirm_service_covered_sent_request_title),
    NEW_JOB("NewJob", R.string.home_allstate_request_title),
    BOOKED("Booked", R.string.home_allstate_request_title),
    ENROUTE("EnRoute", R.string.home_allstate_request_title),
    APPROACHING("Approaching", R.string.home_allstate_request_provider_approaching_title),
    ONSITE("Onsite", R.string.home_allstate_request_provider_arrived_title),
    LOADED("Loaded", R.string.home_allstate_request_provider_towing_title), // Tow
    /**
     * The server string "Destination" differs from the constant name, so lookups must use
     * serverString, never name() or valueOf().
     */
    AT_DROP_OFF("Destination", R.string.home_allstate_request_provider_towing_title), // Tow
    /**
     * CANCELLED and COMPLETED reuse the provider-arrived title rather than having their own.
     */
    CANCELLED("Cancelled", R.string.home_allstate_request_provider_arrived_title),
    COMPLETED("Completed", R.string.home_allstate_request_provider_arrived_title);

    /**
     * Helper function to help with API string casing discrepancy
     */
    fun equals(status: String) = serverString.equals(status, ignoreCase = true)

    companion object {

        /**
         * Creates Service Request Status enum from string returned by Allstate's API
         *
         * @param serverString either: Unknown, NewJob, Booked, EnRoute, Approaching, Onsite, Loaded, Destination, Cancelled or Completed
         */
        fun getTypeByServerString(serverString: String): AllstateRequestStatus {
            // Matching ignores case. Any unmatched string gives UNKNOWN, never an exception.
            for (type in values()) {
                if (type.equals(serverString)) return type
            }
            return UNKNOWN
        }
    }
}
