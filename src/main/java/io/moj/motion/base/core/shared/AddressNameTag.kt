package io.moj.motion.base.core.shared

/**
 * Marker tag for a place shown with its address in the info window.
 */
data class AddressNameTag(val addressName: String?, val vehicleName: String?) {

    /** The place's name, as a title over its view: its address. */
    val name: String?
        get() = addressName

    /**
     * The vehicle's name above the address when both are known.
     */
    val address: String?
        get() = listOfNotNull(vehicleName, addressName).takeIf { it.isNotEmpty() }?.joinToString("\n")
}
