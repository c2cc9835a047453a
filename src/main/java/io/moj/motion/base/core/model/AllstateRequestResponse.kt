package io.moj.motion.base.core.model

import io.moj.java.sdk.model.MojioObject
import java.io.Serializable

/**
 * The answer to a sent roadside request: the id under which it is followed. Stored in the app's
 * database (Cupboard: keyed by `_id`).
 */
data class AllstateRequestResponse(@JvmField val id: String? = null, val status: String? = null) : Serializable, MojioObject {
    override fun getId(): String? = id

    @Suppress("PropertyName")
    var _id: Long? = null
}
