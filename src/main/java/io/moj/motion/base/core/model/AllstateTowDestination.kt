package io.moj.motion.base.core.model

import java.io.Serializable

/**
 * A place a vehicle can be towed to.
 */
data class AllstateTowDestination(
    val name: String?,
    val address: String?,
    val location: MojioLatLng? = null
) : Serializable
