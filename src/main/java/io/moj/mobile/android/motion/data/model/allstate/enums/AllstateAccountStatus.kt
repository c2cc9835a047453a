package io.moj.mobile.android.motion.data.model.allstate.enums

/**
 * Mobile enum representation of Allstate's [AccountStatus]
 */
enum class AllstateAccountStatus (private val serverString: String) {
    UNKNOWN("Unknown"),
    ACTIVE("Active"),
    CANCELLED("Cancelled"),
    SUSPENDED("Suspended");

    /**
     * Helper function to help with API string casing discrepancy
     */
    fun equals(status: String) = serverString.equals(status, ignoreCase = true)

    /**
     * The equals(String) above is an overload, not Any.equals. It compares serverString ignoring
     * case.
     */
    companion object {

        /**
         * Creates Allstate Account Status enum from string returned by Allstate's API
         *
         * @param statusString either: Unknown, Active, Cancelled or  Suspended
         */
        fun getStatus(statusString: String): AllstateAccountStatus {
            // "ACTIVE", "active" and "Active" all resolve to ACTIVE.
            for (status in values()) {
                if (status.equals(statusString)) return status
            }

            // Unmatched strings fall back to UNKNOWN instead of throwing.
            return UNKNOWN
        }
    }
}
