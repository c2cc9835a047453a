package io.moj.motion.base.core.model.vehicles

import java.io.Serializable

/**
 * A vehicle model offered for a make and [year].
 */
data class Model(var name: String?, val year: String?) : Serializable
