package io.moj.motion.base.core.model.values

/**
 * An uploaded image; it is read back by [id].
 */
data class Image(val id: String? = null)
