/*
 * Lists gas types, each paired with the string the server uses.
 */
package io.moj.motion.base.core.model.enums

enum class AllstateGasType(val serverString: String) {
    UNKNOWN("Unknown"),
    UNLEADED("Unleaded"),
    DIESEL("Diesel")
}
