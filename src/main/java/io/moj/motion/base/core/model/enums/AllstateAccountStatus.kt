/*
 * Maps server account status strings to constants, ignoring case; unmatched strings become
 * UNKNOWN.
 */
package io.moj.motion.base.core.model.enums

enum class AllstateAccountStatus(private val serverString: String) {
    UNKNOWN("Unknown"),
    ACTIVE("Active"),
    CANCELLED("Cancelled"),
    SUSPENDED("Suspended");

    /**
     * A String overload, separate from Any.equals, so comparing two constants still uses identity.
     */
    fun equals(status: String): Boolean {
        return serverString.equals(status, ignoreCase = true)
    }

    companion object {
        fun getStatus(statusString: String): AllstateAccountStatus {
            return AllstateAccountStatus.values().find { it.equals(statusString) } ?: UNKNOWN
        }
    }

}
