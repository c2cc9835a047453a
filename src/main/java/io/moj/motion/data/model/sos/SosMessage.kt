package io.moj.motion.data.model.sos

import io.moj.java.sdk.model.MojioObject

/**
 * The text sent to the SOS contacts: the default one, or the user's own when enabled. There is one
 * per user, stored under [SINGLETON_ID].
 */
class SosMessage : MojioObject {
    private var _id: Long? = null
    private var Id: String? = SINGLETON_ID

    var defaultMessage: String? = null
    var customMessage: String? = null
    var isEnableCustomMessage: Boolean = false

    override fun getId(): String? = Id

    companion object {
        const val SINGLETON_ID = "SINGLETON_ID"
    }
}
