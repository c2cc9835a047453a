package io.moj.motion.base.core.model.vehicles

import java.io.Serializable

/**
 * One factory colour of a model: its maker's name, its RGB hex value (no "#") and a picture of the
 * vehicle in that colour.
 */
data class VehicleSimpleDescription(
    val oemColor: String? = null,
    val color: String? = null,
    val rgb: String? = null,
    val url: String? = null
) : Serializable
